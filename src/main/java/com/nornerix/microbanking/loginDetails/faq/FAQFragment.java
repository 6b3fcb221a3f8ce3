/*
 * A full-screen dialog fragment with no title that shows one block of HTML text from string
 * resources. It shows the FAQ text by default, or the sign-in help text when the fragment was
 * given an arguments bundle.
 */
package com.nornerix.microbanking.loginDetails.faq;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.R;

public class FAQFragment extends DialogFragment {

    TextView tvFaq;
    public FAQFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Dialog dialog = getDialog();

        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = R.style.AppTheme;
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate rather than in a later step.
        setStyle(style, theme);
        // The window is resized only when a dialog already exists at this point; otherwise the
        // null check skips it.
        if (dialog != null){
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        tvFaq = (TextView)view.findViewById(R.id.tvFaq);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The FAQ text is set first and then overwritten whenever an arguments bundle exists, even
        // an empty one; the bundle's contents are never read.
        tvFaq.setText(Html.fromHtml(getString(R.string.faq_string)));
        if (getArguments() != null) {

            tvFaq.setText(Html.fromHtml(getString(R.string.signin_help)));
        }
    }


}
