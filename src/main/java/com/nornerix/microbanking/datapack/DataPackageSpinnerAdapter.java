package com.nornerix.microbanking.datapack;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.datapack.pojo.DataPackPackage;

import java.util.ArrayList;

/**
 * The data packs of the package spinner, one row each ("name - Rs. amount"), in the list's order.
 */
public class DataPackageSpinnerAdapter extends ArrayAdapter<String> {

    public DataPackageSpinnerAdapter(ArrayList<DataPackPackage> packages, Context context) {
        super(context, R.layout.row_spinner_text);
        // Row i is package i, so a spinner position indexes straight into packages. For example,
        // name "Daily" and amount "50" give "Daily - Rs. 50".
        for (DataPackPackage pack : packages) {
            add(pack.getName() + " - Rs. " + pack.getAmount());
        }
    }
}
