/*
 * Callback that receives an OTP string or a timeout notice.
 */
package com.nornerix.microbanking.utilities.smsHelper;

public interface OtpReceivedInterface {


    void onOtpReceived(String otp);
    void onOtpTimeout();
}
