/*
 * STAND-IN (part of the bank's backend stand-in, see BankServer): documents and references, kept
 * in the client's "documents" data (stubs/bank/data/documents.json). The client's personal data
 * for an upload; uploaded insurance and pledge documents, whose files are kept decoded and listed
 * by upload group afterwards; the kinds of reference the bank issues, the contracts each can be
 * ordered for, the orders (in preparation until the next working day, one at a time per kind and
 * contract) and the PDF of a ready order, made with Apache PDFBox; the next working day. The bank's
 * site is stood in for too, on the same port outside the API: GET /upload/{name}.pdf is the text of
 * stubs/bank/site/{name}.txt as a PDF (the user agreement that the More tab opens by its link).
 */
package bankstub;

import bankstub.BankServer.BankError;
import bankstub.BankServer.Client;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

/**
 * Registers its API routes, plus a site handler for paths under /upload/, on the BankServer from
 * the constructor. An upload checks every file's name, Base64 content and size, and the total
 * size, before anything is stored, so a rejected upload keeps nothing. The files map holds the
 * decoded bytes in memory, keyed by client contract, legal contract number, document type and file
 * name, while the client's document list records only names, dates and sizes. documents() builds
 * the personal data from the client's name and phone the first time it is needed. Order ids come
 * from one counter starting at 7001, shared by every client this instance serves. Whether an order
 * is ready is worked out again on each call by comparing today with its readyOn day, which counts
 * weekdays only. Reference PDFs and site PDFs both go through pdf(List), which writes up to 30
 * lines a page in the Liberation Sans font bundled with PDFBox and saves the file uncompressed.
 */
final class DocumentsEndpoints {

    private static final long MAX_FILE = 10L * 1024 * 1024;
    private static final long MAX_TOTAL = 20L * 1024 * 1024;
    private static final String EMAIL = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
    private static final String EXTENSIONS = "(?i).*\\.(jpg|jpeg|bmp|tiff|png|pdf|doc|docx)";

