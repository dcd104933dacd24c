/*
 * Tests the unit tab through a real MainActivity under Robolectric: the gesture-driven list of
 * conversions, the keypad, reversing and copying, factor and formula conversions, number format
 * settings, and whether choices persist. Helpers press buttons by id, send touch events, and run a
 * conversion directly by catalog position and unit positions.
 */
package net.jalvilio.unitconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.converter.ConverterFragment;
import app.converter.adapter.NumberAdapter;

import java.time.Duration;

import net.jalvilio.unitconverter.activity.MainActivity;
import net.jalvilio.unitconverter.helper.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConverterFragmentTest {

    private ConverterFragment fragment;

    /**
     * setup runs create, start and resume, and idling lets queued main-thread work finish before
     * the fragment is read from the container.
     */
    private ConverterFragment start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        fragment = (ConverterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void press(int... ids) {
        for (int id : ids) {
            fragment.getView().findViewById(id).performClick();
        }
    }

    private String input() {
        return fragment.inputField.getText().toString();
    }

    private String output() {
        return fragment.outputField.getText().toString();
    }

    private static void touch(View view, int action, float x) {
        // Sends a single pointer at y = 10 with no meta state, and recycles the event after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The conversion at a position, from and to units chosen by position, shown for an input. */
    private String convert(int conversion, int from, int to, String input) {
        // Loads the catalog into both spinners before choosing positions, then calls convert
        // directly rather than going through the keypad.
        fragment.setupUnitSpinners(fragment.conversions.catalogAt(conversion));
        fragment.fromUnitSpinner.setSelection(from);
        fragment.toUnitSpinner.setSelection(to);
        fragment.convert(input);
        return output();
    }

    private static String snackbarText(View root) {
        TextView text = root.findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null when no snackbar has been shown.
        return text == null ? null : text.getText().toString();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when nothing has been copied.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void pickConversionTypeReverseAndCopy() {
        start();
        HorizontalListView list = fragment.unitList;
        // a tap on an item picks its conversion, and dragging scrolls the list
        View temperature = list.getChildAt(3);
        assertEquals("Temperature", ((TextView) temperature).getText().toString());
        float x = temperature.getLeft() + temperature.getWidth() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x);
        touch(list, MotionEvent.ACTION_UP, x);
        // The idle second outlasts the double-tap timeout, so the detector confirms the single
        // tap.
        idle();
        touch(list, MotionEvent.ACTION_DOWN, 200);
        touch(list, MotionEvent.ACTION_MOVE, 150);
        touch(list, MotionEvent.ACTION_MOVE, 100);
        touch(list, MotionEvent.ACTION_UP, 100);
        idle();
        // The two 50 px moves raise currentX, and scrolling changes neither the selection nor the
        // spinners.
        assertTrue(list.currentX > 0);
        assertTrue(list.leftViewIndex >= 0);
        assertEquals(3, ((NumberAdapter) list.getAdapter()).selectedPosition);
        assertEquals("Celsius", ((TextView) fragment.fromUnitSpinner.getSelectedView()).getText().toString());
        assertEquals("Fahrenheit", ((TextView) fragment.toUnitSpinner.getSelectedView()).getText().toString());

        press(R.id.minus, R.id.four, R.id.zero);
        assertEquals("-40", input());
        // -40 is where Celsius and Fahrenheit agree: -40 × 9 / 5 + 32 = -40.
        assertEquals("-40", output());
        // Three backspaces empty "-40", then 1 and 00 type 100, and 100 °C shows as 212.
        press(R.id.backspace, R.id.backspace, R.id.backspace, R.id.one, R.id.double_zero);
        assertEquals("212", output());
        press(R.id.reverse);
        idle();
        // Reversing swaps the units and keeps the input, so 100 °F gives (100 − 32) × 5 / 9 =
        // 37.7778 to four places.
        assertEquals("37.7778", output());

        press(R.id.copy);
        idle();
        // The copied text is the input, the from unit, the output and the to unit.
        assertEquals("100 Fahrenheit = 37.7778 Celsius", clipboard());
        assertEquals(fragment.getString(R.string.toast_copied_positive), snackbarText(fragment.rootLayout));

        // the choices survive a restart
        start();
        assertEquals(3, ((NumberAdapter) fragment.unitList.getAdapter()).selectedPosition);
        assertEquals("Fahrenheit", ((TextView) fragment.fromUnitSpinner.getSelectedView()).getText().toString());
        assertEquals("Celsius", ((TextView) fragment.toUnitSpinner.getSelectedView()).getText().toString());
    }

    @Test
    public void factorAndInverseUnits() {
        start();
        // 5 km × 1000 × 1 = 5000 m, shown with grouping; 1 mile × 1609.344 × 0.001 = 1.609344 km,
        // rounded to 1.6093.
        assertEquals("5,000", convert(0, 3, 2, "5"));
        assertEquals("1.6093", convert(0, 7, 3, "1"));
        // fuel: 302 (litres per 100 km) is inverse to kilometres per litre and miles per gallon
        assertEquals("12.5", convert(6, 2, 0, "8"));
        // 12.5 km per litre goes back to 100 / 12.5 = 8 litres per 100 km.
        assertEquals("8", convert(6, 0, 2, "12.5"));
        // 8 litres per 100 km is 12.5 km per litre, and times the mile-per-gallon reciprocal
        // 3.785411784 / 1.609344 ≈ 2.3521 that gives 29.4018.
        assertEquals("29.4018", convert(6, 2, 1, "8"));
        // A zero input on either side of the inverse unit shows 0.
        assertEquals("0", convert(6, 2, 0, "0"));
        assertEquals("0", convert(6, 1, 2, "0"));
    }

    @Test
    public void temperatureFormulas() {
        start();
        // each target block once: Celsius to every other scale and back
        for (int unit = 1; unit <= 8; unit++) {
            // Each scale is reached from 180 °C and must convert back to exactly 180 after display
            // rounding.
            String there = convert(3, 0, unit, "180");
            assertEquals("unit " + unit + " gave " + there, "180", convert(3, unit, 0, there));
        }
        // 180 × 9 / 5 + 32 = 356 °F, which is gas mark 356 / 25 − 10 = 4.24; 0 °C is 150 Delisle.
        assertEquals("356", convert(3, 0, 1, "180"));
        assertEquals("4.24", convert(3, 0, 8, "180"));
        assertEquals("150", convert(3, 0, 4, "0"));
        // an empty input shows 0 whatever the offset; gas mark stops at 0
        assertEquals("0", convert(3, 0, 4, ""));
        assertEquals("0", convert(3, 0, 8, "20"));
    }

    @Test
    public void keypadRules() {
        start();
        press(R.id.dot);
        // A dot typed on empty input gets a leading zero.
        assertEquals("0.", input());
        // Extra backspaces on empty input leave it empty.
        press(R.id.backspace, R.id.backspace, R.id.backspace);
        assertEquals("", input());
        // the minus sign is taken on the temperature conversion only
        press(R.id.minus);
        assertEquals("", input());
        // Picks temperature at position 3 by calling the list's click listener directly, with no
        // child view.
        fragment.unitList.onItemClickListener.onItemClick(fragment.unitList, null, 3, 3);
        press(R.id.minus, R.id.dot);
        assertEquals("-0.", input());
        // A long press on backspace clears the whole input, and the output falls back to 0.
        fragment.onLongClick(fragment.backspaceButton);
        assertEquals("", input());
        assertEquals("0", output());
        // Zeros typed on an empty or zero input collapse to a single 0, while 00 after a 7 appends
        // two zeros.
        press(R.id.double_zero, R.id.zero, R.id.double_zero);
        assertEquals("0", input());
        press(R.id.seven, R.id.double_zero);
        assertEquals("700", input());
    }

    @Test
    public void formatSettings() {
        start();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
        // With the defaults of comma grouping, a dot separator and four decimals, metre to metre
        // keeps the value.
        assertEquals("1,234.5679", convert(0, 2, 2, "1234.56789"));
        // apply() updates the in-memory values at once, so the next conversion uses two decimals,
        // a comma separator and dot grouping.
        preferences.edit().putString("number_decimals", "2").putString("decimal_separator", ",")
                .putString("group_separator", ".").apply();
        assertEquals("1.234,57", convert(0, 2, 2, "1234.56789"));
        // Choosing none turns grouping off.
        preferences.edit().putString("group_separator", fragment.getString(R.string.group_separator_none)).apply();
        assertEquals("1234,57", convert(0, 2, 2, "1234.56789"));
    }

    @Test
    public void copyWithoutInputAndLongPressOnOutput() {
        start();
        // With nothing typed, copy puts nothing on the clipboard and shows the negative message.
        press(R.id.copy);
        idle();
        assertEquals(fragment.getString(R.string.toast_copied_negative), snackbarText(fragment.rootLayout));
        assertEquals(null, clipboard());
        press(R.id.five);
        // A long press on the output copies the result alone, not the full sentence.
        fragment.outputField.performLongClick();
        assertEquals("0.5", clipboard());
    }
}
