package com.nornerix.microbanking.bankingTab.transactionhistory.mvp;

import android.widget.AdapterView;

import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.AccountStatementDtos;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.Details;
import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.MiniTransactionListHistory;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;

import java.util.List;

/**
 * Contract between the transaction history / full statement screens and their presenter
 * (bankingTab.transactionhistory.TransactionHistoryPresenter).
 */
public interface TransactionHistoryContract {

    interface View extends BaseView<Presenter> {

        void showTransactionList(MiniTransactionListHistory miniTransactionListHistory);

        void showFullStatement(List<AccountStatementDtos> accountStatementDto, Details details);

        boolean isFormValid();

        boolean isValid();

        void onBackPressed();

        void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * Where the receipt PDF asked for with getPdf can be downloaded.
         */
        void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel);

        void onFailFetchPdf(String title, String msg);
    }

    interface Presenter extends BasePresenter {

        boolean isFormValid();

        void getTransaction(String pin, String fromDate, String toDate, String page);

        void getFullStatement(String accountNumber, String fromDate, String toDate, String mpin);

        boolean isValid();

        /**
         * Asks where the receipt PDF of a transaction can be downloaded.
         */
        void getPdf(String transactionIdentifier);
    }
}
