// Part of the backend replacement (stands in for the real SISA backend, which can't be had): the Checklist controller.
package sisa.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The dual service's checklist: its remark lists, its photos and its resolution. */
public class Checklist {
    /** Uploaded photos by name, served back under /api/Images/<name>. */
    static final Map<String, byte[]> IMAGES = new HashMap<String, byte[]>();

    static void routes() {
        Server.ROUTES.put("Services/GetRemarkDetail", Checklist::getRemarkDetail);
        Server.ROUTES.put("Services/UploadImage", Checklist::uploadImage);
        Server.ROUTES.put("Services/DualServiceResolved", Checklist::dualServiceResolved);
    }

    static Object getRemarkDetail(Server.Req r) {
        Map<String, Object> a = Server.answer(true, "");
        a.put("Data", Server.db.get("Remarks"));
        return a;
    }

    static Object uploadImage(Server.Req r) {
        byte[] photo = r.files.get("Photo");
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        boolean known = Services.find(r.getInt("WorkOrderSOPID")) != null;
        a.put("success", known && photo != null);
        if (!known) a.put("message", "Service not found");
        else if (photo == null) a.put("message", "No photo sent");
        else {
            String name = r.getInt("WorkOrderSOPID") + "_" + System.nanoTime() + ".jpg";
            IMAGES.put(name, photo);
            a.put("message", "Image uploaded");
            a.put("Data", "http://" + r.get("Host") + "/api/Images/" + name);
        }
        return a;
    }

    static void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/Images/".length());
        byte[] b = IMAGES.get(name);
        System.out.println("Images/" + name);
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
        if (b != null) ex.getResponseBody().write(b);
        ex.close();
    }

    static Object dualServiceResolved(Server.Req r) {
        Map<String, Object> s = Services.find(r.getInt("WorkOrderSOPID"));
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("success", s != null && !Boolean.TRUE.equals(s.get("IsResolved")));
        if (s == null) a.put("message", "Service not found");
        else if (Boolean.TRUE.equals(s.get("IsResolved"))) a.put("message", "Service is already resolved");
        else {
            s.put("IsResolved", true);
            s.put("Status", "Resolved");
            s.put("ResolvedDate", LocalDate.now().format(Services.DAY));
            s.put("ResolvedFrom", "App");
            Map<String, Object> checklist = new LinkedHashMap<String, Object>(r.fields);
            checklist.remove("APIKey");
            Server.table("DualServiceResolutions").add(checklist);
            a.put("message", "Service resolved successfully");
        }
        return a;
    }
}
