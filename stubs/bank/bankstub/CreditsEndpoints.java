/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): the client's credits and cards,
 * kept in the client's "contracts" data (stubs/bank/data/contracts.json), and what the credits
 * screens show around them, kept in the client's "credits" data (stubs/bank/data/credits.json):
 * product offers, stories, server messages per contract, extra services, the bank's requisites,
 * the FAQ of a ceded credit (properties/json). A contract's details, schedule and
 * requisites are worked out from its amount, rate, term and dates; a new name is kept on the
 * contract; logged events are kept (a read collection message is not shown again); a call-back
 * request joins the client's list and is answered by SMS. Early repayments are in
 * RepaymentEndpoints.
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

/**
 * Registers its routes with the BankServer in the constructor, so they answer only once an
 * instance exists. Each handler looks up the client of the call, reads or changes that client's
 * JSON data in place, and returns a map built from BankServer.ok(). The helpers credits, obj and
 * list create a missing object or array inside the client's data on first use, so a read can leave
 * empty entries behind, and num reads an absent or JSON-null number as 0. Contract details and the
 * schedule are worked out on each request from the stored amount, rate, term and dates. Each
 * schedule row is rounded to cents, and the last row pays off whatever principal is left. A
 * contract's messages are a deep copy of the stored list with the repayment messages appended, so
 * adding them does not change what is stored.
 */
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
            Map<String, Object> detail = detail(contract);
            JsonObject ceded = obj(c, "cededDebts");
            if (ceded.has(BankServer.str(contract, "dossierNumber"))) {
                // The debt that went to the new creditor: its principal and interest.
                JsonObject debt = ceded.getAsJsonObject(BankServer.str(contract, "dossierNumber"));
                detail.put("cededDebt", round(num(debt, "principal") + num(debt, "interest")));
                detail.put("cededPrincipal", num(debt, "principal"));
                detail.put("cededInterest", num(debt, "interest"));
            }
            answer.put("contractData", detail);
            answer.put("perFerData", RepaymentEndpoints.perFerData(contract));
            answer.put("messages", messages(c, contract));
            return answer;
        });
        bank.route("PUT contracts/{dossierNumber}", (b, call) -> {
            JsonObject contract = BankServer.contract(bank.client(call), call.param("dossierNumber"));
            JsonObject data = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
            String name = BankServer.str(data, "name").trim();
            if (name.length() < 2) throw new BankError(400, "400040", "Название должно быть не короче 2 символов");
            contract.addProperty("contractName", name);
            return BankServer.ok();
        });
        bank.route("GET contracts/{dossierNumber}/schedule", (b, call) -> {
            JsonObject contract = BankServer.contract(bank.client(call), call.param("dossierNumber"));
            Map<String, Object> answer = BankServer.ok();
            answer.put("schedule", schedule(contract));
            return answer;
        });
        bank.route("GET contracts/{legal_contract_number}/additional-services-list", (b, call) -> {
            Client c = bank.client(call);
            JsonObject contract = BankServer.contract(c, call.param("legal_contract_number"));
            Map<String, Object> answer = BankServer.ok();
            answer.put("additionalServices", list(obj(c, "additionalServices"), BankServer.str(contract, "legalContractNumber")));
            return answer;
        });
        bank.route("GET contracts/{dossierNumber}/requisites", (b, call) -> {
            Client c = bank.client(call);
            JsonObject contract = BankServer.contract(c, call.param("dossierNumber"));
            JsonObject bankData = credits(c).has("bank") ? credits(c).getAsJsonObject("bank") : new JsonObject();
            Map<String, Object> answer = BankServer.ok();
            answer.put("accountNumber", BankServer.str(contract, "accountNumber"));
            answer.put("clientFullName", c.name);
            answer.put("clientFullNameStub", c.name);
            answer.put("legalContractNumber", BankServer.str(contract, "legalContractNumber"));
            for (String field : new String[] {"bankShortName", "bankBIK", "bankCorrespondentAccount", "bankLocalKPP", "bankKPP", "bankINN"}) {
                answer.put(field, BankServer.str(bankData, field));
            }
            answer.put("purposeOfPayment", "Погашение задолженности по договору № " + BankServer.str(contract, "legalContractNumber")
                    + ", " + c.name + ". НДС не облагается");
            return answer;
        });
        bank.route("GET stories", (b, call) -> {
            Map<String, Object> answer = BankServer.ok();
            answer.put("stories", list(credits(bank.client(call)), "stories"));
            return answer;
        });
        bank.route("GET properties/json/{property_name}", (b, call) -> {
            JsonObject json = obj(bank.client(call), "jsonProperties");
            if (!json.has(call.param("property_name"))) throw new BankError(404, "404200", "Нет такого параметра");
            Map<String, Object> answer = BankServer.ok();
            answer.put("propertyObject", json.get(call.param("property_name")));
            return answer;
        });
        bank.route("POST credit/products/callback", (b, call) -> {
            Client c = bank.client(call);
            JsonObject request = new JsonObject();
            request.addProperty("phone", c.phone);
            request.addProperty("at", java.time.LocalDateTime.now().toString());
            list(credits(c), "callbacks").add(request);
            bank.sms(c, "Заявка на звонок принята, мы перезвоним вам в течение дня");
            return BankServer.ok();
        });
    }

    /**
     * A log event of the credits area (routed by MessagesEndpoints, which keeps every event): the
     * event joins the client's credit events, and once the client has read the collection message
     * it is not shown again.
     */
    static void logged(Client c, JsonObject b) {
        JsonObject data = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
        JsonArray events = list(credits(c), "events");
        JsonObject event = new JsonObject();
        event.addProperty("event", BankServer.str(b, "event"));
        event.add("data", data);
        events.add(event);
        if (BankServer.str(b, "event").equals("collection_message_hide")) {
            JsonArray messages = list(obj(c, "messages"), BankServer.str(data, "dossier_number"));
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (BankServer.str(messages.get(i).getAsJsonObject(), "code").equals("collection_alert_informed")) messages.remove(i);
            }
        }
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

    /** An object of the client's credits data (keyed by contract number or by name). */
    static JsonObject obj(Client c, String name) {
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
        JsonArray all = list(obj(c, "messages"), BankServer.str(contract, "dossierNumber")).deepCopy();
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
        d.put("cededDebt", 0.0);
        d.put("cededPrincipal", 0.0);
        d.put("cededInterest", 0.0);
        return d;
    }

    /**
     * The payment schedule: an annuity of the credit's amount at its rate over its term, monthly
     * from the month after signing; each row with what is due after it.
     */
    static List<Object> schedule(JsonObject k) {
        List<Object> rows = new ArrayList<>();
        int term = (int) num(k, "termMonths");
        double rate = num(k, "rate") / 1200;
        double payment = annuity(num(k, "creditAmount"), num(k, "rate"), term);
        double principalDue = num(k, "creditAmount");
        double interestDue = round(payment * term - principalDue);
        LocalDate signed = LocalDate.parse(BankServer.str(k, "signedDate"));
        // Row 0 is the day the credit was granted: nothing paid yet, everything due.
        rows.add(row(0, signed, 0, 0, 0, principalDue, interestDue));
        for (int n = 1; n <= term; n++) {
            double interest = round(principalDue * rate);
            double principal = n == term ? principalDue : round(payment - interest);
            double total = round(principal + interest);
            principalDue = round(principalDue - principal);
            interestDue = Math.max(0, round(interestDue - interest));
            rows.add(row(n, signed.plusMonths(n), total, principal, interest, principalDue, interestDue));
        }
        return rows;
    }

    private static Map<String, Object> row(int n, LocalDate date, double total, double principal, double interest,
            double principalDue, double interestDue) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("numberOfPayment", n);
        row.put("paymentDate", date + "T00:00:00");
        row.put("paymentTotalAmount", total);
        row.put("paymentPrincipalAmount", principal);
        row.put("paymentInterestAmount", interest);
        row.put("duePrincipal", principalDue);
        row.put("dueInterest", interestDue);
        row.put("dueTotal", round(principalDue + interestDue));
        return row;
    }
}
