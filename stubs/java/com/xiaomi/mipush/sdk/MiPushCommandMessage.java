/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushCommandMessage (Xiaomi MiPush SDK): the answer to a
 * command such as register.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for a command result; fields start null or zero, but the argument list starts
 * empty.
 */
public class MiPushCommandMessage implements Serializable {
    private String command;
    private long resultCode;
    private String reason;
    private String category;
    private List<String> commandArguments = new ArrayList<>();

    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public long getResultCode() { return resultCode; }
    public void setResultCode(long resultCode) { this.resultCode = resultCode; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public List<String> getCommandArguments() { return commandArguments; }
    public void setCommandArguments(List<String> commandArguments) { this.commandArguments = commandArguments; }
}
