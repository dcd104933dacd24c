/*
 * A mutable holder whose units list Conversions.add fills in order.
 */
package app.converter.units;

import java.util.ArrayList;

/**
 * The units of one conversion; id is the conversion's position in the horizontal list.
 */
public final class UnitCatalog {

    public int id;
    public final ArrayList<Unit> units = new ArrayList<>();
}
