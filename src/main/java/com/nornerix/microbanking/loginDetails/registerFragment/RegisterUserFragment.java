/*
 * Simulates a login: a button click shows a progress dialog and, one second later, hides it and
 * tells the hosting context the user is logged in through IRegisterListener. The listener is bound
 * in onResume only when the context implements the interface and is cleared in onPause, so clicks
 * count only while the fragment is resumed. The progress dialog is created on first use and reused
 * afterwards.
 */
package com.nornerix.microbanking.loginDetails.registerFragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.R;

public class RegisterUserFragment extends Fragment {
    TextView textViewWelComeNote;
    TextInputLayout inputLayoutUserName;
    EditText usernameEt;
    TextInputLayout inputLayoutPassword;
    EditText passwordEt;
    TextInputLayout inputLayoutBank;
    EditText edittextBank;
    TextInputLayout inputLayoutPIN;
    EditText edittextConfirmPIN;
    Button loginBtn;
    /**
     * Created lazily by the first showProgress call and kept for later clicks, so repeated logins
     * reuse one dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Non-null only between onResume and onPause, and only when the context implements
     * IRegisterListener.
     */
    private IRegisterListener mListener;

    public RegisterUserFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_user, container, false);

        textViewWelComeNote = view.findViewById(R.id.textViewWelComeNote);
        inputLayoutUserName = view.findViewById(R.id.inputLayoutUserName);
        usernameEt = view.findViewById(R.id.usernameEt);
        inputLayoutPassword = view.findViewById(R.id.inputLayoutPassword);
        passwordEt = view.findViewById(R.id.passwordEt);
        inputLayoutBank = view.findViewById(R.id.inputLayoutBank);
        edittextBank = view.findViewById(R.id.edittextBank);
        inputLayoutPIN = view.findViewById(R.id.inputLayoutPIN);
        edittextConfirmPIN = view.findViewById(R.id.edittextConfirmPIN);
        loginBtn = view.findViewById(R.id.loginBtn);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click before onResume, after onPause, or in a context that does not implement
                // the interface is ignored, and no dialog appears.
                if (mListener == null) {
                    return;
                }
                showProgress();
                final IRegisterListener listener = mListener;

                // The callback fires after 1000 ms on the looper of the clicking thread, hiding
                // the progress dialog before notifying the host that was listening at the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        listener.onUserLoggedIn();
                    }
                }, 1000);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getContext() instanceof IRegisterListener) {
            mListener = (IRegisterListener) getContext();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here makes clicks made while paused do nothing.
        mListener = null;
    }

    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        mProgressDialog.show();
        mProgressDialog.setMessage("Login...");
    }

    public void hideProgress() {
        // Only a dialog that is showing is dismissed, so calling this before any showProgress, or
        // twice in a row, does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * To receive the callback, the context returned by getContext (normally the activity) must
     * implement this, because onResume checks only that context.
     */
    public interface IRegisterListener {
        void onUserLoggedIn();
    }
}
