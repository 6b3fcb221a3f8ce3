package com.nornerix.microbanking.loginDetails.verify.model;

/**
 * Answer to a sign-up OTP resend; no field of it is read.
 */
public class ResendOtpResponse {
}
