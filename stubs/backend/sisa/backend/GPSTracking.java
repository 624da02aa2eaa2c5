// Part of the backend replacement (stands in for the real SISA backend, which can't be had): the GPSTracking controller.
package sisa.backend;

import java.util.Map;

public class GPSTracking {
    static void routes() {
        Server.ROUTES.put("GPSTracking/AddGPSTrackingDetail", GPSTracking::addGPSTrackingDetail);
    }

    static Object addGPSTrackingDetail(Server.Req r) {
        Map<String, Object> m = r.pick("Latitude", "Longitude");
        m.put("UserId", r.getInt("UserId"));
        Server.table("GPSTracking").add(m);
        return Server.answer(true, "Location saved");
    }
}
