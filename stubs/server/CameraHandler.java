package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cameras: the camera REST calls (rest/camera, dashboard/tablet/fragments/camera/{update,delete,palpitate})
 * under {EndPointUrl}/rest/v13/subscriber/{ian}/, and GET /platform/bridgeChimeList. The X-SessionToken
 * must be a live session of that ian (401 otherwise). Answers are CameraRestResponse {returnCode, message,
 * requestId}: 800 when done; errors 400 with 813 (the MAC is no device the cloud heard), 820 (the device
 * is on another site) or 812 (a body or camera that does not validate), 404 with 813 for an unknown camera id.
 * State lives in {@link CameraPush}; every change goes to the site's sockets (ibpConfig, cameraStatusList).
 *
 * camera/add {addCamera:{macAddress}}; camera/{id} {cameraConfig:{...}} merges the settings (a blank name
 * is refused, 812); DELETE camera/{id}; camera/lvrUrl/{id} {lvrUrl:{requestId}} then push lvrUrl with the
 * stream's address on the LVR host; camera/takeSnapshot/{id} and camera/recordVideo/{id} store a recording;
 * DELETE camera/media[/{id}][/thirty] deletes all recordings (of a camera), or those older than 30 days;
 * DELETE camera/manifestList/{id} {cameraManifestList:{manifestIds}} (818, with HTTP 200, when none of them is
 * there); camera/{id}/motionWindows with
 * {setMotionWindows:{windows}} sets (the new config a second after the answer), without a body reads them; camera/palpitate/{id} then push
 * CmsCameraSignalStrengthMessage; camera/autoUpgrade/{id} upgrades to CameraPush.LATEST_FIRMWARE (upgrading
 * for two seconds); camera/refreshSiteSurvey/{id} 802 (accepted) then push cameraWirelessSurvey with the
 * networks the camera hears; camera/authToken gives a token for the add-camera QR code; camera/media/getManifestHistory/{id|-1}
 * lists a camera's (all cameras') recordings; camera/media/S3TemporaryCredentials gives keys for them.
 */
public final class CameraHandler implements HttpHandler {

    private static final Pattern PATH = Pattern.compile(".*/rest/v13/subscriber/(\\d+)/(.*)");
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Pattern FACES = Pattern.compile(".*/rest/v13/subscriber/(\\d+)/user/(\\d+)/(familiarfaces|familiarface|familiarfacephoto/([^/]+))");

    /** Wi-Fi networks a camera hears (the site survey): ssid, signal (%), security. */
    public final List<Object[]> networks = new ArrayList<>(List.of(
            new Object[] {"HomeNet", 82, "WPA2-PSK"},
            new Object[] {"HomeNet-Guest", 64, "WPA2-PSK"},
            new Object[] {"Neighbour", 31, "WEP"}));

