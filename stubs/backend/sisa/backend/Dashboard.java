// Part of the backend replacement (stands in for the real SISA backend, which can't be had): the Dashboard controller.
package sisa.backend;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The dashboards' counts, from the services, leaves and attendance the other controllers change.
public class Dashboard {
    static void routes() {
        Server.ROUTES.put("Dashboard/GetDashboardData", Dashboard::getDashboardData);
    }

    static Object getDashboardData(Server.Req r) {
        int user = r.getInt("UserId");
        LocalDate today = LocalDate.now();
        Map<String, Object> ans = Server.answer(true, "");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        if ("Leave".equals(r.get("Type"))) {
            List<Map<String, Object>> count = Leave.leaveCount(Server.user(user));
            if (count.isEmpty()) ans.put("Message", "No leave data available");
            ans.put("Data", count);
            return ans;
        } else if ("Service".equals(r.get("Type"))) {
            // the user's services whose dates overlap this month
            int total = 0, resolved = 0, overdue = 0;
            for (Map<String, Object> s : Server.table("Services")) {
                if (Server.num(s.get("UserId")) != user || Services.day(s.get("StartDate")).isAfter(today.withDayOfMonth(today.lengthOfMonth()))
                        || Services.day(s.get("EndDate")).isBefore(today.withDayOfMonth(1))) continue;
                total++;
                String status = Services.status(s);
                if (status.equals("Resolved")) resolved++;
                else if (status.equals("Overdue")) overdue++;
            }
            d.put("Total", total);
            d.put("Pending", total - resolved - overdue);
            d.put("Resolved", resolved);
            d.put("OverDue", overdue);
        } else {
            // this month's days up to today, by status; late, early out and half day from the punches' times
            Map<String, Integer> days = new HashMap<String, Integer>();
            Map<String, Object> b = Attendance.branch(user);
            LocalTime start = LocalTime.parse((String) b.get("ShiftStart")), end = LocalTime.parse((String) b.get("ShiftEnd"));
            int late = 0, early = 0, half = 0;
            for (LocalDate day = today.withDayOfMonth(1); !day.isAfter(today); day = day.plusDays(1)) {
                days.merge(Attendance.status(user, day), 1, Integer::sum);
                Map<String, Object> a = Attendance.record(user, day);
                if (a == null) continue;
                LocalTime in = LocalTime.parse((String) a.get("InTime"));
                if (in.isAfter(start)) late++;
                if (a.get("OutTime").equals("")) continue;
                LocalTime out = LocalTime.parse((String) a.get("OutTime"));
                if (out.isBefore(end)) early++;
                if (Duration.between(in, out).compareTo(Duration.between(start, end).dividedBy(2)) < 0) half++;
            }
            d.put("TotalWorkingDay", today.getDayOfMonth() - days.getOrDefault("Weekly Off", 0) - days.getOrDefault("Holiday", 0));
            d.put("Present", days.getOrDefault("Present", 0));
            d.put("Absent", days.getOrDefault("Absent", 0));
            d.put("Late", late);
            d.put("HalfDay", half);
            d.put("EarlyOut", early);
            d.put("WeeklyOff", days.getOrDefault("Weekly Off", 0));
            d.put("Holiday", days.getOrDefault("Holiday", 0));
            d.put("TemporaryDuty", days.getOrDefault("On Duty", 0));
        }
        ans.put("Data", d);
        return ans;
    }
}
