package com.nornerix.microbanking.model;

/**
 * Answer to a balance inquiry. Its members come with the screens that read them.
 */
public class BalanceResponse {
}
