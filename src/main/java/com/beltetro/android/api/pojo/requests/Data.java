package com.beltetro.android.api.pojo.requests;

/** Body of RenameCreditRequest: the new name the client gives a credit. */
public final class Data {
    private String name;

    public Data(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
