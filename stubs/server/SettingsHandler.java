package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Settings stand-in (account, users, locations, monitoring, settings) of the app's REST API, beside
 * AccountHandler (subscriber info, user list, locations, monitoring location):
 *   GET|POST user/{uid}                         my contact info (rest/user/UserContact.kt)
 *   GET|POST user/{uid}/photo, subscriber/{ian}/user/{uid}/photo   profile photos (multipart "photo")
 *   GET platform/email/gateways                 SMS carriers (PhoneCarrierResponse)
 *   POST user/{uid}/newAccount?systemName=      a new location: a new ian of the caller's subscriber
 *   GET|POST subscriber/{ian}/system/name       the location's name (SystemName)
 *   POST subscriber/{ian}/system/settings       systemSettingsUpdate.systemSettingsConfig, merged into the
 *                                               site's hppConfig (SettingsPush), exitDelay into arming; the V2
 *                                               call's keys (SystemSettingsCommon: isCelsius...) under the
 *                                               config's own (celsius...)
 *   POST subscriber/{ian}/base/{id}             baseConfig, merged into the site's base config
 *   subscriber/{ian}/monitoring/{passcode, emergencycontact, courtesyContacts[/add|/{id}], turnOnMonitor,
 *                                turnOffMonitor?hours=}   (dispatch information: OnboardingHandler)
 *   POST subscriber/{ian}/feedback              multipart "upload": the feedback text
 *   GET /web/                                   the web shop/billing page: billing answers "unpaid"
 * A call is answered only for the session's own ian and uid (else 403). State is kept per ian/uid in
 * memory; what a GET answers is what was posted (or, at first, the sign-in account's own data).
 */
public final class SettingsHandler implements HttpHandler {

    /** The paths this handler answers (StubServer routes them here). */
    public static final String ROUTES = "/web/|(/myingridStruts)?/rest/v13/(user/\\d+(/photo|/newAccount)?$|platform/email/gateways"
            + "|subscriber/\\d+/(user(/\\d+)?$|user/\\d+/photo$|system/(name|settings)$|base/\\d+$|feedback$"
            + "|monitoring/(passcode|emergencycontact|courtesyContacts|turnOnMonitor|turnOffMonitor)))";

    /** The V2 call's keys (SystemSettingsCommon's fields) and the config's keys they are kept under. */
    private static final Map<String, String> V2_KEYS = Map.of("isCelsius", "celsius", "isNoPhoneLine", "noPhoneLine",
            "preDialDigit", "preDialDigits", "isAutoArmedStay", "autoArmedStay", "isOneTouchArming", "oneTouchArming",
            "isRemoteExitDelay", "remoteArmExitDelayEnabled", "isSwingerBypassEnabled", "swingerBypassEnabled",
            "isHppMonitored", "hppMonitored");

    private static final String[] CARRIERS = {"Other", "AT&T", "T-Mobile", "Verizon", "Sprint", "US Cellular"};

    private final StubServer server;
    /** My contact info by uid (the userContactInfo object). */
    public final Map<Long, ObjectNode> contacts = new ConcurrentHashMap<>();
    /** Profile photos by uid (the uploaded image bytes). */
    public final Map<Long, byte[]> photos = new ConcurrentHashMap<>();
    /** The accounts' users (add, edit, delete: SettingsUsers.java). */
    public final SettingsUsers users;
    /** Posted system settings and base configs by ian (base configs by base id). */
    public final Map<Long, ObjectNode> systemSettings = new ConcurrentHashMap<>();
    public final Map<Long, Map<Long, ObjectNode>> baseConfigs = new ConcurrentHashMap<>();
    /** Posted V3 system settings (systemSettingsUpdate.systemSettingsConfigV3) by ian. */
    public final Map<Long, ObjectNode> systemSettingsV3 = new ConcurrentHashMap<>();
    /** Monitoring by ian. */
    public final Map<Long, Monitoring> monitoring = new ConcurrentHashMap<>();
    /** Feedback texts by ian, oldest first. */
    public final Map<Long, List<String>> feedback = new ConcurrentHashMap<>();

    /** A site's monitoring: contacts and test mode (its passcode is AccountHandler.Account.passCode). */
    public static final class Monitoring {
        public ObjectNode emergencyContact = StubServer.JSON.createObjectNode();
        public final Map<Integer, ObjectNode> courtesyContacts = new LinkedHashMap<>();
        public int nextContactId = 1;
        /** Monitoring off (test mode) until this wall-clock time; 0 when monitored. */
        public long offUntil;
    }

    SettingsHandler(StubServer server) {
        this.server = server;
        this.users = new SettingsUsers(server);
    }

    public Monitoring monitoring(long ian) {
        return monitoring.computeIfAbsent(ian, i -> new Monitoring());
    }

    /**
     * Test mode for [hours] (turnOffMonitor), or monitored again with 0 (turnOnMonitor): the site's
     * globalStatus then reports ACCOUNT_IN_TEST (9) or ACCOUNT_MONITORED (7), re-sent to its sockets,
     * and subscriberInfo the end time (monitoringInfo.testEndTime).
     */
    public void testMode(long ian, int hours) {
        monitoring(ian).offUntil = hours > 0 ? StubServer.now() + hours * 3_600_000L : 0;
        PushHandler.Site site = server.push.site(ian);
        site.monitoringState = hours > 0 ? 9 : 7;
        server.push.statusChanged(site);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/web/")) {
            // The web shop and billing pages ({WebViewHostingUrlPrefix}/#/login/{shop|billing}?token=):
            // the billing stand-in has no payment on file for any account.
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            byte[] page = ("<html><body><h1>Billing</h1><p id=\"status\">unpaid</p>"
                    + "<p>No payment method is on file.</p></body></html>").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            return;
        }
        String rel = path.substring(path.indexOf("/rest/v13/") + 10);
        String method = ex.getRequestMethod();
        RestHandler.RestSession s = server.rest.session(ex);
        if (s == null) {
            error(ex, 401, "The session is not valid.");
            return;
        }
        RestHandler.Subscriber sub = server.rest.subscribers.get(s.username);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8);
        String[] seg = rel.split("/");
        if (rel.equals("platform/email/gateways")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < CARRIERS.length; i++) list.add(Map.of("id", i, "name", CARRIERS[i]));
            StubServer.send(ex, 200, Map.of("smsGatewayList", Map.of("list", list)));
            return;
        }
        if (seg[0].equals("user")) {
            long uid = Long.parseLong(seg[1]);
            if (sub == null || sub.uid != uid) {
                error(ex, 403, "Not your user.");
            } else if (seg.length == 2) {
                contact(ex, method, sub, text);
            } else if (seg[2].equals("photo")) {
                photo(ex, method, uid, raw);
            } else {
                newAccount(ex, sub);
            }
            return;
        }
        long ian = Long.parseLong(seg[1]);
        if (ian != s.ian) {
            error(ex, 403, "The session is not for account " + ian + ".");
            return;
        }
        JsonNode body = text.isBlank() || !text.trim().startsWith("{")
                ? StubServer.JSON.createObjectNode() : StubServer.JSON.readTree(text);
        switch (seg[2]) {
            case "user":
                if (seg.length == 5) {
                    photo(ex, method, Long.parseLong(seg[3]), raw);
                } else {
                    users.handle(ex, method, seg.length == 4 ? Long.parseLong(seg[3]) : -1, body,
                            server.account.account(ian, sub), server.push.site(ian));
                }
                return;
            case "system":
                if (seg[3].equals("name")) {
                    if (method.equals("POST")) {
                        String name = body.path("systemNameUpdate").path("systemName").asText("").trim();
                        if (name.isEmpty()) {
                            error(ex, 400, "The location needs a name.");
                            return;
                        }
                        server.account.account(ian, sub).systemName = name;
                        StubServer.send(ex, 200, Map.of("status", Map.of("success", true)));
                    } else {
                        StubServer.send(ex, 200, Map.of("systemNameUpdate",
                                Map.of("systemName", server.account.account(ian, sub).systemName)));
                    }
                } else {
                    JsonNode config = body.path("systemSettingsUpdate").path("systemSettingsConfig");
                    if (!config.isObject()) {
                        error(ex, 400, "systemSettingsUpdate.systemSettingsConfig is required.");
                        return;
                    }
                    ObjectNode kept = systemSettings.computeIfAbsent(ian, i -> StubServer.JSON.createObjectNode());
                    config.fields().forEachRemaining(f -> kept.set(V2_KEYS.getOrDefault(f.getKey(), f.getKey()), f.getValue()));
                    JsonNode v3 = body.path("systemSettingsUpdate").path("systemSettingsConfigV3");
                    if (v3.isObject()) systemSettingsV3.computeIfAbsent(ian, i -> StubServer.JSON.createObjectNode()).setAll((ObjectNode) v3);
                    PushHandler.Site site = server.push.site(ian);
                    if (config.has("exitDelay")) site.exitDelay = config.get("exitDelay").asInt();
                    server.push.configChanged(site);
                    StubServer.send(ex, 200, Map.of());
                }
                return;
            case "base": {
                JsonNode config = body.path("baseConfig");
                long id = Long.parseLong(seg[3]);
                if (!config.isObject() || config.path("id").asLong(id) != id) {
                    error(ex, 400, "baseConfig of base " + id + " is required.");
                    return;
                }
                baseConfigs.computeIfAbsent(ian, i -> new ConcurrentHashMap<>())
                        .computeIfAbsent(id, i -> StubServer.JSON.createObjectNode()).setAll((ObjectNode) config);
                server.push.configChanged(server.push.site(ian));
                StubServer.send(ex, 200, Map.of());
                return;
            }
            case "feedback": {
                String feedbackText = multipart(ex, text);
                if (feedbackText == null || feedbackText.isBlank()) {
                    error(ex, 400, "The feedback is empty.");
                    return;
                }
                feedback.computeIfAbsent(ian, i -> new ArrayList<>()).add(feedbackText);
                StubServer.send(ex, 200, Map.of("Status", Map.of("success", true)));
                return;
            }
            default:
                monitoring(ex, method, seg, body, monitoring(ian), server.account.account(ian, sub));
        }
    }

    private void monitoring(HttpExchange ex, String method, String[] seg, JsonNode body, Monitoring m,
            AccountHandler.Account account) throws IOException {
        synchronized (m) {
            switch (seg[3]) {
                case "passcode": {
                    JsonNode p = body.path("passcodeUpdate");
                    String code = p.path("newPasscode").asText("");
                    if (code.isBlank() || !code.equals(p.path("confirmPasscode").asText(""))) {
                        error(ex, 400, "The passcodes do not match.");
                        return;
                    }
                    account.passCode = code;
                    StubServer.send(ex, 200, Map.of());
                    return;
                }
                case "emergencycontact":
                    if (method.equals("POST")) {
                        JsonNode contact = body.path("emergencyContact");
                        if (contact.path("monitoringContactConfig").path("phone").asText("").isBlank()) {
                            error(ex, 400, "The emergency contact needs a phone number.");
                            return;
                        }
                        m.emergencyContact = (ObjectNode) contact;
                        StubServer.send(ex, 200, Map.of());
                    } else {
                        StubServer.send(ex, 200, Map.of("emergencyContact", m.emergencyContact));
                    }
                    return;
                case "turnOnMonitor":
                    testMode(account.ian, 0);
                    StubServer.send(ex, 200, Map.of());
                    return;
                case "turnOffMonitor": {
                    int hours = Integer.parseInt(StubServer.query(ex).getOrDefault("hours", "0"));
                    if (hours <= 0) {
                        error(ex, 400, "hours must be positive.");
                        return;
                    }
                    testMode(account.ian, hours);
                    StubServer.send(ex, 200, Map.of());
                    return;
                }
                default: // courtesyContacts
            }
            if (seg.length == 4 && method.equals("GET")) {
                StubServer.send(ex, 200, Map.of("courtesyContactConfig",
                        Map.of("courtesyContact", new ArrayList<>(m.courtesyContacts.values()))));
                return;
            }
            if (seg.length != 5) {
                error(ex, 404, "Unknown courtesy contact request.");
                return;
            }
            if (method.equals("POST")) {
                JsonNode c = body.path("CourtesyContact");
                if (c.path("firstName").asText("").isBlank() || c.path("primaryPhone").asText("").isBlank()) {
                    error(ex, 400, "A courtesy contact needs a first name and a phone number.");
                    return;
                }
                int id = seg[4].equals("add") ? m.nextContactId++ : Integer.parseInt(seg[4]);
                if (!seg[4].equals("add") && !m.courtesyContacts.containsKey(id)) {
                    error(ex, 404, "No courtesy contact " + id + ".");
                    return;
                }
                ObjectNode stored = ((ObjectNode) c).deepCopy();
                ObjectNode idNode = stored.putObject("id");
                idNode.put("ingridAccountNumber", account.ian);
                idNode.put("courtesyContactId", id);
                m.courtesyContacts.put(id, stored);
                StubServer.send(ex, 200, Map.of());
            } else if (method.equals("DELETE") && m.courtesyContacts.remove(Integer.parseInt(seg[4])) != null) {
                StubServer.send(ex, 200, Map.of());
            } else {
                error(ex, 404, "No courtesy contact " + seg[4] + ".");
            }
        }
    }

    /** GET|POST user/{uid}: UserContact {userContactInfo}. */
    private void contact(HttpExchange ex, String method, RestHandler.Subscriber sub, String text) throws IOException {
        if (method.equals("POST")) {
            JsonNode info = StubServer.JSON.readTree(text).path("userContactInfo");
            for (String k : new String[] {"firstName", "lastName", "email", "phone"}) {
                if (info.path(k).asText("").isBlank()) {
                    error(ex, 400, k + " is required.");
                    return;
                }
            }
            if (!info.path("phone").asText().matches("\\d{10}")) {
                error(ex, 400, "The phone number is not valid.");
                return;
            }
            contacts.put(sub.uid, (ObjectNode) info);
            StubServer.send(ex, 200, Map.of("status", Map.of("success", true)));
            return;
        }
        StubServer.send(ex, 200, Map.of("userContactInfo", contact(sub)));
    }

    /** The subscriber's contact info: what was posted, at first the sign-in account's names. */
    public ObjectNode contact(RestHandler.Subscriber sub) {
        return contacts.computeIfAbsent(sub.uid, u -> {
            StubServer.Account a = server.account(sub.username);
            ObjectNode n = StubServer.JSON.createObjectNode();
            n.put("firstName", a == null ? "" : a.firstName);
            n.put("lastName", a == null ? "" : a.lastName);
            n.put("email", a == null ? sub.username : a.email);
            n.put("phone", a == null ? "" : a.phone);
            n.put("notifyEmail", true);
            n.put("notifyPhone", true);
            n.put("notifyDevice", true);
            n.put("mobileAddressTypeId", 0);
            return n;
        });
    }

    private void photo(HttpExchange ex, String method, long uid, byte[] raw) throws IOException {
        if (method.equals("POST")) {
            String part = multipart(ex, new String(raw, StandardCharsets.ISO_8859_1));
            if (part == null || part.isEmpty()) {
                error(ex, 400, "No photo.");
                return;
            }
            photos.put(uid, part.getBytes(StandardCharsets.ISO_8859_1));
            StubServer.send(ex, 200, Map.of());
            return;
        }
        byte[] photo = photos.get(uid);
        if (photo == null) {
            error(ex, 404, "No photo.");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, photo.length);
        ex.getResponseBody().write(photo);
    }

    /** POST user/{uid}/newAccount?systemName=: a new ian for the caller's subscriber. */
    private void newAccount(HttpExchange ex, RestHandler.Subscriber sub) throws IOException {
        String name = StubServer.query(ex).getOrDefault("systemName", "").trim();
        if (name.isEmpty()) {
            error(ex, 400, "The location needs a name.");
            return;
        }
        long ian;
        synchronized (server.rest.subscribers) {
            ian = 5_200_000 + server.rest.subscribers.values().stream().mapToLong(x -> x.ians.size()).sum();
            while (held(ian)) ian++;
            sub.ians.add(ian);
        }
        AccountHandler.Account account = server.account.account(ian, sub);
        account.addressLine1 = account.city = account.state = account.zip = ""; // none until its owner gives one
        account.systemName = name;
        StubServer.send(ex, 200, Map.of("newAccount", Map.of("accountNumber", ian, "systemName", name)));
    }

    private boolean held(long ian) {
        return server.rest.subscribers.values().stream().anyMatch(x -> x.ians.contains(ian));
    }

    /** The content of the first part of a multipart body (the request text), or null. */
    private static String multipart(HttpExchange ex, String text) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return null;
        String boundary = "--" + b.group(1);
        int start = text.indexOf(boundary);
        if (start < 0) return null;
        int head = text.indexOf("\r\n\r\n", start);
        int end = text.indexOf("\r\n" + boundary, head);
        return head < 0 || end < 0 ? null : text.substring(head + 4, end);
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        StubServer.send(ex, status, Map.of("ErrorMessage", Map.of("errorMessage", message)));
    }
}
