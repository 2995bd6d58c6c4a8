package com.quarivel.android.lightmeterv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.AlarmClock;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quarivel.android.lightmeterv2.fragments.CalculatorReciprocityFragment;
import com.quarivel.android.lightmeterv2.fragments.CalculatorReciprocityFragment.ReciprocityFilm;
import com.quarivel.android.lightmeterv2.models.Shutter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Issue 7: the reciprocity calculator turns a film and a metered time into the corrected time. */
@RunWith(RobolectricTestRunner.class)
public class ReciprocityTest {

    /** The texts of the latest dialog's list. */
    private static List<String> items() {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getItem(i).toString());
        }
        return out;
    }

    private static void pick(String text) {
        // indexOf gives -1 for a text that is not in the list.
        int i = items().indexOf(text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
        TestSupport.idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void filmAndTimeGiveTheCorrectedTime() {
        // A 1 s shutter minimum makes the time list start at 1s, as asserted below.
        LightMeterApplication.getPreferences().edit().putString("shutter_min", "1.0").apply();
        MainActivity activity = TestSupport.start().get();
        TestSupport.open(activity, R.id.section_reciprocity);

        activity.findViewById(R.id.value_film).performClick();
        List<String> sorted = new ArrayList<>(items());
        Collections.sort(sorted);
        // The film list must already come in sorted order.
        assertEquals(sorted, items());
        pick("ADOX HR-50");
        activity.findViewById(R.id.value_time).performClick();
        assertEquals("1s", items().get(0));
        pick("8s");
        // 8 s plus 2/3 stop: 8 × 2^(2/3) ≈ 12.7, shown as 13s, and the stop difference shows as
        // 0.7.
        assertEquals("13s", text(activity, R.id.value_adjusted));
        assertEquals("0.7", text(activity, R.id.value_stops));

        // The choice comes back after a restart.
        activity = TestSupport.start().get();
        // A new activity must show the same film, time and result without any picking.
        TestSupport.open(activity, R.id.section_reciprocity);
        assertEquals("ADOX HR-50", text(activity, R.id.value_film));
        assertEquals("8s", text(activity, R.id.value_time));
        assertEquals("13s", text(activity, R.id.value_adjusted));

        // The timer starts only when an app takes it.
        activity.findViewById(R.id.timer_button).performClick();
        // With no app resolving ACTION_SET_TIMER, the click starts nothing and does not throw.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo clock = new ResolveInfo();
        clock.activityInfo = new ActivityInfo();
        clock.activityInfo.packageName = "clock";
        clock.activityInfo.name = "Timer";
        // Registers an app for the timer intent, so the next click launches it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(AlarmClock.ACTION_SET_TIMER), clock);
        activity.findViewById(R.id.timer_button).performClick();
        Intent timer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_TIMER, timer.getAction());
        // The timer length is the corrected time in whole seconds.
        assertEquals(13, timer.getIntExtra(AlarmClock.EXTRA_LENGTH, -1));
    }

    /** The calculator's film of this name corrects the metered time. */
    @SuppressWarnings("unchecked")
    private static Shutter film(String name, Shutter metered) throws Exception {
        // films is private, so reflection reads the list that a freshly made fragment offers.
        Field field = CalculatorReciprocityFragment.class.getDeclaredField("films");
        field.setAccessible(true);
        for (ReciprocityFilm film : (List<ReciprocityFilm>) field.get(new CalculatorReciprocityFragment())) {
            if (film.getName().equals(name)) {
                return film.getValue(metered);
            }
        }
        // An unknown name fails the test instead of returning null.
        throw new AssertionError(name);
    }

    @Test
    public void filmModels() throws Exception {
        // Tiered: the tier the time reaches, in stops (8 s + 2/3, 30 s + 4/3).
        assertEquals(13, film("ADOX HR-50", new Shutter("8")).getValue(), 0);
        assertEquals(76, film("ADOX HR-50", new Shutter("30")).getValue(), 0);
        // Tiers listed out of order would let 8 s (+2/3) override 10 s (+1): 30 s needs 60 s.
        assertEquals(60, film("ADOX Scala 160", new Shutter("30")).getValue(), 0);
        // Below its first tier a tiered film keeps a sub-second time instead of rounding it to 0.
        assertEquals("1/125", film("ADOX HR-50", new Shutter("1/125")).getHumanReadable());
        // Schwarzschild: (T + 1)^(1/p) - 1.
        assertEquals(11, film("Kodak Ektachrome 100", new Shutter("10")).getValue(), 0);
        // With p = 0.8, (10 + 1)^(1/0.8) − 1 = 11^1.25 − 1 ≈ 19.03, so 19.
        ReciprocityFilm schwarzschild = new CalculatorReciprocityFragment.SchwarzschildReciprocityFilm(0.8) {
            @Override
            public String getName() {
                return "p 0.8";
            }
        };
        assertEquals(19, schwarzschild.getValue(new Shutter("10")).getValue(), 0);
        // Interpolated log-log between the rows {10, 40} and {11, 45}.
        assertEquals(40, film("Lomography Potsdam 100", new Shutter("10")).getValue(), 0);
        // 40 × (45/40)^(ln 1.05 / ln 1.1) ≈ 42.49, so 42.
        assertEquals(42, film("Lomography Potsdam 100", new Shutter("10.5")).getValue(), 0);
        // Past the last row {100, 800} the last segment from {99, 790} goes on.
        assertEquals(1905, film("Lomography Potsdam 100", new Shutter("200")).getValue(), 0);
        // Below the curve start (1 s) the metered time stays.
        Shutter half = new Shutter("1/2");
        // assertSame: below the curve the same Shutter object comes back, not an equal copy.
        assertSame(half, schwarzschild.getValue(half));
        assertSame(half, film("Lomography Potsdam 100", half));
        assertSame(half, film("ADOX CMS 20 II", half));
        assertSame(half, film("Arista Edu Ultra 400", half));
        assertSame(half, film("Holga 400", half));
    }
}
