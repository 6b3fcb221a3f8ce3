/*
 * Shows a payment's result as a dialog fragment. getInstance wraps the details with Parceler into
 * the arguments, and onCreateView unwraps them to fill the status, icon, service, amount and
 * message. It then adds label/value rows for the payee, the transaction identifier and each detail
 * map entry. Both Done and cancelling go through goHome, which brings MainActivity forward and
 * finishes the host activity.
 */
package com.nornerix.microbanking.response;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;

import org.parceler.Parcels;

import java.util.Map;

/**
 * The result screen a payment ends on: its status, the service, the amount, whom it was paid to,
 * the transaction identifier, further rows and the server's message. Done, or back, returns to
 * the home.
 */
public class ResponsesFragment extends DialogFragment {

    /**
     * Argument key under which getInstance stores the wrapped details and onCreateView reads them
     * back.
     */
    private static final String DATA = "DATA";

    public static ResponsesFragment getInstance(CommonResponseDetails details) {
        ResponsesFragment fragment = new ResponsesFragment();
        Bundle args = new Bundle();
        // Parcels.wrap makes the @Parcel details storable in a Bundle, so they come back when the
        // fragment is recreated from its arguments.
        args.putParcelable(DATA, Parcels.wrap(details));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets no title bar and the app's no-action-bar theme, so the dialog looks like a page
        // rather than a popup.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_NoActionBar);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_responses, container, false);
        CommonResponseDetails details = Parcels.unwrap(requireArguments().getParcelable(DATA));

        TextView tvStatus = view.findViewById(R.id.tvStatus);
        ImageView ivServiceIcon = view.findViewById(R.id.ivServiceIcon);
        TextView tvServiceName = view.findViewById(R.id.tvServiceName);
        TextView tvAmount = view.findViewById(R.id.tvAmount);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        LinearLayout llDetails = view.findViewById(R.id.llDetails);
        Button btnDone = view.findViewById(R.id.btnDone);

        // A null or empty status shows the home_payment_result text instead; for example, status
        // "" gives that default.
        tvStatus.setText(TextUtils.isEmpty(details.getStatus()) ? getString(R.string.home_payment_result) : details.getStatus());
        // With no icon, the image view keeps its layout content; with one, the logo shows while
        // the icon loads and if loading fails.
        if (details.getServiceIcon() != null) {
            Glide.with(this).load(details.getServiceIcon()).placeholder(R.drawable.mbank_logo)
                    .error(R.drawable.mbank_logo).fitCenter().into(ivServiceIcon);
        }
        tvServiceName.setText(details.getServiceName());
        // The amount text is the argument of the home_amount_rs format string, so "500" appears
        // inside that string's wording.
        tvAmount.setText(getString(R.string.home_amount_rs, details.getmAmount()));
        tvMessage.setText(details.getMessage());
        // The paid-to and transaction id rows come first, then the detail map rows in insertion
        // order, since CommonResponseDetails keeps them in a LinkedHashMap.
        addRow(inflater, llDetails, getString(R.string.home_paid_to), details.getServiceTo());
        addRow(inflater, llDetails, getString(R.string.home_transaction_id), details.getTransactionIdentifier());
        if (details.getDetailMap() != null) {
            for (Map.Entry<String, String> row : details.getDetailMap().entrySet()) {
                addRow(inflater, llDetails, row.getKey(), row.getValue());
            }
        }
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        return view;
    }

    /**
     * Adds one label/value row under the others; a null or empty value adds nothing, so a missing
     * field leaves no blank row.
     */
    private void addRow(LayoutInflater inflater, LinearLayout rows, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        View row = inflater.inflate(R.layout.row_response_detail, rows, false);
        ((TextView) row.findViewById(R.id.tvLabel)).setText(label);
        ((TextView) row.findViewById(R.id.tvValue)).setText(value);
        rows.addView(row);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back cancels the dialog, which then returns home just as Done does.
        goHome();
    }

    /**
     * Back to the home beneath, closing the payment screens above it.
     */
    private void goHome() {
        // getActivity() is null once the fragment is detached, and then there is nothing to start
        // from or finish.
        if (getActivity() == null) {
            return;
        }
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity in the task and closes the
        // activities above it, instead of starting a second home.
        startActivity(new Intent(getActivity(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Allowing state loss lets the dismiss go through even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
        // The host activity is finished as well, so Back from the home does not return to this
        // result.
        getActivity().finish();
    }
}
