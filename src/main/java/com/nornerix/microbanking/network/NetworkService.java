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
}
