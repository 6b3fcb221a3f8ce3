package com.nornerix.microbanking.network;

import com.nornerix.microbanking.loginDetails.signUp.model.SignUpDetailsResponse;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;
import com.nornerix.microbanking.loginDetails.signUp.pinsetup.model.PinSetUpResponse;
import com.nornerix.microbanking.loginDetails.verify.model.ResendOtpResponse;
import com.nornerix.microbanking.model.BankBranchesResponse;
import com.nornerix.microbanking.model.DiscountResponse;
import com.nornerix.microbanking.model.ForexResponse;
import com.nornerix.microbanking.model.LoanResponse;
import com.nornerix.microbanking.model.LoginBannerResponse;
import com.nornerix.microbanking.model.NepseResponse;
import com.nornerix.microbanking.model.ProductResponse;
import com.nornerix.microbanking.model.ProductServiceResponse;
import com.nornerix.microbanking.model.ShortCodeResponse;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.model.VerifyResponse;
import com.nornerix.microbanking.model.VerifyResponseGoodWill;
import com.nornerix.microbanking.model.VerifyTokenResponse;
import com.nornerix.microbanking.navigation.contactus.pojo.BankDetailsResponse;
// home area
import com.nornerix.microbanking.main.home.model.BankingServiceResponse;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.ServiceResponse;
import com.nornerix.microbanking.topupAll.pojo.TopUpResponse;
import com.nornerix.microbanking.profile.model.CustomerProfileResponse;
// banking area
import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.FullStatementModel;
import com.nornerix.microbanking.model.BalanceResponse;
import com.nornerix.microbanking.model.StatementResponse;
import com.nornerix.microbanking.model.TransactionResponse;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;
// broker area
import com.nornerix.microbanking.brokerpayment.brokerlist.model.BrokerListResponse;
import com.nornerix.microbanking.brokerpayment.payment.model.param.BorkerPaymentRequestParam;
import com.nornerix.microbanking.connectIps.pojo.BankTransferParam;
import com.nornerix.microbanking.model.connectIps.BankTransferResponse;
import com.nornerix.microbanking.model.connectIps.FavouriteAccountResponse;
import com.nornerix.microbanking.model.connectIps.SchemeChargeResponse;
// rest area
import com.nornerix.microbanking.model.BidResponse;
import com.nornerix.microbanking.notice.NoticeResponse;
// airlines area
import com.nornerix.microbanking.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.microbanking.model.airlines.AirlinesNationalityResponse;
import com.nornerix.microbanking.model.airlines.AirlinesReserveFlightResponse;
import com.nornerix.microbanking.model.airlines.AirlinesSectorResponse;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The bank's API. Paths are relative to {@link NetworkUtil#BASE_URL}; a token argument is the
 * "Bearer ..." value from Utility.getToken, sent as the Authorization header.
 */
public interface NetworkService {

