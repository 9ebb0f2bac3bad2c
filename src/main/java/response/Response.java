package response;

/**
 * Advertising-id answer of the device-info SDK: the id text, which provider gave it and the
 * "limit ad tracking" flag.
 */
public class Response {
    public enum Type {
        NONE,
        GOOGLE,
        HUAWEI
    }

    private final String text;
    private final Type type;
    private final boolean flag;

    public Response(String text, Type type, boolean flag) {
        this.text = text;
        this.type = type;
        this.flag = flag;
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return type;
    }

    public boolean getFlag() {
        return flag;
    }
}
