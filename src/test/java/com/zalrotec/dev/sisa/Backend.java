/*
 * Launches the test backend (sisa.backend.Server) as a separate JVM process and drives Robolectric
 * screens against it. restart ends any server left from the previous test, starts a new one and
 * checks its first output line. It then copies every later output line into the shared log, which
 * tests read to see which routes the app called. await pumps the main looper until a condition
 * holds or 15 seconds pass. next, login, menu, item and open build on await to follow screen
 * changes the way a user would.
 */
package com.zalrotec.dev.sisa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Activity.SplashScrren;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.time.Duration;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Starts a fresh backend replacement (stubs/backend) for each test and waits for the app's answers.
public class Backend {

    /**
     * Written by the reader thread and read by test threads, hence a copy-on-write list. It holds,
     * in order, each line the server printed after its first line, and each restart empties it.
     */
    public static final List<String> log = new CopyOnWriteArrayList<>();

    /**
     * Needs the system properties sisa.classes and sisa.port. Each test's setup calls it so every
     * test starts against a new server.
     */
    public static void restart() throws Exception {
        // The running process is kept in the system properties rather than a field, so the test
        // classes can find it and kill it to simulate a lost connection.
        Process old = (Process) System.getProperties().get("sisa.backend.process");
        if (old != null) {
            old.destroy();
            // Waiting for the exit means the old server is gone before a new one is started with
            // the same sisa.port argument.
            old.waitFor();
        }
        log.clear();
        // The child runs on this test JVM's own java binary. Merging stderr into stdout means a
        // startup failure shows up in the first line read below.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("sisa.classes"), "sisa.backend.Server", System.getProperty("sisa.port"))
                .redirectErrorStream(true).start();
        System.getProperties().put("sisa.backend.process", process);
        // Destroys the server if the test JVM exits while it is still running.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Blocks until the server prints its first line. A null here means the process ended
        // without printing anything.
        String first = reader.readLine();
        assertTrue("backend did not start: " + first, first != null && first.startsWith("SISA backend"));
        // Drains the rest of the output into the log until the stream ends, which happens when the
        // process is destroyed. A read error just ends the loop.
        Thread thread = new Thread(() -> {
            try {
                for (String line; (line = reader.readLine()) != null; )
                    log.add(line);
            } catch (Exception ignored) {
            }
        });
        // Daemon, so a reader blocked on a live server does not keep the test JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    // runs the main looper, its clock going on, until the condition holds (Volley answers arrive there)
    public static void await(BooleanSupplier condition) throws Exception {
        // This is a 15-second wall-clock deadline. Each round advances the looper clock 100 ms and
        // then sleeps 20 ms of real time, so network threads can post their answers. Over one wait
        // the simulated clock can therefore run far ahead of real time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Moving the clock runs delayed posts as well as ready ones, so timers and periodic
            // handlers fire during a wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        // Reached only when the deadline passes without the condition holding.
        throw new AssertionError("condition not met in time");
    }

    // waits for the screen that the given one starts, and brings it up
    public static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so the lambda stores it here. The
        // one-element array lets the lambda assign it.
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        // The screen is built from the started intent itself, so its extras reach the new
        // activity.
        return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                .asSubclass(Activity.class), started[0]).setup().get();
    }

    // from the app's start: splash, login screen, then the screen the login hands over to
    public static Activity login(String user, String password) throws Exception {
        // The splash screen is expected to start the login screen, which next brings up before the
        // credentials are entered.
        return login(next(Robolectric.setupActivity(SplashScrren.class)), user, password);
    }

    public static Activity login(Activity login, String user, String password) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        type(login, R.id.txtUsername, user);
        type(login, R.id.txtPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        // Returns whatever screen the login click starts, usually the home screen.
        return next(login);
    }

    // the home menu's labels, scrolled through as a user would
    public static List<String> menu(Activity home) throws Exception {
        RecyclerView grid = home.findViewById(R.id.grid_items);
        // Waits for the first row, which shows the menu's answer has arrived.
        await(() -> grid.getChildCount() > 0);
        List<String> labels = new ArrayList<>();
        // The adapter count covers every entry, but a RecyclerView binds only visible rows, so
        // item scrolls to each one before its label is read.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            labels.add(((TextView) item(grid, i).findViewById(R.id.txt_menu_item)).getText().toString());
        return labels;
    }

    static View item(RecyclerView grid, int position) throws Exception {
        grid.scrollToPosition(position);
        // After scrolling, the holder exists only once a layout pass has run on the looper.
        await(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    // taps the home menu's entry with that label and brings up the screen it opens
    public static Activity open(Activity home, String label) throws Exception {
        // The label must be in the menu; indexOf gives its adapter position.
        item(home.findViewById(R.id.grid_items), menu(home).indexOf(label)).performClick();
        return next(home);
    }

    /**
     * The id must belong to a TextInputLayout; the text goes into its inner EditText.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(text);
    }
}
