/*
 * Exercises the dual-service checklist screen (DailyServiceDetail) against the backend that
 * ServicesTest's setup starts. Helpers open the screen from the Today list, select a pager page
 * and fetch a view from that page's fragment. Other helpers simulate camera results for photo
 * fields and read the backend log to learn which routes were called and the stored photo's name.
 * The tests cover the six-page checklist's contents, the rule that a finding needs a reason and a
 * photo, and resolving a complete checklist. They also cover a resolve another device got to
 * first, periodic location posts, page rebuilding, recreation while the camera is in front, and
 * stopping the every-second check.
 */
package com.zalrotec.dev.sisa;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.zalrotec.dev.sisa.Activity.DailyServiceDetail;
import com.zalrotec.dev.sisa.Api.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

    /**
     * Kept so a test can hand the detail screen's result back to the services screen, which then
     * reloads its tabs.
     */
    Activity services;

    @Before
    public void setUp() throws Exception {
        // fresh backend, location permission and GPS on, a camera app
        new ServicesTest().setUp();
    }

    // ravi's dual service from the Today list; its checklist is built once the remark lists are in
    DailyServiceDetail open() throws Exception {
        services = ServicesTest.services();
        DailyServiceDetail d = (DailyServiceDetail) ServicesTest.detail(services, 1003);
        // Until the adapter is set, the pages do not exist, so view and photo must not be called
        // before this returns.
        Backend.await(() -> pager(d).getAdapter() != null);
        return d;
    }

    // the same screen with its controller; offline: the connection lost before it opens
    ActivityController<DailyServiceDetail> controller(boolean offline) throws Exception {
        services = ServicesTest.services();
        ListView today = ServicesTest.tab(services, 0);
        if (offline) {
            // The server is killed after the Today list has loaded but before the detail opens, so
            // every request the detail screen makes fails.
            Process backend = (Process) System.getProperties().get("sisa.backend.process");
            backend.destroy();
            backend.waitFor();
        }
        // The click position is the row of work order 1003 in the Today list.
        today.performItemClick(null, ServicesTest.ids(today).indexOf(1003), 0);
        // Returns the controller rather than the activity, so tests can drive the lifecycle
        // (pause, save, destroy) themselves.
        return Robolectric.buildActivity(DailyServiceDetail.class, shadowOf(services).getNextStartedActivity()).setup();
    }

    static ViewPager pager(Activity d) {
        return (ViewPager) d.findViewById(R.id.viewpager);
    }

    // the view of the checklist page (0-5), that page shown
    static <T extends View> T view(DailyServiceDetail d, int page, int id) {
        // Selecting the page and idling lets the pager create that page's fragment and view.
        // instantiateItem then returns that page's fragment, whose view holds the id.
        pager(d).setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager(d).getAdapter().instantiateItem(pager(d), page)).getView().findViewById(id);
    }

    // taps the photo, lets the camera write a JPEG, waits until the upload is shown and gives the stored photo's name
    static String photo(DailyServiceDetail d, int page, int id) throws Exception {
        ImageView img = view(d, page, id);
        // Counts the Images/ requests before the tap, so shown can tell this photo's upload from
        // earlier ones.
        long fetched = ServicesTest.sent("Images/");
        img.performClick();
        // The tap must start an image-capture intent for a result; otherwise this assertion fails.
        ShadowActivity.IntentForResult shot = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // Writes a 40×30 JPEG as image.jpg in external storage before the result arrives, so the
        // file exists when the screen handles RESULT_OK.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(Environment.getExternalStorageDirectory(), "image.jpg"));
        // The result intent is empty; the photo is picked up from the file just written.
        shadowOf(d).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        return shown(img, fetched);
    }

    // the same through the image picker's camera, which hands the photo's file back
    static String picked(DailyServiceDetail d, int page, int id) throws Exception {
        ImageView img = view(d, page, id);
        long fetched = ServicesTest.sent("Images/");
        img.performClick();
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        // The picker is built from the intent the tap started, and it in turn starts its own
        // camera intent.
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        Intent shot = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG goes into the picker's cache directory, named after the last segment of the
        // output URI the picker gave the camera.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(picker.getCacheDir(), output.getLastPathSegment()));
        shadowOf(picker).receiveResult(shot, Activity.RESULT_OK, new Intent());
        // The picker's own result code and intent are forwarded to the checklist, as the system
        // would pass them back.
        shadowOf(d).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return shown(img, fetched);
    }

    // waits until the upload is shown and gives the stored photo's name
    static String shown(ImageView img, long fetched) throws Exception {
        // Done only when a new Images/ request has been logged and the ImageView shows a Picasso
        // drawable. The class is matched by its simple name.
        Backend.await(() -> ServicesTest.sent("Images/") > fetched && img.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // The name is the text after the route prefix. For example, a log line "Images/x.jpg"
        // gives "x.jpg".
        return last("Images/").substring("Images/".length());
    }

    static String last(String route) {
        // Takes the last matching line. get throws if the route was never logged.
        return Backend.log.stream().filter(l -> l.startsWith(route)).reduce((a, b) -> b).get();
    }

    // the row outlined red as lacking something
    static boolean outlined(View row) {
        // Drawables loaded from the same resource share one constant state, so an equal state
        // means the row's background is card_border.
        return row.getBackground().getConstantState() == row.getResources().getDrawable(R.drawable.card_border).getConstantState();
    }

    static boolean marked(DailyServiceDetail d, int tab) {
        // A visible count badge on a tab marks that page as lacking something.
        return ((TabLayout) d.findViewById(R.id.tabs)).getTabAt(tab).getCustomView().findViewById(R.id.tv_count).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dualServiceOpensChecklistWithUnitAndRemarkLists() throws Exception {
        DailyServiceDetail d = open();
        // The checklist has six pages, pager indexes 0 to 5.
        assertEquals(6, pager(d).getAdapter().getCount());
        assertEquals("ATM Lajpat Nagar", ((TextView) view(d, 0, R.id.txtBankName)).getText().toString());
        assertEquals("21 Ring Road, Lajpat Nagar, New Delhi", ((TextView) view(d, 0, R.id.txtAddress)).getText().toString());
        // These static lists hold the remark choices the server sent; the test checks them in the
        // server's order.
        assertEquals(Arrays.asList("Card slot overlay", "Hidden camera", "Keypad overlay"), DailyServiceDetail.SkimmingDeviceData);
        assertEquals(Arrays.asList("FSS", "Hitachi", "NCR", "Diebold"), DailyServiceDetail.MSPData);
        // Resolve waits for a position fix
        assertFalse(d.findViewById(R.id.txtResolve).isEnabled());
    }

    @Test
    public void findingNeedsReasonAndPhotoAndResolveShowsMissingPage() throws Exception {
        DailyServiceDetail d = open();
        view(d, 2, R.id.switchSignage).performClick();
        // Turning the signage switch shows its photo section, which is hidden until then.
        assertEquals(View.VISIBLE, view(d, 2, R.id.layoutSignage).getVisibility());
        String signage = photo(d, 2, R.id.imgSignage);
        // The stored field is HOST_URL, then Images/, then the name the server logged.
        assertEquals(Api.HOST_URL + "Images/" + signage, DailyServiceDetail.dailyService.SignageImage);
        // skimming device found: its reason from the server's list
        view(d, 2, R.id.switchSkimming).performClick();
        view(d, 2, R.id.drop_Skimming).performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists the server's reasons in order, so index 1 here is the second entry.
        assertEquals("Hidden camera", reasons.getListView().getAdapter().getItem(1));
        reasons.getListView().performItemClick(null, 1, 1);
        // The choice takes effect only once the positive button is pressed; the dropdown then
        // shows it.
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Hidden camera", ((TextView) view(d, 2, R.id.drop_Skimming)).getText().toString());
        // pages 2 and 6 complete, page 3 still lacks the skimming photo
        photo(d, 1, R.id.ImgHOUSEKEEPING);
        photo(d, 5, R.id.imgSelfie);
        pager(d).setCurrentItem(0);
        // Gives a position fix, which Resolve waits for before it is enabled.
        ServicesTest.fix(28.5678, 77.2434);
        d.findViewById(R.id.txtResolve).performClick();
        // Pager index 2 is the third page, the one the comment above calls page 3. Resolve jumps
        // to the first page still lacking something.
        assertEquals(2, pager(d).getCurrentItem());
        assertTrue(marked(d, 2));
        assertFalse(marked(d, 1) || marked(d, 5));
        // A checklist with gaps sends nothing to the resolve route.
        assertEquals(0, ServicesTest.sent("Services/DualServiceResolved"));
    }

    @Test
    public void completeChecklistResolvesService() throws Exception {
        DailyServiceDetail d = open();
        // Each tap flips a switch from its starting state. The post below checks these two fields
        // as false, after a single tap each.
        view(d, 2, R.id.switchFireExtinguisher).performClick();
        view(d, 4, R.id.switchPowerSupply).performClick();
        // the back-room light not in order shows its photo, and in order again hides it
        view(d, 3, R.id.switchBackRoomLight).performClick();
        assertEquals(View.VISIBLE, view(d, 3, R.id.layoutBackRoom).getVisibility());
        picked(d, 3, R.id.imgBackRoomLight);
        // Two taps return the lobby light to in order: its photo section is hidden again, and the
        // post below carries Lobbylight=true.
        view(d, 3, R.id.switchLobbyLight).performClick();
        view(d, 3, R.id.switchLobbyLight).performClick();
        assertEquals(View.GONE, view(d, 3, R.id.layoutLobbyLight).getVisibility());
        String power = photo(d, 4, R.id.imgPowerSupply), house = photo(d, 1, R.id.ImgHOUSEKEEPING), selfie = photo(d, 5, R.id.imgSelfie);
        ServicesTest.fix(28.5678, 77.2434);
        View resolve = d.findViewById(R.id.txtResolve);
        assertTrue(resolve.isEnabled());
        resolve.performClick();
        // A successful resolve finishes the screen with RESULT_OK.
        Backend.await(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        String post = last("Services/DualServiceResolved");
        // Each expected field must appear in the logged post. "SignagePhoto=," means the field was
        // sent empty, with the next separator right after it, since no signage photo was taken.
        for (String answer : new String[]{"WorkOrderSOPID=1003", "IsFireExtinguisher=false", "IsPowerSupply=false", "PowerSupplyPhoto=" + power,
                "Backroomlight=false", "Lobbylight=true",
                "HousekeepingPhoto=" + house, "PhotoName=" + selfie, "IsSignageWorking=true", "SignagePhoto=,", "Latitude=28.5678"})
            assertTrue(answer, post.contains(answer));
        // Handing the result back makes the services screen reload; the service then shows under
        // tab index 3.
        shadowOf(services).receiveResult(d.getIntent(), Activity.RESULT_OK, null);
        assertTrue(ServicesTest.ids(ServicesTest.tab(services, 3)).contains(1003));
    }

    @Test
    public void serviceResolvedElsewhereIsRefused() throws Exception {
        DailyServiceDetail d = open();
        photo(d, 1, R.id.ImgHOUSEKEEPING);
        photo(d, 5, R.id.imgSelfie);
        ServicesTest.fix(28.5678, 77.2434);
        // another device resolves it first
        HttpURLConnection c = (HttpURLConnection) new URL(Api.HOST_URL + "Services/DualServiceResolved").openConnection();
        // Posting straight to the resolve route marks the service as resolved before the screen's
        // own request.
        c.setDoOutput(true);
        c.getOutputStream().write("APIKey=YOUR_API_KEY&WorkOrderSOPID=1003&UserID=101".getBytes());
        assertTrue(new Scanner(c.getInputStream()).nextLine().contains("\"success\":true"));
        d.findViewById(R.id.txtResolve).performClick();
        Backend.await(() -> "Service is already resolved".equals(ShadowToast.getTextOfLatestToast()));
        // A refused resolve leaves the screen open.
        assertFalse(d.isFinishing());
    }

    @Test
    public void sendLocationPostsPositionsAtTheInterval() throws Exception {
        DailyServiceDetail d = open();
        ServicesTest.fix(28.5678, 77.2434);
        // The first tap posts a position at once.
        view(d, 0, R.id.txtSendData).performClick();
        Backend.await(() -> ServicesTest.sent("Services/AddEmployeeUnitTrack") == 1);
        assertTrue(last("Services/AddEmployeeUnitTrack").contains("UserLatitude=28.5678"));
        // Moving the looper clock 30 seconds ahead must trigger exactly one more post, which
        // bounds the interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Backend.await(() -> ServicesTest.sent("Services/AddEmployeeUnitTrack") == 2);
    }

    // a finding with its reason but no photo keeps its row outlined
    @Test
    public void reasonWithoutPhotoKeepsItsRowOutlined() throws Exception {
        DailyServiceDetail d = open();
        // Each pair is a switch on page index 5 and its reason field. Both findings get a reason
        // but no photo.
        for (int[] item : new int[][]{{R.id.switchDamages, R.id.etResasonAnyDamages}, {R.id.switchOther, R.id.etResasonOther}}) {
            view(d, 5, item[0]).performClick();
            EditText reason = view(d, 5, item[1]);
            reason.requestFocus();
            reason.setText("Glass cracked");
        }
        // ATM not working, its reason chosen
        view(d, 1, R.id.switchAtmWorking).performClick();
        view(d, 1, R.id.drop_AtmWorking).performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 0 is the first reason in the list, checked below as "Out of cash".
        reasons.getListView().performItemClick(null, 0, 0);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Out of cash", ((TextView) view(d, 1, R.id.drop_AtmWorking)).getText().toString());
        d.findViewById(R.id.txtResolve).performClick();
        // All three findings have a reason but no photo, so all three rows are outlined.
        assertTrue(outlined(view(d, 5, R.id.LinANYDAMAGES)) && outlined(view(d, 5, R.id.LinOther)) && outlined(view(d, 1, R.id.LinATMWORKING)));
        // A row the test left untouched is not outlined.
        assertFalse(outlined(view(d, 1, R.id.LinACWORKING1)));
    }

    // a page built again (as the pager does for a page it let go) shows the photos uploaded before
    @Test
    public void pageBuiltAgainShowsUploadedPhotos() throws Exception {
        DailyServiceDetail d = open();
        for (int[] shot : new int[][]{{1, R.id.ImgHOUSEKEEPING}, {5, R.id.imgSelfie}}) {
            photo(d, shot[0], shot[1]);
            // Detaching and attaching with commitNow rebuilds the page's view at once, as the
            // pager does when a page comes back.
            Fragment page = (Fragment) pager(d).getAdapter().instantiateItem(pager(d), shot[0]);
            d.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            d.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            ImageView img = page.getView().findViewById(shot[1]);
            // The rebuilt ImageView must show the earlier upload again through Picasso.
            Backend.await(() -> img.getDrawable() != null && img.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        }
    }

    // the app's process ends while the camera app is in front and the screen is restored: the photo still reaches its page
    @Test
    public void photoTakenWhileScreenRecreatedIsUploaded() throws Exception {
        ActivityController<DailyServiceDetail> c = controller(false);
        // Each entry is {page, switch to turn first or 0 for none, photo view}.
        for (int[] shot : new int[][]{{1, 0, R.id.ImgHOUSEKEEPING}, {2, R.id.switchSignage, R.id.imgSignage}, {4, R.id.switchPowerSupply, R.id.imgPowerSupply}, {5, 0, R.id.imgSelfie}}) {
            DailyServiceDetail d = c.get();
            Backend.await(() -> pager(d).getAdapter() != null);
            if (shot[1] != 0)
                view(d, shot[0], shot[1]).performClick();
            view(d, shot[0], shot[2]).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(d).getNextStartedActivityForResult();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(Environment.getExternalStorageDirectory(), "image.jpg"));
            // Counted after the file is written and before the recreation, so only this photo's
            // upload counts.
            long fetched = ServicesTest.sent("Images/");
            Bundle saved = new Bundle();
            // Saves the state and destroys the screen while the camera is in front, then rebuilds
            // the screen from that bundle.
            c.pause().stop().saveInstanceState(saved).destroy();
            c = Robolectric.buildActivity(DailyServiceDetail.class, d.getIntent()).setup(saved);
            // The camera's result reaches the new instance under the original request code, so the
            // restored screen must still know which photo was asked for.
            shadowOf(c.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, new Intent());
            DailyServiceDetail again = c.get();
            Backend.await(() -> pager(again).getAdapter() != null);
            // The controller now holds the recreated screen, so the next entry starts from it.
            shown(view(again, shot[0], shot[2]), fetched);
        }
    }

    // GPS switched off before the checklist's lists came in (no connection); closing stops the every-second check
    @Test
    public void gpsSwitchedBeforeListsAndClosedScreenLeavesNoChecks() throws Exception {
        ActivityController<DailyServiceDetail> c = controller(true);
        // Turns GPS off before any lists have arrived, since the connection was lost before the
        // screen opened.
        shadowOf(ServicesTest.locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the screen's private handler by reflection to look at its queue after the screen
        // is destroyed.
        Handler checks = ReflectionHelpers.getField(c.get(), "devOptionsHandler");
        c.pause().stop().destroy();
        // No message with what 0 may be left queued once the screen is gone.
        assertFalse(checks.hasMessages(0));
    }
}
