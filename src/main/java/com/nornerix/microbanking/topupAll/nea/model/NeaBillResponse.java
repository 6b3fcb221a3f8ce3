package com.nornerix.microbanking.topupAll.nea.model;

import com.nornerix.microbanking.model.NeaPayment;

import java.util.ArrayList;

/**
 * The outstanding bills of an NEA customer, oldest first.
 */
public class NeaBillResponse {

    /**
     * The form selects bills by row position in this list, so the order given here is kept.
     */
    private ArrayList<NeaPayment> details;

    public ArrayList<NeaPayment> getDetails() {
        return details;
    }
}
