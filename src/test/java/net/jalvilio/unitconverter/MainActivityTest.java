/*
 * Walks MainActivity's bottom navigation and options menu in one test. The unit tab comes first,
 * and the currency item swaps the fragment in the container. The settings item starts
 * SettingsActivity instead of swapping a fragment and leaves the currency tab selected. The
 * other-apps menu item starts a view intent for the URL in the app's resources.
 */
package net.jalvilio.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.converter.ConverterActivity;
import app.converter.ConverterFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.jalvilio.unitconverter.activity.MainActivity;
import net.jalvilio.unitconverter.activity.SettingsActivity;
import net.jalvilio.unitconverter.app.UnitConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAndEachTabShowsItsScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnitConverter);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the pending fragment transaction, so the container holds the first tab's fragment
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof ConverterFragment);

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.currency_converter);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof ConverterActivity);

        navigation.setSelectedItemId(R.id.settings);
        // Robolectric records started activities instead of launching them, and this takes the
        // latest intent off that record.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings item is not kept as the selection.
        assertEquals(R.id.currency_converter, navigation.getSelectedItemId());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_other_apps));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.url_other_apps), view.getDataString());
    }

    /**
     * Gives whichever fragment the tab switch last put in the container.
     */
    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
