/*
 * Lists the four outcomes of a permission check; checkPermission calls exactly one of them per
 * check.
 */
package com.nornerix.microbanking.utilities.manager.interfaces;

public interface PermissionAskListener {

    void onNeedPermission();

    void onPermissionPreviouslyDenied();

    void onPermissionPreviouslyDeniedWithNeverAskAgain();

    void onPermissionGranted();

}
