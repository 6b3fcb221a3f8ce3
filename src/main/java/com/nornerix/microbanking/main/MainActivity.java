/*
 * Runs the home screen after login as the view half of an MVP pair with MainPresenter. onCreate
 * builds the presenter, which registers itself through setPresenter and then calls back initViews
 * to wire the banner, banking, popular and service lists. Each onResume shows a progress dialog
 * and asks for the customer details. Only when those arrive does onAccountDetailsFetchSuccess
 * start the requests for accounts, banking functions, services and both banner types, and their
 * callbacks fill the lists. The banking grid is built once at start and rebuilt when the bank's
 * on/off list arrives, because two of its entries depend on that list.
 */
package com.nornerix.microbanking.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.bankingTab.balanceInquiry.BalanceInquiryActivity;
import com.nornerix.microbanking.bankingTab.otp.OtpRequestActivity;
import com.nornerix.microbanking.bankingTab.statement.MbankStatementActivity;
import com.nornerix.microbanking.bankingTab.favriouteaccount.FavriouteAccountActivity;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.connectIps.ConnectIPSModel;
import com.nornerix.microbanking.download.favourites.FavouritesActivity;
import com.nornerix.microbanking.main.home.HomeItem;
import com.nornerix.microbanking.ticket.ticket_dashboard.TicketDashboardActivity;
import com.nornerix.microbanking.main.home.HorizontalAdapter;
import com.nornerix.microbanking.main.home.model.BankingService;
import com.nornerix.microbanking.main.home.popularServicesList.PopularListModel;
import com.nornerix.microbanking.main.home.popularServicesList.PopularServicesAdapter;
import com.nornerix.microbanking.mbankdetails.adapter.BannerSnapperAdapter;
import com.nornerix.microbanking.mbankdetails.adapter.FooterBannerSnapperAdapter;
import com.nornerix.microbanking.mbankdetails.adapter.LoginHorizontalAdapter;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountMode;
import com.nornerix.microbanking.model.BalanceResponse;
import com.nornerix.microbanking.model.BannerDetail;
import com.nornerix.microbanking.model.BeneficiaryDetail;
import com.nornerix.microbanking.model.FooterBannerDetail;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.profile.model.Details;
import com.nornerix.microbanking.settings.accountList.AccountListActivity;
import com.nornerix.microbanking.settings.AppSettingActivity;
import com.nornerix.microbanking.settings.SettingsActivity;
import com.nornerix.microbanking.settings.beneficiary.BeneficiaryActivity;
import com.nornerix.microbanking.settings.changePin.ChangePinnActivity;
import com.nornerix.microbanking.topupAll.TopUpActivity;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.LinePagerIndicatorDecoration;
import com.nornerix.microbanking.utilities.Utility;
import com.nornerix.microbanking.loadFunda.LoadFundActivity;
import com.nornerix.microbanking.mbankdetails.MyBidsActivity;
import com.nornerix.microbanking.notice.NoticeListActivity;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home after login: greets the customer with the account to pay from, and lists what the
 * customer can do: the banking functions (each opening its screen), the popular services, and the
 * payment services the server lists (each opening in TopUpActivity), between the header and footer
 * banners.
 */
