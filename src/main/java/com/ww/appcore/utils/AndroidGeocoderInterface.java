package com.ww.appcore.utils;

/**
 * Receives the outcome of an address lookup: the address, or on failure a message.
 */
public interface AndroidGeocoderInterface {

    void geocoderResult(boolean isSuccess, String address);
}
