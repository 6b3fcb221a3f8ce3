/*
 * Builds two non-cancelable dialogs, one offering fingerprint or PIN and one for entering a PIN,
 * each from its own layout. Each show method creates a fresh Dialog and stores it and its views in
 * public static fields, so other classes can reach them after it is shown. It then wires one
 * button to dismiss the dialog and shows it. A later call replaces those static references, so
 * they point at the most recently shown dialog of that kind.
 */
package com.nornerix.microbanking.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornerix.microbanking.R;

public class BiometricDialogues {

    private ImageView fingerprintImage;
    public static TextView fingerprintText;
    public static TextView fingerprintUsePin;
    public static TextView cancelBtn;
    public static Dialog dialogmPin;

    public void showUsePinOrFingerprint(Activity act){

        dialogmPin = new Dialog(act);
        dialogmPin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close this dialog, so it closes only through the
        // cancel button or through code holding the static reference.
        dialogmPin.setCancelable(false);
        dialogmPin.setContentView(R.layout.dialogue_confirm_mpin);
        fingerprintText = dialogmPin.findViewById(R.id.fingerprintText);
        fingerprintImage = dialogmPin.findViewById(R.id.fingerprintImage);
        fingerprintUsePin = dialogmPin.findViewById(R.id.fingerprintUsePin);
        cancelBtn = dialogmPin.findViewById(R.id.cancelBtn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogmPin.dismiss();
            }
        });
        dialogmPin.show();
    }

    public static EditText editTextEnterPin;
    public static TextView fingerprintTitle;
    public static TextView usePinConfirm;
    public static TextView useFingerprint;
    public static Dialog dialogConfirm;

    public void showUsePinDialogue(Activity act){

        dialogConfirm = new Dialog(act);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setCancelable(false);
        dialogConfirm.setContentView(R.layout.dialogue_enter_pin);
        editTextEnterPin=dialogConfirm.findViewById(R.id.editTextEnterPin);
        fingerprintTitle=dialogConfirm.findViewById(R.id.usePinTitle);
        usePinConfirm=dialogConfirm.findViewById(R.id.usePinConfirm);
        useFingerprint=dialogConfirm.findViewById(R.id.useFingerprint);

        // This listener only dismisses the PIN dialog; any switch to fingerprint is left to other
        // code.
        useFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

}
