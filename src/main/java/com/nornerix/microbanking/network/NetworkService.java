package com.nornerix.microbanking.network;

import com.nornerix.microbanking.loginDetails.signUp.model.SignUpDetailsResponse;
import com.nornerix.microbanking.loginDetails.signUp.model.SignUpParam;
import com.nornerix.microbanking.loginDetails.signUp.pinsetup.model.PinSetUpResponse;
import com.nornerix.microbanking.loginDetails.verify.model.ResendOtpResponse;
import com.nornerix.microbanking.model.BankBranchesResponse;
import com.nornerix.microbanking.model.BeneficiariesResponse;
import com.nornerix.microbanking.model.BeneficiaryDetail;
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
import com.nornerix.microbanking.main.home.model.BankingServiceResponse;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.ServiceResponse;
import com.nornerix.microbanking.topupAll.pojo.TopUpResponse;
import com.nornerix.microbanking.profile.model.CustomerProfileResponse;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO.FullStatementModel;
import com.nornerix.microbanking.model.BalanceResponse;
import com.nornerix.microbanking.model.StatementResponse;
import com.nornerix.microbanking.model.TransactionResponse;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.microbanking.brokerpayment.brokerlist.model.BrokerListResponse;
import com.nornerix.microbanking.brokerpayment.payment.model.param.BorkerPaymentRequestParam;
import com.nornerix.microbanking.connectIps.pojo.BankTransferParam;
import com.nornerix.microbanking.model.connectIps.BankTransferResponse;
import com.nornerix.microbanking.model.connectIps.FavouriteAccountResponse;
import com.nornerix.microbanking.model.connectIps.SchemeChargeResponse;
import com.nornerix.microbanking.model.BidResponse;
import com.nornerix.microbanking.notice.NoticeResponse;
import com.nornerix.microbanking.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.microbanking.model.airlines.AirlinesNationalityResponse;
import com.nornerix.microbanking.model.airlines.AirlinesReserveFlightResponse;
import com.nornerix.microbanking.model.airlines.AirlinesSectorResponse;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityResponse;
import com.google.gson.JsonObject;
import com.nornerix.microbanking.government.pojo.FiscalYearResponse;
import com.nornerix.microbanking.kukl.pojo.KuklBillInquiryResponse;
import com.nornerix.microbanking.kukl.pojo.KuklPaymentResponse;
import com.nornerix.microbanking.topupAll.cgnetpayment.pojo.CGNetPaymentResponse;
import com.nornerix.microbanking.topupAll.nea.model.NeaBillResponse;
import com.nornerix.microbanking.trafficPayment.pojo.ChitPaymentResponse;
import com.nornerix.microbanking.trafficPayment.pojo.ChitResponse;
import com.nornerix.microbanking.trafficPayment.pojo.districtModel.TrafficDistrictListResponse;
import com.nornerix.microbanking.trafficPayment.pojo.provinceModel.TrafficProvinceListResponse;

