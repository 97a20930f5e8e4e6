package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The dashboard's push messages (dashboard, panic, history), registered in StubServer's constructor.
 *
 * panicAlarm {panicType: burglary|fire|medical}: the base goes to ALARMED with the panic zone of that
 * type alarmed (the ids DssMessageProcessorBridge reads: 63 police, 62 medical, 61 fire); a disarm
 * (armStateChange, PushHandler) clears it.
 *
 * eventHistoryRequest {utcStart, utcEnd}: eventHistoryResponse with the site's events in that range,
 * newest first. Events are logged as they happen (arm, disarm, panic, a sensor opened while armed),
 * with the event types the REST stand-in lists (AlertsHandler: 3 sensor opened, 5 armed, 6 disarmed,
 * 1000 alarm); each logged event also goes to the site's sockets as newEvent. At a login (PushHandler) the
 * site's events, newest first, go as recentEvents when one is newer than the app's lastEventTimestamp, and
 * after a switchUserRequest (which names none) when the site logged any.
 *
 * {@link #openWhileArmed}: what the base does when a sensor with an entry delay opens while armed:
 * ENTRY_DELAY for that sensor's delay, then ALARMED unless a user code disarms it first.
 */
public final class DashboardPush implements PushHandler.Area {

    /** Arm states the app's ArmState codes that PushHandler does not name. */
    public static final int ALARMED = 6, ENTRY_DELAY = 7;
    /**
     * Event types (the REST stand-in's event type list), as the app's history filters file them
     * (EventTypeFiltersHelper: 5 Armed, 6 Disarmed); the alert triggers number arming and disarming 9 and 10.
     */
    public static final int SENSOR_OPENED = 3, ARMED = 5, DISARMED = 6, ALARM = 1000;
    /**
     * Each event type's icon id, as the app's EventTypeIconsHelper numbers them: 12 zone activity
     * changed, 1 system armed, 2 system disarmed, 3 zone alarm.
     */
    private static final Map<Integer, Integer> ICON_IDS = Map.of(SENSOR_OPENED, 12, ARMED, 1, DISARMED, 2, ALARM, 3);

    private final PushHandler push;
    /** Each site's event log by ian, oldest first. */
    private final Map<Long, List<Map<String, Object>>> events = new java.util.concurrent.ConcurrentHashMap<>();
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-dashboard-timer");
        t.setDaemon(true);
        return t;
    });
    private long nextEventId = 1;
    /** While set, the base holds its answer to panicAlarm (a base slow to answer) until {@link #release()}. */
    public volatile boolean holding;
    /** The panics the base got and has not answered yet. */
    public final List<Runnable> held = new ArrayList<>();

    public DashboardPush(PushHandler push) {
        this.push = push;
    }

    @Override
    public boolean onMessage(WebSocket conn, PushHandler.Site site, String type, JsonNode body, String requestId) {
        switch (type) {
            case "panicAlarm":
                String panicType = body.path("panicType").asText("");
                synchronized (held) {
                    if (holding) held.add(() -> panic(site, panicType));
                    else panic(site, panicType);
                }
                return true;
            case "eventHistoryRequest":
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("requestId", requestId);
                r.put("events", events(site.ian, body.path("utcStart").asLong(0), body.path("utcEnd").asLong(Long.MAX_VALUE)));
                push.send(conn, PushHandler.wrap("eventHistoryResponse", r));
                return true;
            default:
                return false;
        }
    }

    /** The base answers the panics it held, and answers later ones at once. */
    public void release() {
        synchronized (held) {
            holding = false;
            held.forEach(Runnable::run);
            held.clear();
        }
    }

    /** A panic of that type (as panicAlarm, or a keypad's panic button at the base). */
    public void panic(PushHandler.Site s, String panicType) {
        int zone = panicType.equals("fire") ? 61 : panicType.equals("medical") ? 62 : panicType.equals("burglary") ? 63 : 0;
        if (zone == 0) return;
        synchronized (s) {
            if (s.exitTimer != null) s.exitTimer.cancel(false);
            s.exitTimer = null;
            s.exitEndsAt = 0;
            s.alarmed.add(zone);
            s.armState = ALARMED;
        }
        log(s, ALARM, "Panic " + panicType);
        push.broadcast(s, PushHandler.wrap("dss", PushHandler.dss(s)));
    }

    /** A sensor opens while the site is armed: entry delay (the sensor's delay, 30 s), then the alarm. */
    public void openWhileArmed(long ian, int sensorId, int entryDelaySeconds) {
        PushHandler.Site s = push.site(ian);
        synchronized (s) {
            if (s.armState < PushHandler.ARM_STAY || s.armState > PushHandler.ARMED_AWAY_INSTANT) {
                throw new IllegalStateException("site " + ian + " is not armed");
            }
            s.faulted.add(sensorId);
            s.armState = ENTRY_DELAY;
            s.exitEndsAt = StubServer.now() + entryDelaySeconds * 1000L;
            s.exitTimer = timers.schedule(() -> entryDelayEnded(s, sensorId), entryDelaySeconds, TimeUnit.SECONDS);
        }
        log(s, SENSOR_OPENED, s.sensors.get(sensorId));
        push.broadcast(s, PushHandler.wrap("dss", entryDss(s)));
    }

    private void entryDelayEnded(PushHandler.Site s, int sensorId) {
        synchronized (s) {
            if (s.armState != ENTRY_DELAY) return;
            s.armState = ALARMED;
            s.alarmed.add(sensorId);
            s.exitEndsAt = 0;
            s.exitTimer = null;
        }
        log(s, ALARM, s.sensors.get(sensorId));
        push.broadcast(s, PushHandler.wrap("dss", PushHandler.dss(s)));
    }

    /** The site's dss, with the entry delay's seconds left where the base reports delays (exitDelayTime). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> entryDss(PushHandler.Site s) {
        Map<String, Object> dss = PushHandler.dss(s);
        long left = s.exitEndsAt - StubServer.now();
        ((Map<String, Object>) dss.get("systemStatus")).put("exitDelayTime", (int) Math.max(1, (left + 999) / 1000));
        return dss;
    }

    /**
     * The base's cellular module reports its signal (0 to 5 bars, as GsmPushStatus gsmSignalBars):
     * one bar or less is a low signal, none is no service; the dss to the site's sockets carries it.
     */
    public void setCellular(long ian, int signalBars) {
        PushHandler.Site s = push.site(ian);
        Map<String, Object> gsm = new LinkedHashMap<>();
        boolean trouble = signalBars <= 1;
        gsm.put("moduleStatus", trouble ? 3 : 1);
        gsm.put("noSimCard", false);
        gsm.put("lowSignal", trouble);
        gsm.put("simNotActive", false);
        gsm.put("noService", signalBars == 0);
        gsm.put("simPuk", false);
        gsm.put("gsmRssi", -113 + 2 * Math.max(0, Math.min(31, signalBars * 6)));
        gsm.put("gsmSignalBars", signalBars);
        gsm.put("invalidApn", false);
        synchronized (s) {
            s.gsmStatus = gsm;
        }
        push.broadcast(s, PushHandler.wrap("dss", PushHandler.dss(s)));
    }

    /** Disarms the site and closes its sensors, as at the base itself (tests leave the site so). */
    public void disarmAtBase(long ian) {
        PushHandler.Site s = push.site(ian);
        synchronized (s) {
            if (s.exitTimer != null) s.exitTimer.cancel(false);
            s.exitTimer = null;
            s.exitEndsAt = 0;
            s.faulted.clear();
            s.bypassed.clear();
            s.alarmed.clear();
            s.armState = s.futureArmState = PushHandler.READY;
            s.armStay = s.armInstant = false;
        }
        push.broadcast(s, PushHandler.wrap("dss", PushHandler.dss(s)));
    }

    /** PushHandler's armStateChange went through: logs who armed or disarmed. */
    public void armStateChanged(PushHandler.Site s, boolean arming, String userCode) {
        String user = s.users.values().stream().filter(u -> u[1].equals(userCode)).map(u -> u[0]).findFirst().orElse("");
        log(s, arming ? ARMED : DISARMED, user);
    }

    /** Logs an event of the site  and sends it as newEvent. */
    public void log(PushHandler.Site s, int eventTypeId, String auxData) {
        Map<String, Object> e = new LinkedHashMap<>();
        synchronized (this) {
            e.put("id", nextEventId++);
        }
        e.put("eventTypeId", eventTypeId);
        e.put("utc", StubServer.now());
        e.put("auxData", auxData == null ? "" : auxData);
        for (String k : new String[] {"auxData2", "auxData3", "auxData4", "auxData5"}) e.put(k, "");
        e.put("iconId", ICON_IDS.get(eventTypeId));
        List<Map<String, Object>> log = events.computeIfAbsent(s.ian, i -> new ArrayList<>());
        synchronized (log) {
            log.add(e);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("requestId", "");
        m.put("events", List.of(e));
        push.broadcast(s, PushHandler.wrap("newEvent", m));
    }

    /** The site's events, newest first, as recentEvents (the app keeps that batch) if one is after lastEventTimestamp. */
    public void recentEvents(WebSocket conn, PushHandler.Site s, long lastEventTimestamp) {
        if (!events(s.ian, lastEventTimestamp + 1, Long.MAX_VALUE).isEmpty()) {
            push.send(conn, PushHandler.wrap("recentEvents", Map.of("requestId", "", "events", events(s.ian, 0, Long.MAX_VALUE))));
        }
    }

    /** The site's events from utcStart to utcEnd, newest first. */
    public List<Map<String, Object>> events(long ian, long utcStart, long utcEnd) {
        List<Map<String, Object>> found = new ArrayList<>();
        List<Map<String, Object>> log = events.getOrDefault(ian, List.of());
        synchronized (log) {
            for (Map<String, Object> e : log) {
                long utc = (Long) e.get("utc");
                if (utc >= utcStart && utc <= utcEnd) found.add(0, e);
            }
        }
        return found;
    }
}
