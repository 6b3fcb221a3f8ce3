package com.nornerix.microbanking.bankingTab.statement.FullStatement.DAO;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The full statement of one account for a date range: its entries, the balances at the start and
 * end of the range, and the statement's PDF (path relative to the API address).
 */
public class Details {

    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("fromDate")
    private String fromDate;
    @SerializedName("toDate")
    private String toDate;
    /**
     * The opening and closing balances stay as the received strings.
     */
    @SerializedName("openingBalance")
    private String openingBalance;
    @SerializedName("closingBalance")
    private String closingBalance;
    /**
     * Gson leaves this null when the field is missing from the response.
     */
    @SerializedName("accountStatementDto")
    private List<AccountStatementDtos> accountStatementDto;
    /**
     * This path is relative, so it has to be joined to the API address before it is opened.
     */
    @SerializedName("pdfUrl")
    private String pdfUrl;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public List<AccountStatementDtos> getAccountStatementDto() {
        return accountStatementDto;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
