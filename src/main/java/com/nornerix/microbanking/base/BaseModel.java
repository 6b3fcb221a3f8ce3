package com.nornerix.microbanking.base;

/**
 * Marks the classes that fetch a screen's data.
 */
public interface BaseModel {
}
