package com.nornerix.microbanking.main.home.model;

/**
 * A banking function the bank turns on or off for the customer. Its members come with the screens
 * that read them.
 */
public class BankingService {
}
