/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): what the bank tells the client
 * and hears from it, kept in the client's "messages" data (stubs/bank/data/messages.json): the
 * bank's information messages ("inform", each shown until the client reads it), the documents on
 * a contract's additional services ("additionalServices" by legal contract number, shown until
 * read), the client's appeals ("claims") and the app's log events ("logs", each with the device
 * data of its Mobile-Sdk-Data header, as the bank's antifraud service gets it).
 */
package bankstub;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Client;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.util.Map;

final class MessagesEndpoints {

    private final BankServer bank;

    MessagesEndpoints(BankServer bank) {
        this.bank = bank;
        bank.route("GET inform", (b, call) -> {
            JsonArray unread = new JsonArray();
            for (JsonElement e : list(bank.client(call), "inform")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("readAt")) continue;
                JsonObject shown = m.deepCopy();
                shown.remove("readAt");
                unread.add(shown);
            }
            Map<String, Object> answer = BankServer.ok();
            answer.put("informationMessages", unread);
            return answer;
        });
        bank.route("POST inform/{information_message_id}/read", (b, call) -> {
            for (JsonElement e : list(bank.client(call), "inform")) {
                JsonObject m = e.getAsJsonObject();
                if (BankServer.str(m, "id").equals(call.param("information_message_id"))) {
                    if (!m.has("readAt")) m.addProperty("readAt", Instant.now().toString());
                    return BankServer.ok();
                }
            }
            throw new BankError(404, "404300", "Сообщение не найдено");
        });
        bank.route("GET contracts/{legal_contract_number}/additional-services", (b, call) -> {
            JsonObject document = document(bank.client(call), call.param("legal_contract_number"));
            Map<String, Object> answer = BankServer.ok();
            answer.put("messages", document == null || document.has("readAt") ? new JsonArray() : document.get("messages"));
            return answer;
        });
        bank.route("POST contracts/{legal_contract_number}/additional-services/document-read", (b, call) -> {
            JsonObject document = document(bank.client(call), call.param("legal_contract_number"));
            if (document == null) throw new BankError(404, "404301", "Документ не найден");
            if (!document.has("readAt")) document.addProperty("readAt", Instant.now().toString());
            return BankServer.ok();
        });
        bank.route("GET claims", (b, call) -> {
            Map<String, Object> answer = BankServer.ok();
            answer.put("claims", list(bank.client(call), "claims"));
            return answer;
        });
        bank.route("POST logging/logs", (b, call) -> {
            if (BankServer.str(b, "event").isEmpty()) throw new BankError(400, "400300", "Не указано событие");
            JsonObject log = b.deepCopy();
            log.addProperty("at", Instant.now().toString());
            String device = call.exchange.getRequestHeaders().getFirst("Mobile-Sdk-Data");
            if (device != null) log.addProperty("deviceData", device);
            list(bank.client(call), "logs").add(log);
            CreditsEndpoints.logged(bank.client(call), b);
            return BankServer.ok();
        });
    }

    private static JsonObject messages(Client c) {
        if (!c.data.has("messages")) c.data.add("messages", new JsonObject());
        return c.data.getAsJsonObject("messages");
    }

    private static JsonArray list(Client c, String name) {
        JsonObject m = messages(c);
        if (!m.has(name)) m.add(name, new JsonArray());
        return m.getAsJsonArray(name);
    }

    /** The additional-services document of the client's contract; null when it has none. */
    private static JsonObject document(Client c, String legalContractNumber) throws BankError {
        BankServer.contract(c, legalContractNumber);
        JsonObject all = messages(c).getAsJsonObject("additionalServices");
        JsonElement d = all == null ? null : all.get(legalContractNumber);
        return d == null ? null : d.getAsJsonObject();
    }
}
