/*
 * Holds the service's base address and the full endpoint addresses built from it, plus the key
 * value and name used alongside them. HOST_URL comes from the "sisa.host" system property, falling
 * back to the default shown. Each endpoint field is built once, when the class initializes, by
 * appending a path to HOST_URL.
 */
package com.zalrotec.dev.sisa.Api;

public class Api {
    public static String API_KEY = "YOUR_API_KEY";
    /**
     * The default ends with a slash, so each path below is appended with no separator of its own.
     */
    public static String HOST_URL = System.getProperty("sisa.host", "https://api.service-portal.example/api/");
    public static String KEY = "APIKey";
    /**
     * Static fields initialize in the order they are written, so HOST_URL must stay above every
     * endpoint; below them, each would start with "null".
     */
    public static String POST_LOGIN = HOST_URL + "Account/Login";
    public static String POST_CHANGE_PASSWORD = HOST_URL + "Account/ChangePassword";
    public static String POST_RESOLVE_SOP = HOST_URL + "Services/ServiceResolved";
    public static String POST_ADD_LOCATION = HOST_URL + "GPSTracking/AddGPSTrackingDetail";
    /**
     * Assigning HOST_URL after the class has loaded does not change this or any other endpoint,
     * because each one already holds its full string.
     */
    public static String LOGOUT = HOST_URL + "Account/Logout";
    public static String POST_ATTENDANCE = HOST_URL + "Attendance/AddAttendanceDetail";
    public static String POST_LEAVE_REQUEST = HOST_URL + "Leave/LeaveRequestApproveReject";
    public static String POST_ADD_DEVICE_DETAIL = HOST_URL + "Account/ManageAppLoginLog";
    public static String POST_FORGOT_PASSWORD = HOST_URL + "Account/ForgotPassword";
    public static String POST_ADD_EMPLOYEE_UNIT_TRACK = HOST_URL + "Services/AddEmployeeUnitTrack";
    public static String POST_ON_DUTY = HOST_URL + "OnDuty/OnDutyRequestApproveReject";
    public static String POST_LEAVE_CANCEL = HOST_URL + "Leave/LeaveCancel";
    public static String POST_ON_DUTY_CANCEL = HOST_URL + "OnDuty/OnDutyCancel";
    public static String POST_ADD_ATTENDANCE_UNIT_TRACK = HOST_URL + "Attendance/AddEmployeeAttendanceTrack";
    public static String POST_RESOLVE_DAILY_SERVICE = HOST_URL + "Services/DualServiceResolved";

    /**
     * Upload, GET and mock-location endpoints follow; they use the same HOST_URL prefix as the
     * POST endpoints above.
     */
    public static String POST_SAVE_IMAGE = HOST_URL + "Services/UploadImage";
    public static String GET_SERVICES = HOST_URL + "Services/GetServiceByUser";
    public static String GET_SERVICE_BY_MONTH = HOST_URL + "Services/GetServicesDetailsByDate";
    public static String GET_ATTENDANCE_DETAIL = HOST_URL + "Attendance/GetUserAttendanceDetail";
    public static String GET_LEAVE_DATA = HOST_URL + "Leave/GetUserLeaveData";
    public static String GET_LEAVE_DATA_RM = HOST_URL + "Leave/GetBranchMangerUserLeaveData";
    public static String GET_HOME_MENU = HOST_URL + "Account/GetMenuFlags";
    public static String GET_COUNT = HOST_URL + "Dashboard/GetDashboardData";
    public static String GET_ON_DUTY = HOST_URL + "OnDuty/GetUserOnDutyData";
    public static String GET_ON_DUTY_MANAGEMENT = HOST_URL + "OnDuty/GetBranchMangerUserOnDutyData";
    public static String GET_ATTENDANCE_REPORT = HOST_URL + "Attendance/GetUserMonthlyAttendance";
    public static String GET_REMARK = HOST_URL + "Services/GetRemarkDetail";
    public static String POST_ADD_MOCK_LOCATION = HOST_URL + "Account/AddMockLocationDetail";

}
