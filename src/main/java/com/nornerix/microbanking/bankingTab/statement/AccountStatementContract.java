/*
 * The view sets up the account spinner from getAccounts and checks the form. The presenter's
 * getStatement fetches a mini statement by account number and MPIN, and the view receives it in
 * showStatement.
 */
package com.nornerix.microbanking.bankingTab.statement;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.MiniStatementDetail;

import java.util.ArrayList;

/**
 * Contract between the statement screen and its presenter.
 */
public interface AccountStatementContract {

    interface View extends BaseView<Presenter> {

        void showStatement(MiniStatementDetail ministatementDetail);

        boolean isFormValid();

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);
    }

    interface Presenter extends BasePresenter {

        boolean isFormValid();

        void getAccounts();

        /**
         * Takes the account as a plain number string, not as an AccountDetail.
         */
        void getStatement(String accountNumber, String mPin);
    }
}
