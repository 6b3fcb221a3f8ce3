package com.nornerix.microbanking.main;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.main.home.model.BankingService;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.BalanceResponse;
import com.nornerix.microbanking.model.BeneficiaryDetail;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.profile.model.Details;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract between the home and its presenter.
 */
public interface MainContract {

    interface View extends BaseView<Presenter> {

        void onBalanceFetched(BalanceResponse balanceResponse);

        void onServicesFetched(ArrayList<ServiceDetail> serviceDetails);

        void onAccountsFetched(ArrayList<AccountDetail> accountDetails);

        void onBeneficiariesFetched(ArrayList<BeneficiaryDetail> beneficiaryDetails);

        void onNoticeRetrieved();

        void setUpUserDetails(String ussdOrSms, String appLanguage);

        void setUpUserAccount(String accountUserDetail);

        /**
         * The home starts its other loads from here, so a failed profile load leaves the rest
         * unloaded.
         */
        void onAccountDetailsFetchSuccess(Details response);

        void setAccount(AccountDetail selectedAccount);

        void setUpBankingService(List<BankingService> bankingService);
    }

    interface Presenter extends BasePresenter {

        /**
         * This is the first load of the home; the accounts, banking functions, services and
         * banners follow only from its success.
         */
        void getUserDetails();

        /** Ends in onServicesFetched, the services also stored for the payment screens. */
        void getServices();

        /** Ends in setUpBankingService, the list also kept in the preferences. */
        void getBankingServices();

        /** Ends in onAccountsFetched, the accounts also stored for the payment screens. */
        void getAccounts();

        /** The image paths of the banners of a Constant.BannerType; nothing is shown on failure. */
        void getBanners(String bannerType, BannersCallback callback);
    }

    /**
     * Called only for a successful answer with a non-null list, which may still be empty; on
     * failure it is never called.
     */
    interface BannersCallback {
        void onBannersFetched(List<String> imagePaths);
    }
}