    private final StubServer server;
    private final CameraPush cams;
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-camera-timer");
        t.setDaemon(true);
        return t;
    });

    CameraHandler(StubServer server, CameraPush cams) {
        this.server = server;
        this.cams = cams;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] raw = ex.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8);
        RestHandler.RestSession session = server.rest.session(ex);
        Matcher face = FACES.matcher(path);
        if (face.matches()) {
            if (session == null || session.ian != Long.parseLong(face.group(1))) {
                error(ex, 401, 0, "The session is not valid for this account.");
                return;
            }
            faces(ex, method, Long.parseLong(face.group(2)), face.group(4), raw);
            return;
        }
        JsonNode body = StubServer.JSON.readTree(text.isEmpty() ? "{}" : text);
        if (path.endsWith("/platform/bridgeChimeList")) {
            if (session == null) {
                error(ex, 401, 0, "The session is not valid.");
                return;
            }
            bridgeChimeList(ex);
            return;
        }
        Matcher m = PATH.matcher(path);
        if (!m.matches() || session == null || session.ian != Long.parseLong(m.group(1))) {
            error(ex, 401, 0, "The session is not valid for this account.");
            return;
        }
        long ian = session.ian;
        String[] p = m.group(2).split("/");
        String call = method + " " + m.group(2).replaceAll("\\d+", "#");
        synchronized (cams) {
            switch (call) {
                case "POST camera/add":
                    add(ex, ian, body.path("addCamera").path("macAddress").asText(""));
                    return;
                case "GET camera/authToken": {
                    String token = StubServer.random(12);
                    cams.authTokens.put(token, ian);
                    StubServer.send(ex, 200, Map.of("token", token));
                    return;
                }
                case "POST camera/avsRegistrationInfoRequest":
                    avsRegistration(ex, ian, body.path("avsRegistrationInfoRequest"));
                    return;
                case "POST camera/avsAuthorizationInfo":
                    avsAuthorization(ex, ian, body.path("cameraAvsAuthorizationInfo"));
                    return;
                case "GET camera/media/S#TemporaryCredentials": // the path with its digit as # (S3)
                    s3Credentials(ex, session);
                    return;
                case "GET camera/media/getManifestHistory/-#":
                    manifestHistory(ex, ian, new ArrayList<>(cams.cameras(ian).values()));
                    return;
                case "DELETE camera/media":
                case "DELETE camera/media/thirty":
                    for (CameraPush.Cam c : cams.cameras(ian).values()) deleteMedia(c, p.length == 3);
                    done(ex, ian, "");
                    return;
                default:
            }
            CameraPush.Cam c = null;
            for (int i = 1; i < p.length && c == null; i++) {
                if (p[i].matches("\\d+")) c = cams.find(ian, Long.parseLong(p[i]));
            }
            if (c == null) {
                error(ex, 404, 813, "Camera not found.");
                return;
            }
            switch (call) {
                case "POST camera/#": {
                    JsonNode cfg = body.path("cameraConfig");
                    if (!cfg.isObject() || cfg.path("name").asText("").trim().isEmpty()) {
                        error(ex, 400, 812, "JSON body validation error.");
                        return;
                    }
                    for (Iterator<Map.Entry<String, JsonNode>> it = cfg.fields(); it.hasNext(); ) {
                        Map.Entry<String, JsonNode> f = it.next();
                        if (!f.getKey().equals("id")) {
                            c.config.put(f.getKey(), StubServer.JSON.treeToValue(f.getValue(), Object.class));
                        }
                    }
                    done(ex, ian, "");
                    return;
                }
                case "DELETE camera/#":
                    cams.cameras(ian).remove(c.id);
                    done(ex, ian, "");
                    return;
                case "POST camera/lvrUrl/#": {
                    String requestId = body.path("lvrUrl").path("requestId").asText("");
                    String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
                    StubServer.send(ex, 200, response(800, "", requestId));
                    Map<String, Object> msg = new LinkedHashMap<>();
                    msg.put("success", c.connected && Boolean.TRUE.equals(c.config.get("enabled")));
                    c.liveUrl = "rtsp://" + host + "/lvr/" + ian + "/" + c.id + "/" + StubServer.random(8);
                    c.talkUrl = c.liveUrl + "/talk";
                    msg.put("url", c.liveUrl);
                    msg.put("uploadUrl", c.talkUrl);
                    msg.put("requestId", requestId);
                    cams.broadcast(ian, "lvrUrl", msg);
                    return;
                }
                case "POST camera/takeSnapshot/#":
                case "POST camera/recordVideo/#":
                    // The recording is new media, not a new config: newManifests and the cameras' stored bytes.
                    StubServer.send(ex, 200, response(800, "", ""));
                    cams.newManifest(c, call.contains("Snapshot") ? cams.record(c, 2, "Snapshot") : cams.record(c, 1, "Live video"));
                    server.push.broadcast(server.push.site(ian), cams.statusList(ian));
                    return;
                case "DELETE camera/media/#":
                case "DELETE camera/media/#/thirty":
                    deleteMedia(c, p.length == 4);
                    done(ex, ian, "");
                    return;
                case "DELETE camera/manifestList/#": {
                    List<String> ids = new ArrayList<>();
                    body.path("cameraManifestList").path("manifestIds").forEach(n -> ids.add(n.asText()));
                    if (!c.media.removeIf(x -> ids.contains(x.manifestId))) {
                        // none of them is there (any more): the app reads the service's code in a successful answer
                        error(ex, 200, 818, "Empty media list.");
                        return;
                    }
                    done(ex, ian, "");
                    return;
                }
                case "GET camera/media/getManifestHistory/#":
                    manifestHistory(ex, ian, List.of(c));
                    return;
                case "GET camera/media/getManifestContent/#/#/#": {
                    CameraPush.Media x = c.media.stream().filter(y -> y.manifestId.equals(p[4])).findFirst().orElse(null);
                    if (x == null) {
                        error(ex, 404, 818, "No such media.");
                        return;
                    }
                    // The picture of a recording (its thumbnail, or the snapshot): a JPEG of one colour per recording.
                    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
                    java.awt.Graphics2D g = img.createGraphics();
                    g.setColor(new java.awt.Color((int) (x.id * 2654435761L) & 0xFFFFFF));
                    g.fillRect(0, 0, 64, 36);
                    g.dispose();
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    javax.imageio.ImageIO.write(img, "jpg", out);
                    ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                    ex.sendResponseHeaders(200, out.size());
                    ex.getResponseBody().write(out.toByteArray());
                    return;
                }
                case "POST camera/#/motionWindows": {
                    JsonNode set = body.path("setMotionWindows").path("windows");
                    if (set.isArray()) {
                        c.windows.clear();
                        int id = 1;
                        for (JsonNode w : set) {
                            @SuppressWarnings("unchecked")
                            Map<String, Object> win = StubServer.JSON.treeToValue(w, Map.class);
                            win.put("id", id++);
                            c.windows.add(win);
                        }
                        // The camera takes the windows once the save is answered.
                        doneThenChanged(ex, ian);
                    } else {
                        StubServer.send(ex, 200, Map.of("CameraMotionWindowsResponse",
                                Map.of("cameraId", c.id, "windows", c.windows)));
                    }
                    return;
                }
                case "POST camera/palpitate/#": {
                    StubServer.send(ex, 200, response(800, "", ""));
                    Map<String, Object> msg = new LinkedHashMap<>();
                    msg.put("cmsId", c.id);
                    msg.put("currentRSSI", c.rssi);
                    msg.put("signalStrength", Math.max(0, Math.min(100, 2 * (c.rssi + 100))));
                    msg.put("ssid", c.config.get("ssid"));
                    msg.put("messageType", "SIGNAL_STRENGTH");
                    msg.put("priority", 0);
                    msg.put("timeToLive", 0);
                    msg.put("deliveryMode", 0);
                    msg.put("cameraId", Map.of("ingridAccountNumber", ian, "cameraId", c.id, "cameraNumber", c.id,
                            "idString", String.valueOf(c.id)));
                    cams.broadcast(ian, "CmsCameraSignalStrengthMessage", msg);
                    return;
                }
                case "POST camera/autoUpgrade/#":
                case "POST camera/#/delayedUpgrade": {
                    if (CameraPush.LATEST_FIRMWARE.equals(c.firmware)) {
                        error(ex, 400, 812, "The camera runs the latest firmware.");
                        return;
                    }
                    c.upgrading = true;
                    done(ex, ian, "");
                    cams.upgrade(c, 0, 2);
                    return;
                }
                case "POST camera/refreshSiteSurvey/#": {
                    String requestId = body.path("refreshSiteSurvey").path("requestId").asText("");
                    StubServer.send(ex, 200, response(802, "", requestId));
                    List<Map<String, Object>> result = new ArrayList<>();
                    int channel = 1;
                    for (Object[] n : networks) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("auth", n[2]);
                        item.put("bssid", String.format("00:11:22:33:44:%02d", channel));
                        item.put("channel", channel += 5);
                        item.put("encryption", "AES");
                        item.put("lastUpdate", String.valueOf(StubServer.now()));
                        item.put("mode", "Master");
                        item.put("security", n[2]);
                        item.put("signal", n[1]);
                        item.put("ssid", n[0]);
                        item.put("wps", false);
                        result.add(item);
                    }
                    Map<String, Object> msg = new LinkedHashMap<>();
                    msg.put("requestId", requestId);
                    msg.put("returnCode", 800);
                    msg.put("result", result);
                    cams.broadcast(ian, "cameraWirelessSurvey", msg);
                    return;
                }
                default:
                    error(ex, 404, 0, "Unknown request " + call);
            }
        }
    }

    /**
     * GET camera/media/getManifestHistory/{cameraId} (-1: all the site's cameras) ?offset&limit&snapshot&allMediaTypes
     * &useDate&startDay&startMonth&startYear&endDay&endMonth&endYear: the cameras' recordings, newest first; all types,
     * else snapshots (snapshot=true) or clips only; with useDate those from the start day to the end day (months 1-12,
     * days in UTC). ManifestHistoryResponse {returnCode 800, offset, total, the bases, manifestHistory}.
     */
    private void manifestHistory(HttpExchange ex, long ian, List<CameraPush.Cam> cameras) throws IOException {
        Map<String, String> q = StubServer.query(ex);
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        long limit = Long.parseLong(q.getOrDefault("limit", "100"));
        boolean allTypes = !"false".equals(q.get("allMediaTypes"));
        int type = "true".equals(q.get("snapshot")) ? 2 : 1;
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        if ("true".equals(q.get("useDate"))) {
            from = java.time.LocalDate.of(Integer.parseInt(q.get("startYear")), Integer.parseInt(q.get("startMonth")),
                    Integer.parseInt(q.get("startDay"))).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
            to = java.time.LocalDate.of(Integer.parseInt(q.get("endYear")), Integer.parseInt(q.get("endMonth")),
                    Integer.parseInt(q.get("endDay"))).plusDays(1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        }
        List<Object[]> all = new ArrayList<>();
        for (CameraPush.Cam c : cameras) {
            for (CameraPush.Media x : c.media) {
                if ((allTypes || x.type == type) && x.utc >= from && x.utc < to) all.add(new Object[] {c, x});
            }
        }
        all.sort((a, b) -> Long.compare(((CameraPush.Media) b[1]).utc, ((CameraPush.Media) a[1]).utc));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] e : all.subList(Math.min(offset, all.size()), (int) Math.min(offset + limit, all.size()))) {
            list.add(CameraPush.history((CameraPush.Cam) e[0], (CameraPush.Media) e[1]));
        }
        Map<String, Object> r = CameraPush.mediaBases(ian);
        r.put("returnCode", 800);
        r.put("offset", offset);
        r.put("total", all.size());
        r.put("manifestHistory", list);
        StubServer.send(ex, 200, Map.of("ManifestHistoryResponse", r));
    }

    /**
     * GET camera/media/S3TemporaryCredentials: temporary keys for the site's recordings, made for the caller's session
     * (access key from the account, secret and session token new each time), with the bucket and prefixes the manifest
     * history names (CameraPush.mediaBases). Only the native player (a stand-in here) would use them.
     */
    private static void s3Credentials(HttpExchange ex, RestHandler.RestSession session) throws IOException {
        Map<String, Object> bases = CameraPush.mediaBases(session.ian);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("accessKey", String.format("ASIASTUB%012d", session.ian));
        r.put("secretAccessKey", StubServer.random(20));
        r.put("sessionToken", StubServer.random(32));
        r.put("bucket", bases.get("bucket"));
        r.put("manifestPrefix", bases.get("manifestBase"));
        r.put("mediaPrefix", bases.get("mediaBase"));
        r.put("thumbPrefix", bases.get("thumbBase"));
        r.put("durationPrefix", bases.get("manifestBase"));
        StubServer.send(ex, 200, Map.of("S3TemporaryCredentials", r));
    }

    /** POST camera/add: a device the cloud heard, not on a site, goes on this one. */
    private void add(HttpExchange ex, long ian, String mac) throws IOException {
        mac = mac.trim().toUpperCase();
        long holder = cams.siteOf(mac);
        if (holder != 0) {
            error(ex, 400, 820, "The camera is already on an account.");
            return;
        }
        if (!cams.field.containsKey(mac)) {
            error(ex, 400, 813, "Camera MAC address not found.");
            return;
        }
        CameraPush.Cam c = cams.add(ian, mac);
        done(ex, ian, String.valueOf(c.id));
    }

    /** The fewest pixels a familiar-face photo's shorter side needs to hold a face. */
    static final int FACE_PIXELS = 100;

    /**
     * A user's familiar faces: GET user/{uid}/familiarfaces lists the file names
     * ({familiarFaces:{familiarFaces:[{familiarFacePhoto}]}}); POST user/{uid}/familiarface (multipart "photo",
     * a JPEG) stores a photo under a new file name (400 without one; 400 "does not meet criteria" for one whose
     * shorter side has fewer than FACE_PIXELS pixels, too few to hold a face); GET familiarfacephoto/{file} gives
     * its bytes, DELETE removes it (404 for a file the user has not).
     */
    private void faces(HttpExchange ex, String method, long uid, String file, byte[] raw) throws IOException {
        Map<String, byte[]> photos = cams.faces.computeIfAbsent(uid, u -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
        if (file == null && method.equals("GET")) {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (photos) {
                photos.keySet().forEach(name -> list.add(Map.of("familiarFacePhoto", name)));
            }
            StubServer.send(ex, 200, Map.of("familiarFaces", Map.of("familiarFaces", list)));
        } else if (file == null && method.equals("POST")) {
            byte[] photo = photo(ex, raw);
            if (photo == null || photo.length < 3 || (photo[0] & 0xff) != 0xff || (photo[1] & 0xff) != 0xd8) {
                StubServer.send(ex, 400, Map.of("ErrorMessage", Map.of("errorMessage", "No JPEG photo.")));
                return;
            }
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(photo));
            if (image == null || Math.min(image.getWidth(), image.getHeight()) < FACE_PIXELS) {
                StubServer.send(ex, 400, Map.of("ErrorMessage", Map.of("errorMessage",
                        "Photo does not meet criteria: too few pixels to hold a face.")));
                return;
            }
            photos.put("face-" + StubServer.random(6) + ".jpg", photo);
            StubServer.send(ex, 200, Map.of());
        } else if (file != null && !photos.containsKey(file)) {
            StubServer.send(ex, 404, Map.of("ErrorMessage", Map.of("errorMessage", "No such photo.")));
        } else if (file != null && method.equals("DELETE")) {
            photos.remove(file);
            StubServer.send(ex, 200, Map.of());
        } else if (file != null && method.equals("GET")) {
            byte[] photo = photos.get(file);
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(200, photo.length);
            ex.getResponseBody().write(photo);
        } else {
            error(ex, 405, 0, "Unknown request " + method);
        }
    }

    /** The bytes of the multipart part named "photo", or null. */
    private static byte[] photo(HttpExchange ex, byte[] raw) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!b.find()) return null;
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + b.group(1);
        for (int start = text.indexOf(boundary); start >= 0; start = text.indexOf(boundary, start + 1)) {
            int head = text.indexOf("\r\n\r\n", start);
            int end = head < 0 ? -1 : text.indexOf("\r\n" + boundary, head);
            if (end < 0) return null;
            if (text.substring(start, head).contains("name=\"photo\"")) {
                return text.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /**
     * POST camera/avsRegistrationInfoRequest {avsRegistrationInfoRequest:{cameraId, requestId}}: 800, then push
     * avsRegistrationInfoResponse with the Alexa product id, the camera's serial (its MAC) and the S256 code
     * challenge of a new code verifier (code 0; code 1 for a model without Alexa: only the SCH2R0-29).
     */
    private void avsRegistration(HttpExchange ex, long ian, JsonNode r) throws IOException {
        CameraPush.Cam c = cams.find(ian, r.path("cameraId").asLong());
        if (c == null) {
            error(ex, 404, 813, "Camera not found.");
            return;
        }
        String requestId = r.path("requestId").asText("");
        StubServer.send(ex, 200, response(800, "", requestId));
        boolean alexa = c.model.equals("SCH2R0-29");
        c.avsVerifier = alexa ? StubServer.random(32) : null;
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("requestId", requestId);
        msg.put("code", alexa ? 0 : 1);
        msg.put("message", alexa ? "" : "This camera has no Alexa.");
        msg.put("productId", alexa ? "PelrevelIndoorCamera" : "");
        msg.put("deviceSerialNumber", c.mac);
        msg.put("codeChallenge", alexa ? challenge(c.avsVerifier) : "");
        cams.broadcast(ian, "avsRegistrationInfoResponse", msg);
    }

    /**
     * POST camera/avsAuthorizationInfo {cameraAvsAuthorizationInfo:{cameraId, requestId, authorizationCode,
     * clientId, redirectUri}}: the code Login with Amazon gave for this camera's code challenge (the stand-in
     * in stubs/lib gives "lwa-" + the challenge) links it: avsRegistered, then ibpConfig and cameraStatusList a second
     * after the answer. Another code: 400, 812.
     */
    private void avsAuthorization(HttpExchange ex, long ian, JsonNode r) throws IOException {
        CameraPush.Cam c = cams.find(ian, r.path("cameraId").asLong());
        if (c == null) {
            error(ex, 404, 813, "Camera not found.");
            return;
        }
        if (c.avsVerifier == null || !r.path("authorizationCode").asText("").equals("lwa-" + challenge(c.avsVerifier))) {
            error(ex, 400, 812, "The authorization code is not valid.");
            return;
        }
        c.avsVerifier = null;
        c.avsRegistered = true;
        // The camera links once the code is answered, which the app waits for.
        doneThenChanged(ex, ian);
    }

    /** The S256 code challenge of a PKCE code verifier. */
    private static String challenge(String verifier) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(d);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes a camera's recordings: all, or those older than thirty days. */
    private static void deleteMedia(CameraPush.Cam c, boolean olderThanThirtyDays) {
        long before = StubServer.now() - 30 * DAY;
        c.media.removeIf(x -> !olderThanThirtyDays || x.utc < before);
    }

    /** The chime tones a bridge chime (SCB1R0-29) can play: id to label (GET /platform/bridgeChimeList). */
    public final Map<Integer, String> chimeTones = new LinkedHashMap<>(Map.of(1, "Ding Dong", 2, "Westminster", 3, "Tri-tone"));

    private void bridgeChimeList(HttpExchange ex) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        chimeTones.forEach((id, label) -> list.add(Map.of("id", id, "label", label)));
        StubServer.send(ex, 200, Map.of("bridgeChimeList", list));
    }

    /** 200 with returnCode 800, then the site's new state to its sockets. */
    private void done(HttpExchange ex, long ian, String message) throws IOException {
        StubServer.send(ex, 200, response(800, message, ""));
        cams.changed(ian);
    }

    /** Answers 800, then sends the site's new config a second later: the camera takes the change once it is answered. */
    private void doneThenChanged(HttpExchange ex, long ian) throws IOException {
        StubServer.send(ex, 200, response(800, "", ""));
        timers.schedule(() -> cams.changed(ian), 1, TimeUnit.SECONDS);
    }

    private static Map<String, Object> response(int code, String message, String requestId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("returnCode", code);
        r.put("message", message);
        r.put("requestId", requestId);
        return Map.of("CameraRestResponse", r);
    }

    private static void error(HttpExchange ex, int status, int code, String message) throws IOException {
        StubServer.send(ex, status, response(code, message, ""));
    }
}
