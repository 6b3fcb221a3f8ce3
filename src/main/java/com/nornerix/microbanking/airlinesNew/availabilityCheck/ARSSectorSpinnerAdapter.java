/*
 * Puts AirlinesSector items into a spinner. Both the closed view and the drop-down row take the
 * row that ArrayAdapter inflates or reuses and set its text through text(), so both show the same
 * label.
 */
package com.nornerix.microbanking.airlinesNew.availabilityCheck;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nornerix.microbanking.model.airlines.AirlinesSector;

import java.util.List;

/**
 * Shows sectors as "Name (CODE)" in a spinner; the row layout's root is the TextView.
 */
public class ARSSectorSpinnerAdapter extends ArrayAdapter<AirlinesSector> {

    public ARSSectorSpinnerAdapter(Context context, int resource, List<AirlinesSector> sectors) {
        super(context, resource, sectors);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(text(getItem(position)));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(text(getItem(position)));
        return view;
    }

    /**
     * Joins name and code. For example, name "Kathmandu" and code "KTM" give "Kathmandu (KTM)". A
     * null name or code prints as "null".
     */
    private static String text(AirlinesSector sector) {
        return sector.getSectorName() + " (" + sector.getSectorCode() + ")";
    }
}
