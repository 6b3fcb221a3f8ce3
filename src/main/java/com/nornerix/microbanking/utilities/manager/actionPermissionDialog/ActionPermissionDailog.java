/*
 * Shows a custom consent dialog with an icon, a title, an HTML description and two buttons, and
 * forwards each tap to a ClickOnBtn callback. setActionPermissionDetails builds the dialog and
 * shows it at once. The callback is read only when a button is tapped, so setOnClickBtnListener
 * may be called just after showing, as PermissionManager does, but it must be set before any tap.
 * Each button runs the callback first and then dismisses the dialog.
 */
package com.nornerix.microbanking.utilities.manager.actionPermissionDialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.nornerix.microbanking.R;

public class ActionPermissionDailog {

    //************************************************************************* <SO1.Interface\ClickOnBtn> *************************************************************************
    public interface ClickOnBtn {

        /**
         * Runs when the user taps the allow button.
         */
        void clickListener();
        /**
         * Runs when the user taps the not-now button.
         */
        void closeBtnClickListener();

    }

    //************************************************************************* </SO1.Interface\ClickOnBtn> *************************************************************************

    //************************************************************************* <SO2.Objects> *************************************************************************
    ClickOnBtn clickOnBtn;

    //************************************************************************* </SO2.Objects> *************************************************************************

    //************************************************************************* <SO3.void setActionPermissionDetails(int, String, String, Activity)> *************************************************************************
    public void setActionPermissionDetails(int icon, String title, String description, Activity activity) {

        final Dialog dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView. The transparent background
        // set next removes the default window frame, so only the layout's own background shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.action_permission_deatils_layout);

        //instantiating the object from view
        ImageView iconIV = dialog.findViewById(R.id.iconIV);
        TextView titleTV = dialog.findViewById(R.id.actionTitleTV);
        TextView describeTV = dialog.findViewById(R.id.actionPermissionDetailsTV);
        Button allowBtn = dialog.findViewById(R.id.allowBtn);
        Button notNowBtn = dialog.findViewById(R.id.notNowBtn);

        iconIV.setImageResource(icon);
        titleTV.setText(title);
        // Flag 0 selects legacy HTML mode, so description may carry simple markup such as bold
        // text or line breaks.
        describeTV.setText(HtmlCompat.fromHtml(description, 0));

        allowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickOnBtn.clickListener();
                dialog.dismiss();
            }
        });
        notNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickOnBtn.closeBtnClickListener();
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    //************************************************************************* </SO3.void setActionPermissionDetails(int, String, String, Activity)> *************************************************************************

    //************************************************************************* <SO4.void setOnClickBtnListener(ClickOnBtn)(LCO)> *************************************************************************
    public void setOnClickBtnListener(ClickOnBtn clickOnBtn) {
        // Replaces any earlier callback; a dialog already on screen uses the new one on its next
        // tap.
        this.clickOnBtn = clickOnBtn;
    }

    //************************************************************************* </SO4.void setOnClickBtnListener(ClickOnBtn)(LCO)> *************************************************************************

}
