/*
 * Contract for the beneficiary list and its presenter: the view asks through getBeneficiaries and
 * deleteBeneficiary, naming a beneficiary by its numeric id, and a list reaches it through
 * setUpBeneficiariesList.
 */
package com.nornerix.microbanking.settings.beneficiary;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.BeneficiaryDetail;

import java.util.ArrayList;

/**
 * Contract between the beneficiary list and its presenter.
 */
public interface BeneficiaryContract {

    interface View extends BaseView<Presenter> {

        void setUpBeneficiariesList(ArrayList<BeneficiaryDetail> beneficiaryDetails);
    }

    interface Presenter extends BasePresenter {

        void getBeneficiaries();

        void deleteBeneficiary(long id);
    }
}
