/*
 * Lists bank branches in a RecyclerView. onCreateView creates the presenter, which registers
 * itself through setPresenter during construction, and then requests the branch list. When the
 * model responds, the presenter calls setUpAdressDetail, which builds an AddressAdapter and binds
 * one row per branch. Each row shows name, address and email, and shows contact, telephone and
 * manager lines only when they have text. The progress, error, success, toolbar, view-setup and
 * clear-field callbacks have empty bodies, so only the list and the session-expiry path affect the
 * screen.
 */
package com.nornerix.microbanking.loginDetails.bankBranches.address;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.BranchDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class addresssFragment extends Fragment implements adressContract.View {

    RecyclerView recyclerView;
    private adressContract.Presenter presenter;
    private DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;
    private ArrayList<BranchDetail> branchDetails=new ArrayList<BranchDetail>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        recyclerView = view.findViewById(R.id.recyclerProduct);
        // The DAO session comes from the application object, which must be a MoboScanApplication.
        // The model later writes the fetched branches into it.
        daoSession = (((MoboScanApplication) getContext().getApplicationContext()).getDaoSession());
        tmkSharedPreferences = new TmkSharedPreferences(getContext());
        // The presenter constructor calls setPresenter on this fragment, so the field is set
        // before the next line uses it.
        new addressPresenter(this,daoSession,tmkSharedPreferences);
        // The reply arrives later through Retrofit's asynchronous callback. When offline, the
        // model makes no request and calls neither callback, so the list stays empty.
        presenter.getAddressDetail();

        return view;
    }



    @Override
    public void showProgress(String title, String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg(String title, String errMsg) {

    }

    @Override
    public void showSuccessSms(String s) {

    }


    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }


    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        if (showLockScreen) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) getActivity()).showLockScreen(getClass().getSimpleName());
                }
            });
        }
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void setPresenter(adressContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setUpAdressDetail(ArrayList<BranchDetail> details) {
        AddressAdapter adapter= new AddressAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        adapter.addAll(details);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Declared as an inner class so its ViewHolder can call the fragment's getActivity().
     */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        private Context context;
        private List<BranchDetail> branchDetails = new ArrayList<BranchDetail>();

        public AddressAdapter(Context context) {
            this.context = context;
        }

        /**
         * Appends to the rows already held and redraws every row; adding 3 branches to an empty
         * adapter makes getItemCount return 3.
         */
        public void addAll(List<BranchDetail> lst) {
            branchDetails.addAll(lst);
            notifyDataSetChanged();
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_address, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            // Name, address and email are always shown, with their labels prefixed.
            final BranchDetail branchDetail= branchDetails.get(i);
            viewHolder.Name.setText(branchDetail.getName());
            viewHolder.Address.setText("Address: "+branchDetail.getAddress());
            viewHolder.Email.setText("Email: "+branchDetail.getEmail());
            // A missing or empty mobile number hides the row; the same holds for the two fields below.
            if (branchDetail.getMobileNumber()==null){

                viewHolder.Contact.setVisibility(View.GONE);
            }else if(branchDetail.getMobileNumber().equalsIgnoreCase("")){
                viewHolder.Contact.setVisibility(View.GONE);
            }else{
                viewHolder.Contact.setText("Contact: "+branchDetail.getMobileNumber());
                // Setting VISIBLE again is needed because a recycled holder may still be hidden
                // from a previous row that had no number.
                viewHolder.Contact.setVisibility(View.VISIBLE);
            }
            if (branchDetail.getTelephoneNumber()==null){
                viewHolder.TelephoneNumber.setVisibility(View.GONE);
            }else if(branchDetail.getTelephoneNumber().equalsIgnoreCase("")){
                viewHolder.TelephoneNumber.setVisibility(View.GONE);
            }else{
                viewHolder.TelephoneNumber.setText("TelephoneNumber: "+branchDetail.getTelephoneNumber());
                viewHolder.TelephoneNumber.setVisibility(View.VISIBLE);
            }
            if (branchDetail.getBranchManager()==null){
                viewHolder.BranchManager.setVisibility(View.GONE);
            }else if(branchDetail.getBranchManager().equalsIgnoreCase("")){
                viewHolder.BranchManager.setVisibility(View.GONE);
            }else{
                viewHolder.BranchManager.setText("BranchManager: "+branchDetail.getBranchManager());
                viewHolder.BranchManager.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return branchDetails.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Name;
            TextView Address;
            TextView Email;
            TextView Contact;
            TextView TelephoneNumber;
            TextView BranchManager;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                Name = itemView.findViewById(R.id.branch_name);
                // The style is applied once, when the holder is created, so every bound row shares
                // it.
                Name.setTextAppearance(getActivity(), R.style.RedHUGEText);
                Address= itemView.findViewById(R.id.branch_Address);
                Email=itemView.findViewById(R.id.branch_Email);
                Contact= itemView.findViewById(R.id.branch_Contact);
                TelephoneNumber= itemView.findViewById(R.id.branch_Telephone);
                BranchManager= itemView.findViewById(R.id.branch_manager);
            }
        }
    }
}
