package com.nornerix.microbanking.sms;

import android.content.Context;
import android.telephony.SmsManager;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.SmsTokenDetails;
import com.nornerix.microbanking.utilities.Constant;

import java.util.List;

/**
 * SMS banking, used when there is no network: composes the balance, statement and transaction
 * requests in the bank's SMS syntax ("<client> <KEYWORD> <MPIN> [account]") and sends them to the
 * bank's short code {@link Constant#SMS_NUMBER}. The bank answers by SMS.
 */
public class SmsHelper {

    private static final String BALANCE = "BAL";
    private static final String STATEMENT = "STMT";
    private static final String TRANSACTIONS = "TXN";

    private final DaoSession daoSession;
    private final Context context;

    public SmsHelper(DaoSession daoSession, Context context) {
        this.daoSession = daoSession;
        this.context = context;
    }

    /**
     * The balance request for an account, or "" when it cannot be composed.
     */
    public String composeBalanceSMS(AccountDetail accountDetail, String mPin, DaoSession daoSession) {
        if (accountDetail == null) {
            return "";
        }
        return compose(daoSession, BALANCE, mPin, accountDetail.getAccountNumber());
    }

    /**
     * The mini statement request for an account, or "" when it cannot be composed.
     */
    public String composeStatementSms(DaoSession daoSession, String accountNumber, String mPin) {
        return compose(daoSession, STATEMENT, mPin, accountNumber);
    }

    /**
     * The request for the latest transactions, or "" when it cannot be composed.
     */
    public String composeTransactionSms(DaoSession daoSession, String mPin) {
        return compose(daoSession, TRANSACTIONS, mPin, null);
    }

    /**
     * Sends the message to the bank's short code; the callback hears whether it went out.
     */
    public void sendSMS(String msg, SmsCallback smsCallback) {
        try {
            // No sent or delivery intents are passed, so onSmsSent means only that the call
            // returned without an exception.
            SmsManager.getDefault().sendTextMessage(Constant.SMS_NUMBER, null, msg, null, null);
            smsCallback.onSmsSent("Request sent by SMS to " + Constant.SMS_NUMBER + ".");
        } catch (RuntimeException e) {
            // No SMS permission or no radio.
            smsCallback.onSmsFailed("Unable to send SMS: " + e.getMessage());
        }
    }

    /**
     * The client code starts every message: the verified device's code in the GOODWILL variant,
     * else the bank's client id.
     */
    private String compose(DaoSession daoSession, String keyword, String mPin, String accountNumber) {
        // A blank MPIN gives no message; a given MPIN is sent trimmed.
        if (mPin == null || mPin.trim().isEmpty()) {
            return "";
        }
        String client = Constant.CLIENT_ID;
        if (Constant.IS_GOODWILL) {
            // A session passed to the compose method is used first; the one from the constructor
            // serves when it is null.
            List<SmsTokenDetails> smsTokenDetails = (daoSession != null ? daoSession : this.daoSession).getSmsTokenDetailsDao().loadAll();
            // Only the first stored token's client is used; with none stored, no message is
            // composed.
            client = smsTokenDetails.isEmpty() ? null : smsTokenDetails.get(0).getClient();
        }
        if (client == null || client.isEmpty()) {
            return "";
        }
        // Example: client "C1", keyword BAL and MPIN " 1234 " give "C1 BAL 1234".
        StringBuilder sms = new StringBuilder(client).append(' ').append(keyword).append(' ').append(mPin.trim());
        // Null means no account part; a blank account gives "" rather than a message.
        if (accountNumber != null) {
            if (accountNumber.trim().isEmpty()) {
                return "";
            }
            sms.append(' ').append(accountNumber.trim());
        }
        return sms.toString();
    }

    public interface SmsCallback {
        void onSmsSent(String response);

        void onSmsFailed(String response);
    }
}