public class MainActivity extends BaseActivity implements MainContract.View,
        LoginHorizontalAdapter.HorizontalAdapterInterface, HorizontalAdapter.HorizontalAdapterInterface {

    /**
     * Set by MainPresenter's constructor through setPresenter, so it is already non-null when
     * onCreate first uses it.
     */
    private MainContract.Presenter presenter;
    /**
     * The one progress dialog that may be on screen; showProgress dismisses the old dialog before
     * replacing it.
     */
    private MaterialDialog progressDialog;
    private TextView tvWelcome, tvUserDetails, tvAccount, tvPopularTitle;
    private RecyclerView rvHeaderBanner, rvFooterBanner, rvPopularServices;
    private LoginHorizontalAdapter bankingAdapter;
    private HorizontalAdapter servicesAdapter;
    /**
     * This same list object is handed to popularServicesAdapter, so it is refilled in place and
     * never reassigned.
     */
    private final List<PopularListModel> popularServices = new ArrayList<>();
    private PopularServicesAdapter popularServicesAdapter;
    /**
     * Starts empty, so isActive returns false for every identifier and the two optional banking
     * entries stay hidden until setUpBankingService replaces this list.
     */
    private List<BankingService> bankingServices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The presenter's constructor calls setPresenter, so constructing it is all that is needed
        // to fill the presenter field.
        new MainPresenter(this, ((MoboScanApplication) getApplication()).getDaoSession(), new TmkSharedPreferences(this));
        // The presenter simply calls back this activity's initViews.
        presenter.initViews();
        // Only on a fresh start: when the activity is recreated from saved state, the same launch
        // intent would otherwise show the notification dialog a second time.
        if (savedInstanceState == null) {
            showNotification(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached when the running activity gets a new intent, so a notification opened while the
        // home is already up is shown too.
        showNotification(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Everything is reloaded on every resume, including on return from a function screen. The
        // dialog is closed by onAccountDetailsFetchSuccess or by any error path, through
        // showErrorMsg or the presenter's expired-session branch.
        showProgress(getString(R.string.please_wait), "");
        presenter.getUserDetails();
    }

    /**
     * A notification the customer opened the app from (extras passed on by the login screen).
     */
    private void showNotification(Intent intent) {
        // The flag defaults to false, so an intent without it shows nothing; the title and message
        // extras are read only when the flag is set.
        if (intent.getBooleanExtra(Constant.HAS_NOTIFICATION, false)) {
            Utility.showInfoDialog(this, intent.getStringExtra(Constant.NOTIFICATION_TITLE),
                    intent.getStringExtra(Constant.NOTIFICATION_MSG));
        }
    }

    @Override
    public void initViews() {
        tvWelcome = findViewById(R.id.tvWelcome);
        tvUserDetails = findViewById(R.id.tvUserDetails);
        tvAccount = findViewById(R.id.tvAccount);
        tvPopularTitle = findViewById(R.id.tvPopularTitle);

        rvHeaderBanner = findViewById(R.id.rvHeaderBanner);
        rvFooterBanner = findViewById(R.id.rvFooterBanner);
        // The header and footer get identical setup: a horizontal list with a line indicator, and
        // a PagerSnapHelper so that a fling settles on one banner at a time.
        for (RecyclerView banner : new RecyclerView[]{rvHeaderBanner, rvFooterBanner}) {
            banner.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            banner.addItemDecoration(new LinePagerIndicatorDecoration());
            new PagerSnapHelper().attachToRecyclerView(banner);
        }

        RecyclerView rvBanking = findViewById(R.id.rvBanking);
        // Four columns: the twelve fixed banking entries fill three rows, and with both optional
        // entries there are fourteen, so the last row holds two.
        rvBanking.setLayoutManager(new GridLayoutManager(this, 4));
        rvBanking.setNestedScrollingEnabled(false);
        bankingAdapter = new LoginHorizontalAdapter();
        bankingAdapter.setItemClickListener(this);
        rvBanking.setAdapter(bankingAdapter);
        // This first fill runs while bankingServices is still empty, so send money and load fund
        // are left out until setUpBankingService redraws the grid.
        showBankingItems();

        rvPopularServices = findViewById(R.id.rvPopularServices);
        rvPopularServices.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        popularServicesAdapter = new PopularServicesAdapter(this, popularServices);
        rvPopularServices.setAdapter(popularServicesAdapter);

        RecyclerView rvServices = findViewById(R.id.rvServices);
        // Also four columns; taps here arrive at the onItemClicked overload that takes a
        // ServiceDetail.
        rvServices.setLayoutManager(new GridLayoutManager(this, 4));
        rvServices.setNestedScrollingEnabled(false);
        servicesAdapter = new HorizontalAdapter(this);
        servicesAdapter.setItemClickListener(this);
        rvServices.setAdapter(servicesAdapter);
    }

    /**
     * The banking functions on the home, each with its icon, its title and the Intent of its
     * screen; a function the bank turns on or off is added only when
     * isActive(its identifier).
     */
    private List<HomeItem> bankingItems() {
        // The order of the adds is the order on screen. A new list with new Intents is built on
        // every call, so each rebuild reflects the current bankingServices.
        List<HomeItem> items = new ArrayList<>();
        items.add(new HomeItem(R.drawable.ic_favourites, getString(R.string.home_favourites),
                new Intent(this, FavouritesActivity.class)));
        items.add(new HomeItem(R.drawable.ic_banking_accounts, getString(R.string.banking_account_list),
                new Intent(this, AccountListActivity.class)));
        items.add(new HomeItem(R.drawable.ic_banking_balance, getString(R.string.banking_balance_inquiry),
                new Intent(this, BalanceInquiryActivity.class)));
        items.add(new HomeItem(R.drawable.ic_banking_statement, getString(R.string.banking_statement),
                new Intent(this, MbankStatementActivity.class)));
        items.add(new HomeItem(R.drawable.ic_banking_otp, getString(R.string.banking_otp_request),
                new Intent(this, OtpRequestActivity.class)));
        // Send money to a favourite account
        if (isActive(Constant.BankingService.bank_transfer.name())) {
            // The only entry whose Intent carries an extra, from = "send_money".
            items.add(new HomeItem(R.drawable.ic_send_money, getString(R.string.broker_send_money),
                    new Intent(this, FavriouteAccountActivity.class).putExtra("from", "send_money")));
        }
        items.add(new HomeItem(R.drawable.ic_popular_flight, getString(R.string.my_tickets),
                new Intent(this, TicketDashboardActivity.class)));
        // The settings tabs, app settings, beneficiaries and change MPIN
        items.add(new HomeItem(R.drawable.ic_settings, getString(R.string.settings),
                new Intent(this, SettingsActivity.class)));
        items.add(new HomeItem(R.drawable.ic_app_settings, getString(R.string.settings_app_settings),
                new Intent(this, AppSettingActivity.class)));
        items.add(new HomeItem(R.drawable.ic_beneficiary, getString(R.string.settings_beneficiaries),
                new Intent(this, BeneficiaryActivity.class)));
        items.add(new HomeItem(R.drawable.ic_change_pin, getString(R.string.settings_change_mpin),
                new Intent(this, ChangePinnActivity.class)));
        // Notices, the customer's share bids and, when the bank offers it, load fund
        items.add(new HomeItem(R.drawable.ic_notices, getString(R.string.notice_title),
                new Intent(this, NoticeListActivity.class)));
        items.add(new HomeItem(R.drawable.ic_bids, getString(R.string.bids_title),
                new Intent(this, MyBidsActivity.class)));
        // The same on/off check as send money, this time against the load_fund identifier.
        if (isActive(Constant.BankingService.load_fund.name())) {
            items.add(new HomeItem(R.drawable.ic_load_fund, getString(R.string.load_fund_title),
                    new Intent(this, LoadFundActivity.class)));
        }
        return items;
    }

    /**
     * Whether the bank has turned on the banking function (a BankingService identifier, e.g.
     * Constant.BankingService.change_mpin.name()).
     */
    private boolean isActive(String uniqueIdentifier) {
        // Linear search in which the first entry whose identifier matches, ignoring case, decides;
        // later duplicates are never looked at. Example: an entry "LOAD_FUND" with status "active"
        // makes isActive("load_fund") true, while the status "Inactive" or a null status makes it
        // false.
        for (BankingService bankingService : bankingServices) {
            if (uniqueIdentifier.equalsIgnoreCase(bankingService.getUniqueIdentifier())) {
                return "Active".equalsIgnoreCase(bankingService.getStatus());
            }
        }
        // An identifier with no matching entry counts as off, and so does every identifier while
        // the list is empty.
        return false;
    }

    private void showBankingItems() {
        // Cleared before adding, so a later call replaces the entries instead of appending a
        // second copy.
        bankingAdapter.clearAdapter();
        bankingAdapter.addAll(bankingItems());
    }

    /**
     * The popular services, in this order, with their icons, as far as the server lists them.
     */
    private Map<String, Integer> popularIcons() {
        // A LinkedHashMap keeps insertion order, and onServicesFetched uses that order as the
        // display order of the popular row. The two prepaid topups share one icon.
        Map<String, Integer> icons = new LinkedHashMap<>();
        icons.put(Constant.Service.ntc_prepaid_topup.name(), R.drawable.ic_popular_topup);
        icons.put(Constant.Service.ncell_prepaid_topup.name(), R.drawable.ic_popular_topup);
        icons.put(Constant.Service.ncell_data_pack.name(), R.drawable.ic_popular_data);
        icons.put(Constant.Service.nea_online_topup.name(), R.drawable.ic_popular_electricity);
        icons.put(Constant.Service.ARS.name(), R.drawable.ic_popular_flight);
        return icons;
    }

    @Override
    public void onItemClicked(int position, HomeItem item) {
        // Each banking entry carries its own ready-made Intent, so a tap just starts it and the
        // position is not used.
        startActivity(item.getIntent());
    }

    @Override
    public void onItemClicked(int position, ServiceDetail item) {
        // The tapped service travels as a Parceler-wrapped extra under "service", and the screen
        // is started for a result with Constant.TOP_UP_REQ_CODE.
        Intent topUpIntent = new Intent(this, TopUpActivity.class);
        topUpIntent.putExtra("service", Parcels.wrap(item));
        startActivityForResult(topUpIntent, Constant.TOP_UP_REQ_CODE);
    }

    @Override
    public void onAccountDetailsFetchSuccess(Details details) {
        hideProgress();
        // The name fills the placeholder of the welcome string; the mobile number and bank name go
        // on two lines below.
        tvWelcome.setText(getString(R.string.welcome_customer, details.getName()));
        tvUserDetails.setText(details.getMobileNumber() + "\n" + details.getBankName());
        // These follow-up loads start only after the details succeed, so a failed or expired
        // session stops all of them. Each call is asynchronous, and the answers may come back in
        // any order.
        presenter.getAccounts();
        // The favourite accounts to send money to
        new ConnectIPSModel(((MoboScanApplication) getApplication()).getDaoSession()).storeFavouriteAccounts();
        presenter.getBankingServices();
        presenter.getServices();
        // The header and footer are two separate requests, each with its own callback building its
        // own adapter type.
        presenter.getBanners(Constant.BannerType.BankingBannerHeader, new MainContract.BannersCallback() {
            @Override
            public void onBannersFetched(List<String> imagePaths) {
                // Each image path becomes one BannerDetail, and a new adapter replaces the old one
                // on every fetch.
                List<BannerDetail> banners = new ArrayList<>();
                for (String imagePath : imagePaths) {
                    banners.add(new BannerDetail(imagePath));
                }
                rvHeaderBanner.setAdapter(new BannerSnapperAdapter(banners, new BannerSnapperAdapter.OnBannerClickListener() {
                    @Override
                    public void onBannerClicked(int position) {
                        // The banners only show offers; they open nothing.
                    }
                }));
                // An empty list hides the header. A failed request never calls back, so the banner
                // keeps its earlier adapter and visibility.
                rvHeaderBanner.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        presenter.getBanners(Constant.BannerType.BankingBannerFooter, new MainContract.BannersCallback() {
            @Override
            public void onBannersFetched(List<String> imagePaths) {
                List<FooterBannerDetail> banners = new ArrayList<>();
                for (String imagePath : imagePaths) {
                    banners.add(new FooterBannerDetail(imagePath));
                }
                rvFooterBanner.setAdapter(new FooterBannerSnapperAdapter(banners, new FooterBannerSnapperAdapter.OnBannerClickListener() {
                    @Override
                    public void onBannerClicked(int position) {
                        // The banners only show offers; they open nothing.
                    }
                }));
                // The same rule as the header: the footer is hidden when no paths come back.
                rvFooterBanner.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onServicesFetched(ArrayList<ServiceDetail> serviceDetails) {
        // The grid gets every service in server order; the popular row below is a filtered subset
        // of the same list.
        servicesAdapter.clearAdapter();
        servicesAdapter.addAll(serviceDetails);
        popularServices.clear();
        // The outer loop runs over popularIcons, so the row follows that fixed order, not the
        // server's. Example: a server order of ARS, ncell_data_pack, ntc_prepaid_topup shows the
        // ntc topup, then the data pack, then the flight. A popular identifier the server does not
        // list is simply skipped.
        for (Map.Entry<String, Integer> popular : popularIcons().entrySet()) {
            for (ServiceDetail service : serviceDetails) {
                // The match is case-sensitive, unlike isActive, and every matching service is
                // added, so two services sharing an identifier both appear.
                if (popular.getKey().equals(service.getUniqueIdentifier())) {
                    popularServices.add(new PopularListModel(popular.getValue(), service.getService()));
                }
            }
        }
        // The adapter's list was refilled in place, so a change notice is enough.
        popularServicesAdapter.notifyDataSetChanged();
        // The title and the row hide together when none of the five popular identifiers is
        // offered.
        tvPopularTitle.setVisibility(popularServices.isEmpty() ? View.GONE : View.VISIBLE);
        rvPopularServices.setVisibility(popularServices.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setUpBankingService(List<BankingService> bankingService) {
        // Replaces the list that isActive reads, then rebuilds the grid so the optional entries
        // appear or disappear.
        bankingServices = bankingService;
        showBankingItems();
    }

    /**
     * The first account that is not a loan is the one shown.
     */
    @Override
    public void onAccountsFetched(ArrayList<AccountDetail> accountDetails) {
        // Example: accounts in the order loan, then two others, show the second account. An empty
        // list, or a list of only loans, leaves tvAccount as it was.
        for (AccountDetail account : accountDetails) {
            if (account.getAccountMode() != AccountMode.LOAN) {
                setAccount(account);
                return;
            }
        }
    }

    @Override
    public void setAccount(AccountDetail selectedAccount) {
        // Fills R.string.home_account with the account mode's display value and the account
        // number.
        tvAccount.setText(getString(R.string.home_account, selectedAccount.getAccountMode().getValue(),
                selectedAccount.getAccountNumber()));
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // Dismisses any earlier dialog first, so at most one is on screen.
        hideProgress();
        progressDialog = Utility.showProgressDialog(this, title, msg);
    }

    @Override
    public void hideProgress() {
        // Null only before the first showProgress.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        // Closes the progress dialog first, so an error from any request ends the wait.
        hideProgress();
        Utility.showInfoDialog(this, title, errMsg);
    }

    @Override
    public void accessTokenFailed(boolean lockScreen) {
        // With false nothing happens; MainPresenter only ever passes true.
        if (lockScreen) {
            // The expired flag is stored before the dialog is shown, so it is set whether or not
            // the dialog is dismissed.
            new TmkSharedPreferences(this).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(this, getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            // The lock screen opens only once the customer dismisses the session-expired dialog,
            // and it is given this class's simple name.
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showLockScreen(MainActivity.class.getSimpleName());
                }
            });
        }
    }

    /**
     * The View methods from here on are left empty; of them, MainPresenter reaches only
     * initToolbar, through its own initToolbar.
     */
    @Override
    public void onBalanceFetched(BalanceResponse balanceResponse) {
    }

    @Override
    public void onBeneficiariesFetched(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
    }

    @Override
    public void onNoticeRetrieved() {
    }

    @Override
    public void setUpUserDetails(String ussdOrSms, String appLanguage) {
    }

    @Override
    public void setUpUserAccount(String accountUserDetail) {
    }

    @Override
    public void showSuccessSms(String msg) {
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void clearFields() {
    }
}
