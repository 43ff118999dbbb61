// Stand-in for the shopping-centre server: serves every request the app's webservices make, with the JDK's built-in
// HTTP server and Gson. Everything is kept in memory; each PIN it "sends" is printed on stdout (the stand-in for SMS).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * The shopping-centre server stand-in. Start it with {@link #start(int)}. It listens on the loopback address only.
 */
public final class StubServer {
    private static final String TERMS = "MOBILE_LOYALTY_TERMS";
    private static final String PRIVACY = "MOBILE_LOYALTY_PRIVACY";
    private static final String TERMS_AND_PRIVACY = "MOBILE_LOYALTY_TERMS_AND_PRIVACY";
    private static final long HOUR_MS = 60L * 60L * 1000L;
    private static final int PIN_REQUESTS_PER_HOUR = 3;
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{7,15}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /** Profile fields a client may set (sign-up and user/update); the rest of the User JSON is the server's. */
    private static final List<String> PROFILE_FIELDS = List.of("firstName", "lastName", "emailAddress", "phoneNumber",
            "dateOfBirth", "postalCode", "gender", "smsSendingAccepted", "emailSendingAccepted", "ageLimitAccepted");
    private static final List<String> BOOLEAN_FIELDS = List.of("smsSendingAccepted", "emailSendingAccepted", "ageLimitAccepted");
    private static final String[] STORE = {"id", "name", "fieldOfBusinessId"};
    private static final String[] STORE_LOCATION = {"floorIndex", "mapVisiblity", "visible", "x", "y"};
    private static final String[] SERVICE_LOCATION = {"id", "serviceType", "floorIndex", "x", "y"};
    private static final String[] OPENING_HOUR = {"date", "opens", "closes"};

    /** A failed request: HTTP status and the plain-text message of the contract. */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Account {
        final String communityId;
        final JsonObject profile = new JsonObject();
        boolean personnel;
        String storeName;
        boolean forbidden;
        /** The new phone number a change code was last sent to. */
        String pendingPhone;
        /** Approved document id → approval time. */
        final Map<Long, String> approvals = new LinkedHashMap<>();

        Account(String communityId) {
            this.communityId = communityId;
        }

        String phone() {
            return text(profile, "phoneNumber");
        }

        String email() {
            return text(profile, "emailAddress");
        }
    }

    private static final class Document {
        final long id;
        final String type;
        final String title;

