/*
 * Robolectric tests of the employee's and the manager's on-duty screens, run against a backend
 * restarted before each test. The helpers select a tab and wait for its list, read a row's text,
 * open a row's detail screen, and check the request log (Backend.log) for a route. Judging by the
 * assertions, the employee's tabs 0 to 3 hold pending, approved, rejected and cancelled requests,
 * and the manager's tabs 0 and 1 hold pending and decided ones. A child screen finishes with
 * RESULT_OK, and the test passes that result back to its list screen with receiveResult, which
 * makes the list reload.
 */
package com.zalrotec.dev.sisa;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Activity.OnDuty;
import com.zalrotec.dev.sisa.Activity.OnDutyManagement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnDutyTest {

    @Before
    public void setUp() throws Exception {
        // Every test expects the same starting data (one employee request in each of the first
        // three tabs), so the backend is restarted before each one.
        Backend.restart();
    }

    // selects the tab and waits for its list to be filled from the server
    static ListView tab(Activity screen, int index) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(index).select();
        // The page's fragment is found through the pager's adapter. Selecting the tab alone does
        // not show that its list has been loaded.
        Fragment f = ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(index);
        // Waits until the fragment has a view and the ListView that is its first child has an
        // adapter, which is set once the server's answer is in.
        Backend.await(() -> f.getView() != null && ((ListView) ((ViewGroup) f.getView()).getChildAt(0)).getAdapter() != null);
        // The list is the first child of the page's root view; its parent also holds btnAdd and
        // imgNoRecords, which the tests reach through getParent().
        return (ListView) ((ViewGroup) f.getView()).getChildAt(0);
    }

    static String text(ListView list, int position, int id) {
        // Builds a new row view from the adapter (no view to reuse), so the text can be read
        // whether or not the row is laid out on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static Activity open(ListView list, Activity screen, int position) throws Exception {
        // Only the position matters to the list's item-click handling here, so the clicked view is
        // null and the id is 0.
        list.performItemClick(null, position, 0);
        return Backend.next(screen);
    }

    static boolean sent(String route) {
        // Matches by prefix, so a request to the route counts whatever its parameters. The tests
        // use it negatively, to show that a failed check sends nothing.
        return Backend.log.stream().anyMatch(l -> l.startsWith(route));
    }

    @Test
    public void myTabsShowRequestsByStatus() throws Exception {
        Activity onDuty = Backend.open(Backend.login("ravi@sisa.test", "ravi123"), "On Duty");
        String[] reasons = {"Branch training", "Client site audit", "Vendor meeting"};
        for (int i = 0; i < 3; i++) {
            ListView list = tab(onDuty, i);
            assertEquals(1, list.getAdapter().getCount());
            // The reasons are in tab order: pending, approved, rejected.
            assertEquals(reasons[i], text(list, 0, R.id.itemtxtReason));
        }
        ListView cancelled = tab(onDuty, 3);
        assertEquals(0, cancelled.getAdapter().getCount());
        // An empty tab shows the no-records image that sits next to its list.
        assertEquals(View.VISIBLE, ((View) cancelled.getParent()).findViewById(R.id.imgNoRecords).getVisibility());
        // a rejected request opens read-only with the manager's remark and no Cancel
        Activity detail = open(tab(onDuty, 2), onDuty, 0);
        assertEquals("Not needed", ((TextView) detail.findViewById(R.id.txtRemarks)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.layoutCancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnRequest).getVisibility());
    }

    @Test
    public void requestNeedsDatesAndReasonThenShowsUnderPending() throws Exception {
        Activity onDuty = Backend.open(Backend.login("ravi@sisa.test", "ravi123"), "On Duty");
        ListView pending = tab(onDuty, 0);
        ((View) pending.getParent()).findViewById(R.id.btnAdd).performClick();
        Activity request = Backend.next(onDuty);

        // Pressing Request with nothing filled in shows a toast about the missing To date, puts an
        // error on the reason field and sends nothing.
        request.findViewById(R.id.btnRequest).performClick();
        assertEquals("Select To Date", ShadowToast.getTextOfLatestToast());
        assertEquals("Mandatory", ((EditText) request.findViewById(R.id.etReason)).getError().toString());
        assertFalse(sent("OnDuty/OnDutyRequestApproveReject"));

        for (int id : new int[]{R.id.txtFromDate, R.id.txtToDate}) {
            request.findViewById(id).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Month 0 is January, so the From date becomes 14 January 2030 and the To date 15
            // January 2030, shown as "15-Jan-2030".
            picker.updateDate(2030, 0, id == R.id.txtFromDate ? 14 : 15);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the main looper so that the date-set callback updates the text view before the
            // next pick.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("15-Jan-2030", ((TextView) request.findViewById(R.id.txtToDate)).getText().toString());
        ((EditText) request.findViewById(R.id.etReason)).setText("Customer visit");
        request.findViewById(R.id.btnRequest).performClick();
        Backend.await(request::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());

        // Hands the request screen's result to the list screen. The pending tab then reloads from
        // one row to two, with the new request at position 1.
        shadowOf(onDuty).receiveResult(request.getIntent(), Activity.RESULT_OK, null);
        Backend.await(() -> pending.getAdapter().getCount() == 2);
        assertEquals("14-Jan-2030 To 15-Jan-2030", text(pending, 1, R.id.itemtxtfromDate));
    }

    @Test
    public void cancellingAnApprovedRequestNeedsReasonThenShowsUnderCancelled() throws Exception {
        Activity onDuty = Backend.open(Backend.login("ravi@sisa.test", "ravi123"), "On Duty");
        Activity detail = open(tab(onDuty, 1), onDuty, 0);
        // On an approved request the original reason is read-only; only the cancel section can be
        // edited.
        assertFalse(detail.findViewById(R.id.etReason).isFocusable());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutCancel).getVisibility());

        detail.findViewById(R.id.btnCancel).performClick();
        assertEquals("Mandatory", ((EditText) detail.findViewById(R.id.etCancelReason)).getError().toString());
        assertFalse(sent("OnDuty/OnDutyCancel"));

        ((EditText) detail.findViewById(R.id.etCancelReason)).setText("Audit postponed");
        detail.findViewById(R.id.btnCancel).performClick();
        Backend.await(detail::isFinishing);
        assertEquals("On duty request cancelled successfully", ShadowToast.getTextOfLatestToast());

        ListView cancelled = tab(onDuty, 3);
        assertEquals(1, cancelled.getAdapter().getCount());
        // The request cancelled here is the one that was under Approved (tab 1).
        assertEquals("Client site audit", text(cancelled, 0, R.id.itemtxtReason));
    }

    @Test
    public void managerApprovesAndEmployeeSeesIt() throws Exception {
        // Signs in as the manager, whose pending tab holds the employee's single request.
        Activity manage = Backend.open(Backend.login("meera@sisa.test", "meera123"), "On Duty management");
        ListView pending = tab(manage, 0);
        assertEquals(1, pending.getAdapter().getCount());
        assertEquals("Ravi Kumar", text(pending, 0, R.id.itemtxtRequestedBy));

        Activity approval = open(pending, manage, 0);
        assertEquals("Ravi Kumar", ((TextView) approval.findViewById(R.id.txtUserName)).getText().toString());
        // Reject needs a remark, but Approve (below) goes through with the remark field left
        // empty.
        approval.findViewById(R.id.btnReject).performClick();
        assertEquals("Mandatory", ((EditText) approval.findViewById(R.id.etRemark)).getError().toString());
        assertFalse(sent("OnDuty/OnDutyRequestApproveReject"));

        approval.findViewById(R.id.btnApprove).performClick();
        Backend.await(approval::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(approval).getResultCode());
        shadowOf(manage).receiveResult(approval.getIntent(), Activity.RESULT_OK, null);
        Backend.await(() -> pending.getAdapter().getCount() == 0);

        // Clears the app's default shared preferences before signing in as the employee on the
        // same app.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        Activity onDuty = Backend.open(Backend.login("ravi@sisa.test", "ravi123"), "On Duty");
        assertEquals(0, tab(onDuty, 0).getAdapter().getCount());
        // After the approval, the employee's pending request has moved to Approved, which now
        // holds two.
        assertEquals(2, tab(onDuty, 1).getAdapter().getCount());
    }

    @Test
    public void decidedRequestOffersNoApproval() throws Exception {
        Activity manage = Backend.open(Backend.login("meera@sisa.test", "meera123"), "On Duty management");
        Activity approval = open(tab(manage, 1), manage, 0);
        assertEquals(View.GONE, approval.findViewById(R.id.layoutButtons).getVisibility());
        // A decided request shows its remark, and its approve and reject buttons are hidden.
        assertEquals("Ok", ((EditText) approval.findViewById(R.id.etRemark)).getText().toString());
    }

    @Test
    public void leavingBeforeAFailedLoadIsAnsweredDoesNotCrash() throws Exception {
        // Stops the backend process and waits for it to exit, so every request from here on fails
        // with no connection.
        Process backend = (Process) System.getProperties().get("sisa.backend.process");
        backend.destroy();
        backend.waitFor();
        for (Class<? extends Activity> screen : new Class[]{OnDuty.class, OnDutyManagement.class}) {
            // setup() takes the screen to resumed without signing in first, so each tab's load is
            // what hits the dead backend.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            ViewPager pager = controller.get().findViewById(R.id.viewpager);
            pager.setCurrentItem(3, false); // loads the last two tabs
            pager.setCurrentItem(0, false); // loads the first two again
            controller.destroy(); // before the no-connection answers arrive
        }
        // The test passes only if the failed answers arrive after destroy without throwing, and no
        // dialog they open is left showing.
        Backend.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
