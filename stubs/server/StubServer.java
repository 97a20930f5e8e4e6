package stubs.server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the hosts the app talks to (the sign-in service auth.*.service.example and the app's
 * own API api.*.service.example): one small HTTPS server on 127.0.0.1:443 that keeps its state in
 * memory and computes its replies from the requests. The host names reach it through
 * -Djdk.net.hosts.file=stubs/hosts; its certificate is the one build/prepare.py writes
 * (target/stub-tls.p12), which the test JVM also trusts.
 *
 * Each area has its own handler file; add an area with one route(...) line in the constructor.
 * Start it with StubServer.start() (tests) or main (the start command).
 * The sign-in service's seeded accounts are listed at the top of SsoHandler.java.
 */
public final class StubServer {

    public static final int PORT = 443;
    /** This machine's address the stand-ins listen on (stubs/hosts names it; -Dstub.address for parallel runs). */
    public static final String ADDRESS = System.getProperty("stub.address", "127.0.0.1");
    /** Port the push WebSocket stand-in is to listen on (api-config.json names it). */
    public static final int PUSH_PORT = 4443;

    public static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static StubServer instance;

    /** State shared by the areas: the accounts of the sign-in service and their sessions. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Messages "sent" by e-mail, SMS or voice (one-time codes, reset links): target to last message. */
    public final Map<String, String> outbox = new ConcurrentHashMap<>();

    /** The app's REST API sessions (X-SessionToken) and subscribers; other REST areas check tokens here. */
    public final RestHandler rest = new RestHandler(this);
    /** The accounts' users, names and subscriber info (AccountHandler.java). */
    public final AccountHandler account = new AccountHandler(this);
    /** The push WebSocket stand-in on 127.0.0.1:PUSH_PORT (PushHandler.java). */
    public final PushHandler push;
    /** Dashboard: panic, event history, entry delay (DashboardPush.java; weather in WeatherHandler.java). */
    public DashboardPush dashboard;
    public WeatherHandler weather;
    /** Security devices: sensors, keypads, repeaters, key fobs, grid controller (DevicesPush.java; REST in DevicesHandler.java). */
    public final DevicesPush devices;
    /** The sites' cameras, chimes and their media (CameraPush.java; REST in CameraHandler.java). */
    public final CameraPush cameras;
    /** Onboarding: sign-up, setup stages, activation codes (bases), terms, monitored address (OnboardingHandler.java). */
    public final OnboardingHandler onboarding = new OnboardingHandler(this);
    /** Onboarding: the base's Wi-Fi during setup (OnboardingPush.java). */
    public OnboardingPush onboardingPush;

    /** Settings: account, users, locations, monitoring, settings (SettingsHandler.java, SettingsPush.java). */
    public final SettingsHandler settings = new SettingsHandler(this);
    public SettingsPush settingsPush;
    /** Alerts (REST, AlertsHandler.java) and rules (RulesPush.java); smart-home devices (HaPush.java). */
    public final AlertsHandler alerts = new AlertsHandler(this);
    public RulesPush rules;
    public HaPush ha;
    /** Network: the phone's push-notification registration (NetworkHandler.java); the base's network (NetworkPush.java). */
    public final NetworkHandler network = new NetworkHandler(this);
    public NetworkPush networkPush;

    private final List<Object[]> routes = new ArrayList<>();
    private final HttpsServer https;

