package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Onboarding push stand-in: the base's Wi-Fi during setup. wifiSiteSurveyRequest answers
 * wifiSiteSurveyResponse with the networks the base hears ({@link #networks}: ssid to {encryptionMode,
 * password, signal}, filled by a test as the air around the base); wifiConnectRequest {ssid, password}
 * answers wifiConnectResponse "connected" (with the base's address) when that network is heard and the
 * password is its own (an Open network takes any), else "failed"; the base's network is kept in
 * {@link #joined} by ian; the site then reports it as its base's customerSsid (hppConfig) and a
 * wireless connection (dss). The base takes a moment ({@link #SURVEY_MILLIS}) to hear the air before it answers
 * a survey, as a real scan does (the survey screen listens for the answer only once it is shown).
 */
public final class OnboardingPush implements PushHandler.Area {

    public final Map<String, String[]> networks = new ConcurrentHashMap<>();
    public final Map<Long, String> joined = new ConcurrentHashMap<>();
    static final long SURVEY_MILLIS = 1_500;
    private final ScheduledExecutorService air = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "base-site-survey");
        t.setDaemon(true);
        return t;
    });

    private final PushHandler push;

    OnboardingPush(PushHandler push) {
        this.push = push;
    }

    @Override
    public boolean onMessage(WebSocket conn, PushHandler.Site site, String type, JsonNode body, String requestId) {
        if (type.equals("wifiSiteSurveyRequest")) {
            List<Map<String, Object>> sites = new ArrayList<>();
            int i = 0;
            for (Map.Entry<String, String[]> e : networks.entrySet()) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("ssid", e.getKey());
                s.put("bssid", String.format("02:00:00:00:00:%02x", ++i));
                s.put("frequency", 2437);
                s.put("signal", Integer.parseInt(e.getValue()[2]));
                s.put("encryptionMode", e.getValue()[0]);
                sites.add(s);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("requestId", requestId);
            r.put("errorMessage", "");
            r.put("lastupdate", String.valueOf(StubServer.now()));
            r.put("sites", sites);
            air.schedule(() -> push.send(conn, PushHandler.wrap("wifiSiteSurveyResponse", r)), SURVEY_MILLIS,
                    TimeUnit.MILLISECONDS);
            return true;
        }
        if (type.equals("wifiConnectRequest")) {
            String ssid = body.path("ssid").asText("");
            String[] n = networks.get(ssid);
            boolean ok = n != null && ("Open".equals(n[0]) || n[1].equals(body.path("password").asText("")));
            if (ok) {
                joined.put(site.ian, ssid);
                site.networkConnectionType = "wireless";
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("requestId", requestId);
            r.put("ssid", ssid);
            r.put("status", ok ? "connected" : "failed");
            r.put("ip", ok ? "192.168.1." + (site.ian % 200 + 20) : "");
            push.send(conn, PushHandler.wrap("wifiConnectResponse", r));
            if (ok) {
                push.configChanged(site);
                push.broadcast(site, PushHandler.wrap("dss", PushHandler.dss(site)));
            }
            return true;
        }
        return false;
    }

    /**
     * A smart home hub set up over Bluetooth LE (a replacement for the site's offline hub): what the phone
     * wrote to it, {ssid, password, token} as JSON, the token one that REST camera/authToken gave this site.
     * The hub joins that network when it is heard and the password is its own (an Open network takes any),
     * and reaches the server with the token: the site's hub is connected again (hppConnected), over Wi-Fi
     * ({@link #joined}, customerSsid); globalStatus, hppConfig and dss go out. False: the hub stays offline.
     */
    public boolean hubJoins(long ian, byte[] written) throws java.io.IOException {
        JsonNode w = StubServer.JSON.readTree(written);
        String ssid = w.path("ssid").asText("");
        String[] n = networks.get(ssid);
        Long holder = StubServer.start().cameras.authTokens.get(w.path("token").asText(""));
        if (n == null || !("Open".equals(n[0]) || n[1].equals(w.path("password").asText("")))
                || holder == null || holder != ian) {
            return false;
        }
        PushHandler.Site site = push.site(ian);
        joined.put(ian, ssid);
        site.networkConnectionType = "wireless";
        site.hppConnected = true;
        push.statusChanged(site);
        push.configChanged(site);
        push.broadcast(site, PushHandler.wrap("dss", PushHandler.dss(site)));
        return true;
    }

    /** The base's configured network (customerSsid), once it joined one. */
    @Override
    @SuppressWarnings("unchecked")
    public void config(PushHandler.Site site, Map<String, Object> hppConfig) {
        String ssid = joined.get(site.ian);
        Object bases = hppConfig.get("baseConfigList");
        if (ssid != null && bases instanceof List && !((List<?>) bases).isEmpty()) {
            ((Map<String, Object>) ((List<?>) bases).get(0)).put("customerSsid", ssid);
        }
    }
}
