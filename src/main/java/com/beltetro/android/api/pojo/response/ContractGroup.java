/*
 * Groups contracts and products under one type string.
 */
package com.beltetro.android.api.pojo.response;

import java.util.ArrayList;

public final class ContractGroup {

    /**
     * Both lists start empty rather than null, so the getters return a usable list until a setter
     * replaces it. The getters return the live list, so a caller's edits change this object.
     */
    private ArrayList<Contract> contracts = new ArrayList<>();

    private ArrayList<Product> products = new ArrayList<>();

    public String type;

    public final ArrayList<Contract> getContracts() {
        return contracts;
    }

    public final ArrayList<Product> getProducts() {
        return products;
    }

    public final String getType() {
        return type;
    }

    public final void setContracts(ArrayList<Contract> contracts) {
        this.contracts = contracts;
    }

    public final void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
