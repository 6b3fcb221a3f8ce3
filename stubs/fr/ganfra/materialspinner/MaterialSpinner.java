/*
 * Stand-in for fr.ganfra:material-spinner's MaterialSpinner (served, but built on the old support
 * library, so it cannot load here). Written from how this project calls it: a Spinner with an
 * optional hint (layout attribute app:ms_hint, or setHint) shown as the first item, and an error
 * text drawn under it. With a hint the hint sits at adapter position 0: setSelection takes that
 * raw position, while the item-selected listener hears position - 1 (the hint reports -1).
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner with a hint item and an error line.
 */
public class MaterialSpinner extends AppCompatSpinner {

    private CharSequence hint;
    private CharSequence error;
    private final Paint errorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int errorSpace;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.spinnerStyle);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The app declares the attribute (attrs.xml); it is looked up by name, as the stand-in
        // does not know the app's R class.
        int hintAttr = context.getResources().getIdentifier("ms_hint", "attr", context.getPackageName());
        if (attrs != null && hintAttr != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{hintAttr});
            hint = array.getText(0);
            array.recycle();
        }
        errorPaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        errorPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        errorSpace = (int) (errorPaint.getTextSize() * 1.6f);
        setWillNotDraw(false);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        SpinnerAdapter adapter = getAdapter();
        if (adapter instanceof HintAdapter) {
            ((HintAdapter) adapter).notifyDataSetChanged();
        }
    }


    public void setError(CharSequence error) {
        boolean hadError = this.error != null;
        this.error = error;
        if (hadError != (error != null)) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                    getPaddingBottom() + (error != null ? errorSpace : -errorSpace));
        }
        invalidate();
    }

    public void setError(@StringRes int resId) {
        setError(getContext().getString(resId));
    }

    public CharSequence getError() {
        return error;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(hint == null ? adapter : new HintAdapter(adapter));
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, getAdapter() instanceof HintAdapter ? position - 1 : position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (error != null) {
            canvas.drawText(error.toString(), getPaddingLeft(), getHeight() - errorPaint.descent() - 2, errorPaint);
        }
    }

    /**
     * The caller's adapter with the hint in front of its items.
     */
    private class HintAdapter extends BaseAdapter {

        private final SpinnerAdapter adapter;

        HintAdapter(SpinnerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? hint : adapter.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? -1 : adapter.getItemId(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(parent) : adapter.getView(position - 1, null, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return position == 0 ? hintView(parent) : adapter.getDropDownView(position - 1, null, parent);
        }

        private View hintView(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    parent.getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTextColor(Color.GRAY);
            view.setText(hint);
            return view;
        }
    }
}
