/*
 * Stand-in for fr.ganfra.materialspinner.MaterialSpinner (no version of fr.ganfra:material-spinner
 * is served here; see README). Written from how this project calls it (the airline search,
 * passenger and booking forms): a Spinner with an optional hint (app:ms_hint, or setHint)
 * shown as its first row, so that callers' positions count from the first real entry (the hint is
 * -1); the hint floats above the spinner once an entry is chosen; an error (setError) shows under
 * it. setSelection is posted.
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

/**
 * A spinner with a hint and an error text.
 */
public class MaterialSpinner extends Spinner {

    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";
    /**
     * Colours are fixed here, while the library takes them from layout attributes such as
     * ms_baseColor and ms_errorColor.
     */
    private static final int HINT_COLOR = Color.parseColor("#757575");
    private static final int LABEL_COLOR = Color.parseColor("#0D47A1");
    private static final int ERROR_COLOR = Color.parseColor("#D32F2F");

    private CharSequence hint;
    private CharSequence error;
    private HintAdapter hintAdapter;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private int lineHeight;

    public MaterialSpinner(Context context) {
        super(context);
        init(null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Only ms_hint is read from the layout here; the library's other ms_ attributes are
            // ignored.
            int hintRes = attrs.getAttributeResourceValue(APP_NAMESPACE, "ms_hint", 0);
            hint = hintRes != 0 ? getContext().getText(hintRes) : attrs.getAttributeValue(APP_NAMESPACE, "ms_hint");
        }
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        lineHeight = (int) Math.ceil(paint.getFontSpacing());
        // room for the floating hint above and the error below
        setPadding(getPaddingLeft(), getPaddingTop() + lineHeight, getPaddingRight(), getPaddingBottom() + lineHeight);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        hintAdapter = new HintAdapter(adapter);
        super.setAdapter(hintAdapter);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (hintAdapter != null) {
            hintAdapter.notifyDataSetChanged();
        }
        invalidate();
    }

    public void setError(CharSequence error) {
        this.error = error;
        invalidate();
    }

    public void setError(int resId) {
        setError(getContext().getText(resId));
    }

    public CharSequence getError() {
        return error;
    }

    @Override
    public void setSelection(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                MaterialSpinner.super.setSelection(position);
            }
        });
    }

    /** The listener gets positions of the caller's adapter: the hint row is -1. */
    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - offset(), id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    private int offset() {
        return hint == null ? 0 : 1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float left = getPaddingLeft();
        if (hint != null && getSelectedItemPosition() >= offset()) {
            paint.setColor(LABEL_COLOR);
            // The label is drawn at once, with no floating animation and no underline beneath the
            // spinner, unlike the library.
            canvas.drawText(hint.toString(), left, lineHeight - paint.descent(), paint);
        }
        if (error != null) {
            paint.setColor(ERROR_COLOR);
            canvas.drawText(error.toString(), left, getHeight() - paint.descent(), paint);
        }
    }

    /** The caller's adapter with the hint as its first row while there is a hint. */
    private final class HintAdapter extends BaseAdapter {
        private final SpinnerAdapter adapter;

        HintAdapter(SpinnerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount() + offset();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? hint : adapter.getItem(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position < offset() ? -1 : adapter.getItemId(position - offset());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < offset()) {
                return hintView(convertView, parent);
            }
            return adapter.getView(position - offset(), isHint(convertView) ? null : convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position < offset()) {
                return hintView(convertView, parent);
            }
            return adapter.getDropDownView(position - offset(), isHint(convertView) ? null : convertView, parent);
        }

        private boolean isHint(View view) {
            return view != null && view.getTag() == HintAdapter.class;
        }

        private View hintView(View convertView, ViewGroup parent) {
            TextView view = isHint(convertView) ? (TextView) convertView : new TextView(parent.getContext());
            view.setTag(HintAdapter.class);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            view.setPadding(pad, pad, pad, pad);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTextColor(HINT_COLOR);
            view.setText(hint);
            return view;
        }
    }
}
