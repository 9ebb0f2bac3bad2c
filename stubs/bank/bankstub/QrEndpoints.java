/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): SBP payments by QR code (C2B),
 * merchant subscriptions and their bindings to the client's accounts, and SBPay account tokens.
 * The payment links the stand-in knows, the client's bindings and SBPay tokens are the client's
 * "qr" data (stubs/bank/data/qr.json); payments are taken from the "balance" of the client's
 * contract (stubs/bank/data/contracts.json) and join the client's SBP operations (TransfersEndpoints).
 * The SBP accounts and the SBP agreement (also asked for by direction and type) are TransfersEndpoints'.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class QrEndpoints {

    private static final String[] LINK_FIELDS = {"qrType", "scenario", "receiverBankName", "receiverBankId", "tspName", "currency",
        "paymentPurpose", "subscriptionPurpose", "receiverInn", "redirectUrl", "receiverOrgName", "receiverOrgId",
        "subscriptionServiceId", "subscriptionServiceName", "bindingId"};

    private final BankServer bank;

    QrEndpoints(BankServer bank) {
        this.bank = bank;
        bank.route("GET transfer-systems/SBP/linkData", (b, call) -> {
            JsonObject link = payableLink(bank.client(call), call.query("qrId"));
            Map<String, Object> answer = BankServer.ok();
            for (String f : LINK_FIELDS) answer.put(f, BankServer.str(link, f));
            answer.put("currency", "RUB");
            answer.put("amount", link.has("amount") ? link.get("amount").getAsDouble() : 0.0);
            answer.put("code", "0");
            answer.put("message", "");
            return answer;
        });
        bank.route("POST transfer-systems/SBP/c2b/transaction/confirm", (b, call) -> {
            Client c = bank.client(call);
            JsonObject link = payableLink(c, BankServer.str(b, "qrId"));
            BigDecimal amount = b.has("amount") ? b.get("amount").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
            if (amount.compareTo(new BigDecimal("0.01")) < 0 || amount.compareTo(new BigDecimal("1000000")) > 0) {
                throw new BankError(400, "500001", "Сумма должна быть от 0,01 до 1 000 000 ₽");
            }
            double fixed = link.has("amount") ? link.get("amount").getAsDouble() : 0.0;
            if (fixed != 0.0 && BigDecimal.valueOf(fixed).compareTo(amount) != 0) {
                throw new BankError(400, "500001", "Сумма не совпадает с суммой QR-кода");
            }
            JsonObject account = account(c, BankServer.str(b, "dossierNumber"));
            BigDecimal balance = account.get("balance").getAsBigDecimal();
            if (balance.compareTo(amount) < 0) throw new BankError(400, "500001", "Недостаточно средств на счёте");
            account.addProperty("balance", balance.subtract(amount));
            if ("QRDynamic".equals(BankServer.str(link, "qrType"))) link.addProperty("status", "paid");
            // The payment joins the client's SBP operations (TransfersEndpoints), where its details are read.
            JsonObject payment = new JsonObject();
            String id = bank.hex(8);
            payment.addProperty("transactionId", id);
            payment.addProperty("sbpTransactionId", "B" + bank.hex(10).toUpperCase());
            payment.addProperty("type", "sbp_c2b");
            payment.addProperty("direction", "out");
            payment.addProperty("status", "success");
            payment.addProperty("amount", amount);
            payment.addProperty("fee", BigDecimal.ZERO.setScale(2));
            for (String f : new String[] {"receiverPam", "receiverPhoneNumber", "senderBankName", "senderOrgName"}) payment.addProperty(f, "");
            payment.addProperty("receiverBankName", BankServer.str(link, "receiverBankName"));
            payment.addProperty("receiverOrgName", BankServer.str(link, "receiverOrgName"));
            payment.addProperty("tspName", BankServer.str(link, "tspName"));
            payment.addProperty("message", BankServer.str(link, "paymentPurpose"));
            payment.addProperty("senderPam", c.name);
            payment.addProperty("senderPhoneNumber", SettingsEndpoints.phoneDigits(c));
            payment.add("senderAccountData", asAccount(account));
            payment.addProperty("timestamp", LocalDateTime.now().format(TransfersEndpoints.TIME));
            TransfersEndpoints.transfers(c).getAsJsonArray("transactions").add(payment);
            Map<String, Object> answer = BankServer.ok();
            answer.put("amount", amount.doubleValue());
            answer.put("paymentPurpose", BankServer.str(link, "paymentPurpose"));
            answer.put("subscriptionPurpose", BankServer.str(link, "subscriptionPurpose"));
            answer.put("tspName", BankServer.str(link, "tspName"));
            answer.put("status", "success");
            answer.put("transactionId", id);
            answer.put("dossierNumber", BankServer.str(account, "dossierNumber"));
            answer.put("redirectUrl", BankServer.str(link, "redirectUrl"));
            return answer;
        });
        bank.route("GET transfer-systems/sbpay/accounts", (b, call) -> {
            Map<String, Object> answer = BankServer.ok();
            answer.put("accounts", accounts(bank.client(call)));
            return answer;
        });
        bank.route("POST transfer-systems/sbpay/register", (b, call) -> {
            Client c = bank.client(call);
            String token = BankServer.str(b, "tokenIntentId");
            if (token.isEmpty()) throw new BankError(400, "400310", "Нет запроса SBPay на подключение счёта");
            JsonObject account = account(c, BankServer.str(b, "dossierNumber"));
            for (JsonElement e : list(c, "sbpay")) {
                if (token.equals(BankServer.str(e.getAsJsonObject(), "tokenIntentId"))) {
                    throw new BankError(400, "400311", "Этот запрос SBPay уже выполнен");
                }
            }
            JsonObject registered = new JsonObject();
            registered.addProperty("tokenIntentId", token);
            registered.addProperty("dossierNumber", BankServer.str(account, "dossierNumber"));
            list(c, "sbpay").add(registered);
            Map<String, Object> answer = BankServer.ok();
            answer.put("code", "0");
            answer.put("message", "");
            return answer;
        });
        bank.route("POST transfer-systems/SBP/tsp/register", (b, call) -> {
            Client c = bank.client(call);
            JsonObject account = account(c, BankServer.str(b, "dossierNumber"));
            String service = BankServer.str(b, "subscriptionServiceId");
            for (JsonElement e : list(c, "bindings")) {
                JsonObject o = e.getAsJsonObject();
                if (service.equals(BankServer.str(o, "subscriptionServiceId")) && BankServer.str(b, "receiverOrgId").equals(BankServer.str(o, "receiverOrgId"))) {
                    throw new BankError(400, "404308", "Подписка уже оформлена");
                }
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("bindingId", "b-" + bank.hex(4));
            binding.addProperty("dossierNumber", BankServer.str(account, "dossierNumber"));
            binding.addProperty("tspName", BankServer.str(b, "tspName"));
            binding.addProperty("orgName", BankServer.str(b, "receiverOrgName"));
            binding.addProperty("receiverOrgId", BankServer.str(b, "receiverOrgId"));
            binding.addProperty("subscriptionPurpose", BankServer.str(b, "subscriptionPurpose"));
            binding.addProperty("subscriptionServiceId", service);
            binding.addProperty("subscriptionServiceName", BankServer.str(b, "subscriptionServiceName"));
            list(c, "bindings").add(binding);
            Map<String, Object> answer = BankServer.ok();
            answer.put("redirectUrl", BankServer.str(b, "redirectUrl"));
            answer.put("tspName", BankServer.str(b, "tspName"));
            answer.put("subscriptionPurpose", BankServer.str(b, "subscriptionPurpose"));
            answer.put("code", "0");
            answer.put("message", "");
            return answer;
        });
        bank.route("GET transfer-systems/SBP/tsp/binding", (b, call) -> {
            Client c = bank.client(call);
            List<Object> accounts = new ArrayList<>();
            for (JsonElement e : BankServer.contracts(c)) {
                JsonObject contract = e.getAsJsonObject();
                JsonArray bindings = new JsonArray();
                for (JsonElement be : list(c, "bindings")) {
                    JsonObject o = be.getAsJsonObject();
                    if (!BankServer.str(o, "dossierNumber").equals(BankServer.str(contract, "dossierNumber"))) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("bindingId", BankServer.str(o, "bindingId"));
                    item.addProperty("orgName", BankServer.str(o, "orgName"));
                    item.addProperty("subscriptionServiceName", BankServer.str(o, "subscriptionServiceName"));
                    bindings.add(item);
                }
                if (bindings.size() == 0) continue;
                JsonObject account = asAccount(contract);
                account.add("bindings", bindings);
                accounts.add(account);
            }
            if (accounts.isEmpty()) throw new BankError(404, "404307", "Привязок к магазинам нет");
            Map<String, Object> answer = BankServer.ok();
            answer.put("accounts", accounts);
            return answer;
        });
        bank.route("DELETE transfer-systems/SBP/tsp/binding", (b, call) -> {
            JsonArray bindings = list(bank.client(call), "bindings");
            if (bindings.size() == 0) throw new BankError(404, "404307", "Привязок к магазинам нет");
            while (bindings.size() > 0) bindings.remove(0);
            Map<String, Object> answer = BankServer.ok();
            answer.put("code", "0");
            return answer;
        });
        bank.route("GET transfer-systems/SBP/tsp/binding/{bindingId}", (b, call) -> {
            Client c = bank.client(call);
            JsonObject o = binding(c, call.param("bindingId"));
            Map<String, Object> answer = BankServer.ok();
            for (String f : new String[] {"bindingId", "tspName", "subscriptionPurpose", "subscriptionServiceName", "orgName", "dossierNumber"}) {
                answer.put(f, BankServer.str(o, f));
            }
            answer.put("accountNumber", BankServer.str(BankServer.contract(c, BankServer.str(o, "dossierNumber")), "accountNumber"));
            return answer;
        });
        bank.route("PUT transfer-systems/SBP/tsp/binding/{bindingId}", (b, call) -> {
            Client c = bank.client(call);
            JsonObject o = binding(c, call.param("bindingId"));
            o.addProperty("dossierNumber", BankServer.str(account(c, BankServer.str(b, "dossierNumber")), "dossierNumber"));
            Map<String, Object> answer = BankServer.ok();
            answer.put("code", "0");
            return answer;
        });
        bank.route("DELETE transfer-systems/SBP/tsp/binding/{bindingId}", (b, call) -> {
            Client c = bank.client(call);
            list(c, "bindings").remove(binding(c, call.param("bindingId")));
            return BankServer.ok();
        });
    }

    private static JsonObject qr(Client c) {
        if (!c.data.has("qr")) c.data.add("qr", new JsonObject());
        return c.data.getAsJsonObject("qr");
    }

    private static JsonArray list(Client c, String name) {
        if (!qr(c).has(name)) qr(c).add(name, new JsonArray());
        return qr(c).getAsJsonArray(name);
    }

    /** The link of the QR code, if it can be paid: 404309 when unknown, 500001 when it cannot be paid now. */
    private static JsonObject payableLink(Client c, String qrId) throws BankError {
        JsonObject links = qr(c).has("links") ? qr(c).getAsJsonObject("links") : new JsonObject();
        if (!links.has(qrId)) throw new BankError(404, "404309", "QR-код не найден");
        JsonObject link = links.getAsJsonObject(qrId);
        String status = BankServer.str(link, "status");
        if (status.equals("paid")) throw new BankError(400, "500001", "Этот QR-код уже оплачен");
        if (!status.equals("active")) throw new BankError(400, "500001", "Получатель временно не принимает оплату по QR-коду");
        return link;
    }

    /** The client's active contract of the dossier number, the account that pays or is bound. */
    private static JsonObject account(Client c, String dossierNumber) throws BankError {
        JsonObject contract = BankServer.contract(c, dossierNumber);
        if (!contract.has("isActive") || !contract.get("isActive").getAsBoolean()) {
            throw new BankError(400, "500001", "Счёт договора закрыт для операций");
        }
        return contract;
    }

    /** The client's active contracts as SBP accounts, each with its balance. */
    private static List<Object> accounts(Client c) {
        List<Object> accounts = new ArrayList<>();
        for (JsonElement e : BankServer.contracts(c)) {
            JsonObject contract = e.getAsJsonObject();
            if (contract.has("isActive") && contract.get("isActive").getAsBoolean()) accounts.add(asAccount(contract));
        }
        return accounts;
    }

    private static JsonObject asAccount(JsonObject contract) {
        JsonObject a = new JsonObject();
        for (String f : new String[] {"dossierNumber", "legalContractNumber", "signedDate", "contractName", "accountNumber"}) {
            a.addProperty(f, BankServer.str(contract, f));
        }
        a.add("contractType", contract.get("contractType"));
        a.add("amount", contract.get("balance"));
        return a;
    }

    private static JsonObject binding(Client c, String bindingId) throws BankError {
        for (JsonElement e : list(c, "bindings")) {
            if (bindingId.equals(BankServer.str(e.getAsJsonObject(), "bindingId"))) return e.getAsJsonObject();
        }
        throw new BankError(404, "404310", "Привязка не найдена");
    }
}
