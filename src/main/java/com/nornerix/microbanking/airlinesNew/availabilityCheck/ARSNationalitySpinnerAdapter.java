/*
 * Puts AirlinesNationality items into a spinner. ArrayAdapter inflates or reuses the row layout
 * given as resource. Both the closed view and each drop-down row then overwrite that row's text
 * with the nationality name, in place of the item's toString.
 */
package com.nornerix.microbanking.airlinesNew.availabilityCheck;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nornerix.microbanking.model.airlines.AirlinesNationality;

import java.util.List;

/**
 * Shows nationalities by name in a spinner; the row layout's root is the TextView.
 */
public class ARSNationalitySpinnerAdapter extends ArrayAdapter<AirlinesNationality> {

    /**
     * resource must be a layout whose root is a TextView; otherwise the casts in getView and
     * getDropDownView throw ClassCastException.
     */
    public ARSNationalitySpinnerAdapter(Context context, int resource, List<AirlinesNationality> nationalities) {
        super(context, resource, nationalities);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Set on every bind, because a reused convertView still holds the previous item's text.
        view.setText(getItem(position).getNationalityName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getNationalityName());
        return view;
    }
}
