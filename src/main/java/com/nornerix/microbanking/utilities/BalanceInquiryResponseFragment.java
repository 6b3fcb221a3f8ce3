/*
 * Shows a balance-inquiry result as a full-screen dialog. getInstance puts a heading and a
 * Parceler-wrapped BalanceDetails into the arguments. onCreateView inflates the layout, caches its
 * views and wires the two buttons. onViewCreated, which the framework calls after it, unwraps the
 * details and fills those cached views, so it depends on that order.
 */
package com.nornerix.microbanking.utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.BalanceDetails;

import org.parceler.Parcels;

public class BalanceInquiryResponseFragment extends DialogFragment {


    Toolbar toolbar;
    TextView tvTitle,tvdate,tvaccount,tvbalance,tvbankname;
    Button btnDone;
    LinearLayout listHeader;
    ImageView arrow_back;

    Context context;
    private static final String TITLE = "title";
    private static final String DATA = "data";

    /**
     * title becomes the dialog heading; details are wrapped with Parceler so they can be stored in
     * the argument Bundle.
     */
    public static BalanceInquiryResponseFragment getInstance(String title,BalanceDetails details) {
        BalanceInquiryResponseFragment fragment = new BalanceInquiryResponseFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putParcelable(DATA, Parcels.wrap(details));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();
        // setStyle takes effect only when it is called before the dialog is built, and the
        // framework builds the dialog after onCreate, so the call belongs here.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_NoActionBar);

        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_balresponse, container, false);
        toolbar =view.findViewById(R.id.toolbar);
        tvTitle=view.findViewById(R.id.tvTitle);
        tvdate=view.findViewById(R.id.tvDate);
        tvaccount=view.findViewById(R.id.tvAccount);
        tvbalance=view.findViewById(R.id.tvbalance);
        tvbankname=view.findViewById(R.id.tvBankname);
        btnDone=view.findViewById(R.id.btnDone);
        arrow_back = view.findViewById(R.id.arrow_back);

        // Done opens MainActivity with a plain Intent that carries no extras. The back arrow only
        // dismisses, using the state-loss variant so the call does not throw if the activity has
        // already saved its state.
        btnDone .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
        arrow_back .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle= getArguments();
        if (bundle!=null){
            // The value is whatever getInstance wrapped, and unwrap turns it back into a
            // BalanceDetails. A null result skips filling the detail fields.
            Parcelable parcelable = bundle.getParcelable(DATA);
            BalanceDetails balanceDetails = Parcels.unwrap(parcelable);
            if (balanceDetails!=null) {
                tvTitle.setText("Your balance for account:");
                tvdate.setText(balanceDetails.getDate());
                tvaccount.setText(balanceDetails.getAccountNumber());
                // The balance is appended after a fixed currency prefix, so a balance of 1500.00
                // reads "Rs. 1500.00".
                tvbalance.setText("Rs. " + balanceDetails.getBalance());
                tvbankname.setText("Thank you,\t " + balanceDetails.getBank());
            }
           // Runs whether or not details were present and replaces the fixed heading set above. A
           // missing title argument yields null, and a TextView shows null as empty text.
           String title=bundle.getString(TITLE);
            tvTitle.setText(title);
        }

    }
}
