package com.nornerix.microbanking.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nornerix.microbanking.R;

/**
 * A field the customer taps to choose a value elsewhere (e.g. a date in a picker): a small label
 * (android:hint), the value (or the hint while none is chosen), a line under it, and an error
 * under that. Disabled, it is faded and does not take taps.
 */
public class MahalaxmiClickToSelectView extends LinearLayout {

    private TextView labelView;
    private TextView contentView;
    private TextView errorView;

    public MahalaxmiClickToSelectView(Context context) {
        super(context);
        init(context, null);
    }

    public MahalaxmiClickToSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MahalaxmiClickToSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Clickable, so taps on any part of the field reach its listener even though it holds only
        // text views.
        setClickable(true);
        CharSequence label = "";
        // attrs is null from the code-only constructor; the label then stays empty.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            CharSequence hint = a.getText(0);
            label = hint == null ? "" : hint;
            a.recycle();
        }
        labelView = text(context, 12, R.color.colorPrimary);
        labelView.setText(label);
        // INVISIBLE rather than GONE keeps the label's space, so the value does not shift when
        // showLabel reveals it.
        labelView.setVisibility(INVISIBLE);
        contentView = text(context, 16, R.color.secondaryText);
        // The hint stands in as the value until setContentText replaces it.
        contentView.setText(label);
        contentView.setPadding(0, dp(6), 0, dp(6));
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.textColorGrey));
        errorView = text(context, 12, R.color.colorRed);
        // The default error is built from the lower-cased label, using the default locale;
        // setError replaces it.
        errorView.setText(context.getString(R.string.airlines_select_value, label.toString().toLowerCase()));
        errorView.setVisibility(GONE);
        addView(labelView);
        addView(contentView);
        // At least 1 px, so the line never vanishes: at a density of 0.4, dp(1) rounds to 0.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1))));
        addView(errorView);
    }

    private TextView text(Context context, int sp, int colorRes) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        return textView;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel. For example, dp(6) is 9 px at a density of 1.5 and 17 px at
        // 2.75 (16.5 rounded up).
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Shows text as the field's value (or back the hint), in the colour colorRes. */
    public void setContentText(String text, int colorRes) {
        contentView.setText(text);
        contentView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Shows the label above the value (once a value is chosen). */
    public void showLabel(boolean show) {
        labelView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void showError(boolean show) {
        errorView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setError(String error) {
        errorView.setText(error);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the look changes here. The child text views are not disabled themselves.
        setAlpha(enabled ? 1f : 0.4f);
    }
}
