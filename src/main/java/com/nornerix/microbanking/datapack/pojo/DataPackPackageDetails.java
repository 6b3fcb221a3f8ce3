package com.nornerix.microbanking.datapack.pojo;

import java.util.HashMap;
import java.util.List;

/**
 * The packages of a data pack service and the fields the server wants back with the payment.
 */
public class DataPackPackageDetails {

    private List<DataPackPackage> packages;
    /**
     * Handed to DataPackContract.Presenter.dataPackPay as its hashResponse.
     */
    private HashMap<String, String> hashResponse;

    public List<DataPackPackage> getPackages() {
        return packages;
    }

    public HashMap<String, String> getHashResponse() {
        return hashResponse;
    }
}
