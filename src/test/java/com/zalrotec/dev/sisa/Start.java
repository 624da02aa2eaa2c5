/*
 * Runs the app's launcher activity under Robolectric and prints the visible text of each screen it
 * reaches. start() keeps the current activity in the screen field and prints it with show(), then
 * replaces it with whatever Backend.next returns for it. When sisa.user is set, it fills both
 * login fields, grants READ_PHONE_STATE and clicks login before the last print.
 */
package com.zalrotec.dev.sisa;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrotec.dev.sisa.Activity.SplashScrren;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;


// The program's start: `mvn test -Dtest=Start` runs the launcher activity in Robolectric against the
// backend replacement and prints each screen it hands over to (-Dsisa.user and -Dsisa.password log in).
@RunWith(RobolectricTestRunner.class)
public class Start {

    Activity screen;

    @Test
    public void start() throws Exception {
        Backend.restart();
        screen = Robolectric.setupActivity(SplashScrren.class);
        show();
        screen = Backend.next(screen);
        show();
        String user = System.getProperty("sisa.user");
        if (user != null) {
            Backend.type(screen, R.id.txtUsername, user);
            // When sisa.password is not set, an empty password is typed.
            Backend.type(screen, R.id.txtPassword, System.getProperty("sisa.password", ""));
            // Granted before the click, so if the login handler checks READ_PHONE_STATE it finds
            // the permission already held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
            screen.findViewById(R.id.btnLogin).performClick();
            screen = Backend.next(screen);
            show();
        }
    }

    void show() {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    void print(View view, String indent) {
        // A view that is INVISIBLE or GONE stops the walk for its whole subtree. Every child gets
        // the same indent, so the output lists the texts flat, in layout order.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // A TextView with empty text prints nothing. An input layout with a hint prints the hint
        // in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText());
        else if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null)
            System.out.println(indent + "[" + ((TextInputLayout) view).getHint() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
    }
}