        Document(long id, String type, String title) {
            this.id = id;
            this.type = type;
            this.title = title;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> pins = new HashMap<>();
    private final Map<String, List<Long>> pinRequests = new HashMap<>();
    private final Map<Long, Document> documents = new LinkedHashMap<>();
    private final List<Long> currentDocuments = new ArrayList<>();
    private final Map<String, byte[]> maps = new HashMap<>();
    private final Map<Long, JsonObject> stores = new LinkedHashMap<>();
    /** Store id → its exceptional opening hours. */
    private final Map<Long, JsonArray> openingHours = new HashMap<>();
    /** Store id → its personnel benefit. */
    private final Map<Long, String> benefits = new LinkedHashMap<>();
    private final JsonArray serviceLocations = new JsonArray();
    private int nextCommunityId = 100001;
    private HttpServer server;

    private StubServer() {
        seed();
    }

    /** Starts a server on 127.0.0.1 at this port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", stub::handle);
        http.start();
        stub.server = http;
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last PIN "sent" to this phone number or email address, or null. */
    public synchronized String lastPin(String phoneOrEmail) {
        return pins.get(key(phoneOrEmail));
    }

    /**
     * Publishes a new current loyalty document. It replaces the current document of the same kind
     * (a combined terms-and-privacy document replaces both separate ones and the other way round),
     * so every user has to approve it.
     */
    public synchronized void publishDocument(long id, String type, String title) {
        currentDocuments.removeIf(current -> {
            String old = documents.get(current).type;
            return old.equals(type) || TERMS_AND_PRIVACY.equals(type) || TERMS_AND_PRIVACY.equals(old);
        });
        documents.put(id, new Document(id, type, title));
        currentDocuments.remove(id);
        currentDocuments.add(id);
    }

    public synchronized void setPersonnel(String phone, boolean personnel) {
        Account account = byPhone(phone);
        if (account != null) {
            account.personnel = personnel;
        }
    }

    /** Makes login PIN requests for this phone number fail with 403 "Forbidden". */
    public synchronized void setForbidden(String phone, boolean forbidden) {
        Account account = byPhone(phone);
        if (account != null) {
            account.forbidden = forbidden;
        }
    }

    /** Changes a profile field of the user with this phone number, as an edit made on another device. */
    public synchronized void setProfile(String phone, String field, String value) {
        Account account = byPhone(phone);
        if (account != null) {
            account.profile.addProperty(field, value);
        }
    }

    /** Ends every session: all issued tokens then give 401 "Session expired". */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** Removes the user; its tokens then give 404 "User not found". */
    public synchronized void deleteUser(String phone) {
        Account account = byPhone(phone);
        if (account != null) {
            accounts.remove(account.communityId);
        }
    }

    /** The user with this phone number as its User JSON (without token), or null. */
    public synchronized Map<String, Object> user(String phone) {
        Account account = byPhone(phone);
        if (account == null) {
            return null;
        }
        return gson.fromJson(userJson(account, null), new TypeToken<Map<String, Object>>() { }.getType());
    }

    // ---------------------------------------------------------------------------------- seed data

    private void seed() {
        publishDocument(1, TERMS, "Terms of service");
        publishDocument(2, PRIVACY, "Privacy policy");
        Account anna = newAccount("Anna", "Asiakas", "+358401111111", "anna@example.com", "1985-04-12", "00100", "female");
        Account pekka = newAccount("Pekka", "Henkilo", "+358402222222", "pekka@example.com", "1979-11-02", "00200", "male");
        pekka.personnel = true;
        pekka.storeName = "Kahvila Aroma";
        for (Account account : List.of(anna, pekka)) {
            account.profile.addProperty("smsSendingAccepted", true);
            account.profile.addProperty("emailSendingAccepted", false);
            account.profile.addProperty("ageLimitAccepted", true);
            approve(account, currentDocuments);
        }
        maps.put("floor0.png", solidPng(new Color(0xDDE6F0)));
        maps.put("floor1.png", solidPng(new Color(0xE3F0DD)));
        // id, name, fieldOfBusinessId, then for each place on the floor maps: floorIndex, mapVisiblity, visible, x, y
        Object[][] storeRows = {
            {1L, "Kahvila Aroma", 1, 0, 1, true, 200, 150},
            {2L, "Kirjakauppa Sivu", 2, 0, 2, true, 520, 300},
            {3L, "Urheilu Areena", 3, 1, 1, true, 300, 400},
            {4L, "Pikaruoka Nopsa", 1, 0, 4, true, 650, 480, 1, 4, true, 650, 480},
            {5L, "Huoltotila", 3, 1, 0, false, 80, 80},
            {6L, "Apteekki Terveys", 3, 0, 3, true, 120, 420},
        };
        for (Object[] row : storeRows) {
            JsonObject store = json(STORE, row);
            JsonArray locations = new JsonArray();
            for (int i = STORE.length; i < row.length; i += STORE_LOCATION.length) {
                locations.add(json(STORE_LOCATION, Arrays.copyOfRange(row, i, i + STORE_LOCATION.length)));
            }
            store.add("storeLocations", locations);
            stores.put((Long) row[0], store);
        }
        LocalDate today = LocalDate.now();
        JsonArray hours = new JsonArray();
        hours.add(json(OPENING_HOUR, today.plusDays(7).toString(), "10:00", "16:00"));
        hours.add(json(OPENING_HOUR, today.plusDays(14).toString(), "12:00", "18:00"));
        openingHours.put(1L, hours);
        openingHours.put(2L, hours);
        benefits.put(1L, "Coffee and pastry -20 % for personnel");
        benefits.put(2L, "-15 % on all books");
        benefits.put(3L, "-10 % on sports shoes");
        benefits.put(4L, "Free drink with every meal");
        serviceLocations.add(json(SERVICE_LOCATION, "1", 6, "0", 400, 80));
        serviceLocations.add(json(SERVICE_LOCATION, "2", 7, "0", 720, 120));
        serviceLocations.add(json(SERVICE_LOCATION, "3", 7, "1", 720, 120));
        serviceLocations.add(json(SERVICE_LOCATION, "4", 8, "1", 120, 500));
        serviceLocations.add(json(SERVICE_LOCATION, "5", 5, "-1", 0, 0));
    }

    /** The JSON object with names[i] = values[i]. */
    private JsonObject json(String[] names, Object... values) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            object.add(names[i], gson.toJsonTree(values[i]));
        }
        return object;
    }

