/*
 * Runs the app-open ad through one Robolectric process. The first ad loads at startup, shows as a
 * dialog over MainActivity when the app comes to the foreground, and is replaced by a new load
 * once dismissed. The test then ages the reloaded ad past its limit and checks that the next
 * foreground shows nothing and loads again.
 */
package net.jalvilio.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.time.Duration;

import net.jalvilio.unitconverter.activity.MainActivity;
import net.jalvilio.unitconverter.helper.AppOpenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** ProcessLifecycleOwner is wired once a process: keep this class to one test. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    private static void idle() {
        // Advances the main looper's clock by one second, so posted ad loads and lifecycle
        // callbacks get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void freshAdShowsOnForegroundAndIsReplacedOnceDismissed() {
        AppOpenManager manager = AppOpenManager.instance;
        assertSame(RuntimeEnvironment.getApplication(), manager.application);
        idle();
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);

        // what the host does at a process start: the manifest's initializer wires ProcessLifecycleOwner
        Robolectric.setupContentProvider(InitializationProvider.class, "net.jalvilio.unitconverter.androidx-startup");
        // setup runs create, start and resume, which brings the process to the foreground and
        // shows the loaded ad.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertSame(controller.get(), ((ContextWrapper) ad.getContext()).getBaseContext());
        assertTrue(AppOpenManager.isShowingAd);

        // Dismissal reaches AdContentCallback, which clears the flag and the ad and then loads
        // another.
        ad.dismiss();
        idle();
        assertFalse(AppOpenManager.isShowingAd);
        AppOpenAd second = manager.appOpenAd;
        assertNotNull(second);
        assertNotSame(first, second);

        // an ad over two hours old is not shown at the next foreground, but loaded again
        manager.loadTime -= 3 * 3600 * 1000L;
        // Stopping and restarting the only activity sends the process to the background and back
        // to the foreground.
        controller.pause().stop();
        idle();
        controller.start();
        // The latest dialog is still the dismissed one, so no new ad was shown.
        assertSame(ad, ShadowDialog.getLatestDialog());
        idle();
        assertNotSame(second, manager.appOpenAd);
        assertEquals(controller.get(), manager.currentActivity);
    }
}
