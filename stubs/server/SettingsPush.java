package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings push: hppTestMode {mode} (SystemTestingFragment: "zoneFinder" starts the sensor test, "none"
 * ends it; also siren, comm, sirenPause) is kept per site in {@link #testModes}; an unknown mode gets
 * failureResponse 400. The site's hppConfig carries the system settings and base settings posted to
 * SettingsHandler, merged over PushHandler's, and for a V3 base its V3 system settings (systemSettingsConfigV3).
 */
public final class SettingsPush implements PushHandler.Area {

    private static final List<String> MODES = List.of("siren", "comm", "none", "zoneFinder", "sirenPause");

    private final StubServer server;
    private final SettingsHandler settings;
    /** The test mode each site (ian) was last put in. */
    public final Map<Long, String> testModes = new ConcurrentHashMap<>();

    SettingsPush(StubServer server, SettingsHandler settings) {
        this.server = server;
        this.settings = settings;
    }

    @Override
    public boolean onMessage(WebSocket conn, PushHandler.Site site, String type, JsonNode body, String requestId) {
        if (!type.equals("hppTestMode")) return false;
        String mode = body.path("mode").asText("");
        if (!MODES.contains(mode)) {
            Map<String, Object> failure = new LinkedHashMap<>();
            failure.put("requestId", requestId);
            failure.put("statusCode", 400);
            failure.put("message", "Unknown test mode " + mode);
            server.push.send(conn, PushHandler.wrap("failureResponse", failure));
            return true;
        }
        testModes.put(site.ian, mode);
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void config(PushHandler.Site site, Map<String, Object> hppConfig) {
        ObjectNode posted = settings.systemSettings.get(site.ian);
        if (posted != null) {
            Map<String, Object> merged = new LinkedHashMap<>((Map<String, Object>) hppConfig.get("systemSettingsConfig"));
            merged.putAll(StubServer.JSON.convertValue(posted, Map.class));
            hppConfig.put("systemSettingsConfig", merged);
        }
        // A V3 (or later) base also reports its V3 system settings (the trouble sounds screen saves them with
        // the common ones): the base's defaults, then what was posted.
        if (site.hppVersion >= 3 && !hppConfig.containsKey("systemSettingsConfigV3")) {
            Map<String, Object> v3 = new LinkedHashMap<>();
            v3.put("chimeIndicator", true);
            v3.put("debugSensorBurstLogging", false);
            v3.put("frequentCommTest", false);
            v3.put("skipPstn", true);
            v3.put("batteryStatus", true);
            v3.put("deactivateDisconnectDays", 0);
            v3.put("troubleSilenceHours", 0);
            v3.put("crossZoneTime", 0);
            v3.put("powerFailDelay", 0);
            v3.put("resetMin", 0);
            v3.put("resetSwing", false);
            v3.put("swingTrips", 2); // the app offers 1 to 6 (2 its default)
            v3.put("runAwayThreshold", 0);
            v3.put("hcsSmsGwPhone", "");
            v3.put("dialAttempts", 0);
            v3.put("commTestFrequency", 0);
            v3.put("csAcctPrefix", "");
            v3.put("csAcctNumber", "");
            v3.put("csPhoneNumber", "");
            v3.put("hcsServer1", "");
            v3.put("hcsServer2", "");
            ObjectNode postedV3 = settings.systemSettingsV3.get(site.ian);
            if (postedV3 != null) v3.putAll(StubServer.JSON.convertValue(postedV3, Map.class));
            hppConfig.put("systemSettingsConfigV3", v3);
        }
        Map<Long, ObjectNode> bases = settings.baseConfigs.get(site.ian);
        if (bases != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> base : (List<Map<String, Object>>) hppConfig.get("baseConfigList")) {
                Map<String, Object> merged = new LinkedHashMap<>(base);
                ObjectNode b = bases.get(((Number) base.get("id")).longValue());
                if (b != null) merged.putAll(StubServer.JSON.convertValue(b, Map.class));
                list.add(merged);
            }
            hppConfig.put("baseConfigList", list);
        }
    }
}
