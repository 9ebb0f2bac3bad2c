/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): the client's credits and cards,
 * kept in the client's "contracts" data (stubs/bank/data/contracts.json).
 */
package bankstub;

import java.util.Map;

final class CreditsEndpoints {

    private final BankServer bank;

    CreditsEndpoints(BankServer bank) {
        this.bank = bank;
        bank.route("GET contracts", (b, call) -> {
            Map<String, Object> answer = BankServer.ok();
            answer.put("contracts", BankServer.contracts(bank.client(call)));
            return answer;
        });
    }
}