    private final BankServer bank;
    /** The files received, decoded, by client contract / legal contract number / document type / file name. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(7001);

    DocumentsEndpoints(BankServer bank) {
        this.bank = bank;
        bank.site("/upload/", DocumentsEndpoints::sitePdf);
        bank.route("GET contracts/{contract_number}/personal_data", (b, call) -> {
            Client c = bank.client(call);
            BankServer.contract(c, call.param("contract_number"));
            Map<String, Object> answer = BankServer.ok();
            answer.put("personalData", documents(c).get("personalData"));
            return answer;
        });
        bank.route("GET contracts/{contract_number}/documents", (b, call) -> {
            Client c = bank.client(call);
            String legal = BankServer.str(BankServer.contract(c, call.param("contract_number")), "legalContractNumber");
            String group = call.query("upload_type").replaceFirst("_UPLOAD$", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : list(c, "documents")) {
                JsonObject d = e.getAsJsonObject();
                if (legal.equals(BankServer.str(d, "contractNumber")) && BankServer.str(d, "documentType").startsWith(group)) found.add(d);
            }
            Map<String, Object> answer = BankServer.ok();
            answer.put("documents", found);
            return answer;
        });
        bank.route("POST contracts/{contract_number}/documents/upload", (b, call) -> upload(bank.client(call), call.param("contract_number"), b));
        bank.route("GET contracts/export", (b, call) -> {
            Map<String, Object> answer = BankServer.ok();
            answer.put("exportTypeList", list(bank.client(call), "exportTypes"));
            return answer;
        });
        bank.route("GET contracts/export/{export_type}", (b, call) -> {
            Client c = bank.client(call);
            Map<String, Object> answer = BankServer.ok();
            answer.put("accounts", accounts(c, exportType(c, call.param("export_type"))));
            return answer;
        });
        bank.route("POST contracts/export/order", (b, call) -> order(bank.client(call), b));
        bank.route("GET contracts/export/orders", (b, call) -> {
            Client c = bank.client(call);
            JsonArray shown = new JsonArray();
            for (JsonElement e : list(c, "orders")) shown.add(shown(c, e.getAsJsonObject()));
            Map<String, Object> answer = BankServer.ok();
            answer.put("list", shown);
            return answer;
        });
        bank.route("GET contracts/export/orders/{order_id}", (b, call) -> {
            Client c = bank.client(call);
            JsonObject order = null;
            for (JsonElement e : list(c, "orders")) {
                if (call.param("order_id").equals(BankServer.str(e.getAsJsonObject(), "orderId"))) order = e.getAsJsonObject();
            }
            if (order == null) throw new BankError(404, "404300", "Заказ не найден");
            if (!ready(order)) throw new BankError(400, "400302", "Справка ещё готовится");
            Map<String, Object> answer = BankServer.ok();
            answer.put("filename", "spravka-" + BankServer.str(order, "orderId") + ".pdf");
            answer.put("content", Map.of("base64", Base64.getEncoder().encodeToString(pdf(c, order))));
            return answer;
        });
        bank.route("GET properties/next-working-day", (b, call) -> {
            int gap = call.query("gap_size").isEmpty() ? 1 : Integer.parseInt(call.query("gap_size"));
            Map<String, Object> answer = BankServer.ok();
            answer.put("nextWorkingDay", workingDayAfter(LocalDate.now(), gap).toString());
            return answer;
        });
    }

    private Map<String, Object> upload(Client c, String number, JsonObject b) throws BankError {
        JsonObject contract = BankServer.contract(c, number);
        if (!contract.has("isActive") || !contract.get("isActive").getAsBoolean()) {
            throw new BankError(400, "400200", "Договор не действует, документы к нему не принимаются");
        }
        String email = BankServer.str(b, "email");
        if (!email.matches(EMAIL)) throw new BankError(400, "400201", "Укажите верный адрес электронной почты");
        JsonArray sent = b.has("documents") && b.get("documents").isJsonArray() ? b.getAsJsonArray("documents") : new JsonArray();
        if (sent.isEmpty()) throw new BankError(400, "400202", "Добавьте хотя бы один файл");
        String type = BankServer.str(b, "uploadType");
        String legal = BankServer.str(contract, "legalContractNumber");
        Map<String, byte[]> decoded = new java.util.LinkedHashMap<>();
        long total = 0;
        for (JsonElement e : sent) {
            String name = BankServer.str(e.getAsJsonObject(), "fileName");
            if (!name.matches(EXTENSIONS)) throw new BankError(400, "400203", "Такой тип файла не принимается: " + name);
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(BankServer.str(e.getAsJsonObject(), "base64"));
            } catch (IllegalArgumentException bad) {
                throw new BankError(400, "400204", "Файл повреждён: " + name);
            }
            if (bytes.length > MAX_FILE) throw new BankError(400, "400205", "Файл больше 10 МБ: " + name);
            total += bytes.length;
            decoded.put(name, bytes);
        }
        if (total > MAX_TOTAL) throw new BankError(400, "400206", "Файлы вместе больше 20 МБ");
        JsonObject document = null;
        for (JsonElement e : list(c, "documents")) {
            JsonObject d = e.getAsJsonObject();
            if (legal.equals(BankServer.str(d, "contractNumber")) && type.equals(BankServer.str(d, "documentType"))) document = d;
        }
        if (document == null) {
            document = new JsonObject();
            document.addProperty("contractNumber", legal);
            document.addProperty("documentType", type);
            document.add("files", new JsonArray());
            list(c, "documents").add(document);
        }
        document.addProperty("status", "ON_CHECK");
        for (Map.Entry<String, byte[]> f : decoded.entrySet()) {
            files.put(c.contractNumber + "/" + legal + "/" + type + "/" + f.getKey(), f.getValue());
            JsonObject file = new JsonObject();
            file.addProperty("fileName", f.getKey());
            file.addProperty("uploadDate", LocalDate.now().toString());
            file.addProperty("size", f.getValue().length);
            document.getAsJsonArray("files").add(file);
        }
        Map<String, Object> answer = BankServer.ok();
        answer.put("personMobilePhone", BankServer.str(documents(c).getAsJsonObject("personalData"), "mobilePhone"));
        return answer;
    }

    private Map<String, Object> order(Client c, JsonObject b) throws BankError {
        JsonObject type = exportType(c, BankServer.str(b, "telneViaInfoType"));
        JsonObject contract = BankServer.contract(c, BankServer.str(b, "contractNumber"));
        if (!accounts(c, type).stream().anyMatch(a -> a.get("dossierNumber").equals(BankServer.str(contract, "dossierNumber")))) {
            throw new BankError(400, "400301", "По этому договору такую справку заказать нельзя");
        }
        for (JsonElement e : list(c, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (BankServer.str(o, "type").equals(BankServer.str(type, "type"))
                    && BankServer.str(o, "dossierNumber").equals(BankServer.str(contract, "dossierNumber")) && !ready(o)) {
                throw new BankError(400, "400300", "Такая справка уже заказана и готовится");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderId", String.valueOf(nextOrder.getAndIncrement()));
        o.addProperty("type", BankServer.str(type, "type"));
        o.addProperty("dossierNumber", BankServer.str(contract, "dossierNumber"));
        o.addProperty("orderedOn", LocalDate.now().toString());
        o.addProperty("readyOn", workingDayAfter(LocalDate.now(), 1).toString());
        list(c, "orders").add(o);
        return BankServer.ok();
    }

    /** An order as the app reads it: ready on its day, kept for 30 days after. */
    private JsonObject shown(Client c, JsonObject o) throws BankError {
        JsonObject shown = new JsonObject();
        shown.addProperty("orderId", BankServer.str(o, "orderId"));
        shown.addProperty("actualOnDate", ready(o) ? BankServer.str(o, "readyOn") : null);
        shown.addProperty("storedUntilDate", LocalDate.parse(BankServer.str(o, "readyOn")).plusDays(30).toString());
        shown.addProperty("status", ready(o) ? "Готова" : "Готовится");
        shown.add("exportType", exportType(c, BankServer.str(o, "type")));
        return shown;
    }

