/*
 * Defines the contract between the traffic chit payment screen and its presenter. The presenter
 * receives requests to load accounts, fiscal years, provinces, districts and chit details, and to
 * submit a payment. It answers each one by calling a matching method on the view. The view holds
 * the presenter through the setter inherited from BaseView.
 */
package com.nornerix.microbanking.trafficPayment.mvp;

import com.google.gson.JsonObject;
import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.government.pojo.FiscalYearResponse;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.trafficPayment.pojo.ChitHashResponse;
import com.nornerix.microbanking.trafficPayment.pojo.ChitPaymentResponse;
import com.nornerix.microbanking.trafficPayment.pojo.districtModel.TrafficDistrictListResponse;
import com.nornerix.microbanking.trafficPayment.pojo.provinceModel.TrafficProvinceListResponse;

import java.util.ArrayList;

public interface TrafficPaymentInteract {

    interface View extends BaseView<Presenter> {

        /**
         * Both sides declare isValid so the presenter can ask the view to check its own inputs
         * before acting.
         */
        boolean isValid();

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        void onChitDetailsSuccess(ChitHashResponse chitHashResponse);

        void onAccessTokenExpire(Boolean showLockScreen);

        void onTrafficChitDetailResoponceSuccess(ChitHashResponse chitHashResponse);

        void onChitPaymentSuccess(ChitPaymentResponse chitPaymentResponse);

        void onFiscalYearFetched(FiscalYearResponse fiscalYearResponse);

        void onTrafficProviceListSuccess(TrafficProvinceListResponse trafficProvinceListResponse);

        void onTrafficDistrictListSuccess(TrafficDistrictListResponse trafficDistrictListResponse);
    }

    interface Presenter extends BasePresenter {

        boolean isValid();

        void getAccounts();

        /**
         * The model's getChitDetails takes the chit number first, so the presenter reorders these
         * arguments before passing them on.
         */
        void getChitDetails(String service_iden, String chitNUmber, String nepaliFiscalYearWithSlasheCode, String fiscalYearValue, String provinceId, String districtID);

        void submitChitPayment(String serviceIden, String amount, String accountnum, String mpin, JsonObject jsonObject);

        void getFiscalYear(String serviceIdentifier);

        void getTrafficProvinceList();

        /**
         * The presenter passes provinceCode to the model unchanged to fetch that province's
         * districts.
         */
        void getTrafficDistrictList(String provinceCode);
    }

}
