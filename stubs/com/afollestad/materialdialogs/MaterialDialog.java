/*
 * Stand-in for material-dialogs' MaterialDialog (com.afollestad.material-dialogs:core:0.9.6.0 is
 * served, but needs the support appcompat and recyclerview 27, which are not). Written from how
 * this project calls it: a android.app.Dialog built by MaterialDialog.Builder with a title,
 * content text, an optional progress spinner and up to three buttons whose clicks run the
 * SingleButtonCallbacks and then close the dialog. The layout is made in code, so it needs none of the app's resources.
 * Views carry framework ids, for finding them with dialog.findViewById(...):
 * android.R.id.title, android.R.id.message (content), android.R.id.progress,
 * android.R.id.button1 (positive), android.R.id.button2 (negative), android.R.id.button3 (neutral).
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * A dialog with a title, content and buttons; made with {@link Builder}.
 */
public class MaterialDialog extends Dialog {

    /**
     * Called when one of the dialog's buttons is clicked, before the dialog closes.
     */
    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView(builder));
        setCancelable(builder.cancelable);
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
    }

    private View createView(Builder builder) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(24), dp(24), dp(8));

        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setId(android.R.id.title);
            title.setText(builder.title);
            title.setTextSize(20);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setId(android.R.id.message);
            content.setText(builder.content);
            content.setTextSize(16);
            content.setPadding(0, dp(12), 0, 0);
            root.addView(content);
        }
        if (builder.progress) {
            ProgressBar progressBar = new ProgressBar(context, null, builder.indeterminate
                    ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
            progressBar.setId(android.R.id.progress);
            progressBar.setIndeterminate(builder.indeterminate);
            if (!builder.indeterminate) {
                progressBar.setMax(builder.progressMax);
            }
            progressBar.setPadding(0, dp(16), 0, dp(16));
            root.addView(progressBar);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(16), 0, 0);
        // The neutral button gets no callback and no colour in this stub, so a click on it only
        // closes the dialog; the library's Builder also takes onNeutral and neutralColor for it.
        addButton(buttons, android.R.id.button3, builder.neutralText, null, DialogAction.NEUTRAL, null);
        addButton(buttons, android.R.id.button2, builder.negativeText, builder.negativeColor,
                DialogAction.NEGATIVE, builder.onNegative);
        addButton(buttons, android.R.id.button1, builder.positiveText, builder.positiveColor,
                DialogAction.POSITIVE, builder.onPositive);
        if (buttons.getChildCount() > 0) {
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    /**
     * Adds a button when it has text; a click runs the callback (if any), then dismisses.
     */
    private void addButton(LinearLayout parent, int id, CharSequence text, Integer color,
                           final DialogAction action, final SingleButtonCallback callback) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setId(id);
        button.setText(text);
        if (color != null) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                // The dialog closes after every button click in this stub. The library closes it
                // only while the Builder's autoDismiss is on, which is its default, and this stub
                // offers no way to turn that off.
                dismiss();
            }
        });
        parent.addView(button);
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Collects the dialog's texts, colours, listeners and callbacks.
     */
    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected CharSequence neutralText;
        protected Integer positiveColor;
        protected Integer negativeColor;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        protected DialogInterface.OnDismissListener dismissListener;
        protected DialogInterface.OnCancelListener cancelListener;
        protected boolean cancelable = true;
        protected boolean progress;
        protected boolean indeterminate;
        protected int progressMax;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(@StringRes int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(@NonNull CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(@StringRes int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(@NonNull CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder neutralText(@StringRes int neutralRes) {
            this.neutralText = context.getText(neutralRes);
            return this;
        }

        public Builder positiveColor(@ColorInt int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(@ColorInt int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /**
         * False keeps the dialog open on back and on touches outside it.
         */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder dismissListener(@NonNull DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder cancelListener(@NonNull DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Shows a progress bar under the content: a spinner when indeterminate, else a bar of max.
         */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
