// Part of the backend replacement (stands in for the real SISA backend, which can't be had): the Account controller.
package sisa.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class Account {
    static final Random RANDOM = new Random();

    static void routes() {
        Server.ROUTES.put("Account/Login", Account::login);
        Server.ROUTES.put("Account/ManageAppLoginLog", Account::manageAppLoginLog);
        Server.ROUTES.put("Account/Logout", r -> Server.answer(true, "Logged out successfully"));
        Server.ROUTES.put("Account/ForgotPassword", Account::forgotPassword);
        Server.ROUTES.put("Account/ChangePassword", Account::changePassword);
        Server.ROUTES.put("Account/AddMockLocationDetail", Account::addMockLocationDetail);
    }

    /** The role's menu flags from the seed's Roles section. */
    static Object menu(Map<String, Object> user) {
        return Server.map(Server.db.get("Roles")).get(user.get("Role"));
    }

    static Object login(Server.Req r) {
        Map<String, Object> u = Server.userByEmail(r.get("Email"));
        if (u == null || !u.get("Password").equals(r.get("Password")))
            return Server.answer(false, "Invalid username or password");
        boolean active = Boolean.TRUE.equals(u.get("IsActive"));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("IsUserActive", active);
        data.put("UserId", u.get("UserId"));
        data.put("Name", u.get("Name"));
        data.put("Role", u.get("Role"));
        data.put("GpsTrackTimeInterval", Server.settings().get("GpsTrackTimeInterval"));
        data.put("SOPResolveTrackTimeInterval", Server.settings().get("SOPResolveTrackTimeInterval"));
        Map<String, Object> a = Server.answer(true, active ? "Login successful" : "Your account is inactive");
        a.put("Data", data);
        a.put("MenuData", menu(u));
        return a;
    }

    static Object manageAppLoginLog(Server.Req r) {
        Map<String, Object> u = Server.user(r.getInt("UserId"));
        if (u == null) return Server.answer(false, "User not found");
        Map<String, Object> m = r.pick("Token", "DeviceName", "DeviceModel", "UDID", "OS", "Version", "AppVersion", "Brand", "Screen",
                "CameraPermission", "PhoneStatePermission", "LocationPermission", "StoragePermission");
        m.put("UserId", r.getInt("UserId"));
        Server.table("AppLoginLogs").add(m);
        Map<String, Object> a = Server.answer(true, "");
        a.put("IsUserActive", Boolean.TRUE.equals(u.get("IsActive")));
        a.put("IsValidVersion", atLeast(r.get("AppVersion"), (String) Server.settings().get("MinAppVersion")));
        a.put("MenuData", menu(u));
        return a;
    }

    /** Compares dotted versions part by part as numbers ("1.10" after "1.9"); a missing part counts as 0. */
    static boolean atLeast(String version, String min) {
        String[] v = String.valueOf(version).split("\\."), m = min.split("\\.");
        for (int i = 0; i < Math.max(v.length, m.length); i++) {
            int a = i < v.length ? part(v[i]) : 0, b = i < m.length ? part(m[i]) : 0;
            if (a != b) return a > b;
        }
        return true;
    }

    static int part(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object forgotPassword(Server.Req r) {
        Map<String, Object> u = Server.userByEmail(r.get("UserName"));
        if (u == null) return Server.answer(false, "User not found");
        String temp = "Sisa" + (1000 + RANDOM.nextInt(9000));
        u.put("Password", temp);
        return Server.answer(true, "Your temporary password is " + temp + ". Please change it after login.");
    }

    static Object changePassword(Server.Req r) {
        Map<String, Object> u = Server.user(r.getInt("Id"));
        if (u == null || !u.get("Password").equals(r.get("OldPassword")))
            return Server.answer(false, "Old password is incorrect");
        u.put("Password", r.get("NewPassword"));
        return Server.answer(true, "Password changed successfully");
    }

    static Object addMockLocationDetail(Server.Req r) {
        Map<String, Object> m = r.pick("FromPage", "Latitude", "Longitude", "Address");
        m.put("UserId", r.getInt("UserId"));
        Server.table("MockLocations").add(m);
        return Server.answer(true, "Mock location saved");
    }
}
