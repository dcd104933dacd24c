/*
 * Starts the app under Robolectric with native graphics on a 360x640 dp xhdpi screen and saves PNG
 * screenshots of the unit and currency tabs. The androidx startup provider is set up first, as the
 * app process would set it up. Any dialog shown at start is closed before the first shot. The
 * currency shot comes after a wait in real time, so the rate fetch can end. Each shot draws the
 * window's decor view into a bitmap of its own size.
 */
package net.jalvilio.unitconverter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import net.jalvilio.unitconverter.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, as the README says (not part of the test suite): MainActivity
 * with each tab drawn to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static void idle() {
        // Two seconds of looper time, so delayed posts at start also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void screenshot(MainActivity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots on first use, so the stream can open the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect. compress returns false if
            // encoding failed.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        // Runs the androidx startup initializers that the manifest's provider would run. The
        // authority has to match the provider's.
        Robolectric.setupContentProvider(InitializationProvider.class, "net.jalvilio.unitconverter.androidx-startup");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // the stand-in app-open ad shows over the app at start: close it, as a user would
        Dialog ad = ShadowDialog.getLatestDialog();
        // getLatestDialog gives null if no dialog was shown.
        if (ad != null) {
            ad.dismiss();
        }
        idle();
        screenshot(activity, "unit_converter");
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.currency_converter);
        // Twenty rounds of 100 ms real sleep let the background rate fetch finish. Each idle()
        // runs its main-thread callbacks and moves the looper clock two seconds forward, 40 s in
        // all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            idle();
        }
        screenshot(activity, "currency_converter");
    }
}
