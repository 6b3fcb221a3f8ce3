/*
 * Shows the user's saved beneficiaries in a vertical list and lets the user add, edit or delete
 * entries. onCreateView wires the views and builds a BeneficiaryPresenter, which registers itself
 * back through setPresenter. onViewCreated then asks that presenter to prepare the list and load
 * data. Results come back through the View methods such as setUpBeneficiariesList, hideProgress
 * and accessTokenFailed. Adding and editing run in AddBeneficiaryActivity, whose returned list is
 * unwrapped in onActivityResult and shown directly, while a deletion is confirmed in a dialog and
 * then handed to the presenter.
 */
package com.nornerix.microbanking.settings.beneficiary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.model.BeneficiaryDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.settings.beneficiary.addBeneficiary.AddBeneficiaryActivity;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

import org.parceler.Parcels;

public class BeneficiaryFragment extends Fragment implements BeneficiaryContract.View, BeneficiariesAdapter.BeneficiaryInteractionListener {


    /**
     * Filled by the presenter's constructor through setPresenter, not by this class; it stays null
     * until onCreateView has run.
     */
    private BeneficiaryContract.Presenter presenter;
    /**
     * The dialog last opened by showProgress, kept so hideProgress can dismiss it; null until the
     * first showProgress call.
     */
    private MaterialDialog progressDialog;
    Button buttonAddBeneficiary;
    RecyclerView rvBeneficiary;
    /**
     * Replaced by a new adapter every time a non-empty list is shown.
     */
    private BeneficiariesAdapter adapter;
    /**
     * Holds the list last returned by the add or edit screen; it starts empty and is replaced, not
     * merged, on each result.
     */
    private ArrayList<BeneficiaryDetail> beneficiaryDetails = new ArrayList<>();
    public BeneficiaryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_beneficiary, container, false);
        // The views are looked up before the presenter exists, because initViews, reached from
        // onViewCreated, needs rvBeneficiary.
        rvBeneficiary = (RecyclerView) view.findViewById(R.id.rvBeneficiary);
        buttonAddBeneficiary = (Button) view.findViewById(R.id.buttonAddBeneficiary);

        buttonAddBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddBeneficiaryActivity.class);
                // The request code lets onActivityResult recognise this reply, which carries the
                // updated list.
                startActivityForResult(intent, Constant.ADD_BENEFICIARY_REQ_CODE);
            }
        });
        // The cast requires the application object to be a MoboScanApplication; it supplies the
        // database session the model reads and writes.
        DaoSession daoSession = ((MoboScanApplication)getContext().getApplicationContext()).getDaoSession();
        // The instance is not stored here: its constructor calls setPresenter on this fragment,
        // which fills the presenter field before onViewCreated uses it.
        new BeneficiaryPresenter(this, daoSession);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews gives the RecyclerView its layout manager before
        // getBeneficiaries can deliver a list to display.
        presenter.initViews();
        presenter.getBeneficiaries();
    }

    @Override
    public void setPresenter(BeneficiaryContract.Presenter presenter) {
      this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        progressDialog = Utility.showProgressDialog( getContext(), title, msg);

    }

    @Override
    public void hideProgress() {
        // Calling this before any showProgress does nothing, because of the null check.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }

    }

    @Override
    public void showErrorMsg(String title, String msg) {
        // Any exception raised while building or showing the dialog is printed and swallowed, so
        // showing an error never throws to the caller.
        try{
            Utility.showInfoDialog(getContext(),title, msg);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvBeneficiary.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // When the flag is false nothing happens; when it is true, the expired flag is stored
        // before the dialog appears.
        if(showLockScreen){
            TmkSharedPreferences preferences = new TmkSharedPreferences(getContext());
            preferences.setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            // The lock screen opens only after the user dismisses the session-expired dialog. The
            // cast requires the host activity to be a BaseActivity, and any failure there,
            // including a fragment with no activity, is printed instead of thrown.
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try{
                        dialog.dismiss();
                        ((BaseActivity)getActivity()).showLockScreen(this.getClass().getSimpleName());
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void setUpBeneficiariesList(ArrayList<BeneficiaryDetail> beneficiaries) {
        // Lists that arrive while isVisible() is false are dropped and leave the views untouched.
        if (this.isVisible()) {
            // A null or empty list hides the RecyclerView instead of attaching an empty adapter;
            // for example, after the last entry is deleted the model passes an empty list and the
            // list disappears.
            if(beneficiaries!=null && !beneficiaries.isEmpty()){
                rvBeneficiary.setVisibility(View.VISIBLE);
                // A fresh adapter is built each time, with this fragment as the listener for row
                // clicks, edits and deletes, and with showEditDelete(true) set on it.
                adapter = new BeneficiariesAdapter(beneficiaries, this);
                adapter.showEditDelete(true);
                rvBeneficiary.setAdapter(adapter);
            }else{
                rvBeneficiary.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The add screen and the edit screen both reply with the full list under the same extra,
        // so one branch serves both; other request codes and any result code other than RESULT_OK
        // are ignored.
        if(requestCode==Constant.ADD_BENEFICIARY_REQ_CODE || requestCode == Constant.EDIT_BENEFICIARY_REQ ){
           switch (resultCode){
               case Activity.RESULT_OK:
                   // The list travels as a Parceler wrapper and is unwrapped back into
                   // BeneficiaryDetail objects; it is displayed but not written to the local
                   // database here.
                   Parcelable wrappedBeneficiaries = data.getParcelableExtra("beneficiary_list");
                   beneficiaryDetails =  Parcels.unwrap(wrappedBeneficiaries);
                   setUpBeneficiariesList(beneficiaryDetails);
                   break;
           }
        }
        // super is called for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Row taps have no action on this screen.
     */
    @Override
    public void onBeneficiaryClicked(BeneficiaryDetail beneficiaryDetail) {

    }

    @Override
    public void onBeneficiaryEdit(BeneficiaryDetail beneficiaryDetail) {
        Intent intent = new Intent(getActivity(), AddBeneficiaryActivity.class);
        // These two extras are what AddBeneficiaryActivity receives for an edit; its reply comes
        // back through onActivityResult under EDIT_BENEFICIARY_REQ.
        intent.putExtra("editBeneficiary", true);
        intent.putExtra("beneficiaryDetail", Parcels.wrap(beneficiaryDetail));
        startActivityForResult(intent, Constant.EDIT_BENEFICIARY_REQ);
    }

    @Override
    public void onBeneficiaryDelete(BeneficiaryDetail beneficiaryDetail) {
        // Asks for confirmation first and puts the beneficiary's name into the message text.
        new MaterialDialog.Builder(getActivity())
                .title("Delete beneficiary")
                .content("Are you sure you want to delete "+beneficiaryDetail.getName()+" from beneficiary list?")
                .negativeText(R.string.cancel)
                .negativeColor(ContextCompat.getColor(getActivity(),R.color.colorAccent))
                .positiveText(R.string.delete)
                .positiveColor(ContextCompat.getColor(getActivity(),R.color.colorRedTabIcon))
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {


                    }

                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling with the back key or a tap outside only closes the dialog,
                        // and nothing is deleted.
                        dialog.dismiss();



                    }})
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        // Only the positive button reaches the presenter, which shows a progress
                        // dialog and passes the entry's id to the model; the refreshed list
                        // returns through setUpBeneficiariesList.
                        presenter.deleteBeneficiary(beneficiaryDetail.getId());
                    }
                })
                .show();
    }
}