    private static boolean ready(JsonObject order) {
        return !LocalDate.now().isBefore(LocalDate.parse(BankServer.str(order, "readyOn")));
    }

    static LocalDate workingDayAfter(LocalDate day, int gap) {
        for (int left = gap; left > 0; ) {
            day = day.plusDays(1);
            if (day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY) left--;
        }
        return day;
    }

    /** The contracts a kind of reference can be ordered for, as accounts. */
    private static java.util.List<Map<String, Object>> accounts(Client c, JsonObject type) {
        boolean active = !type.has("activeContracts") || type.get("activeContracts").getAsBoolean();
        java.util.List<Map<String, Object>> accounts = new java.util.ArrayList<>();
        for (JsonElement e : BankServer.contracts(c)) {
            JsonObject k = e.getAsJsonObject();
            if ((k.has("isActive") && k.get("isActive").getAsBoolean()) != active) continue;
            Map<String, Object> a = new java.util.LinkedHashMap<>();
            a.put("dossierNumber", BankServer.str(k, "dossierNumber"));
            a.put("legalContractNumber", BankServer.str(k, "legalContractNumber"));
            a.put("signedDate", BankServer.str(k, "signedDate"));
            a.put("amount", k.get("creditAmount").getAsDouble());
            a.put("contractName", BankServer.str(k, "contractName"));
            a.put("contractType", k.get("contractType").getAsInt());
            a.put("accountNumber", BankServer.str(k, "accountNumber"));
            accounts.add(a);
        }
        return accounts;
    }

    private static JsonObject exportType(Client c, String type) throws BankError {
        for (JsonElement e : list(c, "exportTypes")) {
            if (type.equals(BankServer.str(e.getAsJsonObject(), "type"))) return e.getAsJsonObject();
        }
        throw new BankError(404, "404301", "Нет такой справки: " + type);
    }

