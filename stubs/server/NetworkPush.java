package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;

import org.java_websocket.WebSocket;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Network push stand-in: the base's network after a Wi-Fi change, and the messages a base sends
 * on its own while the app runs.
 *
 * wifiConnectRequest is answered by the onboarding stand-in (OnboardingPush: the networks the base hears and
 * their passwords); when the base joined the network, its hppConfig then names it (the base's
 * customerSsid) and goes to every socket of the site, as a base reports its new network.
 * {@link #newEvent} and {@link #deviceHeard} send what a base sends when something happens at the site
 * (an event for the log; a device it heard); tests call them as the site's own doings.
 * The base's hppConfig names its own hotspot (baseSsid, {@link #hotspotSsid}), the network a console joins to
 * reach the base locally (PushHandler.startLocal) when the cloud can't be reached.
 * {@link #setCellular} changes the cellular radio of a site's base (GsmPushStatus: signal bars, SIM): the base
 * reports it in a dss of its own, and to each socket that logs in.
 */
public final class NetworkPush implements PushHandler.Area {

    /** The cellular status of each site's base (by ian), as GsmPushStatus names its fields. */
    public final Map<Long, Map<String, Object>> cellular = new ConcurrentHashMap<>();

    private final StubServer server;
    private final AtomicLong eventIds = new AtomicLong(9_000);

    NetworkPush(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean onMessage(WebSocket conn, PushHandler.Site site, String type, JsonNode body, String requestId)
            throws Exception {
        if (type.equals("wifiConnectRequest") && server.onboardingPush != null) {
            String before = server.onboardingPush.joined.get(site.ian);
            server.onboardingPush.onMessage(conn, site, type, body, requestId);
            String after = server.onboardingPush.joined.get(site.ian);
            if (after != null && !after.equals(before)) server.push.configChanged(site);
            return true;
        }
        return false;
    }

    /** The base's customerSsid: the network it last joined (OnboardingPush.joined). */
    @Override
    @SuppressWarnings("unchecked")
    public void config(PushHandler.Site site, Map<String, Object> hppConfig) {
        // the base's own hotspot (baseSsid), which a console joins to reach the base when the cloud can't be reached
        for (Map<String, Object> base : (List<Map<String, Object>>) hppConfig.get("baseConfigList")) {
            base.put("baseSsid", hotspotSsid(site.ian));
        }
        String ssid = server.onboardingPush == null ? null : server.onboardingPush.joined.get(site.ian);
        if (ssid == null) return;
        for (Map<String, Object> base : (List<Map<String, Object>>) hppConfig.get("baseConfigList")) {
            base.put("customerSsid", ssid);
        }
    }

    /** The name of a site's base's own Wi-Fi hotspot. */
    public static String hotspotSsid(long ian) {
        return "PelreVel-" + ian;
    }

    /** NewEventMessage: one event (EventTransport) of the site, as the base logs it, to every socket of the site. */
    public void newEvent(long ian, int eventTypeId, String auxData, int iconId) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", eventIds.incrementAndGet());
        e.put("eventTypeId", eventTypeId);
        e.put("utc", StubServer.now());
        e.put("auxData", auxData);
        e.put("auxData2", "");
        e.put("auxData3", "");
        e.put("auxData4", "");
        e.put("auxData5", "");
        e.put("iconId", iconId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("requestId", "evt-" + e.get("id"));
        m.put("events", List.of(e));
        server.push.broadcast(server.push.site(ian), PushHandler.wrap("newEvent", m));
    }

    /** DeviceHeardTransport: the base heard a device (the request id of the add or test that listens for it). */
    public void deviceHeard(long ian, String requestId) {
        server.push.broadcast(server.push.site(ian), PushHandler.wrap("deviceHeard", Map.of("requestId", requestId)));
    }

    /** The base's cellular radio: its signal bars (0 = no signal) and whether its SIM is active; sent as a dss. */
    public void setCellular(long ian, int signalBars, boolean simActive) {
        Map<String, Object> gsm = new LinkedHashMap<>();
        gsm.put("moduleStatus", 3); // running (GsmStatus.MODULE_STATUS_RUNNING); 0 is still initialising
        gsm.put("noSimCard", false);
        gsm.put("lowSignal", signalBars > 0 && signalBars < 2);
        gsm.put("simNotActive", !simActive);
        gsm.put("noService", signalBars <= 0);
        gsm.put("simPuk", false);
        gsm.put("gsmRssi", signalBars <= 0 ? -113 : -113 + 12 * signalBars);
        gsm.put("gsmSignalBars", signalBars);
        gsm.put("invalidApn", false);
        cellular.put(ian, gsm);
        server.push.broadcast(server.push.site(ian), PushHandler.wrap("dss", Map.of("gsmStatus", gsm)));
    }

    @Override
    public void onLogin(WebSocket conn, PushHandler.Site site) {
        Map<String, Object> gsm = cellular.get(site.ian);
        if (gsm != null) server.push.send(conn, PushHandler.wrap("dss", Map.of("gsmStatus", gsm)));
    }
}
