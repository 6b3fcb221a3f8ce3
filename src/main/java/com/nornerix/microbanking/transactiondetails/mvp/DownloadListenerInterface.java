package com.nornerix.microbanking.transactiondetails.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;

/**
 * The receipt screens' PDF download: the presenter asks the server where a transaction's receipt
 * PDF is, the view downloads it from there.
 */
public interface DownloadListenerInterface {

    interface View extends BaseView<Presenter> {

        /**
         * Called only for a successful HTTP answer. The view downloads the PDF from the URL in it.
         */
        void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel);

        /**
         * Also used when there is no connection, before any request is made.
         */
        void onFailFetchPdf(String title, String message);
    }

    interface Presenter extends BasePresenter {

        void getPdf(String transactionIdentifier);
    }
}
