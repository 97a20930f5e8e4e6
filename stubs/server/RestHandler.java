package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the session of the app's own REST API ({EndPointUrl}/rest/v13, rest/login/Authentication.kt
 * and RefreshTokenRequest.kt): POST subscriber/login with "Authorization: Bearer {jwt}" (a JWT the sign-in
 * service issued, SsoHandler) opens a session and answers its token in LoginResponse.sessionToken; the app
 * then sends it as X-SessionToken. POST subscriber/refreshToken renews a live token's lifetime.
 *
 * A subscriber (per sign-in username) gets a uid and its accounts (ians) on its first login: the preferred
 * ian of that login (sessionPreferences.ian) if it is free, else a new one. A login that prefers an ian the
 * subscriber doesn't hold opens a session on its first ian. A token is good only for the ian it was
 * issued for, until it expires. Other REST areas check the token with {@link #session}.
 * Errors are {"ErrorMessage": {"errorMessage"}} (rest/login/ErrorResponse.kt).
 */
public final class RestHandler implements HttpHandler {

    private static final long SESSION_SECONDS = 30 * 60;

    /** A subscriber of the REST API: its sign-in username, uid and the accounts (ians) it holds. */
    public static final class Subscriber {
        public String username;
        public long uid;
        public final List<Long> ians = new ArrayList<>();
    }

    /** A session of the REST API: the X-SessionToken and the account it was issued for. */
    public static final class RestSession {
        public String token, username;
        public long ian, expiresAt;
    }

    public final Map<String, Subscriber> subscribers = new ConcurrentHashMap<>();
    /** Live and expired sessions by token. */
    public final Map<String, RestSession> sessions = new ConcurrentHashMap<>();

    private final StubServer server;
    private final AtomicLong ids = new AtomicLong(4_100_000);

    RestHandler(StubServer server) {
        this.server = server;
        subscriber("two.owner@example.com", -1).ians.add(ids.incrementAndGet()); // a subscriber with two accounts
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String call = ex.getRequestMethod() + " " + path.substring(path.indexOf("/rest/v13/") + 9);
        String text = StubServer.body(ex);
        JsonNode body = StubServer.JSON.readTree(text.isEmpty() ? "{}" : text);
        long preferred = body.path("sessionPreferences").path("ian").asLong(0);
        switch (call) {
            case "POST /subscriber/login": {
                String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
                StubServer.Session sso = server.sessionByJwt(auth.replaceFirst("^Bearer\\s+", ""));
                if (sso == null) {
                    error(ex, 401, "The sign-in token is not valid.");
                    return;
                }
                Subscriber sub = subscriber(sso.username, preferred);
                answer(ex, open(sub, sub.ians.contains(preferred) ? preferred : sub.ians.get(0)), sub);
                return;
            }
            case "POST /subscriber/refreshToken": {
                RestSession s = session(ex);
                if (s == null || s.ian != preferred) {
                    error(ex, 401, "The session is not valid for account " + preferred + ".");
                    return;
                }
                s.expiresAt = StubServer.now() + SESSION_SECONDS * 1000;
                answer(ex, s, subscribers.get(s.username));
                return;
            }
            default:
                error(ex, 404, "Unknown request " + call);
        }
    }

    /** The live session the request's X-SessionToken names, or null. */
    public RestSession session(HttpExchange ex) {
        RestSession s = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("X-SessionToken")));
        return s != null && s.expiresAt > StubServer.now() ? s : null;
    }

    public Subscriber subscriber(String username, long preferred) {
        return subscribers.computeIfAbsent(username, u -> {
            Subscriber sub = new Subscriber();
            sub.username = u;
            sub.uid = ids.incrementAndGet();
            boolean free = preferred > 0 && subscribers.values().stream().noneMatch(o -> o.ians.contains(preferred));
            sub.ians.add(free ? preferred : ids.incrementAndGet());
            return sub;
        });
    }

    private RestSession open(Subscriber sub, long ian) {
        RestSession s = new RestSession();
        s.token = StubServer.random(24);
        s.username = sub.username;
        s.ian = ian;
        s.expiresAt = StubServer.now() + SESSION_SECONDS * 1000;
        sessions.put(s.token, s);
        return s;
    }

    /** AuthSuccessResponse (rest/login/AuthSuccessResponse.kt). */
    private static void answer(HttpExchange ex, RestSession s, Subscriber sub) throws IOException {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("success", true);
        status.put("sessionToken", s.token);
        status.put("upgradeRecommended", false);
        status.put("uid", sub.uid);
        status.put("accountNumber", s.ian);
        status.put("mustChangePassword", false);
        StubServer.send(ex, 200, Map.of("LoginResponse", status));
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        StubServer.send(ex, status, Map.of("ErrorMessage", Map.of("errorMessage", message)));
    }
}
