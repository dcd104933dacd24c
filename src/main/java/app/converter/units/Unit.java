/*
 * Holds one unit's id, its name's string resource and its two scale factors. For example, the
 * mile's 1609.344 to metres, followed by the kilometre's 0.001 back, turns 1 mile into 1.609344
 * km.
 */
package app.converter.units;

/**
 * One unit of a conversion: a value times toBaseFactor is in the conversion's base unit, and a
 * base value times fromBaseFactor is in this unit.
 */
public final class Unit {

    public final int id;
    public final int nameResource;
    public final double toBaseFactor;
    public final double fromBaseFactor;

    public Unit(final int id, final int nameResource, final double toBaseFactor, final double fromBaseFactor) {
        this.id = id;
        this.nameResource = nameResource;
        this.toBaseFactor = toBaseFactor;
        this.fromBaseFactor = fromBaseFactor;
    }
}