    private StubServer() throws Exception {
        SsoHandler sso = new SsoHandler(this);
        route("auth", "/", sso);                      // sign-in service (Mode.getBaseUrl)
        route("api", "/gateway/", sso);               // its password-reset gateway (Mode.footBridgeUrl)
        route("api", "/api-config.json", this::apiConfig);
        for (String base : new String[] {"/rest/v13/subscriber/", "/myingridStruts/rest/v13/subscriber/"}) {
            route("api", base + "login", rest);           // REST session (rest/login/Authentication.kt)
            route("api", base + "refreshToken", rest);
        }
        // Onboarding, account creation, system setup, activation codes (OnboardingHandler.java)
        routePattern("api", OnboardingHandler.PATTERN, onboarding);
        // Security devices: sensors, keypads, repeaters, key fobs, grid controller (DevicesHandler.java, DevicesPush.java)
        devices = new DevicesPush(this);
        routePattern("api", "(/myingridStruts)?/rest/v13/subscriber/\\d+/(user/\\d+/quarizo|sensor|keypad|repeater|quarizo|gridcontroller)/",
                new DevicesHandler(this, devices));
        // Cameras, video, doorbell, chime (CameraHandler.java, CameraPush.java)
        cameras = new CameraPush(this);
        routePattern("api", "(/myingridStruts)?/rest/v13/(subscriber/\\d+/(camera/|user/\\d+/familiarface)|platform/bridgeChimeList)",
                new CameraHandler(this, cameras));

        // Settings: account, users, locations, monitoring, settings (AccountHandler.java, SettingsHandler.java, SettingsPush.java)
        routePattern("api", "(/myingridStruts)?/rest/v13/(subscriber/\\d+/(subscriberInfo|users)$|user/\\d+/locations$)", account);
        routePattern("api", SettingsHandler.ROUTES, settings);
        // Current weather (WeatherHandler.java)
        routePattern("api", WeatherHandler.PATTERN, new WeatherHandler(this));
        // Alerts (AlertsHandler.java)
        routePattern("api", AlertsHandler.PATTERN, alerts);
        // Network, push notifications (NetworkHandler.java, NetworkPush.java)
        routePattern("api", NetworkHandler.PATTERN, network);

        https = HttpsServer.create();
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::dispatch);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        bind();
        https.start();
        push = PushHandler.start(this, sslContext());
        push.areas.add(cameras);
        push.areas.add(devices);
        push.areas.add(onboardingPush = new OnboardingPush(push));
        push.areas.add(settingsPush = new SettingsPush(this, settings));
        push.areas.add(ha = new HaPush(push));
        push.areas.add(rules = new RulesPush(push, ha));
        push.areas.add(alerts);
        push.areas.add(0, networkPush = new NetworkPush(this)); // first: it hands wifiConnectRequest to OnboardingPush
        push.areas.add(dashboard = new DashboardPush(push));
        onboarding.seed(); // the retail account's site (OnboardingHandler)
    }

    /** Starts the stand-in once per JVM; later calls return the running one. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start: " + e, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[stub] serving https://127.0.0.1:" + PORT + " and wss://127.0.0.1:" + PUSH_PORT
                + "/push (hosts in stubs/hosts)");
        Thread.currentThread().join();
    }

    /** Adds an area: requests to hosts of that kind ("auth" or "api") whose path starts so. */
    private void route(String hostKind, String pathPrefix, HttpHandler handler) {
        routes.add(new Object[] {hostKind, pathPrefix, handler});
    }

    /** Adds an area whose paths a regular expression matches from the start (paths with an {ian} in them). */
    private void routePattern(String hostKind, String regex, HttpHandler handler) {
        routes.add(new Object[] {hostKind, java.util.regex.Pattern.compile(regex), handler});
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String kind = host.startsWith("api.") ? "api" : host.contains("auth") ? "auth" : "";
        String path = ex.getRequestURI().getPath();
        try {
            for (Object[] r : routes) {
                if (r[0].equals(kind) && (r[1] instanceof java.util.regex.Pattern
                        ? ((java.util.regex.Pattern) r[1]).matcher(path).lookingAt() : path.startsWith((String) r[1]))) {
                    ((HttpHandler) r[2]).handle(ex);
                    return;
                }
            }
            System.out.println("[stub] no stand-in for " + ex.getRequestMethod() + " " + host + path);
            send(ex, 404, Map.of("error", "No stand-in for " + path));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Map.of("error", String.valueOf(e)));
        } finally {
            System.out.println("[stub] " + ex.getRequestMethod() + " " + host + ex.getRequestURI() + " -> "
                    + ex.getResponseCode());
            ex.close();
        }
    }

    /** GET /api-config.json: the app's endpoint settings, all pointing back at this machine. */
    private void apiConfig(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String base = "https://" + host;
        Map<String, Object> android = new LinkedHashMap<>();
        android.put("EndPointUrl", base + "/myingridStruts");
        android.put("WsEndPointUrl", "wss://" + host + ":" + PUSH_PORT + "/push");
        android.put("WebViewHostingUrlPrefix", base + "/web");
        android.put("portCheckUrl", base + "/");
        android.put("LvrUrl", base + "/lvr");
        List<Map<String, Object>> checks = new ArrayList<>();
        for (String name : new String[] {"Applications", "Cameras", "Base Control"}) {
            checks.add(Map.of("name", name, "endpoints", List.of(base + "/")));
        }
        send(ex, 200, Map.of("android", android,
                "connectivity", Map.of("portCheckTimeoutMS", 3000, "outboundPortChecks", checks)));
    }

    // ---- shared state ----

    /** An account of the sign-in service. */
    public static final class Account {
        public String username, password, firstName, lastName, email, phone;
        public String status = "ACTIVE";
        public boolean mfaEnabled;
        public final long createdDate = now();
        /** MFA methods: factor id (email2, phone2, phone3) to its target. */
        public final Map<String, String> mfaOptions = new LinkedHashMap<>();
        /** Security questions: question to answer. */
        public final Map<String, String> securityQuestions = new LinkedHashMap<>();
        /** Trusted devices by id: name, deviceDetails, fingerprint. */
        public final Map<String, Map<String, String>> trustedDevices = new LinkedHashMap<>();
        public int failedLogins;
        public long lockedUntil;
    }

    /** A signed-in session: what a token bundle was issued for. */
    public static final class Session {
        public String token, refresh, jwt, username, clientId, realm, fingerprint;
        public long expiresAt;
    }

    public Account account(String username) {
        return username == null ? null : accounts.get(username.trim().toLowerCase());
    }

    /** The session a JWT was issued with (the REST login presents it), or null. */
    public Session sessionByJwt(String jwt) {
        for (Session s : sessions.values()) {
            if (s.jwt.equals(jwt) && s.expiresAt > now()) return s;
        }
        return null;
    }

    // ---- helpers for the handlers ----

    /** Wall-clock milliseconds (Robolectric turns System.currentTimeMillis into its paused clock). */
    public static long now() {
        return Instant.now().toEpochMilli();
    }

    public static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    public static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    public static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Decodes a query string or form body (a=1&b=2). */
    public static Map<String, String> params(String encoded) {
        Map<String, String> m = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return m;
        for (String pair : encoded.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    public static Map<String, String> query(HttpExchange ex) {
        return params(ex.getRequestURI().getRawQuery());
    }

    /** Sends a reply: null gives 204 (or the bare status), a String plain text, anything else JSON. */
    public static void send(HttpExchange ex, int status, Object body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes;
        if (body instanceof String) {
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            bytes = ((String) body).getBytes(StandardCharsets.UTF_8);
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            bytes = JSON.writeValueAsBytes(body);
        }
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    public static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }

    // ---- TLS and port ----

    /** The key in the keystore the JVM trusts (javax.net.ssl.trustStore), else target/stub-tls.p12. */
    static SSLContext sslContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore", "target/stub-tls.p12");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Another JVM (a parallel test run) may hold the port: wait for it for up to two minutes. */
    private void bind() throws Exception {
        for (int i = 0; ; i++) {
            try {
                https.bind(new InetSocketAddress(ADDRESS, PORT), 50);
                System.setProperty("stubs.server.started", "true");
                return;
            } catch (BindException e) {
                if (i >= 120 || System.getProperty("stubs.server.started") != null) {
                    throw new IllegalStateException("port " + PORT + " is taken (a stand-in of another"
                            + " Robolectric sandbox of this JVM, or another process)", e);
                }
                if (i == 0) System.out.println("[stub] port " + PORT + " busy, waiting");
                Thread.sleep(1000);
            }
        }
    }
}
