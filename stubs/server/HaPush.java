package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Smart-home (Z-Wave) devices of the push stand-in: the HA devices of each site, in hppConfig's
 * haDeviceConfig (HppConfigMessageTransport.HaDeviceConfig) and in haDeviceStatus (HaStatusMessage).
 * Device classes are the app's HADeviceTypeEnum numbers, as assets/sharedresources/devices.json gives them:
 * Dimmer 1, Switch 2, Door Lock 6, Thermostat 7, Garage Door 8, Unknown Device 0.
 *
 * Commands {deviceId, requestId}: turnOn/turnOff/setLevel {level 0-99} (lights), lock/unlock (door locks:
 * locked = 255; garage doors: lock closes = 0, unlock opens = 255), setThermostatMode/FanMode {mode} (must
 * be one the thermostat supports), setThermostatSetpoint {type, major, minor, scale} (heating/cooling
 * setpoint; 40-95 F or 4-35 C), setBarrierSignal {type, state}, getDeviceStatus. Each answers
 * haControlResponse {status 1 done, 2 refused (the app's HaControlResponseEvent.STATUS_SUCCESS / STATUS_FAIL)}
 * and sends haDeviceStatus to the site's sockets; an unknown device gives invalidDeviceId.
 *
 * Z-Wave network: addHaDevice includes the device a test put in {@link #joining} (none: addHaDeviceResponse
 * status 2, timeout). A device with a dsk asks for its keys (s2CsaRequest); s2CsaResponse accepted=false
 * gives status 3; with csa it shows the PIN (s2PinDisplay) and joins; otherwise s2PinRequest, and
 * s2PinResponse pin0 must be the dsk's first five digits (else the device joins without S2: status 13).
 * deleteHaDevice (exclusion) removes the device in {@link #leaving} (none: status 2). removeFailedNode and
 * startReplaceFailedNode need a lost device (status 9 otherwise); replacing takes the joining device.
 * updateHaDevice {deviceId, name, iconId} renames it / changes its icon. resetController removes every
 * device; the hub reports its emptied hppConfig a second after its answer, once the reset is done. A replacement's
 * new device joins a second after the request; an exclusion's device leaves, and learn mode ends (status 2,
 * timeout), three seconds after the request. Every other
 * change of the device list re-sends hppConfig (PushHandler.configChanged).
 */
public final class HaPush implements PushHandler.Area {

    public static final int SWITCH = 2, DIMMER = 1, DOOR_LOCK = 6, THERMOSTAT = 7, GARAGE_DOOR = 8, UNKNOWN = 0;

    /** One HA device of a site. */
    public static final class Device {
        public long id;
        public String name;
        public int deviceClass, iconId, basicStatus;
        /** Percent for a battery-powered device; -1 for one on mains power. */
        public int batteryLevel = -1;
        public boolean lost;
        /** The energy meter's reading in kWh; -1 for a device without a meter. */
        public double energy = -1;
        /** S2: the device's DSK ("12345-...") and whether it uses client-side authentication. */
        public String dsk = "";
        public boolean csa;
        public int grantedKeys;
        /** Thermostats: mode, fan mode, setpoint type to {major, minor, scale}. */
        public int opMode, fanMode;
        public final Map<Integer, int[]> setpoints = new LinkedHashMap<>();
        /** Garage doors: signal type to state. */
        public final Map<Integer, Integer> signals = new LinkedHashMap<>();

        public Device(long id, String name, int deviceClass, int iconId) {
            this.id = id;
            this.name = name;
            this.deviceClass = deviceClass;
            this.iconId = iconId;
        }
    }

    private final PushHandler push;
    /** Devices by ian: id to device (made with four devices on first use). */
    public final Map<Long, Map<Long, Device>> devices = new ConcurrentHashMap<>();
    /** Per ian: the device that is ready to join the network (a test sets it), and the one ready to leave. */
    public final Map<Long, Device> joining = new ConcurrentHashMap<>();
    public final Map<Long, Long> leaving = new ConcurrentHashMap<>();
    /** Pending inclusion or replacement per ian: {requestId, replaced device id or -1}. */
    private final Map<Long, Object[]> pending = new ConcurrentHashMap<>();
    /** How often each site's controller was reset. */
    public final Map<Long, Integer> resets = new ConcurrentHashMap<>();

    public HaPush(PushHandler push) {
        this.push = push;
    }

    public Map<Long, Device> devices(long ian) {
        return devices.computeIfAbsent(ian, i -> {
            Map<Long, Device> m = new LinkedHashMap<>();
            m.put(11L, new Device(11, "Porch Light", DIMMER, 5102));
            Device lock = new Device(12, "Front Door Lock", DOOR_LOCK, 5104);
            lock.basicStatus = 255;
            lock.batteryLevel = 80;
            m.put(12L, lock);
            Device t = new Device(13, "Hall Thermostat", THERMOSTAT, 5106);
            t.opMode = 1;
            t.setpoints.put(1, new int[] {68, 0, 1});
            t.setpoints.put(2, new int[] {76, 0, 1});
            m.put(13L, t);
            Device g = new Device(14, "Garage Door", GARAGE_DOOR, 5112);
            g.signals.put(1, 0);
            g.signals.put(2, 0);
            m.put(14L, g);
            return m;
        });
    }

    public Device device(long ian, long id) {
        Map<Long, Device> m = devices(ian);
        synchronized (m) {
            return m.get(id);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void config(PushHandler.Site site, Map<String, Object> hppConfig) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<Long, Device> m = devices(site.ian);
        synchronized (m) {
            for (Device d : m.values()) list.add(config(d));
        }
        hppConfig.put("haDeviceConfig", list);
        // The site subscribes to smart-home control (SubscriberServicesConfig.lightAutomation: the device cards).
        Object services = hppConfig.get("subscriberServicesConfig");
        if (services instanceof Map) ((Map<String, Object>) services).put("lightAutomation", true);
    }

    @Override
    public void onLogin(WebSocket conn, PushHandler.Site site) {
        push.send(conn, PushHandler.wrap("haDeviceStatus", status(site)));
    }

    @Override
    public boolean onMessage(WebSocket conn, PushHandler.Site site, String type, JsonNode body, String requestId) {
        long ian = site.ian;
        switch (type) {
            case "turnOn": case "turnOff": case "setLevel": case "lock": case "unlock": case "setThermostatMode":
            case "setThermostatFanMode": case "setThermostatSetpoint": case "setBarrierSignal": case "getDeviceStatus": {
                long id = body.path("deviceId").asLong(-1);
                if (device(ian, id) == null) {
                    push.send(conn, PushHandler.wrap("invalidDeviceId", Map.of("requestId", requestId, "deviceId", id)));
                    return true;
                }
                boolean done = type.equals("getDeviceStatus") || command(site, type, body);
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("deviceId", id);
                r.put("duration", 0);
                r.put("requestId", requestId);
                r.put("status", done ? 1 : 2);
                push.send(conn, PushHandler.wrap("haControlResponse", r));
                push.broadcast(site, PushHandler.wrap("haDeviceStatus", status(site)));
                return true;
            }
            case "updateHaDevice": {
                Device d = device(ian, body.path("deviceId").asLong(-1));
                String name = body.path("name").asText("").trim();
                boolean ok = d != null && !name.isEmpty();
                if (ok) {
                    d.name = name;
                    if (body.has("iconId")) d.iconId = body.path("iconId").asInt(d.iconId);
                }
                // The new config goes before the answer: the app's page ends its wait on the config and closes on the answer.
                if (ok) push.configChanged(site);
                respond(conn, "updateHaDeviceResponse", requestId, ok ? 1 : 11, d == null ? -1 : d.id);
                return true;
            }
            case "addHaDevice":
                include(conn, site, requestId, -1);
                return true;
            case "startReplaceFailedNode": {
                Device d = device(ian, body.path("deviceId").asLong(-1));
                if (d == null || !d.lost) {
                    respond(conn, "replaceFailedNodeResponse", requestId, 9, d == null ? -1 : d.id);
                } else {
                    // The new device joins once the replacement is under way, a second after the request.
                    CompletableFuture.runAsync(() -> include(conn, site, requestId, d.id), CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS));
                }
                return true;
            }
            case "cancelAddHaDevice": case "stopReplaceFailedNode": {
                Object[] p = pending.remove(ian);
                if (p != null && type.equals("stopReplaceFailedNode")) {
                    respond(conn, "replaceFailedNodeResponse", (String) p[0], 0, (Long) p[1]);
                }
                return true;
            }
            case "s2CsaResponse": case "s2PinResponse":
                security(conn, site, type, body);
                return true;
            case "deleteHaDevice": {
                // The device leaves once the exclusion is under way, three seconds after the request.
                CompletableFuture.runAsync(() -> {
                    Long id = leaving.remove(ian);
                    Device d = id == null ? null : device(ian, id);
                    if (d != null) remove(site, d.id);
                    respond(conn, "deleteHaDeviceResponse", requestId, d != null ? 1 : 2, d == null ? -1 : d.id);
                }, CompletableFuture.delayedExecutor(3, TimeUnit.SECONDS));
                return true;
            }
            case "cancelDeleteHaDevice":
                return true;
            case "removeFailedNode": {
                Device d = device(ian, body.path("deviceId").asLong(-1));
                boolean ok = d != null && d.lost;
                if (ok) remove(site, d.id);
                respond(conn, "removeFailedNodeResponse", requestId, ok ? 1 : 9, d == null ? -1 : d.id);
                return true;
            }
            case "resetController": {
                Map<Long, Device> m = devices(ian);
                synchronized (m) {
                    m.clear();
                }
                resets.merge(ian, 1, Integer::sum);
                push.send(conn, PushHandler.wrap("resetZwaveControllerResponse", Map.of("requestId", requestId, "status", 1)));
                // The hub reports its emptied configuration once the reset is done, a second after its answer.
                CompletableFuture.runAsync(() -> push.configChanged(site), CompletableFuture.delayedExecutor(1, TimeUnit.SECONDS));
                return true;
            }
            case "startLearnMode": case "stopLearnMode": {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("requestId", requestId);
                r.put("status", type.equals("startLearnMode") ? 2 : 0);
                r.put("deviceId", -1);
                // Learn mode ends three seconds after it started (no controller takes the hub in: a timeout); stop answers at once.
                CompletableFuture.runAsync(() -> push.send(conn, PushHandler.wrap("learnModeResponse", r)),
                        CompletableFuture.delayedExecutor(type.equals("startLearnMode") ? 3 : 0, TimeUnit.SECONDS));
                return true;
            }
            default:
                return false;
        }
    }

    /** Applies a device command (also run by RulesPush's testRule); false if the device refuses it. */
    public boolean command(PushHandler.Site site, String type, JsonNode args) {
        Device d = device(site.ian, args.path("deviceId").asLong(-1));
        if (d == null) return false;
        synchronized (d) {
            switch (type) {
                case "turnOn":
                    d.basicStatus = d.deviceClass == DIMMER ? 99 : 255;
                    return true;
                case "turnOff":
                    d.basicStatus = 0;
                    return true;
                case "setLevel": {
                    int level = args.path("level").asInt(-1);
                    if (level < 0 || level > 99) return false;
                    d.basicStatus = level;
                    return true;
                }
                case "lock":
                    d.basicStatus = d.deviceClass == GARAGE_DOOR ? 0 : 255;
                    return true;
                case "unlock":
                    d.basicStatus = d.deviceClass == GARAGE_DOOR ? 255 : 0;
                    return true;
                case "setThermostatMode": {
                    int mode = args.path("mode").asInt(-1);
                    if (d.deviceClass != THERMOSTAT || !List.of(0, 1, 2, 3).contains(mode)) return false;
                    d.opMode = mode;
                    return true;
                }
                case "setThermostatFanMode": {
                    int mode = args.path("mode").asInt(-1);
                    if (d.deviceClass != THERMOSTAT || !List.of(0, 1).contains(mode)) return false;
                    d.fanMode = mode;
                    return true;
                }
                case "setThermostatSetpoint": {
                    int spType = args.path("type").asInt(-1), major = args.path("major").asInt(), scale = args.path("scale").asInt(1);
                    boolean inRange = scale == 0 ? major >= 4 && major <= 35 : major >= 40 && major <= 95;
                    if (d.deviceClass != THERMOSTAT || !d.setpoints.containsKey(spType) || !inRange) return false;
                    d.setpoints.put(spType, new int[] {major, args.path("minor").asInt(), scale});
                    return true;
                }
                case "setBarrierSignal": {
                    int sig = args.path("type").asInt(-1);
                    if (!d.signals.containsKey(sig)) return false;
                    d.signals.put(sig, args.path("state").asInt() == 0 ? 0 : 255);
                    return true;
                }
                default:
                    return false;
            }
        }
    }

    /** Sends the site's device states to its sockets (after commands run by a rule). */
    public void statusChanged(PushHandler.Site site) {
        push.broadcast(site, PushHandler.wrap("haDeviceStatus", status(site)));
    }

    // ---- network ----

    private void include(WebSocket conn, PushHandler.Site site, String requestId, long replacing) {
        Device j = joining.get(site.ian);
        if (j == null) {
            respond(conn, replacing < 0 ? "addHaDeviceResponse" : "replaceFailedNodeResponse", requestId, 2, replacing);
            return;
        }
        pending.put(site.ian, new Object[] {requestId, replacing});
        if (j.dsk.isEmpty()) {
            joined(conn, site, 1);
            return;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("requestedKeys", 0x87);
        m.put("csa", j.csa ? 1 : 0);
        m.put("timeout", 60);
        m.put("requestId", requestId);
        push.send(conn, PushHandler.wrap("s2CsaRequest", m));
    }

    private void security(WebSocket conn, PushHandler.Site site, String type, JsonNode body) {
        Device j = joining.get(site.ian);
        if (j == null || !pending.containsKey(site.ian)) return;
        String requestId = (String) pending.get(site.ian)[0];
        String pin = j.dsk.length() >= 5 ? j.dsk.substring(0, 5) : j.dsk;
        if (type.equals("s2CsaResponse")) {
            if (!body.path("accepted").asBoolean()) {
                Object[] p = pending.remove(site.ian);
                respond(conn, (Long) p[1] < 0 ? "addHaDeviceResponse" : "replaceFailedNodeResponse", requestId, 3, (Long) p[1]);
            } else if (j.csa) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("pin0", pin);
                m.put("pin1", "");
                m.put("requestId", requestId);
                m.put("dsk", j.dsk);
                m.put("timeout", 60);
                push.send(conn, PushHandler.wrap("s2PinDisplay", m));
                joined(conn, site, 1);
            } else {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dsk", "xxxxx" + j.dsk.substring(Math.min(5, j.dsk.length())));
                m.put("timeout", 60);
                m.put("requestId", requestId);
                push.send(conn, PushHandler.wrap("s2PinRequest", m));
            }
        } else {
            joined(conn, site, body.path("pin0").asText("").equals(pin) ? 1 : 13);
        }
    }

    /** The joining device is in the network (status 1, or 13 without S2 keys). */
    private void joined(WebSocket conn, PushHandler.Site site, int status) {
        Object[] p = pending.remove(site.ian);
        Device j = joining.remove(site.ian);
        long replacing = (Long) p[1];
        Map<Long, Device> m = devices(site.ian);
        long id;
        synchronized (m) {
            id = replacing >= 0 ? replacing : m.keySet().stream().mapToLong(Long::longValue).max().orElse(10) + 1;
            j.id = id;
            j.grantedKeys = status == 1 && !j.dsk.isEmpty() ? 0x87 : 0;
            if (replacing >= 0) j.name = m.get(replacing).name;
            m.put(id, j);
        }
        respond(conn, replacing < 0 ? "addHaDeviceResponse" : "replaceFailedNodeResponse", (String) p[0], status, id);
        push.configChanged(site);
        push.broadcast(site, PushHandler.wrap("haDeviceStatus", status(site)));
    }

    private void remove(PushHandler.Site site, long id) {
        Map<Long, Device> m = devices(site.ian);
        synchronized (m) {
            m.remove(id);
        }
        push.configChanged(site);
    }

    private void respond(WebSocket conn, String type, String requestId, int status, long deviceId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("requestId", requestId);
        r.put("status", status);
        r.put("deviceId", deviceId);
        push.send(conn, PushHandler.wrap(type, r));
    }

    // ---- messages ----

    private static Map<String, Object> config(Device d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", d.name);
        m.put("protocolType", 1);
        m.put("deviceAddress", String.valueOf(d.id));
        m.put("networkId", 1);
        m.put("protocolId", "zwave");
        m.put("manufacturerId", 0);
        m.put("productTypeId", "");
        m.put("productId", 0);
        m.put("iconId", d.iconId);
        m.put("productName", d.name);
        m.put("deviceClass", d.deviceClass);
        m.put("deviceId", d.id);
        m.put("visible", true);
        m.put("grantedKeys", d.grantedKeys);
        m.put("dsk", d.dsk);
        m.put("barrierSupportedSignals", new ArrayList<>(d.signals.keySet()));
        m.put("setpoints", new ArrayList<>(d.setpoints.keySet()));
        m.put("thermostatSupportedFanMode", d.deviceClass == THERMOSTAT ? List.of(0, 1) : List.of());
        m.put("thermostatSupportedOpsMode", d.deviceClass == THERMOSTAT ? List.of(0, 1, 2, 3) : List.of());
        m.put("multiChannelEndpoint", List.of());
        return m;
    }

    /** HaStatusMessage: each device's state, in the list of its kind. */
    private Map<String, Object> status(PushHandler.Site site) {
        List<Object> lights = new ArrayList<>(), locks = new ArrayList<>(), thermostats = new ArrayList<>(),
                barriers = new ArrayList<>();
        Map<Long, Device> m = devices(site.ian);
        synchronized (m) {
            for (Device d : m.values()) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("deviceId", d.id);
                s.put("basicStatus", d.basicStatus);
                s.put("batteryLevel", d.batteryLevel);
                s.put("lost", d.lost);
                s.put("endpointStatus", List.of());
                s.put("meter", d.energy < 0 ? List.of() : List.of(Map.of("type", 1, "unit", "kWh", "value", d.energy)));
                if (d.deviceClass == THERMOSTAT) {
                    s.put("opMode", d.opMode);
                    s.put("opState", d.opMode);
                    s.put("fanmode", d.fanMode);
                    s.put("fanState", d.fanMode);
                    List<Object> sps = new ArrayList<>();
                    d.setpoints.forEach((t, v) -> sps.add(Map.of("type", t, "major", v[0], "minor", v[1], "scale", v[2], "precision", 0)));
                    s.put("setpoints", sps);
                    thermostats.add(s);
                } else if (d.deviceClass == GARAGE_DOOR) {
                    List<Object> sig = new ArrayList<>();
                    d.signals.forEach((t, v) -> sig.add(Map.of("type", t, "state", v)));
                    s.put("barrierSignals", sig);
                    barriers.add(s);
                } else if (d.deviceClass == DOOR_LOCK) {
                    locks.add(s);
                } else {
                    lights.add(s);
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("controllerStatus", Map.of("hppZwaveNodeId", 1, "learnModeAllowed", m.isEmpty(), "sisNodeId", 1));
        r.put("unknowns", List.of());
        r.put("locks", locks);
        r.put("sensors", List.of());
        r.put("thermostats", thermostats);
        r.put("barriers", barriers);
        r.put("lightsAppliances", lights);
        return r;
    }
}
