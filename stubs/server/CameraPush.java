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
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Cameras (cameras, video doorbell, chime): the sites' cameras and their push messages.
 *
 * Cameras of a site go to the app in ibpConfig.cameraConfigList (IbpConfigTransport.CameraConfigurationTransport)
 * and their state in cameraStatusList (CameraStatusListMessage, not root-wrapped), both on login and after
 * every change. A device reaches the cloud when it is switched on ({@link #switchOn}: its MAC and model, as
 * the device would report itself); only such a device can be added to a site (REST camera/add, CameraHandler).
 *
 * Push requests: getCameraBatteryLevelRequest {cameraId} answers getCameraBatteryLevelResponse with the
 * camera's battery; mediaHistoryRequest is logged only (the app reads no answer to it).
 */
public final class CameraPush implements PushHandler.Area {

    /** The firmware the cloud offers; a camera on another version has an upgrade available. */
    public static final String LATEST_FIRMWARE = "5.2.0";
    /** The firmware a device comes from the box with: joining a site by its QR code or a token, it updates itself. */
    public static final String BOX_FIRMWARE = "5.1.0";

    /** A camera, doorbell or chime of a site. */
    public static final class Cam {
        public int id;
        public long ian;
        public String mac, model, firmware = LATEST_FIRMWARE;
        /** The last live stream the cloud opened for the camera, and its talk-back (two-way audio) address. */
        public String liveUrl, talkUrl;
        public boolean connected = true, upgrading, avsRegistered;
        /** The PKCE code verifier of the Alexa link under way (camera/avsRegistrationInfoRequest), or null. */
        public String avsVerifier;
        public int batteryLevel = 87, rssi = -58;
        public long bridgeId;
        /** The camera's settings in ibpConfig's names (name, enabled, ssid, imageQuality...). */
        public final Map<String, Object> config = new LinkedHashMap<>();
        /** Motion windows: id, enabled, x, y, width, height, sensitivity, peopleDetectionEnabled. */
        public final List<Map<String, Object>> windows = new ArrayList<>();
        /** Recordings (snapshots and clips) in the cloud. */
        public final List<Media> media = new ArrayList<>();
    }

    /** A recording: a clip (type 1) or a snapshot (type 2), as MediaType numbers them. */
    public static final class Media {
        public long id, utc, bytes;
        public int type;
        public String manifestId, trigger;
    }

    /** Devices switched on and heard by the cloud, not on a site yet: MAC to model. */
    public final Map<String, String> field = new ConcurrentHashMap<>();
    /** Tokens handed out for the add-camera QR code (REST camera/authToken): token to ian. */
    public final Map<String, Long> authTokens = new ConcurrentHashMap<>();
    /** Each site's cameras: ian to camera id to camera. */
    public final Map<Long, Map<Integer, Cam>> sites = new ConcurrentHashMap<>();
    /** Familiar faces the cameras recognise (REST user/{uid}/familiarface...): uid to file name to the photo, in upload order. */
    public final Map<Long, Map<String, byte[]>> faces = new ConcurrentHashMap<>();

    private final StubServer server;
    private final AtomicInteger ids = new AtomicInteger(200);
    private final AtomicLong macs = new AtomicLong(0x0A0B0C000000L), mediaIds = new AtomicLong(9000);

    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-camera-upgrade");
        t.setDaemon(true);
        return t;
    });

    CameraPush(StubServer server) {
        this.server = server;
    }

    /** A device of this model is switched on and joins the cloud (as the real one would): its MAC. */
    public String switchOn(String model) {
        String mac = String.format("%012X", macs.incrementAndGet());
        field.put(mac, model);
        return mac;
    }

    /**
     * A device of this model, switched on, reads the QR code the app shows (LSWC:1;S:ssid;M:security;P:password;
     * T:token;;): it joins that Wi-Fi network and registers with the token, which puts it on the token's site.
     * Returns the camera, or null when the token is none the cloud gave out.
     */
    public Cam scanQrCode(String model, String qr) {
        String text = unscramble(qr);
        if (text == null) return null;
        Map<String, String> f = qrFields(text);
        Long ian = authTokens.remove(f.getOrDefault("T", ""));
        if (ian == null) return null;
        Cam c;
        synchronized (this) {
            c = add(ian, switchOn(model));
            c.firmware = BOX_FIRMWARE;
            c.config.put("ssid", f.getOrDefault("S", ""));
            c.config.put("wirelessPassword", f.getOrDefault("P", ""));
            c.config.put("wirelessSecurityTypeId", Integer.parseInt(f.getOrDefault("M", "0")));
        }
        changed(ian);
        upgrade(c, 2, 5);
        return c;
    }

    /**
     * A device already on a site, reset, reads the QR code again (video doorbell reset): it joins the network the
     * code names and registers with the token; the camera keeps its id and settings. False for a token the cloud
     * did not give out for the camera's site.
     */
    public boolean rejoin(Cam c, String qr) {
        String text = unscramble(qr);
        if (text == null) return false;
        Map<String, String> f = qrFields(text);
        Long ian = authTokens.remove(f.getOrDefault("T", ""));
        if (ian == null || ian != c.ian) return false;
        synchronized (this) {
            c.connected = true; // the reset doorbell is back on the network
            c.config.put("ssid", f.getOrDefault("S", ""));
            c.config.put("wirelessPassword", f.getOrDefault("P", ""));
            c.config.put("wirelessSecurityTypeId", Integer.parseInt(f.getOrDefault("M", "0")));
        }
        changed(ian);
        return true;
    }

    /**
     * A device of this model and MAC that was handed a Wi-Fi network and a token some other way (a chime over
     * Bluetooth, test-side stubs.device.ChimeStandIn) has joined that network and registers with the token: it is
     * put on the token's site (or, already there, keeps its id and takes the new network). Null when the token is
     * none the cloud gave out.
     */
    public Cam register(String model, String mac, String ssid, String password, String token) {
        Long ian = authTokens.remove(token == null ? "" : token);
        if (ian == null) return null;
        Cam c;
        synchronized (this) {
            c = cameras(ian).values().stream().filter(x -> x.mac.equalsIgnoreCase(mac)).findFirst().orElse(null);
            if (c == null) {
                field.put(mac.toUpperCase(), model);
                c = add(ian, mac);
                c.firmware = BOX_FIRMWARE;
            }
            c.config.put("ssid", ssid);
            c.config.put("wirelessPassword", password);
        }
        changed(ian);
        if (!LATEST_FIRMWARE.equals(c.firmware)) upgrade(c, 2, 5);
        return c;
    }

    /**
     * The camera's reading of the code the app draws (PelreVelQRCodeEncodingUtils.encodeQrPayload): the two check letters
     * at the end must be the CRC-8 (polynomial 0x07) of the rest, and each byte after the fifth is unscrambled with the
     * same rotating key. Null when the check fails (the camera does not take the code).
     */
    static String unscramble(String qr) {
        if (qr.length() < 7) return null;
        byte[] b = qr.substring(0, qr.length() - 2).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        int sum = 0;
        for (byte x : b) {
            sum ^= x & 0xff;
            for (int k = 0; k < 8; k++) sum = (sum & 0x80) != 0 ? ((sum << 1) ^ 0x07) & 0xff : (sum << 1) & 0xff;
        }
        if (qr.charAt(qr.length() - 2) != (char) (((sum >> 4) & 15) + 65) || qr.charAt(qr.length() - 1) != (char) (90 - (sum & 15))) {
            return null;
        }
        int crc = -1095844114;
        for (int i = 5; i < b.length; i++) {
            int d = b[i] == 10 ? 95 : b[i] - 32;
            int sc = d ^ (crc & 31);
            crc = (crc << 5) | ((crc >> 27) & 31);
            b[i] = (byte) (sc == 0x5f ? 10 : sc + 32);
        }
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The fields of the Wi-Fi QR code (LSWC:1;S:ssid;M:security;P:password;T:token;;), unescaped. */
    private static Map<String, String> qrFields(String qr) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String part : qr.replaceFirst(";;$", "").split("(?<!\\\\);")) {
            int i = part.indexOf(':');
            if (i > 0) f.put(part.substring(0, i), part.substring(i + 1).replace("\\;", ";").replace("\\\\", "\\"));
        }
        return f;
    }

    /** The cameras of a site (made empty on first use). */
    public Map<Integer, Cam> cameras(long ian) {
        return sites.computeIfAbsent(ian, i -> new ConcurrentHashMap<>());
    }

    public Cam find(long ian, long id) {
        return cameras(ian).get((int) id);
    }

    /** The site holding a MAC, or 0. */
    public long siteOf(String mac) {
        for (Map.Entry<Long, Map<Integer, Cam>> e : sites.entrySet()) {
            for (Cam c : e.getValue().values()) {
                if (c.mac.equalsIgnoreCase(mac)) return e.getKey();
            }
        }
        return 0;
    }

    /**
     * The device updates its firmware: [after] seconds on it is upgrading (UPGRADING_FIRMWARE, the upgrade still
     * available), and [seconds] later it is back on LATEST_FIRMWARE. Each change goes to the site.
     */
    public void upgrade(Cam c, int after, int seconds) {
        timers.schedule(() -> {
            synchronized (this) {
                c.upgrading = true;
            }
            changed(c.ian);
            timers.schedule(() -> {
                synchronized (this) {
                    c.firmware = LATEST_FIRMWARE;
                    c.upgrading = false;
                }
                changed(c.ian);
            }, seconds, TimeUnit.SECONDS);
        }, after, TimeUnit.SECONDS);
    }

    /** Puts a device of the field on a site, with the cloud's default settings. */
    public Cam add(long ian, String mac) {
        Cam c = new Cam();
        c.id = ids.incrementAndGet();
        c.ian = ian;
        c.mac = mac.toUpperCase();
        c.model = field.remove(c.mac);
        Map<String, Object> m = c.config;
        m.put("id", c.id);
        m.put("name", c.model.startsWith("SCD") ? "Doorbell" : c.model.startsWith("SCB") ? "Chime" : "Camera " + c.id);
        m.put("enabled", true);
        m.put("audioEnabled", true);
        m.put("speakerMute", false);
        m.put("speakerVolume", 50);
        m.put("micMute", false);
        m.put("micVolume", 50);
        m.put("liveRecordingAudioEnabled", true);
        m.put("motionRecordingAudioEnabled", true);
        m.put("statusLedEnabled", true);
        m.put("contrast", 4); // 1 to 7, as the image settings' bars read it
        m.put("brightness", 4);
        m.put("invertImage", false);
        m.put("mirrorImage", false);
        m.put("imageQuality", 2);
        m.put("imageSize", 2);
        m.put("overlayTimestamp", true);
        m.put("wirelessSecurityTypeId", 3);
        m.put("ssid", "HomeNet");
        m.put("wirelessPassword", "");
        m.put("triggerActionType", 0);
        m.put("wpsManaged", false);
        m.put("snapshotAtLogin", true);
        m.put("baseChimeEnabled", false);
        m.put("doorbellChimeEnabled", false);
        m.put("doorbellChimeType", "wiredAnalog"); // Camera.DOORBELL_CHIME_TYPE_WIRED_ANALOG (a mechanical chime)
        m.put("chimerHoldTime", 500);
        m.put("fieldOfView", 0);
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("id", 1);
        w.put("enabled", true);
        w.put("x", 0);
        w.put("y", 0);
        w.put("width", 100);
        w.put("height", 100);
        w.put("sensitivity", 50);
        w.put("peopleDetectionEnabled", false);
        c.windows.add(w);
        cameras(ian).put(c.id, c);
        if (!c.model.startsWith("SCB")) server.alerts.cameraAdded(ian, c.id, (String) m.get("name"));
        return c;
    }

    /** The site's cameras changed: its ibpConfig and cameraStatusList to each of its sockets. */
    public void changed(long ian) {
        PushHandler.Site s = server.push.site(ian);
        server.push.ibpConfigChanged(s);
        server.push.broadcast(s, statusList(ian));
    }

    /** Sends a message to every socket of the site. */
    public void broadcast(long ian, String type, Object body) {
        server.push.broadcast(server.push.site(ian), PushHandler.wrap(type, body));
    }

    // ---- PushHandler.Area ----

    @Override
    public boolean onMessage(WebSocket conn, PushHandler.Site site, String type, JsonNode body, String requestId) {
        switch (type) {
            case "getCameraBatteryLevelRequest": {
                Cam c = find(site.ian, body.path("cameraId").asLong());
                if (c == null) return true;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("requestId", requestId);
                m.put("cameraId", c.id);
                m.put("batteryLevel", c.batteryLevel);
                m.put("acPowerAttached", false);
                m.put("batteryPackAttached", true);
                m.put("usbPowerAttached", false);
                m.put("temperature", 21);
                m.put("chargeScale", 100);
                m.put("current", "0");
                m.put("voltage", String.valueOf(3.3 + c.batteryLevel / 100.0));
                server.push.send(conn, PushHandler.wrap("getCameraBatteryLevelResponse", m));
                return true;
            }
            case "mediaHistoryRequest":
                return true;
            default:
                return false;
        }
    }

    @Override
    public void ibpConfig(PushHandler.Site site, Map<String, Object> ibpConfig) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Cam c : cameras(site.ian).values()) {
            Map<String, Object> m = new LinkedHashMap<>(c.config);
            m.put("firmwareVersion", c.firmware);
            m.put("triggers", List.of());
            m.put("windows", new ArrayList<>(c.windows));
            list.add(m);
        }
        ibpConfig.put("cameraConfigList", list);
    }

    @Override
    public void onLogin(WebSocket conn, PushHandler.Site site) {
        server.push.send(conn, statusList(site.ian));
    }

    /** CameraStatusListMessage: {"cameraStatusList": [CameraStatusTransport...]}. */
    public Map<String, Object> statusList(long ian) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Cam c : cameras(ian).values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("connected", c.connected);
            m.put("connectTime", StubServer.now());
            m.put("disconnectTime", 0);
            m.put("firmwareUpgradeAvailable", !LATEST_FIRMWARE.equals(c.firmware));
            m.put("firmwareUpgradeScheduled", false);
            m.put("ipAddress", "192.168.1." + (c.id % 250));
            m.put("macAddress", c.mac);
            m.put("model", c.model);
            m.put("state", c.upgrading ? "UPGRADING_FIRMWARE" : !Boolean.TRUE.equals(c.config.get("enabled")) ? "PRIVACY"
                    : c.connected ? "IDLE" : "DISCONNECTED");
            m.put("storedMediaBytes", c.media.stream().mapToLong(x -> x.bytes).sum());
            m.put("upgrading", c.upgrading);
            m.put("wifiStatus", 2); // Camera.WIFI_STATUS_WIRELESS: the cameras here are on Wi-Fi
            m.put("sleepState", "awake");
            m.put("bridgeId", c.bridgeId);
            m.put("wakeServer", "");
            m.put("avsRegistered", c.avsRegistered);
            m.put("mediaExpiration", "");
            list.add(m);
        }
        return PushHandler.wrap("cameraStatusList", list);
    }

    /** A recording as the app's ManifestHistory names it (manifest history answers, newManifests). */
    public static Map<String, Object> history(Cam c, Media x) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("cameraId", c.id);
        h.put("manifestId", x.manifestId);
        h.put("utc", x.utc);
        h.put("duration", x.type == 1 ? 10 : 0);
        h.put("deleted", false);
        h.put("triggerType", 0);
        h.put("mediaType", x.type);
        h.put("hasThumb", true);
        h.put("hasGif", false);
        h.put("primaryExt", x.type == 1 ? "mp4" : "jpg");
        return h;
    }

    /** Where a site's recordings lie (bucket, bases and extensions), as history answers and newManifests give them. */
    public static Map<String, Object> mediaBases(long ian) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[] {"manifestBase", "mediaBase", "thumbBase", "gifBase"}) r.put(k, "media/" + ian);
        r.put("bucket", "stub-media");
        r.put("thumbExt", "jpg");
        r.put("gifExt", "gif");
        return r;
    }

    /** Push newManifests: the site's sockets hear of a new recording. */
    public void newManifest(Cam c, Media x) {
        Map<String, Object> msg = mediaBases(c.ian);
        msg.put("manifestList", List.of(history(c, x)));
        broadcast(c.ian, "newManifests", msg);
    }

    /** A new recording of a camera. */
    public Media record(Cam c, int type, String trigger) {
        Media m = new Media();
        m.id = mediaIds.incrementAndGet();
        m.utc = StubServer.now();
        m.type = type;
        m.bytes = type == 2 ? 120_000 : 2_400_000;
        m.trigger = trigger;
        m.manifestId = String.valueOf(m.id);
        c.media.add(m);
        return m;
    }
}
