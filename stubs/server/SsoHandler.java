package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the sign-in service (com.pelderix.core.authentikate: api/AuthentikateApi.kt,
 * api/UsersApi.kt) on auth.*.service.example, and its password-reset gateway on
 * api.*.service.example/gateway/api/password/{lost,landing,change}.
 *
 * Seeded accounts (any realm, any client id):
 *   homeowner@example.com / Password1!   plain account, no MFA
 *   mfa.owner@example.com / Password1!   MFA on (email2 = mfa.owner@example.com, phone2 = 2125550101):
 *                                        login is challenged until the device is trusted
 *   new.owner@example.com / Password1!   no MFA yet and must set it up (shouldForceMfaSetup) on login
 *   two.owner@example.com / Password1!   plain account whose subscriber holds two accounts (RestHandler)
 *   retail.owner@example.com / Password1!   a retail system whose hub is not activated yet (OnboardingHandler.seed)
 *
 * PKCE: authorize (302) keeps the S256 code_challenge under `state`; login answers 302 to
 * redirect_uri?code=…, or 401 with an MFAChallengeResponse; mfa sends a one-time code; mfa/validate
 * answers 302 with the code; token checks code_verifier against the challenge and gives a token
 * bundle (opaque token and refresh, unsigned JWT whose payload has exp). One-time codes and reset
 * links are not mailed: they are printed and kept in StubServer.outbox under their target.
 * Errors are {"errorCode", "error"} with the codes of exceptions/ACSErrors.kt.
 */
final class SsoHandler implements HttpHandler {

    private static final long TOKEN_SECONDS = 3600;
    private static final List<String> QUESTIONS = List.of(
            "What was the name of your first pet?",
            "In what city were you born?",
            "What is your mother's maiden name?",
            "What was the make of your first car?",
            "What was the name of your elementary school?");

    private final StubServer server;
    /** authorize requests by state: client_id, code_challenge, redirect_uri, realm. */
    private final Map<String, Map<String, String>> pending = new ConcurrentHashMap<>();
    /** MFA challenges by state: username, otpAuthorization, fingerprint, otp. */
    private final Map<String, Map<String, String>> challenges = new ConcurrentHashMap<>();
    /** authorization codes: username, client_id, code_challenge, realm, fingerprint. */
    private final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    /** device reference ids: "username fingerprint" to reference id. */
    private final Map<String, String> references = new ConcurrentHashMap<>();
    /** ad hoc one-time codes by username; password vouchers and reset nonces to username. */
    private final Map<String, String> adhoc = new ConcurrentHashMap<>();
    private final Map<String, String> vouchers = new ConcurrentHashMap<>();
    private final Map<String, String> resetNonces = new ConcurrentHashMap<>();
    private final AtomicLong deviceIds = new AtomicLong(100);
    /** Accounts that must set up MFA (sign-in): UserDetails.shouldForceMfaSetup while MFA is off. */
    private final java.util.Set<String> setupRequired = ConcurrentHashMap.newKeySet();

    SsoHandler(StubServer server) {
        this.server = server;
        StubServer.Account plain = seed("homeowner@example.com", "Pat", "Owner", "2125550100");
        plain.securityQuestions.put(QUESTIONS.get(1), "springfield");
        StubServer.Account mfa = seed("mfa.owner@example.com", "Morgan", "Owner", "2125550101");
        mfa.securityQuestions.put(QUESTIONS.get(0), "rex");
        mfa.mfaEnabled = true;
        mfa.mfaOptions.put("email2", mfa.email);
        mfa.mfaOptions.put("phone2", mfa.phone);
        StubServer.Account setup = seed("new.owner@example.com", "Riley", "Owner", "2125550102"); // sign-in
        setup.securityQuestions.put(QUESTIONS.get(2), "smith");
        setupRequired.add(setup.username);
        seed("two.owner@example.com", "Sam", "Owner", "2125550103").securityQuestions.put(QUESTIONS.get(3), "civic");
    }

