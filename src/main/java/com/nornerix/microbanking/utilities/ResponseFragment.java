/*
 * Shows a full-screen dialog holding either a plain text message or a mini statement, depending on
 * what one of the two getInstance factories put in the arguments. Both factories store the title
 * under TITLE and the payload under the shared DATA key, either as a String or as a
 * Parceler-wrapped MiniStatementDetail. onCreate sets the dialog style and fetches the DaoSession.
 * onCreateView binds the views and wires the back and Done buttons, and onViewCreated reads the
 * arguments to fill the views and decide which ones are visible. Back closes the dialog; Done
 * starts MainActivity over it.
 */
package com.nornerix.microbanking.utilities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.bankingTab.statement.AccountStatementListActivity;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.MiniStatementDetail;
import com.nornerix.microbanking.model.StatementDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ResponseFragment extends DialogFragment {

    ImageView arrow_back;
    /**
     * DATA holds a String or a Parcelable, depending on the factory used; onViewCreated tells them
     * apart by trying getString first.
     */
    private static final String DATA = "data";
    private static final String TITLE = "title";


    TextView tvContent;
    TextView tvTitle;
    RecyclerView rvContent;
    Button btnDone;
    FrameLayout flNotification;
    LinearLayout listHeader;
    ImageView downloadPdf;

    Toolbar toolbar;
    View divider;

    TmkSharedPreferences preferences;
    DaoSession daoSession;

    /**
     * The framework needs this no-argument constructor to recreate the fragment, so content must
     * arrive through setArguments, as the factories do.
     */
    public ResponseFragment() {
        /*intentionally empty constructor*/
    }

    /**
     * A non-null msg makes onViewCreated take the text-only branch; a null msg leaves nothing
     * readable under DATA.
     */
    public static ResponseFragment getInstance(String title, String msg) {
        ResponseFragment responseFragment = new ResponseFragment();

        Bundle args = new Bundle();
        args.putString(DATA, msg);
        args.putString(TITLE, title);

        responseFragment.setArguments(args);
        return responseFragment;
    }

    public static ResponseFragment getInstance(String title, MiniStatementDetail miniStatementDetail) {
        ResponseFragment responseFragment = new ResponseFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        // Parcels.wrap makes the statement storable in the Bundle. Because it is not a String,
        // getString(DATA) later returns null and the unwrap branch runs.
        args.putParcelable(DATA, Parcels.wrap(miniStatementDetail));

        responseFragment.setArguments(args);
        return responseFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate:
        // STYLE_NO_TITLE drops the dialog's title area and the NoActionBar theme is applied.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme_NoActionBar);

        // The window is stretched to match the parent on both axes only when a dialog already
        // exists at this point.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
        // The application object must be a MoboScanApplication, or this cast throws.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_response, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.tvTitle);
        arrow_back=view.findViewById(R.id.arrow_back);
        listHeader = view.findViewById(R.id.listHeader);
        rvContent = view.findViewById(R.id.rvContent);
        tvContent = view.findViewById(R.id.tvContent);
        btnDone = view.findViewById(R.id.btnDone);
        divider=view.findViewById(R.id.view);
        downloadPdf=view.findViewById(R.id.pdfDownload);
        flNotification = view.findViewById(R.id.flNotification);
        // INVISIBLE hides the notification area but keeps its space in the layout, which GONE
        // would collapse.
        flNotification.setVisibility(View.INVISIBLE);

        arrow_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss still closes the dialog after the host has saved its
                // state, where dismiss() would throw.
                dismissAllowingStateLoss();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the Done button in TransactionResponseFragment, the host activity is not
                // finished here.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // Bundle.getString returns null when the entry under DATA is a Parcelable, so a null
            // here means the statement factory was used.
            String data = bundle.getString(DATA);
            if (data != null) {
                // Text mode shows only the message: the list, its header and the divider are
                // removed from the layout.
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(data);
                rvContent.setVisibility(View.GONE);
                listHeader.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                Parcelable parcelable = bundle.getParcelable(DATA);
                MiniStatementDetail miniStatementDetail = Parcels.unwrap(parcelable);
                // If unwrapping yields no statement, the list views keep their layout defaults and
                // only the title is set below.
                if (miniStatementDetail != null) {

                    ArrayList<StatementDetail> statementDetails = miniStatementDetail.getMinistatementList();
                    // The adapter from AccountStatementListActivity is reused to render each
                    // StatementDetail row.
                    AccountStatementListActivity.StatementAdapter adapter = new AccountStatementListActivity.StatementAdapter(statementDetails);
                    rvContent.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
                    rvContent.setAdapter(adapter);
                    // For example, a balance of 1500 gives "Available balance is 1500 as of "
                    // followed by the balance date.
                    tvContent.setText("Available balance is " + miniStatementDetail.getAvailableBalance() + " as of " + miniStatementDetail.getBalanceDate());

                    tvContent.setVisibility(View.VISIBLE);
                    rvContent.setVisibility(View.VISIBLE);
                    listHeader.setVisibility(View.VISIBLE);
                    // In statement mode the title is hidden, even though the code after this block
                    // still sets its text.
                    tvTitle.setVisibility(View.GONE);

                }
            }

            String title = bundle.getString(TITLE);
            tvTitle.setText(title);
        }
    }


}