    private Account newAccount(String first, String last, String phone, String email, String birth, String postal, String gender) {
        Account account = new Account(String.valueOf(nextCommunityId++));
        account.profile.addProperty("firstName", first);
        account.profile.addProperty("lastName", last);
        account.profile.addProperty("emailAddress", email);
        account.profile.addProperty("phoneNumber", phone);
        account.profile.addProperty("dateOfBirth", birth);
        account.profile.addProperty("postalCode", postal);
        account.profile.addProperty("gender", gender);
        accounts.put(account.communityId, account);
        return account;
    }

    private static byte[] solidPng(Color color) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private String benefitsXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<benefits>\n");
        for (Map.Entry<Long, String> benefit : benefits.entrySet()) {
            JsonObject store = stores.get(benefit.getKey());
            xml.append("  <benefit>\n    <store><id>").append(benefit.getKey()).append("</id><name>").append(escape(text(store, "name")))
                    .append("</name><fieldOfBusinessId>").append(text(store, "fieldOfBusinessId")).append("</fieldOfBusinessId></store>\n")
                    .append("    <content>").append(escape(benefit.getValue())).append("</content>\n  </benefit>\n");
        }
        return xml.append("</benefits>\n").toString();
    }

    private static String newsXml() {
        LocalDate today = LocalDate.now();
        String[][] news = {
            {"Staff meeting on Monday", "The monthly staff meeting is held in the second-floor meeting room at 8:30.",
                today.minusDays(1).toString()},
            {"New parking rules", "From next month personnel park on the P3 level.", today.minusDays(5).toString()},
            {"Summer opening hours", "The centre is open 10-18 on Sundays during the summer.", today.minusDays(12).toString()},
        };
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<intranetNews>\n");
        for (String[] item : news) {
            xml.append("  <intranetNewsItem><title>").append(escape(item[0])).append("</title><text>").append(escape(item[1]))
                    .append("</text><date>").append(item[2]).append("</date></intranetNewsItem>\n");
        }
        return xml.append("</intranetNews>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------------------------ routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Object result;
            synchronized (this) {
                result = "GET".equals(method) ? get(path, query) : post(method, path, body(exchange));
            }
            if (result instanceof byte[]) {
                send(exchange, 200, "image/png", (byte[]) result);
            } else if (result instanceof String) {
                String text = (String) result;
                String type = text.startsWith("<?xml") ? "application/xml" : text.startsWith("<!DOCTYPE") ? "text/html" : "text/plain";
                send(exchange, 200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            send(exchange, e.status, "text/plain; charset=utf-8", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", "Internal error".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object get(String path, Map<String, String> query) throws ApiError {
        String[] parts = path.split("/");
        switch (path) {
            case "servicelocations": {
                JsonObject result = new JsonObject();
                result.add("serviceLocations", serviceLocations);
                return result;
            }
            case "stores": {
                JsonArray list = new JsonArray();
                stores.values().forEach(list::add);
                JsonObject result = new JsonObject();
                result.add("stores", list);
                return result;
            }
            case "documents": {
                JsonArray list = new JsonArray();
                for (Long id : currentDocuments) {
                    list.add(documentJson(documents.get(id), null));
                }
                return list;
            }
            case "user": {
                Account account = authorize(query);
                requireApprovedDocuments(account);
                return userJson(account, query.get("userToken"));
            }
            case "user/documents": {
                Account account = authorize(query);
                JsonArray items = new JsonArray();
                for (Long id : currentDocuments) {
                    items.add(documentJson(documents.get(id), account.approvals.get(id)));
                }
                JsonObject result = new JsonObject();
                result.add("items", items);
                return result;
            }
            case "legacy/intranet-news":
                requirePersonnel(requireApprovedDocuments(authorize(query)));
                return newsXml();
            case "legacy/personnelbenefits":
                requirePersonnel(requireApprovedDocuments(authorize(query)));
                return benefitsXml();
            default:
                break;
        }
        if (parts.length == 2 && "maps".equals(parts[0]) && maps.containsKey(parts[1])) {
            return maps.get(parts[1]);
        }
        if (parts.length == 3 && "stores".equals(parts[0]) && "exceptional-opening-hours".equals(parts[2])) {
            long id = parseLong(parts[1]);
            if (!stores.containsKey(id)) {
                throw new ApiError(404, "Not found");
            }
            return openingHours.getOrDefault(id, new JsonArray());
        }
        if (parts.length == 2 && "documents".equals(parts[0]) && parts[1].endsWith(".html")) {
            Document document = documents.get(parseLong(parts[1].substring(0, parts[1].length() - ".html".length())));
            if (document == null) {
                throw new ApiError(404, "Not found");
            }
            return "<!DOCTYPE html><html><body><h1>" + escape(document.title) + "</h1><p>Document " + document.id
                    + " (" + document.type + ") of the shopping centre.</p></body></html>";
        }
        throw new ApiError(404, "Not found");
    }

    private Object post(String method, String path, JsonObject body) throws ApiError {
        if (!"POST".equals(method)) {
            throw new ApiError(405, "Method not allowed");
        }
        switch (path) {
            case "user/login/request-pin": {
                String phone = normalizePhone(text(body, "phoneNumber"));
                Account account = byPhone(phone);
                if (account == null) {
                    throw new ApiError(400, "No account found for this phone number");
                }
                if (account.forbidden) {
                    throw new ApiError(403, "Forbidden");
                }
                sendPin(phone);
                return "OK";
            }
            case "user/login/validate": {
                String phone = normalizePhone(text(body, "phoneNumber"));
                Account account = byPhone(phone);
                checkPin(account, phone, text(body, "code"));
                JsonObject result = new JsonObject();
                result.add("user", userJson(account, issueToken(account)));
                result.addProperty("statusCode", 200);
                return result;
            }
            case "user/registration/request-pin": {
                Account account = byEmail(text(body, "emailAddress"));
                if (account == null) {
                    throw new ApiError(404, "User not found");
                }
                sendPin(account.email());
                return "OK";
            }
            case "user/registration/validate": {
                Account account = byEmail(text(body, "emailAddress"));
                String phone = text(body, "phoneNumber");
                if (account != null && phone != null && !normalizePhone(phone).equals(account.phone())) {
                    throw new ApiError(400, "Verification failed");
                }
                checkPin(account, account == null ? null : account.email(), text(body, "pin"));
                return userJson(account, issueToken(account));
            }
            case "user/update": {
                Account account = requireApprovedDocuments(authorize(body));
                String phone = text(body, "phoneNumber");
                validateContact(account, text(body, "emailAddress"), phone, false, false);
                for (String field : PROFILE_FIELDS) {
                    if (body.has(field)) {
                        account.profile.add(field, body.get(field));
                    }
                }
                if (phone != null) {
                    account.profile.addProperty("phoneNumber", normalizePhone(phone));
                }
                return userJson(account, text(body, "userToken"));
            }
            case "user/login-success":
                requireApprovedDocuments(authorize(body));
                return "OK";
            case "user/documents/approve": {
                Account account = authorize(body);
                approve(account, ids(body.get("ids")));
                return "OK";
            }
            case "community/check":
                validateContact(null, text(body, "emailAddress"), text(body, "phoneNumber"), true, true);
                return "OK";
            case "community/signup":
                return signUp(body);
            case "community/phone/request-code": {
                Account account = authorize(body);
                String newPhone = normalizePhone(text(body, "newPhone"));
                validateContact(account, null, newPhone, false, true);
                sendPin(newPhone);
                account.pendingPhone = newPhone;
                return "OK";
            }
            case "community/phone/verify": {
                // The code is the one sent to the pending new number; the body names the current one.
                Account account = authorize(body);
                String phone = account.pendingPhone;
                checkPin(account, phone, text(body, "code"));
                validateContact(account, null, phone, false, true);
                account.pendingPhone = null;
                account.profile.addProperty("phoneNumber", phone);
                return "OK";
            }
            default:
                throw new ApiError(404, "Not found");
        }
    }

    // ---------------------------------------------------------------------------------- behaviour

    /** Sign-up: the body maps User JSON names to lists of strings (the app's user mapper output). */
    private JsonObject signUp(JsonObject body) throws ApiError {
        validateContact(null, text(body, "emailAddress"), text(body, "phoneNumber"), true, true);
        Account account = new Account(String.valueOf(nextCommunityId++));
        for (String field : PROFILE_FIELDS) {
            String value = text(body, field);
            if (value != null) {
                if (BOOLEAN_FIELDS.contains(field)) {
                    account.profile.addProperty(field, Boolean.parseBoolean(value));
                } else {
                    account.profile.addProperty(field, value);
                }
            }
        }
        account.profile.addProperty("phoneNumber", normalizePhone(text(body, "phoneNumber")));
        accounts.put(account.communityId, account);
        List<Long> approved = ids(body.get("consentDocumentsAccepted"));
        boolean terms = Boolean.parseBoolean(text(body, "termsOfServiceAccepted"));
        boolean privacy = Boolean.parseBoolean(text(body, "privacyPolicyAccepted"));
        for (Long id : currentDocuments) {
            String type = documents.get(id).type;
            if ((terms && TERMS.equals(type)) || (privacy && PRIVACY.equals(type)) || (terms && privacy && TERMS_AND_PRIVACY.equals(type))) {
                approved.add(id);
            }
        }
        approve(account, approved);
        try {
            sendPin(account.email());
        } catch (ApiError tooMany) {
            // The account is made either way; the user can ask for the PIN again later.
        }
        return userJson(account, null);
    }

    /**
     * Checks the email and phone for form and for use by an account other than self. A missing
     * (null) value is invalid when required and not checked otherwise.
     */
    private void validateContact(Account self, String email, String phone, boolean emailRequired, boolean phoneRequired)
            throws ApiError {
        List<String> invalid = new ArrayList<>();
        if (phone == null ? phoneRequired : !PHONE.matcher(normalizePhone(phone)).matches()) {
            invalid.add("Phone number is invalid");
        }
        if (email == null ? emailRequired : !EMAIL.matcher(email.trim()).matches()) {
            invalid.add("Email is invalid");
        }
        if (!invalid.isEmpty()) {
            throw new ApiError(400, String.join("\n", invalid));
        }
        List<String> used = new ArrayList<>();
        Account phoneOwner = phone == null ? null : byPhone(phone);
        if (phoneOwner != null && phoneOwner != self) {
            used.add("Phone number already in use");
        }
        Account emailOwner = email == null ? null : byEmail(email);
        if (emailOwner != null && emailOwner != self) {
            used.add("Email already in use");
        }
        if (!used.isEmpty()) {
            throw new ApiError(409, String.join("\n", used));
        }
    }

    /** "Sends" a new PIN to the phone number or email address, at most 3 times an hour each. */
    private void sendPin(String to) throws ApiError {
        String key = key(to);
        long now = System.currentTimeMillis();
        List<Long> times = pinRequests.computeIfAbsent(key, k -> new ArrayList<>());
        times.removeIf(time -> now - time > HOUR_MS);
        if (times.size() >= PIN_REQUESTS_PER_HOUR) {
            throw new ApiError(400, "Too many requests");
        }
        times.add(now);
        String pin = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        pins.put(key, pin);
        System.out.println("PIN for " + to + ": " + pin);
        System.out.flush();
    }

    private void checkPin(Account account, String sentTo, String pin) throws ApiError {
        String key = sentTo == null ? null : key(sentTo);
        if (account == null || key == null || pin == null || !pin.trim().equals(pins.get(key))) {
            throw new ApiError(400, "Verification failed");
        }
        pins.remove(key);
    }

    private String issueToken(Account account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.communityId);
        return token;
    }

    /** The account of communityId + userToken: 401 "Session expired" for an unknown token, 404 "User not found" for a removed user. */
    private Account authorize(Map<String, String> query) throws ApiError {
        return authorize(query.get("communityId"), query.get("userToken"));
    }

    private Account authorize(JsonObject body) throws ApiError {
        return authorize(text(body, "communityId"), text(body, "userToken"));
    }

    private Account authorize(String communityId, String token) throws ApiError {
        String owner = token == null ? null : tokens.get(token);
        if (owner == null || !owner.equals(communityId)) {
            throw new ApiError(401, "Session expired");
        }
        Account account = accounts.get(owner);
        if (account == null) {
            throw new ApiError(404, "User not found");
        }
        return account;
    }

    private Account requireApprovedDocuments(Account account) throws ApiError {
        if (!account.approvals.keySet().containsAll(currentDocuments)) {
            throw new ApiError(412, "Terms not approved");
        }
        return account;
    }

    private static void requirePersonnel(Account account) throws ApiError {
        if (!account.personnel) {
            throw new ApiError(403, "Not a personnel user");
        }
    }

    private void approve(Account account, List<Long> ids) {
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        for (Long id : ids) {
            if (documents.containsKey(id)) {
                account.approvals.putIfAbsent(id, now);
            }
        }
    }

    // ------------------------------------------------------------------------------------ JSON out

    private JsonObject userJson(Account account, String token) {
        JsonObject user = new JsonObject();
        user.addProperty("communityId", account.communityId);
        user.addProperty("userToken", token);
        for (String field : PROFILE_FIELDS) {
            user.add(field, account.profile.has(field) ? account.profile.get(field) : null);
        }
        user.addProperty("personnelUser", account.personnel);
        user.addProperty("storeName", account.storeName);
        boolean terms = false;
        boolean privacy = false;
        for (Long id : currentDocuments) {
            if (account.approvals.containsKey(id)) {
                String type = documents.get(id).type;
                terms |= TERMS.equals(type) || TERMS_AND_PRIVACY.equals(type);
                privacy |= PRIVACY.equals(type) || TERMS_AND_PRIVACY.equals(type);
            }
        }
        user.addProperty("termsOfServiceAccepted", terms);
        user.addProperty("privacyPolicyAccepted", privacy);
        JsonArray consents = new JsonArray();
        for (Long id : account.approvals.keySet()) {
            consents.add(id);
        }
        user.add("consentDocumentsAccepted", consents);
        return user;
    }

    /** The document with its page's address relative to the server, and its approval time or null. */
    private static JsonObject documentJson(Document document, String approved) {
        JsonObject json = new JsonObject();
        json.addProperty("id", document.id);
        json.addProperty("type", document.type);
        json.addProperty("title", document.title);
        json.addProperty("url", "documents/" + document.id + ".html");
        json.addProperty("approved", approved);
        return json;
    }

    // ------------------------------------------------------------------------------------ helpers

    private Account byPhone(String phone) {
        String wanted = normalizePhone(phone);
        for (Account account : accounts.values()) {
            if (wanted != null && wanted.equals(account.phone())) {
                return account;
            }
        }
        return null;
    }

    private Account byEmail(String email) {
        for (Account account : accounts.values()) {
            if (email != null && account.email() != null && account.email().equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    private static String normalizePhone(String phone) {
        return phone == null ? null : phone.replaceAll("[\\s()-]", "");
    }

    /** The key PINs and PIN requests are kept under: a phone number without spaces or a lower-case email. */
    private static String key(String phoneOrEmail) {
        if (phoneOrEmail == null) {
            return null;
        }
        return phoneOrEmail.contains("@") ? phoneOrEmail.trim().toLowerCase(Locale.ROOT) : normalizePhone(phoneOrEmail);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            return array.size() == 0 || array.get(0).isJsonNull() ? null : array.get(0).getAsString();
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The ids of a JSON list of numbers or of number strings; none for a missing value. */
    private static List<Long> ids(JsonElement value) throws ApiError {
        List<Long> ids = new ArrayList<>();
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                ids.add(parseLong(item.getAsString()));
            }
        }
        return ids;
    }

    private static long parseLong(String text) throws ApiError {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "Bad request");
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.putIfAbsent(name, value);
        }
        return query;
    }

    /** The request body, a JSON object. */
    private static JsonObject body(HttpExchange exchange) throws IOException, ApiError {
        try (InputStream in = exchange.getRequestBody()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "Bad request");
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
