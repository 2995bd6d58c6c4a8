package com.quarivel.android.lightmeterv2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not a test: starts the app in Robolectric, opens the screen named by -Dscreen (manual, sensor,
 * bellows, reciprocity, hardware, preferences), saves target/screen-NAME.png and prints its texts.
 * Run: mvn test -Dtest=ShowScreen -Dscreen=manual -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class ShowScreen {

    @Test
    public void show() throws Exception {
        Map<String, Integer> screens = new HashMap<>();
        screens.put("manual", R.id.section_manual);
        screens.put("sensor", R.id.section_sensor);
        screens.put("bellows", R.id.section_bellows);
        screens.put("reciprocity", R.id.section_reciprocity);
        screens.put("hardware", R.id.section_hardware);
        screens.put("preferences", R.id.section_preferences);
        // Without -Dscreen the manual meter is shown. An unknown name fails before the app starts.
        String name = System.getProperty("screen", "manual");
        if (!screens.containsKey(name)) {
            throw new IllegalArgumentException("screen is one of " + screens.keySet());
        }

        MainActivity activity = TestSupport.start().get();
        TestSupport.open(activity, screens.get(name));

        View root = activity.getWindow().getDecorView();
        // Sized from the decor view, which is laid out for the @Config qualifiers: 411 × 731 dp at
        // xhdpi, about 822 × 1462 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. If target does not exist
        // there, FileOutputStream throws.
        String file = "target/screen-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        List<String> texts = new ArrayList<>();
        // The title lies outside R.id.content, so it is added first.
        texts.add(activity.getTitle().toString());
        TestSupport.texts(activity.findViewById(R.id.content), texts);
        System.out.println("Screen " + name + " saved to " + file + "; it shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }
}
