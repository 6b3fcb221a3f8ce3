/*
 * Lets the discount outlets screen ask its presenter for outlet details and receive them back as a
 * list through setUpDiscountDetail.
 */
package com.nornerix.microbanking.loginDetails.productsNservices.discountOutlets;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.DiscountDetail;

import java.util.ArrayList;

/**
 * Contract between the discount outlets screen and its presenter.
 */
public interface DiscountOutletsContract {

    interface View extends BaseView<Presenter> {
        void setUpDiscountDetail(ArrayList<DiscountDetail> discountDetail);
    }

    interface Presenter extends BasePresenter {
        void getDiscountDetail();
    }
}
