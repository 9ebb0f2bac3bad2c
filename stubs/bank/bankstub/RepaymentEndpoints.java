/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): early repayment of a credit, in
 * full ("fer") or in part ("per"). The pending repayment is kept on the contract
 * (stubs/bank/data/contracts.json, "pendingRepayment") until it is cancelled.
 */
package bankstub;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RepaymentEndpoints {

    private final BankServer bank;

    /** How many days ahead an early repayment can be dated. */
    static final int WINDOW_DAYS = 30;

    RepaymentEndpoints(BankServer bank) {
        this.bank = bank;
        bank.route("GET contracts/{contract_number}/repayments/parameters", (b, call) -> {
            JsonObject contract = repayable(call);
            Map<String, Object> calendar = new LinkedHashMap<>();
            LocalDate today = LocalDate.now();
            LocalDate end = today.plusDays(WINDOW_DAYS);
            LocalDate last = LocalDate.parse(CreditsEndpoints.detail(contract).get("lastDueDate").toString());
            if (last.isBefore(end)) end = last;
            List<String> nonWorking = new ArrayList<>();
            for (LocalDate d = today; !d.isAfter(end); d = d.plusDays(1)) {
                if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) nonWorking.add(d.toString());
            }
            // the app's picker (calendar.CalendarDateValidator) leaves out both bounds: startDate is
            // today, which is not accepted, and endDate the day after the last day that is
            calendar.put("startDate", today.toString());
            calendar.put("endDate", end.plusDays(1).toString());
            calendar.put("nonWorkingDays", nonWorking);
            Map<String, Object> answer = BankServer.ok();
            answer.put("calendar", calendar);
            return answer;
        });
        bank.route("GET contracts/{contract_number}/repayments/fer", (b, call) -> {
            JsonObject contract = repayable(call);
            LocalDate date = date(call.query("date"));
            double total = payoff(contract, date);
            double balance = CreditsEndpoints.num(contract, "balance");
            Map<String, Object> answer = BankServer.ok();
            answer.put("ferAmountTotal", total);
            answer.put("srec", balance);
            JsonArray messages = new JsonArray();
            messages.add(message(balance >= total ? "fer_no_due_date" : "fer_one_due_date", balance >= total
                    ? "На счёте достаточно денег для полного погашения " + date
                    : "Внесите на счёт ещё " + CreditsEndpoints.round(total - balance) + " ₽ до " + date));
            messages.add(message("fer_order_confirm", "Кредит будет погашен полностью " + date + ". Оформить погашение?"));
            answer.put("messages", messages);
            return answer;
        });
        bank.route("POST contracts/{contract_number}/repayments/fer", (b, call) -> {
            JsonObject contract = repayable(call);
            LocalDate date = date(BankServer.str(b, "date"));
            keep(contract, "fer", payoff(contract, date), date, "");
            return BankServer.ok();
        });
        bank.route("GET contracts/{contract_number}/repayments/per", (b, call) -> {
            JsonObject contract = repayable(call);
            LocalDate date = date(call.query("date"));
            double amount = amount(call.query("amount"));
            Map<String, Object> answer = BankServer.ok();
            answer.putAll(partial(contract, date, amount));
            JsonArray messages = new JsonArray();
            double installment = CreditsEndpoints.annuity(CreditsEndpoints.num(contract, "creditAmount"),
                    CreditsEndpoints.num(contract, "rate"), (int) CreditsEndpoints.num(contract, "termMonths"));
            if (amount < installment) {
                messages.add(message("per_amount_less_then_installment",
                        "Сумма меньше ежемесячного платежа " + installment + " ₽: она уйдёт на ближайший платёж"));
            }
            answer.put("messages", messages);
            return answer;
        });
        bank.route("POST contracts/{contract_number}/repayments/per", (b, call) -> {
            JsonObject contract = repayable(call);
            LocalDate date = date(BankServer.str(b, "date"));
            double amount = amount(BankServer.str(b, "amount"));
            keep(contract, "per", amount, date, BankServer.str(b, "type"));
            Map<String, Object> answer = BankServer.ok();
            JsonArray messages = new JsonArray();
            messages.add(message("per_one_due_date", "Частичное досрочное погашение на " + amount + " ₽ будет списано " + date));
            answer.put("messages", messages);
            return answer;
        });
        bank.route("DELETE contracts/{contract_number}/repayments/fer", (b, call) -> cancel(call, "fer"));
        bank.route("DELETE contracts/{contract_number}/repayments/per", (b, call) -> cancel(call, "per"));
    }

    /** The contract of the call, if an early repayment can be ordered on it. */
    private JsonObject repayable(Call call) throws BankError {
        JsonObject contract = BankServer.contract(bank.client(call), call.param("contract_number"));
        if (!contract.get("isActive").getAsBoolean()) throw new BankError(400, "400050", "Кредит закрыт");
        if ((int) CreditsEndpoints.num(contract, "contractType") == 372) {
            throw new BankError(400, "400051", "Досрочное погашение по карте не оформляется");
        }
        if (CreditsEndpoints.num(contract, "overdueTotal") != 0) {
            throw new BankError(400, "400052", "Сначала погасите просроченную задолженность");
        }
        if (call.exchange.getRequestMethod().equals("POST") && contract.has("pendingRepayment")) {
            throw new BankError(400, "400053", "Досрочное погашение уже оформлено");
        }
        return contract;
    }

    private Map<String, Object> cancel(Call call, String type) throws BankError {
        JsonObject contract = BankServer.contract(bank.client(call), call.param("contract_number"));
        if (!contract.has("pendingRepayment") || !BankServer.str(contract.getAsJsonObject("pendingRepayment"), "type").equals(type)) {
            throw new BankError(404, "404300", "Нет оформленного досрочного погашения");
        }
        contract.remove("pendingRepayment");
        return BankServer.ok();
    }

    /** A repayment date: a working day within the window from tomorrow. */
    private static LocalDate date(String text) throws BankError {
        LocalDate date;
        try {
            date = LocalDate.parse(text);
        } catch (RuntimeException e) {
            throw new BankError(400, "400054", "Выберите дату погашения");
        }
        LocalDate today = LocalDate.now();
        if (!date.isAfter(today) || date.isAfter(today.plusDays(WINDOW_DAYS))
                || date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY) {
            throw new BankError(400, "400055", "На эту дату погашение не оформить");
        }
        return date;
    }

    /** An amount as the app sends it (digits, spaces, a comma or point, maybe a currency sign). */
    private static double amount(String text) throws BankError {
        String digits = text.replaceAll("[^0-9,.]", "").replace(',', '.');
        double amount;
        try {
            amount = Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) throw new BankError(400, "400056", "Укажите сумму погашения");
        return CreditsEndpoints.round(amount);
    }

    /** What pays the credit off on the date: the principal and the interest since the last payment. */
    static double payoff(JsonObject contract, LocalDate date) {
        double crd = CreditsEndpoints.num(contract, "crd");
        return CreditsEndpoints.round(crd + interest(contract, crd, date));
    }

    private static double interest(JsonObject contract, double principal, LocalDate date) {
        LocalDate from = LocalDate.parse(CreditsEndpoints.detail(contract).get("previousPaymentDate").toString());
        long days = Math.max(0, ChronoUnit.DAYS.between(from, date));
        return CreditsEndpoints.round(principal * CreditsEndpoints.num(contract, "rate") / 100 / 365 * days);
    }

    /** A partial repayment of the amount on the date that lowers the installment (type "I"). */
    private static Map<String, Object> partial(JsonObject contract, LocalDate date, double amount) {
        double crd = CreditsEndpoints.num(contract, "crd");
        double rate = CreditsEndpoints.num(contract, "rate");
        LocalDate next = LocalDate.parse(CreditsEndpoints.detail(contract).get("nextPaymentDate").toString());
        LocalDate last = LocalDate.parse(CreditsEndpoints.detail(contract).get("lastDueDate").toString());
        int months = (int) Math.max(1, ChronoUnit.MONTHS.between(next, last) + 1);
        double interest = interest(contract, crd, date);
        double principalPart = Math.min(crd, Math.max(0, amount - interest));
        double before = CreditsEndpoints.annuity(crd, rate, months);
        double after = CreditsEndpoints.annuity(crd - principalPart, rate, months);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("perAmount", amount);
        d.put("perInterest", Math.min(interest, amount));
        d.put("totalPerAmount", CreditsEndpoints.round(principalPart));
        d.put("installmentBeforePER", before);
        d.put("installmentAfterPER", after);
        d.put("durationBeforePer", months);
        d.put("durationAfterPer", months);
        d.put("fccInRubAfterPER", CreditsEndpoints.round(after * months - (crd - principalPart)));
        d.put("fccAfterPER", rate);
        return d;
    }

    private static void keep(JsonObject contract, String type, double amount, LocalDate date, String perType) {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("amount", amount);
        p.addProperty("date", date.toString());
        p.addProperty("perType", perType);
        contract.add("pendingRepayment", p);
    }

    private static JsonObject message(String code, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("title", "Досрочное погашение");
        m.addProperty("type", "INFO");
        m.addProperty("content", content);
        return m;
    }

    /** The pending early repayment of the contract (PerFerData), null when there is none. */
    static Map<String, Object> perFerData(JsonObject contract) {
        if (!contract.has("pendingRepayment")) return null;
        JsonObject p = contract.getAsJsonObject("pendingRepayment");
        boolean fer = BankServer.str(p, "type").equals("fer");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("fer", fer);
        d.put("ferAmount", fer ? CreditsEndpoints.num(p, "amount") : 0.0);
        d.put("ferDate", fer ? BankServer.str(p, "date") : null);
        d.put("per", !fer);
        d.put("perAmount", fer ? 0.0 : CreditsEndpoints.num(p, "amount"));
        d.put("perDate", fer ? null : BankServer.str(p, "date"));
        d.put("perType", fer ? "" : BankServer.str(p, "perType"));
        return d;
    }

    /** The message that offers to cancel the pending repayment, if any. */
    static JsonArray messages(JsonObject contract) {
        JsonArray out = new JsonArray();
        if (!contract.has("pendingRepayment")) return out;
        JsonObject p = contract.getAsJsonObject("pendingRepayment");
        String type = BankServer.str(p, "type");
        out.add(message(type + "_cancel_confirm", "У вас оформлено " + (type.equals("fer") ? "полное" : "частичное")
                + " досрочное погашение на " + BankServer.str(p, "date") + ". Отменить его?"));
        return out;
    }
}
