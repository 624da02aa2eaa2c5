/*
 * Robolectric tests of the account flows: the splash screen's routing, login, forgotten and
 * changed passwords, the home menus, logout, the developer-options warning and the background
 * tracking service. Each test restarts Backend, then sets up state through helpers that store a
 * session, grant permissions, switch developer settings or deliver a GPS fix. Assertions read the
 * screens, toasts, dialogs and the default shared preferences. They also read Backend.log, whose
 * entries are matched by the route they begin with and by "Key=value" fields they contain.
 * Conditions that depend on server replies are polled with Backend.await instead of asserted at
 * once.
 */
package com.zalrotec.dev.sisa;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Activity.ChangePassword;
import com.zalrotec.dev.sisa.Activity.DeveloperModaActivity;
import com.zalrotec.dev.sisa.Activity.HomeScreen;
import com.zalrotec.dev.sisa.Activity.LoginActivity;
import com.zalrotec.dev.sisa.Activity.SplashScrren;
import com.zalrotec.dev.sisa.Service.BackgroundTrackingDemo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The Robolectric application, used to grant permissions, write settings, change package info
     * and inspect started and stopped services.
     */
    android.app.Application app;
    /**
     * The app's session store; a "User" of 0, the default passed to getInt, is how these tests
     * recognise that no one is logged in.
     */
    SharedPreferences pref;

    /**
     * Robolectric supplies a new application for each test, so the application and its preferences
     * are fetched again every time.
     */
    @Before
    public void setUp() throws Exception {
        Backend.restart();
        app = RuntimeEnvironment.getApplication();
        pref = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * The toolbar's items appear after the activity is set up, so this polls until the menu is not
     * empty before handing it out for findItem.
     */
    Menu options(Activity home) throws Exception {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        Backend.await(() -> toolbar.getMenu().size() > 0);
        return toolbar.getMenu();
    }

    /**
     * Reads the error set on the EditText inside the TextInputLayout, and returns null when none
     * is set so assertEquals can compare it with a string.
     */
    String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getEditText().getError();
        return error == null ? null : error.toString();
    }

    /**
     * Simulates an earlier login: both permissions are granted so the splash need not ask, and
     * commit writes the id synchronously before any activity starts.
     */
    void storeUser(int id) {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        pref.edit().putInt("User", id).putString("Name", "Stored").commit();
    }

    /**
     * Writes the flag to both the Global and the Secure table, 1 for on and 0 for off, so the app
     * sees the same value whichever table it reads.
     */
    void developerOptions(int on) {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, on);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, on);
    }

    /**
     * Enables the GPS provider and delivers one fix stamped with the current time; the latitude
     * 19.076 is what the mock-location and tracking assertions search the log for.
     */
    Location fix() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(19.076);
        location.setLongitude(72.8777);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        return location;
    }

    @Test
    public void startWithoutUserShowsVersionAsksPermissionsAndOpensLogin() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashScrren.class);
        assertEquals("V 1.0", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
        assertTrue(Backend.next(splash) instanceof LoginActivity);
        assertTrue(shadowOf(splash).getLastRequestedPermission().requestedPermissions.length > 0);
    }

    @Test
    public void startWithStoredUserPostsDeviceAndOpensHomeWithMenu() throws Exception {
        storeUser(201);
        Activity home = Backend.next(Robolectric.setupActivity(SplashScrren.class));
        assertTrue(home instanceof HomeScreen);
        assertTrue(Backend.menu(home).contains("Leave Management"));
        assertTrue(Backend.log.stream().anyMatch(l -> l.startsWith("Account/ManageAppLoginLog") && l.contains("UserId=201")));
    }

    @Test
    public void startWithUnknownStoredUserLeavesSplash() throws Exception {
        storeUser(999);
        assertTrue(Backend.next(Robolectric.setupActivity(SplashScrren.class)) instanceof HomeScreen);
    }

    @Test
    public void startWithInactiveUserShowsInactiveAlert() throws Exception {
        storeUser(102);
        Robolectric.setupActivity(SplashScrren.class);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.textActiveHeader),
                ((TextView) alert.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void startWithOutdatedVersionShowsUpdateAlert() throws Exception {
        storeUser(101);
        // older than seed.json's MinAppVersion 1.0
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        Robolectric.setupActivity(SplashScrren.class);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.textVersionHeader),
                ((TextView) alert.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void loginAsksPhonePermissionThenNeedsUsernameAndPassword() throws Exception {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals(android.Manifest.permission.READ_PHONE_STATE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Mandatory", ((TextInputLayout) login.findViewById(R.id.txtUsername)).getError().toString());
        assertEquals("Mandatory", ((TextInputLayout) login.findViewById(R.id.txtPassword)).getError().toString());
        // The real-time pause gives any request that might have started time to reach Backend, so
        // an empty log shows none was sent.
        Thread.sleep(300);
        assertTrue(Backend.log.isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        Backend.type(login, R.id.txtUsername, "ravi@sisa.test");
        Backend.type(login, R.id.txtPassword, "nope");
        login.findViewById(R.id.btnLogin).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pref.getInt("User", 0));
    }

    @Test
    public void loginStoresSessionAndShowsRoleMenu() throws Exception {
        Activity home = Backend.login("ravi@sisa.test", "ravi123");
        assertTrue(home instanceof HomeScreen);
        assertEquals(101, pref.getInt("User", 0));
        assertEquals("Ravi Kumar", pref.getString("Name", ""));
        assertEquals("FieldOfficer", pref.getString("Role", ""));
        assertEquals(60, pref.getInt("GpsTrackTimeInterval", 0));
        assertEquals(30, pref.getInt("SOPResolveTrackTimeInterval", 0));
        List<String> menu = Backend.menu(home);
        assertEquals(java.util.Arrays.asList("Dashboard", "Services", "Attendance", "Leave", "On Duty", "Calendar"), menu);

        // Clearing the preferences drops Ravi's session so the second login starts from none;
        // Meera's role adds the management entries.
        pref.edit().clear().commit();
        assertTrue(Backend.menu(Backend.login("meera@sisa.test", "meera123")).containsAll(
                java.util.Arrays.asList("Leave Management", "On Duty management")));
    }

    @Test
    public void forgotPasswordGivesTemporaryPasswordThatLeadsToChangePassword() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.txtForgotPassword).performClick();
        Activity forgot = Backend.next(login);
        forgot.findViewById(R.id.btnSave).performClick();
        assertEquals("Mandatory", error(forgot, R.id.txtUsername));

        Backend.type(forgot, R.id.txtUsername, "nobody@sisa.test");
        forgot.findViewById(R.id.btnSave).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        // An unknown user keeps the screen open so the name can be corrected.
        assertFalse(forgot.isFinishing());

        Backend.type(forgot, R.id.txtUsername, "ravi@sisa.test");
        forgot.findViewById(R.id.btnSave).performClick();
        Backend.await(forgot::isFinishing);
        // Takes the run of non-space characters between "password is " and a period, so "...
        // password is Ab12cd." gives "Ab12cd"; logging in with it opens ChangePassword.
        Matcher temp = Pattern.compile("password is (\\S+)\\.").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(temp.find());
        assertTrue(Backend.login(login, "ravi@sisa.test", temp.group(1)) instanceof ChangePassword);
    }

    @Test
    public void changePasswordEndsSessionAndOnlyNewPasswordLogsIn() throws Exception {
        // With "Temp" set to 1, the login ends on the screen with old, new and confirm password
        // fields.
        pref.edit().putInt("Temp", 1).commit();
        Activity change = Backend.login(Robolectric.setupActivity(LoginActivity.class), "ravi@sisa.test", "ravi123");
        Backend.type(change, R.id.txtOldPassword, "ravi123");
        Backend.type(change, R.id.txtPassword, "fresh1");
        Backend.type(change, R.id.txtConfirmPassword, "fresh2");
        change.findViewById(R.id.btnSave).performClick();
        // Different new and confirm values stop the save with a toast.
        assertEquals("Password is not match", ShadowToast.getTextOfLatestToast());

        Backend.type(change, R.id.txtConfirmPassword, "fresh1");
        // editing the new password after a match hides the match again
        Backend.type(change, R.id.txtPassword, "fresh3");
        assertEquals(android.view.View.GONE, change.findViewById(R.id.img_confirm).getVisibility());
        Backend.type(change, R.id.txtPassword, "fresh1");
        change.findViewById(R.id.btnSave).performClick();
        // A successful change finishes the screen and resets both "User" and "Temp" to 0, ending
        // the session.
        Backend.await(change::isFinishing);
        assertEquals(0, pref.getInt("User", 0));
        assertEquals(0, pref.getInt("Temp", 0));

        Activity login = Robolectric.setupActivity(LoginActivity.class);
        Backend.type(login, R.id.txtUsername, "ravi@sisa.test");
        Backend.type(login, R.id.txtPassword, "ravi123");
        login.findViewById(R.id.btnLogin).performClick();
        // The old password now draws the server's rejection, and only the new one reaches home.
        Backend.await(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.login("ravi@sisa.test", "fresh1") instanceof HomeScreen);
    }

    @Test
    public void homeOverflowShowsNameAndSettingsChoices() throws Exception {
        Activity home = Backend.login("ravi@sisa.test", "ravi123");
        Menu menu = options(home);
        assertEquals("Ravi Kumar", menu.findItem(R.id.overflow).getSubMenu().findItem(R.id.nav_username).getTitle().toString());
        home.onOptionsItemSelected(menu.findItem(R.id.nav_settings));
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, settings.getListView().getAdapter().getCount());
        assertEquals("Quick Support", settings.getListView().getAdapter().getItem(3).toString());
    }

    @Test
    public void logoutClearsSessionStopsTrackingAndOpensLogin() throws Exception {
        Activity home = Backend.login("ravi@sisa.test", "ravi123");
        // Consumes the start that login recorded and checks that it is the tracking service.
        Intent tracking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackgroundTrackingDemo.class.getName(), tracking.getComponent().getClassName());
        // Robolectric keeps no list of running services: report the started one as Android would
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BackgroundTrackingDemo.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        // Logout returns to login with a toast, resets "User" and stops the tracking service that
        // was reported as running.
        home.onOptionsItemSelected(options(home).findItem(R.id.nav_logout));
        assertTrue(Backend.next(home) instanceof LoginActivity);
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pref.getInt("User", 0));
        assertEquals(BackgroundTrackingDemo.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void developerOptionsSendStoredUserToWarningThatPostsPositionOnce() throws Exception {
        storeUser(101);
        developerOptions(1);
        Activity warning = Backend.next(Robolectric.setupActivity(SplashScrren.class));
        assertTrue(warning instanceof DeveloperModaActivity);
        fix();
        // The first fix leads to a mock-location post. A second fix and three more seconds of
        // main-looper time must not add another post with that latitude, so the count stays 1.
        Backend.await(() -> Backend.log.stream().anyMatch(l -> l.startsWith("Account/AddMockLocationDetail")));
        Button button = warning.findViewById(R.id.btnSettings);
        assertEquals("Go To Settings", button.getText().toString());
        fix();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, Backend.log.stream().filter(l -> l.contains("Latitude=19.076") && l.startsWith("Account/AddMockLocationDetail")).count());

        // Turning the options off is noticed while the screen is open, and because the user came
        // from the splash, the button offers home.
        developerOptions(0);
        Backend.await(() -> button.getText().toString().equals("Go To Home"));
    }

    @Test
    public void developerOptionsStopLoginUntilTheyAreOff() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        developerOptions(1);
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.btnLogin).performClick();
        Activity warning = Backend.next(login);
        assertTrue(warning instanceof DeveloperModaActivity);
        developerOptions(0);
        Button button = warning.findViewById(R.id.btnSettings);
        Backend.await(() -> button.getText().toString().equals("Go To Login"));
    }

    @Test
    public void developerOptionsWarningStopsCheckingOnceDestroyed() throws Exception {
        // The warning is built with the "Tag" extra set to "Login", as when opened from login.
        // After destroy, three seconds of looper time must log nothing under the screen's log tag.
        Robolectric.buildActivity(DeveloperModaActivity.class, new Intent().putExtra("Tag", "Login")).setup().destroy();
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowLog.getLogsForTag(":::===::").isEmpty());
    }

    @Test
    public void trackingServicePostsPositionsAtConfiguredInterval() throws Exception {
        Backend.login("ravi@sisa.test", "ravi123");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The intent that login started is replayed into a newly created service, with flags 0 and
        // start id 1.
        Robolectric.buildService(BackgroundTrackingDemo.class, started).create().startCommand(0, 1);
        // no fix yet: nothing is posted
        Thread.sleep(300);
        assertFalse(Backend.log.stream().anyMatch(l -> l.startsWith("GPSTracking/")));
        fix();
        // Ravi's GpsTrackTimeInterval is 60 s: 60 s after the fix gives the first post, 59 s more
        // still leaves one, and the 1 s after that, 120 s in, gives the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Backend.await(() -> tracks() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        Thread.sleep(300);
        assertEquals(1, tracks());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backend.await(() -> tracks() == 2);
    }

    /**
     * Counts only tracking posts that carry user 101 and the fix's latitude, ignoring any other
     * tracking entries.
     */
    long tracks() {
        return Backend.log.stream().filter(l -> l.startsWith("GPSTracking/AddGPSTrackingDetail")
                && l.contains("UserId=101") && l.contains("Latitude=19.076")).count();
    }
}
