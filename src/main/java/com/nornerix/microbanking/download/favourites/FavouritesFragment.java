/*
 * Lists the services marked as favourite in the local database as a three-column grid, and opens
 * the top-up screen for the one tapped. onCreate takes the ServiceDetail DAO from the
 * application's DaoSession, and onViewCreated later uses it to load and filter the rows. That
 * order relies on the fragment lifecycle running onCreate before the view callbacks. The fragment
 * registers itself as the adapter's click listener, so taps come back through onItemClicked.
 */
package com.nornerix.microbanking.download.favourites;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.main.home.HorizontalAdapter;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ServiceDetail;
import com.nornerix.microbanking.model.ServiceDetailDao;
import com.nornerix.microbanking.topupAll.TopUpActivity;
import com.nornerix.microbanking.utilities.Constant;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class FavouritesFragment extends Fragment implements HorizontalAdapter.HorizontalAdapterInterface {

    private ServiceDetailDao serviceDetailDao;
    CardView cardViewFavourites;
    RecyclerView recyclerFavourites;
    TextView tvEmptyFavourites;
    LinearLayout noDataFoundLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context must be a MoboScanApplication, or this cast throws.
        DaoSession daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        serviceDetailDao = daoSession.getServiceDetailDao();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourites, container, false);
        cardViewFavourites = view.findViewById(R.id.cardViewFavourites);
        recyclerFavourites = view.findViewById(R.id.recyclerFavourites);
        tvEmptyFavourites = view.findViewById(R.id.tvEmptyFavourites);
        noDataFoundLayout = view.findViewById(R.id.noDataFoundLayout);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<ServiceDetail> favourites = new ArrayList<>();
        // loadAll reads every stored service, and favourites are filtered in memory afterwards, so
        // the cost grows with the whole table.
        List<ServiceDetail> serviceDetails = serviceDetailDao.loadAll();
        for (ServiceDetail serviceDetail : serviceDetails) {
            if (serviceDetail.isFavourite()) {
                favourites.add(serviceDetail);
            }
        }
        // With no favourites, the placeholder layout is shown and no adapter is ever set on the
        // recycler.
        if (favourites.isEmpty()) {
            noDataFoundLayout.setVisibility(View.VISIBLE);
            cardViewFavourites.setVisibility(View.GONE);

        } else {
            noDataFoundLayout.setVisibility(View.GONE);
            cardViewFavourites.setVisibility(View.VISIBLE);
            HorizontalAdapter horizontalAdapter = new HorizontalAdapter(getContext());
            horizontalAdapter.addAll(favourites);
            horizontalAdapter.setItemClickListener(this);
            // Three columns per row; for example, seven favourites fill rows of 3, 3 and 1.
            recyclerFavourites.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerFavourites.setAdapter(horizontalAdapter);
        }
    }

    @Override
    public void onItemClicked(int position, ServiceDetail item) {
        Intent topUpIntent = new Intent(getActivity(), TopUpActivity.class);
        Bundle bundleOfData = new Bundle();
        // The service is wrapped with Parceler and stored under the key "service" for the top-up
        // screen to read.
        bundleOfData.putParcelable("service", Parcels.wrap(item));
        topUpIntent.putExtras(bundleOfData);
        // Started from the fragment with Constant.TOP_UP_REQ_CODE, which tags the result when the
        // top-up screen returns.
        startActivityForResult(topUpIntent, Constant.TOP_UP_REQ_CODE);
    }

}
