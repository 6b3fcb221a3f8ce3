/*
 * Decides which of four cases applies to one runtime permission and turns each case into UI.
 * checkPermission combines the current grant state, the platform's rationale flag and a
 * per-permission first-ask flag that SessionManager keeps in shared preferences, then calls
 * exactly one PermissionAskListener method. requestPermission supplies that listener. The three
 * not-granted cases each open a consent dialog, which leads to the system request, a rationale
 * retry dialog, or a dialog that opens the app's settings page. The caller's Callable runs only
 * when the permission is already held. Results of system requests go to the activity's
 * onRequestPermissionsResult under the given request code, not back here.
 */
package com.nornerix.microbanking.utilities.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.utilities.manager.actionPermissionDialog.ActionPermissionDailog;
import com.nornerix.microbanking.utilities.manager.interfaces.PermissionAskListener;

import java.util.concurrent.Callable;

//************************************************************************* <PermissionManager.java\PermissionManager Class> *************************************************************************

public class PermissionManager {
    //************************************************************************* <SO1.Instance Variables> *************************************************************************
    private Context context;
    /**
     * Holds the first-ask flags for each permission; it is built from the same context in the
     * constructor.
     */
    private SessionManager sessionManager;
    //************************************************************************* </SO1.Instance Variables> *************************************************************************

    //************************************************************************* <SO2.Constructor\PermissionManager(constructor)(context)> *************************************************************************
    public PermissionManager(Context context) {
        this.context = context;
        sessionManager = new SessionManager(context);
    }

    //************************************************************************* </SO2.Constructor\PermissionManager(constructor)(context)> *************************************************************************

