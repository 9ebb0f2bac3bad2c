package model;

/**
 * One push token in the resubscribe check: its preference name, the token just obtained (value)
 * and the one stored from the last successful subscribe (previous).
 */
public class TokenChange {
    public final String name;
    public final String value;
    public final String previous;

    public TokenChange(String name, String value, String previous) {
        this.name = name;
        this.value = value;
        this.previous = previous;
    }
}
