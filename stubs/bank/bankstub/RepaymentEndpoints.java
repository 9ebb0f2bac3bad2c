/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): early repayment of a credit, in
 * full ("fer") or in part ("per"). The pending repayment is kept on the contract
 * (stubs/bank/data/contracts.json, "pendingRepayment") until it is cancelled.
 */
package bankstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

final class RepaymentEndpoints {

    private final BankServer bank;

    RepaymentEndpoints(BankServer bank) {
        this.bank = bank;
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
        JsonObject m = new JsonObject();
        m.addProperty("code", type + "_cancel_confirm");
        m.addProperty("title", "Досрочное погашение");
        m.addProperty("type", "INFO");
        m.addProperty("content", "У вас оформлено " + (type.equals("fer") ? "полное" : "частичное") + " досрочное погашение на "
                + BankServer.str(p, "date") + ". Отменить его?");
        out.add(m);
        return out;
    }
}
