package com.nornerix.microbanking.model;

/**
 * One of the customer's accounts. Its members come with the screens that read them.
 */
public class AccountDetail {
}
