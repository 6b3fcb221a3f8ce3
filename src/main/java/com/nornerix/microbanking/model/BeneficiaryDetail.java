package com.nornerix.microbanking.model;

/**
 * A saved transfer beneficiary. Its members come with the screens that read them.
 */
public class BeneficiaryDetail {
}
