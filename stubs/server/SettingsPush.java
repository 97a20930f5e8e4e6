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
 * Area G push: hppTestMode {mode} (SystemTestingFragment: "zoneFinder" starts the sensor test, "none"
 * ends it; also siren, comm, sirenPause) is kept per site in {@link #testModes}; an unknown mode gets
 * failureResponse 400. The site's hppConfig carries the system settings and base settings posted to
 * SettingsHandler, merged over PushHandler's.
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
