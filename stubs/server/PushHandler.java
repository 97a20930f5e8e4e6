package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the push WebSocket (model/services/push: PushSocketManager, MessageProcessor) on
 * wss://api.*.service.example:4443/push/13, TLS with StubServer's certificate, bound to 127.0.0.1.
 * Messages are JSON objects with one root key naming their type.
 *
 * loginWithJWT {jwt, preferredIan, hppConfigTimestamp, requestId}: the JWT must be a live session of
 * the sign-in stand-in (StubServer.sessionByJwt), else loginResponse status -1 and the socket closes.
 * The subscriber (uid, ians) is the REST stand-in's (RestHandler.subscriber); the ian is the preferred
 * one if the subscriber holds it, else its first. loginResponse status is 0 when the client's
 * hppConfigTimestamp is the site's, else 1 and hppConfig follows; then globalStatus and dss (and the site's
 * recentEvents when it logged one after the client's lastEventTimestamp, DashboardPush). A subscriber
 * holding several ians who prefers none of them gets status 2 with ian -1 and no state (sign-in: the
 * app's location picker) until its switchUserRequest.
 *
 * armStateChange {arming, stay, instant, userCode, exitDelayEnabled, bypassAll}: the code must be one
 * of the site's user codes (failureResponse 403 otherwise); arming with faulted sensors needs bypassAll
 * (failureResponse 409 otherwise). Non-instant arming with exitDelayEnabled goes to EXIT_DELAY for the
 * site's exitDelay seconds, then to the asked state; the new state goes to every socket of that site
 * as dss. switchUserRequest {ian} answers switchUserResponse and, on success, the new site's state and,
 * when it logged any event, its recentEvents (DashboardPush): the request names no lastEventTimestamp, and the
 * app clears the events of the site it leaves.
 *
 * Each site (by ian) is made on first login: a base, two sensors, one user with code 1234, exit delay
 * 30 s. Tests may change a site through {@link #site} and {@link #setFaulted}.
 */
public final class PushHandler extends WebSocketServer {

    /** Arm states as the app's ArmState codes them. */
    public static final int READY = 0, NOT_READY = 1, ARM_STAY = 2, ARM_AWAY = 3, ARMED_STAY_INSTANT = 4,
            ARMED_AWAY_INSTANT = 5, EXIT_DELAY = 8;

    /** The state of one site (one ian): what its base would hold. */
    public static final class Site {
        public long ian;
        public long configTimestamp = StubServer.now();
        public int armState = READY, futureArmState = READY, lastDisarmMethod;
        public boolean armStay, armInstant;
        /** Exit delay in seconds for non-instant arming. */
        public int exitDelay = 60;
        public long exitEndsAt;
        /** Sensors: id to name; user codes: id to {name, code}. */
        public final Map<Integer, String> sensors = new LinkedHashMap<>();
        /** More of a sensor's config fields (hppConfig's names), over the defaults hppConfig gives it. */
        public final Map<Integer, Map<String, Object>> sensorConfig = new LinkedHashMap<>();
        public final Map<Integer, String[]> users = new LinkedHashMap<>();
        public final Set<Integer> faulted = new LinkedHashSet<>(), bypassed = new LinkedHashSet<>();
        /** Alarmed zones (sensors, and the panic zones DashboardPush sets); a disarm clears them. */
        public final Set<Integer> alarmed = new LinkedHashSet<>();
        /** The base's cellular module as dss reports it (GsmPushStatus), or none (DashboardPush.setCellular). */
        public Map<String, Object> gsmStatus;
        /** Onboarding: the setup stage (SystemSetupStageRequest.Stage, 100 = complete) and registration (OnboardingHandler). */
        public int systemSetupStage = 100;
        public boolean registered = true;
        /** How the base reaches the internet, as dss reports it: "wired" or "wireless" (OnboardingPush). */
        public String networkConnectionType = "wired";
        /** The base's generation (GlobalStatusTransport.hppVersion): 3, or 4 for the V4 devices' screens. */
        public int hppVersion = 3;
        /** A retail system (GlobalStatusTransport.retail), bought in a shop, and whether its hub is activated yet
         *  (hppActivated: its activation code taken, OnboardingHandler); a retail hub's setup asks for the code until then. */
        public boolean retail, hppActivated = true;
        /** Whether the base (hub) reaches the server (GlobalStatusTransport.hppConnected); false while it is offline (onboarding). */
        public boolean hppConnected = true;
        /** The monitoring account's state (GlobalStatusTransport.monitoringState, SystemStatus codes): 7 monitored. */
        public int monitoringState = 7;
        ScheduledFuture<?> exitTimer;
    }

    /** What a socket has logged in as. */
    private static final class Conn {
        String username;
        long uid, ian;
    }

    /** An area's push messages: one handler file an area, added to {@link #areas} in StubServer's constructor. */
    public interface Area {
        /** Answers a message of a logged-in socket; false if the type is not this area's. */
        boolean onMessage(WebSocket conn, Site site, String type, JsonNode body, String requestId) throws Exception;

        /** Adds this area's part of the site's hppConfig (its config lists). */
        default void config(Site site, Map<String, Object> hppConfig) {
        }

        /** Adds this area's part of the site's ibpConfig (alertConfigList, cameraConfigList...). */
        default void ibpConfig(Site site, Map<String, Object> ibpConfig) {
        }

        /** Sends this area's own state messages (ruleConfig...) to a socket that has just logged in. */
        default void onLogin(WebSocket conn, Site site) {
        }
    }

    public final Map<Long, Site> sites = new ConcurrentHashMap<>();
    public final List<Area> areas = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final StubServer server;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-push-timer");
        t.setDaemon(true);
        return t;
    });

    private PushHandler(StubServer server) {
        super(new InetSocketAddress(StubServer.ADDRESS, StubServer.PUSH_PORT));
        this.server = server;
    }

    /** Binds 127.0.0.1:PUSH_PORT (waiting for another JVM to let it go) and starts serving. */
    static PushHandler start(StubServer server, javax.net.ssl.SSLContext ssl) throws Exception {
        InetSocketAddress address = new InetSocketAddress(StubServer.ADDRESS, StubServer.PUSH_PORT);
        for (int i = 0; ; i++) {
            try (ServerSocket probe = new ServerSocket()) {
                probe.setReuseAddress(true);
                probe.bind(address);
                break;
            } catch (BindException e) {
                if (i >= 60) throw new IllegalStateException("port " + StubServer.PUSH_PORT + " is taken", e);
                Thread.sleep(1000);
            }
        }
        PushHandler push = new PushHandler(server);
        push.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
        push.setReuseAddr(true);
        push.setDaemon(true);
        push.setConnectionLostTimeout(0);
        push.start();
        if (!push.started.await(20, TimeUnit.SECONDS) || push.startError != null) {
            throw new IllegalStateException("push stand-in did not start: " + push.startError, push.startError);
        }
        return push;
    }

    /** The site of an ian, made on first use. */
    public Site site(long ian) {
        if (cloud != null) return cloud.site(ian); // consoles: the base's local endpoint holds the cloud's sites
        return sites.computeIfAbsent(ian, i -> {
            Site s = new Site();
            s.ian = i;
            s.sensors.put(1, "Front Door");
            s.sensors.put(2, "Living Room Motion");
            s.users.put(1, new String[] {"Master", "1234"});
            return s;
        });
    }

    /** Opens (true) or closes a sensor of a site, as the base would report it, and sends the new state. */
    public void setFaulted(long ian, int sensorId, boolean faulted) {
        Site s = site(ian);
        synchronized (s) {
            if (faulted) s.faulted.add(sensorId); else s.faulted.remove(sensorId);
            if (s.armState == READY || s.armState == NOT_READY) {
                s.armState = s.futureArmState = s.faulted.isEmpty() ? READY : NOT_READY;
            }
        }
        broadcast(s, wrap("dss", dss(s)));
    }

    // ---- WebSocketServer ----

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Conn());
        System.out.println("[stub] push socket opened " + handshake.getResourceDescriptor());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        System.out.println("[stub] push socket closed " + code);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null && started.getCount() > 0) {
            startError = ex;
            started.countDown();
        }
        System.out.println("[stub] push error " + ex);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        try {
            JsonNode root = StubServer.JSON.readTree(text);
            String type = root.fieldNames().hasNext() ? root.fieldNames().next() : "";
            JsonNode body = root.path(type);
            String requestId = body.path("requestId").asText("");
            Conn c = conn.getAttachment();
            System.out.println("[stub] push <- " + type);
            if (type.equals("loginWithJWT")) {
                login(conn, c, body, requestId);
            } else if (type.equals("loginWithUUID")) {
                consoleLogin(conn, c, body, requestId); // consoles
            } else if (c.username == null) {
                send(conn, wrap("failureResponse", Map.of("requestId", requestId, "statusCode", 401)));
            } else if (type.equals("armStateChange")) {
                armStateChange(conn, site(c.ian), body, requestId);
            } else if (type.equals("switchUserRequest")) {
                switchUser(conn, c, body.path("ian").asLong(0), requestId);
            } else if (!area(conn, site(c.ian), type, body, requestId)) {
                System.out.println("[stub] no push stand-in for " + type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- requests ----

    private boolean area(WebSocket conn, Site s, String type, JsonNode body, String requestId) throws Exception {
        for (Area a : areas) {
            if (a.onMessage(conn, s, type, body, requestId)) return true;
        }
        return false;
    }

    private void login(WebSocket conn, Conn c, JsonNode body, String requestId) {
        StubServer.Session sso = server.sessionByJwt(body.path("jwt").asText(""));
        signIn(conn, c, body, requestId, sso == null ? null : sso.username, "The sign-in token is not valid.", true);
    }

    /**
     * Signs the socket in as a sign-in user (refused, status -1 and the socket closed, when there is none):
     * its preferred ian if it holds it, else its first; loginResponse status 0 when the client's
     * hppConfigTimestamp is the site's, else 1, then the site's state. With {@code picks}, a user holding several
     * ians who prefers none of them gets status 2 instead.
     */
    private void signIn(WebSocket conn, Conn c, JsonNode body, String requestId, String username, String refusal,
                        boolean picks) {
        if (username == null) {
            send(conn, wrap("loginResponse", loginResponse(requestId, 0, 0, -1)));
            conn.close(1008, refusal);
            return;
        }
        long preferred = body.path("preferredIan").asLong(-1);
        RestHandler.Subscriber sub = server.rest.subscriber(username, preferred);
        c.username = sub.username;
        c.uid = sub.uid;
        if (picks && sub.ians.size() > 1 && !sub.ians.contains(preferred)) {
            // sign-in: several accounts and none named: status 2 (no ian selected) with the app's "no account"
            // ian -1 (0 would make the app refuse its account requests, the locations among them), no state
            // until a switchUserRequest
            send(conn, wrap("loginResponse", loginResponse(requestId, c.uid, -1, 2)));
            return;
        }
        c.ian = sub.ians.contains(preferred) ? preferred : sub.ians.get(0);
        Site s = site(c.ian);
        boolean upToDate = body.path("hppConfigTimestamp").asLong(0) == s.configTimestamp;
        send(conn, wrap("loginResponse", loginResponse(requestId, c.uid, c.ian, upToDate ? 0 : 1)));
        sendState(conn, s, !upToDate);
        if (server.dashboard != null) server.dashboard.recentEvents(conn, s, body.path("lastEventTimestamp").asLong(0));
    }

    private void switchUser(WebSocket conn, Conn c, long ian, String requestId) {
        RestHandler.Subscriber sub = server.rest.subscribers.get(c.username);
        boolean held = sub != null && sub.ians.contains(ian);
        if (held) c.ian = ian;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("requestId", requestId);
        r.put("ian", c.ian);
        r.put("status", held ? 0 : -1);
        send(conn, wrap("switchUserResponse", r));
        if (held) sendState(conn, site(ian), true);
        if (held && server.dashboard != null) server.dashboard.recentEvents(conn, site(ian), 0); // the request names no lastEventTimestamp
    }

    private void armStateChange(WebSocket conn, Site s, JsonNode body, String requestId) {
        String code = body.path("userCode").asText("");
        boolean arming = body.path("arming").asBoolean(), stay = body.path("stay").asBoolean();
        boolean instant = body.path("instant").asBoolean();
        synchronized (s) {
            if (s.users.values().stream().noneMatch(u -> u[1].equals(code))) {
                send(conn, wrap("failureResponse", Map.of("requestId", requestId, "statusCode", 403)));
                return;
            }
            if (s.exitTimer != null) s.exitTimer.cancel(false);
            s.exitTimer = null;
            s.exitEndsAt = 0;
            if (!arming) {
                s.bypassed.clear();
                s.alarmed.clear();
                s.armState = s.futureArmState = s.faulted.isEmpty() ? READY : NOT_READY;
                s.armStay = s.armInstant = false;
                s.lastDisarmMethod = 0;
            } else {
                if (!s.faulted.isEmpty() && !body.path("bypassAll").asBoolean()) {
                    send(conn, wrap("failureResponse", Map.of("requestId", requestId, "statusCode", 409)));
                    return;
                }
                s.bypassed.addAll(s.faulted);
                int target = stay ? (instant ? ARMED_STAY_INSTANT : ARM_STAY) : (instant ? ARMED_AWAY_INSTANT : ARM_AWAY);
                s.armStay = stay;
                s.armInstant = instant;
                s.futureArmState = target;
                if (!instant && body.path("exitDelayEnabled").asBoolean() && s.exitDelay > 0) {
                    s.armState = EXIT_DELAY;
                    s.exitEndsAt = StubServer.now() + s.exitDelay * 1000L;
                    s.exitTimer = timers.schedule(() -> exitDelayEnded(s), s.exitDelay, TimeUnit.SECONDS);
                } else {
                    s.armState = target;
                }
            }
        }
        broadcast(s, wrap("dss", dss(s)));
        if (server.dashboard != null) server.dashboard.armStateChanged(s, arming, code); // the dashboard's event log
    }

    private void exitDelayEnded(Site s) {
        synchronized (s) {
            if (s.armState != EXIT_DELAY) return;
            s.armState = s.futureArmState;
            s.exitEndsAt = 0;
            s.exitTimer = null;
        }
        broadcast(s, wrap("dss", dss(s)));
    }

    // ---- messages ----

    private void sendState(WebSocket conn, Site s, boolean withConfig) {
        if (withConfig) send(conn, wrap("hppConfig", hppConfig(s)));
        send(conn, wrap("globalStatus", globalStatus(s)));
        send(conn, wrap("dss", dss(s)));
        send(conn, wrap("ibpConfig", ibpConfig(s)));
        for (Area a : areas) a.onLogin(conn, s);
    }

    /** IbpConfigTransport: timestamp and the lists the areas add (alerts, cameras, e-mail addresses). */
    private Map<String, Object> ibpConfig(Site s) {
        synchronized (s) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("timestamp", StubServer.now());
            for (String k : new String[] {"alertConfigList", "cameraConfigList", "emailAddressList"}) {
                m.put(k, new ArrayList<>());
            }
            for (Area a : areas) a.ibpConfig(s, m);
            return m;
        }
    }

    /** A site's IBP config (alerts, cameras) changed: its ibpConfig to every socket of the site. */
    public void ibpConfigChanged(Site s) {
        broadcast(s, wrap("ibpConfig", ibpConfig(s)));
    }

    private static Map<String, Object> loginResponse(String requestId, long uid, long ian, int status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("requestId", requestId);
        m.put("uid", uid);
        m.put("ian", ian);
        m.put("status", status);
        return m;
    }

    /** GlobalStatusTransport: a registered, monitored site whose setup is complete. */
    private static Map<String, Object> globalStatus(Site s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ian", s.ian);
        m.put("mustChangePassword", false);
        m.put("hppConnected", s.hppConnected);
        m.put("hppActivated", s.hppActivated);
        m.put("retail", s.retail);
        m.put("registered", s.registered);
        m.put("contractExists", true);
        m.put("contractSigned", true);
        m.put("monitoringState", s.monitoringState);
        m.put("monitoringStateName", "ACCOUNT_MONITORED");
        m.put("inPractice", false);
        m.put("canTurnMonitoringOn", false);
        m.put("canTurnMonitoringOff", true);
        m.put("remoteDeviceAddSupported", true);
        m.put("systemSetupStage", s.systemSetupStage);
        m.put("hppVersion", s.hppVersion);
        m.put("baseFirmwareUpgrading", false);
        return m;
    }

    /** DssMessage: system status (arm state) and sensor status, computed from the site. */
    public static Map<String, Object> dss(Site s) {
        synchronized (s) {
            Map<String, Object> system = new LinkedHashMap<>();
            system.put("jammed", false);
            system.put("phonedisconnect", false);
            system.put("armState", s.armState);
            system.put("alwaysArmState", 0);
            system.put("futureArmState", s.futureArmState);
            long left = s.exitEndsAt - StubServer.now();
            system.put("exitDelayTime", s.armState == EXIT_DELAY ? (int) Math.max(1, (left + 999) / 1000) : 0);
            system.put("delayStartTime", 0);
            system.put("troubleBeeping", false);
            system.put("localAlarm", false);
            system.put("armStay", s.armStay);
            system.put("armInstant", s.armInstant);
            system.put("lastDisarmMethod", s.lastDisarmMethod);
            system.put("networkConnectionType", s.networkConnectionType);
            Map<String, Object> sensors = new LinkedHashMap<>();
            for (String k : new String[] {"alarmed", "faulted2", "faulted3", "faulted4", "tampered", "troubled",
                    "lowBattery", "alarmMemory"}) {
                sensors.put(k, List.of());
            }
            sensors.put("faulted", new ArrayList<>(s.faulted));
            sensors.put("alarmed", new ArrayList<>(s.alarmed));
            sensors.put("bypassed", new ArrayList<>(s.bypassed));
            Map<String, Object> base = new LinkedHashMap<>();
            for (String k : new String[] {"jammed345Ids", "lowBattery", "noAc", "troubled", "powerConservationPending"}) {
                base.put(k, List.of());
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("systemStatus", system);
            m.put("baseStatus", base);
            m.put("sensorStatus", sensors);
            if (s.gsmStatus != null) m.put("gsmStatus", s.gsmStatus);
            return m;
        }
    }

    /** HppConfigMessageTransport: the site's base, sensors, users and settings. */
    private Map<String, Object> hppConfig(Site s) {
        synchronized (s) {
            Map<String, Object> services = new LinkedHashMap<>();
            for (String k : new String[] {"homeConnect", "homeAlert", "fireAlarm", "medicalAlarm", "professionalMonitoring",
                    "mobileDevice", "cameraEnabled", "burglaryAlarmService"}) {
                services.put(k, true);
            }
            services.put("mediaStorageLimit", 500L * 1024 * 1024); // the plan's media storage, in bytes (500 MB)
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("id", 100);
            base.put("name", "Base");
            base.put("type", 1);
            base.put("serialNumber", "B" + s.ian);
            base.put("version", "3.0.0");
            base.put("modelNumber", "BASE3");
            base.put("alarmEnabled", true);
            base.put("sirenEnabled", true);
            base.put("chimeEnabled", true);
            List<Map<String, Object>> sensors = new ArrayList<>();
            s.sensors.forEach((id, name) -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", id);
                m.put("name", name);
                m.put("sensorType", id == 1 ? 1 : 2);
                m.put("entryDelay", id == 1 ? 30 : 0);
                m.put("monitorStay", id == 1);
                m.put("chimeEnabled", id == 1);
                m.put("qualifyComplete", true);
                m.put("uiConfigured", true);
                m.put("status", "ACTIVE");
                m.put("serialNo", 5000L + id);
                m.putAll(s.sensorConfig.getOrDefault(id, Map.of()));
                sensors.add(m);
            });
            List<Map<String, Object>> users = new ArrayList<>();
            s.users.forEach((id, u) -> users.add(Map.of("id", id, "name", u[0], "userType", 0, "code", u[1])));
            Map<String, Object> settings = new LinkedHashMap<>();
            settings.put("exitDelay", s.exitDelay);
            settings.put("dialDelay", 30); // the abort window, one the app offers (15, 30, 45 seconds)
            settings.put("remoteArmExitDelayEnabled", true);
            settings.put("celsius", false);
            settings.put("configVersion", 1);
            settings.put("hppMonitored", true);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("timestamp", s.configTimestamp);
            m.put("subscriberServicesConfig", services);
            m.put("accountNumber", s.ian);
            m.put("baseConfigList", List.of(base));
            m.put("sensorConfigList", sensors);
            for (String k : new String[] {"gridControllerConfigList", "tabletConfigList", "quarizoConfigList",
                    "keypadConfigList", "repeaterConfigList", "sirenConfigList", "haDeviceConfig"}) {
                m.put(k, List.of());
            }
            m.put("systemSettingsConfig", settings);
            m.put("userConfigList", users);
            for (Area a : areas) a.config(s, m);
            return m;
        }
    }

    // ---- sending ----

    /** A site's config changed: a new timestamp, and its hppConfig to every socket of the site. */
    public void configChanged(Site s) {
        s.configTimestamp = Math.max(StubServer.now(), s.configTimestamp + 1);
        broadcast(s, wrap("hppConfig", hppConfig(s)));
    }

    /** A site's global status changed (setup stage, registration): its globalStatus to every socket of the site. */
    public void statusChanged(Site s) {
        broadcast(s, wrap("globalStatus", globalStatus(s)));
    }

    public static Map<String, Object> wrap(String type, Object body) {
        return Map.of(type, body);
    }

    public void send(WebSocket conn, Map<String, Object> message) {
        try {
            if (conn.isOpen()) {
                conn.send(StubServer.JSON.writeValueAsString(message));
                System.out.println("[stub] push -> " + message.keySet().iterator().next());
            }
        } catch (Exception e) {
            System.out.println("[stub] push send failed: " + e);
        }
    }

    /** Sends to every socket logged in to the site, the cloud's and its base's local endpoint's ({@link #startLocal}). */
    public void broadcast(Site s, Map<String, Object> message) {
        for (WebSocket conn : getConnections()) {
            Conn c = conn.getAttachment();
            if (c != null && c.username != null && c.ian == s.ian) send(conn, message);
        }
        for (PushHandler local : locals) local.broadcast(s, message);
    }

    // ---- Consoles, the base's local push endpoint, the cloud out of reach ----

    /**
     * Consoles by their UUID (ConsoleAuthenticationRequest: loginWithUUID {UUID, preferredIan,
     * hppConfigTimestamp}) to the sign-in user whose sites they show: the UUID a console was provisioned
     * with (its pelrevel.properties), registered by the test as the account's.
     */
    public final Map<String, String> consoles = new ConcurrentHashMap<>();
    /** The cloud listener this one stands beside as the base's local endpoint; null for the cloud's own. */
    private PushHandler cloud;
    /** The base's local endpoints beside this cloud listener (startLocal); none for a local endpoint. */
    private final List<PushHandler> locals = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The cloud can't be reached: its sockets were dropped and handshakes are refused. */
    private volatile boolean unreachable;

    private PushHandler(StubServer server, PushHandler cloud, int port) {
        super(new InetSocketAddress(StubServer.ADDRESS, port));
        this.server = server;
        this.cloud = cloud;
        areas.addAll(cloud.areas);
    }

    /**
     * The base's local push endpoint, which a console reaches over the base's hotspot
     * (PushSocketConnectionFactory: wss://{hotspot_ip}:4243/push/13), on StubServer.ADDRESS:port: the same
     * messages and the same sites as this (cloud) listener; its answers and its own dss go to its own sockets, and
     * what the cloud listener broadcasts for a site (the areas' messages: newEvent, hppConfig, ruleConfig...) to
     * them as well.
     */
    public synchronized PushHandler startLocal(int port) throws Exception {
        PushHandler local = new PushHandler(server, this, port);
        local.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(StubServer.sslContext()));
        local.setReuseAddr(true);
        local.setDaemon(true);
        local.setConnectionLostTimeout(0);
        local.start();
        if (!local.started.await(20, TimeUnit.SECONDS) || local.startError != null) {
            throw new IllegalStateException("local push stand-in did not start: " + local.startError, local.startError);
        }
        locals.add(local);
        return local;
    }

    /** The cloud's push service can't be reached any more: its sockets drop, new ones are refused. */
    public void unreachable() {
        unreachable = true;
        for (WebSocket conn : getConnections()) conn.closeConnection(CloseFrame.ABNORMAL_CLOSE, "unreachable");
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request)
            throws InvalidDataException {
        if (unreachable) throw new InvalidDataException(CloseFrame.REFUSE, "unreachable");
        return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
    }

    /** A console's login: its UUID must be a registered console's, else status -1 and the socket closes. */
    private void consoleLogin(WebSocket conn, Conn c, JsonNode body, String requestId) {
        String username = (cloud != null ? cloud : this).consoles.get(body.path("UUID").asText(""));
        signIn(conn, c, body, requestId, username, "The console is not known.", false);
    }
}
