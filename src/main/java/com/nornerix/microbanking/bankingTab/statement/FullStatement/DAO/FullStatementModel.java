package com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the full statement request.
 */
public class FullStatementModel {

    @SerializedName("details")
    private Details details;

    public Details getDetails() {
        return details;
    }
}
