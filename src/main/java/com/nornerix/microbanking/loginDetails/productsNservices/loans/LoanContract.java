/*
 * Lets the loans screen ask its presenter for loan details and receive them back as a list through
 * setUpLoanDetail.
 */
package com.nornerix.microbanking.loginDetails.productsNservices.loans;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.LoanDetail;

import java.util.ArrayList;

/**
 * Contract between the loans screen and its presenter.
 */
public interface LoanContract {

    interface View extends BaseView<Presenter> {
        void setUpLoanDetail(ArrayList<LoanDetail> loanDetail);
    }

    interface Presenter extends BasePresenter {
        void getLoanDetail();
    }
}
