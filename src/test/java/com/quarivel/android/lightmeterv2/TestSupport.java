package com.quarivel.android.lightmeterv2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarivel.android.lightmeterv2.util.ValueListManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/** Starts the app as a user does and reads what it shows; shared by the tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the launcher activity. Robolectric makes a new Application for each test, so the
     * value list singleton (which observes that application's database) is made anew too.
     */
    public static ActivityController<MainActivity> start() {
        try {
            // Clears the private static field by reflection. If the field is renamed, every caller
            // fails here instead of reusing a stale instance.
            Field instance = ValueListManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /** Opens a section from the activity's menu. */
    public static Fragment open(MainActivity activity, int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Runs the main looper, with time for Room's background queries and the meters' redraws. */
    public static void idle() {
        // Five rounds of 20 ms of looper time plus 20 ms of real sleep, about 100 ms in all, so
        // results posted from background threads reach the main looper.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and goes on waiting.
                Thread.currentThread().interrupt();
            }
        }
        // Drains whatever the last round posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static void texts(View view, List<String> out) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