import com.nornerix.microbanking.government.BlueBook.Model.DownloadInvoiceResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehicleDetailResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehiclePaymentResponse;
import com.nornerix.microbanking.government.BlueBook.Model.VehicleRegResponse;
import com.nornerix.microbanking.government.CIT.model.CITPaymentResponse;
import com.nornerix.microbanking.government.SSF.model.SsfPaymentResponse;
import com.nornerix.microbanking.government.SWC.model.SwcPaymentResponse;
import com.nornerix.microbanking.localGorvernment.model.LGBillInquiryResponse;
import com.nornerix.microbanking.localGorvernment.model.LocalGovPaymentResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.nornerix.microbanking.datapack.pojo.DataPackPayResponse;
import com.nornerix.microbanking.datapack.pojo.DataPackageResponse;
import com.nornerix.microbanking.demats.pojo.dematDetails.DematResponse;
import com.nornerix.microbanking.demats.pojo.dematPay.DematPayResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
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

    /**
     * Registers the push token for this device. The answer stays a raw ResponseBody, so whoever
     * reads it must close it or its connection is not returned to the pool. A null token sends no
     * Authorization header at all, because Retrofit skips null header values.
     */
    @FormUrlEncoded
    @POST("customer/device/fcm")
    Call<ResponseBody> registerDeviceToken(@Header("Authorization") String token,
                                           @Field("fcmToken") String fcmToken,
                                           @Field("project") String project);

    /**
     * previousToken and username go in the query string, percent-encoded by Retrofit; a null one
     * is dropped from the URL rather than sent empty.
     */
    @GET("customer/token/verify")
    Call<VerifyTokenResponse> verifyToken(@Header("Authorization") String token,
                                          @Query("previousToken") String previousToken,
                                          @Query("username") String username);

    /**
     * The device the token was issued to.
     */
    @GET("customer/device")
    Call<VerifyResponse> getDeviceToken(@Header("Authorization") String token);

    /**
     * otp is the only form field; a null otp is skipped, which leaves an empty form body.
     */
    @FormUrlEncoded
    @POST("customer/device/verify")
    Call<VerifyResponseGoodWill> verifyAccountGoodWill(@Header("Authorization") String token,
                                                       @Field("otp") String otp);

    /**
     * The customer's own details.
     */
    @GET("customer/profile")
    Call<CustomerProfileResponse> getCustomerProfile(@Header("Authorization") String token);

    /**
     * These four take the whole address in url. A relative one is resolved against BASE_URL, and
     * an absolute one replaces it. The SignUpParam is written as JSON by the Gson converter, and
     * its null fields are not written.
     */
    @POST
    Call<SignUpDetailsResponse> getSignUp(@Url String url, @Body SignUpParam signUpParam);

    /**
     * Same address rule as getSignUp; the answer has the same type as getToken's.
     */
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

    /**
     * These mbank calls need no token: they are keyed only by clientId, and a null clientId drops
     * the query parameter. SuggestionBoxModel reads the bank details through this one.
     */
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

    // The home's lists, favourites, the customer's accounts, the generic top-up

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

    /**
     * Account numbers are passed as Strings throughout this interface, so any leading zeros are
     * kept as given.
     */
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

    // Balance, statements and the transaction history (getAccounts is above).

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

    // Brokers and broker payment, favourite accounts and transfers to them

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

    // The airline ticketing service (JSON bodies as the airline models build them)

    @GET("airlines/nationalities")
    Call<AirlinesNationalityResponse> getNationalityList(@Header("Authorization") String token);

    /**
     * No body and no query; the token is the only input.
     */
    @GET("airlines/sectors")
    Call<AirlinesSectorResponse> getARSSectorCodeList(@Header("Authorization") String token);

    /**
     * The flights for a search (FlightAvailabilityRequest.getRequestBody()), priced for its
     * passengers.
     */
    @POST("airlines/availability")
    Call<FlightAvailabilityResponse> getAvailableFlightListV1(@Header("Authorization") String token,
                                                              @Body RequestBody body);

    /**
     * The body is a prebuilt okhttp3 RequestBody, so it is sent byte for byte with its own content
     * type. The Gson converter is not involved, unlike with the beneficiary bodies.
     */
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

    // The customer's beneficiaries (each call answers the list as it is after it)
    // and the change of MPIN

    @GET("customer/beneficiaries")
    Call<BeneficiariesResponse> getBeneficiaries(@Header("Authorization") String token,
                                                 @Query("clientId") String clientId);

    /**
     * Adds a beneficiary: the account number as typed, without the branch's code, and the branch.
     */
    @POST("customer/beneficiaries")
    Call<BeneficiariesResponse> addBeneficiary(@Header("Authorization") String token,
                                               @Query("clientId") String clientId,
                                               @Body BeneficiaryDetail beneficiaryDetail);

    /**
     * Updates the beneficiary with the body's id, in the form addBeneficiary sends.
     */
    @PUT("customer/beneficiaries")
    Call<BeneficiariesResponse> updateBeneficiary(@Header("Authorization") String token,
                                                  @Query("clientId") String clientId,
                                                  @Body BeneficiaryDetail beneficiaryDetail);

    @DELETE("customer/beneficiaries")
    Call<BeneficiariesResponse> deleteBeneficiary(@Header("Authorization") String token,
                                                  @Query("clientId") String clientId,
                                                  @Query("id") String id);

    /**
     * Changes the customer's MPIN from oldPin to newPin (confirmPin repeats it).
     */
    @FormUrlEncoded
    @POST("customer/changePin")
    Call<ResponseBody> changePin(@Header("Authorization") String token,
                                 @Field("oldPin") String oldPin,
                                 @Field("newPin") String newPin,
                                 @Field("confirmPin") String confirmPin);
    // Data packs by operator, demat renewal (details with rates and packages, payment)

    @GET("payment/datapacks")
    Call<DataPackageResponse> getDataPackage(@Header("Authorization") String token,
                                             @Query("serviceIdentifier") String serviceIdentifier);

    /** Pays a data pack; hashResponse holds the fields the package request gave and the pack's code. */
    @FormUrlEncoded
    @POST("payment/datapack")
    Call<DataPackPayResponse> dataPackPay(@Header("Authorization") String token,
                                          @Field("serviceIdentifier") String serviceIdentifier,
                                          @Field("accountNumber") String accountNumber,
                                          @Field("mobileNumber") String mobileNumber,
                                          @Field("amount") String amount,
                                          @Field("mpin") String mPin,
                                          @FieldMap Map<String, String> hashResponse);

    /** url: "/api/demat/detail?service_identifier=..[&demat_account_number=..]". */
    @GET
    Call<DematResponse> getDematDetails(@Header("Authorization") String token, @Url String url);

    /** Pays a demat renewal; hashResponse holds the details, the package chosen and the form's fields. */
    @FormUrlEncoded
    @POST("payment/demat")
    Call<DematPayResponse> dematPay(@Header("Authorization") String token,
                                    @Field("serviceIdentifier") String serviceIdentifier,
                                    @Field("accountNumber") String accountNumber,
                                    @Field("paidAmount") String amount,
                                    @Field("mpin") String mPin,
                                    @FieldMap Map<String, String> hashResponse);
    // CIT, SSF, SWC and local government payments (the form's fields, the
    // account, amount and remarks), the local government bill and the bluebook (vehicle tax)

    @FormUrlEncoded
    @POST("government/cit/payment")
    Call<CITPaymentResponse> citPayment(@Header("Authorization") String token, @Header("mPin") String mPin,
                                        @FieldMap Map<String, String> form);

    /**
     * Like citPayment, the MPIN rides in a header and the rest of the form comes from the map.
     * Retrofit throws IllegalArgumentException before sending if the map, or any key or value in
     * it, is null. A field meant to be blank has to be left out of the map or given an empty
     * string.
     */
    @FormUrlEncoded
    @POST("government/ssf/payment")
    Call<SsfPaymentResponse> ssfPayment(@Header("Authorization") String token, @Header("mPin") String mPin,
                                        @FieldMap Map<String, String> form);

    /**
     * Same form and header rules as ssfPayment.
     */
    @FormUrlEncoded
    @POST("government/swc/payment")
    Call<SwcPaymentResponse> swcPayment(@Header("Authorization") String token, @Header("mPin") String mPin,
                                        @FieldMap Map<String, String> form);

    @FormUrlEncoded
    @POST("localgov/inquiry")
    Call<LGBillInquiryResponse> localGovInquiry(@Header("Authorization") String token,
                                                @Field("taxPayerID") String taxPayerId);

    /**
     * Same null rule for the map as the other payments. A null mPin sends the request with no mPin
     * header.
     */
    @FormUrlEncoded
    @POST("localgov/payment")
    Call<LocalGovPaymentResponse> localGovPayment(@Header("Authorization") String token, @Header("mPin") String mPin,
                                                  @FieldMap Map<String, String> form);

    /** The vehicle with this registration number, and a session for paying its tax. */
    @FormUrlEncoded
    @POST("bluebook/vehicle")
    Call<VehicleRegResponse> vehicleRegistration(@Header("Authorization") String token,
                                                 @Field("vehicleNumber") String vehicleNumber);

    /**
     * sessionId comes from the vehicleRegistration answer; detail, payment and invoice all take
     * that same session.
     */
    @GET("bluebook/vehicle/detail")
    Call<VehicleDetailResponse> vehicleDetail(@Header("Authorization") String token,
                                              @Query("sessionId") String sessionId);

    /**
     * Pays the tax of the session's vehicle from accountNumber. The MPIN goes in a header and the
     * rest as form fields.
     */
    @FormUrlEncoded
    @POST("bluebook/payment")
    Call<VehiclePaymentResponse> vehiclePayment(@Header("Authorization") String token, @Header("mPin") String mPin,
                                                @Field("sessionId") String sessionId,
                                                @Field("accountNumber") String accountNumber);

    /**
     * Takes the same sessionId as vehicleDetail and vehiclePayment.
     */
    @GET("bluebook/invoice")
    Call<DownloadInvoiceResponse> vehicleInvoice(@Header("Authorization") String token,
                                                 @Query("sessionId") String sessionId);

    // Traffic fines by chit number, and the KUKL, CGNet and NEA bills

    @GET("traffic/fiscalYears")
    Call<FiscalYearResponse> getPossibleFiscalYears(@Header("Authorization") String token,
                                                    @Query("serviceIdentifier") String serviceIdentifier);

    /**
     * The fine of a chit issued in the fiscal year (display text and value) in the province and,
     * where the province has them, the district.
     */
    @GET("traffic/chit")
    Call<ChitResponse> getChitResponse(@Header("Authorization") String token,
                                       @Query("serviceIdentifier") String serviceIdentifier,
                                       @Query("chitNumber") String chitNumber,
                                       @Query("fiscalYear") String fiscalYear,
                                       @Query("fiscalYearValue") String fiscalYearValue,
                                       @Query("provinceCode") String provinceCode,
                                       @Query("districtCode") String districtCode);

    /**
     * Pays the chit of the body (the inquiry's amount, charge and codes, with "mPin") from the
     * account.
     */
    @POST("traffic/chit/pay")
    Call<ChitPaymentResponse> payTrafficChit(@Header("Authorization") String token,
                                             @Query("serviceIdentifier") String serviceIdentifier,
                                             @Query("accountNumber") String accountNumber,
                                             @Body JsonObject body);

    @GET("traffic/provinces")
    Call<TrafficProvinceListResponse> getTrafficProvinceList(@Header("Authorization") String token);

    /**
     * A null provinceCode drops the query parameter, so no province is sent at all rather than an
     * empty one.
     */
    @GET("traffic/districts")
    Call<TrafficDistrictListResponse> getTrafficDistrictList(@Header("Authorization") String token,
                                                             @Query("provinceCode") String provinceCode);

    /**
     * payKuklBill takes the same customerCode as this lookup.
     */
    @GET("kukl/bill")
    Call<KuklBillInquiryResponse> getKuklBill(@Header("Authorization") String token,
                                              @Query("customerCode") String customerCode);

    /**
     * amount is sent exactly as given, with no rounding or formatting. Values are percent-encoded
     * as form data, so "&" or "+" in remarks arrive intact, and a null remarks is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("kukl/pay")
    Call<KuklPaymentResponse> payKuklBill(@Header("Authorization") String token,
                                          @Field("customerCode") String customerCode,
                                          @Field("amount") String amount,
                                          @Field("remarks") String remarks,
                                          @Field("accountNumber") String accountNumber,
                                          @Field("mPin") String mPin);

    /**
     * Same shape as payKuklBill but without remarks.
     */
    @FormUrlEncoded
    @POST("cgnet/pay")
    Call<CGNetPaymentResponse> payCGNet(@Header("Authorization") String token,
                                        @Field("customerId") String customerId,
                                        @Field("amount") String amount,
                                        @Field("accountNumber") String accountNumber,
                                        @Field("mPin") String mPin);

    /**
     * scNo, officeCode and customerId pick the customer's bills; payNeaBills is sent the same
     * three.
     */
    @GET("nea/bills")
    Call<NeaBillResponse> getNeaBills(@Header("Authorization") String token,
                                      @Query("scNo") String scNo,
                                      @Query("officeCode") String officeCode,
                                      @Query("customerId") String customerId);

    /**
     * Pays the customer's oldest outstanding bills that amount (rupees) covers exactly.
     */
    @FormUrlEncoded
    @POST("nea/pay")
    Call<TopUpResponse> payNeaBills(@Header("Authorization") String token,
                                    @Field("scNo") String scNo,
                                    @Field("officeCode") String officeCode,
                                    @Field("customerId") String customerId,
                                    @Field("amount") String amount,
                                    @Field("accountNumber") String accountNumber,
                                    @Field("mPin") String mPin);
    // The bank's notices by time section, and the customer's share bids

    @GET("mbank/notices")
    Call<NoticeResponse> getNotices(@Header("Authorization") String token,
                                    @Query("clientId") String clientId);

    /**
     * Unlike most customer calls, no clientId is sent; the token is the only input.
     */
    @GET("customer/bids")
    Call<BidResponse> getBids(@Header("Authorization") String token);
}
