/*
 * Runs a unit converter screen. A custom keypad edits the input field, two spinners pick the
 * source and target units from the current catalog, and convert writes the formatted result to the
 * output field. onCreate must run first to set activity and preferences. onCreateView then binds
 * the views, restores the saved category from the "last_conversion" preference and calls
 * setupUnitSpinners, which replaces unitCatalog and restores the saved unit positions. convert
 * reads unitCatalog and both spinner positions on each call and formats through
 * createDecimalFormat, which rereads the format preferences every time. The click and long-click
 * handlers edit the input, swap units or copy text, and swallow any exception they raise.
 */
package app.converter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.widget.InputTextWatcher;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Conversions;

import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import util.NumberParser;

import app.converter.adapter.NumberAdapter;
import app.converter.adapter.UnitSpinnerAdapter;
import app.converter.preferences.PreferenceHolder;
import app.converter.units.Unit;
import app.converter.units.UnitCatalog;

import net.jalvilio.unitconverter.R;
import net.jalvilio.unitconverter.helper.HorizontalListView;

/**
 * Serves as the click listener for all sixteen keypad and action buttons and as the long-click
 * listener for the output field and the backspace button, so onClick and onLongClick dispatch on
 * the view id.
 */
public class ConverterFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Fallback position when no category or source unit has been saved; the target unit falls back
     * to 1 instead, so a first run shows two different units.
     */
    public static final int DEFAULT_POSITION = 0;
    public FragmentActivity activity;
    /**
     * Shared across fragment instances through the static Conversions.instance, which onCreateView
     * creates only while it is still null.
     */
    public Conversions conversions;
    /**
     * The category currently shown; convert indexes its units list with the spinner positions and
     * branches on its id, so it must match the adapter installed by setupUnitSpinners.
     */
    public UnitCatalog unitCatalog;
    public Button oneButton;
    public Button twoButton;
    public Button threeButton;
    public Button fourButton;
    public Button fiveButton;
    public Button sixButton;
    public Button sevenButton;
    public Button eightButton;
    public Button nineButton;
    public Button doubleZeroButton;
    public Button dotButton;
    public Button zeroButton;
    public Button minusButton;
    public EditText inputField;
    public EditText outputField;
    public ImageButton reverseButton;
    public ImageButton backspaceButton;
    public ImageButton copyButton;
    public HorizontalListView unitList;
    public Spinner fromUnitSpinner;
    public Spinner toUnitSpinner;
    /**
     * Set in onCreate and read by onCreateView, setupUnitSpinners and createDecimalFormat, so all
     * of those depend on onCreate having run first.
     */
    public PreferenceHolder preferences;
    public CoordinatorLayout rootLayout;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment lifecycle runs onCreate before onCreateView, so activity and preferences
        // are ready when the views are bound.
        activity = requireActivity();
        preferences = PreferenceHolder.from(requireActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_converter, container, false);

        if (Conversions.instance == null) {
            Conversions.instance = new Conversions();
        }
        conversions = Conversions.instance;
        // Replaced at the setupUnitSpinners call below by the catalog for the saved category,
        // before the text watcher is attached or onResume converts.
        unitCatalog = new UnitCatalog();

        oneButton = (Button) root.findViewById(R.id.one);
        twoButton = (Button) root.findViewById(R.id.two);
        threeButton = (Button) root.findViewById(R.id.three);
        fourButton = (Button) root.findViewById(R.id.four);
        fiveButton = (Button) root.findViewById(R.id.five);
        sixButton = (Button) root.findViewById(R.id.six);
        sevenButton = (Button) root.findViewById(R.id.seven);
        eightButton = (Button) root.findViewById(R.id.eight);
        nineButton = (Button) root.findViewById(R.id.nine);
        zeroButton = (Button) root.findViewById(R.id.zero);
        reverseButton = (ImageButton) root.findViewById(R.id.reverse);
        backspaceButton = (ImageButton) root.findViewById(R.id.backspace);
        copyButton = (ImageButton) root.findViewById(R.id.copy);
        minusButton = (Button) root.findViewById(R.id.minus);
        dotButton = (Button) root.findViewById(R.id.dot);
        doubleZeroButton = (Button) root.findViewById(R.id.double_zero);
        inputField = (EditText) root.findViewById(R.id.input);
        outputField = (EditText) root.findViewById(R.id.output);
        unitList = (HorizontalListView) root.findViewById(R.id.horizontal_list);
        fromUnitSpinner = (Spinner) root.findViewById(R.id.fromUnit);
        toUnitSpinner = (Spinner) root.findViewById(R.id.toUnit);
        rootLayout = (CoordinatorLayout) root.findViewById(R.id.cl);

        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        dotButton.setOnClickListener(this);
        doubleZeroButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);
        backspaceButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        outputField.setOnLongClickListener(this);
        backspaceButton.setOnLongClickListener(this);

        // The field keeps focus so it shows a cursor, while setShowSoftInputOnFocus(false) stops
        // the system keyboard from opening; text is entered through the keypad buttons instead.
        inputField.requestFocus();
        inputField.setShowSoftInputOnFocus(false);

        // This local array shadows the conversions field, which is why the catalog lookup below
        // has to write this.conversions; the fourteen values 0 to 13 are the positions the
        // category list shows.
        Integer[] conversions = new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};

        NumberAdapter conversionAdapter = new NumberAdapter(requireContext(), conversions);
        unitList.setAdapter(conversionAdapter);
        unitList.setOnItemClickListener(new ConversionClickListener(this, conversionAdapter));
        // The same saved "last_conversion" position picks the highlighted list item here and the
        // catalog below, keeping the two in step; notifyDataSetChanged makes the list rebind its
        // items after selectedPosition changes.
        conversionAdapter.selectedPosition = preferences.sharedPreferences.getInt("last_conversion", DEFAULT_POSITION);
        conversionAdapter.notifyDataSetChanged();

        // catalogAt on the shared Conversions object maps the saved list position to the catalog
        // whose units fill both spinners.
        setupUnitSpinners(this.conversions.catalogAt(preferences.sharedPreferences.getInt("last_conversion", DEFAULT_POSITION)));

        inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputField.addTextChangedListener(new InputTextWatcher(this));

        return root;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Recomputes the output on each resume; because createDecimalFormat rereads the decimal
        // count and separators on every call, a changed format preference shows here without
        // retyping.
        convert(inputField.getText().toString());
    }

    /**
     * Converts the input text from the source spinner's unit to the target spinner's unit and
     * writes the formatted result, sized by its length, to the output field. Both spinner
     * positions must be valid indexes into unitCatalog.units.
     */
    public final void convert(String input) {
        Unit fromUnit = unitCatalog.units.get(fromUnitSpinner.getSelectedItemPosition());
        Unit toUnit = unitCatalog.units.get(toUnitSpinner.getSelectedItemPosition());
        int category = unitCatalog.id;
        double result = 0.0;

        // The catalog id picks the arithmetic: 3 uses the per-pair formulas below, 6 treats unit
        // 302 as a reciprocal, and every other id scales by the product of the two units' base
        // factors.
        if (category == 3) {
            // Temperature scales are not proportional, so every pair of units has its own formula
            double value = NumberParser.parse(input);
            int from = fromUnit.id;
            int to = toUnit.id;
            // Equal ids skip the switch and keep the parsed value; any id pair without a case also
            // leaves the value as parsed.
            if (from != to) {
                switch (to) {
                    // Each inner switch maps one source id to this target with a linear formula;
                    // for example source 901 with input 212 gives (212 - 32) * 5 / 9 = 100.
                    case 900:
                        switch (from) {
                            case 901:
                                value = (value - 32.0) * 5.0 / 9.0;
                                break;
                            case 902:
                                value = value - 273.15;
                                break;
                            case 903:
                                value = (value - 491.67) * 5.0 / 9.0;
                                break;
                            case 904:
                                value = 100.0 - value * 2.0 / 3.0;
                                break;
                            case 905:
                                value = value * 100.0 / 33.0;
                                break;
                            case 906:
                                value = value * 5.0 / 4.0;
                                break;
                            case 907:
                                value = (value - 7.5) * 40.0 / 21.0;
                                break;
                            case 908:
                                // Source 908 is first turned into a 901 value by
                                // Conversions.gasMarkToFahrenheit and then follows the 901 formula
                                // for the same target, here and in every other target switch.
                                value = (Conversions.gasMarkToFahrenheit(value) - 32.0) * 5.0 / 9.0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 901:
                        // Conversions.toFahrenheit covers every source for this target in one
                        // call, and the 908 target below reuses it as its first step.
                        value = Conversions.toFahrenheit(from, value);
                        break;
                    case 902:
                        switch (from) {
                            case 900:
                                // Example: source 900 with 25 gives 25 + 273.15 = 298.15.
                                value = value + 273.15;
                                break;
                            case 901:
                                value = (value + 459.67) * 5.0 / 9.0;
                                break;
                            case 903:
                                value = value * 5.0 / 9.0;
                                break;
                            case 904:
                                // Source 904 runs opposite to the others, so its result falls as
                                // the input rises: input 150 gives 373.15 - 150 * 2 / 3 = 273.15.
                                value = 373.15 - value * 2.0 / 3.0;
                                break;
                            case 905:
                                value = value * 100.0 / 33.0 + 273.15;
                                break;
                            case 906:
                                value = value * 5.0 / 4.0 + 273.15;
                                break;
                            case 907:
                                value = (value - 7.5) * 40.0 / 21.0 + 273.15;
                                break;
                            case 908:
                                value = (Conversions.gasMarkToFahrenheit(value) + 459.67) * 5.0 / 9.0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 903:
                        switch (from) {
                            case 900:
                                value = (value + 273.15) * 9.0 / 5.0;
                                break;
                            case 901:
                                value = value + 459.67;
                                break;
                            case 902:
                                value = value * 9.0 / 5.0;
                                break;
                            case 904:
                                // Example: source 904 with 0 gives 671.67, and with 150 gives
                                // 671.67 - 180 = 491.67.
                                value = 671.67 - value * 6.0 / 5.0;
                                break;
                            case 905:
                                value = value * 60.0 / 11.0 + 491.67;
                                break;
                            case 906:
                                value = value * 9.0 / 4.0 + 491.67;
                                break;
                            case 907:
                                value = (value - 7.5) * 24.0 / 7.0 + 491.67;
                                break;
                            case 908:
                                value = Conversions.gasMarkToFahrenheit(value) + 459.67;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 904:
                        switch (from) {
                            case 900:
                                // These invert the 904-source formulas: source 900 with 0 gives
                                // (100 - 0) * 1.5 = 150, and the 904-to-900 formula maps 150 back
                                // to 100 - 100 = 0.
                                value = (100.0 - value) * 1.5;
                                break;
                            case 901:
                                value = (212.0 - value) * 5.0 / 6.0;
                                break;
                            case 902:
                                value = (373.15 - value) * 1.5;
                                break;
                            case 903:
                                value = (671.67 - value) * 5.0 / 6.0;
                                break;
                            case 905:
                                value = (33.0 - value) * 50.0 / 11.0;
                                break;
                            case 906:
                                value = (80.0 - value) * 1.875;
                                break;
                            case 907:
                                value = (60.0 - value) * 20.0 / 7.0;
                                break;
                            case 908:
                                value = (212.0 - Conversions.gasMarkToFahrenheit(value)) * 5.0 / 6.0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 905:
                        switch (from) {
                            case 900:
                                value = value * 33.0 / 100.0;
                                break;
                            case 901:
                                value = (value - 32.0) * 11.0 / 60.0;
                                break;
                            case 902:
                                value = (value - 273.15) * 33.0 / 100.0;
                                break;
                            case 903:
                                value = (value - 491.67) * 11.0 / 60.0;
                                break;
                            case 904:
                                value = 33.0 - value * 11.0 / 50.0;
                                break;
                            case 906:
                                value = value * 33.0 / 80.0;
                                break;
                            case 907:
                                value = (value - 7.5) * 22.0 / 35.0;
                                break;
                            case 908:
                                value = (Conversions.gasMarkToFahrenheit(value) - 32.0) * 11.0 / 60.0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 906:
                        switch (from) {
                            case 900:
                                value = value * 4.0 / 5.0;
                                break;
                            case 901:
                                value = (value - 32.0) * 4.0 / 9.0;
                                break;
                            case 902:
                                value = (value - 273.15) * 4.0 / 5.0;
                                break;
                            case 903:
                                value = (value - 491.67) * 4.0 / 9.0;
                                break;
                            case 904:
                                value = 80.0 - value * 8.0 / 15.0;
                                break;
                            case 905:
                                value = value * 80.0 / 33.0;
                                break;
                            case 907:
                                value = (value - 7.5) * 32.0 / 21.0;
                                break;
                            case 908:
                                value = (Conversions.gasMarkToFahrenheit(value) - 32.0) * 4.0 / 9.0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 907:
                        switch (from) {
                            case 900:
                                // Example: source 900 with 40 gives 40 * 21 / 40 + 7.5 = 28.5.
                                value = value * 21.0 / 40.0 + 7.5;
                                break;
                            case 901:
                                value = (value - 32.0) * 7.0 / 24.0 + 7.5;
                                break;
                            case 902:
                                value = (value - 273.15) * 21.0 / 40.0 + 7.5;
                                break;
                            case 903:
                                value = (value - 491.67) * 7.0 / 24.0 + 7.5;
                                break;
                            case 904:
                                value = 60.0 - value * 7.0 / 20.0;
                                break;
                            case 905:
                                value = value * 35.0 / 22.0 + 7.5;
                                break;
                            case 906:
                                value = value * 21.0 / 32.0 + 7.5;
                                break;
                            case 908:
                                value = (Conversions.gasMarkToFahrenheit(value) - 32.0) * 7.0 / 24.0 + 7.5;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 908: {
                        // The source is first brought onto the 901 scale, then one of two linear
                        // pieces applies, split at 275: 350 gives 350 * 0.04 - 10 = 4, and 250
                        // gives 250 * 0.01 - 2 = 0.5.
                        double fahrenheit = Conversions.toFahrenheit(from, value);
                        if (fahrenheit >= 275.0) {
                            value = fahrenheit * 0.04 - 10.0;
                        } else if (fahrenheit < 275.0) {
                            value = fahrenheit * 0.01 - 2.0;
                        } else {
                            // NaN
                            value = 0.0;
                        }
                        // Results below zero are clamped, so 100 gives 100 * 0.01 - 2 = -1, which
                        // is shown as 0.
                        if (value < 0.0) {
                            value = 0.0;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Only a non-empty input replaces the initial 0.0, so an empty field in this branch
            // displays the formatted zero.
            if (!input.isEmpty()) {
                result = value;
            }
        } else if (category != 6) {
            result = NumberParser.parse(input);
            // Equal unit ids skip scaling, so the parsed input is shown as it is.
            if (fromUnit.id != toUnit.id) {
                // Both factors are widened to BigDecimal from their exact binary double values and
                // multiplied before the input is scaled, then narrowed back with doubleValue;
                // toBaseFactor 1000 and fromBaseFactor 0.5 give a factor of 500, so input 3 yields
                // 1500.
                BigDecimal factor = new BigDecimal(fromUnit.toBaseFactor).multiply(new BigDecimal(toUnit.fromBaseFactor));
                result = new BigDecimal(result).multiply(factor).doubleValue();
            }
        } else {
            // Unit 302 is inversely proportional to the other units of this category
            double value = NumberParser.parse(input);
            int from = fromUnit.id;
            int to = toUnit.id;
            // A zero input skips the arithmetic and shows 0, which also keeps the reciprocal paths
            // away from BigDecimal division by zero, which would throw ArithmeticException.
            if (from != to && value != 0.0) {
                double fromFactor = fromUnit.toBaseFactor;
                double toFactor = toUnit.fromBaseFactor;
                BigDecimal converted;
                // Example: fromFactor 100, input 4 and toFactor 1 give 100 / 4 * 1 = 25.
                if (from == 302) {
                    // The quotient is rounded away from zero to 34 significant digits.
                    converted = new BigDecimal(fromFactor)
                            .divide(new BigDecimal(value), new MathContext(34, RoundingMode.UP))
                            .multiply(new BigDecimal(toFactor));
                } else if (to == 302) {
                    // The input is taken to the base by multiplying with fromFactor, and the
                    // target factor is divided by that, with the same 34-digit round-up context:
                    // toFactor 100, input 5 and fromFactor 2 give 100 / 10 = 10.
                    converted = new BigDecimal(toFactor)
                            .divide(new BigDecimal(value).multiply(new BigDecimal(fromFactor)), new MathContext(34, RoundingMode.UP));
                } else {
                    // Neither unit is 302, so this is the same proportional product used for other
                    // catalogs.
                    BigDecimal factor = new BigDecimal(fromFactor).multiply(new BigDecimal(toFactor));
                    converted = new BigDecimal(value).multiply(factor);
                }
                result = converted.doubleValue();
            } else {
                result = value;
            }
        }

        String output;
        // Any exception from building or applying the format, such as a non-numeric decimal count
        // or an empty separator string, leaves the output empty instead of propagating.
        try {
            output = createDecimalFormat().format(result);
        } catch (Exception e) {
            output = "";
        }

        float textSize;
        // The font shrinks in two steps with the formatted length: 16 or more characters get 15sp,
        // 12 to 15 get 18sp and shorter text 21sp; with comma grouping "1,234,567.89" has 12
        // characters and gets 18sp.
        if (output.length() >= 16) {
            textSize = 15.0F;
        } else if (output.length() >= 12) {
            textSize = 18.0F;
        } else {
            textSize = 21.0F;
        }
        outputField.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        outputField.setText(output);
    }

    /**
     * Builds a new DecimalFormat from the current preferences on each call, falling back to the
     * string resources for any key that is unset.
     */
    public final DecimalFormat createDecimalFormat() {
        DecimalFormat decimalFormat = new DecimalFormat();
        // The decimal count is stored as a string and parsed here; a non-numeric value throws
        // NumberFormatException, which convert catches.
        decimalFormat.setMaximumFractionDigits(
                Integer.parseInt(preferences.sharedPreferences
                        .getString("number_decimals", preferences.context
                                .getString(R.string.default_number_decimals))));

        // getDecimalFormatSymbols returns a copy, so the edits below take effect only once
        // setDecimalFormatSymbols writes it back at the end.
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();

        // Only the first character of the stored separator string is used.
        decimalFormatSymbols.setDecimalSeparator(
                preferences.sharedPreferences
                        .getString("decimal_separator", preferences.context
                                .getString(R.string.default_decimal_separator))
                        .charAt(0));

        String groupSeparator = preferences.sharedPreferences
                .getString("group_separator", preferences.context
                        .getString(R.string.default_group_separator));

        // Grouping is turned off when the stored value equals the group_separator_none resource;
        // otherwise the value's first character becomes the grouping separator.
        boolean groupingUsed = !groupSeparator.equals(
                activity.getString(R.string.group_separator_none)
        );

        decimalFormat.setGroupingUsed(groupingUsed);

        if (groupingUsed) {
            decimalFormatSymbols.setGroupingSeparator(groupSeparator.charAt(0));
        }

        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        return decimalFormat;
    }

    /**
     * Points the fragment at a new category and binds both spinners to one shared adapter over its
     * units, so a given position means the same unit in either spinner and in convert. The
     * listener's second argument is 0 for the source spinner and 1 for the target spinner.
     */
    public final void setupUnitSpinners(UnitCatalog unitCatalog) {
        this.unitCatalog = unitCatalog;
        UnitSpinnerAdapter spinnerAdapter = new UnitSpinnerAdapter(activity, unitCatalog.units);

        fromUnitSpinner.setAdapter(spinnerAdapter);
        toUnitSpinner.setAdapter(spinnerAdapter);

        fromUnitSpinner.setOnItemSelectedListener(new ConversionSelectedListener(ConverterFragment.this, 0));
        toUnitSpinner.setOnItemSelectedListener(new ConversionSelectedListener(ConverterFragment.this, 1));

        // The saved positions are applied after the adapter is set; the defaults 0 and 1 pick the
        // first two units.
        fromUnitSpinner.setSelection(preferences.sharedPreferences.getInt("last_from_unit", DEFAULT_POSITION));
        toUnitSpinner.setSelection(preferences.sharedPreferences.getInt("last_to_unit", 1));
    }

    /**
     * Shows a short Snackbar anchored to rootLayout with the given string resource, over a fixed
     * color background; it carries both the positive and the negative copy message.
     */
    public final void showCopiedToast(int resourceId) {

        Snackbar snackbar = Snackbar.make(rootLayout, resourceId, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();

        snackbarView.setBackgroundResource(R.color.alwaysDarkText);
        snackbar.show();
    }

    /**
     * Dispatches on the view id. Reverse, zero and copy return early and skip the final cursor
     * move; every other branch ends by putting the cursor at the end of the input. Any exception,
     * such as backspace on an empty field, is swallowed, so that keypress does nothing.
     */
    @Override
    public final void onClick(View view) {

        try {
            int id = view.getId();
            if (id == R.id.reverse) {
                // Swapping the two spinner positions swaps the units while the input text stays as
                // typed.
                int from = fromUnitSpinner.getSelectedItemPosition();
                int to = toUnitSpinner.getSelectedItemPosition();
                fromUnitSpinner.setSelection(to);
                toUnitSpinner.setSelection(from);
                return;
            }

            if (id == R.id.backspace) {
                // Drops the last character; on an empty field substring(0, -1) throws
                // StringIndexOutOfBoundsException, which the catch below turns into a no-op.
                String str = inputField.getText().toString().substring(0, inputField.getText().toString().length() - 1);
                inputField.setText(str);
            } else if (id == R.id.dot) {
                // A leading dot gets a zero in front: empty input becomes "0." and a lone "-"
                // becomes "-0.".
                if (inputField.getText().toString().isEmpty()) {
                    inputField.setText("0.");
                } else if (inputField.getText().toString().equals("-")) {
                    inputField.append("0.");
                } else {
                    inputField.append(".");
                }
            } else if (id == R.id.minus) {
                inputField.append("-");
            } else if (id == R.id.zero) {
                // A lone "0" is never extended to "00", and this branch returns before the cursor
                // move at the end of the method.
                if (!inputField.getText().toString().equals("0"))
                    inputField.append("0");
                return;
            } else if (id == R.id.double_zero) {
                // Empty input gets a single "0" and a lone "0" stays as it is, so the field never
                // starts with "00"; "5" becomes "500".
                String valStr = inputField.getText().toString();
                if (!valStr.equals("0")) {
                    if (valStr.length() == 0)
                        inputField.append("0");
                    else
                        inputField.append("00");
                }
            } else if (id == R.id.copy) {
                int messageResource;
                // With text present, the clip reads the input, the source unit's name, "=", the
                // output and the target unit's name, for example "3", the source name, "= 1500"
                // and the target name; with an empty input nothing is copied and the negative
                // message is shown.
                if (!inputField.getText().toString().isEmpty()) {
                    ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    String text = inputField.getText().toString() + " " +
                            activity.getString(unitCatalog.units.get(fromUnitSpinner.getSelectedItemPosition()).nameResource) + " = " +
                            outputField.getText().toString() + " " +
                            activity.getString(unitCatalog.units.get(toUnitSpinner.getSelectedItemPosition()).nameResource);
                    clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), text));
                    messageResource = R.string.toast_copied_positive;
                } else {
                    messageResource = R.string.toast_copied_negative;
                }
                showCopiedToast(messageResource);
                return;
            } else {
                // 1-9 digit buttons
                String num = ((Button) view).getText().toString();

                // A lone "0" is replaced, not extended, so typing 7 after 0 gives "7" rather than
                // "07".
                if (inputField.getText().toString().equals("0")) {
                    inputField.setText(num);
                } else
                    inputField.append(num);
            }

            // Moves the cursor to the end after each edit made by the branches that reach this
            // point.
            inputField.setSelection(inputField.getText().length());

        } catch (Exception e) {
        }
    }

    /**
     * Long-pressing the output copies only the output text, without unit names; long-pressing
     * backspace clears the input and reruns convert on the empty string so the output refreshes at
     * once. Returning false leaves the long press unconsumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.output) {
                ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name),
                        ((EditText) view).getText().toString()));
                showCopiedToast(R.string.toast_copied_positive);
            } else if (id == R.id.backspace) {
                inputField.setText("");
                convert("");
            }

        } catch (Exception e) {
        }

        return false;
    }

}
