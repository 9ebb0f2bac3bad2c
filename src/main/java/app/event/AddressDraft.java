/*
 * Immutable address selection: region, city and street are kept as Result objects, while home,
 * building, corpus and flat are kept as strings. Every field is assigned only in the constructor
 * and read through getters, and no setter exists.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Result;
import org.jetbrains.annotations.NotNull;

public final class AddressDraft {
    private String building;
    private String corpus;
    private String flat;
    @NotNull
    public final Result getCity() {
        return this.city;
    }
    @NotNull
    public final String getHome() {
        return this.home;
    }
    @NotNull
    public final Result getRegion() {
        return this.region;
    }
    @NotNull
    public final Result getStreet() {
        return this.street;
    }
    @NotNull
    private Result city;
    private String home;
    @NotNull
    private Result region;
    @NotNull
    private Result street;
    @NotNull
    public final String getBuilding() {
        return this.building;
    }
    @NotNull
    public final String getCorpus() {
        return this.corpus;
    }
    @NotNull
    public final String getFlat() { return this.flat; }

    /**
     * The order is region, city, street, then home, building, corpus, flat. The four trailing
     * String parameters compile in any order, so call sites must keep them aligned.
     */
    public AddressDraft(@NotNull Result selectedRegion, @NotNull Result selectedCity, @NotNull Result selectedStreet,
                        @NotNull String selectedHome, @NotNull String building, @NotNull String corpus, @NotNull String flat) {
        super();
        this.region = selectedRegion;
        this.city = selectedCity;
        this.street = selectedStreet;
        this.home = selectedHome;
        this.building = building;
        this.corpus = corpus;
        this.flat = flat;
    }
}
