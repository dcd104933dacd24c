/*
 * Turns a list of conversion indexes into text rows: each index is looked up in the conversions
 * string array, and the row at selectedPosition is tinted.
 */
package app.converter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import net.jalvilio.unitconverter.R;

/**
 * The conversions of the horizontal list, each shown by its name; the selected one is marked.
 */
public final class NumberAdapter extends ArrayAdapter<Integer> {

    /**
     * Defaults to 0, so the first conversion is marked until this is set. A change only shows once
     * the list rebinds its views.
     */
    public int selectedPosition;
    public final String[] names;

    public NumberAdapter(final Context context, final Integer[] conversions) {
        super(context, R.layout.item_list, conversions);
        this.names = context.getResources().getStringArray(R.array.conversions);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final TextView view = (TextView) super.getView(position, convertView, parent);
        // Replaces the Integer's own text with the name it indexes, so item 3 shows names[3].
        view.setText(names[getItem(position)]);
        view.setBackgroundResource(position == selectedPosition ? R.color.list_item_selected : R.color.list_item);
        return view;
    }
}
