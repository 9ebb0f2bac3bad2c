/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): applying for a credit. The
 * products that a client may apply for, the client's identity and form data and the client's
 * applications are kept in the client's "application" data (stubs/bank/data/application.json); the
 * reference lists of the form (credit purposes, marital statuses...) in stubs/bank/dictionaries.json.
 * The monthly payment is the annuity of amount, term and rate; an application is confirmed by an
 * SMS code, its identity data must match the bank's, and a sent application is scored at once: it
 * is PRELIMINARY_ACCEPTED when the payment takes at most half of the income left after expenses,
 * else REJECTED.
 */
package bankstub;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Client;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers the credit-application routes on the given server, and a client's application passes
 * through them in a fixed order. GET verifications stores the id of the SMS code sent. POST
 * verifications confirms that code and opens a draft under a random creationId, holding the
 * client's contract number and the installment at the matching product rate. POST client/info
 * marks that draft checked. POST applications then needs the checked draft, appends the scored
 * application and drops the draft. Pending codes and drafts live only in this object's maps, and a
 * draft answers only for the client whose contract number it holds.
 */
final class CreditApplicationEndpoints {

    private final BankServer bank;
    private final JsonObject dictionaries;
    /** The id of the SMS code last sent to each client for an application. */
    private final Map<Client, String> pendingCodes = new ConcurrentHashMap<>();
    /** Applications being filled in, by creationId: the chosen product, amount and term. */
    private final Map<String, JsonObject> drafts = new ConcurrentHashMap<>();

