package com.nornerix.microbanking.demats.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.demats.pojo.dematDetails.DematPackages;

import java.util.List;

/**
 * The packages of a demat rate in the duration spinner, one row each ("duration - Rs. amount"),
 * in the list's order.
 */
public class DematPacksPackageSpinnerAdapter extends ArrayAdapter<String> {

    public DematPacksPackageSpinnerAdapter(List<DematPackages> packs, Context context) {
        super(context, R.layout.row_spinner_text);
        // Row i is package i, so a spinner position indexes straight into packs. For example,
        // duration "1 year" and amount "500" give "1 year - Rs. 500".
        for (DematPackages pack : packs) {
            add(pack.getDuration() + " - Rs. " + pack.getAmount());
        }
    }
}
