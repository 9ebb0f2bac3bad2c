/*
 * Holds the four strings of the client-info check, each with a plain getter and setter and null
 * until set. Nothing here parses or checks them, so the birthday, passport series and passport
 * number go out in whatever text form the caller gives, and creationId is passed on as given.
 */
package com.beltetro.android.api.pojo.requests;

/**
 * Body of POST credit/client/info: passport and birthday the client confirms for a credit application.
 */
public final class ClientInfoValidateRequest {
    private String creationId;
    private String birthday;
    private String passportSerials;
    private String passportNumber;

    public final String getCreationId() {
        return this.creationId;
    }

    public final void setCreationId(String creationId) {
        this.creationId = creationId;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getPassportSerials() {
        return this.passportSerials;
    }

    public final void setPassportSerials(String passportSerials) {
        this.passportSerials = passportSerials;
    }

    public final String getPassportNumber() {
        return this.passportNumber;
    }

    public final void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }
}
