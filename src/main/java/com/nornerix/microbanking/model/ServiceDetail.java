package com.nornerix.microbanking.model;

/**
 * A payment service the server lists. Its members come with the screens that read them.
 */
public class ServiceDetail {
}
