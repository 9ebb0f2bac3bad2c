/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): the client's credits and cards,
 * kept in the client's "contracts" data (stubs/bank/data/contracts.json), and what the credits
 * screens show around them, kept in the client's "credits" data (stubs/bank/data/credits.json):
 * product offers, stories, server messages per contract, extra services. A contract's details,
 * schedule and requisites are worked out from its amount, rate, term and dates; a new name is kept
 * on the contract. Early repayments are in RepaymentEndpoints.
 */
package bankstub;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Client;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CreditsEndpoints {

    private final BankServer bank;

    CreditsEndpoints(BankServer bank) {
        this.bank = bank;
        bank.route("GET contracts", (b, call) -> {
            Client c = bank.client(call);
            Map<String, Object> answer = BankServer.ok();
            answer.put("contracts", BankServer.contracts(c));
            answer.put("products", list(credits(c), "products"));
            return answer;
        });
        bank.route("GET contracts/{dossierNumber}", (b, call) -> {
            Client c = bank.client(call);
            JsonObject contract = BankServer.contract(c, call.param("dossierNumber"));
            Map<String, Object> answer = BankServer.ok();
            answer.put("contractData", detail(contract));
            answer.put("perFerData", RepaymentEndpoints.perFerData(contract));
            answer.put("messages", messages(c, contract));
            return answer;
        });
        bank.route("PUT contracts/{dossierNumber}", (b, call) -> {
            JsonObject contract = BankServer.contract(bank.client(call), call.param("dossierNumber"));
            String name = BankServer.str(b, "contractName").trim();
            if (name.length() < 2) throw new BankError(400, "400040", "Название должно быть не короче 2 символов");
            contract.addProperty("contractName", name);
            return BankServer.ok();
        });
        bank.route("POST logging/logs", (b, call) -> {
            Client c = bank.client(call);
            JsonObject data = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
            JsonArray events = list(credits(c), "events");
            JsonObject event = new JsonObject();
            event.addProperty("event", BankServer.str(b, "event"));
            event.add("data", data);
            events.add(event);
            // The client has read the collection message: it is not shown again.
            if (BankServer.str(b, "event").equals("collection_message_hide")) {
                JsonArray messages = list(byContract(c, "messages"), BankServer.str(data, "dossierNumber"));
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (BankServer.str(messages.get(i).getAsJsonObject(), "code").equals("collection_alert_informed")) messages.remove(i);
                }
            }
            return BankServer.ok();
        });
    }

    /** The client's "credits" data (stubs/bank/data/credits.json). */
    static JsonObject credits(Client c) {
        if (!c.data.has("credits")) c.data.add("credits", new JsonObject());
        return c.data.getAsJsonObject("credits");
    }

    static JsonArray list(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    /** An object of the client's credits data keyed by contract number. */
    static JsonObject byContract(Client c, String name) {
        JsonObject credits = credits(c);
        if (!credits.has(name)) credits.add(name, new JsonObject());
        return credits.getAsJsonObject(name);
    }

    static double num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The monthly annuity payment of an amount at a yearly rate (percent) over months. */
    static double annuity(double amount, double rate, int months) {
        double r = rate / 1200;
        if (months <= 0) return 0;
        if (r == 0) return round(amount / months);
        return round(amount * r / (1 - Math.pow(1 + r, -months)));
    }

    /** The server messages of a contract: those the bank keeps for it, then the pending repayment's. */
    private static JsonArray messages(Client c, JsonObject contract) {
        JsonArray all = list(byContract(c, "messages"), BankServer.str(contract, "dossierNumber")).deepCopy();
        for (JsonElement m : RepaymentEndpoints.messages(contract)) all.add(m);
        return all;
    }

    /** The full contract data (ContractData) of a contract of contracts.json. */
    static Map<String, Object> detail(JsonObject k) {
        Map<String, Object> d = new LinkedHashMap<>();
        boolean card = (int) num(k, "contractType") == 372;
        int term = (int) num(k, "termMonths");
        String signed = BankServer.str(k, "signedDate");
        String next = BankServer.str(k, "nextPaymentDate");
        LocalDate nextDate = next.isEmpty() ? LocalDate.parse(signed).plusMonths(1) : LocalDate.parse(next);
        double installment = annuity(num(k, "creditAmount"), num(k, "rate"), term);
        boolean paidBefore = nextDate.minusMonths(1).isAfter(LocalDate.parse(signed));
        String account = BankServer.str(k, "accountNumber");
        d.put("isActive", k.get("isActive").getAsBoolean());
        d.put("accountNumber", account);
        d.put("accountNumberAL", k.has("accountNumberAL") ? BankServer.str(k, "accountNumberAL") : account);
        d.put("dossierNumber", BankServer.str(k, "dossierNumber"));
        d.put("legalContractNumber", BankServer.str(k, "legalContractNumber"));
        d.put("creditCardNumber", card ? "2200 **** **** " + account.substring(account.length() - 4) : "");
        d.put("contractType", (int) num(k, "contractType"));
        d.put("creditCardStatus", card ? (k.get("isActive").getAsBoolean() ? "1" : "C") : "");
        d.put("contractName", BankServer.str(k, "contractName"));
        d.put("nextPaymentDate", nextDate.toString());
        d.put("previousPaymentDate", nextDate.minusMonths(1).toString());
        d.put("nextPaymentTotalAmount", num(k, "nextPaymentTotalAmount"));
        d.put("previousExecutedDueDate", nextDate.minusMonths(1).toString());
        d.put("grantingDate", signed);
        d.put("nextBillingDate", nextDate.minusDays(20).toString());
        d.put("needToPay", String.valueOf(round(num(k, "nextPaymentTotalAmount") + num(k, "overdueTotal"))));
        d.put("srec", num(k, "balance"));
        d.put("srecAL", k.has("balanceAL") ? num(k, "balanceAL") : 0.0);
        d.put("crd", num(k, "crd"));
        d.put("installmentAmount", card ? num(k, "nextPaymentTotalAmount") : installment);
        d.put("interestRate", num(k, "rate"));
        d.put("duration", String.valueOf(term));
        d.put("overdueTotal", num(k, "overdueTotal"));
        d.put("dailyPenaltiesAmount", round(num(k, "overdueTotal") * 0.001));
        d.put("creditAmount", num(k, "creditAmount"));
        d.put("closingDate", k.get("closingDate") == null || k.get("closingDate").isJsonNull() ? null : BankServer.str(k, "closingDate"));
        d.put("signedDate", signed);
        d.put("availableLimitOTB", num(k, "availableLimitOTB"));
        d.put("creditLimitAvailable", num(k, "availableLimitOTB"));
        d.put("revDebtsTotal", card ? num(k, "crd") : 0.0);
        d.put("lastPaymentReceivedAmount", paidBefore ? (card ? num(k, "nextPaymentTotalAmount") : installment) : 0.0);
        d.put("lastPaymentReceivedDate", paidBefore ? nextDate.minusMonths(1).toString() : null);
        d.put("lastDueDate", LocalDate.parse(signed).plusMonths(term).toString());
        d.put("saleDate", k.get("saleDate") == null || k.get("saleDate").isJsonNull() ? null : BankServer.str(k, "saleDate"));
        d.put("lenderName", BankServer.str(k, "newCreditor"));
        double ceded = num(k, "cededDebt");
        d.put("cededDebt", ceded);
        d.put("cededPrincipal", round(ceded * 0.85));
        d.put("cededInterest", round(ceded - round(ceded * 0.85)));
        return d;
    }

    static List<Object> none() {
        return new ArrayList<>();
    }
}
