/*
 * STAND-IN for the bank's backend (the REST API behind app.api.ApiService), which cannot be had
 * here. A plain HTTP server on loopback with in-memory state that does the work of the sign-in
 * endpoints: clients known by contract number register a login and password, log in with them,
 * confirm by SMS codes (printed to this program's output, as the "SMS"), get access, refresh and
 * device tokens that expire and are refreshed, recover a login or a password, log in with Sber ID
 * and log out. Errors come back in the body that the app's ErrorHandler reads:
 * {"response":"error","error":{"code":"...","message":"..."}}.
 * Run on its own: see README ("Stand-ins").
 */
package bankstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BankServer {

    static final String PREFIX = "/api/public/";

    /** A client of the bank, known by contract number; login and password once registered. */
    static final class Client {
        String contractNumber;
        String phone;
        String name;
        String login;
        String password;
        boolean sberId;
        final List<String> devices = new ArrayList<>();
        /** The client's data by file of stubs/bank/data (contracts.json -> "contracts"), changed in place. */
        final JsonObject data = new JsonObject();
    }

    /** A pending SMS confirmation. */
    static final class Confirmation {
        final String kind;
        final Client client;
        final String code;
        final String deviceId;

        Confirmation(String kind, Client client, String code, String deviceId) {
            this.kind = kind;
            this.client = client;
            this.code = code;
            this.deviceId = deviceId;
        }
    }

    /** What a token stands for: the client, what it allows, and until when. */
    static final class Grant {
        final Client client;
        final String kind;
        final long expiresAt;

        Grant(Client client, String kind, long expiresAt) {
            this.client = client;
            this.kind = kind;
            this.expiresAt = expiresAt;
        }
    }

    interface Handler {
        Object handle(JsonObject body, Call call) throws BankError;
    }

    static final class BankError extends Exception {
        final int status;
        final String code;
        final List<String> errors;

        BankError(int status, String code, String message) {
            this(status, code, message, null);
        }

        BankError(int status, String code, String message, List<String> errors) {
            super(message);
            this.status = status;
            this.code = code;
            this.errors = errors;
        }
    }

    /** One request: its path parameters and the grant behind its bearer token, if any. */
    static final class Call {
        final HttpExchange exchange;
        final String token;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            String header = exchange.getRequestHeaders().getFirst("X-Authorization");
            this.token = header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        /** A path parameter of the route, e.g. {dossierNumber}. */
        String param(String name) {
            return params.getOrDefault(name, "");
        }

        /** A query parameter, "" when absent. */
        String query(String name) {
            return query.getOrDefault(name, "");
        }

        private static String decode(String s) {
            return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    final PrintStream out;
    private final Map<String, Client> clientsByContract = new ConcurrentHashMap<>();
    private final Map<String, Confirmation> confirmations = new ConcurrentHashMap<>();
    private final Map<String, Grant> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> sberSessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> patternRoutes = new LinkedHashMap<>();
    private final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    final HttpServer server;
    volatile long accessTokenSeconds = 300;
    private volatile com.sun.net.httpserver.Headers lastHeaders;
    private final Map<String, JsonObject> lastBodies = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger underWay = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastServedNanos = System.nanoTime();
    /** The bank's push server, on the same HTTP server under wcs/ and wcs-logs/. */
    public final PushServer push;

    public BankServer(int port, PrintStream out) throws IOException {
        this.out = out;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, this::serve);
        server.setExecutor(this::serving);
        routeSignIn();
        // Each area of the app routes its endpoints from a class of its own beside this one.
        new SettingsEndpoints(this);
        new CreditsEndpoints(this);
        new PropertiesEndpoints(this);
        new MessagesEndpoints(this);
        new CreditApplicationEndpoints(this);
        new RepaymentEndpoints(this);
        new DocumentsEndpoints(this);
        new TransfersEndpoints(this);
        new QrEndpoints(this);
        push = new PushServer(this, server, out, clientsByContract);
    }

    /**
     * Serves "METHOD path" with the handler; a path with {name} segments matches any segment there,
     * read back with Call.param. A route without braces wins over one with them.
     */
    void route(String key, Handler handler) {
        (key.contains("{") ? patternRoutes : routes).put(key, handler);
    }

    /** Serves a path of the bank's site (outside the API) on the same port, e.g. its PDF documents. */
    void site(String path, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** Runs each exchange (the bank's, the push server's, the site's) on the server's own thread, counting those under way. */
    private void serving(Runnable exchange) {
        underWay.incrementAndGet();
        try {
            exchange.run();
        } finally {
            lastServedNanos = System.nanoTime();
            underWay.decrementAndGet();
        }
    }

    /** Whether no call is under way and none has been answered for the last ms milliseconds. */
    public boolean quiet(long ms) {
        return underWay.get() == 0 && System.nanoTime() - lastServedNanos >= ms * 1_000_000L;
    }

    public void start() {
        server.start();
        out.println("[bank] stand-in listening on " + baseUrl());
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the app's base-URL setting (app.util.ApiConfig.setBaseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    /** Adds a client of the bank (its contract and the phone that gets its SMS codes). */
    public void addClient(String contractNumber, String phone, String name, boolean sberId) {
        Client c = new Client();
        c.contractNumber = contractNumber;
        c.phone = phone;
        c.name = name;
        c.sberId = sberId;
        clientsByContract.put(contractNumber, c);
    }

    /** Loads the clients of a JSON file: [{"contractNumber":..,"phone":..,"name":..,"sberId":..}]. */
    public void loadClients(Path file) throws IOException {
        for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            addClient(o.get("contractNumber").getAsString(), o.get("phone").getAsString(), o.get("name").getAsString(),
                    o.has("sberId") && o.get("sberId").getAsBoolean());
        }
        Path dir = file.resolveSibling("data");
        if (!Files.isDirectory(dir)) return;
        try (java.util.stream.Stream<Path> files = Files.list(dir)) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                String name = f.getFileName().toString();
                if (!name.endsWith(".json")) continue;
                JsonObject byContract = JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : byContract.entrySet()) {
                    Client c = clientsByContract.get(e.getKey());
                    if (c != null) c.data.add(name.substring(0, name.length() - 5), e.getValue().deepCopy());
                }
            }
        }
    }

    /** The SMS messages sent so far, oldest first. */
    public List<String> outbox() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }

    /** The calls served so far, oldest first, as "METHOD path -> status". */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** A header of the last call served, as the bank's services (its antifraud service) see it; null when absent. */
    public String lastHeader(String name) {
        com.sun.net.httpserver.Headers h = lastHeaders;
        return h == null ? null : h.getFirst(name);
    }

    /** The body of the last call of this method and path ("POST credit/applications"), as the bank got it; null if none. */
    public JsonObject lastBody(String call) {
        return lastBodies.get(call);
    }

    /** The code of the last SMS sent, as a user reads it off the phone. */
    public String lastSmsCode() {
        List<String> sent = outbox();
        String last = sent.get(sent.size() - 1);
        return last.substring(last.lastIndexOf(' ') + 1);
    }

    /** Ends every access token now, as time passing would: the next call gets HTTP 410. */
    public void expireAccessTokens() {
        tokens.replaceAll((t, g) -> g.kind.equals("access") ? new Grant(g.client, g.kind, 0) : g);
    }

    /** The antifraud service ends the sessions of a login: its calls get 403 with code 403010. */
    public void blockLogin(String login) {
        for (Client c : clientsByContract.values()) {
            if (login.equals(c.login)) {
                tokens.replaceAll((t, g) -> g.client == c ? new Grant(c, "blocked", Long.MAX_VALUE) : g);
            }
        }
    }

    // ---------------------------------------------------------------------------------------

    private void routeSignIn() {
        routes.put("POST auth/users/login", (b, call) -> {
            Client c = byLogin(str(b, "login"));
            if (c == null || !c.password.equals(str(b, "password"))) {
                throw new BankError(400, "400001", "Неверный логин или пароль");
            }
            String device = deviceId(b);
            if (c.devices.contains(device)) return authAnswer(c);
            return confirmationAnswer(sendCode("login", c, device));
        });
        routes.put("POST auth/users/login/confirm", (b, call) -> {
            Confirmation conf = confirm(b, "login");
            if (!conf.client.devices.contains(conf.deviceId)) conf.client.devices.add(conf.deviceId);
            return authAnswer(conf.client);
        });
        routes.put("POST auth/contracts/login", (b, call) -> {
            Client c = clientsByContract.get(str(b, "contractNumber"));
            if (c == null) throw new BankError(404, "404001", "Договор не найден");
            if (c.login != null) throw new BankError(400, "400020", "Вы уже зарегистрированы");
            return confirmationAnswer(sendCode("contract", c, null));
        });
        routes.put("POST auth/contracts/login/confirm", (b, call) -> {
            Confirmation conf = confirm(b, "contract");
            Map<String, Object> answer = ok();
            answer.put("auth", issueAuth(conf.client, "registration"));
            return answer;
        });
        routes.put("POST user-management/users/login/validate", (b, call) -> {
            grant(call, "registration");
            List<String> errors = loginErrors(str(b, "login"));
            if (!errors.isEmpty()) throw new BankError(400, "400014", "Логин не подходит", errors);
            return ok();
        });
        routes.put("POST user-management/users/password/validate", (b, call) -> {
            Grant g = grant(call, "registration", "recovery");
            List<String> errors = passwordErrors(str(b, "password"), g.client);
            if (!errors.isEmpty()) throw new BankError(400, "400011", "Пароль не подходит", errors);
            return ok();
        });
        routes.put("POST user-management/users/registration", (b, call) -> {
            Grant g = grant(call, "registration");
            String login = str(b, "login");
            String password = str(b, "password");
            List<String> errors = loginErrors(login);
            if (!errors.isEmpty()) throw new BankError(400, "400014", "Логин не подходит", errors);
            errors = passwordErrors(password, g.client);
            if (!errors.isEmpty()) throw new BankError(400, "400011", "Пароль не подходит", errors);
            g.client.login = login;
            g.client.password = password;
            return ok();
        });
        routes.put("POST auth/users/login/recovery", (b, call) -> {
            Client c = clientsByContract.get(str(b, "contractNumber"));
            if (c == null || c.login == null) throw new BankError(404, "404001", "Договор не найден");
            sms(c, "Ваш логин: " + c.login);
            return ok();
        });
        routes.put("POST auth/users/password/recovery", (b, call) -> {
            Client c = byLogin(str(b, "login"));
            if (c == null) throw new BankError(404, "404002", "Пользователь не найден");
            return confirmationAnswer(sendCode("recovery", c, null));
        });
        routes.put("POST auth/users/password/recovery/confirm", (b, call) -> {
            Confirmation conf = confirm(b, "recovery");
            Map<String, Object> answer = ok();
            answer.put("recoveryToken", newToken(conf.client, "recovery", 900));
            return answer;
        });
        routes.put("POST user-management/users/password/reset", (b, call) -> {
            Grant g = grant(call, "recovery");
            String password = str(b, "password");
            List<String> errors = passwordErrors(password, g.client);
            if (!errors.isEmpty()) throw new BankError(400, "400011", "Пароль не подходит", errors);
            g.client.password = password;
            tokens.remove(call.token);
            return ok();
        });
        routes.put("POST auth/tokens/refresh-token/refresh", (b, call) -> {
            Grant g = tokens.get(str(b, "token"));
            if (g == null || !g.kind.equals("device")) throw new BankError(410, "410002", "Сессия завершена");
            Map<String, Object> answer = ok();
            answer.put("auth", issueAuth(g.client, "access"));
            return answer;
        });
        routes.put("POST auth/tokens/device-token/refresh", (b, call) -> {
            Grant g = tokens.get(str(b, "token"));
            if (g == null || !g.kind.equals("refresh")) throw new BankError(410, "410002", "Сессия завершена");
            tokens.remove(str(b, "token"));
            Map<String, Object> answer = ok();
            answer.put("auth", issueAuth(g.client, "access"));
            return answer;
        });
        routes.put("POST user-management/users/logout", (b, call) -> {
            Grant g = grant(call, "access", "recovery");
            tokens.entrySet().removeIf(e -> e.getValue().client == g.client);
            return ok();
        });
        routes.put("GET auth/providers/sber/params", (b, call) -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            String session = UUID.randomUUID().toString();
            String state = hex(8);
            sberSessions.put(session, state);
            answer.put("loginSessionId", session);
            answer.put("clientId", "bank-stand-in");
            answer.put("scope", "openid name birthdate maindoc");
            answer.put("state", state);
            answer.put("nonce", hex(8));
            answer.put("redirectUri", "cetelembank://sberid");
            return answer;
        });
        routes.put("POST auth/providers/sber/login", (b, call) -> {
            String state = sberSessions.remove(str(b, "loginSessionId"));
            if (state == null || !state.equals(str(b, "state")) || str(b, "authCode").isEmpty()) {
                throw new BankError(400, "400030", "Не удалось войти через Сбер ID");
            }
            // The auth code is only checked for being non-empty and is never exchanged with Sber
            // ID, so the client signed in is whichever client flagged sberId this loop meets last,
            // not the person who actually authorised at Sber as with the real provider.
            Client c = null;
            for (Client x : clientsByContract.values()) if (x.sberId) c = x;
            if (c == null) throw new BankError(404, "404003", "Клиент Сбер ID не найден");
            return confirmationAnswer(sendCode("sber", c, deviceId(b)));
        });
        routes.put("POST auth/providers/sber/login/confirm", (b, call) -> {
            Confirmation conf = confirm(b, "sber");
            return authAnswer(conf.client);
        });
    }

    // ---------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        String key = ex.getRequestMethod() + " " + path;
        Object answer;
        int status = 200;
        try {
            Call call = new Call(ex);
            Handler h = routes.get(key);
            if (h == null) h = matchPattern(key, call);
            if (h == null) throw new BankError(404, "404000", "Нет такого метода: " + key);
            JsonObject body = readBody(ex);
            lastBodies.put(key, body);
            answer = h.handle(body, call);
        } catch (BankError e) {
            status = e.status;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", e.code);
            error.put("message", e.getMessage());
            if (e.errors != null) error.put("errors", e.errors);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("response", "error");
            body.put("error", error);
            answer = body;
        } catch (RuntimeException e) {
            status = 500;
            answer = Map.of("response", "error", "error", Map.of("code", "500000", "message", String.valueOf(e)));
        }
        out.println("[bank] " + key + " -> " + status);
        calls.add(key + " -> " + status);
        lastHeaders = ex.getRequestHeaders();
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Handler matchPattern(String key, Call call) {
        String[] got = key.split("[ /]");
        for (Map.Entry<String, Handler> r : patternRoutes.entrySet()) {
            String[] want = r.getKey().split("[ /]");
            if (want.length != got.length) continue;
            Map<String, String> params = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < want.length && match; i++) {
                if (want[i].startsWith("{")) params.put(want[i].substring(1, want[i].length() - 1), got[i]);
                else match = want[i].equals(got[i]);
            }
            if (match) {
                call.params.putAll(params);
                return r.getValue();
            }
        }
        return null;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (text.isBlank()) return new JsonObject();
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    static String str(JsonObject b, String name) {
        JsonElement e = b.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String deviceId(JsonObject b) {
        JsonElement d = b.get("deviceInfo");
        return d != null && d.isJsonObject() ? str(d.getAsJsonObject(), "id") : "";
    }

    private Client byLogin(String login) {
        for (Client c : clientsByContract.values()) if (login.equals(c.login)) return c;
        return null;
    }

    /** Checks the bearer token: 410 when it has expired or is unknown, 403 when antifraud ended it. */
    Grant grant(Call call, String... kinds) throws BankError {
        Grant g = call.token == null ? null : tokens.get(call.token);
        if (g == null) throw new BankError(410, "410001", "Токен недействителен");
        if (g.kind.equals("blocked")) throw new BankError(403, "403010", "Сессия прервана службой безопасности");
        if (System.currentTimeMillis() >= g.expiresAt) throw new BankError(410, "410001", "Токен истёк");
        for (String k : kinds) if (g.kind.equals(k)) return g;
        throw new BankError(401, "401001", "Нет доступа");
    }

    /** The client's contracts (stubs/bank/data/contracts.json), each also an account with its "balance". */
    static JsonArray contracts(Client c) {
        if (!c.data.has("contracts")) c.data.add("contracts", new JsonArray());
        return c.data.getAsJsonArray("contracts");
    }

    /** The client's contract of that dossier or legal contract number; 404 when it has none. */
    static JsonObject contract(Client c, String number) throws BankError {
        for (JsonElement e : contracts(c)) {
            JsonObject o = e.getAsJsonObject();
            if (number.equals(str(o, "dossierNumber")) || number.equals(str(o, "legalContractNumber"))) return o;
        }
        throw new BankError(404, "404100", "Договор не найден");
    }

    /** The signed-in client of a call (its access token). */
    Client client(Call call) throws BankError {
        return grant(call, "access").client;
    }

    /** Sends a fresh code to the client's phone; returns the id of the confirmation. */
    String sendCode(String kind, Client c, String deviceId) {
        String code = String.format("%04d", random.nextInt(10000));
        String id = UUID.randomUUID().toString();
        confirmations.put(id, new Confirmation(kind, c, code, deviceId));
        sms(c, "Код подтверждения: " + code);
        return id;
    }

    /**
     * Only adds the text to the outbox and prints it to this program's output, so nothing reaches
     * the client's phone as a real SMS from the bank would; tests read codes back through outbox()
     * or lastSmsCode().
     */
    void sms(Client c, String text) {
        String line = "SMS to " + c.phone + ": " + text;
        outbox.add(line);
        out.println("[bank] " + line);
    }

    Confirmation confirm(JsonObject b, String kind) throws BankError {
        Confirmation conf = confirmations.get(str(b, "confirmationId"));
        if (conf == null || !conf.kind.equals(kind)) throw new BankError(400, "400003", "Запросите код ещё раз");
        if (!conf.code.equals(str(b, "code"))) throw new BankError(400, "400002", "Неверный код");
        confirmations.remove(str(b, "confirmationId"));
        return conf;
    }

    Map<String, Object> confirmationAnswer(String id) {
        Map<String, Object> answer = ok();
        answer.put("confirmationId", id);
        return answer;
    }

    private Map<String, Object> authAnswer(Client c) {
        Map<String, Object> answer = ok();
        answer.put("auth", issueAuth(c, "access"));
        return answer;
    }

    private Map<String, Object> issueAuth(Client c, String accessKind) {
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("accessToken", Map.of("token", newToken(c, accessKind, accessTokenSeconds), "expiresIn", accessTokenSeconds));
        auth.put("refreshToken", Map.of("token", newToken(c, "refresh", 30L * 24 * 3600), "expiresIn", String.valueOf(30L * 24 * 3600)));
        auth.put("deviceToken", Map.of("token", newToken(c, "device", 365L * 24 * 3600), "expiresIn", String.valueOf(365L * 24 * 3600)));
        return auth;
    }

    private String newToken(Client c, String kind, long seconds) {
        String t = hex(16);
        tokens.put(t, new Grant(c, kind, System.currentTimeMillis() + seconds * 1000));
        return t;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("response", "ok");
        return m;
    }

    /** The bank's rules for a new login. */
    List<String> loginErrors(String login) {
        List<String> errors = new ArrayList<>();
        if (login.length() < 6 || login.length() > 30) errors.add("incorrect_length");
        if (byLogin(login) != null) errors.add("login_exist");
        if (!login.matches("[A-Za-z0-9._-]*")) errors.add("incorrect_symbols");
        return errors;
    }

    /** The bank's rules for a password. */
    List<String> passwordErrors(String password, Client client) {
        List<String> errors = new ArrayList<>();
        if (password.length() < 8 || password.length() > 30) errors.add("incorrect_length");
        if (client.login != null && password.equalsIgnoreCase(client.login)) errors.add("equals_to_login");
        if (client.password != null && password.equals(client.password)) errors.add("equals_to_old_one");
        if (!password.matches(".*[a-z].*") || !password.matches(".*[A-Z].*") || !password.matches(".*[0-9].*")) {
            errors.add("no_required_symbols");
        }
        if (password.matches(".*(.)\\1\\1.*")) errors.add("too_many_same_symbols_in_row");
        String lower = password.toLowerCase();
        for (String seq : new String[] {"123", "234", "345", "456", "567", "678", "789", "abc", "qwe", "asd"}) {
            if (lower.contains(seq)) {
                errors.add("contains_bad_sequences");
                break;
            }
        }
        if (!password.matches("[\\x21-\\x7e]*")) errors.add("incorrect_symbols");
        return errors;
    }

    /** Runs the stand-in on its own: [port] [clients.json]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BankServer bank = new BankServer(port, System.out);
        Path clients = Paths.get(args.length > 1 ? args[1] : "stubs/bank/clients.json");
        bank.loadClients(clients);
        bank.start();
        Thread.currentThread().join();
    }
}
