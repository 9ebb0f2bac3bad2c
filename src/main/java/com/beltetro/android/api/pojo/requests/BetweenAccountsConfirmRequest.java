package com.beltetro.android.api.pojo.requests;

/**
 * Body of transfer-systems/internal/transaction/confirm: the checked transaction to carry out.
 */
public final class BetweenAccountsConfirmRequest {
    private String transactionId;

    public final String getTransactionId() {
        return this.transactionId;
    }

    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
