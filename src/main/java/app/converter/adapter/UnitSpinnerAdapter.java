/*
 * Supplies a conversion's Unit list to a spinner, both closed and dropped down. Each row shows the
 * unit's name resource in place of the text ArrayAdapter would take from toString.
 */
package app.converter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.converter.units.Unit;

import java.util.List;

/**
 * The units of one conversion, shown by their names in the from and to spinners.
 */
public final class UnitSpinnerAdapter extends ArrayAdapter<Unit> {

    public UnitSpinnerAdapter(final Context context, final List<Unit> units) {
        super(context, android.R.layout.simple_spinner_item, units);
        // Rows of the open spinner use the platform's dropdown layout; the closed spinner keeps
        // simple_spinner_item.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        return showName((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public final View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return showName((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    public final TextView showName(final TextView view, final int position) {
        // setText with an int loads a string resource, so nameResource must be a string id.
        view.setText(getItem(position).nameResource);
        return view;
    }
}
