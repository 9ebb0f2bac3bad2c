/*
 * Holds the six credit parameters as text, each with a plain getter and setter and null until set.
 * Every field is a String, so nothing is parsed or checked here: the caller turns amount, term and
 * instalment into text, and a loan amount set as "150000" stays that exact text.
 */
package com.beltetro.android.api.pojo.requests;

/**
 * Parameters of a credit application, as chosen on the credit request screen (sent as strings).
 */
public final class CreditParameters {
    private String productCode;
    private String baremeCode;
    private String creditPurpose;
    /**
     * Amount, duration and installment carry no unit or range in this class, so whatever text the
     * screen puts in is kept.
     */
    private String loanAmount;
    private String duration;
    private String installment;

    public final String getProductCode() {
        return this.productCode;
    }

    public final void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public final String getBaremeCode() {
        return this.baremeCode;
    }

    public final void setBaremeCode(String baremeCode) {
        this.baremeCode = baremeCode;
    }

    public final String getCreditPurpose() {
        return this.creditPurpose;
    }

    public final void setCreditPurpose(String creditPurpose) {
        this.creditPurpose = creditPurpose;
    }

    public final String getLoanAmount() {
        return this.loanAmount;
    }

    public final void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final void setDuration(String duration) {
        this.duration = duration;
    }

    public final String getInstallment() {
        return this.installment;
    }

    public final void setInstallment(String installment) {
        this.installment = installment;
    }
}
