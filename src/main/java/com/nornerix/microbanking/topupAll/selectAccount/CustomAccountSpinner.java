/*
 * Compound view that inflates a layout holding a spinner and fills it with accounts filtered by
 * loan mode. setSelectedAccount keeps either only LOAN accounts or every non-LOAN account, wraps
 * them in TopUpFragment.AccountSpinnerAdapter, and reports each selection to the callback
 * registered through onAccountSelectedListener. The adapter and the selection handler read the
 * same filtered list, so a spinner position maps straight to an account.
 */
package com.nornerix.microbanking.topupAll.selectAccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountMode;
import com.nornerix.microbanking.topupAll.TopUpFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomAccountSpinner extends RelativeLayout {

    AppCompatSpinner accountselectedSpinner;
    onAccountSelected onAccountSelected;


    private AccountDetail selectedAccount;

    /**
     * Final and reused across calls: each setSelectedAccount clears and refills it, so the adapter
     * and the selection handler always index the same contents.
     */
    private final List<AccountDetail> accountDetails = new ArrayList<>();

    public CustomAccountSpinner(Context context) {
        super(context);
        init(context, null);
    }

    public CustomAccountSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomAccountSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomAccountSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Every constructor ends here. The layout is inflated without attaching and then added by
     * hand, so its root becomes a child of this RelativeLayout.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflatedView = inflater.inflate(R.layout.custom_account_spinner, this, false);
        addView(inflatedView);
        initView(inflatedView);
    }

    private void initView(View inflatedView) {
        accountselectedSpinner = inflatedView.findViewById(R.id.spinnerAccount);
    }

    /**
     * With isLoan true only AccountMode.LOAN accounts are kept, otherwise all other modes are
     * kept. For example, accounts A (LOAN), B and C (other modes) with isLoan false give [B, C],
     * and spinner position 1 then selects C.
     */
    public void setSelectedAccount(boolean isLoan, ArrayList<AccountDetail> details) {
        accountDetails.clear();
        for (AccountDetail accountDetail : details) {
            if (!isLoan) {
                if (accountDetail.getAccountMode() != AccountMode.LOAN) {
                    accountDetails.add(accountDetail);
                }
            } else {
                if (accountDetail.getAccountMode() == AccountMode.LOAN) {
                    accountDetails.add(accountDetail);
                }
            }
        }
        TopUpFragment.AccountSpinnerAdapter adapter = new TopUpFragment.AccountSpinnerAdapter(getContext(), accountDetails);

        accountselectedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The callback is optional; selections made before one is registered are not
                // reported.
                if (onAccountSelected!=null){
                    // position indexes accountDetails directly because it is the same list the
                    // adapter was built from.
                    onAccountSelected.accountSelected(accountDetails.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        accountselectedSpinner.setAdapter(adapter);
    }


    public void onAccountSelectedListener(onAccountSelected onAccountSelected) {
        this.onAccountSelected = onAccountSelected;
    }

    public interface onAccountSelected{
        void accountSelected(AccountDetail accountDetail);
    }


}
