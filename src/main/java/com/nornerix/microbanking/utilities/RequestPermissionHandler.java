/*
 * Finds which of the requested permissions are not yet granted. If none are missing, it reports
 * success at once. For a FragmentActivity, it adds a headless ResultFragment that asks for the
 * missing ones when it starts, turns the answer into success or failure, and removes itself. Any
 * other activity gets the system request, but its listener is told of failure at once.
 */
package com.nornerix.microbanking.utilities;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and tells the listener whether all of them were granted. The answer
 * comes back through a small fragment of its own, so the calling screen need not forward
 * onRequestPermissionsResult.
 */
public class RequestPermissionHandler {

    public interface RequestPermissionListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * An empty permissions array counts as fully granted and calls onSuccess straight away.
     */
    public void requestPermission(Activity activity, String[] permissions, int requestCode, RequestPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onSuccess();
        } else if (activity instanceof FragmentActivity) {
            ResultFragment fragment = new ResultFragment();
            fragment.listener = listener;
            // Only the missing permissions are requested, so grantResults later covers just those.
            fragment.permissions = missing.toArray(new String[0]);
            fragment.requestCode = requestCode;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, ResultFragment.class.getName()).commitAllowingStateLoss();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
            listener.onFailed();
        }
    }

    /**
     * Makes the request once it is attached and hands the answer to the listener.
     */
    public static class ResultFragment extends Fragment {

        RequestPermissionListener listener;
        String[] permissions;
        int requestCode;

        @Override
        public void onStart() {
            super.onStart();
            // Cleared after asking, so a later onStart, such as on return from the system dialog,
            // does not ask again.
            if (permissions != null) {
                requestPermissions(permissions, requestCode);
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // An empty result, which the system gives when the request is interrupted, counts as
            // denied; otherwise every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The listener is null when the system recreated this fragment instead of
            // requestPermission creating it, and then no answer is delivered.
            if (listener != null) {
                if (granted) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
        }
    }
}
