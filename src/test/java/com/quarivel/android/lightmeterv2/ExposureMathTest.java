package com.quarivel.android.lightmeterv2;

import static org.junit.Assert.assertEquals;

import com.quarivel.android.lightmeterv2.models.EV;
import com.quarivel.android.lightmeterv2.models.FStop;
import com.quarivel.android.lightmeterv2.models.ISO;
import com.quarivel.android.lightmeterv2.models.Shutter;
import com.quarivel.android.lightmeterv2.util.ValueListManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The exposure equation and the closest bounded values that every meter rests on. */
@RunWith(RobolectricTestRunner.class)
public class ExposureMathTest {

    /**
     * Tolerance for values that should come out exact.
     */
    private static final double D = 1e-9;

    @Before
    public void setUp() {
        // Starts the app so the value lists and preferences have an application to use.
        TestSupport.start();
    }

    @Test
    public void exposureEquationAndItsInverses() {
        Shutter sixtieth = new Shutter("1/60");
        double ev = EV.calc(8, 100, sixtieth);
        // log2(8² × 60) = log2 3840 ≈ 11.907 at ISO 100.
        assertEquals(11.907, ev, 1e-3);
        // twice the ISO is one stop less light needed
        assertEquals(ev - 1, EV.calc(8, 200, sixtieth), D);

        assertEquals(1 / 60.0, Shutter.calcRaw(ev, 100, 8), D);
        assertEquals(1 / 120.0, Shutter.calcUnbounded(ev, 200, 8).getValue(), D);
        assertEquals(8, FStop.calcUnbounded(ev - 1, 200, sixtieth), D);
        assertEquals(200, ISO.calcUnbounded(ev - 1, 8, sixtieth), D);

        // 2.5 × 2¹² = 10240 lux, and 10240 / 10.764 ≈ 951 foot-candles.
        assertEquals(12, EV.luxToEV(10240), D);
        assertEquals(10240, EV.EVtoLux(12));
        assertEquals(951, EV.EVtoFC(12));
        // +1 compensation and a 2-stop ND need 3 stops more exposure
        assertEquals(9, EV.adjustEV(12, 1, 2), D);
    }

    @Test
    public void closestListedValueIsTheNearest() {
        ValueListManager values = ValueListManager.getInstance();
        assertEquals("1/60", values.getClosestBounded(1 / 64.0).getHumanReadable());
        // 1/70 s is nearer to 1/80 than to 1/60 in stops
        assertEquals("1/80", values.getClosestBounded(1 / 70.0).getHumanReadable());
        // The exact time is 64 / 4096 = 1/64 s, rounded to the listed 1/60.
        assertEquals("1/60", Shutter.calc(12, 100, 8).getHumanReadable());
        assertEquals(5.6, ValueListManager.getClosestBounded(5.9, values.getFStops()), D);
        assertEquals(6.3, ValueListManager.getClosestBounded(6.0, values.getFStops()), D);
        assertEquals(8, FStop.calc(12, 100, new Shutter("1/60")), D);
        assertEquals(5.9, ValueListManager.getClosestBounded(5.9, Collections.<Double>emptyList()), D);
    }

    @Test
    public void minAndMaxPreferencesBoundTheLists() {
        LightMeterApplication.getPreferences().edit()
                .putString("iso_min", "100.0").putString("iso_max", "400.0")
                .putString("shutter_max", "0.5").putString("fstop_min", "2.8").commit();
        ValueListManager values = ValueListManager.getInstance();
        // The singleton may hold lists built earlier, and preference changes do not reset them by
        // themselves.
        values.resetValues();
        assertEquals(Arrays.asList(100.0, 125.0, 160.0, 200.0, 250.0, 320.0, 400.0), values.getISOsBounded());
        // The exact ISO is 100 × 3840 / 2⁸ = 1500, so it is limited to the 400 maximum.
        assertEquals(400, ISO.calc(8, 8, new Shutter("1/60")), D);
        // The exact time is 64 / 2⁴ = 4 s; shutter_max 0.5 leaves 1/2 as the nearest.
        assertEquals("1/2", Shutter.calc(4, 100, 8).getHumanReadable());
        // The exact f-number is √(4096 / 2000) ≈ 1.43; fstop_min 2.8 is the nearest left.
        assertEquals(2.8, FStop.calc(12, 100, new Shutter("1/2000")), D);

        // nothing left within the bounds: the exact value is used
        LightMeterApplication.getPreferences().edit().putString("iso_min", "800.0").commit();
        values.resetValues();
        // A minimum of 800 above a maximum of 400 leaves no ISO, so the exact value comes back.
        assertEquals(ISO.calcUnbounded(8, 8, new Shutter("1/60")), ISO.calc(8, 8, new Shutter("1/60")), D);
    }
}