    /**
     * OAuth password grant. A null otp is left out of the form.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<TokenResponse> getToken(@Field("grant_type") String grantType,
                                 @Field("client_id") String clientId,
                                 @Field("client_secret") String clientSecret,
                                 @Field("username") String username,
                                 @Field("password") String password,
                                 @Field("otp") String otp,
                                 @Field("deviceUniqueIdentifier") String deviceUniqueIdentifier);

    @FormUrlEncoded
    @POST("customer/device/fcm")
    Call<ResponseBody> registerDeviceToken(@Header("Authorization") String token,
                                           @Field("fcmToken") String fcmToken,
                                           @Field("project") String project);

    @GET("customer/token/verify")
    Call<VerifyTokenResponse> verifyToken(@Header("Authorization") String token,
                                          @Query("previousToken") String previousToken,
                                          @Query("username") String username);

    /**
     * The device the token was issued to.
     */
    @GET("customer/device")
    Call<VerifyResponse> getDeviceToken(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("customer/device/verify")
    Call<VerifyResponseGoodWill> verifyAccountGoodWill(@Header("Authorization") String token,
                                                       @Field("otp") String otp);

    /**
     * The customer's own details.
     */
    @GET("customer/profile")
    Call<CustomerProfileResponse> getCustomerProfile(@Header("Authorization") String token);

    @POST
    Call<SignUpDetailsResponse> getSignUp(@Url String url, @Body SignUpParam signUpParam);

    @POST
    Call<TokenResponse> verifyRegistrationRequest(@Url String url, @Body SignUpParam signUpParam);

    @POST
    Call<ResendOtpResponse> resendOtp(@Url String url, @Body SignUpParam signUpParam);

    @POST
    Call<PinSetUpResponse> postSetPin(@Url String url, @Body SignUpParam signUpParam);

    /**
     * The bank's SMS short code.
     */
    @GET("mbank/shortcode")
    Call<ShortCodeResponse> getShortCode();

    /**
     * Image paths, relative to BASE_URL, of the banners of one type.
     */
    @GET("mbank/banner")
    Call<LoginBannerResponse> getLoginBannerImage(@Query("clientId") String clientId,
                                                  @Query("bannerType") String bannerType);

    @GET("mbank/bank")
    Call<BankDetailsResponse> getBankDetails(@Query("clientId") String clientId);

    @GET("mbank/forex")
    Call<ForexResponse> getForexDetail(@Query("clientId") String clientId);

    @GET("mbank/nepse")
    Call<NepseResponse> getNepseDetail(@Query("clientId") String clientId);

    @GET("mbank/branches")
    Call<BankBranchesResponse> getBankBranches(@Query("clientId") String clientId);

    @GET("mbank/products")
    Call<ProductResponse> getProduct(@Query("clientId") String clientId);

    @GET("mbank/loans")
    Call<LoanResponse> getLoanDetail(@Query("clientId") String clientId);

    @GET("mbank/services")
    Call<ProductServiceResponse> getServiceDetail(@Query("clientId") String clientId);

    @GET("mbank/discounts")
    Call<DiscountResponse> getDiscountDetail(@Query("clientId") String clientId);

    // home area: the home's lists, favourites, the customer's accounts, the generic top-up

    /**
     * The payment services offered to the customer, each with the customer's favourite mark.
     */
    @GET("customer/services")
    Call<ServiceResponse> getServices(@Header("Authorization") String token,
                                      @Query("clientId") String clientId);

    /**
     * The bank's banking functions with their status.
     */
    @GET("customer/bankingServices")
    Call<BankingServiceResponse> getBankingServices(@Header("Authorization") String token,
                                                    @Query("clientId") String clientId);

    /**
     * Marks (or unmarks) a payment service as one of the customer's favourites.
     */
    @FormUrlEncoded
    @POST("customer/services/favourite")
    Call<ResponseBody> setFavourite(@Header("Authorization") String token,
                                    @Field("serviceId") long serviceId,
                                    @Field("favourite") boolean favourite);

    @GET("customer/accounts")
    Call<AccountResponse> getAccounts(@Header("Authorization") String token,
                                      @Query("clientId") String clientId);

    /**
     * Pays amount from the account to serviceTo (the number the service is paid to), approved
     * with the customer's MPIN.
     */
    @FormUrlEncoded
    @POST("payment/topup")
    Call<TopUpResponse> topUp(@Header("Authorization") String token,
                              @Field("serviceIdentifier") String serviceIdentifier,
                              @Field("accountNumber") String accountNumber,
                              @Field("serviceTo") String serviceTo,
                              @Field("amount") String amount,
                              @Field("mpin") String mpin);

    // Banking area: balance, statements and the transaction history (getAccounts is above).

    /**
     * The balance of one of the customer's accounts; the MPIN must be the customer's.
     */
    @FormUrlEncoded
    @POST("customer/balance")
    Call<BalanceResponse> getBalance(@Header("Authorization") String token,
                                     @Field("accountNumber") String accountNumber,
                                     @Field("mPin") String mPin);

    /**
     * The latest entries of a (non-loan) account and its balance.
     */
    @FormUrlEncoded
    @POST("customer/statement/mini")
    Call<StatementResponse> getMiniStatement(@Header("Authorization") String token,
                                             @Field("accountNumber") String accountNumber,
                                             @Field("mPin") String mPin);

    /**
     * An account's entries between two dates (y-M-d); with pdf true the answer also names the
     * statement's PDF.
     */
    @FormUrlEncoded
    @POST("customer/statement/full")
    Call<FullStatementModel> getFullStatement(@Header("Authorization") String token,
                                              @Field("fromDate") String fromDate,
                                              @Field("toDate") String toDate,
                                              @Field("accountNumber") String accountNumber,
                                              @Field("mPin") String mPin,
                                              @Field("pdf") boolean pdf);

    /**
     * One page (from 0) of the transactions the customer made through the app, newest first; a
     * null date leaves that end of the range open.
     */
    @FormUrlEncoded
    @POST("customer/transactions")
    Call<TransactionResponse> getTransaction(@Header("Authorization") String token,
                                             @Field("mPin") String mPin,
                                             @Field("fromDate") String fromDate,
                                             @Field("toDate") String toDate,
                                             @Field("page") String page);

    /**
     * Where to download the receipt PDF of one of the customer's transactions.
     */
    @GET("customer/transaction/pdf")
    Call<DownloadPdfResponseModel> getTransactionPdf(@Header("Authorization") String token,
                                                     @Query("transactionIdentifier") String transactionIdentifier);

    // broker area: brokers and broker payment, favourite accounts and transfers to them

    @GET("payment/brokers")
    Call<BrokerListResponse> getBrokerList(@Header("Authorization") String token,
                                           @Query("clientId") String clientId);

    /**
     * The charge for paying amount to the broker with this code.
     */
    @GET("payment/broker/charge")
    Call<SchemeChargeResponse> getBrokerCharge(@Header("Authorization") String token,
                                               @Query("amount") String amount,
                                               @Query("brokerCode") String code);

    /**
     * Pays a broker for a client from the account in the body, approved with the customer's MPIN.
     */
    @POST("payment/broker")
    Call<BankTransferResponse> proceedBrokerPayment(@Header("Authorization") String token,
                                                    @Header("mPin") String mPin,
                                                    @Body BorkerPaymentRequestParam body);

    /**
     * The accounts the customer keeps as favourites to send money to.
     */
    @GET("customer/favouriteAccounts")
    Call<FavouriteAccountResponse> getFavouriteAccounts(@Header("Authorization") String token,
                                                        @Query("clientId") String clientId);

    /**
     * The charge for sending amount to the account at bankName.
     */
    @GET("transfer/charge")
    Call<SchemeChargeResponse> getTransferCharge(@Header("Authorization") String token,
                                                 @Query("amount") String amount,
                                                 @Query("bankName") String bankName);

    /**
     * Sends money to another account (of this bank or, through connectIPS, of another bank),
     * approved with the customer's MPIN.
     */
    @POST("transfer/bankTransfer")
    Call<BankTransferResponse> bankTransfer(@Header("Authorization") String token,
                                            @Header("mPin") String mPin,
                                            @Body BankTransferParam body);

    // airlines area: the airline ticketing service (JSON bodies as the airline models build them)

    @GET("airlines/nationalities")
    Call<AirlinesNationalityResponse> getNationalityList(@Header("Authorization") String token);

    @GET("airlines/sectors")
    Call<AirlinesSectorResponse> getARSSectorCodeList(@Header("Authorization") String token);

    /**
     * The flights for a search (FlightAvailabilityRequest.getRequestBody()), priced for its
     * passengers.
     */
    @POST("airlines/availability")
    Call<FlightAvailabilityResponse> getAvailableFlightListV1(@Header("Authorization") String token,
                                                              @Body RequestBody body);

    @POST("airlines/reserve")
    Call<AirlinesReserveFlightResponse> reserveFlight(@Header("Authorization") String token,
                                                      @Body RequestBody body);

    /**
     * Books the reserved flights for the passengers and pays from the account, approved with the
     * MPIN; the answer is the ticket issued.
     */
    @POST("airlines/book")
    Call<AirlineTickeIssueResponse> bookTrip(@Header("Authorization") String token,
                                             @Body RequestBody body);

    // rest area: the bank's notices by time section, and the customer's share bids

    @GET("mbank/notices")
    Call<NoticeResponse> getNotices(@Header("Authorization") String token,
                                    @Query("clientId") String clientId);

    @GET("customer/bids")
    Call<BidResponse> getBids(@Header("Authorization") String token);
}
