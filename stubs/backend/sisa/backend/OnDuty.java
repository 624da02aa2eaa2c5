// Part of the backend replacement (stands in for the real SISA backend, which can't be had): the OnDuty controller.
package sisa.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// On-duty requests (table "OnDuties"): Pending -> Approved | Rejected | Cancelled, Approved -> Cancelled.
public class OnDuty {
    static void routes() {
        Server.ROUTES.put("OnDuty/GetUserOnDutyData", r -> list(r, false));
        Server.ROUTES.put("OnDuty/GetBranchMangerUserOnDutyData", r -> list(r, true));
        Server.ROUTES.put("OnDuty/OnDutyRequestApproveReject", OnDuty::requestApproveReject);
        Server.ROUTES.put("OnDuty/OnDutyCancel", OnDuty::cancel);
    }

    static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    /** The caller's own requests, or (manager) those of the users whose ManagerId is the caller, with UserName. */
    static Object list(Server.Req r, boolean manager) {
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> d : Server.table("OnDuties")) {
            Map<String, Object> u = Server.user(Server.num(d.get("UserId")));
            int owner = manager ? (u == null ? 0 : Server.num(u.get("ManagerId"))) : Server.num(d.get("UserId"));
            if (owner != r.getInt("UserId") || !d.get("Status").equals(r.get("Status"))) continue;
            Map<String, Object> item = new LinkedHashMap<String, Object>(d);
            item.put("UserID", d.get("UserId"));
            if (manager) item.put("UserName", u.get("Name"));
            data.add(item);
        }
        Map<String, Object> a = Server.answer(true, "");
        a.put("Data", data);
        return a;
    }

    static Map<String, Object> find(Server.Req r) {
        for (Map<String, Object> d : Server.table("OnDuties"))
            if (Server.num(d.get("OnDutyID")) == r.getInt("OnDutyId")) return d;
        return null;
    }

    static Object requestApproveReject(Server.Req r) {
        String type = r.get("Type");
        if ("Request".equals(type)) {
            List<Map<String, Object>> all = Server.table("OnDuties");
            int id = 1;
            for (Map<String, Object> d : all) id = Math.max(id, Server.num(d.get("OnDutyID")) + 1);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("OnDutyID", id);
            d.put("UserId", r.getInt("UserId"));
            d.putAll(r.pick("FromDate", "ToDate", "Reason"));
            d.put("AppliedTime", today("hh:mm a"));
            d.put("AppliedDate", today("dd-MMM-yyyy"));
            d.put("Status", "Pending");
            d.put("Remark", "");
            d.put("CancelDate", "");
            d.put("CancelRemark", "");
            all.add(d);
            return Server.answer(true, "On duty request submitted successfully");
        }
        Map<String, Object> d = find(r);
        Map<String, Object> u = d == null ? null : Server.user(Server.num(d.get("UserId")));
        if (u == null || Server.num(u.get("ManagerId")) != r.getInt("UserId"))
            return Server.answer(false, "On duty request not found");
        if (!"Pending".equals(d.get("Status")))
            return Server.answer(false, "Only a pending request can be approved or rejected");
        boolean approve = "Approve".equals(type);
        if (!approve && !"Reject".equals(type)) return Server.answer(false, "Unknown type");
        d.put("Status", approve ? "Approved" : "Rejected");
        d.put("Remark", r.pick("Remark").get("Remark"));
        return Server.answer(true, "On duty request " + (approve ? "approved" : "rejected") + " successfully");
    }

    static Object cancel(Server.Req r) {
        Map<String, Object> d = find(r);
        if (d == null || Server.num(d.get("UserId")) != r.getInt("UserId"))
            return Server.answer(false, "On duty request not found");
        if (!"Pending".equals(d.get("Status")) && !"Approved".equals(d.get("Status")))
            return Server.answer(false, "Only a pending or approved request can be cancelled");
        d.put("Status", "Cancelled");
        d.put("CancelDate", today("dd-MMM-yyyy"));
        d.putAll(r.pick("CancelRemark"));
        return Server.answer(true, "On duty request cancelled successfully");
    }
}
