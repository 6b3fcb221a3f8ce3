package com.nornerix.microbanking.connectIps.pojo;

/**
 * Request body of a transfer to another account: the account it is sent from, the account it is
 * sent to (number, holder, bank), the amount and the remarks.
 */
public class BankTransferParam {

    /**
     * Package-private fields with no setters: the values are fixed once built. The amount stays
     * text and is sent as given, with no parsing here.
     */
    String fromAccount;
    String toAccount;
    String accountHolderName;
    String bankName;
    String amount;
    String remarks;

    /**
     * Six String parameters in a row: swapping two still compiles, so keep the order from, to,
     * holder, bank, amount, remarks.
     */
    public BankTransferParam(String fromAccount, String toAccount, String accountHolderName, String bankName,
                             String amount, String remarks) {
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.accountHolderName = accountHolderName;
        this.bankName = bankName;
        this.amount = amount;
        this.remarks = remarks;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemarks() {
        return remarks;
    }
}
