/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): the bank's properties, the same
 * for every client (stubs/bank/properties.json: name -> value), served by GET properties/{names}
 * (one name or several, comma-separated), and the web pages that their URLs name
 * (stubs/bank/pages, served on loopback under /pages/). A value starting with "/" is a page of
 * this stand-in and is answered as a full URL on its own address.
 */
package bankstub;

import bankstub.BankServer.BankError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PropertiesEndpoints {

    static final Path PROPERTIES = Paths.get("stubs/bank/properties.json");
    static final Path PAGES = Paths.get("stubs/bank/pages");

    private final BankServer bank;
    private final JsonObject properties;

    PropertiesEndpoints(BankServer bank) {
        this.bank = bank;
        try {
            properties = JsonParser.parseString(Files.readString(PROPERTIES)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        bank.route("GET properties/{property_names}", (b, call) -> {
            List<Map<String, String>> found = new ArrayList<>();
            for (String name : call.param("property_names").split(",")) {
                JsonElement value = properties.get(name);
                if (value == null) throw new BankError(404, "404200", "Нет такого параметра: " + name);
                found.add(Map.of("key", name, "value", url(value.getAsString())));
            }
            Map<String, Object> answer = BankServer.ok();
            answer.put("properties", found);
            return answer;
        });
        bank.server.createContext("/pages/", ex -> {
            Path file = PAGES.resolve(ex.getRequestURI().getPath().substring("/pages/".length())).normalize();
            boolean there = file.startsWith(PAGES) && Files.isRegularFile(file);
            byte[] bytes = there ? Files.readAllBytes(file) : "Not found".getBytes(StandardCharsets.UTF_8);
            bank.out.println("[bank] page " + ex.getRequestURI() + " -> " + (there ? 200 : 404));
            ex.getResponseHeaders().set("Content-Type", file.toString().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
            ex.sendResponseHeaders(there ? 200 : 404, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        });
    }

    /** A page of this stand-in ("/pages/...") as a URL on its address; other values as they are. */
    private String url(String value) {
        return value.startsWith("/") ? bank.baseUrl().substring(0, bank.baseUrl().length() - BankServer.PREFIX.length()) + value : value;
    }
}
