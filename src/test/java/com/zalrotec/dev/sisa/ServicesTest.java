/*
 * Robolectric tests of the Services screens for a signed-in employee, against a backend restarted
 * before each test. Setup grants fine location, enables GPS, clears FileProvider's cached roots
 * and registers a camera activity. Location fixes are fed in with fix(). Helpers then open a tab's
 * list, a service's detail screen (through Backend.next, or as a controller the test drives), and
 * the signature screen. fill() completes the signature screen, including the capture, crop and
 * upload flow. Assertions read the screens and the Backend.log lines of requests sent, matched by
 * route prefix.
 */
package com.zalrotec.dev.sisa;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zalrotec.dev.sisa.Activity.DailyServiceDetail;
import com.zalrotec.dev.sisa.Activity.ServiceDetail;
import com.zalrotec.dev.sisa.Activity.Services;
import com.zalrotec.dev.sisa.Model.MService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
        // The detail screen measures distance from GPS fixes, so the permission is granted and the
        // provider is on before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // FileProvider keeps the first test's storage folder in a static cache; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it has to be made accessible before it can be read
        // and cleared.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // a camera app to take the photo
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity that resolves ACTION_IMAGE_CAPTURE. The capture screen's photo
        // intent then has a target, and the test can catch it as a started-for-result intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    static void fix(double lat, double lon) {
        // Moves the main looper's clock on 7 seconds and runs whatever falls due before the new
        // fix is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        // The fix gets the current wall-clock and elapsed-realtime times, which Android requires
        // of a complete location.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations()).simulateLocation(l);
        // Runs the location callbacks, so the distance, accuracy and Resolve state are updated
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity services() throws Exception {
        return Backend.open(Backend.login("ravi@sisa.test", "ravi123"), "Services");
    }

    // the list of the Services tab i, once its answer is there
    static ListView tab(Activity services, int i) throws Exception {
        ((TabLayout) services.findViewById(R.id.tabs)).getTabAt(i).select();
        FragmentPagerAdapter pager = (FragmentPagerAdapter) ((ViewPager) services.findViewById(R.id.viewpager)).getAdapter();
        // The fragment's view is awaited first, because its list child does not exist until then;
        // only after that can the adapter be awaited.
        Backend.await(() -> pager.getItem(i).getView() != null);
        ListView list = (ListView) ((ViewGroup) pager.getItem(i).getView()).getChildAt(0);
        Backend.await(() -> list.getAdapter() != null);
        return list;
    }

    static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            ids.add(((MService) list.getAdapter().getItem(i)).WorkOrderSOPID);
        return ids;
    }

    // taps Today's service with that id and brings up its detail
    static Activity detail(Activity services, int id) throws Exception {
        ListView today = tab(services, 0);
        // The id must be on Today's tab; its index in that list is the position clicked.
        today.performItemClick(null, ids(today).indexOf(id), 0);
        return Backend.next(services);
    }

    // the same, with the screen's lifecycle in the test's hands
    static ActivityController<ServiceDetail> opened(Activity services, int id) throws Exception {
        ListView today = tab(services, 0);
        today.performItemClick(null, ids(today).indexOf(id), 0);
        // Builds ServiceDetail from the intent the click started, rather than letting Backend.next
        // open it, so the test can pause or recreate it.
        return Robolectric.buildActivity(ServiceDetail.class, shadowOf(services).getNextStartedActivity()).setup();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static long sent(String route) {
        // Counts the requests sent to a route, which lets the tracking test check the exact number
        // of posts.
        return Backend.log.stream().filter(l -> l.startsWith(route)).count();
    }

    static String today() {
        // Uses the default locale's month names, giving the same "dd-MMM-yyyy" form as the
        // screens, for example "15-Jan-2030".
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    }

    // Resolve on the detail, after a fix next to the unit, opens the signature screen
    static Activity signature(Activity detail) throws Exception {
        // This fix is the one that gives 11 m from service 1001's unit in the detail test, so
        // Resolve is enabled.
        fix(28.6316, 77.2167);
        detail.findViewById(R.id.btnResolve).performClick();
        return Backend.next(detail);
    }

    // the customer signs, rates, is named, and the photo is taken, cropped and stamped
    static void fill(Activity signature) throws Exception {
        // The signature pad is the first child of layoutSignature.
        View pad = ((ViewGroup) signature.findViewById(R.id.layoutSignature)).getChildAt(0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20 + 10 * action, 30, 0));
        // the screen shows the pad (Robolectric draws nothing by itself)
        pad.draw(new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888)));
        View stars = signature.findViewById(R.id.rating_bar);
        // Touching the bar's last pixel sets the highest rating; the resolve request later carries
        // Rating=5.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 10, 0));
        Backend.type(signature, R.id.txtCustomerName, "Suresh Gupta");

        signature.findViewById(R.id.imgCamera).performClick();
        Activity capture = Backend.next(signature);
        capture.findViewById(R.id.imgCapturedImage).performClick();
        // The photo button starts the camera intent for a result, and the test catches that intent
        // here.
        Intent shot = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // Writes a 40×30 JPEG named image.jpg to external storage before the capture is reported
        // as done.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(Environment.getExternalStorageDirectory(), "image.jpg"));
        shadowOf(capture).receiveResult(shot, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(capture).getNextStartedActivityForResult();
        // Runs the cropper on the intent the capture screen started for it, then returns the
        // cropper's own result code and data to the capture screen.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(capture).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Upload is enabled once a cropped photo is back.
        assertTrue(capture.findViewById(R.id.btnUpload).isEnabled());
        capture.findViewById(R.id.btnUpload).performClick();
        // The capture screen's result is handed to the signature screen, standing in for the
        // system's return from a child activity.
        shadowOf(signature).receiveResult(capture.getIntent(), Activity.RESULT_OK, shadowOf(capture).getResultIntent());
    }

    @Test
    public void eachTabListsTheUsersServicesOfItsKind() throws Exception {
        Activity services = services();
        ListView today = tab(services, 0);
        // Today's tab lists services 1001, 1002 and 1003 in that order.
        assertEquals(Arrays.asList(1001, 1002, 1003), ids(today));
        // the dual service opens its checklist
        today.performItemClick(null, 2, 0);
        // The third service opens DailyServiceDetail, not ServiceDetail.
        assertEquals(DailyServiceDetail.class.getName(), shadowOf(services).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ids(tab(services, 1)).containsAll(Arrays.asList(1001, 1002, 1003)));
        assertEquals(Arrays.asList(1005), ids(tab(services, 2)));
        ListView completed = tab(services, 3);
        assertEquals(Arrays.asList(1006), ids(completed));
        // The second child of a list's parent is the no-records view, hidden here because
        // Completed has a row.
        assertEquals(View.GONE, ((ViewGroup) completed.getParent()).getChildAt(1).getVisibility());
    }

    @Test
    public void tabsLeftBeforeTheirAnswerFailsDoNotCrash() throws Exception {
        // no backend: the tabs' requests fail with no connection
        Process backend = (Process) System.getProperties().get("sisa.backend.process");
        backend.destroy();
        backend.waitFor();
        ActivityController<Services> services = Robolectric.buildActivity(Services.class).setup();
        // Overdue and Completed are brought up and ask, then the screen is left
        ((TabLayout) services.get().findViewById(R.id.tabs)).getTabAt(2).select();
        // The screen is paused, stopped and destroyed while the tabs' requests are still
        // unanswered.
        services.pause().stop().destroy();
        Thread.sleep(1000);
        // A real second for the failures to come back, then a looper run to deliver them to the
        // destroyed screen. The test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userWithoutServicesSeesNoRecords() throws Exception {
        // This account has no services, so the no-records view next to Today's list is shown.
        Activity services = Backend.open(Backend.login("meera@sisa.test", "meera123"), "Services");
        ListView today = tab(services, 0);
        assertEquals(0, today.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((ViewGroup) today.getParent()).getChildAt(1).getVisibility());
    }

    @Test
    public void detailShowsServiceDialsContactAndEnablesResolveInRange() throws Exception {
        Activity detail = detail(services(), 1001);
        assertEquals("ICICI Bank - ATM Connaught Place", text(detail, R.id.txtCompanyName));
        assertEquals("12 Connaught Place, New Delhi", text(detail, R.id.txtAddress));
        assertEquals("ATM Preventive Maintenance", text(detail, R.id.txtServiceType));
        assertEquals(today(), text(detail, R.id.txtScheduleDate));
        detail.findViewById(R.id.img_call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call icon starts a dial intent with the contact number, not a direct call.
        assertEquals("tel:9810012345", dial.getDataString());

        fix(28.6316, 77.2167);
        // The accuracy shown is the fix's 5 m.
        assertEquals("5.0 Meter", text(detail, R.id.txtAccuracy));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtDistance).getVisibility());
        // The unit is at latitude 28.6315 and the fix at 28.6316. 0.0001° of latitude is about
        // 11.1 m, shown as "11 Meter".
        assertEquals("11 Meter", text(detail, R.id.txtDistance));
        assertTrue(detail.findViewById(R.id.btnResolve).isEnabled());
        // some kilometres away: out of the unit's range
        fix(28.70, 77.30);
        assertEquals("11132 Meter", text(detail, R.id.txtDistance));
        assertFalse(detail.findViewById(R.id.btnResolve).isEnabled());
    }

    @Test
    public void serviceWithoutRangeLimitCanAlwaysBeResolved() throws Exception {
        Activity detail = detail(services(), 1002);
        // Service 1002 has no range limit: the distance row is hidden and Resolve is enabled
        // without a fix.
        assertEquals(View.GONE, detail.findViewById(R.id.layoutDistance).getVisibility());
        assertTrue(detail.findViewById(R.id.btnResolve).isEnabled());
    }

    @Test
    public void problemPostsPositionsAtTheConfiguredInterval() throws Exception {
        ActivityController<ServiceDetail> controller = opened(services(), 1001);
        Activity detail = controller.get();
        fix(28.6316, 77.2167);
        detail.findViewById(R.id.lblProblem).performClick();
        // The first tap on Problem posts one track at once.
        Backend.await(() -> sent("Services/AddEmployeeUnitTrack") == 1);
        String track = Backend.log.stream().filter(l -> l.startsWith("Services/AddEmployeeUnitTrack")).findFirst().get();
        // The post carries the user, the service, both the unit's and the user's positions, and
        // the fix's accuracy.
        for (String field : new String[]{"UserID=101", "WorkOrderSOPID=1001", "UnitLatitude=28.6315", "UserLatitude=28.6316", "GPSAccuracy=5.0"})
            assertTrue(track, track.contains(field));
        // the login's SOPResolveTrackTimeInterval is 30 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Backend.await(() -> sent("Services/AddEmployeeUnitTrack") == 2);
        // tapped again while tracking, then the screen is left: the posts stop
        detail.findViewById(R.id.lblProblem).performClick();
        Backend.await(() -> sent("Services/AddEmployeeUnitTrack") == 3);
        controller.pause();
        // After pause, 90 s of looper time (three 30-second intervals) and a real second for any
        // request still in flight must add no posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        Thread.sleep(1000);
        assertEquals(3, sent("Services/AddEmployeeUnitTrack"));
    }

    @Test
    public void detailRecreatedShowsTheServiceOnce() throws Exception {
        Activity detail = opened(services(), 1001).recreate().get();
        // After recreate, the container must hold one service view, not one per creation.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void resolveNeedsSignatureDetailsAndMovesServiceToCompleted() throws Exception {
        Activity services = services();
        Activity detail = detail(services, 1001);
        Activity signature = signature(detail);
        signature.findViewById(R.id.btnSave).performClick();
        // showedToast checks every toast shown, so both messages from the single empty save are
        // found.
        assertTrue(ShadowToast.showedToast("Please add Signature of Customer"));
        assertTrue(ShadowToast.showedToast("Please provide rating"));
        assertEquals("Mandatory", ((TextInputLayout) signature.findViewById(R.id.txtCustomerName)).getError());

        fill(signature);
        signature.findViewById(R.id.btnSave).performClick();
        Backend.await(signature::isFinishing);
        assertEquals("Service resolved successfully", ShadowToast.getTextOfLatestToast());
        String resolved = Backend.log.stream().filter(l -> l.startsWith("Services/ServiceResolved")).findFirst().get();
        // Distance=11 comes from the 11 m fix that signature() applied.
        for (String field : new String[]{"Rating=5", "CustomerName=Suresh Gupta", "FOName=Ravi Kumar", "ReasonOfVisitID=1", "Distance=11"})
            assertTrue(resolved, resolved.contains(field));

        shadowOf(detail).receiveResult(signature.getIntent(), Activity.RESULT_OK, null);
        // The signature screen's OK makes the detail screen finish with RESULT_OK in turn.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        ListView today = tab(services, 0);
        shadowOf(services).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        // Passing the detail's result to the list reloads Today without 1001, and 1001 then
        // appears under Completed ahead of 1006.
        Backend.await(() -> ids(today).equals(Arrays.asList(1002, 1003)));
        assertEquals(Arrays.asList(1001, 1006), ids(tab(services, 3)));
    }

    @Test
    public void serviceResolvedMeanwhileIsRefused() throws Exception {
        Activity signature = signature(detail(services(), 1001));
        // Posts to the backend's resolve route directly, outside the app, with only
        // WorkOrderSOPID, so 1001 is resolved before the app saves.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("sisa.port")
                + "/api/Services/ServiceResolved").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        try (OutputStream out = c.getOutputStream()) {
            out.write("--b\r\nContent-Disposition: form-data; name=\"WorkOrderSOPID\"\r\n\r\n1001\r\n--b--\r\n".getBytes());
        }
        assertEquals(200, c.getResponseCode());
        fill(signature);
        signature.findViewById(R.id.btnSave).performClick();
        // String.valueOf turns a missing toast into "null" rather than failing; the wait ends when
        // the refusal message shows.
        Backend.await(() -> "Service is already resolved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused resolve leaves the signature screen open.
        assertFalse(signature.isFinishing());
    }

    // the day's cell of the month on show
    static View day(View v, String label) {
        // Searches depth-first for a CheckedTextView with the label. getGlobalVisibleRect is false
        // for cells not on screen, so the same number on a month not on show is passed over.
        if (v instanceof CheckedTextView && ((TextView) v).getText().toString().equals(label) && v.getGlobalVisibleRect(new Rect()))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = day(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void calendarDayListsServicesAndOpensDetailWithoutResolve() throws Exception {
        Activity calendar = Backend.open(Backend.login("ravi@sisa.test", "ravi123"), "Calendar");
        // The label has no leading zero, for example "7" on the seventh.
        day(calendar.findViewById(R.id.calendarView), "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).performClick();
        ListView list = calendar.findViewById(R.id.lstService);
        Backend.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(Arrays.asList(1001, 1002, 1003), ids(list));
        // The date request must carry today's date in dd-MMM-yyyy form.
        assertTrue(Backend.log.stream().anyMatch(l -> l.startsWith("Services/GetServicesDetailsByDate") && l.contains("Date=" + today())));
        // the first row's view, scrolled away and reused for the second service
        list.getAdapter().getView(1, list.getChildAt(0), list).performClick();
        Activity detail = Backend.next(calendar);
        assertEquals("HDFC Bank - Karol Bagh Branch", text(detail, R.id.txtCompanyName));
        // A detail opened from the calendar hides Resolve.
        assertEquals(View.GONE, detail.findViewById(R.id.btnResolve).getVisibility());
    }
}