    //************************************************************************* <SO3.boolean shouldAskPermission()> *************************************************************************
    boolean shouldAskPermission() {

        // Runtime permissions exist from API 23 (M). Below that, permissions are granted at
        // install time, so there is nothing to ask and every check reports granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    //************************************************************************* </SO3.boolean shouldAskPermission()> *************************************************************************

    //************************************************************************* <SO4.boolean shouldAskPermission(Context, String)/boolean/methodName(parameter)> *************************************************************************
    boolean shouldAskPermission(Context context, String permission) {

        if (shouldAskPermission()) {
            // This is true only on API 23 or later when the permission is not granted. For
            // example, a denied camera permission on API 30 gives true, while any permission on
            // API 22 gives false.
            int permissionResult = ActivityCompat.checkSelfPermission(context, permission);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    //************************************************************************* </SO4.boolean shouldAskPermission(Context, String)/boolean/methodName(parameter)> *************************************************************************

    //************************************************************************* <SO5.public void checkPermission(Context, String, PermissionAskListener)> *************************************************************************
    public void checkPermission(Context context, String permission, PermissionAskListener listener) {

        if (shouldAskPermission(context, permission)) {
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException here. The platform reports a rationale after the user has denied
            // once without choosing never ask again.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                listener.onPermissionPreviouslyDenied();
            } else {
                // With no rationale, the user was either never asked or chose never ask again. The
                // stored flag, which defaults to true, tells these two cases apart.
                if (sessionManager.isFirstTimeAskingPermission(permission)) {
                    // The flag is cleared before the listener runs. The next check without a
                    // rationale then lands in the never-ask-again branch, unless
                    // removePermissionCheck sets the flag back.
                    sessionManager.firstTimeAskingPermission(permission, false);
                    listener.onNeedPermission();
                } else {
                    // Reached when the flag is already false and the platform shows no rationale;
                    // the code treats this as a permanent denial.
                    listener.onPermissionPreviouslyDeniedWithNeverAskAgain();
                }
            }
        } else {
            // Also reached on every call below API 23.
            listener.onPermissionGranted();
        }
    }

    //************************************************************************* </SO5.public void checkPermission(Context, String, PermissionAskListener)> *************************************************************************

    //************************************************************************* <SO6.void requestPermission(Activity, String, int, String, String, String, String, int, Callable)/returnType(parameter)> *************************************************************************

    public void requestPermission(Activity activity, final String permission, int consentImg, String permissionTitle, String consentDescription, String rationalMsg, String warningMsg, int requestCode, Callable<Void> callable) {
        // Each not-granted branch builds a fresh consent dialog from consentImg, permissionTitle
        // and consentDescription; only the action behind its Allow button differs.
        checkPermission(activity, permission, new PermissionAskListener() {
            @Override
            public void onNeedPermission() {

                ActionPermissionDailog actionPermissionDetailsDailog = new ActionPermissionDailog();
                actionPermissionDetailsDailog.setActionPermissionDetails(consentImg, permissionTitle, consentDescription, activity);
                actionPermissionDetailsDailog.setOnClickBtnListener(new ActionPermissionDailog.ClickOnBtn() {
                    @Override
                    public void clickListener() {

                        // The grant result reaches the activity's onRequestPermissionsResult with
                        // requestCode; callable is not run from here.
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }

                    @Override
                    public void closeBtnClickListener() {

                        // Declining restores the first-ask flag, so the next check goes through
                        // onNeedPermission again instead of being treated as never ask again.
                        removePermissionCheck(permission);
                    }
                });
            }

            @Override
            public void onPermissionPreviouslyDenied() {

                ActionPermissionDailog actionPermissionDailog = new ActionPermissionDailog();
                actionPermissionDailog.setActionPermissionDetails(consentImg, permissionTitle, consentDescription, activity);
                actionPermissionDailog.setOnClickBtnListener(new ActionPermissionDailog.ClickOnBtn() {
                    @Override
                    public void clickListener() {

                        // The rationale dialog gives the user a second chance to retry the system
                        // request.
                        showRationale(activity, permission, requestCode, activity.getString(R.string.permissionDenied), rationalMsg);
                    }

                    // Closing leaves the flags unchanged, so later checks land here again while
                    // the platform still shows a rationale.
                    @Override
                    public void closeBtnClickListener() {
                    }
                });
            }

            @Override
            public void onPermissionPreviouslyDeniedWithNeverAskAgain() {

                ActionPermissionDailog actionPermissionDetailsDailog = new ActionPermissionDailog();
                actionPermissionDetailsDailog.setActionPermissionDetails(consentImg, permissionTitle, consentDescription, activity);
                actionPermissionDetailsDailog.setOnClickBtnListener(new ActionPermissionDailog.ClickOnBtn() {
                    @Override
                    public void clickListener() {

                        // The system will no longer show its request dialog, so the user is
                        // offered the app's settings page instead.
                        dialogForSettings(activity, activity.getString(R.string.permissionDenied), warningMsg);
                    }

                    @Override
                    public void closeBtnClickListener() {
                    }
                });
            }

            @Override
            public void onPermissionGranted() {
                // Any exception from callable is printed and swallowed, so a failing action never
                // reaches the caller.
                try {
                    callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //************************************************************************* </SO6.void requestPermission(Activity, String, int, String, String, String, String, int, Callable)/returnType(parameter)> *************************************************************************

    //************************************************************************* <SO7.void removePermissionCheck(String)/returnType(String parameter)> *************************************************************************
    public void removePermissionCheck(String permission) {
        // Writing true makes the permission look never asked, so the next check without a
        // rationale calls onNeedPermission.
        sessionManager.firstTimeAskingPermission(permission, true);
    }

    //************************************************************************* </SO7.void removePermissionCheck(String)/returnType(String parameter)> *************************************************************************

    //************************************************************************* <SO4.void showRationale(Activity, String, int, String, String)> *************************************************************************
    private void showRationale(Activity activity, final String permission, final int requestCode, String title, String message) {
        // The dialog cannot be cancelled by the back button or an outside tap, so the user must
        // pick Deny or Retry.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(false)
                .setNegativeButton(activity.getString(R.string.deny), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(activity.getString(R.string.retry), (dialog, which) -> {
                    // Retry goes straight to the system request, and its result reaches the
                    // activity under requestCode.
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    dialog.dismiss();
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //************************************************************************* </SO4.void showRationale(Activity, String, int, String, String)> *************************************************************************

    //************************************************************************* <SO5.private void dialogForSettings(Activity, String, String)> *************************************************************************
    private void dialogForSettings(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setTitle(title);
        builder.setMessage(message).setCancelable(false)
                .setNegativeButton(activity.getString(R.string.notnow), (dialog, which) -> dialog.dismiss())
                .setPositiveButton(activity.getString(R.string.settings), (dialog, which) -> {
                    goToSettings(activity);
                    dialog.dismiss();
                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    //************************************************************************* </SO5.private void dialogForSettings(Activity, String, String)> *************************************************************************

    //************************************************************************* <SO6.private void goToSettings(Activity)> *************************************************************************
    private void goToSettings(Activity activity) {
        Intent intent = new Intent();
        // This action string is the platform's application-details settings screen. The package:
        // URI selects this app's page, where the user can grant the permission by hand.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivity(intent);
    }

    //************************************************************************* </SO6.private void goToSettings(Activity)> *************************************************************************
}
//************************************************************************* </MSO\PermissionManager Class> *************************************************************************
