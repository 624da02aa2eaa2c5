/*
 * Exercises leave requests from both sides, the employee's Leave screen and the manager's Leave
 * Management screen, against a backend restarted before each test. Both screens are pagers with
 * four tabbed lists, in the order pending, approved, rejected and cancelled. The tests reach a
 * list through tab, read MLeave rows, open row details through tap and fill list and date dialogs
 * with choose and pickToday. The backend log shows whether a route was called, and cancelElsewhere
 * cancels a leave directly over HTTP to model another device acting first. The last test checks
 * that tab fragments lose their activity once their screens are destroyed while requests fail.
 */
package com.zalrotec.dev.sisa;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Activity.LeaveManagement;
import com.zalrotec.dev.sisa.Activity.LeaveManagementApproval;
import com.zalrotec.dev.sisa.Model.MLeave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    @Before
    public void setUp() throws Exception {
        Backend.restart();
    }

    // the list of the pager's tab i, once its answer is there
    static ListView tab(Activity screen, int i) throws Exception {
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(i).select();
        // The tab's fragment view appears after selection, and its first child is the list. The
        // adapter is set only once that tab's answer arrives, so both waits are needed.
        FragmentPagerAdapter pager = (FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter();
        Backend.await(() -> pager.getItem(i).getView() != null);
        ListView list = (ListView) ((ViewGroup) pager.getItem(i).getView()).getChildAt(0);
        Backend.await(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Rows are backed by MLeave objects; i is the adapter position.
     */
    static MLeave item(ListView list, int i) {
        return (MLeave) list.getAdapter().getItem(i);
    }

    // taps row i of a tab's list and brings up the screen it opens
    static Activity tap(Activity screen, int tab, int i) throws Exception {
        tab(screen, tab).performItemClick(null, i, 0);
        return Backend.next(screen);
    }

    // picks entry i of the list dialog the view opens
    static void choose(Activity screen, int viewId, int i) {
        // Opens the dialog and taps its entry i, passing i as both position and id.
        screen.findViewById(viewId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
    }

    static void pickToday(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * True if any line the server printed since the last restart starts with the route.
     */
    static boolean sent(String route) {
        for (String line : Backend.log)
            if (line.startsWith(route)) return true;
        return false;
    }

    @Test
    public void myLeavesShowEachStatus() throws Exception {
        Activity leaves = Backend.open(Backend.login("ravi@sisa.test", "ravi123"), "Leave");
        assertEquals("Travel home", item(tab(leaves, 0), 0).Reason);
        assertEquals("Family function", item(tab(leaves, 1), 0).Reason);
        assertEquals("Fever", item(tab(leaves, 2), 0).Reason);
        ListView cancelled = tab(leaves, 3);
        assertEquals(0, cancelled.getAdapter().getCount());
        // An empty cancelled list shows its parent's second child, the empty view.
        assertEquals(View.VISIBLE, ((ViewGroup) cancelled.getParent()).getChildAt(1).getVisibility());
    }

    @Test
    public void applyNeedsDatesAndReason() throws Exception {
        Activity leaves = Backend.open(Backend.login("ravi@sisa.test", "ravi123"), "Leave");
        tab(leaves, 0);
        leaves.findViewById(R.id.btnAdd).performClick();
        Activity request = Backend.next(leaves);
        // Only the leave type is chosen, so all three checks fire: two toasts and the reason
        // field's error.
        choose(request, R.id.layoutLeaveType, 0);
        request.findViewById(R.id.btnRequest).performClick();
        assertTrue(ShadowToast.showedToast("Select From Date"));
        assertTrue(ShadowToast.showedToast("Select To Date"));
        assertEquals("Mandatory", ((EditText) request.findViewById(R.id.etReason)).getError());
        assertFalse(request.isFinishing());
        // Nothing is sent while validation fails.
        assertFalse(sent("Leave/LeaveRequestApproveReject"));
    }

    @Test
    public void appliedLeaveShowsUnderPending() throws Exception {
        Activity leaves = Backend.open(Backend.login("ravi@sisa.test", "ravi123"), "Leave");
        ListView pending = tab(leaves, 0);
        leaves.findViewById(R.id.btnAdd).performClick();
        Activity request = Backend.next(leaves);
        choose(request, R.id.layoutLeaveType, 1);
        choose(request, R.id.layoutReliever, 0);
        // from yesterday: reopened, From starts at the date chosen
        Calendar yesterday = Calendar.getInstance();
        // The From date is first set to yesterday, then the From dialog is opened again and
        // confirmed. The value must stay yesterday, which the FromDate check at the end shows.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        request.findViewById(R.id.txtFromDate).performClick();
        DatePickerDialog from = (DatePickerDialog) ShadowDialog.getLatestDialog();
        from.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickToday(request, R.id.txtFromDate);
        pickToday(request, R.id.txtToDate);
        ((EditText) request.findViewById(R.id.etReason)).setText("Wedding");
        request.findViewById(R.id.btnRequest).performClick();
        Backend.await(request::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
        // The list gets a new adapter when it reloads, so identity, not count, shows the refresh
        // has finished.
        Object before = pending.getAdapter();
        shadowOf(leaves).receiveResult(request.getIntent(), Activity.RESULT_OK, null);
        Backend.await(() -> pending.getAdapter() != before);
        // The new leave follows the existing pending one, at position 1.
        MLeave leave = item(pending, 1);
        assertEquals("Wedding", leave.Reason);
        // Type index 1 gave "Sick" and reliever index 0 gave the relief person checked next.
        assertEquals("Sick", leave.LeaveType);
        assertEquals("Meera Iyer", leave.RelevantPerson);
        // The date comes back formatted as dd-MMM-yyyy, for example 05-Mar-2024.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(yesterday.getTime()), leave.FromDate);
    }

    @Test
    public void approvedLeaveCancelledWithReason() throws Exception {
        Activity leaves = Backend.open(Backend.login("ravi@sisa.test", "ravi123"), "Leave");
        Activity detail = tap(leaves, 1, 0);
        // An approved leave offers no request button, only the cancel section.
        assertEquals(View.GONE, detail.findViewById(R.id.btnRequest).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutCancel).getVisibility());
        EditText reason = (EditText) detail.findViewById(R.id.etCancelReason);
        detail.findViewById(R.id.btnCancel).performClick();
        // Cancelling without a reason only sets the field's error.
        assertEquals("Mandatory", reason.getError());
        reason.setText("Plans changed");
        detail.findViewById(R.id.btnCancel).performClick();
        Backend.await(detail::isFinishing);
        // After cancellation the leave is found under the cancelled tab, with its cancel reason
        // and no cancel button.
        Activity cancelled = tap(leaves, 3, 0);
        assertEquals("Family function", text(cancelled, R.id.etReason));
        assertEquals("Plans changed", text(cancelled, R.id.etCancelReason));
        assertEquals(View.GONE, cancelled.findViewById(R.id.btnCancel).getVisibility());
    }

    @Test
    public void managerApprovesAndBalanceGrows() throws Exception {
        Activity home = Backend.login("meera@sisa.test", "meera123");
        Activity approvals = Backend.open(home, "Leave Management");
        ListView pending = tab(approvals, 0);
        assertEquals("Ravi Kumar", item(pending, 0).UserName);
        // Before approval, the first balance entry shows 2 used.
        assertEquals("2", item(pending, 0).leaveCount.get(0).Used);
        Activity approval = tap(approvals, 0, 0);
        approval.findViewById(R.id.btnApprove).performClick();
        Backend.await(approval::isFinishing);
        shadowOf(approvals).receiveResult(approval.getIntent(), Activity.RESULT_OK, null);
        // Handing the result back reloads the pending list, which is empty after the approval.
        Backend.await(() -> pending.getAdapter().getCount() == 0);
        Activity again = Backend.open(home, "Leave Management");
        MLeave leave = item(tab(again, 1), 1);
        assertEquals("Travel home", leave.Reason);
        // After approval, used goes from 2 to 5 and 7 remain available.
        assertEquals("5", leave.leaveCount.get(0).Used);
        assertEquals("7", leave.leaveCount.get(0).Available);
        assertEquals("Fever", item(tab(again, 2), 0).Reason);
    }

    @Test
    public void rejectNeedsRemarkAndEmployeeSeesIt() throws Exception {
        Activity home = Backend.login("meera@sisa.test", "meera123");
        Activity approval = tap(Backend.open(home, "Leave Management"), 0, 0);
        approval.findViewById(R.id.btnReject).performClick();
        // A rejection with no remark stops at the field error and sends nothing.
        assertEquals("Mandatory", ((EditText) approval.findViewById(R.id.etRemark)).getError());
        assertFalse(sent("Leave/LeaveRequestApproveReject"));
        ((EditText) approval.findViewById(R.id.etRemark)).setText("Audit week");
        approval.findViewById(R.id.btnReject).performClick();
        Backend.await(approval::isFinishing);

        // Logging out through the nav menu leads back to the login screen, where the employee
        // signs in.
        shadowOf(home).clickMenuItem(R.id.nav_logout);
        Activity login = Backend.next(home);
        Backend.type(login, R.id.txtUsername, "ravi@sisa.test");
        Backend.type(login, R.id.txtPassword, "ravi123");
        login.findViewById(R.id.btnLogin).performClick();
        // The rejected leave is row 1 of the employee's rejected tab, and its detail shows the
        // manager's remark.
        Activity detail = tap(Backend.open(Backend.next(login), "Leave"), 2, 1);
        assertEquals("Travel home", text(detail, R.id.etReason));
        assertEquals("Audit week", text(detail, R.id.txtRemarks));
    }

    @Test
    public void leaveCancelledMeanwhileCannotBeApproved() throws Exception {
        Activity approval = tap(Backend.open(Backend.login("meera@sisa.test", "meera123"), "Leave Management"), 0, 0);
        cancelElsewhere();
        approval.findViewById(R.id.btnApprove).performClick();
        // The leave was cancelled after the approval screen opened, so the approval is refused
        // with a toast and the screen stays open.
        Backend.await(() -> ShadowToast.showedToast("You can not act on this leave"));
        assertFalse(approval.isFinishing());
    }

    @Test
    public void leaveCancelledMeanwhileShowsWhyNot() throws Exception {
        Activity detail = tap(Backend.open(Backend.login("ravi@sisa.test", "ravi123"), "Leave"), 0, 0);
        cancelElsewhere();
        ((EditText) detail.findViewById(R.id.etCancelReason)).setText("Plans changed");
        detail.findViewById(R.id.btnCancel).performClick();
        // The detail screen was opened while the leave was pending; after the cancel elsewhere,
        // its own cancel is refused.
        Backend.await(() -> ShadowToast.showedToast("This leave can not be cancelled"));
        assertFalse(detail.isFinishing());
    }

    // ravi's pending leave (3) cancelled from another device
    static void cancelElsewhere() throws Exception {
        // Posts a form body to the LeaveCancel route for leave 3, user 101, and expects HTTP 200.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("sisa.port")
                + "/api/Leave/LeaveCancel").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("LeaveId=3&UserId=101&CancelRemark=Not+needed".getBytes());
        }
        assertEquals(200, c.getResponseCode());
    }

    // each tab asks again (as on opening), the backend is gone, and both screens are left before the failures arrive
    @Test
    public void tabsLeftBeforeTheirRequestsFail() throws Exception {
        // The login is done only for its session; the two screens are then built directly rather
        // than through the menu.
        Backend.login("meera@sisa.test", "meera123");
        List<ActivityController<?>> screens = Arrays.asList(Robolectric.buildActivity(LeaveManagement.class).setup(),
                Robolectric.buildActivity(LeaveManagementApproval.class).setup());
        List<Fragment> tabs = new ArrayList<>();
        for (ActivityController<?> screen : screens)
            for (int i = 0; i < 4; i++) {
                tab(screen.get(), i);
                tabs.add(((FragmentPagerAdapter) ((ViewPager) screen.get().findViewById(R.id.viewpager)).getAdapter()).getItem(i));
            }
        // The server is killed, so every new request fails.
        Process backend = (Process) System.getProperties().get("sisa.backend.process");
        backend.destroy();
        backend.waitFor();
        for (Fragment tab : tabs)
            tab.getClass().getMethod("GetLeave").invoke(tab);
        // The 2 seconds of real time let the failed requests end on their network threads. Their
        // answers wait on the main looper, which is not idled until both screens are destroyed.
        Thread.sleep(2000);
        for (ActivityController<?> screen : screens)
            screen.pause().stop().destroy();
        // The queued failures are delivered only now, after destruction, and each fragment must by
        // then have no activity.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tab : tabs)
            assertTrue(tab.getActivity() == null);
    }
}
