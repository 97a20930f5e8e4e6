package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Security devices: the REST calls that change a site's security devices ({EndPointUrl}/rest/v13):
 * POST|DELETE subscriber/{ian}/sensor/{id} (body {"sensorConfig": {...}}, SensorUpdate / SensorDelete),
 * keypad/{id} ({"keypadConfig"}), repeater/{id} ({"repeaterConfig"}), quarizo/{id} ({"quarizoConfig"}),
 * POST gridcontroller/{id} ({"gridControllerConfig"}), and a key fob's owner:
 * POST|DELETE subscriber/{ian}/user/{userId}/quarizo/{id} (AddQuarizoRequest: a heard key fob joins the site
 * with that owner; QuarizoDelete).
 *
 * The caller needs a live REST session for that ian (401 / 403), the device must be in the site (404),
 * a name, when sent, must not be blank (400). An update merges the sent fields into the device's config;
 * a delete takes the device out of the site. Either way the site's hppConfig goes to its push sockets
 * (PushHandler.configChanged), which is how the app learns of the change. Answers 200 with {} or an
 * {"ErrorMessage": {"errorMessage"}}.
 */
public final class DevicesHandler implements HttpHandler {

    private static final Pattern PATH = Pattern.compile(
            ".*/rest/v13/subscriber/(\\d+)/(?:user/(\\d+)/)?(sensor|keypad|repeater|quarizo|gridcontroller)/(\\d+)/?");

    /** The fields of a sensor that hppConfig's SensorConfig reads. */
    private static final Set<String> SENSOR_FIELDS = Set.of("name", "sensorType", "entryDelay", "monitorStay",
            "convenience", "courtesyCall", "localAlarm", "crossZone", "swingBypass", "encKey", "qualifyComplete",
            "uiConfigured", "sirenEnabled", "chimeEnabled", "triggering", "modelNo", "dialerDelay", "fireVerify",
            "restoreReport", "placement", "serialNo");

    private final StubServer server;
    private final DevicesPush devices;

    DevicesHandler(StubServer server, DevicesPush devices) {
        this.server = server;
        this.devices = devices;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Matcher m = PATH.matcher(ex.getRequestURI().getPath());
        if (!m.matches()) {
            error(ex, 404, "Unknown request " + ex.getRequestURI().getPath());
            return;
        }
        RestHandler.RestSession session = server.rest.session(ex);
        if (session == null) {
            error(ex, 401, "The session is not valid.");
            return;
        }
        long ian = Long.parseLong(m.group(1));
        if (ian != session.ian) {
            error(ex, 403, "The session is not for account " + ian + ".");
            return;
        }
        String kind = m.group(3);
        int id = Integer.parseInt(m.group(4));
        boolean delete = ex.getRequestMethod().equals("DELETE");
        String text = StubServer.body(ex);
        JsonNode body = StubServer.JSON.readTree(text.isEmpty() ? "{}" : text);
        PushHandler.Site site = server.push.site(ian);
        String status;
        if (m.group(2) != null) {
            status = devices.owner(site, Long.parseLong(m.group(2)), id, delete);
        } else if (kind.equals("sensor")) {
            status = sensor(site, id, delete, body.path("sensorConfig"));
        } else {
            String list = kind.equals("keypad") ? DevicesPush.KEYPADS : kind.equals("repeater") ? DevicesPush.REPEATERS
                    : kind.equals("quarizo") ? DevicesPush.FOBS : DevicesPush.CONTROLLERS;
            String key = kind.equals("gridcontroller") ? "gridControllerConfig" : kind + "Config";
            status = device(devices.list(ian, list), id, delete,
                    body.path(key));
        }
        if (status != null) {
            error(ex, status.startsWith("No ") ? 404 : 400, status);
            return;
        }
        server.push.configChanged(site);
        StubServer.send(ex, 200, Map.of());
    }

    /** Updates or deletes a sensor of the site; an error text, or null. */
    private static String sensor(PushHandler.Site site, int id, boolean delete, JsonNode config) {
        synchronized (site) {
            if (!site.sensors.containsKey(id)) return "No sensor " + id + ".";
            if (delete) {
                site.sensors.remove(id);
                site.sensorConfig.remove(id);
                site.faulted.remove(id);
                site.bypassed.remove(id);
                return null;
            }
            if (config.has("name") && config.path("name").asText("").trim().isEmpty()) return "The name is empty.";
            Map<String, Object> fields = site.sensorConfig.computeIfAbsent(id, i -> new LinkedHashMap<>());
            for (Iterator<String> it = config.fieldNames(); it.hasNext(); ) {
                String k = it.next();
                if (SENSOR_FIELDS.contains(k) && config.get(k).isValueNode()) {
                    fields.put(k, StubServer.JSON.convertValue(config.get(k), Object.class));
                }
            }
            if (config.has("name")) site.sensors.put(id, config.path("name").asText());
            return null;
        }
    }

    /** Updates or deletes a keypad, repeater, key fob or grid controller; an error text, or null. */
    private static String device(Map<Integer, Map<String, Object>> list, int id, boolean delete, JsonNode config) {
        Map<String, Object> fields = list.get(id);
        if (fields == null) return "No device " + id + ".";
        if (delete) {
            list.remove(id);
            return null;
        }
        if (config.has("name") && config.path("name").asText("").trim().isEmpty()) return "The name is empty.";
        for (Iterator<String> it = config.fieldNames(); it.hasNext(); ) {
            String k = it.next();
            if (!k.equals("id") && config.get(k).isValueNode()) {
                fields.put(k, StubServer.JSON.convertValue(config.get(k), Object.class));
            }
        }
        return null;
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        StubServer.send(ex, status, Map.of("ErrorMessage", Map.of("errorMessage", message)));
    }
}