    private StubServer.Account seed(String username, String first, String last, String phone) {
        StubServer.Account a = new StubServer.Account();
        a.username = username;
        a.password = "Password1!";
        a.firstName = first;
        a.lastName = last;
        a.email = username;
        a.phone = phone;
        server.accounts.put(username, a);
        return a;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        switch (method + " " + path) {
            case "GET /oauth/pkce/authorize": authorize(ex); return;
            case "POST /oauth/pkce/login": login(ex); return;
            case "POST /oauth/pkce/mfa": requestLoginOtp(ex); return;
            case "POST /oauth/pkce/mfa/validate": validateLoginOtp(ex); return;
            case "GET /oauth/pkce/token": token(ex); return;
            case "GET /oauth/pkce/token/refresh": refresh(ex); return;
            case "POST /gateway/api/password/lost": forgotPassword(ex); return;
            case "POST /gateway/api/password/landing": resetLanding(ex); return;
            case "POST /gateway/api/password/change": resetChange(ex); return;
            default:
        }
        // v2/sso/{realm}/...
        String[] seg = path.split("/");
        if (seg.length >= 4 && seg[1].equals("v2") && seg[2].equals("sso")) {
            if (seg.length == 5 && seg[4].equals("securityQuestions") && method.equals("GET")) {
                StubServer.send(ex, 200, QUESTIONS);
                return;
            }
            StubServer.Session s = session(ex);
            if (s == null) {
                error(ex, 401, 2000, "Token is not valid.");
                return;
            }
            if (seg.length == 5 && seg[4].equals("passwordVoucher") && method.equals("POST")) {
                if (!s.token.equals(StubServer.query(ex).get("oauthToken"))) {
                    error(ex, 401, 2001, "Token is not valid.");
                    return;
                }
                String voucher = StubServer.random(24);
                vouchers.put(voucher, s.username);
                StubServer.send(ex, 200, voucher);
                return;
            }
            if (seg.length >= 6 && seg[4].equals("users")) {
                StubServer.Account a = server.account(URLDecoder.decode(seg[5], StandardCharsets.UTF_8));
                if (a == null) {
                    error(ex, 404, 5000, "User not found.");
                } else if (!a.username.equalsIgnoreCase(s.username)) {
                    error(ex, 403, 2001, "Token does not belong to this user.");
                } else {
                    user(ex, method, seg.length > 6 ? String.join("/", List.of(seg).subList(6, seg.length)) : "", a, s);
                }
                return;
            }
        }
        error(ex, 404, 0, "Unknown sign-in request " + method + " " + path);
    }

    // ---- PKCE login ----

    private void authorize(HttpExchange ex) throws IOException {
        Map<String, String> q = StubServer.query(ex);
        if (blank(q.get("client_id")) || blank(q.get("state")) || blank(q.get("code_challenge"))
                || blank(q.get("redirect_uri")) || !"S256".equals(q.get("t_m"))) {
            error(ex, 400, 1015, "client_id, state, redirect_uri and an S256 code_challenge are required.");
            return;
        }
        pending.put(q.get("state"), Map.of("client_id", q.get("client_id"), "code_challenge", q.get("code_challenge"),
                "redirect_uri", q.get("redirect_uri"), "realm", String.valueOf(q.get("realm"))));
        StubServer.redirect(ex, "/oauth/pkce/login?state=" + enc(q.get("state")));
    }

