package com.nornerix.microbanking.brokerpayment.brokerlist.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.brokerpayment.brokerlist.model.Broker;

import java.util.List;

/**
 * Contract between the broker list screens, their presenter and the interactor callback.
 */
public interface BrokerListInterface {

    interface View extends BaseView<Presenter> {

        void onListFetchedSuccess(List<Broker> detail);
    }

    interface Presenter extends BasePresenter {

        void getBrokerList();
    }

    /**
     * Exactly one of these is called per fetch.
     */
    interface OnBrokerListFetchedCallback {

        void onFetchedFailed(String title, String message);

        void onAccessTokenExpired(boolean showLockScreen);

        void onListFechedSuccess(List<Broker> detail);
    }
}
