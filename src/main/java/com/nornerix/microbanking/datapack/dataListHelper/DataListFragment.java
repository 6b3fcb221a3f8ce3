/*
 * Shows one category's packs in a searchable, sortable list and passes a tapped pack up to its
 * host. getInstance stores the packs (Parceler-wrapped) and the icon URL in the fragment
 * arguments. onCreateView unwraps them and loads them into a DataListRecycler. It also wires the
 * sort spinner, the search box and the click forwarding. Sorting reorders the fragment's own list,
 * reloads it into the adapter and reapplies the current search text.
 */
package com.nornerix.microbanking.datapack.dataListHelper;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.datapack.pojo.DataPackPackage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.parceler.Parcels;

public class DataListFragment extends Fragment {


    RecyclerView selectDataRecycler;

    DataListRecycler dataListRecycler;

    /**
     * Unwrapped from the arguments in onCreateView. sortData reorders this list in place.
     */
    List<DataPackPackage> dataPackPackages;

    String imageUrl;


    Spinner sortSpin;
    SearchView searchView;

    List<DataPackPackage> revDataPackPackages;
    /**
     * Set by the host through setOnDataPackSelectedListener. It is read at click time, so while it
     * is null, taps are dropped.
     */
    onItemSelectedListener onItemSelectedListener;


    /**
     * Passes the data through the arguments Bundle, which the framework keeps with the fragment
     * when it is recreated.
     */
    public static DataListFragment getInstance(List<DataPackPackage> dataPackPackages, String imageUrl) {
        DataListFragment dataListFragment = new DataListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);


        Parcelable wrapped = Parcels.wrap(dataPackPackages);


        bundle.putParcelable("datas", wrapped);
        dataListFragment.setArguments(bundle);

        return dataListFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.activity_select_datapack, container, false);

        dataListRecycler = new DataListRecycler(getContext());

        searchView = view.findViewById(R.id.search);

        sortSpin = view.findViewById(R.id.spinner_sort);

        selectDataRecycler = view.findViewById(R.id.recycler_select_data_pack);
        selectDataRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Without arguments, dataPackPackages stays null and the spinner is not wired.
        // updateDataPackList below then ignores the null and leaves the list empty.
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");


            Parcelable wrapped = getArguments().getParcelable("datas");

            dataPackPackages = Parcels.unwrap(wrapped);


            // Spinner position 0 sorts by amount ascending; every other position sorts descending.
            sortSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    sortData(position);
                }


                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


        dataListRecycler.updateDataPackList(dataPackPackages, imageUrl);
        selectDataRecycler.setAdapter(dataListRecycler);


        // Relays the adapter's item clicks to the host listener, checking it for null at each
        // click.
        dataListRecycler.setOnDataPackSelectedListener(new DataListRecycler.onItemSelectedListener() {
            @Override
            public void onDataPackSelected(DataPackPackage dataPackPackage) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onDataPackSelected(dataPackPackage);
                }
            }
        });

        // Filters by name both on submit and on every change of the text. Returning false leaves
        // SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                dataListRecycler.getFilter().filter(query);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                dataListRecycler.getFilter().filter(newText);


                return false;
            }
        });


        return view;
    }


    /**
     * Amounts are strings, so each comparison parses them as doubles. For example, "50" against
     * "100" compares 50 < 100, so ascending puts 50 first, whereas a string comparison would put
     * "100" first. An amount that is not a number makes parseDouble throw NumberFormatException.
     */
    private void sortData(int position) {

        if (position == 0) {
            Collections.sort(dataPackPackages, new Comparator<DataPackPackage>() {
                @Override
                public int compare(DataPackPackage o1, DataPackPackage o2) {
                    if (Double.parseDouble(o1.getAmount()) > Double.parseDouble(o2.getAmount()))

                        return 1;
                    else if (Double.parseDouble(o1.getAmount()) < Double.parseDouble(o2.getAmount()))

                        return -1;
                    else
                        return 0;
                }
            });
        } else {
            // Same comparison with the signs reversed, giving the highest amount first.
            Collections.sort(dataPackPackages, new Comparator<DataPackPackage>() {
                @Override
                public int compare(DataPackPackage o1, DataPackPackage o2) {
                    if (Double.parseDouble(o1.getAmount()) > Double.parseDouble(o2.getAmount()))

                        return -1;
                    else if (Double.parseDouble(o1.getAmount()) < Double.parseDouble(o2.getAmount()))

                        return 1;
                    else
                        return 0;
                }
            });
        }

        // The list is sorted in place and passed in again, because the adapter keeps its own copy
        // and would not see the change otherwise. This also resets the filter base, so the search
        // typed is applied again to the sorted order.
        dataListRecycler.updateDataPackList(dataPackPackages, imageUrl);
        // With an empty query, the filter returns the whole list, so the sorted list is shown
        // unfiltered.
        dataListRecycler.getFilter().filter(searchView.getQuery());


    }


    /**
     * Called by the host right after getInstance, before the view exists.
     */
    public void setOnDataPackSelectedListener(DataListFragment.onItemSelectedListener itemSelectedListener){
        this.onItemSelectedListener=itemSelectedListener;
    }
    public interface onItemSelectedListener {
        void onDataPackSelected(DataPackPackage dataPackPackage);
    }


}
