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
 * Rules of the push stand-in: the rules of each site (rules/Rule.kt, MutableRule.kt), kept as the
 * JSON the app sent.
 *
 * addRule {rule}: the rule needs a name not used by another rule of the site and at least one action
 * (requestResult 400 / 409 otherwise); it gets the next id. updateRule {rule}: the rule's id must be one of
 * the site's (404). deleteRule {ruleId} (404 if unknown). testRule {ruleId} (404 if unknown) runs the rule's
 * enabled actions now: the smart-home ones (turnOn, turnOff, setLevel, lock, unlock, setThermostat*) change
 * the device in {@link HaPush}; every run is counted in {@link #runs}.
 * Each change answers requestResult {requestId, responseCode 200} and sends ruleConfig {timestamp, rules}
 * to every socket of the site; a socket that logs in gets ruleConfig too.
 */
public final class RulesPush implements PushHandler.Area {

    private final PushHandler push;
    private final HaPush ha;
    /** Rules by ian: id to the rule's JSON. */
    public final Map<Long, Map<Integer, ObjectNode>> rules = new ConcurrentHashMap<>();
    /** How often each rule (ian:id) was run by testRule. */
    public final Map<String, Integer> runs = new ConcurrentHashMap<>();

    public RulesPush(PushHandler push, HaPush ha) {
        this.push = push;
        this.ha = ha;
    }

    public Map<Integer, ObjectNode> rules(long ian) {
        return rules.computeIfAbsent(ian, i -> new LinkedHashMap<>());
    }

    /** The site's rule of that name, or null. */
    public ObjectNode rule(long ian, String name) {
        synchronized (rules(ian)) {
            for (ObjectNode r : rules(ian).values()) {
                if (r.path("name").asText().equals(name)) return r;
            }
        }
        return null;
    }

    @Override
    public boolean onMessage(WebSocket conn, PushHandler.Site site, String type, JsonNode body, String requestId) {
        Map<Integer, ObjectNode> siteRules = rules(site.ian);
        int code;
        synchronized (siteRules) {
            switch (type) {
                case "addRule":
                    code = body.path("rule").isObject() ? add(siteRules, (ObjectNode) body.path("rule").deepCopy()) : 400;
                    break;
                case "updateRule":
                    code = body.path("rule").isObject() ? update(siteRules, (ObjectNode) body.path("rule").deepCopy()) : 400;
                    break;
                case "deleteRule":
                    code = siteRules.remove(body.path("ruleId").asInt(-1)) == null ? 404 : 200;
                    break;
                case "testRule": {
                    ObjectNode rule = siteRules.get(body.path("ruleId").asInt(-1));
                    code = rule == null ? 404 : 200;
                    if (rule != null) run(site, rule);
                    break;
                }
                default:
                    return false;
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("requestId", requestId);
        result.put("responseCode", code);
        result.put("message", code == 200 ? "OK" : "Rule request failed (" + code + ")");
        push.send(conn, PushHandler.wrap("requestResult", result));
        if (code == 200 && !type.equals("testRule")) push.broadcast(site, PushHandler.wrap("ruleConfig", ruleConfig(site)));
        return true;
    }

    @Override
    public void onLogin(WebSocket conn, PushHandler.Site site) {
        push.send(conn, PushHandler.wrap("ruleConfig", ruleConfig(site)));
    }

    /** Sends a site's rules to its sockets (after a test changed {@link #rules} itself). */
    public void changed(long ian) {
        PushHandler.Site site = push.site(ian);
        push.broadcast(site, PushHandler.wrap("ruleConfig", ruleConfig(site)));
    }

    private static boolean usable(Map<Integer, ObjectNode> siteRules, ObjectNode rule, int ownId) {
        String name = rule.path("name").asText("").trim();
        if (name.isEmpty() || !rule.path("actions").isArray() || rule.path("actions").size() == 0) return false;
        for (Map.Entry<Integer, ObjectNode> e : siteRules.entrySet()) {
            if (e.getKey() != ownId && e.getValue().path("name").asText().equals(name)) return false;
        }
        return true;
    }

    private static int add(Map<Integer, ObjectNode> siteRules, ObjectNode rule) {
        if (!usable(siteRules, rule, -1)) return 400;
        int id = siteRules.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        rule.put("id", id);
        siteRules.put(id, rule);
        return 200;
    }

    private static int update(Map<Integer, ObjectNode> siteRules, ObjectNode rule) {
        int id = rule.path("id").asInt(-1);
        if (!siteRules.containsKey(id)) return 404;
        if (!usable(siteRules, rule, id)) return 400;
        siteRules.put(id, rule);
        return 200;
    }

    /** Runs a rule's enabled actions on the site's devices. */
    private void run(PushHandler.Site site, ObjectNode rule) {
        runs.merge(site.ian + ":" + rule.path("id").asInt(), 1, Integer::sum);
        for (JsonNode action : rule.path("actions")) {
            if (!action.path("enabled").asBoolean(true)) continue;
            JsonNode args = action.path("arguments");
            if (args.has("deviceId")) {
                ha.command(site, action.path("command").asText(), args);
            }
        }
        ha.statusChanged(site);
    }

    private Map<String, Object> ruleConfig(PushHandler.Site site) {
        Map<Integer, ObjectNode> siteRules = rules(site.ian);
        List<JsonNode> list;
        synchronized (siteRules) {
            list = new ArrayList<>(siteRules.values());
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("timestamp", StubServer.now());
        m.put("rules", list);
        return m;
    }
}
