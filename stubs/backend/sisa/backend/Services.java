// Part of the backend replacement (stands in for the real SISA backend, which can't be had): the Services controller.
package sisa.backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class Services {
    /** The app's day format (Calendar sends it; StartDate, EndDate and ResolvedDate are held in it). */
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    static void routes() {
        // the seed holds dates as day offsets from today
        for (Map<String, Object> s : Server.table("Services")) {
            for (String k : new String[]{"StartDate", "EndDate", "ResolvedDate"})
                if (s.get(k) instanceof Number) s.put(k, LocalDate.now().plusDays(Server.num(s.get(k))).format(DAY));
            refresh(s);
        }
        Server.ROUTES.put("Services/GetServiceByUser", Services::getServiceByUser);
        Server.ROUTES.put("Services/GetServicesDetailsByDate", Services::getServicesDetailsByDate);
        Server.ROUTES.put("Services/AddEmployeeUnitTrack", Services::addEmployeeUnitTrack);
        Server.ROUTES.put("Services/ServiceResolved", Services::serviceResolved);
    }

    public static LocalDate day(Object text) {
        return LocalDate.parse((String) text, DAY);
    }

    /** Computed at read time: Resolved, Overdue (ended before today), Upcoming (starts after today) or Open. */
    public static String status(Map<String, Object> s) {
        LocalDate today = LocalDate.now();
        if (Boolean.TRUE.equals(s.get("IsResolved"))) return "Resolved";
        if (day(s.get("EndDate")).isBefore(today)) return "Overdue";
        return day(s.get("StartDate")).isAfter(today) ? "Upcoming" : "Open";
    }

    public static Map<String, Object> find(int workOrderSopId) {
        for (Map<String, Object> s : Server.table("Services"))
            if (Server.num(s.get("WorkOrderSOPID")) == workOrderSopId) return s;
        return null;
    }

    /** Brings Status, CanResolved and CanResolvedMsg up to date. */
    public static void refresh(Map<String, Object> s) {
        String status = status(s);
        s.put("Status", status);
        s.put("CanResolved", status.equals("Open"));
        s.put("CanResolvedMsg", status.equals("Open") ? "" : "Service can only be resolved between its start and end date");
    }

    /** The user's services that pass the filter. */
    static List<Object> list(Server.Req r, Predicate<Map<String, Object>> keep) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : Server.table("Services")) {
            if (Server.num(s.get("UserId")) != r.getInt("UserId") || !keep.test(s)) continue;
            refresh(s);
            out.add(s);
        }
        return out;
    }

    static Object getServiceByUser(Server.Req r) {
        final String kind = r.get("ServiceStatus") == null ? "today" : r.get("ServiceStatus");
        final LocalDate first = LocalDate.now().withDayOfMonth(1), last = first.plusMonths(1).minusDays(1);
        Map<String, Object> a = Server.answer(true, "");
        a.put("Data", list(r, s -> {
            if (kind.equals("month")) return !day(s.get("StartDate")).isAfter(last) && !day(s.get("EndDate")).isBefore(first);
            if (kind.equals("overdue")) return status(s).equals("Overdue");
            if (kind.equals("completed")) return status(s).equals("Resolved");
            return status(s).equals("Open");
        }));
        a.put("reasonList", Server.table("ServiceReasons"));
        a.put("CompressImage", Server.db.get("CompressImage"));
        return a;
    }

    static Object getServicesDetailsByDate(Server.Req r) {
        final LocalDate date = day(r.get("Date"));
        Map<String, Object> a = Server.answer(true, "");
        a.put("Data", list(r, s -> !day(s.get("StartDate")).isAfter(date) && !day(s.get("EndDate")).isBefore(date)));
        return a;
    }

    static Object addEmployeeUnitTrack(Server.Req r) {
        Map<String, Object> m = r.pick("WorkOrderSOPID", "UnitLatitude", "UnitLongitude", "UserLatitude", "UserLongitude", "GPSAccuracy");
        m.put("UserID", r.getInt("UserID"));
        Server.table("ServiceTracks").add(m);
        return Server.answer(true, "Track saved");
    }

    static Object serviceResolved(Server.Req r) {
        Map<String, Object> s = find(r.getInt("WorkOrderSOPID"));
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("success", s != null && !Boolean.TRUE.equals(s.get("IsResolved")));
        if (s == null) a.put("message", "Service not found");
        else if (Boolean.TRUE.equals(s.get("IsResolved"))) a.put("message", "Service is already resolved");
        else {
            s.put("IsResolved", true);
            refresh(s);
            s.put("ResolvedDate", LocalDate.now().format(DAY));
            s.put("ResolvedFrom", "App");
            s.put("Rating", r.getInt("Rating"));
            Map<String, Object> m = r.pick("WorkOrderSOPID", "UserID", "CustomerName", "FOName", "ClientRemark", "UserRemark", "ReasonOfVisitID",
                    "Rating", "Latitude", "Longitude", "GPSAccuracy", "GPSLocation", "Distance", "UnitName", "UnitLocation", "CustomerEmail");
            s.put("UserRemark", m.get("UserRemark"));
            m.put("PhotoName", r.files.get("PhotoName"));
            m.put("CustomerSignature", r.files.get("CustomerSignature"));
            Server.table("ServiceResolutions").add(m);
            a.put("message", "Service resolved successfully");
        }
        return a;
    }
}
