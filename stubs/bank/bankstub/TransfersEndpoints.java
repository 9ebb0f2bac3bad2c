/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): transfers. SBP transfers to a
 * phone number, transfers between the client's own accounts, the me-to-me pull from the client's
 * accounts at other banks and its settings, incoming me-to-me requests, the SBP agreement, the
 * transfer history and the rating. Money moves between the "balance" of the client's contracts
 * (stubs/bank/data/contracts.json); the client's SBP state (agreement, known phones and banks, the
 * client's own accounts at other banks, transactions) is in the "transfers" data
 * (stubs/bank/data/transfers.json).
 */
package bankstub;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Client;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class TransfersEndpoints {

    /** SBP transfers up to this sum a calendar month are free; above it the fee is 0.5 %, at most 1 500. */
    static final BigDecimal FREE_PER_MONTH = new BigDecimal("100000");
    static final BigDecimal MAX_FEE = new BigDecimal("1500");
    /** Outgoing SBP transfers of one day may not pass this sum (403301). */
    static final BigDecimal DAY_LIMIT = new BigDecimal("100000");
    static final BigDecimal MAX_AMOUNT = new BigDecimal("1000000");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final BankServer bank;
    /** Checked transfers waiting for their confirmation, by transaction id. */
    private final Map<String, JsonObject> pending = new ConcurrentHashMap<>();
    private final Map<String, Client> pendingOwner = new ConcurrentHashMap<>();

    TransfersEndpoints(BankServer bank) {
        this.bank = bank;
        routeSbp();
        routeInternal();
        routeMeToMe();
        routeHistory();
    }

    private void routeSbp() {
        bank.route("GET transfer-systems/SBP/accounts", (b, call) -> accountsAnswer(bank.client(call), false, true));
        bank.route("GET transfer-systems/SBP/banks", (b, call) -> {
            // The banks' icons are named on this server, which has none: the app keeps its placeholder.
            String icons = "http://" + call.exchange.getRequestHeaders().getFirst("Host") + BankServer.PREFIX + "transfer-systems/SBP/banks/";
            JsonArray banks = transfers(bank.client(call)).getAsJsonArray("banks").deepCopy();
            for (JsonElement e : banks) e.getAsJsonObject().addProperty("iconUrl", icons + BankServer.str(e.getAsJsonObject(), "memberId") + "/icon");
            Map<String, Object> answer = BankServer.ok();
            answer.put("bankDefaultIconUrl", icons + "default/icon");
            answer.put("banks", banks);
            return answer;
        });
        bank.route("GET transfer-systems/SBP/fee", (b, call) -> {
            Client c = bank.client(call);
            BigDecimal amount = amount(call.query("amount"));
            Map<String, Object> answer = BankServer.ok();
            answer.put("feeAmount", fee(c, amount));
            return answer;
        });
        bank.route("POST transfer-systems/SBP/default-bank", (b, call) -> {
            JsonObject phone = phone(bank.client(call), BankServer.str(b, "receiverPhoneNumber"));
            Map<String, Object> answer = BankServer.ok();
            answer.put("defaultBankMemberId", BankServer.str(phone, "defaultBank"));
            return answer;
        });
        bank.route("GET transfer-systems/SBP/agreement", (b, call) -> agreementAnswer(bank.client(call)));
        bank.route("POST transfer-systems/SBP/agreement", (b, call) -> {
            Client c = bank.client(call);
            transfers(c).addProperty("sbpAgreement", true);
            Map<String, Object> answer = agreementAnswer(c);
            answer.put("agreement", true);
            return answer;
        });
        bank.route("DELETE transfer-systems/SBP/agreement", (b, call) -> {
            Client c = bank.client(call);
            transfers(c).addProperty("sbpAgreement", false);
            return agreementAnswer(c);
        });
        bank.route("POST transfer-systems/SBP/transaction/check", (b, call) -> {
            Client c = bank.client(call);
            requireAgreement(c);
            JsonObject from = BankServer.contract(c, BankServer.str(b, "dossierNumber"));
            String number = BankServer.str(b, "receiverPhoneNumber");
            JsonObject phone = phone(c, number);
            String memberId = BankServer.str(b, "receiverBankMemberId");
            boolean served = false;
            for (JsonElement e : phone.getAsJsonArray("banks")) served |= e.getAsString().equals(memberId);
            if (!served) throw new BankError(400, "400303", "Получатель не найден в выбранном банке");
            BigDecimal amount = amount(BankServer.str(b, "amount"));
            BigDecimal fee = fee(c, amount);
            requireBalance(from, amount.add(fee));
            if (phone.has("blocked") && phone.get("blocked").getAsBoolean()) {
                throw new BankError(403, "403302", "Переводы на этот номер временно ограничены банком");
            }
            if (spentToday(c).add(amount).compareTo(DAY_LIMIT) > 0) {
                throw new BankError(403, "403301", "Превышен суточный лимит переводов СБП: " + DAY_LIMIT.toPlainString() + " ₽");
            }
            JsonObject t = transaction("sbp", "out", amount, fee);
            t.addProperty("message", BankServer.str(b, "message"));
            t.add("senderAccountData", account(from));
            t.addProperty("senderPam", c.name);
            t.addProperty("senderPhoneNumber", SettingsEndpoints.phoneDigits(c));
            t.addProperty("receiverPhoneNumber", number);
            t.addProperty("receiverPam", BankServer.str(phone, "pam"));
            t.addProperty("receiverBankName", bankName(c, memberId));
            hold(c, t);
            Map<String, Object> answer = BankServer.ok();
            for (String name : new String[] {"transactionId", "receiverBankName", "receiverPhoneNumber", "receiverPam", "amount", "message", "senderAccountData"}) {
                answer.put(name, t.get(name));
            }
            answer.put("feeAmount", fee);
            List<Map<String, String>> messages = new ArrayList<>();
            if (fee.signum() > 0) {
                messages.add(Map.of("code", "fee", "title", "Комиссия", "content",
                        "Переводы свыше " + FREE_PER_MONTH.toPlainString() + " ₽ в месяц — с комиссией 0,5 %: " + fee.toPlainString() + " ₽"));
            }
            answer.put("messages", messages);
            return answer;
        });
        bank.route("POST transfer-systems/SBP/transaction/confirm", (b, call) -> {
            Client c = bank.client(call);
            JsonObject t = take(c, BankServer.str(b, "transactionId"));
            String dossier = BankServer.str(t.getAsJsonObject("senderAccountData"), "dossierNumber");
            JsonObject from = BankServer.contract(c, dossier);
            requireBalance(from, t.get("amount").getAsBigDecimal().add(t.get("fee").getAsBigDecimal()));
            move(from, t.get("amount").getAsBigDecimal().add(t.get("fee").getAsBigDecimal()).negate());
            t.add("senderAccountData", account(from));
            book(c, t);
            Map<String, Object> answer = BankServer.ok();
            answer.put("status", BankServer.str(t, "status"));
            answer.put("transactionId", BankServer.str(t, "transactionId"));
            answer.put("dossierNumber", dossier);
            answer.put("receiverBankName", BankServer.str(t, "receiverBankName"));
            answer.put("receiverPam", BankServer.str(t, "receiverPam"));
            return answer;
        });
        bank.route("GET dictionaries/country-codes", (b, call) -> {
            bank.client(call);
            List<Map<String, String>> rows = new ArrayList<>();
            String[][] codes = {{"7", "Россия"}, {"7", "Казахстан"}, {"375", "Беларусь"}, {"374", "Армения"}, {"996", "Киргизия"}, {"998", "Узбекистан"}};
            for (String[] code : codes) rows.add(Map.of("key", code[0], "value", code[1]));
            Map<String, Object> answer = BankServer.ok();
            answer.put("dictionaries", List.of(Map.of("name", "country-codes", "rows", rows)));
            return answer;
        });
        bank.route("POST rate", (b, call) -> {
            Client c = bank.client(call);
            String score = BankServer.str(b, "scoreType");
            if (score.isEmpty()) throw new BankError(400, "400401", "Оценка не выбрана");
            JsonObject rating = new JsonObject();
            rating.addProperty("dossierNumber", BankServer.str(b, "dossierNumber"));
            rating.addProperty("scoreType", score);
            rating.addProperty("comment", BankServer.str(b, "comment"));
            if (!transfers(c).has("ratings")) transfers(c).add("ratings", new JsonArray());
            transfers(c).getAsJsonArray("ratings").add(rating);
            return BankServer.ok();
        });
    }

    private void routeInternal() {
        bank.route("GET transfer-systems/internal/accounts", (b, call) ->
                accountsAnswer(bank.client(call), "OUT".equalsIgnoreCase(call.query("direction")), false));
        bank.route("POST transfer-systems/internal/transaction/check", (b, call) -> {
            Client c = bank.client(call);
            JsonObject from = BankServer.contract(c, BankServer.str(b, "senderDossierNumber"));
            JsonObject to = BankServer.contract(c, BankServer.str(b, "receiverDossierNumber"));
            if (from == to) throw new BankError(400, "400310", "Счета списания и зачисления совпадают");
            BigDecimal amount = amount(BankServer.str(b, "amount"));
            requireBalance(from, amount);
            JsonObject t = transaction("internal", "out", amount, BigDecimal.ZERO);
            t.add("senderAccountData", account(from));
            t.add("receiverAccountData", account(to));
            t.addProperty("senderPam", c.name);
            t.addProperty("receiverPam", c.name);
            hold(c, t);
            Map<String, Object> answer = BankServer.ok();
            answer.put("transactionId", BankServer.str(t, "transactionId"));
            answer.put("amount", amount);
            answer.put("senderAccountData", t.get("senderAccountData"));
            answer.put("receiverAccountData", t.get("receiverAccountData"));
            return answer;
        });
        bank.route("POST transfer-systems/internal/transaction/confirm", (b, call) -> {
            Client c = bank.client(call);
            JsonObject t = take(c, BankServer.str(b, "transactionId"));
            JsonObject from = BankServer.contract(c, BankServer.str(t.getAsJsonObject("senderAccountData"), "dossierNumber"));
            JsonObject to = BankServer.contract(c, BankServer.str(t.getAsJsonObject("receiverAccountData"), "dossierNumber"));
            BigDecimal amount = t.get("amount").getAsBigDecimal();
            requireBalance(from, amount);
            move(from, amount.negate());
            move(to, amount);
            t.add("senderAccountData", account(from));
            t.add("receiverAccountData", account(to));
            book(c, t);
            Map<String, Object> answer = BankServer.ok();
            answer.put("transactionId", BankServer.str(t, "transactionId"));
            answer.put("dossierNumber", BankServer.str(from, "dossierNumber"));
            answer.put("status", BankServer.str(t, "status"));
            return answer;
        });
    }

    private void routeMeToMe() {
        bank.route("GET transfer-systems/SBP/pull-m2m/accounts", (b, call) -> accountsAnswer(bank.client(call), false, false));
        bank.route("GET transfer-systems/SBP/pull-m2m/agreement", (b, call) -> {
            // No agreement yet is answered as one with no banks and no account, which the app adds to.
            JsonElement made = transfers(bank.client(call)).get("m2m");
            JsonObject m2m = made == null || made.isJsonNull() ? new JsonObject() : made.getAsJsonObject();
            Map<String, Object> answer = BankServer.ok();
            answer.put("bankMemberIds", m2m.has("bankMemberIds") ? m2m.get("bankMemberIds") : new JsonArray());
            answer.put("dossierNumberForCredit", BankServer.str(m2m, "dossierNumberForCredit"));
            return answer;
        });
        bank.route("POST transfer-systems/SBP/pull-m2m/agreement", (b, call) -> {
            Client c = bank.client(call);
            JsonObject m2m = new JsonObject();
            BankServer.contract(c, BankServer.str(b, "dossierNumberForCredit"));
            m2m.addProperty("dossierNumberForCredit", BankServer.str(b, "dossierNumberForCredit"));
            m2m.add("bankMemberIds", memberIds(c, b));
            transfers(c).add("m2m", m2m);
            return BankServer.ok();
        });
        bank.route("PUT transfer-systems/SBP/pull-m2m/agreement/account", (b, call) -> {
            Client c = bank.client(call);
            BankServer.contract(c, BankServer.str(b, "dossierNumberForCredit"));
            m2m(c).addProperty("dossierNumberForCredit", BankServer.str(b, "dossierNumberForCredit"));
            return BankServer.ok();
        });
        bank.route("PUT transfer-systems/SBP/pull-m2m/agreement/banks", (b, call) -> {
            Client c = bank.client(call);
            JsonObject m2m = m2m(c);
            m2m.add("bankMemberIds", memberIds(c, b));
            return BankServer.ok();
        });
        bank.route("DELETE transfer-systems/SBP/pull-m2m/agreement", (b, call) -> {
            Client c = bank.client(call);
            m2m(c);
            transfers(c).add("m2m", null);
            return BankServer.ok();
        });
        bank.route("POST transfer-systems/SBP/pull-m2m/transaction/pull", (b, call) -> {
            Client c = bank.client(call);
            requireAgreement(c);
            JsonObject to = BankServer.contract(c, BankServer.str(b, "dossierNumber"));
            String memberId = BankServer.str(b, "senderBankMemberId");
            JsonObject elsewhere = transfers(c).getAsJsonObject("ownAccountsElsewhere");
            if (!elsewhere.has(memberId)) {
                throw new BankError(400, "400320", "В банке «" + bankName(c, memberId) + "» нет вашего счёта");
            }
            BigDecimal amount = amount(BankServer.str(b, "amount"));
            BigDecimal there = elsewhere.get(memberId).getAsBigDecimal();
            if (there.compareTo(amount) < 0) {
                throw new BankError(400, "400321", "Банк «" + bankName(c, memberId) + "» отклонил запрос: недостаточно средств");
            }
            elsewhere.addProperty(memberId, there.subtract(amount));
            move(to, amount);
            JsonObject t = transaction("sbp_m2m_pull", "in", amount, BigDecimal.ZERO);
            t.addProperty("message", BankServer.str(b, "message"));
            // The app's details read the account that took the money from senderAccountData; the history finds it by either side.
            t.add("senderAccountData", account(to));
            t.add("receiverAccountData", account(to));
            t.addProperty("receiverPam", c.name);
            t.addProperty("senderPam", c.name);
            t.addProperty("senderPhoneNumber", SettingsEndpoints.phoneDigits(c));
            t.addProperty("senderBankName", bankName(c, memberId));
            book(c, t);
            Map<String, Object> answer = BankServer.ok();
            answer.put("transactionId", BankServer.str(t, "transactionId"));
            answer.put("senderBankName", BankServer.str(t, "senderBankName"));
            answer.put("amount", amount);
            answer.put("status", BankServer.str(t, "status"));
            answer.put("message", BankServer.str(t, "message"));
            return answer;
        });
        bank.route("GET transfer-systems/SBP/pull-m2m/transactions/{transaction_id}", (b, call) -> {
            Client c = bank.client(call);
            JsonObject r = request(c, call.param("transaction_id"));
            Map<String, Object> answer = BankServer.ok();
            for (String name : new String[] {"transactionId", "sbpTransactionId", "receiverBankMemberId", "amount"}) answer.put(name, r.get(name));
            answer.put("receiverBankName", bankName(c, BankServer.str(r, "receiverBankMemberId")));
            answer.put("feeAmount", 0);
            answer.put("timestamp", BankServer.str(r, "timestamp").isEmpty() ? LocalDateTime.now().format(TIME) : BankServer.str(r, "timestamp"));
            answer.put("message", "Запрос на перевод между своими счетами");
            return answer;
        });
        bank.route("POST transfer-systems/SBP/pull-m2m/transaction/confirm", (b, call) -> {
            Client c = bank.client(call);
            JsonObject r = request(c, BankServer.str(b, "transactionId"));
            JsonObject from = BankServer.contract(c, BankServer.str(b, "dossierNumber"));
            BigDecimal amount = r.get("amount").getAsBigDecimal();
            requireBalance(from, amount);
            move(from, amount.negate());
            String memberId = BankServer.str(r, "receiverBankMemberId");
            JsonObject elsewhere = transfers(c).getAsJsonObject("ownAccountsElsewhere");
            elsewhere.addProperty(memberId, (elsewhere.has(memberId) ? elsewhere.get(memberId).getAsBigDecimal() : BigDecimal.ZERO).add(amount));
            transfers(c).getAsJsonArray("m2mRequests").remove(r);
            JsonObject t = transaction("sbp", "out", amount, BigDecimal.ZERO);
            t.addProperty("transactionId", BankServer.str(r, "transactionId"));
            t.add("senderAccountData", account(from));
            t.addProperty("senderPam", c.name);
            t.addProperty("receiverPam", c.name);
            t.addProperty("receiverBankName", bankName(c, memberId));
            book(c, t);
            return BankServer.ok();
        });
    }

    private void routeHistory() {
        bank.route("GET accounts/{dossierNumber}/transactions", (b, call) -> {
            Client c = bank.client(call);
            String dossier = call.param("dossierNumber");
            BankServer.contract(c, dossier);
            JsonArray list = new JsonArray();
            for (JsonElement e : transfers(c).getAsJsonArray("transactions")) {
                JsonObject t = e.getAsJsonObject();
                if (concerns(t, dossier)) list.add(asSeenFrom(t, dossier));
            }
            Map<String, Object> answer = BankServer.ok();
            answer.put("transactions", list);
            return answer;
        });
        bank.route("GET accounts/{dossierNumber}/transactions/{transactionId}", (b, call) -> {
            Client c = bank.client(call);
            String dossier = call.param("dossierNumber");
            for (JsonElement e : transfers(c).getAsJsonArray("transactions")) {
                JsonObject t = e.getAsJsonObject();
                if (BankServer.str(t, "transactionId").equals(call.param("transactionId")) && concerns(t, dossier)) {
                    Map<String, Object> answer = BankServer.ok();
                    answer.put("transactionData", asSeenFrom(t, dossier));
                    return answer;
                }
            }
            throw new BankError(404, "404310", "Операция не найдена");
        });
    }

    // ---------------------------------------------------------------------------------------

    static JsonObject transfers(Client c) {
        if (!c.data.has("transfers")) c.data.add("transfers", new JsonObject());
        JsonObject t = c.data.getAsJsonObject("transfers");
        for (String list : new String[] {"banks", "transactions", "m2mRequests"}) if (!t.has(list)) t.add(list, new JsonArray());
        for (String map : new String[] {"phones", "ownAccountsElsewhere"}) if (!t.has(map)) t.add(map, new JsonObject());
        return t;
    }

    /**
     * The client's accounts for transfers: the active contracts; for debiting, only those with money;
     * with leftOver (SBP), also the not active ones whose account still holds money, which a closed
     * credit's note sends the client to take by SBP.
     */
    private static Map<String, Object> accountsAnswer(Client c, boolean debitOnly, boolean leftOver) {
        JsonArray accounts = new JsonArray();
        for (JsonElement e : BankServer.contracts(c)) {
            JsonObject o = e.getAsJsonObject();
            boolean money = o.get("balance").getAsBigDecimal().signum() > 0;
            if (!o.get("isActive").getAsBoolean() && !(leftOver && money)) continue;
            if (debitOnly && !money) continue;
            accounts.add(account(o));
        }
        Map<String, Object> answer = BankServer.ok();
        answer.put("accounts", accounts);
        return answer;
    }

    /** A contract as the app's Account: its balance is the amount. */
    private static JsonObject account(JsonObject contract) {
        JsonObject a = new JsonObject();
        for (String name : new String[] {"dossierNumber", "legalContractNumber", "signedDate", "contractName", "contractType", "accountNumber"}) {
            a.add(name, contract.get(name));
        }
        a.add("amount", contract.get("balance"));
        return a;
    }

    private static Map<String, Object> agreementAnswer(Client c) {
        boolean agreed = transfers(c).has("sbpAgreement") && transfers(c).get("sbpAgreement").getAsBoolean();
        Map<String, Object> answer = BankServer.ok();
        answer.put("agreement", agreed);
        List<Map<String, String>> messages = new ArrayList<>();
        if (!agreed) {
            messages.add(Map.of("code", "sbp_agreement", "content",
                    "<p>Чтобы переводить и получать деньги по номеру телефона через Систему быстрых платежей, "
                            + "подключите СБП: вы соглашаетесь с условиями переводов и даёте согласие на обработку "
                            + "персональных данных.</p>"));
        }
        answer.put("messages", messages);
        return answer;
    }

    private static void requireAgreement(Client c) throws BankError {
        if (!agreementAnswer(c).get("agreement").equals(true)) {
            throw new BankError(400, "400300", "Подключите СБП, чтобы переводить деньги");
        }
    }

    private static JsonObject phone(Client c, String number) throws BankError {
        String digits = number.replaceAll("\\D", "");
        JsonObject phones = transfers(c).getAsJsonObject("phones");
        if (digits.length() < 11 || !phones.has(digits)) {
            throw new BankError(404, "404301", "Получатель с номером +" + digits + " не подключён к СБП");
        }
        return phones.getAsJsonObject(digits);
    }

    private static String bankName(Client c, String memberId) {
        for (JsonElement e : transfers(c).getAsJsonArray("banks")) {
            if (BankServer.str(e.getAsJsonObject(), "memberId").equals(memberId)) return BankServer.str(e.getAsJsonObject(), "name");
        }
        return memberId;
    }

    private static JsonArray memberIds(Client c, JsonObject b) throws BankError {
        JsonArray ids = b.has("bankMemberIds") && b.get("bankMemberIds").isJsonArray() ? b.getAsJsonArray("bankMemberIds") : new JsonArray();
        if (ids.size() == 0) throw new BankError(400, "400322", "Выберите хотя бы один банк");
        for (JsonElement id : ids) {
            if (bankName(c, id.getAsString()).equals(id.getAsString())) throw new BankError(400, "400323", "Банк не участвует в СБП");
        }
        return ids.deepCopy();
    }

    private static JsonObject m2m(Client c) throws BankError {
        JsonElement m = transfers(c).get("m2m");
        if (m == null || m.isJsonNull()) throw new BankError(404, "404320", "Соглашение о переводах между своими счетами не заключено");
        return m.getAsJsonObject();
    }

    private static JsonObject request(Client c, String id) throws BankError {
        for (JsonElement e : transfers(c).getAsJsonArray("m2mRequests")) {
            if (BankServer.str(e.getAsJsonObject(), "transactionId").equals(id)) return e.getAsJsonObject();
        }
        throw new BankError(404, "404321", "Запрос на перевод не найден или уже исполнен");
    }

    /** An amount of the request: at least 0.01 and at most 1 000 000, else 400301 (the app shows it at the field). */
    private static BigDecimal amount(String text) throws BankError {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new BankError(400, "400301", "Введите сумму");
        }
        if (amount.compareTo(new BigDecimal("0.01")) < 0) throw new BankError(400, "400301", "Сумма должна быть не меньше 0,01 ₽");
        if (amount.compareTo(MAX_AMOUNT) > 0) throw new BankError(400, "400301", "Сумма перевода не больше 1 000 000 ₽");
        return amount.setScale(2, RoundingMode.HALF_UP);
    }

    /** The fee of an SBP transfer: 0.5 % of what passes the month's free sum, at most 1 500. */
    private static BigDecimal fee(Client c, BigDecimal amount) {
        BigDecimal month = BigDecimal.ZERO;
        String prefix = LocalDateTime.now().format(TIME).substring(0, 7);
        for (JsonElement e : transfers(c).getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (BankServer.str(t, "type").equals("sbp") && BankServer.str(t, "timestamp").startsWith(prefix)) {
                month = month.add(t.get("amount").getAsBigDecimal());
            }
        }
        BigDecimal over = month.add(amount).subtract(FREE_PER_MONTH.max(month));
        if (over.signum() <= 0) return BigDecimal.ZERO.setScale(2);
        return over.multiply(new BigDecimal("0.005")).min(MAX_FEE).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal spentToday(Client c) {
        BigDecimal day = BigDecimal.ZERO;
        String prefix = LocalDateTime.now().format(TIME).substring(0, 10);
        for (JsonElement e : transfers(c).getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (BankServer.str(t, "type").equals("sbp") && BankServer.str(t, "direction").equals("out")
                    && BankServer.str(t, "timestamp").startsWith(prefix)) {
                day = day.add(t.get("amount").getAsBigDecimal());
            }
        }
        return day;
    }

    private static void requireBalance(JsonObject account, BigDecimal sum) throws BankError {
        if (account.get("balance").getAsBigDecimal().compareTo(sum) < 0) {
            throw new BankError(400, "400302", "Недостаточно средств на счёте: доступно "
                    + account.get("balance").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString() + " ₽");
        }
    }

    private static void move(JsonObject account, BigDecimal sum) {
        account.addProperty("balance", account.get("balance").getAsBigDecimal().add(sum).setScale(2, RoundingMode.HALF_UP));
    }

    private JsonObject transaction(String type, String direction, BigDecimal amount, BigDecimal fee) {
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", bank.hex(8));
        t.addProperty("sbpTransactionId", type.equals("internal") ? "" : "B" + bank.hex(10).toUpperCase());
        t.addProperty("type", type);
        t.addProperty("direction", direction);
        t.addProperty("status", "success");
        t.addProperty("amount", amount);
        t.addProperty("fee", fee);
        for (String name : new String[] {"message", "receiverBankName", "receiverOrgName", "receiverPam", "receiverPhoneNumber",
                "senderBankName", "senderOrgName", "senderPam", "senderPhoneNumber", "tspName"}) {
            t.addProperty(name, "");
        }
        return t;
    }

    private void hold(Client c, JsonObject t) {
        pending.put(BankServer.str(t, "transactionId"), t);
        pendingOwner.put(BankServer.str(t, "transactionId"), c);
    }

    private JsonObject take(Client c, String id) throws BankError {
        JsonObject t = pending.get(id);
        if (t == null || pendingOwner.get(id) != c) throw new BankError(400, "400304", "Операция не найдена или уже подтверждена");
        pending.remove(id);
        pendingOwner.remove(id);
        return t;
    }

    private static void book(Client c, JsonObject t) {
        t.addProperty("timestamp", LocalDateTime.now().format(TIME));
        transfers(c).getAsJsonArray("transactions").add(t);
    }

    private static boolean concerns(JsonObject t, String dossier) {
        for (String side : new String[] {"senderAccountData", "receiverAccountData"}) {
            if (t.has(side) && BankServer.str(t.getAsJsonObject(side), "dossierNumber").equals(dossier)) return true;
        }
        return false;
    }

    /** A transfer between own accounts comes in to the receiving account. */
    private static JsonObject asSeenFrom(JsonObject t, String dossier) {
        JsonObject copy = t.deepCopy();
        if (BankServer.str(t, "type").equals("internal") && t.has("receiverAccountData")
                && BankServer.str(t.getAsJsonObject("receiverAccountData"), "dossierNumber").equals(dossier)) {
            copy.addProperty("direction", "in");
        }
        return copy;
    }
}
