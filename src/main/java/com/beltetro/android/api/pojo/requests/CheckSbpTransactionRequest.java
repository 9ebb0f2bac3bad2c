/*
 * Plain holder for the SBP transfer check body: six fields, each with a getter and a setter, and
 * no constructor, checks or defaults, so every field stays null until the caller sets it. The
 * caller fills in the dossier, the receiver's phone, the receiver's bank id, the amount, an
 * optional message and the device block, then sends the object as it stands.
 */
package com.beltetro.android.api.pojo.requests;

import java.math.BigDecimal;

/**
 * Body of transfer-systems/SBP/transaction/check: an SBP transfer from a dossier's account to a phone number at a bank.
 */
public final class CheckSbpTransactionRequest {
    private String dossierNumber;
    private String message;
    private String receiverPhoneNumber;
    private String receiverBankMemberId;
    /**
     * BigDecimal keeps the amount exact in decimal, so a value such as 0.10 is not turned into a
     * nearby binary fraction, as it would be with a double.
     */
    private BigDecimal amount;
    private DeviceInfo deviceInfo;

    public final String getDossierNumber() {
        return this.dossierNumber;
    }

    public final void setDossierNumber(String dossierNumber) {
        this.dossierNumber = dossierNumber;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getReceiverPhoneNumber() {
        return this.receiverPhoneNumber;
    }

    public final void setReceiverPhoneNumber(String receiverPhoneNumber) {
        this.receiverPhoneNumber = receiverPhoneNumber;
    }

    public final String getReceiverBankMemberId() {
        return this.receiverBankMemberId;
    }

    public final void setReceiverBankMemberId(String receiverBankMemberId) {
        this.receiverBankMemberId = receiverBankMemberId;
    }

    public final BigDecimal getAmount() {
        return this.amount;
    }

    public final void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
