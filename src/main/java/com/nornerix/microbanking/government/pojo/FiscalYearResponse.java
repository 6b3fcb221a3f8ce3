package com.nornerix.microbanking.government.pojo;

import java.util.List;

/**
 * The fiscal years a service takes payments for.
 */
public class FiscalYearResponse {

    private List<FiscalYear> fiscalYearList;

    /**
     * Each entry pairs the text shown with the value sent.
     */
    public List<FiscalYear> getFiscalYearList() {
        return fiscalYearList;
    }
}