    CreditApplicationEndpoints(BankServer bank) {
        this.bank = bank;
        this.dictionaries = load(Paths.get("stubs/bank/dictionaries.json"));

        bank.route("GET credit/products/{productCode}/parameters", (b, call) -> {
            Map<String, Object> answer = BankServer.ok();
            answer.put("parameters", product(bank.client(call), call.param("productCode"), call.query("bareme")).get("parameters"));
            return answer;
        });
        bank.route("GET credit/installment", (b, call) -> {
            bank.client(call);
            Map<String, Object> answer = BankServer.ok();
            answer.put("installment", installment(number(call.query("amount")), (int) number(call.query("duration")), number(call.query("rate"))));
            return answer;
        });
        bank.route("GET dictionaries/{dictionaryNames}", (b, call) -> {
            bank.client(call);
            JsonArray list = new JsonArray();
            for (String name : call.param("dictionaryNames").split(",")) {
                if (!dictionaries.has(name)) throw new BankError(404, "404300", "Нет справочника " + name);
                JsonObject d = new JsonObject();
                d.addProperty("name", name);
                d.add("rows", dictionaries.get(name));
                list.add(d);
            }
            Map<String, Object> answer = BankServer.ok();
            answer.put("dictionaries", list);
            return answer;
        });
        bank.route("GET credit/client/verifications", (b, call) -> {
            Client c = bank.client(call);
            pendingCodes.put(c, bank.sendCode("credit", c, null));
            return BankServer.ok();
        });
        bank.route("POST credit/client/verifications", (b, call) -> {
            Client c = bank.client(call);
            JsonObject sent = new JsonObject();
            sent.addProperty("confirmationId", pendingCodes.getOrDefault(c, ""));
            sent.addProperty("code", BankServer.str(b, "code"));
            bank.confirm(sent, "credit");
            pendingCodes.remove(c);
            JsonObject p = b.has("creditParameters") ? b.getAsJsonObject("creditParameters") : new JsonObject();
            double amount = number(BankServer.str(p, "loanAmount"));
            int duration = (int) number(BankServer.str(p, "duration"));
            JsonObject draft = new JsonObject();
            draft.addProperty("client", c.contractNumber);
            draft.addProperty("creditAmount", amount);
            draft.addProperty("creditDuration", duration);
            draft.addProperty("installment", installment(amount, duration,
                    rate(product(c, BankServer.str(p, "productCode"), BankServer.str(p, "baremeCode")), amount, duration)));
            draft.addProperty("creditPurpose", BankServer.str(p, "creditPurpose"));
            String creationId = UUID.randomUUID().toString();
            drafts.put(creationId, draft);
            Map<String, Object> answer = BankServer.ok();
            answer.put("creationId", creationId);
            return answer;
        });
        bank.route("GET credit/client/info", (b, call) -> {
            Client c = bank.client(call);
            draft(c, call.query("creationId"));
            Map<String, Object> answer = BankServer.ok();
            answer.put("creationId", call.query("creationId"));
            answer.put("clientData", data(c).get("clientData"));
            return answer;
        });
        bank.route("POST credit/client/info", (b, call) -> {
            Client c = bank.client(call);
            JsonObject draft = draft(c, BankServer.str(b, "creationId"));
            JsonObject clientData = data(c).getAsJsonObject("clientData");
            JsonObject passport = clientData.getAsJsonObject("documents").getAsJsonObject("passport");
            if (!BankServer.str(b, "passportSerials").equals(BankServer.str(passport, "series"))
                    || !BankServer.str(b, "passportNumber").equals(BankServer.str(passport, "number"))
                    || !BankServer.str(b, "birthday").equals(BankServer.str(clientData.getAsJsonObject("client"), "birthday"))) {
                throw new BankError(400, "400301", "Паспорт или дата рождения не совпадают с данными банка");
            }
            draft.addProperty("checked", true);
            return BankServer.ok();
        });
        bank.route("POST credit/applications", (b, call) -> {
            Client c = bank.client(call);
            JsonObject draft = draft(c, BankServer.str(b, "creationId"));
            if (!draft.has("checked")) throw new BankError(400, "400302", "Сначала подтвердите паспортные данные");
            JsonObject clientData = b.getAsJsonObject("clientData");
            JsonObject finance = clientData == null ? null : object(clientData, "financialInformation");
            double income = finance == null ? 0 : sum(object(finance, "income"), "totalIncomePerMonthRUB");
            if (income <= 0) throw new BankError(400, "400303", "Укажите доход");
            double expenses = sum(object(finance, "expenses"), "dwellingExpensesPerMonthRUB", "familyLoanPaymentsPerMonthRUB",
                    "mandatoryChargesPerMonthRUB", "otherClientLoanPaymentsPerMonthRUB");
            JsonArray applications = data(c).getAsJsonArray("applications");
            JsonObject application = new JsonObject();
            application.addProperty("uuid", UUID.randomUUID().toString());
            boolean accepted = draft.get("installment").getAsDouble() <= (income - expenses) / 2;
            application.addProperty("status", accepted ? "PRELIMINARY_ACCEPTED" : "REJECTED");
            application.addProperty("dateOffer", LocalDate.now().toString());
            application.addProperty("numauto", String.format("A-%d-%05d", LocalDate.now().getYear(), 413 + applications.size()));
            application.addProperty("legalContractNumber", "");
            for (String f : new String[] {"creditAmount", "creditDuration", "installment"}) application.add(f, draft.get(f));
            application.addProperty("updateDate", LocalDate.now().toString());
            applications.add(application);
            data(c).add("clientData", clientData);
            drafts.remove(BankServer.str(b, "creationId"));
            return BankServer.ok();
        });
        bank.route("GET credit/applications", (b, call) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data(bank.client(call)).getAsJsonArray("applications")) {
                JsonObject a = new JsonObject();
                for (String f : new String[] {"uuid", "status", "dateOffer", "numauto", "legalContractNumber"}) a.add(f, e.getAsJsonObject().get(f));
                list.add(a);
            }
            Map<String, Object> answer = BankServer.ok();
            answer.put("applications", list);
            return answer;
        });
        bank.route("GET credit/applications/{uuid}", (b, call) -> {
            for (JsonElement e : data(bank.client(call)).getAsJsonArray("applications")) {
                if (call.param("uuid").equals(BankServer.str(e.getAsJsonObject(), "uuid"))) {
                    Map<String, Object> answer = BankServer.ok();
                    answer.put("application", e);
                    return answer;
                }
            }
            throw new BankError(404, "404302", "Заявка не найдена");
        });
    }

    /** The monthly payment of an annuity credit: amount, term in months, yearly rate in percent. */
    static double installment(double amount, int months, double rate) throws BankError {
        if (amount <= 0 || months <= 0 || rate <= 0) throw new BankError(400, "400300", "Неверные параметры кредита");
        double r = rate / 1200;
        return Math.round(amount * r / (1 - Math.pow(1 + r, -months)) * 100) / 100.0;
    }

    /** The rate of the first parameter set of the product whose ranges hold amount and term. */
    private static double rate(JsonObject product, double amount, int months) throws BankError {
        for (JsonElement e : product.getAsJsonArray("parameters")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject a = p.getAsJsonObject("amountRange");
            JsonObject d = p.getAsJsonObject("durationRange");
            if (a.get("min").getAsDouble() <= amount && amount <= a.get("max").getAsDouble()
                    && d.get("min").getAsInt() <= months && months <= d.get("max").getAsInt()) {
                return p.get("rate").getAsDouble();
            }
        }
        throw new BankError(400, "400300", "Сумма или срок вне условий продукта");
    }

    private JsonObject product(Client c, String productCode, String bareme) throws BankError {
        for (JsonElement e : data(c).getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (productCode.equals(BankServer.str(p, "productCode")) && bareme.equals(BankServer.str(p, "baremeCode"))) return p;
        }
        throw new BankError(404, "404301", "Продукт недоступен");
    }

    private JsonObject draft(Client c, String creationId) throws BankError {
        JsonObject draft = drafts.get(creationId);
        if (draft == null || !c.contractNumber.equals(BankServer.str(draft, "client"))) {
            throw new BankError(404, "404303", "Заявка не найдена, начните заново");
        }
        return draft;
    }

    private static JsonObject data(Client c) {
        if (!c.data.has("application")) {
            JsonObject empty = new JsonObject();
            empty.add("products", new JsonArray());
            empty.add("clientData", new JsonObject());
            empty.add("applications", new JsonArray());
            c.data.add("application", empty);
        }
        return c.data.getAsJsonObject("application");
    }

    private static JsonObject object(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static double sum(JsonObject o, String... names) {
        double total = 0;
        if (o != null) for (String n : names) total += number(BankServer.str(o, n));
        return total;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.replace(" ", "").replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject load(Path file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }
}
