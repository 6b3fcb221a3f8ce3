/*
 * The screen shows and checks the form. The presenter loads accounts and fetches the balance for a
 * chosen account and MPIN, then sends the result back through updateBalance.
 */
package com.nornerix.microbanking.bankingTab.balanceInquiry;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.BalanceResponse;

import java.util.ArrayList;

/**
 * Contract between the balance inquiry screen and its presenter.
 */
public interface BalanceInquiryContract {

    /**
     * isValid lives on the View because the account and MPIN errors are shown on its widgets.
     */
    interface View extends BaseView<Presenter> {

        boolean isValid();

        void setUpAccounts(ArrayList<AccountDetail> accounts);

        void updateBalance(BalanceResponse balanceResponse);
    }

    interface Presenter extends BasePresenter {

        void getAccounts();

        void getBalance(AccountDetail accountDetail, String mPin);

        boolean isValid();
    }
}
