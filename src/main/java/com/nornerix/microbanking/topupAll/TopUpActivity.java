package com.nornerix.microbanking.topupAll;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.brokerpayment.brokerlist.BrokerListFragment;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.utilities.Constant;

import org.parceler.Parcels;

/**
 * The host of the payment services: started with extra "service" = Parcels.wrap(ServiceDetail)
 * (request Constant.TOP_UP_REQ_CODE), it shows the form of that service, and implements the
 * listeners its fragments call on their host.
 */
public class TopUpActivity extends BaseActivity {

    private ServiceDetail serviceDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        serviceDetail = Parcels.unwrap(getIntent().getParcelableExtra("service"));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(serviceDetail.getService());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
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
        Constant.Service id = serviceId(service);
        if (id != null) {
            switch (id) {
                // broker area: the broker grid; a broker picked there opens its payment form
                case broker_payment:
                    return BrokerListFragment.newInstance(null, null);
                default:
                    break;
            }
        }
        return TopUpFragment.newInstance(service);
    }

    /** The Constant.Service of the service, or null for an identifier the app does not know. */
    private static Constant.Service serviceId(ServiceDetail service) {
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
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
