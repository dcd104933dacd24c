/*
 * Builds every conversion once, as UnitCatalogs in list order, and each unit holds a factor to its
 * conversion's base unit plus the reciprocal factor back. A value moves between two units by
 * multiplying by the source unit's toBaseFactor and then by the target unit's fromBaseFactor. The
 * two static helpers give the Fahrenheit reading of any temperature unit for the formula path.
 */
package androidx.lifecycle;

import app.converter.units.Unit;
import app.converter.units.UnitCatalog;

import java.util.ArrayList;

import net.jalvilio.unitconverter.R;

/**
 * The fourteen conversions of the unit tab, by their position in the horizontal list. Temperature
 * (position 3, units 900 to 908) and the inverse fuel unit 302 (position 6) have their own
 * formulas in ConverterFragment.convert; the others scale by their factors.
 */
public final class Conversions {

    public static Conversions instance;

    public final ArrayList<UnitCatalog> catalogs = new ArrayList<>();

    public Conversions() {
        add(1000, new int[]{R.string.unit_millimetre, R.string.unit_centimetre, R.string.unit_metre, R.string.unit_kilometre,
                R.string.unit_inch, R.string.unit_foot, R.string.unit_yard, R.string.unit_mile},
                0.001, 0.01, 1.0, 1000.0, 0.0254, 0.3048, 0.9144, 1609.344);
        add(1100, new int[]{R.string.unit_square_metre, R.string.unit_square_kilometre, R.string.unit_hectare,
                R.string.unit_acre, R.string.unit_square_foot},
                1.0, 1.0E6, 1.0E4, 4046.8564224, 0.09290304);
        add(1200, new int[]{R.string.unit_millilitre, R.string.unit_litre, R.string.unit_cubic_metre, R.string.unit_us_gallon},
                0.001, 1.0, 1000.0, 3.785411784);
        // Three conversions come before this one, so temperature lands at position 3 and its units
        // are numbered 900 to 908.
        add(900, new int[]{R.string.unit_celsius, R.string.unit_fahrenheit, R.string.unit_kelvin, R.string.unit_rankine,
                R.string.unit_delisle, R.string.unit_newton, R.string.unit_reaumur, R.string.unit_romer, R.string.unit_gas_mark},
                1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0);
        add(1400, new int[]{R.string.unit_gram, R.string.unit_kilogram, R.string.unit_tonne, R.string.unit_ounce, R.string.unit_pound},
                0.001, 1.0, 1000.0, 0.028349523125, 0.45359237);
        add(1500, new int[]{R.string.unit_metre_per_second, R.string.unit_kilometre_per_hour, R.string.unit_mile_per_hour, R.string.unit_knot},
                1.0, 1.0 / 3.6, 0.44704, 1852.0 / 3600.0);
        // The base is the kilometre per litre. Unit 302 is inverse: base = 100 / value and
        // value = 100 / base, so both of its factors are 100.
        add(300, new int[]{R.string.unit_kilometre_per_litre, R.string.unit_mile_per_gallon, R.string.unit_litre_per_100_km},
                1.0, 1.609344 / 3.785411784, 100.0);
        // add gave unit 302 a fromBaseFactor of 1 / 100. This replacement sets both factors to
        // 100, so 8 litres per 100 km reads as 100 / 8 = 12.5 km per litre, and 12.5 reads back as
        // 8.
        catalogs.get(6).units.set(2, new Unit(302, R.string.unit_litre_per_100_km, 100.0, 100.0));
        add(1700, new int[]{R.string.unit_second, R.string.unit_minute, R.string.unit_hour, R.string.unit_day, R.string.unit_week},
                1.0, 60.0, 3600.0, 86400.0, 604800.0);
        add(1800, new int[]{R.string.unit_pascal, R.string.unit_kilopascal, R.string.unit_bar, R.string.unit_atmosphere, R.string.unit_psi},
                1.0, 1000.0, 1.0E5, 101325.0, 6894.757293168361);
        add(1900, new int[]{R.string.unit_joule, R.string.unit_kilojoule, R.string.unit_calorie, R.string.unit_kilocalorie,
                R.string.unit_kilowatt_hour},
                1.0, 1000.0, 4.184, 4184.0, 3.6E6);
        add(2000, new int[]{R.string.unit_watt, R.string.unit_kilowatt, R.string.unit_horsepower},
                1.0, 1000.0, 745.6998715822702);
        add(2100, new int[]{R.string.unit_bit, R.string.unit_byte, R.string.unit_kibibyte, R.string.unit_mebibyte, R.string.unit_gibibyte},
                0.125, 1.0, 1024.0, 1048576.0, 1073741824.0);
        add(2200, new int[]{R.string.unit_degree, R.string.unit_radian, R.string.unit_gradian},
                1.0, 180.0 / Math.PI, 0.9);
        add(2300, new int[]{R.string.unit_newton_force, R.string.unit_kilonewton, R.string.unit_pound_force, R.string.unit_kilogram_force},
                1.0, 1000.0, 4.4482216152605, 9.80665);
    }

    /** Adds the next conversion, its units numbered from firstId. */
    public final void add(final int firstId, final int[] names, final double... toBaseFactors) {
        final UnitCatalog catalog = new UnitCatalog();
        // The id is the list size before the add, so it always equals the catalog's position:
        // length is 0, area is 1, and so on up to force at 13.
        catalog.id = catalogs.size();
        for (int i = 0; i < names.length; i++) {
            // fromBaseFactor is the reciprocal of toBaseFactor. Kilometres get 1000 and 0.001, so
            // 5 km becomes 5 × 1000 = 5000 m. A name with no matching factor throws
            // ArrayIndexOutOfBoundsException, and a factor of 0 gives an infinite reciprocal.
            catalog.units.add(new Unit(firstId + i, names[i], toBaseFactors[i], 1.0 / toBaseFactors[i]));
        }
        catalogs.add(catalog);
    }

    public final UnitCatalog catalogAt(final int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to 13.
        return catalogs.get(position);
    }

    /** Gas mark to Fahrenheit: the inverse of the two slopes that convert uses for unit 908. */
    public static double gasMarkToFahrenheit(final double gasMark) {
        // From mark 1 up, each mark adds 25 °F, starting at 275 °F for mark 1. Below mark 1, each
        // mark is worth 100 °F, so mark 0.5 gives 250 and mark 0 gives 200.
        if (gasMark >= 1.0) {
            return (gasMark + 10.0) * 25.0;
        }
        return (gasMark + 2.0) * 100.0;
    }

    /** Any temperature unit to Fahrenheit: the inverse of convert's formulas from unit 901. */
    public static double toFahrenheit(final int unitId, final double value) {
        // Each case turns one scale into Fahrenheit. For example, 100 °C gives 212, 0 Delisle
        // gives 212, 150 Delisle gives 32, and 60 Rømer gives 52.5 × 24 / 7 + 32 = 212.
        switch (unitId) {
            case 900:
                return value * 9.0 / 5.0 + 32.0;
            case 902:
                return value * 9.0 / 5.0 - 459.67;
            case 903:
                return value - 459.67;
            case 904:
                return 212.0 - value * 6.0 / 5.0;
            case 905:
                return value * 60.0 / 11.0 + 32.0;
            case 906:
                return value * 9.0 / 4.0 + 32.0;
            case 907:
                return (value - 7.5) * 24.0 / 7.0 + 32.0;
            case 908:
                return gasMarkToFahrenheit(value);
            default:
                // Unit 901, which is Fahrenheit itself, and any id outside 900 to 908 pass through
                // unchanged.
                return value;
        }
    }
}
