/*
 * Loads the user's transaction history page by page through the presenter, lists the entries that
 * have a ticket PDF, and opens a download dialog when one is tapped. The arguments carry a JSON
 * TicketModel with the ticket type and pin. onCreate decodes it, and onCreateView picks the
 * adapter from the type and asks for page "0". Each onTransactionSuccesful call appends matching
 * rows and requests the next page until the last one, then shows the empty layout if nothing was
 * added. An expired session ends in a dialog that leads to the lock screen.
 */
package com.nornerix.microbanking.ticket.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.FragmentTicketListBinding;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.MiniTransactionListHistory;
import com.nornerix.microbanking.model.TransactionDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.ticket.adapter.BusFlightTicketAdapter;
import com.nornerix.microbanking.ticket.adapter.TicketClickListener;
import com.nornerix.microbanking.ticket.adapter.TicketListAdapter;
import com.nornerix.microbanking.ticket.fragment.file_downloader.FileDownloadFragment;
import com.nornerix.microbanking.ticket.fragment.mvp.TicketListInterface;
import com.nornerix.microbanking.ticket.fragment.mvp.TicketListPresenterImpl;
import com.nornerix.microbanking.ticket.model.TicketModel;
import com.nornerix.microbanking.utilities.Utility;

public class TicketListFragment extends Fragment implements TicketListInterface.View, TicketClickListener {
    FragmentTicketListBinding binding;
    TmkSharedPreferences tmkSharedPreferences;
    DaoSession daoSession;
    TicketListInterface.Presenter presenter;
    TicketModel ticketModel;
    RecyclerView.Adapter ticketListAdapter;

    public TicketListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the JSON under "data", where onCreate reads it back; an instance made with the empty
     * constructor and no arguments leaves ticketModel null.
     */
    public static TicketListFragment newInstance(String data) {
        TicketListFragment fragment = new TicketListFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ticketModel is set only here, and onCreateView reads its type, so the fragment must be
        // created through newInstance.
        if (getArguments() != null) {
            String data = getArguments().getString("data");
            Gson gson = new Gson();
            ticketModel = gson.fromJson(data, TicketModel.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ticket_list, container, false);
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        // The presenter hands itself to this view through setPresenter.
        new TicketListPresenterImpl(daoSession, tmkSharedPreferences, this, (AppCompatActivity) getActivity());
        binding.rvTicket.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Hotel gets no adapter, so the list is hidden and the no-tickets layout shows at once.
        // Bus and any unlisted type use the button-row adapter; Movie uses the tap-row adapter.
        switch (ticketModel.getType()) {
            case "Hotel":
                binding.rvTicket.setVisibility(View.GONE);
                binding.layoutNoTickets.setVisibility(View.VISIBLE);
                break;
            case "Bus":
                ticketListAdapter = new BusFlightTicketAdapter(getContext(), this);
                break;
            case "Movie":
                ticketListAdapter = new TicketListAdapter(getContext(), this);
                break;
            default:
                ticketListAdapter = new BusFlightTicketAdapter(getContext(), this);
                break;
        }
        binding.rvTicket.setAdapter(ticketListAdapter);
        // The presenter is asked for data only when an adapter exists, so Hotel makes no request.
        // The two empty strings and page "0" are passed to getTransactionList as its first three
        // arguments.
        if (ticketListAdapter != null) {
            presenter.getTransactionList("", "", "0", ticketModel.getPin(), ticketModel.getType());
        }

        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Opens the download dialog for the ticket's PDF.
     */
    private void showDownloadFragment(String pdfUrl) {
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        FileDownloadFragment fileDownloadFragment = FileDownloadFragment.newInstance(pdfUrl);
        fileDownloadFragment.show(getChildFragmentManager(), "");
    }

    @Override
    public void setPresenter(TicketListInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg(String title, String errorMsg) {
        Utility.showInfoDialog(getContext(), title, errorMsg);

    }

    @Override
    public void showSuccessSms(String message) {

    }

    @Override
    public void onTransactionSuccesful(MiniTransactionListHistory miniTransactionListHistory) {
        // The tickets bought through the app are airline tickets: the transactions with a ticket PDF.
        for (TransactionDetail detail : miniTransactionListHistory.getTransactionList()) {
            // A row is kept only when it has a PDF address and the type is exactly "Flight"; for
            // Bus or Movie nothing is appended. The instanceof check picks which adapter's tickets
            // list gets the row.
            if (detail.getAirlinesPdfUrl() != null && "Flight".equals(ticketModel.getType())) {
                (ticketListAdapter instanceof TicketListAdapter ? ((TicketListAdapter) ticketListAdapter).tickets
                        : ((BusFlightTicketAdapter) ticketListAdapter).tickets).add(detail);
            }
        }
        ticketListAdapter.notifyDataSetChanged();
        // Paging works by chained requests. With currentPage 1 and lastPage 3 this asks for "2"
        // and then "3", and the empty check runs only after page 3 arrives.
        if (miniTransactionListHistory.getCurrentPage() < miniTransactionListHistory.getLastPage()) {
            presenter.getTransactionList("", "", String.valueOf(miniTransactionListHistory.getCurrentPage() + 1), ticketModel.getPin(), ticketModel.getType());
        } else if (ticketListAdapter.getItemCount() == 0) {
            // Reached only on the last page, when no rows were collected across all pages.
            binding.layoutNoTickets.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onTokenExpired(boolean showLockScreen) {
        // A token failure is handled the same way as a failed refresh; with showLockScreen false
        // nothing happens.
        accessTokenFailed(showLockScreen);

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void accessTokenFailed(boolean isRefreshFail) {
        // The token is marked expired in shared preferences before the dialog shows, so the flag
        // is set even if the user never dismisses it.
        if (isRefreshFail) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog sends the host activity to its lock screen, named after
                    // this fragment's class. The catch covers a host that is gone or is not a
                    // BaseActivity.
                    try {
                        dialog.dismiss();
                        ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void onClick(String ticketPdfUrl) {
        // The adapters pass the full PDF address, and the download dialog receives it as its
        // "pdflink" argument.
        showDownloadFragment(ticketPdfUrl);
    }
}