    /** The PDF of a ready order: what it certifies, for whom, on which contract, on its day. */
    private static byte[] pdf(Client c, JsonObject order) throws BankError {
        JsonObject type = exportType(c, BankServer.str(order, "type"));
        JsonObject contract = BankServer.contract(c, BankServer.str(order, "dossierNumber"));
        JsonObject person = documents(c).getAsJsonObject("personalData");
        String[] lines = {
            BankServer.str(type, "exportName"),
            "№ " + BankServer.str(order, "orderId") + " от " + BankServer.str(order, "readyOn"),
            "",
            "Клиент: " + BankServer.str(person, "lastName") + " " + BankServer.str(person, "firstName") + " " + BankServer.str(person, "middleName"),
            "Договор: " + BankServer.str(contract, "legalContractNumber") + " (" + BankServer.str(contract, "contractName") + ")",
            "Заключён: " + BankServer.str(contract, "signedDate") + ", сумма " + BankServer.str(contract, "creditAmount") + " руб.",
            "Остаток задолженности: " + BankServer.str(contract, "crd") + " руб.",
            "Счёт: " + BankServer.str(contract, "accountNumber"),
            "",
            BankServer.str(type, "description"),
        };
        try {
            return pdf(java.util.Arrays.asList(lines));
        } catch (IOException e) {
            throw new BankError(500, "500300", "Не удалось сделать PDF: " + e.getMessage());
        }
    }

    /** A PDF of the lines, 30 to a page (a font with Cyrillic letters: the one PDFBox carries). */
    static byte[] pdf(java.util.List<String> lines) throws IOException {
        try (PDDocument doc = new PDDocument();
             InputStream ttf = PDDocument.class.getResourceAsStream("/org/apache/pdfbox/resources/ttf/LiberationSans-Regular.ttf")) {
            PDFont font = PDType0Font.load(doc, ttf);
            for (int first = 0; first < Math.max(1, lines.size()); first += 30) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    text.beginText();
                    text.setFont(font, 12);
                    text.setLeading(22);
                    text.newLineAtOffset(60, 720);
                    for (String line : lines.subList(first, Math.min(lines.size(), first + 30))) {
                        text.showText(line);
                        text.newLine();
                    }
                    text.endText();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out, CompressParameters.NO_COMPRESSION);
            return out.toByteArray();
        }
    }

    /** GET /upload/{name}.pdf of the bank's site: the text of stubs/bank/site/{name}.txt as a PDF. */
    private static void sitePdf(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/upload/".length()).replaceFirst("\\.pdf$", "");
        Path text = Paths.get("stubs/bank/site", name + ".txt");
        int status = 404;
        byte[] body = new byte[0];
        if (ex.getRequestMethod().equals("GET") && name.matches("[A-Za-z0-9._-]+") && Files.isRegularFile(text)) {
            java.util.List<String> lines = new java.util.ArrayList<>();
            for (String paragraph : Files.readAllLines(text, StandardCharsets.UTF_8)) {
                String rest = paragraph;
                while (rest.length() > 80) {
                    int cut = rest.lastIndexOf(' ', 80);
                    lines.add(rest.substring(0, cut > 0 ? cut : 80));
                    rest = rest.substring(cut > 0 ? cut + 1 : 80);
                }
                lines.add(rest);
            }
            body = pdf(lines);
            status = 200;
            ex.getResponseHeaders().set("Content-Type", "application/pdf");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (java.io.OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static JsonObject documents(Client c) {
        if (!c.data.has("documents")) {
            JsonObject d = new JsonObject();
            JsonObject person = new JsonObject();
            String[] name = c.name.split(" ");
            person.addProperty("firstName", name[0]);
            person.addProperty("lastName", name.length > 1 ? name[1] : "");
            person.addProperty("middleName", "");
            person.addProperty("mobilePhone", SettingsEndpoints.phoneDigits(c));
            person.addProperty("confirmedEmail", "");
            d.add("personalData", person);
            c.data.add("documents", d);
        }
        return c.data.getAsJsonObject("documents");
    }

    private static JsonArray list(Client c, String name) {
        JsonObject d = documents(c);
        if (!d.has(name)) d.add(name, new JsonArray());
        return d.getAsJsonArray(name);
    }
}
