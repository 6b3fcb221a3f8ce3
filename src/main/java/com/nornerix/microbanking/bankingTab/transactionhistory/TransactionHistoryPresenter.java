/*
 * Mediates between the transaction history view and TransactionHistoryModel, registering itself
 * with the view at construction and implementing both model callback interfaces. Each request
 * (transaction list, full statement, receipt PDF) shows a progress dialog before delegating to the
 * model. Every callback hides it again before handing the result, error or token expiry to the
 * view. Successes and failures of statement and list requests also clear the form fields; receipt
 * results and token expiry leave them as they are.
 */
package com.nornerix.microbanking.bankingTab.transactionhistory;

import android.content.Context;

import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.AccountStatementDtos;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.Details;
import com.nornerix.microbanking.bankingTab.transactionhistory.mvp.TransactionHistoryContract;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.MiniTransactionListHistory;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;

import java.util.List;

public class TransactionHistoryPresenter implements TransactionHistoryContract.Presenter,TransactionHistoryModel.TransactionCallback,
        TransactionHistoryModel.PdfCallback {

    private TransactionHistoryContract.View view;
    private TransactionHistoryModel model;

    public TransactionHistoryPresenter(TransactionHistoryContract.View view, DaoSession daoSession, Context context){
        this.view = view;
        this.view.setPresenter(this);
        model = new TransactionHistoryModel(daoSession, context);

    }

    @Override
    public boolean isFormValid() {
        return view.isFormValid();
    }

    @Override
    public void getTransaction(String pin, String fromDate, String toDate, String page) {

        view.showProgress("Please wait..", "Requesting statement...");
        // The page string is forwarded unchanged; on success the model also saves the returned
        // page numbers.
        model.getTransactionList(pin,fromDate,toDate,page,this);
    }

    @Override
    public void getFullStatement(String accountNumber, String fromDate, String toDate, String mpin) {
        view.showProgress("Please wait..", "Requesting statement...");
        model.getFullStatement(accountNumber,fromDate,toDate,mpin,this);
    }

    /**
     * Returns false without asking the view; form checks go through isFormValid.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onTransactionFailed(String errmsg) {
        // Also receives failures from both the full statement and the list requests, each shown in
        // an "Alert" dialog.
        view.hideProgress();
        view.clearFields();
        view.showErrorMsg("Alert", errmsg);
    }

    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {
        view.hideProgress();
        // This single method serves both TransactionCallback and PdfCallback, so token expiry is
        // handled the same way for statements, lists and receipts.
        view.accessTokenFailed(showLockScreen);

    }

    @Override
    public void onTransactionSuccess(MiniTransactionListHistory body) {

        view.hideProgress();
        view.clearFields();
        view.showTransactionList(body);
    }

    @Override
    public void onFullStatementSuccess(List<AccountStatementDtos> accountStatementDto, Details body) {

        view.hideProgress();
        view.clearFields();
        // The entry list and the details object from the same response are passed together.
        view.showFullStatement(accountStatementDto, body);
    }

    @Override
    public void getPdf(String transactionIdentifier) {
        view.showProgress("Please wait..", "Requesting receipt...");
        // With no network the model calls onPdfFailed before returning, so the progress dialog is
        // hidden straight away.
        model.getPdf(transactionIdentifier, this);
    }

    @Override
    public void onPdfSuccess(DownloadPdfResponseModel downloadPdfResponseModel) {
        view.hideProgress();
        view.onShowSucessPdf(downloadPdfResponseModel);
    }

    @Override
    public void onPdfFailed(String message) {
        view.hideProgress();
        // Receipt errors use the view's dedicated onFailFetchPdf rather than showErrorMsg, and the
        // form fields are not cleared.
        view.onFailFetchPdf("Alert", message);
    }
}
