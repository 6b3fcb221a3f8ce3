/*
 * Shows a title and message in a centered dialog with a transparent window background and an OK
 * button that closes it. The two-argument constructor stores both strings in the arguments, and
 * onCreateView reads them back from there. The text therefore survives when the framework
 * recreates the fragment through the no-argument constructor.
 */
package com.nornerix.microbanking.utilities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.R;

public class CustomMessageDialog extends DialogFragment {

    String title,message;

    /** For the framework, which recreates the dialog from its arguments. */
    public CustomMessageDialog() {
    }

    /**
     * Title and message are kept in the arguments as well, so they are restored if the framework
     * recreates this fragment.
     */
    public CustomMessageDialog(String title,String message) {
        this.title=title;
        this.message=message;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        setArguments(args);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog already exists by onStart, so getDialog() returns it here. The transparent
        // window background lets only the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_show_message, container, false);

        TextView dialog_title=view.findViewById(R.id.dialog_title);
        TextView dialog_content=view.findViewById(R.id.dialog_content);
        TextView dialog_ok=view.findViewById(R.id.dialog_ok);

        // Requires arguments: if the fragment is created only through the no-argument constructor,
        // getArguments() is null and this line throws.
        title=getArguments().getString("title");
        message=getArguments().getString("message");
        dialog_title.setText(title);
        dialog_content.setText(message);
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        return view;
    }
}