    private void login(HttpExchange ex) throws IOException {
        Map<String, String> f = StubServer.params(StubServer.body(ex));
        Map<String, String> auth = pending.get(String.valueOf(f.get("state")));
        if (auth == null || !auth.get("client_id").equals(f.get("client_id"))) {
            error(ex, 400, 1015, "No authorization request for this state and client.");
            return;
        }
        StubServer.Account a = server.account(f.get("username"));
        long now = StubServer.now();
        if (a != null && a.lockedUntil > now) {
            Map<String, Object> body = errorBody(1001, "Account is locked");
            body.put("lock-expiration-time", a.lockedUntil);
            StubServer.send(ex, 401, body);
            return;
        }
        if (a == null || !"ACTIVE".equals(a.status) || !a.password.equals(f.get("password"))) {
            if (a != null && ++a.failedLogins >= 5) {
                a.failedLogins = 0;
                a.lockedUntil = now + 15 * 60_000L;
            }
            error(ex, 401, 1000, "Invalid username or password.");
            return;
        }
        a.failedLogins = 0;
        String fingerprint = String.valueOf(f.get("device_fingerprint"));
        if (a.mfaEnabled && trustedDevice(a, fingerprint) == null) {
            String otpAuthorization = StubServer.random(24);
            challenges.put(f.get("state"), new ConcurrentHashMap<>(Map.of("username", a.username,
                    "otpAuthorization", otpAuthorization, "fingerprint", fingerprint)));
            List<Map<String, String>> options = new ArrayList<>();
            a.mfaOptions.forEach((id, value) -> options.add(Map.of("id", id, "value", mask(value))));
            Map<String, Object> device = new LinkedHashMap<>();
            device.put("friendlyName", null);
            device.put("referenceId", reference(a, fingerprint));
            device.put("info", null);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("device", device);
            body.put("mfaProperties", options);
            body.put("otpAuthorization", otpAuthorization);
            StubServer.send(ex, 401, body);
            return;
        }
        redirectWithCode(ex, f.get("state"), a, fingerprint);
    }

    private void requestLoginOtp(HttpExchange ex) throws IOException {
        Map<String, String> f = StubServer.params(StubServer.body(ex));
        Map<String, String> c = challenges.get(String.valueOf(f.get("state")));
        if (c == null || !c.get("otpAuthorization").equals(f.get("otpAuthorization"))
                || !c.get("username").equalsIgnoreCase(String.valueOf(f.get("username")))) {
            error(ex, 401, 2000, "No MFA challenge for this request.");
            return;
        }
        StubServer.Account a = server.account(c.get("username"));
        String target = a.mfaOptions.get(f.get("factorId"));
        if (target == null) {
            error(ex, 400, 8000, "OTP Method or Factor ID error.");
            return;
        }
        String otp = StubServer.digits(6);
        c.put("otp", otp);
        deliver(target, "Your one-time code is " + otp);
        StubServer.send(ex, 204, null);
    }

    private void validateLoginOtp(HttpExchange ex) throws IOException {
        Map<String, String> f = StubServer.params(StubServer.body(ex));
        String state = String.valueOf(f.get("state"));
        Map<String, String> c = challenges.get(state);
        if (c == null || !c.get("username").equalsIgnoreCase(String.valueOf(f.get("username")))) {
            error(ex, 401, 2000, "No MFA challenge for this request.");
            return;
        }
        if (!pending.containsKey(state) || !pending.get(state).get("client_id").equals(f.get("client_id"))) {
            error(ex, 400, 1015, "No authorization request for this state and client.");
            return;
        }
        if (c.get("otp") == null || !c.get("otp").equals(f.get("otp"))) {
            error(ex, 401, 1000, "The one-time code is not valid."); // a failed attempt: Invalid Login
            return;
        }
        challenges.remove(state);
        redirectWithCode(ex, state, server.account(c.get("username")), c.get("fingerprint"));
    }

    /** Ends the login: the authorization code goes to redirect_uri, the client reads it from Location. */
    private void redirectWithCode(HttpExchange ex, String state, StubServer.Account a, String fingerprint)
            throws IOException {
        Map<String, String> auth = pending.remove(state);
        String code = StubServer.random(24);
        codes.put(code, Map.of("username", a.username, "client_id", auth.get("client_id"),
                "code_challenge", auth.get("code_challenge"), "realm", auth.get("realm"), "fingerprint", fingerprint));
        String uri = auth.get("redirect_uri");
        StubServer.redirect(ex, uri + (uri.contains("?") ? "&" : "?") + "code=" + code + "&state=" + enc(state));
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> q = StubServer.query(ex);
        Map<String, String> c = codes.remove(String.valueOf(q.get("code")));
        if (c == null) {
            error(ex, 400, 2000, "Invalid authorization code.");
        } else if (!c.get("client_id").equals(q.get("client_id"))) {
            error(ex, 400, 1015, "Unsupported client.");
        } else if (!c.get("code_challenge").equals(s256(String.valueOf(q.get("code_verifier"))))) {
            error(ex, 400, 2001, "code_verifier does not match the code_challenge.");
        } else {
            StubServer.send(ex, 200, issue(server.account(c.get("username")), c.get("client_id"), c.get("realm"),
                    c.get("fingerprint")));
        }
    }

