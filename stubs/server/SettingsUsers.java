package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An account's app users (AccountHandler.Account.users, which GET subscriber/{ian}/users lists)
 * and their codes on the base (PushHandler.Site.users, which arming checks and hppConfig lists).
 *   POST subscriber/{ian}/user           {"newUser": UserRequest} (rest/user/CreateUserRequest) or
 *                                        {"userConfig": User} (user/add/UserAdd): answers {"newUser": ...} with its uid
 *   GET subscriber/{ian}/user/{uid}      AccountInfo {"userAccountInfo": {uid, role, enabled, pin}}
 *   POST subscriber/{ian}/user/{uid}     {"userConfig": User} (user/update/UserUpdate) or {"userAccountInfo": ...}
 *   DELETE subscriber/{ian}/user/{uid}   removes the user and its code (not the account's owner); a subscriber
 *                                        removed so (leaving a location) no longer holds the account
 * Rules: a first name; a code of 4 digits that no other user of the account holds; one master (role 0).
 */
public final class SettingsUsers {

    private final StubServer server;
    private final AtomicLong uids = new AtomicLong(7_300_000);
    /** Each user's slot in its site's user codes, by uid. */
    private final Map<Long, Integer> slots = new ConcurrentHashMap<>();
    /** While set, a user's details can't be read back: GET subscriber/{ian}/user/{uid} answers 503. */
    public volatile boolean readsDown;

    SettingsUsers(StubServer server) {
        this.server = server;
    }

    void handle(HttpExchange ex, String method, long uid, JsonNode body, AccountHandler.Account account,
            PushHandler.Site site) throws IOException {
        synchronized (account) {
            Map<String, Object> user = null;
            for (Map<String, Object> u : account.users) {
                if (((Number) u.get("uid")).longValue() == uid) user = u;
            }
            if (uid >= 0 && user == null) {
                error(ex, 404, "No user " + uid + ".");
                return;
            }
            long owner = ((Number) account.users.get(0).get("uid")).longValue();
            switch (method) {
                case "GET": {
                    if (readsDown) {
                        error(ex, 503, "User details can't be read just now.");
                        return;
                    }
                    Map<String, Object> info = new LinkedHashMap<>();
                    for (String k : new String[] {"uid", "role", "enabled", "pin"}) info.put(k, user.get(k));
                    StubServer.send(ex, 200, Map.of("userAccountInfo", info));
                    return;
                }
                case "DELETE":
                    if (uid == owner) {
                        error(ex, 403, "The account's owner can't be deleted.");
                        return;
                    }
                    account.users.remove(user);
                    // A subscriber taken off the account no longer holds it (its locations drop it).
                    server.rest.subscribers.values().forEach(x -> { if (x.uid == uid) x.ians.remove(account.ian); });
                    Integer slot = slots.remove(uid);
                    if (slot != null) {
                        synchronized (site) {
                            site.users.remove(slot);
                        }
                        server.push.configChanged(site);
                    }
                    StubServer.send(ex, 200, Map.of());
                    return;
                default:
            }
            JsonNode in = body.has("newUser") ? body.get("newUser")
                    : body.has("userConfig") ? body.get("userConfig") : body.path("userAccountInfo");
            Map<String, Object> next = new LinkedHashMap<>();
            if (user == null) {
                next.put("uid", uids.incrementAndGet());
                next.put("role", 1);
                next.put("enabled", true);
                next.put("firstName", "");
                next.put("lastName", "");
                next.put("email", "");
                next.put("phone", "");
                next.put("pin", "");
                next.put("inviteStatus", 0);
            } else {
                next.putAll(user);
            }
            for (String k : new String[] {"firstName", "lastName", "email", "phone", "pin"}) {
                if (in.hasNonNull(k)) next.put(k, in.get(k).asText().trim());
            }
            if (in.hasNonNull("accessCode")) next.put("pin", in.get("accessCode").asText().trim());
            if (in.has("role")) next.put("role", in.get("role").asInt());
            if (in.has("enabled")) next.put("enabled", in.get("enabled").asBoolean());
            String problem = problem(next, account);
            if (problem != null) {
                error(ex, 400, problem);
                return;
            }
            if (user == null) {
                account.users.add(next);
            } else {
                user.putAll(next);
            }
            long id = ((Number) next.get("uid")).longValue();
            if (id != owner) {
                synchronized (site) {
                    int slot = slots.computeIfAbsent(id, i -> site.users.keySet().stream().mapToInt(x -> x).max().orElse(0) + 1);
                    site.users.put(slot, new String[] {(String) next.get("firstName"), (String) next.get("pin")});
                }
                server.push.configChanged(site);
            }
            StubServer.send(ex, 200, user == null ? Map.of("newUser", next) : next);
        }
    }

    /** Why a user can't be saved as it is, or null. */
    private static String problem(Map<String, Object> user, AccountHandler.Account account) {
        if (String.valueOf(user.get("firstName")).isBlank()) return "The user needs a first name.";
        String pin = String.valueOf(user.get("pin"));
        if (!pin.matches("\\d{4}")) return "The user code must have 4 digits.";
        for (Map<String, Object> other : account.users) {
            if (other.get("uid").equals(user.get("uid"))) continue;
            if (pin.equals(other.get("pin"))) return "That user code is taken.";
            if (Integer.valueOf(0).equals(user.get("role")) && Integer.valueOf(0).equals(other.get("role"))) {
                return "The account already has a master user.";
            }
        }
        return null;
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        StubServer.send(ex, status, Map.of("ErrorMessage", Map.of("errorMessage", message)));
    }
}
