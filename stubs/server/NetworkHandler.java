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
 * Stand-in for the REST calls of the network and push notifications: the phone's FCM device
 * registration (rest/user/FcmRegistrationRequest.kt, FcmUnregistrationRequest.kt).
 *
 * POST /user/{uid}/device/register {"userDevice": {deviceType, deviceId, deviceName, ian, token}} registers
 * the device of a live session for push notifications; DELETE /user/{uid}/device/register (same body,
 * @DeleteWithBody) removes it (404 when that device is not registered). The uid must be the session's
 * subscriber's and the ian the session's (403 otherwise); a registration needs a token (400 otherwise).
 */
public final class NetworkHandler implements HttpHandler {

    /** The paths this handler takes (StubServer routes them here). */
    public static final String PATTERN = "(/myingridStruts)?/rest/v13/user/\\d+/device/register$";
    private static final Pattern DEVICE_REGISTER = Pattern.compile(".*/rest/v13/user/(\\d+)/device/register$");

    /** A registered device, as the app sent it. */
    public static final class Device {
        public int deviceType;
        public String deviceId, deviceName, token;
        public long uid, ian;
    }

    /** Registered devices: uid to (deviceId to device). */
    public final Map<Long, Map<String, Device>> devices = new ConcurrentHashMap<>();

    private final StubServer server;

    NetworkHandler(StubServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Matcher m = DEVICE_REGISTER.matcher(ex.getRequestURI().getPath());
        String method = ex.getRequestMethod();
        if (!m.matches() || !(method.equals("POST") || method.equals("DELETE"))) {
            error(ex, 405, "Unknown request " + method + " " + ex.getRequestURI().getPath());
            return;
        }
        RestHandler.RestSession session = server.rest.session(ex);
        if (session == null) {
            error(ex, 401, "The session is not valid.");
            return;
        }
        long uid = Long.parseLong(m.group(1));
        RestHandler.Subscriber sub = server.rest.subscribers.get(session.username);
        String text = StubServer.body(ex);
        JsonNode device = StubServer.JSON.readTree(text.isEmpty() ? "{}" : text).path("userDevice");
        if (sub == null || sub.uid != uid || device.path("ian").asLong(0) != session.ian) {
            error(ex, 403, "Not this session's user or account.");
            return;
        }
        String deviceId = device.path("deviceId").asText("");
        Map<String, Device> mine = devices.computeIfAbsent(uid, u -> new ConcurrentHashMap<>());
        if (method.equals("POST")) {
            if (device.path("token").asText("").isEmpty() || deviceId.isEmpty()) {
                error(ex, 400, "A device id and token are required.");
                return;
            }
            Device d = new Device();
            d.uid = uid;
            d.ian = session.ian;
            d.deviceType = device.path("deviceType").asInt();
            d.deviceId = deviceId;
            d.deviceName = device.path("deviceName").asText(null);
            d.token = device.path("token").asText();
            mine.put(deviceId, d);
            StubServer.send(ex, 200, Map.of("userDevice", Map.of("deviceId", deviceId, "registered", true)));
        } else if (mine.remove(deviceId) == null) {
            error(ex, 404, "Device " + deviceId + " is not registered.");
        } else {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("deviceId", deviceId);
            r.put("registered", false);
            StubServer.send(ex, 200, Map.of("userDevice", r));
        }
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        StubServer.send(ex, status, Map.of("ErrorMessage", Map.of("errorMessage", message)));
    }
}
