package com.nornerix.microbanking.demats.pojo.dematDetails;

import java.util.List;

/**
 * The renewal rates of one kind of demat account (type, its label) with their packages.
 */
public class DematRates {

    /**
     * type is the key of the kind of account, and typeLabel is the text for it.
     */
    private String type;
    private String typeLabel;
    /**
     * Kept in server order, so a spinner built from this list maps a position to the same index.
     */
    private List<DematPackages> packs;

    public String getType() {
        return type;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public List<DematPackages> getPacks() {
        return packs;
    }
}
