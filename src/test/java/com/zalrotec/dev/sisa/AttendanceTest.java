/*
 * Robolectric tests of the attendance screen and of the dashboards and monthly report reached from
 * home. setUp grants location, enables GPS and logs in as Ravi. Helpers open a screen from the
 * home menu or a dashboard button, deliver fixes at fixed coordinates, punch in and out, and post
 * straight to the server for steps that other modules own. Checks look at button states and
 * visibility, toasts, dialogs, log counts per route and the report grid. The main looper's clock
 * is advanced by hand, so timed behaviour is tested in simulated seconds.
 */
package com.zalrotec.dev.sisa;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Activity.Attendace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    // the seed's attendance unit "Branch Office" (range 200 m), a place 255 m north of it, and one far from both units
    static final double[] UNIT = {28.6315, 77.2167}, NEAR = {28.6338, 77.2167}, FAR = {19.0760, 72.8777};
    /**
     * Home screen of the current login; menu entries and the dashboard are opened from it.
     */
    Activity home;

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        // Permission and the GPS provider are set before login, so location is already granted and
        // enabled when the login's screens start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home = Backend.login("ravi@sisa.test", "ravi123");
    }

    static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Counts log entries whose text begins with the route, such as
     * "Attendance/AddAttendanceDetail".
     */
    static long count(String route) {
        return Backend.log.stream().filter(l -> l.startsWith(route)).count();
    }

    // a GPS fix, later than the last by more than the screen's 6 s update interval
    static void fix(double[] at) {
        // Seven seconds of looper time pass first, so this fix comes more than the 6 s interval
        // after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(at[0]);
        l.setLongitude(at[1]);
        // An accuracy of 5 m is set, and both time stamps are taken after the idle, so they move
        // forward with the simulated clock.
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations()).simulateLocation(l);
        // Runs the listener callbacks now, so button states are already updated when the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // another module's step, through the app's own endpoint of that module
    static String post(String action, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("sisa.host") + action).openConnection();
        // setDoOutput makes the connection send the form as the request body; the action is
        // appended directly to the "sisa.host" property.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // The "\\A" delimiter matches only at the start of input, so next returns the whole
        // response as one token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    Activity attendance() throws Exception {
        // Waits until the date label is no longer empty before returning the screen.
        Activity a = Backend.open(home, "Attendance");
        Backend.await(() -> !text(a, R.id.txtDate).isEmpty());
        return a;
    }

    Activity punchIn() throws Exception {
        Activity a = attendance();
        fix(UNIT);
        // The click follows a fix at the unit, so the punch-in button is in range.
        a.findViewById(R.id.btnIn).performClick();
        Backend.await(() -> !text(a, R.id.txtInTime).isEmpty());
        return a;
    }

    /**
     * Punching out needs a fresh in-range fix and a yes to the "Are you sure?" dialog; callers
     * wait for the out time themselves.
     */
    void punchOut(Activity a) throws Exception {
        fix(UNIT);
        assertTrue(a.findViewById(R.id.btnOut).isEnabled());
        a.findViewById(R.id.btnOut).performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) sure.findViewById(android.R.id.message)).getText().toString());
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Opens the dashboard from home, presses one of its buttons and returns the screen that button
     * started.
     */
    Activity dashboard(int button) throws Exception {
        Activity dashboard = Backend.open(home, "Dashboard");
        dashboard.findViewById(button).performClick();
        return Backend.next(dashboard);
    }

    @Test
    public void punchInOnlyWithinRangeOfAUnit() throws Exception {
        Activity a = attendance();
        fix(FAR);
        assertFalse(a.findViewById(R.id.btnIn).isEnabled());
        fix(UNIT);
        assertTrue(a.findViewById(R.id.btnIn).isEnabled());
        a.findViewById(R.id.btnIn).performClick();
        Backend.await(() -> !text(a, R.id.txtInTime).isEmpty());
        assertEquals("Punched in successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(a.findViewById(R.id.btnIn).isEnabled());
        assertTrue(Backend.log.stream().anyMatch(l -> l.startsWith("Attendance/AddAttendanceDetail") && l.contains("LocationType=Branch Office")));
        // the details reloaded after the punch: only the new location client is left getting fixes
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(locations()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void fallbackLocationListenerKeepsRangeInMetres() throws Exception {
        Activity a = attendance();
        // Play services can't connect: the screen's own GPS listener takes the fixes too
        ((Attendace) a).onConnectionFailed(null);
        // NEAR lies 0.0023 degrees of latitude north of the unit, about 255 m at roughly 111 km
        // per degree, which is beyond the 200 m range, so the button must stay disabled.
        fix(NEAR);
        assertFalse(a.findViewById(R.id.btnIn).isEnabled());
    }

    @Test
    public void officialInNeedsReason() throws Exception {
        Activity a = attendance();
        fix(FAR);
        a.findViewById(R.id.chkOfficialIn).performClick();
        assertTrue(a.findViewById(R.id.btnIn).isEnabled());
        a.findViewById(R.id.btnIn).performClick();
        assertEquals("Please specify reason", ((EditText) a.findViewById(R.id.etInRemark)).getError().toString());
        Thread.sleep(300);
        assertEquals(0, count("Attendance/AddAttendanceDetail"));
    }

    @Test
    public void punchOutAfterConfirmationAndOnlyOnce() throws Exception {
        Activity a = punchIn();
        punchOut(a);
        Backend.await(() -> !text(a, R.id.txtOutTime).isEmpty());
        assertEquals("Punched out successfully", ShadowToast.getTextOfLatestToast());

        // later fixes, through the fused and the fallback listener, leave the closed day closed
        ((Attendace) a).onConnectionFailed(null);
        fix(UNIT);
        assertFalse(a.findViewById(R.id.btnOut).isEnabled());
    }

    @Test
    public void trackingPostsAtConfiguredInterval() throws Exception {
        Activity a = attendance();
        fix(UNIT);
        // Taken before the click, so the interval is measured from no later than the first post.
        long start = SystemClock.uptimeMillis();
        a.findViewById(R.id.txtSendData).performClick();
        Backend.await(() -> count("Attendance/AddEmployeeAttendanceTrack") == 1);
        // SOPResolveTrackTimeInterval of the login: 30 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 29900 - SystemClock.uptimeMillis()));
        Thread.sleep(300);
        assertEquals(1, count("Attendance/AddEmployeeAttendanceTrack"));
        // Waiting then lets the second post arrive, and the log is checked for user 101 in a
        // tracking post.
        Backend.await(() -> count("Attendance/AddEmployeeAttendanceTrack") == 2);
        assertTrue(Backend.log.stream().anyMatch(l -> l.startsWith("Attendance/AddEmployeeAttendanceTrack") && l.contains("UserID=101")));
    }

    @Test
    public void leavingTheScreenStopsItsTimers() throws Exception {
        // Built directly rather than from the menu, so the controller can drive pause, stop and
        // destroy.
        ActivityController<Attendace> screen = Robolectric.buildActivity(Attendace.class).setup();
        Activity a = screen.get();
        Backend.await(() -> !text(a, R.id.txtDate).isEmpty());
        fix(UNIT);
        a.findViewById(R.id.txtSendData).performClick();
        // Two clicks give two posts. After destroy, 35 s of looper time exceeds the 30 s interval,
        // so a timer left running would have made a third.
        a.findViewById(R.id.txtSendData).performClick();
        Backend.await(() -> count("Attendance/AddEmployeeAttendanceTrack") == 2);
        screen.pause().stop().destroy();
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        Thread.sleep(300);
        assertEquals(2, count("Attendance/AddEmployeeAttendanceTrack"));
        // nor does its developer-options check go on
        assertTrue(ShadowLog.getLogsForTag(":::===::").isEmpty());
    }

    @Test
    public void monthlyReportListsDaysOfChosenMonth() throws Exception {
        // A punch-in today gives the report's today row "Present" with an in time and no out time.
        punchIn();
        Activity report = dashboard(R.id.btnAttendanceReport);
        Toolbar toolbar = report.findViewById(R.id.toolbar);
        Backend.await(() -> toolbar.getMenu().findItem(R.id.spinner) != null);
        Spinner months = (Spinner) toolbar.getMenu().findItem(R.id.spinner).getActionView();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Uses the default locale for month names, since the spinner entries are compared against
        // it.
        SimpleDateFormat month = new SimpleDateFormat("MMM-yyyy");
        // The spinner holds the current and the previous month, and the grid has one row per day
        // up to today.
        assertEquals(2, months.getCount());
        assertEquals(month.format(new Date()), months.getItemAtPosition(0));
        assertEquals(month.format(last.getTime()), months.getItemAtPosition(1));

        GridView grid = report.findViewById(R.id.gridReport);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == today);
        android.view.View row = grid.getAdapter().getView(today - 1, null, grid);
        assertEquals("Present", ((TextView) row.findViewById(R.id.txtDescription)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.txtTime)).getText().toString().matches("\\d\\d:\\d\\d - "));

        // Choosing the previous month shows all its days, the first dated "01-" plus that month,
        // each with one of the listed statuses.
        months.setSelection(1);
        Backend.await(() -> grid.getAdapter().getCount() == last.getActualMaximum(Calendar.DAY_OF_MONTH));
        row = grid.getAdapter().getView(0, null, grid);
        assertTrue(((TextView) row.findViewById(R.id.txtDate)).getText().toString().startsWith("01-" + month.format(last.getTime())));
        assertTrue(((TextView) row.findViewById(R.id.txtDescription)).getText().toString().matches("Absent|Leave|On Duty|Weekly Off|Holiday"));
    }

    @Test
    public void monthlyReportOnADeviceInGerman() throws Exception {
        // Runs under German defaults, which change the month names that date formatting uses. The
        // grid must still fill up to today, and the finally block restores the locale for later
        // tests.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            GridView grid = dashboard(R.id.btnAttendanceReport).findViewById(R.id.gridReport);
            Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void attendanceDashboardCountsPunches() throws Exception {
        // One punch-in makes the dashboard's present count 1.
        punchIn();
        Activity counts = dashboard(R.id.btnAttendance);
        Backend.await(() -> !text(counts, R.id.txtAttendancePresent).isEmpty());
        assertEquals("1", text(counts, R.id.txtAttendancePresent));
    }

    @Test
    public void onDutyTodayHidesPunch() throws Exception {
        // Ravi requests on duty for today only and user 201 approves it; the attendance screen
        // then hides punch-in and shows the duty dates instead.
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        post("OnDuty/OnDutyRequestApproveReject", "Type=Request&UserId=101&Reason=Audit&FromDate=" + today + "&ToDate=" + today);
        post("OnDuty/OnDutyRequestApproveReject", "Type=Approve&UserId=201&OnDutyId=4&Remark=Ok");
        Activity a = attendance();
        assertEquals(android.view.View.INVISIBLE, a.findViewById(R.id.btnIn).getVisibility());
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.txtOnDutyMessageIn).getVisibility());
        assertEquals("You are on duty from " + today + " to " + today, text(a, R.id.txtOnDutyMessageIn));
    }

    @Test
    public void serviceDashboardFollowsResolution() throws Exception {
        // Totals must add up before and after; resolving one work order moves one from pending to
        // resolved and leaves the total unchanged.
        Activity before = dashboard(R.id.btnSop);
        Backend.await(() -> !text(before, R.id.txtSopTotal).isEmpty());
        int total = Integer.parseInt(text(before, R.id.txtSopTotal));
        int pending = Integer.parseInt(text(before, R.id.txtSopPending));
        int resolved = Integer.parseInt(text(before, R.id.txtSopResolved));
        assertEquals(total, pending + resolved + Integer.parseInt(text(before, R.id.txtSopOverdue)));

        // "UPS Inspection", open from yesterday to tomorrow (seed.json)
        assertTrue(post("Services/ServiceResolved", "WorkOrderSOPID=1002&UserID=101&Rating=5").contains("\"success\":true"));
        Activity after = dashboard(R.id.btnSop);
        Backend.await(() -> !text(after, R.id.txtSopTotal).isEmpty());
        assertEquals(total + "", text(after, R.id.txtSopTotal));
        assertEquals(pending - 1 + "", text(after, R.id.txtSopPending));
        assertEquals(resolved + 1 + "", text(after, R.id.txtSopResolved));
    }

    @Test
    public void leaveDashboardShowsBalances() throws Exception {
        Activity leave = dashboard(R.id.btnLeave);
        android.widget.LinearLayout rows = leave.findViewById(R.id.layoutCount);
        // Waits for all three leave-type rows before reading the first.
        Backend.await(() -> rows.getChildCount() == 3);
        // Privilege Leave: 12 a year, 2 days approved (seed.json)
        android.view.View row = rows.getChildAt(0);
        assertEquals("Privilege Leave", ((TextView) row.findViewById(R.id.txtLeaveType)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.txtLeaveUsed)).getText().toString());
        // Available is 12 minus 2 used, which gives 10.
        assertEquals("10", ((TextView) row.findViewById(R.id.txtLeaveAvailable)).getText().toString());
    }

    @Test
    public void officerWithoutLeaveSeesServerMessageAndOwnAttendance() throws Exception {
        // Logging in again as Kiran replaces home for the rest of the test.
        home = Backend.login(org.robolectric.Robolectric.setupActivity(com.zalrotec.dev.sisa.Activity.LoginActivity.class),
                "kiran@sisa.test", "kiran123");
        Activity leave = dashboard(R.id.btnLeave);
        Backend.await(() -> text(leave, R.id.txtRemark).equals("No leave data available"));
        // With no leave data, the server's message is shown and no rows are added.
        assertEquals(0, ((android.widget.LinearLayout) leave.findViewById(R.id.layoutCount)).getChildCount());
        // he is in the branch: his attendance has its units and counts
        Activity a = attendance();
        fix(UNIT);
        assertTrue(a.findViewById(R.id.btnIn).isEnabled());
        Activity counts = dashboard(R.id.btnAttendance);
        Backend.await(() -> !text(counts, R.id.txtAttendancePresent).isEmpty());
        // He has not punched in, so his present count is 0.
        assertEquals("0", text(counts, R.id.txtAttendancePresent));
    }
}
