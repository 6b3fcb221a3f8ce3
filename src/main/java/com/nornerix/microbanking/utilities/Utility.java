package com.nornerix.microbanking.utilities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by the screens: network state, the auth header, server error bodies and the
 * common dialogs.
 */
public final class Utility {

    private Utility() {
    }

    /**
     * No connectivity service counts as offline.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) MoboScanApplication.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The Authorization header value for a stored token.
     */
    public static String getToken(TokenResponse tokenResponse) {
        // A null tokenResponse throws here and nothing catches it.
        return "Bearer " + tokenResponse.getAccessToken();
    }

    /**
     * Reads a failed response's error body: an OAuth error (it has "error_description") as
     * {@link OauthError}, any other body with "message" as {@link ErrorResponse}, else null.
     */
    public static Object getErrorObjectFromResponse(Response<?> response, Retrofit retrofit) {
        try {
            // The error body can be read only once. Any failure, such as no body or a body that is
            // not JSON, gives null.
            return parseError(response.errorBody().string());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The message of an error body, or the body itself when it carries none.
     */
    public static String getErrorMessage(ResponseBody responseBody) {
        try {
            // Read once into a string, since the body cannot be read twice. A body that is not a
            // JSON object makes parseError throw, and the exception's message is returned instead.
            String body = responseBody.string();
            Object error = parseError(body);
            if (error instanceof OauthError) {
                return ((OauthError) error).getErrorDescription();
            } else if (error instanceof ErrorResponse) {
                return ((ErrorResponse) error).getMessage();
            }
            return body;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private static Object parseError(String body) {
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(body, JsonObject.class);
        if (json == null) {
            return null;
        } else if (json.has("error_description")) {
            return gson.fromJson(json, OauthError.class);
        } else if (json.has("message")) {
            return gson.fromJson(json, ErrorResponse.class);
        }
        return null;
    }

    public static MaterialDialog showInfoDialog(Context context, String title, String content) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText("OK")
                .show();
    }

    /**
     * Indeterminate and not cancelable, so the caller must dismiss it.
     */
    public static MaterialDialog showProgressDialog(Context context, String title, String content) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    /**
     * show commits normally, so calling this after the activity has saved its state throws
     * IllegalStateException.
     */
    public static CustomProgressDialogFragment showCustomDialog(AppCompatActivity activity) {
        CustomProgressDialogFragment dialogFragment = new CustomProgressDialogFragment();
        dialogFragment.show(activity.getSupportFragmentManager(), CustomProgressDialogFragment.class.getSimpleName());
        return dialogFragment;
    }

    /**
     * A tab icon that is full when its tab is selected and faded otherwise.
     */
    public static Drawable getStateListDrawable(Context context, int drawableRes) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Each copy is mutated so the alpha set on normal does not also fade selected. Drawables
        // from one resource otherwise share state.
        Drawable selected = ContextCompat.getDrawable(context, drawableRes).mutate();
        Drawable normal = ContextCompat.getDrawable(context, drawableRes).mutate();
        // 110 of 255, about 43% opacity.
        normal.setAlpha(110);
        // Selected goes first because a StateListDrawable uses the first matching entry, and the
        // empty set matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    /**
     * Password fields show their hint in a monospace face; this puts the normal face back.
     */
    public static void applyHintTypeFaceCorrection(View view, Context context) {
        if (view instanceof TextInputLayout) {
            ((TextInputLayout) view).setTypeface(Typeface.DEFAULT);
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(Typeface.DEFAULT);
        }
    }

    // A two-button dialog that stays until a button is
    // clicked; each click runs its listener method, then the dialog closes.
    public static MaterialDialog showAirlineDialog(Context context, String title, String content, String positiveText,
                                                   String negativeText, final DialogInteractionListener listener) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .onPositive((dialog, which) -> listener.onPositiveButtonClicked(dialog))
                .onNegative((dialog, which) -> listener.onNegativeButtonClicked(dialog))
                .cancelable(false)
                .show();
    }

    public interface DialogInteractionListener {
        void onPositiveButtonClicked(MaterialDialog dialog);

        void onNegativeButtonClicked(MaterialDialog dialog);
    }

    // Plain text spinners and the keyboard

    /**
     * Shows values in the spinner, one text a row, and selects selectedValue when it is one of
     * them (callers pass "" or "0" to keep the first).
     */
    public static void setValueToSpinner(Context context, Spinner spinner, String[] values, String selectedValue) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Matched with equals. -1 (no match) leaves the adapter's first row selected.
        int position = adapter.getPosition(selectedValue);
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * The text of the spinner's selected row, or "" when nothing is selected.
     */
    public static String getValueFromSpinner(Spinner spinner) {
        Object selected = spinner.getSelectedItem();
        return selected == null ? "" : selected.toString();
    }

    public static void hideKeyboard(AppCompatActivity activity) {
        View focused = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so the keyboard is left as it is.
        if (focused != null && manager != null) {
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    // A date picker dialog that hands the picked date to the callback.
    public static void showDatePickerDialog(FragmentManager fragmentManager, String tag,
                                            DatePickerFragment.DateSelectionCallback callback) {
        DatePickerFragment fragment = new DatePickerFragment();
        // A plain field, not saved with the fragment. After recreation it is null and onDateSet
        // skips it.
        fragment.callback = callback;
        fragment.show(fragmentManager, tag);
    }

    /**
     * Picks a date, starting at today; the date set goes to the callback (month 0-based).
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        public interface DateSelectionCallback {
            void onDateSet(int year, int month, int day);
        }

        private DateSelectionCallback callback;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar today = Calendar.getInstance();
            // Calendar.MONTH is 0-based like DatePickerDialog's month, so it is passed as is.
            return new DatePickerDialog(requireContext(), this, today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            if (callback != null) {
                callback.onDateSet(year, month, day);
            }
        }
    }
    // Where downloads are saved, and how a download is named and its progress shown
    /** The app's own folder on external storage (its internal files folder when there is none). */
    public static String getRootDirPath(Context context) {
        java.io.File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** The file name the URL ends with, without query and extension ("" for none). */
    public static String getFileNameFromURL(String url) {
        // E.g. "/files/receipt.v2.pdf?id=7" becomes "/files/receipt.v2.pdf", then
        // "receipt.v2.pdf", then "receipt.v2". Only the part after the last dot is cut, and a path
        // ending in "/" gives "".
        String name = url.replaceFirst("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    /** E.g. "1.50 KB / 3.00 KB". */
    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        // Locale.US keeps "." as the decimal separator whatever the phone's language.
        return String.format(java.util.Locale.US, "%.2f KB / %.2f KB", currentBytes / 1024.0, totalBytes / 1024.0);
    }

    // Texts and the phone's contacts

    /** The text with its first letter upper case ("" stays ""). */
    public static String capitalize(String text) {
        // A null text throws.
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** The phone's contacts with a number, one map each with "Name" and "Phone". */
    public static java.util.ArrayList<java.util.Map<String, String>> getContactList(Context context) {
        java.util.ArrayList<java.util.Map<String, String>> contacts = new java.util.ArrayList<>();
        // Needs the contacts permission. Rows are phone numbers, so a contact with two numbers
        // appears twice. The cursor is closed on every path, and a null cursor gives an empty
        // list.
        try (android.database.Cursor cursor = context.getContentResolver().query(
                android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                java.util.Map<String, String> contact = new java.util.HashMap<>();
                contact.put("Name", cursor.getString(cursor.getColumnIndexOrThrow(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                contact.put("Phone", cursor.getString(cursor.getColumnIndexOrThrow(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER)));
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /** The number without spaces, dashes and the country code (+977 / 977). */
    public static String deleteCountry(String number) {
        // E.g. "+977 984-1000001" becomes "9841000001", and null gives "". Only a leading code is
        // removed.
        String digits = number == null ? "" : number.replaceAll("[\\s-]", "");
        return digits.replaceFirst("^\\+?977", "");
    }

    /** The number of the contact picked with the phone's contact picker (result data). */
    public static String contactPicked(android.content.Intent data, android.app.Activity activity) {
        try (android.database.Cursor cursor = activity.getContentResolver().query(data.getData(),
                new String[]{android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            // No row gives "".
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /**
     * The current and the two previous Nepali fiscal years (each from mid-July), their display
     * text mapped to itself, e.g. "2081/82".
     */
    public static Map<String, String> getFhysicalYear() {
        Calendar today = Calendar.getInstance();
        // From July on the offset is 57, before it 56. In August 2024 start is 2024 + 57 = 2081;
        // in March 2024 it is 2080.
        int start = today.get(Calendar.YEAR) + (today.get(Calendar.MONTH) >= Calendar.JULY ? 57 : 56);
        Map<String, String> years = new LinkedHashMap<>();
        for (int year = start; year > start - 3; year--) {
            // %02d keeps two digits: 2081 gives "2081/82", 2099 gives "2099/00". LinkedHashMap
            // keeps the order, newest first.
            String display = year + "/" + String.format(Locale.US, "%02d", (year + 1) % 100);
            years.put(display, display);
        }
        return years;
    }

    /**
     * The first key of the map whose value equals value, or null.
     */
    public static <K, V> K getKey(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            // A null value in the map throws here. A null value argument matches nothing.
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