    private void refresh(HttpExchange ex) throws IOException {
        Map<String, String> q = StubServer.query(ex);
        StubServer.Session old = null;
        for (StubServer.Session s : server.sessions.values()) {
            if (s.refresh.equals(q.get("refresh_token"))) old = s;
        }
        if (old == null || !old.clientId.equals(q.get("client_id"))) {
            error(ex, 401, 2000, "Refresh token is not valid.");
            return;
        }
        server.sessions.remove(old.token);
        StubServer.Account a = server.account(old.username);
        if (a == null || !"ACTIVE".equals(a.status)) {
            error(ex, 401, 1000, "Invalid Login");
            return;
        }
        StubServer.send(ex, 200, issue(a, old.clientId, old.realm, String.valueOf(q.get("device_fingerprint"))));
    }

    /** A new session and its token bundle (models/TokenBundle.kt). */
    private Map<String, Object> issue(StubServer.Account a, String clientId, String realm, String fingerprint) {
        long now = StubServer.now();
        StubServer.Session s = new StubServer.Session();
        s.token = StubServer.random(32);
        s.refresh = StubServer.random(32);
        s.username = a.username;
        s.clientId = clientId;
        s.realm = realm;
        s.fingerprint = fingerprint;
        s.expiresAt = now + TOKEN_SECONDS * 1000;
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("sub", a.username);
        claims.put("realm", realm);
        claims.put("client_id", clientId);
        claims.put("iat", now / 1000);
        claims.put("exp", s.expiresAt / 1000);
        claims.put("jti", StubServer.random(8));
        try {
            s.jwt = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(StubServer.JSON.writeValueAsString(claims)) + ".";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.sessions.put(s.token, s);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> bundle = new LinkedHashMap<>();
        bundle.put("token", s.token);
        bundle.put("expires-at", iso.format(new Date(s.expiresAt)));
        bundle.put("expires-in-seconds", String.valueOf(TOKEN_SECONDS));
        bundle.put("token_type", "Bearer");
        bundle.put("refresh", s.refresh);
        bundle.put("jwt", s.jwt);
        bundle.put("referenceId", reference(a, fingerprint));
        bundle.put("deviceId", trustedDevice(a, fingerprint));
        return bundle;
    }

    // ---- users/{user}/... (bearer token) ----

    private void user(HttpExchange ex, String method, String rest, StubServer.Account a, StubServer.Session s)
            throws IOException {
        String body = method.equals("GET") ? "" : StubServer.body(ex);
        JsonNode json = body.isBlank() ? StubServer.JSON.createObjectNode() : StubServer.JSON.readTree(body);
        Map<String, String> q = StubServer.query(ex);
        switch (method + " " + rest) {
            case "GET ":
                StubServer.send(ex, 200, details(a, s));
                return;
            case "GET securityQuestions":
                StubServer.send(ex, 200, questions(a));
                return;
            case "PUT securityQuestions":
                if (refused(ex, a, json)) return;
                for (JsonNode qa : json.path("securityQuestions")) {
                    if (blank(text(qa, "question")) || blank(text(qa, "answer"))) {
                        error(ex, 400, 4002, "Every security question needs an answer.");
                        return;
                    }
                }
                a.securityQuestions.clear();
                for (JsonNode qa : json.path("securityQuestions")) {
                    a.securityQuestions.put(text(qa, "question"), text(qa, "answer").trim());
                }
                StubServer.send(ex, 204, null);
                return;
            case "POST securityQuestions": {
                boolean valid = json.path("securityQuestions").size() > 0;
                for (JsonNode qa : json.path("securityQuestions")) {
                    String answer = a.securityQuestions.get(text(qa, "question"));
                    valid &= answer != null && answer.equalsIgnoreCase(text(qa, "answer").trim());
                }
                StubServer.send(ex, 200, Map.of("isValid", valid));
                return;
            }
            case "PUT password": {
                if (refused(ex, a, json)) return;
                String p1 = text(json, "newPassword1");
                if (!p1.equals(text(json, "newPassword2"))) {
                    error(ex, 400, 12001, "The new passwords do not match.");
                } else if (p1.length() < 8) {
                    error(ex, 400, 12002, "The password must have at least 8 characters.");
                } else {
                    a.password = p1;
                    StubServer.send(ex, 204, null);
                }
                return;
            }
            case "PUT profile":
                if (refused(ex, a, json)) return;
                if (!blank(text(json, "emailAddress"))) a.email = text(json, "emailAddress");
                if (!blank(text(json, "phoneNumber"))) a.phone = text(json, "phoneNumber");
                StubServer.send(ex, 204, null);
                return;
            case "PUT names":
                if (refused(ex, a, json)) return;
                a.firstName = text(json, "firstName");
                a.lastName = text(json, "lastName");
                StubServer.send(ex, 204, null);
                return;
            case "PUT status":
                a.status = json.has("status") ? text(json, "status") : "INACTIVE";
                if (!"ACTIVE".equals(a.status)) server.sessions.values().removeIf(x -> x.username.equals(a.username));
                StubServer.send(ex, 204, null);
                return;
            case "PUT username": {
                if (refused(ex, a, json)) return;
                String name = text(json, "username").trim();
                if (name.length() < 4) {
                    error(ex, 400, 11002, "The username must have at least 4 characters.");
                } else if (server.account(name) != null) {
                    error(ex, 409, 11001, "That username is taken.");
                } else {
                    server.accounts.remove(a.username.toLowerCase());
                    for (StubServer.Session x : server.sessions.values()) {
                        if (x.username.equals(a.username)) x.username = name;
                    }
                    a.username = name;
                    server.accounts.put(name.toLowerCase(), a);
                    StubServer.send(ex, 204, null);
                }
                return;
            }
            case "POST mfa/adhoc": {
                String target = q.get("deliveryTarget");
                if (blank(target) || blank(q.get("deliveryMethod"))) {
                    error(ex, 400, 8000, "OTP Method or Factor ID error.");
                    return;
                }
                String otp = StubServer.digits(6);
                adhoc.put(a.username, otp);
                deliver(target, "Your one-time code is " + otp);
                StubServer.send(ex, 204, null);
                return;
            }
            case "POST mfa/validate":
                if (!q.containsKey("otp") || !q.get("otp").equals(adhoc.get(a.username))) {
                    error(ex, 401, 1000, "The one-time code is not valid."); // a failed attempt: Invalid Login
                    return;
                }
                adhoc.remove(a.username);
                StubServer.send(ex, 200, details(a, s));
                return;
            case "PUT mfa/options":
                if (refused(ex, a, json)) return;
                for (JsonNode o : json.path("mfaProperties")) {
                    if (!List.of("email2", "phone2", "phone3").contains(text(o, "id")) || blank(text(o, "value"))) {
                        error(ex, 400, 7001, "MFA Properties/Method error.");
                        return;
                    }
                }
                for (JsonNode o : json.path("mfaProperties")) a.mfaOptions.put(text(o, "id"), text(o, "value"));
                a.mfaEnabled = json.path("mfaEnabled").asBoolean(true) && !a.mfaOptions.isEmpty();
                StubServer.send(ex, 204, null);
                return;
            case "GET mfa/devices": {
                List<Map<String, String>> list = new ArrayList<>();
                a.trustedDevices.forEach((id, d) ->
                        list.add(Map.of("id", id, "name", d.get("name"), "deviceDetails", d.get("deviceDetails"))));
                StubServer.send(ex, 200, Map.of("trustedDevices", list));
                return;
            }
            case "POST mfa/device": {
                String ref = text(json, "referenceId");
                String fingerprint = null;
                for (Map.Entry<String, String> e : references.entrySet()) {
                    if (e.getValue().equals(ref) && e.getKey().startsWith(a.username + " ")) {
                        fingerprint = e.getKey().substring(a.username.length() + 1);
                    }
                }
                if (fingerprint == null) {
                    error(ex, 400, 6001, "Unknown device reference.");
                } else if (blank(text(json, "deviceFriendlyName"))) {
                    error(ex, 400, 6000, "The device needs a name.");
                } else {
                    String id = trustedDevice(a, fingerprint);
                    a.trustedDevices.put(id != null ? id : String.valueOf(deviceIds.incrementAndGet()), Map.of(
                            "name", text(json, "deviceFriendlyName"), "deviceDetails", text(json, "deviceDetails"),
                            "fingerprint", fingerprint));
                    StubServer.send(ex, 204, null);
                }
                return;
            }
            case "DELETE mfa/devices": {
                if (refused(ex, a, json)) return;
                for (JsonNode id : json.path("deviceIds")) a.trustedDevices.remove(id.asText());
                StubServer.send(ex, 204, null);
                return;
            }
            default:
        }
        String[] part = rest.split("/");
        if (part.length == 3 && part[0].equals("mfa")) {
            if (refused(ex, a, json)) return;
            String id = URLDecoder.decode(part[2], StandardCharsets.UTF_8);
            if (method.equals("DELETE") && part[1].equals("options") && a.mfaOptions.remove(id) != null) {
                if (a.mfaOptions.isEmpty()) a.mfaEnabled = false;
                StubServer.send(ex, 204, null);
            } else if (method.equals("DELETE") && part[1].equals("devices") && a.trustedDevices.remove(id) != null) {
                StubServer.send(ex, 204, null);
            } else if (method.equals("PUT") && part[1].equals("devices") && a.trustedDevices.containsKey(id)) {
                Map<String, String> d = new LinkedHashMap<>(a.trustedDevices.get(id));
                d.put("name", text(json, "friendlyName"));
                a.trustedDevices.put(id, d);
                StubServer.send(ex, 204, null);
            } else {
                error(ex, 404, part[1].equals("options") ? 7002 : 6002, "No such " + part[1] + " entry: " + id);
            }
            return;
        }
        error(ex, 404, 0, "Unknown user request " + method + " " + rest);
    }

    /** UserDetails (models/UserDetails.kt). */
    private Map<String, Object> details(StubServer.Account a, StubServer.Session s) {
        boolean locked = a.lockedUntil > StubServer.now();
        List<Map<String, String>> options = new ArrayList<>();
        a.mfaOptions.forEach((id, value) -> options.add(Map.of("id", id, "value", value)));
        Map<String, Object> device = new LinkedHashMap<>();
        String deviceId = trustedDevice(a, s.fingerprint);
        device.put("friendlyName", deviceId == null ? null : a.trustedDevices.get(deviceId).get("name"));
        device.put("referenceId", reference(a, s.fingerprint));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("username", a.username);
        d.put("status", locked && "ACTIVE".equals(a.status) ? "LOCKED" : a.status);
        d.put("createdDate", a.createdDate);
        d.put("firstName", a.firstName);
        d.put("lastName", a.lastName);
        d.put("securityQuestions", questions(a));
        d.put("endorsements", List.of("BLUE"));
        d.put("accessToken", s.token);
        d.put("mfaProperties", options);
        d.put("shouldPromptMfaSetup", !a.mfaEnabled);
        d.put("shouldForceMfaSetup", !a.mfaEnabled && setupRequired.contains(a.username));
        d.put("mfaEnabled", a.mfaEnabled);
        d.put("device", device);
        if (locked) d.put("lock-expiration-time", a.lockedUntil);
        d.put("emailAddress", a.email);
        d.put("phoneNumber", a.phone);
        return d;
    }

    private static List<Map<String, String>> questions(StubServer.Account a) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String question : a.securityQuestions.keySet()) {
            list.add(Map.of("factorId", "question" + (list.size() + 1), "question", question));
        }
        return list;
    }

    // ---- password reset gateway ----

    private void forgotPassword(HttpExchange ex) throws IOException {
        JsonNode json = StubServer.JSON.readTree(StubServer.body(ex));
        StubServer.Account a = server.account(text(json, "username"));
        if (a != null && "ACTIVE".equals(a.status)) {
            String nonce = StubServer.random(16);
            resetNonces.put(nonce, a.username);
            String requestId = Base64.getEncoder().encodeToString(
                    (text(json, "realm") + ":" + a.username + ":" + nonce).getBytes(StandardCharsets.UTF_8));
            deliver(a.email, "Reset your password: https://api.service.example/reset-password?requestid=" + enc(requestId));
        }
        StubServer.send(ex, 204, null);
    }

    private void resetLanding(HttpExchange ex) throws IOException {
        JsonNode json = StubServer.JSON.readTree(StubServer.body(ex));
        String username = resetNonces.remove(text(json, "nonce"));
        if (username == null || !username.equalsIgnoreCase(text(json, "username"))) {
            error(ex, 400, 3002, "The reset request is not valid.");
            return;
        }
        String nonce = StubServer.random(16);
        resetNonces.put(nonce, username);
        StubServer.send(ex, 200, Map.of("nonce", nonce));
    }

    private void resetChange(HttpExchange ex) throws IOException {
        JsonNode json = StubServer.JSON.readTree(StubServer.body(ex));
        String username = resetNonces.get(text(json, "nonce"));
        String p1 = text(json, "password1");
        if (username == null || !username.equalsIgnoreCase(text(json, "username"))) {
            error(ex, 400, 3002, "The reset request is not valid.");
        } else if (!p1.equals(text(json, "password2"))) {
            error(ex, 400, 12001, "The new passwords do not match.");
        } else if (p1.length() < 8) {
            error(ex, 400, 12002, "The password must have at least 8 characters.");
        } else {
            resetNonces.remove(text(json, "nonce"));
            StubServer.Account a = server.account(username);
            a.password = p1;
            a.lockedUntil = 0;
            StubServer.send(ex, 204, null);
        }
    }

    // ---- helpers ----

    private StubServer.Session session(HttpExchange ex) {
        List<String> values = ex.getRequestHeaders().get("Authorization");
        if (values == null) return null;
        for (String v : values) {
            StubServer.Session s = server.sessions.get(v.replaceFirst("^\\S+\\s+", ""));
            if (s != null && s.expiresAt > StubServer.now()) return s;
        }
        return null;
    }

    /** Answers 401 unless the body carries the account's password or a voucher. */
    private boolean refused(HttpExchange ex, StubServer.Account a, JsonNode json) throws IOException {
        if (credential(a, text(json, "password"), text(json, "nonce"))) return false;
        error(ex, 401, 3001, "Must provide only either a valid Nonce or valid Password.");
        return true;
    }

    /** The account's password, or a password voucher issued to it (as password or nonce). */
    private boolean credential(StubServer.Account a, String password, String nonce) {
        return a.password.equals(password) || a.username.equals(vouchers.get(password))
                || a.username.equals(vouchers.get(nonce));
    }

    private String reference(StubServer.Account a, String fingerprint) {
        return references.computeIfAbsent(a.username + " " + fingerprint, k -> StubServer.random(12));
    }

    private static String trustedDevice(StubServer.Account a, String fingerprint) {
        for (Map.Entry<String, Map<String, String>> e : a.trustedDevices.entrySet()) {
            if (e.getValue().get("fingerprint").equals(fingerprint)) return e.getKey();
        }
        return null;
    }

    private void deliver(String target, String message) {
        server.outbox.put(target, message);
        System.out.println("[stub] to " + target + ": " + message);
    }

    private static Map<String, Object> errorBody(long code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errorCode", code);
        m.put("error", message);
        return m;
    }

    private static void error(HttpExchange ex, int status, long code, String message) throws IOException {
        StubServer.send(ex, status, errorBody(code, message));
    }

    private static String s256(String verifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String mask(String value) {
        int at = value.indexOf('@');
        return at > 1 ? value.charAt(0) + "***" + value.substring(at)
                : value.length() > 4 ? "***" + value.substring(value.length() - 4) : value;
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String text(JsonNode node, String field) {
        JsonNode v = node.get(field);
        return v == null || v.isNull() ? "" : v.asText();
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
