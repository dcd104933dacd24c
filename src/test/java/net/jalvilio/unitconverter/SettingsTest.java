/*
 * Runs the settings flow end to end. It checks the unit tab's default number formatting, opens
 * SettingsActivity from the intent the settings tab started, and changes decimals and separators.
 * It checks the share chooser and the back animation, then brings MainActivity back to see the new
 * format applied. It ends by toggling the theme switch and checking that the recreated activity
 * keeps the tab's result. The same preferences are read by both activities, so the order of steps
 * matters.
 */
package net.jalvilio.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import app.converter.ConverterFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import net.jalvilio.unitconverter.activity.MainActivity;
import net.jalvilio.unitconverter.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void settingsChangeTheUnitTabShareAndTheme() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ConverterFragment converter = (ConverterFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        converter.inputField.setText("12345.678");
        // The defaults checked below apply here: 4 decimals, '.' for decimals and ',' for groups.
        assertEquals("1,234.5678", converter.outputField.getText().toString());

        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.settings);
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        // MainActivity is paused and stopped as if covered by settings, so the later restart runs
        // the same lifecycle as coming back to it.
        main.pause().stop();
        // Built from the intent the tab started, so the activity gets the same extras as on a
        // device.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        idle();
        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        ListPreference decimals = settings.findPreference("number_decimals");
        ListPreference decimalSeparator = settings.findPreference("decimal_separator");
        ListPreference groupSeparator = settings.findPreference("group_separator");
        assertEquals("4", decimals.getValue());
        assertEquals(".", decimalSeparator.getValue());
        assertEquals(",", groupSeparator.getValue());
        assertEquals("1.7", settings.findPreference("version").getSummary().toString());

        // These writes go to the shared preferences that MainActivity reads when it comes back.
        decimals.setValue("1");
        decimalSeparator.setValue(",");
        groupSeparator.setValue(activity.getString(R.string.group_separator_none));

        settings.findPreference("share").performClick();
        // The share item wraps an ACTION_SEND intent in a chooser, and the send intent is read
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.note_share_body) + activity.getString(R.string.url_app_short_link),
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving settings slides the next screen in from the left.
        assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        main.restart().start().resume();
        idle();
        // The converter fragment survives the stop and restart as the same instance.
        assertEquals(converter, main.get().getSupportFragmentManager().findFragmentById(R.id.container));
        // 1234.5678 with 1 decimal rounds to 1234.6, with ',' as decimal separator and no
        // grouping: "1234,6".
        assertEquals("1234,6", converter.outputField.getText().toString());

        // Before the switch is clicked the app runs in night mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        SwitchPreference theme = settings.findPreference("pref_theme");
        // The click turns the switch on, and the switch on selects the light theme.
        theme.performClick();
        assertTrue(theme.isChecked());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // the change recreates MainActivity, whose restored unit tab keeps its input and result
        idle();
        // Recreation makes a new fragment instance, so it has to be looked up again.
        converter = (ConverterFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("1234,6", converter.outputField.getText().toString());
    }
}
