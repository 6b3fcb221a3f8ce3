package com.nornerix.microbanking.ticket.fragment.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.MiniTransactionListHistory;

/**
 * The ticket list: its screen, its presenter and the interactor's answers to the presenter.
 */
public interface TicketListInterface {

    interface View extends BaseView<Presenter> {
        void onTransactionSuccesful(MiniTransactionListHistory miniTransactionListHistory);

        /**
         * The flag says whether the expired-session notice should lead on to the lock screen.
         */
        void onTokenExpired(boolean showLockScreen);
    }

    interface Presenter extends BasePresenter {
        /** One page of the customer's transactions made through the app, with the MPIN. */
        void getTransactionList(String fromDate, String toDate, String page, String mPin, String servieType);
    }

    /**
     * How the interactor answers the presenter: success with the history, failure with a message,
     * or an expired session.
     */
    interface TicketInteractorCallback {
        void onTransactionSuccess(MiniTransactionListHistory details);

        void onTransactionFailed(String message);

        void onAccessTokenExpired(boolean showLockScreen);
    }
}
