/*
 * STAND-IN for the bank's own push server (the WCS API of ru.elletra.push.sdk.api.ApiService and
 * its log upload), which cannot be had here. Served in memory by the bank stand-in's HTTP server
 * under wcs/ and wcs-logs/ (so it stands under the bank's base URL, where app.push.ServerConfig
 * looks for it). It checks the Basic credentials (the logs: the bank's session, as the app sends
 * them there) and each request's SHA256withRSA signature
 * against the public key that the subscriber sent with subscribe, keeps subscribers with their
 * device tokens, sends a message through the push service stand-in of a token (stubs/java:
 * Firebase, Huawei, Xiaomi) to the device it reaches, keeps each message's statuses, serves the
 * history, extra content and icons, and keeps the uploaded logs. The messages that a client of the
 * bank was sent earlier (stubs/bank/data/push.json) join the history of its first subscribed device.
 */
package bankstub;

import android.content.Context;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushServer {

    /** The Basic credentials that the app's ServerConfig was issued. */
    static final String LOGIN = "YOUR_SERVER_LOGIN";
    static final String PASSWORD = "YOUR_SERVER_PASSWORD";

    /** A device subscribed under its address ("device.client"), with its key and push tokens. */
    public static final class Subscriber {
        String address;
        String osType;
        String osVersion;
        String vendorInfo;
        PublicKey key;
        List<String> tokens = new ArrayList<>();
        final Map<String, String> attributes = new TreeMap<>();

        public List<String> tokens() {
            return tokens;
        }

        public Map<String, String> attributes() {
            return attributes;
        }
    }

    /** A message sent to an address, with its statuses as the device reported them. */
    public static final class Message {
        String id;
        String address;
        String title;
        String body;
        String content;
        JsonObject customData;
        String sentDate;
        byte[] icon;
        public final List<String> statuses = Collections.synchronizedList(new ArrayList<>());
    }

    /** An error answer: the HTTP status and the StatusResponse's errorCode. */
    static final class PushError extends Exception {
        final int status;

        PushError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final Gson gson = new Gson();
    private final PrintStream out;
    private final String prefix;
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Map<String, Subscriber> subscribers = new ConcurrentHashMap<>();
    private final List<Message> messages = Collections.synchronizedList(new ArrayList<>());
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final BankServer bank;
    private final HttpServer server;
    private final Map<String, BankServer.Client> clients;
    private volatile Context device;

    PushServer(BankServer bank, HttpServer server, PrintStream out, Map<String, BankServer.Client> clients) {
        this.bank = bank;
        this.server = server;
        this.clients = clients;
        this.out = out;
        this.prefix = BankServer.PREFIX + "wcs/";
        server.createContext(prefix, this::serve);
        server.createContext(BankServer.PREFIX + "wcs-logs/", this::serveLogs);
    }

    /** The device that the push services' stand-ins deliver to (here, the one that runs the app). */
    public void reach(Context device) {
        this.device = device;
    }

    public Subscriber subscriber(String address) {
        return subscribers.get(address);
    }

    /** The subscriber of a client id (the app subscribes "7" + phone), or null. */
    public Subscriber subscriberOf(String clientId) {
        for (Subscriber s : subscribers.values()) if (s.address.endsWith("." + clientId)) return s;
        return null;
    }

    public Message message(String id) {
        synchronized (messages) {
            for (Message m : messages) if (m.id.equals(id)) return m;
        }
        return null;
    }

    /** The calls served so far under wcs/, oldest first, as "METHOD path -> status". */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The uploaded log files, as "client device filename: text". */
    public List<String> logs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    /**
     * Sends a message to the client's subscribed device through its token of the cloud ("google",
     * "huawei", "xiaomi"); extra content and an icon (PNG) are optional. Returns the message id.
     */
    public String send(String clientId, String cloud, String title, String body, String content, byte[] icon) {
        Subscriber s = subscriberOf(clientId);
        if (s == null) throw new IllegalStateException("no subscriber for client " + clientId);
        String token = null;
        for (String t : s.tokens) if (t.startsWith(cloud + ":")) token = t.substring(cloud.length() + 1);
        if (token == null) throw new IllegalStateException(clientId + " has no " + cloud + " token");
        Message m = new Message();
        m.id = String.valueOf(ids.incrementAndGet());
        m.address = s.address;
        m.title = title;
        m.body = body;
        m.content = content;
        m.icon = icon;
        m.sentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        m.customData = new JsonObject();
        if (icon != null) m.customData.addProperty("icon-image-url", "http://127.0.0.1:" + server.getAddress().getPort() + prefix + "icon/" + m.id);
        messages.add(m);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("message_id", m.id);
        data.put("title", title);
        data.put("body", body);
        data.put("content_available", String.valueOf(content != null));
        data.put("custom_data", m.customData.toString());
        boolean delivered;
        if (cloud.equals("google")) {
            delivered = com.google.firebase.messaging.FirebaseMessaging.deliver(device, token, m.id, data);
        } else if (cloud.equals("huawei")) {
            delivered = com.huawei.hms.aaid.HmsInstanceId.deliver(device, token, m.id, data);
        } else {
            com.xiaomi.mipush.sdk.MiPushMessage mi = new com.xiaomi.mipush.sdk.MiPushMessage();
            mi.setMessageId(m.id);
            mi.setTitle(title);
            mi.setContent(body);
            mi.setPassThrough(1);
            mi.getExtra().putAll(data);
            delivered = com.xiaomi.mipush.sdk.MiPushClient.deliver(device, token, mi);
        }
        out.println("[push] message " + m.id + " to " + s.address + " via " + cloud + (delivered ? "" : ": token not registered"));
        return m.id;
    }

    // ---------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(prefix.length());
        String key = ex.getRequestMethod() + " " + path;
        Object answer;
        int status = 200;
        try {
            if (key.startsWith("GET icon/")) {
                icon(ex, path.substring("icon/".length()));
                return;
            }
            checkCredentials(ex);
            BankServer.Call call = new BankServer.Call(ex);
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject b = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            answer = handle(key, b, call);
        } catch (PushError e) {
            status = e.status;
            answer = statusResponse("error", String.valueOf(e.status), e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = statusResponse("error", "500", String.valueOf(e));
        }
        calls.add(key + " -> " + status);
        out.println("[push] " + key + " -> " + status + (status == 200 ? "" : " " + ((Map<?, ?>) answer).get("errorDescription")));
        send(ex, status, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private Object handle(String key, JsonObject b, BankServer.Call call) throws PushError {
        switch (key) {
            case "POST subscribe": {
                Subscriber s = new Subscriber();
                s.address = BankServer.str(b, "address");
                s.osType = BankServer.str(b, "osType");
                s.osVersion = BankServer.str(b, "osVersion");
                s.vendorInfo = BankServer.str(b, "vendorInfo");
                s.key = publicKey(BankServer.str(b, "pubKey"));
                for (JsonElement t : b.getAsJsonArray("tokens")) s.tokens.add(t.getAsString());
                if (s.address.isEmpty() || s.tokens.isEmpty()) throw new PushError(400, "address and a token are needed");
                subscribers.put(s.address, s);
                earlierMessages(s.address);
                return statusResponse("success", null, null);
            }
            case "DELETE unsubscribe": {
                List<String> tokens = new ArrayList<>();
                for (JsonElement t : b.getAsJsonArray("tokens")) tokens.add(t.getAsString());
                Subscriber s = signed(BankServer.str(b, "address"), BankServer.str(b, "signature"),
                        BankServer.str(b, "address") + String.join("|", tokens) + BankServer.str(b, "note"));
                s.tokens.removeAll(tokens);
                if (s.tokens.isEmpty()) subscribers.remove(s.address);
                return statusResponse("success", null, null);
            }
            case "POST subscriber/update": {
                StringBuilder attrs = new StringBuilder();
                Map<String, String> sorted = new TreeMap<>();
                if (b.has("attributes")) {
                    for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("attributes").entrySet()) {
                        sorted.put(e.getKey(), e.getValue().getAsString());
                    }
                }
                sorted.forEach((k, v) -> attrs.append(k).append(v));
                String address = BankServer.str(b, "address");
                String updateAddress = BankServer.str(b, "updateAddress");
                Subscriber s = signed(address, BankServer.str(b, "signature"), address + updateAddress + attrs);
                s.attributes.putAll(sorted);
                if (!updateAddress.isEmpty()) {
                    subscribers.remove(address);
                    s.address = updateAddress;
                    subscribers.put(updateAddress, s);
                }
                return statusResponse("success", null, null);
            }
            case "GET subscriber/get": {
                String address = call.query("address");
                // a device it no longer holds (unsubscribed): 400, which the SDK reads as "subscribe again"
                if (!subscribers.containsKey(address)) throw new PushError(400, "no subscriber " + address);
                Subscriber s = signed(address, call.query("signature"), address + call.query("requestAddress"));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("address", s.address);
                info.put("osType", s.osType);
                info.put("osVersion", s.osVersion);
                info.put("vendorInfo", s.vendorInfo);
                info.put("attributes", s.attributes);
                return List.of(info);
            }
            case "PUT notifications": {
                String address = BankServer.str(b, "address");
                String id = BankServer.str(b, "messageId");
                String status = BankServer.str(b, "status");
                signed(address, BankServer.str(b, "signature"), address + id + status + BankServer.str(b, "cloudType"));
                Message m = message(id);
                if (m == null || !m.address.equals(address)) throw new PushError(404, "no message " + id);
                if (!m.statuses.contains(status)) m.statuses.add(status);
                return statusResponse("success", null, null);
            }
            case "GET push/messages/history/get": {
                String address = call.query("address");
                StringBuilder signedText = new StringBuilder(address + call.query("requestAddress"));
                for (String p : new String[] {"minId", "maxId", "minDate", "maxDate", "count"}) {
                    if (call.query.containsKey(p)) signedText.append(p).append(call.query(p));
                }
                signed(address, call.query("signature"), signedText.toString());
                int count = call.query("count").isEmpty() ? 100 : Integer.parseInt(call.query("count"));
                List<Map<String, Object>> list = new ArrayList<>();
                synchronized (messages) {
                    for (int i = messages.size() - 1; i >= 0 && list.size() < count; i--) {
                        Message m = messages.get(i);
                        if (!m.address.equals(address)) continue;
                        Map<String, Object> h = new LinkedHashMap<>();
                        h.put("messageId", m.id);
                        h.put("title", m.title);
                        h.put("message", m.body);
                        h.put("content", m.content);
                        h.put("customData", m.customData);
                        h.put("sentDate", m.sentDate);
                        // the history hands the message to the device: delivered, unless read
                        h.put("status", m.statuses.contains("Read") ? "Read" : "Delivered");
                        list.add(h);
                    }
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("moreMessagesForSent", false);
                answer.put("messages", list);
                return answer;
            }
            case "GET content/download": {
                String address = call.query("address");
                String id = call.query("messageId");
                signed(address, call.query("signature"), address + id);
                Message m = message(id);
                if (m == null || !m.address.equals(address) || m.content == null) throw new PushError(404, "no content for " + id);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("contentType", "text/html");
                answer.put("content", m.content);
                return answer;
            }
            default:
                throw new PushError(404, "no such method: " + key);
        }
    }

    /** The messages of stubs/bank/data/push.json that the bank's client of the address was sent before. */
    private void earlierMessages(String address) {
        String clientId = address.substring(address.lastIndexOf('.') + 1);
        for (BankServer.Client c : clients.values()) {
            if (!clientId.equals("7" + SettingsEndpoints.phoneDigits(c)) || !c.data.has("push")) continue;
            JsonElement earlier = c.data.getAsJsonObject("push").remove("messages");
            if (earlier == null) continue;
            for (JsonElement e : earlier.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Message m = new Message();
                m.id = BankServer.str(o, "messageId");
                m.address = address;
                m.title = BankServer.str(o, "title");
                m.body = BankServer.str(o, "body");
                m.sentDate = BankServer.str(o, "sentDate");
                m.customData = new JsonObject();
                m.statuses.add("Delivered");
                messages.add(m);
            }
        }
    }

    /** Multipart upload of the SDK's logs (client, device, filename, logfile). */
    private void serveLogs(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            bank.client(new BankServer.Call(ex));
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> parts = new LinkedHashMap<>();
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0) continue;
                String partName = part.substring(name + 6, part.indexOf('"', name + 6));
                parts.put(partName, part.substring(head + 4, Math.max(head + 4, part.length() - 2)));
            }
            if (!parts.containsKey("client") || !parts.containsKey("device")) throw new PushError(400, "client and device are needed");
            logs.add(parts.get("client") + " " + parts.get("device") + " " + parts.get("filename") + ": " + parts.getOrDefault("logfile", ""));
            answer = statusResponse("success", null, null);
        } catch (PushError | BankServer.BankError e) {
            status = e instanceof PushError ? ((PushError) e).status : ((BankServer.BankError) e).status;
            answer = statusResponse("error", String.valueOf(status), e.getMessage());
        }
        out.println("[push] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
        send(ex, status, gson.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private void icon(HttpExchange ex, String id) throws IOException {
        Message m = message(id);
        if (m == null || m.icon == null) send(ex, 404, new byte[0], "image/png");
        else send(ex, 200, m.icon, "image/png");
    }

    private static void checkCredentials(HttpExchange ex) throws PushError {
        String expected = "Basic " + Base64.getEncoder().encodeToString((LOGIN + ":" + PASSWORD).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) throw new PushError(401, "wrong credentials");
    }

    /** The subscriber of the address, when the signature of the text is its key's. */
    private Subscriber signed(String address, String signature, String text) throws PushError {
        Subscriber s = subscribers.get(address);
        if (s == null) throw new PushError(404, "no subscriber " + address);
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(s.key);
            verifier.update(text.getBytes(StandardCharsets.UTF_8));
            if (verifier.verify(Base64.getDecoder().decode(signature))) return s;
        } catch (Exception e) {
            // an unreadable signature is refused like a wrong one
        }
        throw new PushError(401, "wrong signature");
    }

    private static PublicKey publicKey(String base64) throws PushError {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64)));
        } catch (Exception e) {
            throw new PushError(400, "pubKey is not an RSA public key");
        }
    }

    private static Map<String, Object> statusResponse(String status, String code, String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("errorCode", code);
        answer.put("errorDescription", description);
        return answer;
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
