package com.nornerix.microbanking.topupAll;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.airlinesNew.AirlinesActivity;
import com.nornerix.microbanking.airlinesNew.availabilityCheck.AirlinesTicketingFragment;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.brokerpayment.brokerlist.BrokerListFragment;
import com.nornerix.microbanking.datapack.DataPackPaymentFragment;
import com.nornerix.microbanking.demats.DematFragment;
import com.nornerix.microbanking.demats.DematOnlineViewFragment;
import com.nornerix.microbanking.government.GovernmentPaymentFragment;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.airlines.FlightAvailability;
import com.nornerix.microbanking.model.airlines.FlightAvailabilityRequest;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.trafficPayment.TrafficPaymentFragment;
import com.nornerix.microbanking.topupAll.nea.NeaPaymentFragment;
import com.nornerix.microbanking.kukl.KuklPaymentFragment;
import com.nornerix.microbanking.topupAll.cgnetpayment.CGNetPaymentFragment;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import org.parceler.Parcels;

/**
 * The host of the payment services: started with extra "service" = Parcels.wrap(ServiceDetail)
 * (request Constant.TOP_UP_REQ_CODE), it shows the form of that service, and implements the
 * listeners its fragments call on their host.
 */
public class TopUpActivity extends BaseActivity
        implements AirlinesTicketingFragment.AirlinesTicketingListener {

    private ServiceDetail serviceDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        // The extra "service" must be present; the title and the form both come from it.
        serviceDetail = Parcels.unwrap(getIntent().getParcelableExtra("service"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(serviceDetail.getService());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only on first creation. After re-creation the fragment manager restores the form, and a
        // replace would drop it along with its typed input.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContainer, fragmentFor(serviceDetail))
                    .commit();
        }
    }

    /**
     * The form of a service, by its unique identifier (a name of Constant.Service). A service with
     * a form of its own gets a case here, e.g.
     * {@code case ncell_data_pack: case ntc_data_pack: return DataPackPaymentFragment.newInstance(service);};
     * every other service is paid through the generic TopUpFragment.
     */
    private Fragment fragmentFor(ServiceDetail service) {
        // An identifier the app does not know skips the switch and gets the generic form.
        Constant.Service id = serviceId(service);
        if (id != null) {
            switch (id) {
                // The broker grid; a broker picked there opens its payment form
                case broker_payment:
                    return BrokerListFragment.newInstance(null, null);
                case ARS:
                    return AirlinesTicketingFragment.airlinesTicketingInstance(service);
                case ncell_data_pack:
                case ntc_data_pack:
                    return DataPackPaymentFragment.newInstance(service);
                // The demat services listed last (agrawal_securities_demat on) renew
                // by inquiry of the demat account; the other demat services with the catalogue form
                case agrawal_securities_demat:
                case trishul_securities_demat:
                case bok_capital_demat:
                case deevyaa_securities_demat:
                case kumari_capital_demat:
                case dakshinkali_securities_demat:
                case dynamic_securities_demat:
                case kriti_capital_demat:
                case vision_securities_demat:
                    return DematOnlineViewFragment.getInstance(service);
                // One form for these, each opening its own receipt
                case cit_pension_yojana:
                case social_security_fund:
                case social_welfare_council:
                case local_government_payment:
                case bluebook_renewal:
                    return GovernmentPaymentFragment.newInstance(service);
                case traffic_fine_payments:
                    return TrafficPaymentFragment.getInstance(service);
                case nea_online_topup:
                    return NeaPaymentFragment.newInstance(service);
                case KUKL:
                    return KuklPaymentFragment.newInstance(service);
                case cgnet_topup:
                    return CGNetPaymentFragment.newInstance(service);
                default:
                    // Any other name ending in "_demat", a newly added one too, takes the
                    // catalogue form. A demat service that should renew by inquiry needs an
                    // explicit case above.
                    if (id.name().endsWith("_demat")) {
                        return DematFragment.getInstance(service);
                    }
                    // break, not return: falls through to the generic TopUpFragment below.
                    break;
            }
        }
        return TopUpFragment.newInstance(service);
    }

    /** The Constant.Service of the service, or null for an identifier the app does not know. */
    private static Constant.Service serviceId(ServiceDetail service) {
        // Exact, case-sensitive match on the enum name: "ncell_data_pack" matches,
        // "NCELL_DATA_PACK" does not. A null identifier matches nothing.
        for (Constant.Service id : Constant.Service.values()) {
            if (id.name().equals(service.getUniqueIdentifier())) {
                return id;
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen instead of navigating to a parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // The flights found for the search are chosen, reserved and booked in
    // AirlinesActivity.
    @Override
    public void onAvailableFlightsRetrieved(ServiceDetail service, FlightAvailabilityRequest request,
                                            FlightAvailability availability) {
        // Each extra is wrapped with Parcels under AirlinesActivity's keys, so it must be
        // unwrapped the same way there.
        Intent intent = new Intent(this, AirlinesActivity.class);
        intent.putExtra(AirlinesActivity.SERVICE, Parcels.wrap(service));
        intent.putExtra(AirlinesActivity.FLIGHT_REQUEST, Parcels.wrap(request));
        intent.putExtra(AirlinesActivity.FLIGHT_AVAILABILITY, Parcels.wrap(availability));
        startActivity(intent);
    }

    // The session expired while the search form talked to the server.
    @Override
    public void loginRequired() {
        // Same order as in the payment forms: flag the expiry, show the notice, then open the lock
        // screen when it is dismissed.
        new TmkSharedPreferences(this).setTokenExpired(true);
        MaterialDialog dialog = Utility.showInfoDialog(this, getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
        // The lock screen is given this activity's name, not the name of the fragment that met the
        // expiry.
        dialog.setOnDismissListener(d -> showLockScreen(TopUpActivity.class.getSimpleName()));
    }
}
