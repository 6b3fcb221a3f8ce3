/*
 * Loads the airline booking form data and flight availability from the backend over Retrofit, and
 * updates favourite flags in the local DAO session. Form data is loaded in two steps: the
 * nationality list is fetched first, and only after it succeeds is the sector list fetched, with
 * each list replacing its cached table. Every request authorizes with the first stored token row.
 * Results reach the caller only through the listener interfaces: server OAuth errors go to a
 * login-required callback and other errors go to failure callbacks.
 */
package com.nornerix.microbanking.airlinesNew.availabilityCheck;

import android.content.Context;

import androidx.annotation.NonNull;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.AirlinesNationality;
import com.nornerix.microbanking.model.airlines.AirlinesNationalityResponse;
import com.nornerix.microbanking.model.airlines.AirlinesSector;
import com.nornerix.microbanking.model.airlines.AirlinesSectorResponse;
import com.nornerix.microbanking.model.airlines.FlightAvailability;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.topupAll.TopUpModel;
import com.nornerix.microbanking.utilities.Utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AirlinesTicketingModel {


    /**
     * Callbacks for the form-data chain. On success the order is nationality list, sector list,
     * then completion, and any step may end the chain with a failure or login-required call
     * instead.
     */
    public interface OnAirlinesDetailsRetrieved {

        void onARSFormDataRetrieveComplete();

        void onNationalityRetrieved(List<AirlinesNationality> detail);

        void onNationalityRetrieveFailed();

        void onSectorCodesRetrieved(List<AirlinesSector> airlinesSectorList);

        void onSectorCodesRetrieveFailed();

        void onError(String message);

        void onLoginRequired();

    }

    /**
     * The search request is handed back with its result, so the receiver can pair each result with
     * the search that produced it.
     */
    public interface OnAvailableFlightRequestListener {
        void onFlightRetrieved(FlightAvailabilityRequest request, FlightAvailability flightAvailability);
        void onFlightRetrieveFailed(String message);
        void onLoginRequired();
    }
    private final Context context;
    private final NetworkService networkService;
    private final DaoSession daoSession;
    /**
     * Kept so that error bodies are converted by the same Retrofit instance that created the
     * service.
     */
    private final Retrofit retrofit;

    /**
     * Builds the service from the shared NetworkUtil Retrofit instance, so these calls use its
     * base URL and client setup.
     */
    public AirlinesTicketingModel(@NonNull Context context, @NonNull DaoSession daoSession) {
        this.context = context;
        this.daoSession = daoSession;
        NetworkUtil instance = NetworkUtil.getInstance();
        this.retrofit = instance.getRetrofit();
        this.networkService = retrofit.create(NetworkService.class);
    }


    /**
     * Starts the form-data chain only when a network is connected; otherwise no request is made
     * and no listener method is called. A stored token row is required, because get(0) throws on
     * an empty table.
     */
    public void getARSFormData(final OnAirlinesDetailsRetrieved listener) {
        if (Utility.isNetworkConnected()) {
            networkService.getNationalityList(Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0)))
                    .enqueue(new Callback<AirlinesNationalityResponse>() {
                        @Override
                        public void onResponse(Call<AirlinesNationalityResponse> call, Response<AirlinesNationalityResponse> response) {
                            if (response.isSuccessful()) {
                                final List<AirlinesNationality> nationalities = response.body().getDetail();
                                // The listener gets the nationalities before they are cached. The
                                // table is then cleared and refilled in one transaction, and only
                                // then is the sector request started, so sectors are never
                                // requested after a failed nationality call.
                                listener.onNationalityRetrieved(nationalities);
                                daoSession.getAirlinesNationalityDao().deleteAll();
                                daoSession.getAirlinesNationalityDao().insertOrReplaceInTx(nationalities);
                                getSectorCode(listener);
                            } else {
                                // A non-2xx body is parsed into an error type. Only an OauthError
                                // asks for a new login; an ErrorResponse and an unrecognised body
                                // are both treated as a plain retrieval failure.
                                Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                                if (errorObject instanceof ErrorResponse) {
                                    listener.onNationalityRetrieveFailed();
                                } else if (errorObject instanceof OauthError) {
                                    listener.onLoginRequired();
                                } else {
                                    listener.onNationalityRetrieveFailed();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AirlinesNationalityResponse> call, Throwable t) {
                            // Transport failures such as timeouts end the chain here, with no
                            // message passed on.
                            listener.onNationalityRetrieveFailed();
                        }
                    });
        }

    }


    /**
     * Second step of the chain, started only from a successful nationality response and using the
     * same first stored token.
     */
    private void getSectorCode(final OnAirlinesDetailsRetrieved listener) {
        networkService.getARSSectorCodeList(Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0)))
                .enqueue(new Callback<AirlinesSectorResponse>() {
                    @Override
                    public void onResponse(Call<AirlinesSectorResponse> call, Response<AirlinesSectorResponse> response) {
                        if (response.isSuccessful()) {
                            final List<AirlinesSector> airlinesSectorList = response.body().getAirlinesSectorList();
                            // Cached sectors are replaced before the listener is told, and
                            // completion is signalled last so receivers can treat it as the end of
                            // the whole chain.
                            daoSession.getAirlinesSectorDao().deleteAll();
                            daoSession.getAirlinesSectorDao().insertOrReplaceInTx(airlinesSectorList);
                            listener.onSectorCodesRetrieved(airlinesSectorList);
                            listener.onARSFormDataRetrieveComplete();
                        } else {
                            Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (errorObject instanceof ErrorResponse) {
                                listener.onSectorCodesRetrieveFailed();
                            } else if (errorObject instanceof OauthError) {
                                listener.onLoginRequired();
                            } else {
                                listener.onSectorCodesRetrieveFailed();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AirlinesSectorResponse> call, Throwable t) {
                        listener.onSectorCodesRetrieveFailed();
                    }
                });
    }

    /**
     * Posts the body built by the request object and hands back the flight availability nested in
     * the response detail. This call has no connectivity check of its own.
     */
    public void checkAvailableFlights(final FlightAvailabilityRequest flightAvailabilityRequest, final OnAvailableFlightRequestListener listener) {
        networkService.getAvailableFlightListV1(Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0)), flightAvailabilityRequest.getRequestBody())
                .enqueue(new Callback<FlightAvailabilityResponse>() {
                    @Override
                    public void onResponse(Call<FlightAvailabilityResponse> call, Response<FlightAvailabilityResponse> response) {
                        if (response.isSuccessful()) {
                            listener.onFlightRetrieved(flightAvailabilityRequest,response.body().getDetail().getFlightAvailability());
                        } else {
                            // An ErrorResponse passes its server message on, an OauthError
                            // requires login, and any other error body gets a fixed fallback text.
                            Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (errorObject instanceof ErrorResponse) {
                                listener.onFlightRetrieveFailed(((ErrorResponse) errorObject).getMessage());
                            } else if (errorObject instanceof OauthError) {
                                listener.onLoginRequired();
                            } else {
                                listener.onFlightRetrieveFailed("Unable to retrieve available flights");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FlightAvailabilityResponse> call, Throwable t) {
                        // The throwable's message is passed through unchanged and may be null.
                        listener.onFlightRetrieveFailed(t.getMessage());
                    }
                });
    }

    /**
     * Scans the stored services for one whose id matches the given one. On the first match it sets
     * the flag on the caller's object, writes that object back and reports success. With no match,
     * including an empty table, it reports failure. All of this runs on the calling thread.
     */
    public void setFavourite(final ServiceDetail serviceDetail, final boolean state, final TopUpModel.FavouriteCallback favouriteCallback) {
        List<ServiceDetail> serviceDetails = daoSession.getServiceDetailDao().loadAll();
        boolean updated = false;
        for (ServiceDetail detail : serviceDetails) {
            if (serviceDetail.getId() == detail.getId()) {
                serviceDetail.setFavourite(state);
                daoSession.getServiceDetailDao().update(serviceDetail);
                favouriteCallback.onFavourite("Updated favourites");
                updated = true;
                break;
            }
        }

        if (!updated) {
            favouriteCallback.onFavouriteFailed("Failed to update favourites");
        }
    }
}
