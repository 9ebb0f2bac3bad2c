/*
 * Wraps a list of transactions that starts empty rather than null. The getter returns the live
 * list, not a copy.
 */
package com.beltetro.android.api.pojo.response;

import java.util.ArrayList;

public final class SbpTransactionsHistoryResponse {

    private ArrayList<Transaction> transactions = new ArrayList<>();

    public final ArrayList<Transaction> getTransactions() {
        return transactions;
    }

    public final void setTransactions(ArrayList<Transaction> transactions) {
        this.transactions = transactions;
    }
}
