/*
 * Supplies Spinner rows for demat rate packages, one row per DematRates entry showing its type
 * text. Rows are inflated through a ThemedSpinnerAdapter.Helper so the Spinner can apply its popup
 * theme to them. Each row caches its TextView in a holder stored as the view's tag.
 * getDropDownView is not overridden, so BaseAdapter routes dropdown rows through getView as well.
 */
package com.nornerix.microbanking.demats.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ThemedSpinnerAdapter;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.demats.pojo.dematDetails.DematRates;

import java.util.ArrayList;
import java.util.List;

public class DematRatesPackageSpinnerAdapter extends BaseAdapter implements ThemedSpinnerAdapter {

    /**
     * The constructor replaces this with the caller's list and keeps that reference, so later
     * changes to that list show on the next getCount or getView.
     */
    List<DematRates> dematRates=new ArrayList<>();
    DematRatesPackageSpinnerAdapter.OnClickRate onClickRate;
    private final ThemedSpinnerAdapter.Helper mDropdownHelper;

    public DematRatesPackageSpinnerAdapter( List<DematRates> dematRates,Context context) {

        this.dematRates=dematRates;
        // The helper starts from the context's theme; setDropDownViewTheme replaces it, and rows
        // inflated later use the new theme.
        mDropdownHelper = new ThemedSpinnerAdapter.Helper(context);
    }

    @Override
    public Resources.Theme getDropDownViewTheme() {
        return mDropdownHelper.getDropDownViewTheme();
    }

    @Override
    public void setDropDownViewTheme(Resources.Theme theme) {
        mDropdownHelper.setDropDownViewTheme(theme);
    }

    @Override
    public int getCount() {
        return dematRates.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return -1l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getSpinnerView(position, convertView, parent);

    }

    private View getSpinnerView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // position must lie within 0..getCount()-1, otherwise List.get throws.
        final DematRates dematRate = dematRates.get(position);

        // A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
        // and searched by id.
        if(convertView == null) {
            final LayoutInflater inflater = mDropdownHelper.getDropDownViewInflater();

            view = inflater.inflate(R.layout.row_spinner_text, parent, false);

            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        String packagesText = dematRate.getType();

        viewHolder.textView.setText(packagesText);

        return view;
    }


    public void setRateOnclickListner(OnClickRate onClickRate){
        this.onClickRate=onClickRate;
    }

    private class ViewHolder {
        TextView textView ;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.spinnerTextView);
        }
    }

    public interface OnClickRate{
        void onRateClickListner(DematRates dematRate);
    }
}
