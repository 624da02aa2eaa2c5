// Part of the backend replacement (stands in for the real SISA backend, which can't be had): the Attendance controller.
package sisa.backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Punches (table "Attendance", one record a user a day), the branch they are made at ("Branches") and the day statuses.
public class Attendance {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    static void routes() {
        Server.ROUTES.put("Attendance/GetUserAttendanceDetail", Attendance::getUserAttendanceDetail);
        Server.ROUTES.put("Attendance/AddAttendanceDetail", Attendance::addAttendanceDetail);
        Server.ROUTES.put("Attendance/AddEmployeeAttendanceTrack", Attendance::addEmployeeAttendanceTrack);
        Server.ROUTES.put("Attendance/GetUserMonthlyAttendance", Attendance::getUserMonthlyAttendance);
    }

    static LocalDate date(Object text) {
        try {
            return LocalDate.parse(String.valueOf(text), DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.ENGLISH));
        } catch (Exception e) {
            return null;
        }
    }

    /** The branch whose UserIds hold the user. */
    static Map<String, Object> branch(int user) {
        for (Map<String, Object> b : Server.table("Branches"))
            for (Object id : (List<?>) b.get("UserIds"))
                if (Server.num(id) == user) return b;
        return null;
    }

    static Map<String, Object> record(int user, LocalDate day) {
        for (Map<String, Object> a : Server.table("Attendance"))
            if (Server.num(a.get("UserId")) == user && day.format(DAY).equals(a.get("Date"))) return a;
        return null;
    }

    /** The user's approved row of Leaves or OnDuties covering the day, or null. */
    static Map<String, Object> approved(String table, int user, LocalDate day) {
        for (Map<String, Object> row : Server.table(table)) {
            LocalDate from = date(row.get("FromDate")), to = date(row.get("ToDate"));
            if (Server.num(row.get("UserId")) == user && "Approved".equals(row.get("Status")) && from != null && to != null
                    && !day.isBefore(from) && !day.isAfter(to)) return row;
        }
        return null;
    }

    /** A past or present day: a punch makes it Present, else approved on-duty or leave, Sunday or a branch holiday. */
    static String status(int user, LocalDate day) {
        if (record(user, day) != null) return "Present";
        if (approved("OnDuties", user, day) != null) return "On Duty";
        if (approved("Leaves", user, day) != null) return "Leave";
        if (day.getDayOfWeek() == DayOfWeek.SUNDAY) return "Weekly Off";
        if (((List<?>) branch(user).get("Holidays")).contains(day.format(DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH))))
            return "Holiday";
        return day.equals(LocalDate.now()) ? "Not Marked" : "Absent";
    }

    static Object getUserAttendanceDetail(Server.Req r) {
        int user = r.getInt("UserId");
        Map<String, Object> b = branch(user);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("AttendanceDate", LocalDate.now().format(DAY));
        for (String k : new String[]{"IsMeterRangeApplied", "MeterRange", "BranchLatitude", "BranchLongitude", "AttendanceUnit",
                "IsPunchOutMeterRangeApplied", "IsOfficialInAllow", "IsOfficialOutAllow"})
            d.put(k, b.get(k));
        Map<String, Object> duty = approved("OnDuties", user, LocalDate.now());
        d.put("IsOnDuty", duty != null);
        d.put("OnDutyMessage", duty == null ? "" : "You are on duty from " + duty.get("FromDate") + " to " + duty.get("ToDate"));
        Map<String, Object> a = record(user, LocalDate.now());
        for (String k : new String[]{"InTime", "IsPunchInOfficialOut", "PunchInRemark", "OutTime", "Remark", "IsOfficialOut"})
            d.put(k, a != null ? a.get(k) : k.startsWith("Is") ? (Object) false : "");
        Map<String, Object> ans = Server.answer(true, "");
        ans.put("Data", d);
        return ans;
    }

    /** IN opens today's record, OUT closes it. */
    static Object addAttendanceDetail(Server.Req r) {
        int user = r.getInt("UserId");
        LocalDate today = LocalDate.now();
        Map<String, Object> a = record(user, today);
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        boolean in = "IN".equals(r.get("Type"));
        if (in) {
            if (approved("OnDuties", user, today) != null) return Server.answer(false, "You are on duty today");
            if (a != null) return Server.answer(false, "Already punched in");
            a = r.pick("InLatitude", "InLongitude", "InAddress", "PunchInRemark", "LocationId", "LocationType");
            a.put("AttendanceID", Server.table("Attendance").size() + 1);
            a.put("UserId", user);
            a.put("Date", today.format(DAY));
            a.put("InTime", now);
            a.put("IsPunchInOfficialOut", Boolean.valueOf(r.get("IsPunchInOfficialOut")));
            a.put("OutTime", "");
            a.put("Remark", "");
            a.put("IsOfficialOut", false);
            Server.table("Attendance").add(a);
        } else {
            // the app's stored id may be stale or 0: then today's record
            for (Map<String, Object> o : Server.table("Attendance"))
                if (Server.num(o.get("AttendanceID")) == r.getInt("AttendanceID") && Server.num(o.get("UserId")) == user) a = o;
            if (a == null) return Server.answer(false, "Please punch in first");
            if (!"".equals(a.get("OutTime"))) return Server.answer(false, "Already punched out");
            a.putAll(r.pick("OutLatitude", "OutLongitude", "OutAddress", "Remark"));
            a.put("OutTime", now);
            a.put("IsOfficialOut", Boolean.valueOf(r.get("IsOfficialOut")));
        }
        Map<String, Object> ans = Server.answer(true, in ? "Punched in successfully" : "Punched out successfully");
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("AttendanceID", a.get("AttendanceID"));
        ans.put("Data", data);
        return ans;
    }

    static Object addEmployeeAttendanceTrack(Server.Req r) {
        Map<String, Object> m = r.pick("AttendanceID", "UserLatitude", "UserLongitude", "GPSAccuracy");
        m.put("UserId", r.getInt("UserID"));
        Server.table("AttendanceTracks").add(m);
        return Server.answer(true, "");
    }

    /** A row a day of the month of Searchdate (1-MMM-yyyy), up to today. */
    static Object getUserMonthlyAttendance(Server.Req r) {
        int user = r.getInt("UserId");
        LocalDate first = date(r.get("Searchdate"));
        List<Object> rows = new ArrayList<Object>();
        for (LocalDate d = first; d.getMonth() == first.getMonth() && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
            Map<String, Object> a = record(user, d);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("WorkDate", d.format(DAY));
            row.put("Day", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            row.put("Status", status(user, d));
            row.put("AttendanceTime", a == null ? "" : a.get("InTime") + " - " + a.get("OutTime"));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("Attendancedata", rows);
        Map<String, Object> ans = Server.answer(true, "");
        ans.put("Data", data);
        return ans;
    }
}
