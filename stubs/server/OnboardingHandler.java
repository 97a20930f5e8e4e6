package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Onboarding stand-in: account creation, system setup stages, activation code, terms, the monitored
 * address and the setup videos ({EndPointUrl}/rest/v13 and {host}/videos.json).
 *
 * Sign-up (rest/account): POST user/join/email {joinRequest:{emailAddress}} opens a join session and
 * "mails" a six-digit code to the address (StubServer.outbox); an address without "@" or one that is
 * already an account is refused (success false). GET user/join/update?joinToken&sessionId checks the
 * code. POST user/new {newUserRequest:{firstName,lastName,email,newPassword,confirmPassword,sessionId}}
 * (validated session of that email, matching passwords of 8+ characters) makes the sign-in account
 * (username = email), its REST subscriber and a site whose setup stage is 0 and not registered.
 *
 * Per site (the session's ian): POST system/onboardingStage/{stage}?register= sets the site's stage
 * (register=true also registers it) and re-sends globalStatus; POST addHardware {addHardwareRequest:
 * {hardwareCode}} claims a base of {@link #bases} (codes a test adds, as printed on the box: code to
 * the ian that claimed it, 0 while free); a code that no base has is refused (success false, no address), and
 * one claimed by another site is refused (with that site's owner's masked address); a code
 * taken activates the site (globalStatus hppActivated). POST tos/forceSign signs the terms,
 * POST system/register registers; GET contract/url gives the contract page of the site; GET|POST
 * monitoring/monitoringlocation and monitoring/monitoringdispatchinfo keep the monitored address (that of
 * the site's account, AccountHandler, until one is posted) and dispatch notes; GET monitoring/geoLocation
 * answers a position computed from the zip. (The onboarding steps' passcode and emergency contact are the
 * settings', SettingsHandler.)
 * GET /videos.json: the tutorial video urls (key to url on this host).
 */
public final class OnboardingHandler implements HttpHandler {

    /** A sign-up in progress: the address, the mailed code and whether it was confirmed. */
    public static final class Join {
        public String email, code;
        public boolean validated;
    }

    /** What a site told the onboarding calls (its terms are AccountHandler.Account.tosSigned). */
    public static final class Setup {
        public String contractUrl;
        public Map<String, Object> monitoringLocation, dispatchInfo;
    }

    public static final String PATTERN = "(/myingridStruts)?/rest/v13/(user/(join/|new)|subscriber/\\d+/"
            + "(system/onboardingStage/|system/register|tos/forceSign|contract/url|addHardware"
            + "|monitoring/(monitoringlocation|monitoringdispatchinfo|geoLocation)))|/videos\\.json";
    private static final Pattern SITE = Pattern.compile(".*/rest/v13/subscriber/(\\d+)/(.*)");
    private static final String[] VIDEOS = {"baseSetup", "baseWifiSetup", "smartHomeHubSetup", "sensorSetup",
            "cameraSetup", "keypadSetup"};

    public static final String RETAIL = "retail.owner@example.com", RETAIL_HUB_CODE = "H7R2K9";

    public final Map<String, Join> joins = new ConcurrentHashMap<>();
    /** Bases by activation code: the ian that claimed it, 0 while free. */
    public final Map<String, Long> bases = new ConcurrentHashMap<>();
    public final Map<Long, Setup> setups = new ConcurrentHashMap<>();

    private final StubServer server;

    OnboardingHandler(StubServer server) {
        this.server = server;
    }

    public Setup setup(long ian) {
        return setups.computeIfAbsent(ian, i -> new Setup());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.equals("/videos.json")) {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            Map<String, Object> urls = new LinkedHashMap<>();
            for (String key : VIDEOS) urls.put(key, "https://" + host + "/videos/" + key + ".mp4");
            StubServer.send(ex, 200, urls);
            return;
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        String text = new String(raw, java.nio.charset.StandardCharsets.UTF_8);
        JsonNode body = StubServer.JSON.readTree(text.isEmpty() ? "{}" : text);
        String call = path.substring(path.indexOf("/rest/v13/") + 9);
        if (call.startsWith("/user/")) {
            user(ex, method + " " + call, body);
            return;
        }
        Matcher m = SITE.matcher(path);
        RestHandler.RestSession session = server.rest.session(ex);
        if (!m.matches() || session == null || session.ian != Long.parseLong(m.group(1))) {
            error(ex, 401, "The session is not valid for this account.");
            return;
        }
        long ian = session.ian;
        PushHandler.Site site = server.push.site(ian);
        Setup setup = setup(ian);
        String rest = m.group(2);
        if (rest.startsWith("system/onboardingStage/") && method.equals("POST")) {
            site.systemSetupStage = Integer.parseInt(rest.substring(rest.lastIndexOf('/') + 1));
            if (Boolean.parseBoolean(StubServer.query(ex).get("register"))) site.registered = true;
            server.push.statusChanged(site);
            ok(ex);
        } else if (rest.equals("system/register") && method.equals("POST")) {
            if (!account(ian).tosSigned) {
                error(ex, 409, "The terms of service are not signed.");
                return;
            }
            site.registered = true;
            server.push.statusChanged(site);
            ok(ex);
        } else if (rest.equals("tos/forceSign") && method.equals("POST")) {
            account(ian).tosSigned = true;
            ok(ex);
        } else if (rest.equals("contract/url") && method.equals("GET")) {
            if (setup.contractUrl == null) setup.contractUrl = "https://" + String.valueOf(
                    ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "") + "/web/contract/" + ian;
            StubServer.send(ex, 200, Map.of("Status", Map.of("success", true, "message", setup.contractUrl)));
        } else if (rest.equals("addHardware") && method.equals("POST")) {
            addHardware(ex, body.path("addHardwareRequest").path("hardwareCode").asText("").trim(), ian);
        } else if (rest.equals("monitoring/monitoringlocation")) {
            if (method.equals("POST")) {
                JsonNode loc = body.path("monitoringLocation");
                JsonNode addr = loc.path("monitoringAddressConfig");
                if (addr.path("addr1").asText("").isBlank() || addr.path("zip").asText("").length() < 5) {
                    error(ex, 400, "An address and a five-digit zip are required.");
                    return;
                }
                setup.monitoringLocation = StubServer.JSON.convertValue(loc, Map.class);
                AccountHandler.Account a = account(ian);
                a.addressLine1 = addr.path("addr1").asText();
                a.city = addr.path("city").asText("");
                a.state = addr.path("state").asText("");
                a.zip = addr.path("zip").asText();
                ok(ex);
            } else {
                StubServer.send(ex, 200, Map.of("monitoringLocation", location(ian)));
            }
        } else if (rest.equals("monitoring/monitoringdispatchinfo")) {
            if (method.equals("POST")) {
                setup.dispatchInfo = StubServer.JSON.convertValue(body.path("monitoringDispatchInfo"), Map.class);
                ok(ex);
            } else {
                StubServer.send(ex, 200, Map.of("monitoringDispatchInfo", setup.dispatchInfo == null
                        ? Map.of("crossStreet", "", "specialAssistanceNeeded", false, "bewareOfDog", false,
                                "dispatchInstructions", "") : setup.dispatchInfo));
            }
        } else if (rest.equals("monitoring/geoLocation")) {
            String zip = account(ian).zip;
            int z = zip.matches("\\d{5}") ? Integer.parseInt(zip) : 0;
            StubServer.send(ex, 200, Map.of("geoLocation", Map.of("latitude", 25.0 + z / 2000.0,
                    "longitude", -67.0 - z / 1700.0)));
        } else {
            error(ex, 404, "Unknown request " + method + " " + rest);
        }
    }

    private void user(HttpExchange ex, String call, JsonNode body) throws IOException {
        switch (call) {
            case "POST /user/join/email": {
                String email = body.path("joinRequest").path("emailAddress").asText("").trim().toLowerCase();
                boolean ok = email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") && server.account(email) == null;
                Join j = new Join();
                String sessionId = ok ? StubServer.random(16) : "";
                if (ok) {
                    j.email = email;
                    j.code = StubServer.digits(6);
                    joins.put(sessionId, j);
                    server.outbox.put(email, "Your sign-up code is " + j.code);
                    System.out.println("[stub] to " + email + ": sign-up code " + j.code);
                }
                StubServer.send(ex, 200, Map.of("joinResponse", Map.of("success", ok, "sessionId", sessionId)));
                return;
            }
            case "GET /user/join/update": {
                Map<String, String> q = StubServer.query(ex);
                Join j = joins.get(String.valueOf(q.get("sessionId")));
                boolean ok = j != null && j.code.equals(String.valueOf(q.get("joinToken")).trim());
                if (ok) j.validated = true;
                StubServer.send(ex, 200, Map.of("Status", Map.of("success", ok)));
                return;
            }
            case "POST /user/new": {
                JsonNode u = body.path("newUserRequest");
                Join j = joins.get(u.path("sessionId").asText(""));
                String email = u.path("email").asText("").trim().toLowerCase();
                String password = u.path("newPassword").asText("");
                boolean ok = j != null && j.validated && j.email.equals(email) && server.account(email) == null
                        && password.length() >= 8 && password.equals(u.path("confirmPassword").asText(""));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("success", ok);
                if (ok) {
                    joins.remove(u.path("sessionId").asText(""));
                    RestHandler.Subscriber sub = newAccount(email, password, u.path("firstName").asText(""),
                            u.path("lastName").asText(""));
                    r.put("uid", sub.uid);
                    r.put("ian", sub.ians.get(0));
                } else {
                    r.put("uid", 0);
                    r.put("ian", 0);
                }
                r.put("sessionToken", "");
                StubServer.send(ex, 200, Map.of("NewUserResponse", r));
                return;
            }
            default:
                error(ex, 404, "Unknown request " + call);
        }
    }

    /**
     * The seeded retail account {@link #RETAIL} (Password1!): a system bought in a shop, its hub not activated yet
     * (PushHandler.Site.retail, hppActivated), its setup at the choice of security system (stage 25, terms signed),
     * and the code printed on its hub's box, {@link #RETAIL_HUB_CODE}, free. Made once the push stand-in is up.
     */
    void seed() {
        RestHandler.Subscriber sub = newAccount(RETAIL, "Password1!", "Robin", "Retail");
        PushHandler.Site site = server.push.site(sub.ians.get(0));
        site.retail = true;
        site.hppActivated = false;
        site.systemSetupStage = 25;
        account(site.ian).tosSigned = true;
        bases.put(RETAIL_HUB_CODE, 0L);
    }

    /** A new account: its sign-in account (username = email), REST subscriber and a site at setup stage 0. */
    public RestHandler.Subscriber newAccount(String email, String password, String firstName, String lastName) {
        StubServer.Account a = new StubServer.Account();
        a.username = email;
        a.email = email;
        a.password = password;
        a.firstName = firstName;
        a.lastName = lastName;
        a.phone = ""; // sign-up asks for none
        server.accounts.put(email, a);
        RestHandler.Subscriber sub = server.rest.subscriber(email, 0);
        PushHandler.Site site = server.push.site(sub.ians.get(0));
        site.systemSetupStage = 0;
        site.registered = false;
        AccountHandler.Account account = account(sub.ians.get(0));
        account.tosSigned = false;
        account.addressLine1 = account.city = account.state = account.zip = ""; // none until its owner gives one
        return sub;
    }

    /** The site's monitored location: the one it was told, else one made of its account's address. */
    private Map<String, Object> location(long ian) {
        Setup setup = setup(ian);
        if (setup.monitoringLocation != null) return setup.monitoringLocation;
        AccountHandler.Account a = account(ian);
        return Map.of("monitoringAddressConfig", Map.of("addr1", a.addressLine1, "addr2", "", "city", a.city,
                "state", a.state, "zip", a.zip));
    }

    /** The account (AccountHandler) of an ian, with the subscriber that holds it as owner. */
    public AccountHandler.Account account(long ian) {
        RestHandler.Subscriber owner = server.rest.subscribers.values().stream()
                .filter(sub -> sub.ians.contains(ian)).findFirst().orElse(null);
        return owner == null ? server.account.accounts.get(ian) : server.account.account(ian, owner);
    }

    private void addHardware(HttpExchange ex, String code, long ian) throws IOException {
        Long holder = bases.get(code);
        boolean ok = holder != null && (holder == 0 || holder == ian);
        if (ok) {
            bases.put(code, ian);
            PushHandler.Site site = server.push.site(ian);
            site.hppActivated = true; // the code on the box activates the site's system (a retail one asks for it)
            server.push.statusChanged(site);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", ok);
        r.put("validEmail", ok);
        // A code another account holds answers with that account's address (the app names it), a code no base
        // holds with none (the app reads it as incorrect), else the caller's.
        long owner = ok ? ian : holder == null ? 0 : holder;
        StubServer.Account a = server.account(server.rest.subscribers.values().stream()
                .filter(s -> s.ians.contains(owner)).map(s -> s.username).findFirst().orElse(null));
        r.put("maskedEmail", a == null || a.email == null ? "" : a.email.replaceAll("(?<=.).(?=[^@]*@)", "*"));
        StubServer.send(ex, 200, Map.of("addHardwareResponse", r));
    }

    private static void ok(HttpExchange ex) throws IOException {
        StubServer.send(ex, 200, Map.of("Status", Map.of("success", true)));
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        StubServer.send(ex, status, Map.of("ErrorMessage", Map.of("errorMessage", message)));
    }
}
