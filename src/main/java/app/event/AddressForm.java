/*
 * Holds one address as three Result selections (region, city, street) and four strings (home,
 * building, corpus, flat). All of them are filled by the constructor and then only read through
 * getters.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Result;
import org.jetbrains.annotations.NotNull;

public final class AddressForm {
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
    public final String getFlat() {
        return this.flat;
    }

    /**
     * The argument order is region, city, street, home, building, corpus, flat. Swapping any two
     * of the four consecutive Strings still compiles but stores the wrong parts.
     */
    public AddressForm(@NotNull Result selectedRegion, @NotNull Result selectedCity, @NotNull Result selectedStreet,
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
