package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Security devices (sensors, keypads, repeaters, key fobs, grid controller): the push part of adding a security
 * device, and the config lists of the devices other than sensors (sensors live in PushHandler.Site).
 *
 * addDevice {regType, requestId} puts the base in learn mode (a later add replaces a waiting one): the add waits until a device is heard,
 * i.e. until someone presses a device's button ({@link #press}: a plain stand-in for the radio device).
 * Then the base answers deviceHeard {requestId} and deviceAddStatus {deviceId (the site's next free
 * device id), deviceModel (the regType), requestId, statusCode 1 (added)}; a device whose serial the site
 * already holds is refused with failureResponse {requestId, statusCode 409}. cancelAddDevice {requestId}
 * ends a waiting add. A heard device joins the site's config with the config message that names it:
 * addSensorConfig {sensorId, sensorType, sensorName}, addKeypadConfig {keypadId, name},
 * addRepeaterConfig {repeaterId, name}, addQuarizoConfig {quarizoId, userId}; a name must not be blank,
 * and the id must be a heard device (failureResponse 400 / 404 otherwise). A sensor added as the Security
 * devices' Sensor (regType {@link #SENSOR}) is named by no config message: the base enrols it itself, with
 * the type the sensor told it ({@link #press}), as "Sensor {id}". The new config goes to every socket of the
 * site as hppConfig.
 */
public final class DevicesPush implements PushHandler.Area {

    public static final String KEYPADS = "keypadConfigList", REPEATERS = "repeaterConfigList",
            FOBS = "quarizoConfigList", CONTROLLERS = "gridControllerConfigList";
    /** The regType of the Security devices' Sensor (devices.json's deviceTypeId). */
    public static final int SENSOR = 12;
    /** The uid of the app user a key fob was given to (AddQuarizoRequest), kept in the fob's config. */
    public static final String OWNER = "ownerUid";

    /** An add waiting for a device to be heard. */
    public static final class PendingAdd {
        public String requestId;
        public int regType;
        public long ian;
        WebSocket conn;
    }

    /** A device heard by the base but not configured yet. */
    public static final class Heard {
        public int id, model;
        public long serial;
    }

    final StubServer server;
    /** Per ian: config list name to device id to its config fields (as hppConfig lists them). */
    public final Map<Long, Map<String, Map<Integer, Map<String, Object>>>> devices = new ConcurrentHashMap<>();
    /** Adds waiting in learn mode, oldest first. */
    public final List<PendingAdd> pending = new CopyOnWriteArrayList<>();
    /** Request ids of the adds that were cancelled. */
    public final List<String> cancelled = new CopyOnWriteArrayList<>();
    /** Per ian: devices heard and not configured yet, by id. */
    public final Map<Long, Map<Integer, Heard>> heard = new ConcurrentHashMap<>();

    public DevicesPush(StubServer server) {
        this.server = server;
    }

    /** A config list of a site (made on first use). */
    public Map<Integer, Map<String, Object>> list(long ian, String listName) {
        return devices.computeIfAbsent(ian, i -> new ConcurrentHashMap<>())
                .computeIfAbsent(listName, n -> new java.util.concurrent.ConcurrentSkipListMap<>());
    }

    @Override
    public boolean onMessage(WebSocket conn, PushHandler.Site site, String type, JsonNode body, String requestId) {
        switch (type) {
            case "addDevice": {
                PendingAdd add = new PendingAdd();
                add.requestId = requestId;
                add.regType = body.path("regType").asInt(0);
                add.ian = site.ian;
                add.conn = conn;
                // The base has one learn mode: a new add takes the place of one still waiting.
                pending.removeIf(p -> p.ian == site.ian);
                pending.add(add);
                return true;
            }
            case "cancelAddDevice":
                if (pending.removeIf(p -> p.requestId.equals(requestId))) cancelled.add(requestId);
                return true;
            case "addSensorConfig": {
                Heard h = configured(conn, site, body.path("sensorId").asInt(-1), body.path("sensorName").asText(""),
                        requestId);
                if (h != null) sensor(site, h, body.path("sensorType").asInt(0), body.path("sensorName").asText());
                return true;
            }
            case "addKeypadConfig":
                add(conn, site, KEYPADS, body.path("keypadId").asInt(-1), body.path("name").asText(""), requestId)
                        .ifPresent(m -> server.push.configChanged(site));
                return true;
            case "addRepeaterConfig":
                add(conn, site, REPEATERS, body.path("repeaterId").asInt(-1), body.path("name").asText(""), requestId)
                        .ifPresent(m -> server.push.configChanged(site));
                return true;
            case "addQuarizoConfig": {
                int userId = body.path("userId").asInt(-1);
                if (!site.users.containsKey(userId)) {
                    fail(conn, requestId, 404);
                    return true;
                }
                add(conn, site, FOBS, body.path("quarizoId").asInt(-1), null, requestId).ifPresent(m -> {
                    m.put("userCodeIndex", userId);
                    server.push.configChanged(site);
                });
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void config(PushHandler.Site site, Map<String, Object> hppConfig) {
        Map<String, Map<Integer, Map<String, Object>>> lists = devices.get(site.ian);
        if (lists == null) return;
        lists.forEach((name, byId) -> hppConfig.put(name, new ArrayList<>(byId.values())));
    }

    /**
     * Someone presses the button of a device with this serial near the site's base: the oldest waiting
     * add of the site hears it. False if no add is waiting.
     */
    public boolean press(long ian, long serial) {
        return press(ian, serial, 0);
    }

    /** As {@link #press(long, long)}, by a sensor that tells the base its type (sensorType, as sensorRegTypes.json's sensorTypeId). */
    public boolean press(long ian, long serial, int sensorType) {
        PendingAdd add = pending.stream().filter(p -> p.ian == ian).findFirst().orElse(null);
        if (add == null) return false;
        pending.remove(add);
        PushHandler.Site site = server.push.site(ian);
        server.push.send(add.conn, PushHandler.wrap("deviceHeard", Map.of("requestId", add.requestId)));
        if (holdsSerial(site, serial)) {
            fail(add.conn, add.requestId, 409);
            return true;
        }
        Heard h = new Heard();
        h.id = nextId(site);
        h.model = add.regType;
        h.serial = serial;
        if (h.model != SENSOR) heard.computeIfAbsent(ian, i -> new ConcurrentHashMap<>()).put(h.id, h);
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("deviceId", h.id);
        status.put("deviceModel", h.model);
        status.put("requestId", add.requestId);
        status.put("statusCode", 1);
        server.push.send(add.conn, PushHandler.wrap("deviceAddStatus", status));
        if (h.model == SENSOR) sensor(site, h, sensorType, "Sensor " + h.id);
        return true;
    }

    /** A heard sensor joins the site's sensors with its type and name; the new config goes out. */
    private void sensor(PushHandler.Site site, Heard h, int sensorType, String name) {
        synchronized (site) {
            site.sensors.put(h.id, name);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sensorType", sensorType);
            m.put("entryDelay", 0);
            m.put("monitorStay", false);
            m.put("chimeEnabled", false);
            m.put("uiConfigured", false);
            m.put("modelNo", (long) h.model);
            m.put("serialNo", h.serial);
            site.sensorConfig.put(h.id, m);
        }
        server.push.configChanged(site);
    }

    /** The site's next free device id (sensors and the lists of this area share one id space). */
    int nextId(PushHandler.Site site) {
        int max = 0;
        synchronized (site) {
            for (int id : site.sensors.keySet()) max = Math.max(max, id);
        }
        Map<String, Map<Integer, Map<String, Object>>> lists = devices.get(site.ian);
        if (lists != null) {
            for (Map<Integer, Map<String, Object>> l : lists.values()) {
                for (int id : l.keySet()) max = Math.max(max, id);
            }
        }
        Map<Integer, Heard> h = heard.get(site.ian);
        if (h != null) for (int id : h.keySet()) max = Math.max(max, id);
        return max + 1;
    }

    private boolean holdsSerial(PushHandler.Site site, long serial) {
        synchronized (site) {
            for (Map.Entry<Integer, String> e : site.sensors.entrySet()) {
                Map<String, Object> m = site.sensorConfig.get(e.getKey());
                long own = m != null && m.get("serialNo") != null ? ((Number) m.get("serialNo")).longValue()
                        : 5000L + e.getKey();
                if (own == serial) return true;
            }
        }
        Map<String, Map<Integer, Map<String, Object>>> lists = devices.get(site.ian);
        if (lists != null) {
            for (Map<Integer, Map<String, Object>> l : lists.values()) {
                for (Map<String, Object> m : l.values()) {
                    if (m.get("serialNo") instanceof Number && ((Number) m.get("serialNo")).longValue() == serial) {
                        return true;
                    }
                }
            }
        }
        Map<Integer, Heard> h = heard.get(site.ian);
        return h != null && h.values().stream().anyMatch(x -> x.serial == serial);
    }

    /** The key fob given to an app user (uid), or null: for the users list (User.quarizoId, quarizoAttached). */
    public Integer fobOf(long ian, long uid) {
        for (Map.Entry<Integer, Map<String, Object>> e : list(ian, FOBS).entrySet()) {
            if (Long.valueOf(uid).equals(e.getValue().get(OWNER))) return e.getKey();
        }
        return null;
    }

    /**
     * Gives a key fob to an app user of the account (its uid, AccountHandler's users list), or takes it from
     * that user (and out of the site); the user's entry in the users list (UserListResponse) tells of its fob
     * (quarizoAttached, quarizoId, quarizoPanicEnabled). An error text, or null.
     */
    public String owner(PushHandler.Site site, long uid, int id, boolean delete) {
        AccountHandler.Account account = server.account.accounts.get(site.ian);
        Map<String, Object> user = null;
        if (account != null) {
            for (Map<String, Object> u : account.users) {
                if (u.get("uid") instanceof Number && ((Number) u.get("uid")).longValue() == uid) user = u;
            }
        }
        if (user == null) return "No user " + uid + ".";
        Map<Integer, Map<String, Object>> fobs = list(site.ian, DevicesPush.FOBS);
        Map<String, Object> fob = fobs.get(id);
        if (fob == null && !delete) fob = fobFromHeard(site.ian, id);
        if (fob == null) return "No key fob " + id + ".";
        if (delete) {
            if (!Long.valueOf(uid).equals(fob.get(DevicesPush.OWNER))) return "No key fob " + id + " for user " + uid + ".";
            fobs.remove(id);
            user.put("quarizoAttached", false);
            user.put("quarizoPanicEnabled", false);
            user.put("quarizoId", 0);
        } else {
            fob.put(DevicesPush.OWNER, uid);
            // The base keeps a fob under its user's code slot (hppConfig's QuarizoConfig reads the id only with it).
            fob.put("userCodeIndex", account.users.indexOf(user) + 1);
            fob.put("panicEnabled", true);
            user.put("quarizoAttached", true);
            user.put("quarizoPanicEnabled", true);
            user.put("quarizoId", id);
        }
        return null;
    }

    /** A heard device taken off the heard list as a key fob of the site (AddQuarizoRequest over REST); null if not heard. */
    Map<String, Object> fobFromHeard(long ian, int id) {
        Map<Integer, Heard> hs = heard.get(ian);
        Heard h = hs == null ? null : hs.remove(id);
        if (h == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", h.id);
        m.put("modelNo", (long) h.model);
        m.put("serialNo", h.serial);
        m.put("uiConfigured", false);
        list(ian, FOBS).put(h.id, m);
        return m;
    }

    /** The heard device a config message names, taken off the heard list; null (and a failure sent) if none. */
    private Heard configured(WebSocket conn, PushHandler.Site site, int id, String name, String requestId) {
        Map<Integer, Heard> h = heard.get(site.ian);
        if (h == null || !h.containsKey(id)) {
            fail(conn, requestId, 404);
            return null;
        }
        if (name.trim().isEmpty()) {
            fail(conn, requestId, 400);
            return null;
        }
        return h.remove(id);
    }

    /** Adds a heard device to a config list (a key fob has no name: null); the config is sent by the caller's configChanged. */
    private java.util.Optional<Map<String, Object>> add(WebSocket conn, PushHandler.Site site, String listName, int id,
            String name, String requestId) {
        Heard h = configured(conn, site, id, name == null ? "-" : name, requestId);
        if (h == null) return java.util.Optional.empty();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", h.id);
        if (name != null) m.put("name", name);
        m.put("modelNo", (long) h.model);
        m.put("serialNo", h.serial);
        m.put("uiConfigured", false);
        list(site.ian, listName).put(h.id, m);
        return java.util.Optional.of(m);
    }

    private void fail(WebSocket conn, String requestId, int status) {
        server.push.send(conn, PushHandler.wrap("failureResponse", Map.of("requestId", requestId, "statusCode", status)));
    }
}
