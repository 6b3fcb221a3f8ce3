/*
 * Requests full statements, paginated transaction lists and per-transaction receipt PDFs for the
 * transaction history screen. Each network request takes the first stored token from the
 * DaoSession, enqueues an asynchronous Retrofit call and maps the outcome onto TransactionCallback
 * or PdfCallback: success, the server message from an ErrorResponse, token expiry for an
 * OauthError, or a fallback message. Statement and list requests switch to an SMS request when
 * offline or in SMS mode, while getPdf fails at once without a network. getTransactionList also
 * saves the returned current and last page numbers in shared preferences.
 */
package com.nornerix.microbanking.bankingTab.transactionhistory;

import android.content.Context;
import android.util.Log;

import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.AccountStatementDtos;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.Details;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.FullStatementModel;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.MiniTransactionListHistory;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.model.TransactionResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.sms.SmsHelper;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.microbanking.utilities.Utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TransactionHistoryModel {

    private final DaoSession daoSession;
    private final Retrofit retrofit;
    private final NetworkService networkService;
    private final Context context;

    /**
     * Assigned only inside getTransactionList's success callback, so it stays null until the first
     * successful list response.
     */
    TmkSharedPreferences sharedPreferences;

    public TransactionHistoryModel(DaoSession daoSession, Context context) {
        this.daoSession = daoSession;
        this.context = context;
        NetworkUtil networkUtil = NetworkUtil.getInstance();
        retrofit = networkUtil.getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }


    public void getFullStatement(String accountNumber, String fromDate, String toDate, String mpin, final TransactionCallback transactionCallback) {
        // Uses the network only when connected and the SMS mode preference is off; otherwise it
        // goes to the SMS branch below.
        boolean isConnected = Utility.isNetworkConnected() && !new TmkSharedPreferences(context).isSmsMde(); // the SMS channel
        if (isConnected) {
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            // Precondition: at least one token row must exist, because the first element is read
            // without a size check.
            String token = Utility.getToken(tokenResponses.get(0));
            networkService.getFullStatement(token, fromDate, toDate, accountNumber, mpin, true).enqueue(new Callback<FullStatementModel>() {
                @Override
                public void onResponse(Call<FullStatementModel> call, Response<FullStatementModel> response) {
                    if (response.isSuccessful()) {
                        Log.i("Statement_Process", "Success");
                        // Hands over both the statement entry list and the whole details object
                        // taken from the same successful body.
                        transactionCallback.onFullStatementSuccess(response.body().getDetails().getAccountStatementDto(), response.body().getDetails());
                    } else {
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            transactionCallback.onTransactionFailed(((ErrorResponse) error).getMessage());
                        } else if (error instanceof OauthError) {
                            transactionCallback.onAccessTokenExpired(true);
                        } else {
                            transactionCallback.onTransactionFailed(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<FullStatementModel> call, Throwable t) {
                    transactionCallback.onTransactionFailed(t.getMessage());
                }
            });
        } else {
            // On the SMS path the SMS text is built from the mPIN alone; accountNumber, fromDate
            // and toDate are not used here.
            SmsHelper smsHelper = new SmsHelper(daoSession, context);
            String transactionSms = smsHelper.composeTransactionSms(daoSession, mpin);
            if (!transactionSms.isEmpty()) {
                smsHelper.sendSMS(transactionSms, new SmsHelper.SmsCallback() {
                    @Override
                    public void onSmsSent(String msg) {
                        transactionCallback.onTransactionFailed(msg);

                    }

                    @Override
                    public void onSmsFailed(String errMsg) {
                        transactionCallback.onTransactionFailed("Unable to send statement request SMS.");
                    }
                });
            } else {
                transactionCallback.onTransactionFailed("Unable to send statement request SMS.");
            }
        }
    }

    /**
     * The page value is passed on unchanged as a string; the same SMS fallback applies as in
     * getFullStatement.
     */
    public void getTransactionList(String mPin, String fromDate, String toDate, String page, final TransactionCallback transactionCallback) {

        boolean isConnected = Utility.isNetworkConnected() && !new TmkSharedPreferences(context).isSmsMde(); // the SMS channel
        if (isConnected) {
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            String token = Utility.getToken(tokenResponses.get(0));
            networkService.getTransaction(token, mPin, fromDate, toDate, page).enqueue(new Callback<TransactionResponse>() {
                @Override
                public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                    if (response.isSuccessful()) {
                        // The callback runs before the page numbers are saved, so code inside
                        // onTransactionSuccess still reads the previous values from preferences.
                        transactionCallback.onTransactionSuccess(response.body().getDetails());


                        sharedPreferences = new TmkSharedPreferences(context);
                        // Both page numbers are saved as strings through toString, taken from the
                        // same response details.
                        sharedPreferences.setLastPage(response.body().getDetails().getLastPage().toString());
                        sharedPreferences.setCurrentPage(response.body().getDetails().getCurrentPage().toString());

                    } else {
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            transactionCallback.onTransactionFailed(((ErrorResponse) error).getMessage());
                        } else if (error instanceof OauthError) {
                            transactionCallback.onAccessTokenExpired(true);
                        } else {
                            transactionCallback.onTransactionFailed(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TransactionResponse> call, Throwable t) {
                    transactionCallback.onTransactionFailed(t.getMessage());
                }
            });
        } else {
            SmsHelper smsHelper = new SmsHelper(daoSession, context);
            // As in getFullStatement, only the mPIN goes into the SMS; the dates and page are not
            // used.
            String transactionSms = smsHelper.composeTransactionSms(daoSession, mPin);
            if (!transactionSms.isEmpty()) {
                smsHelper.sendSMS(transactionSms, new SmsHelper.SmsCallback() {
                    @Override
                    public void onSmsSent(String msg) {
                        transactionCallback.onTransactionFailed(msg);
                    }

                    @Override
                    public void onSmsFailed(String errMsg) {
                        transactionCallback.onTransactionFailed("Unable to send statement request SMS.");
                    }
                });
            } else {
                transactionCallback.onTransactionFailed("Unable to send statement request SMS.");
            }
        }

    }

    /**
     * Asks where the receipt PDF of one transaction can be downloaded; needs the network.
     */
    public void getPdf(String transactionIdentifier, final PdfCallback pdfCallback) {
        // Receipts have no SMS path; only connectivity is checked, not the SMS mode preference,
        // and the failure is reported synchronously.
        if (!Utility.isNetworkConnected()) {
            pdfCallback.onPdfFailed("No internet connection.");
            return;
        }
        List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
        // Same precondition as the other requests: the first stored token must exist.
        String token = Utility.getToken(tokenResponses.get(0));
        networkService.getTransactionPdf(token, transactionIdentifier).enqueue(new Callback<DownloadPdfResponseModel>() {
            @Override
            public void onResponse(Call<DownloadPdfResponseModel> call, Response<DownloadPdfResponseModel> response) {
                if (response.isSuccessful()) {
                    pdfCallback.onPdfSuccess(response.body());
                } else {
                    Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                    // OauthError is checked first; other errors use the ErrorResponse message or a
                    // fixed text, not response.message() as the other requests do.
                    if (error instanceof OauthError) {
                        pdfCallback.onAccessTokenExpired(true);
                    } else {
                        pdfCallback.onPdfFailed(error instanceof ErrorResponse ? ((ErrorResponse) error).getMessage() : "Unable to get the receipt.");
                    }
                }
            }

            @Override
            public void onFailure(Call<DownloadPdfResponseModel> call, Throwable t) {
                // The throwable's message is forwarded as is and may be null.
                pdfCallback.onPdfFailed(t.getMessage());
            }
        });
    }

    /**
     * Shared by the full statement and list requests, so failures from both arrive through
     * onTransactionFailed.
     */
    interface TransactionCallback {
        void onAccessTokenExpired(boolean showLockScreen);

        void onTransactionSuccess(MiniTransactionListHistory body);

        void onFullStatementSuccess(List<AccountStatementDtos> accountStatementDto, Details body);

        void onTransactionFailed(String message);
    }

    /**
     * Separate from TransactionCallback; its onAccessTokenExpired has the same signature, so one
     * method can satisfy both interfaces.
     */
    interface PdfCallback {
        void onAccessTokenExpired(boolean showLockScreen);

        void onPdfSuccess(DownloadPdfResponseModel downloadPdfResponseModel);

        void onPdfFailed(String message);
    }
}
