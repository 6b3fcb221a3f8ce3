/*
 * Shows the result of an airline ticket issue: the date, transaction id and status from the issue
 * response, plus buttons to download the ticket PDF or close the screen. The response and service
 * arrive as Parceler-wrapped arguments and are unwrapped in onCreate. They are written to the
 * views in onViewCreated, after onCreateView has looked the views up.
 */
package com.nornerix.microbanking.airlinesNew.bookingResponse;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.service.ResponseStatus;

import org.parceler.Parcels;

public class BookingResponseFragment extends Fragment {

    private static final String RESPONSE = "response";
    private static final String SERVICE = "SERVICE";

    TextView tvDateValue;

    TextView tvTransIdValue;

    TextView tvTransStatusValue;

    TextView tvAmountValue;

    Button buttonDownloadTicket;

    Button buttonDone;

    /**
     * Holds the most recently created fragment; every call to getNewInstance overwrites it.
     */
    private static BookingResponseFragment instance;
    private AirlineTickeIssueResponse response;

    private ServiceDetail service;

    /**
     * Wraps both objects with Parceler so they can be stored in the arguments bundle and survive
     * fragment recreation.
     */
    public static Fragment getNewInstance(ServiceDetail paymentService, AirlineTickeIssueResponse response) {
        instance = new BookingResponseFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(SERVICE, Parcels.wrap(paymentService));
        arguments.putParcelable(RESPONSE, Parcels.wrap(response));
        instance.setArguments(arguments);
        return instance;

    }

    public BookingResponseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_response, container, false);

        tvDateValue = view.findViewById(R.id.tvDateValue);
        tvTransIdValue = view.findViewById(R.id.tvTransIdValue);
        tvTransStatusValue = view.findViewById(R.id.tvTransStatusValue);
        tvAmountValue = view.findViewById(R.id.tvAmountValue);

        buttonDownloadTicket = view.findViewById(R.id.buttonDownloadTicket);
        buttonDone = view.findViewById(R.id.buttonDone);

        buttonDownloadTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ticket link is relative and is appended to NetworkUtil.BASE_URL. A missing
                // link becomes an empty string, so the download then targets the base URL itself.
                String pdfUrl = response.getAirlinesPdfUrl();
                if (pdfUrl == null) {
                    pdfUrl = "";
                }
                String downloadURL = NetworkUtil.BASE_URL + pdfUrl;
                DownloadManager downloadMgr = null;
                try {
                    // If the fragment has no context, the resulting NullPointerException switches
                    // to opening the link in a viewing app instead of queueing a download.
                    downloadMgr = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(downloadURL));
                    startActivity(i);
                    return;
                }

                // The download is handed to the system DownloadManager, which shows a notification
                // while it runs and when it finishes, and lists the file in its downloads screen.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
                // Title for notification.
                request.setTitle("Downloading tickets")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setVisibleInDownloadsUi(true);
                downloadMgr.enqueue(request);
            }
        });

        buttonDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only when present; without them, response and service stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            response = Parcels.unwrap(arguments.getParcelable(RESPONSE));
            service = Parcels.unwrap(arguments.getParcelable(SERVICE));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are filled only when arguments exist, since addTransactions dereferences the
        // response.
        if (getArguments() != null) {
            addTransactions(response);
        }
    }

    private void addTransactions(AirlineTickeIssueResponse response) {
        String date = response.getDate();
        String transId = response.getTransactionIdentifier();

        ResponseStatus responseStatus = response.getResponseStatus();
        // A missing status is shown as success.
        if (responseStatus == null) {
            responseStatus = ResponseStatus.SUCCESS;
        }
        String status = responseStatus.getValue();

        tvDateValue.setText(date);
        tvTransIdValue.setText(transId);
        tvTransStatusValue.setText(status);
    }

    /**
     * Maps a status of complete, in any letter case, to the localized success text and returns any
     * other status unchanged.
     */
    private String getStatusRepresentation(String transactionStatus) {
        if (transactionStatus.equalsIgnoreCase("complete")) {
            return getString(R.string.success);
        }
        return transactionStatus;
    }
}
