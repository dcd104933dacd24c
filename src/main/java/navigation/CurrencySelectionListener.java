/*
 * Handles bottom navigation taps. The two tab items record the chosen tab in
 * DateFormats.selectedScreen and put their fragment in the container; the settings item starts
 * SettingsActivity instead.
 */
package navigation;

import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.converter.ConverterActivity;
import app.converter.ConverterFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.jalvilio.unitconverter.R;
import net.jalvilio.unitconverter.activity.MainActivity;
import net.jalvilio.unitconverter.activity.SettingsActivity;

import state.DateFormats;

/**
 * The bottom navigation: the unit and currency tabs show their screens; settings opens its
 * activity and leaves the current tab selected.
 */
public final class CurrencySelectionListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public CurrencySelectionListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(final MenuItem item) {
        final Class<? extends Fragment> screen;
        if (item.getItemId() == R.id.unit_converter) {
            DateFormats.selectedScreen = "converter";
            screen = ConverterFragment.class;
        } else if (item.getItemId() == R.id.currency_converter) {
            DateFormats.selectedScreen = "currency_converter";
            screen = ConverterActivity.class;
        } else {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            // Returning false leaves the previous tab highlighted, since the settings item is not
            // a tab.
            return false;
        }
        // A tab shown already stays as it is (MainActivity selects it again at each resume).
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // isInstance is false for null, so an empty container always gets the fragment, while a
        // fragment of the matching class is left in place with its state.
        if (!screen.isInstance(fragmentManager.findFragmentById(R.id.container))) {
            // The fragment is created from its class with no arguments, and commit schedules the
            // swap rather than running it at once.
            fragmentManager.beginTransaction().replace(R.id.container, screen, null).commit();
        }
        return true;
    }
}
