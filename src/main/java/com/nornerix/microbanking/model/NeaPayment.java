package com.nornerix.microbanking.model;

/**
 * An outstanding NEA (electricity) bill: its date, amount in paisa (as text), description and
 * status; selected while it is among the bills chosen to pay.
 */
public class NeaPayment {

    private String billDate;
    /**
     * Paisa as text: "15000" is 150 rupees.
     */
    private String amount;
    private String description;
    private String status;
    /**
     * transient keeps Gson from reading or writing it, so every parsed bill starts unselected.
     */
    private transient boolean selected;

    public String getBillDate() {
        return billDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
