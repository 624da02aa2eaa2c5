// Part of the backend replacement (stands in for the real SISA backend, which can't be had): the Leave controller.
package sisa.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Leave {
    static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);

    static void routes() {
        Server.ROUTES.put("Leave/GetUserLeaveData", Leave::getUserLeaveData);
        Server.ROUTES.put("Leave/GetBranchMangerUserLeaveData", Leave::getBranchMangerUserLeaveData);
        Server.ROUTES.put("Leave/LeaveRequestApproveReject", Leave::leaveRequestApproveReject);
        Server.ROUTES.put("Leave/LeaveCancel", Leave::leaveCancel);
    }

    /** The user's balances per leave type: Used counts the days of approved leaves, Available is Total less Used. */
    static List<Map<String, Object>> leaveCount(Map<String, Object> user) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : Server.table("LeaveTypes")) {
            if (!((List<?>) t.get("UserIds")).contains(user.get("UserId"))) continue;
            double used = 0;
            for (Map<String, Object> l : Server.table("Leaves"))
                if (Server.num(l.get("UserId")) == Server.num(user.get("UserId")) && "Approved".equals(l.get("Status"))
                        && t.get("Type").equals(l.get("LeaveType")))
                    used += Boolean.TRUE.equals(l.get("IsHalfDay")) ? 0.5 : days(l);
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("Type", t.get("Type"));
            c.put("Available", text(Server.num(t.get("Total")) - used));
            c.put("Total", text(Server.num(t.get("Total"))));
            c.put("Used", text(used));
            list.add(c);
        }
        return list;
    }

    static long days(Map<String, Object> l) {
        try {
            return (DAY.parse((String) l.get("ToDate")).getTime() - DAY.parse((String) l.get("FromDate")).getTime()) / 86400000 + 1;
        } catch (Exception e) {
            return 0;
        }
    }

    static String text(double d) {
        return d == (long) d ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String name(Object id) {
        Map<String, Object> u = Server.user(Server.num(id));
        return u == null ? "" : (String) u.get("Name");
    }

    /** A leave as the lists show it. */
    static Map<String, Object> item(Map<String, Object> l) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("LeaveID", l.get("LeaveID"));
        m.put("UserID", l.get("UserId"));
        for (String k : new String[]{"FromDate", "ToDate", "Reason", "AppliedTime", "AppliedDate", "Status", "Remark",
                "CancelDate", "CancelRemark", "LeaveType", "IsHalfDay"})
            m.put(k, l.get(k));
        return m;
    }

    static Object getUserLeaveData(Server.Req r) {
        Map<String, Object> u = Server.user(r.getInt("UserId"));
        if (u == null) return Server.answer(false, "User not found");
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> l : Server.table("Leaves"))
            if (Server.num(l.get("UserId")) == r.getInt("UserId") && l.get("Status").equals(r.get("Status"))) {
                Map<String, Object> m = item(l);
                m.put("ReliverName", name(l.get("ReliverTo")));
                m.put("IsSeekLeave", "Sick".equals(l.get("LeaveType")));
                data.add(m);
            }
        // the relievers: the other active users
        List<Object> relievers = new ArrayList<Object>();
        for (Map<String, Object> o : Server.table("Users"))
            if (o != u && Boolean.TRUE.equals(o.get("IsActive"))) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("RelieverToName", o.get("Name"));
                m.put("RelieverToID", o.get("UserId"));
                relievers.add(m);
            }
        List<Map<String, Object>> count = leaveCount(u);
        Map<String, Object> a = Server.answer(true, "");
        a.put("Data", data);
        a.put("LeaveCount", count);
        a.put("IsLeaveCountshow", !count.isEmpty());
        a.put("reliverData", relievers);
        return a;
    }

    static Object getBranchMangerUserLeaveData(Server.Req r) {
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> l : Server.table("Leaves")) {
            Map<String, Object> u = Server.user(Server.num(l.get("UserId")));
            if (u != null && Server.num(u.get("ManagerId")) == r.getInt("UserId") && l.get("Status").equals(r.get("Status"))) {
                Map<String, Object> m = item(l);
                m.put("UserName", u.get("Name"));
                m.put("ReliverToName", name(l.get("ReliverTo")));
                m.put("LeaveCount", leaveCount(u));
                data.add(m);
            }
        }
        Map<String, Object> a = Server.answer(true, "");
        a.put("Data", data);
        return a;
    }

    static Map<String, Object> leave(int id) {
        for (Map<String, Object> l : Server.table("Leaves"))
            if (Server.num(l.get("LeaveID")) == id) return l;
        return null;
    }

    static Object leaveRequestApproveReject(Server.Req r) {
        if ("Request".equals(r.get("Type"))) {
            if (Server.user(r.getInt("UserId")) == null) return Server.answer(false, "User not found");
            Map<String, Object> l = r.pick("FromDate", "ToDate", "Reason");
            int id = 1;
            for (Map<String, Object> o : Server.table("Leaves")) id = Math.max(id, Server.num(o.get("LeaveID")) + 1);
            l.put("LeaveID", id);
            l.put("UserId", r.getInt("UserId"));
            Date now = new Date();
            l.put("AppliedDate", DAY.format(now));
            l.put("AppliedTime", new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(now));
            l.put("Status", "Pending");
            l.put("Remark", "");
            l.put("CancelDate", "");
            l.put("CancelRemark", "");
            l.put("ReliverTo", r.getInt("ReliverTo"));
            l.put("LeaveType", "true".equals(r.get("IsSeekLeave")) ? "Sick" : "true".equals(r.get("IsSpecialLeave")) ? "Special" : "Privilege Leave");
            l.put("IsHalfDay", "true".equals(r.get("IsHalfDay")));
            l.put("HalfDayType", r.get("HalfDayType") == null ? "" : r.get("HalfDayType"));
            Server.table("Leaves").add(l);
            return Server.answer(true, "Leave request sent successfully");
        }
        Map<String, Object> l = leave(r.getInt("LeaveId"));
        Map<String, Object> u = l == null ? null : Server.user(Server.num(l.get("UserId")));
        if (u == null || Server.num(u.get("ManagerId")) != r.getInt("UserId") || !"Pending".equals(l.get("Status")))
            return Server.answer(false, "You can not act on this leave");
        boolean approve = "Approve".equals(r.get("Type"));
        l.put("Status", approve ? "Approved" : "Rejected");
        l.put("Remark", r.get("Remark") == null ? "" : r.get("Remark"));
        return Server.answer(true, approve ? "Leave approved" : "Leave rejected");
    }

    static Object leaveCancel(Server.Req r) {
        Map<String, Object> l = leave(r.getInt("LeaveId"));
        if (l == null || Server.num(l.get("UserId")) != r.getInt("UserId")
                || !("Pending".equals(l.get("Status")) || "Approved".equals(l.get("Status"))))
            return Server.answer(false, "This leave can not be cancelled");
        l.put("Status", "Cancelled");
        l.put("CancelDate", DAY.format(new Date()));
        l.put("CancelRemark", r.get("CancelRemark"));
        return Server.answer(true, "Leave cancelled successfully");
    }
}
