/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): the client's settings, kept in
 * the client's "settings" data (stubs/bank/data/settings.json): phone, e-mail (changed by PUT
 * settings/email, refused unless it is an address), the Sber services agreement and the push
 * subscription status of each device.
 */
package bankstub;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Client;
import com.google.gson.JsonObject;
import java.util.Map;

final class SettingsEndpoints {

    private final BankServer bank;

    SettingsEndpoints(BankServer bank) {
        this.bank = bank;
        bank.route("GET settings", (b, call) -> {
            Client c = bank.client(call);
            Map<String, Object> answer = BankServer.ok();
            answer.put("mobilePhone", phoneDigits(c));
            answer.put("email", BankServer.str(settings(c), "email"));
            answer.put("sberAgreement", BankServer.str(settings(c), "sberAgreement"));
            return answer;
        });
        // VoIP call to the bank: the phone that the call screen sends with the call, all its digits
        // ("" when the bank holds no phone for the client).
        bank.route("GET settings/voip-client-mobile-phone", (b, call) -> {
            Map<String, Object> answer = BankServer.ok();
            answer.put("mobilePhone", bank.client(call).phone.replaceAll("\\D", ""));
            return answer;
        });
        bank.route("GET settings/email", (b, call) -> {
            Map<String, Object> answer = BankServer.ok();
            answer.put("email", BankServer.str(settings(bank.client(call)), "email"));
            return answer;
        });
        bank.route("PUT settings/email", (b, call) -> {
            Client c = bank.client(call);
            String email = BankServer.str(b, "email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new BankError(400, "400040", "Неверный формат e-mail");
            settings(c).addProperty("email", email);
            return BankServer.ok();
        });
        bank.route("POST settings/agreements/sber", (b, call) -> {
            settings(bank.client(call)).addProperty("sberAgreement", "ABLE");
            return BankServer.ok();
        });
        bank.route("GET settings/subscription-info/{device_id}", (b, call) -> {
            JsonObject devices = devices(bank.client(call));
            Map<String, Object> answer = BankServer.ok();
            String status = BankServer.str(devices, call.param("device_id"));
            answer.put("subscriptionStatus", status.isEmpty() ? "UNSUBSCRIBED" : status);
            return answer;
        });
        bank.route("POST settings/subscription-info", (b, call) -> {
            devices(bank.client(call)).addProperty(BankServer.str(b, "deviceId"), BankServer.str(b, "subscriptionStatus"));
            return BankServer.ok();
        });
    }

    /** The client's phone as the app shows it after "+7": its ten digits. */
    static String phoneDigits(Client c) {
        String digits = c.phone.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    static JsonObject settings(Client c) {
        if (!c.data.has("settings")) c.data.add("settings", new JsonObject());
        return c.data.getAsJsonObject("settings");
    }

    private static JsonObject devices(Client c) {
        JsonObject s = settings(c);
        if (!s.has("devices")) s.add("devices", new JsonObject());
        return s.getAsJsonObject("devices");
    }
}
