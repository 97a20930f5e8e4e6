package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account part of the app's REST API (settings): what a subscriber's accounts hold
 * besides the base's state (PushHandler.Site). Every call needs a live REST session (RestHandler.session)
 * for the ian in its path; a uid path must be the session's own user.
 *
 * GET subscriber/{ian}/subscriberInfo (rest/system/SubscriberInfoResponse): terms signed, monitoring passcode.
 * GET subscriber/{ian}/users (rest/user/UserListResponse): the account's app users; the subscriber who
 * owns the account is its master (role 0), made on first use from its sign-in username.
 * GET user/{uid}/locations (rest/user/LocationListResponse): one location per ian the user holds.
 */
public final class AccountHandler implements HttpHandler {

    /** One account (ian): its users, system name and monitoring passcode. */
    public static final class Account {
        public long ian;
        public String systemName = "Home", passCode = "";
        public boolean tosSigned = true;
        /**
         * The location's address (the login's location picker lists only addressed locations), also its
         * monitored location (OnboardingHandler) until one is posted.
         */
        public String addressLine1 = "1 Main Street", city = "Springfield", state = "Illinois", zip = "62701";
        public final List<Map<String, Object>> users = new ArrayList<>();
    }

    public final Map<Long, Account> accounts = new ConcurrentHashMap<>();

    private final StubServer server;

    AccountHandler(StubServer server) {
        this.server = server;
        // the second account of two.owner@example.com (RestHandler), told apart in the location picker: another
        // owner's (its master, role 0), where two.owner is a user (role 1) who may leave it
        RestHandler.Subscriber two = server.rest.subscribers.get("two.owner@example.com");
        Account lake = account(two.ians.get(1), two);
        lake.systemName = "Lake house";
        lake.addressLine1 = "9 Shore Road";
        lake.users.get(0).putAll(Map.of("role", 1, "pin", "2468"));
        lake.users.add(0, new LinkedHashMap<>(Map.of("uid", 4_000_000L, "role", 0, "enabled", true, "firstName", "Lee",
                "lastName", "Shore", "email", "lee.shore@example.com", "phone", "", "pin", "1234", "inviteStatus", 0)));
    }

    /** The account of an ian, made on first use with its owner as master user. */
    public Account account(long ian, RestHandler.Subscriber owner) {
        return accounts.computeIfAbsent(ian, i -> {
            Account a = new Account();
            a.ian = i;
            Map<String, Object> master = new LinkedHashMap<>();
            master.put("uid", owner.uid);
            master.put("role", 0);
            master.put("enabled", true);
            String name = owner.username.replaceFirst("@.*", "");
            master.put("firstName", Character.toUpperCase(name.charAt(0)) + name.substring(1));
            master.put("lastName", "");
            master.put("email", owner.username);
            master.put("phone", "");
            master.put("pin", "1234");
            master.put("inviteStatus", 0);
            a.users.add(master);
            return a;
        });
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        RestHandler.RestSession s = server.rest.session(ex);
        if (s == null) {
            error(ex, 401, "The session is not valid.");
            return;
        }
        String path = ex.getRequestURI().getPath();
        String[] p = path.substring(path.indexOf("/rest/v13/") + 10).split("/");
        long id = p.length > 1 ? parse(p[1]) : -1;
        RestHandler.Subscriber sub = server.rest.subscribers.get(s.username);
        if (p[0].equals("user")) {
            if (id != sub.uid) {
                error(ex, 403, "Not your user.");
            } else {
                List<Map<String, Object>> list = new ArrayList<>();
                for (long ian : sub.ians) {
                    Account a = account(ian, sub);
                    Map<String, Object> l = new LinkedHashMap<>();
                    l.put("accountNumber", ian);
                    l.put("systemName", a.systemName);
                    l.put("systemSetupStage", 100);
                    l.put("addressLine1", a.addressLine1);
                    l.put("city", a.city);
                    l.put("state", a.state);
                    l.put("zip", a.zip);
                    list.add(l);
                }
                StubServer.send(ex, 200, Map.of("locationList", list));
            }
            return;
        }
        if (!sub.ians.contains(id)) {
            error(ex, 403, "Not your account.");
            return;
        }
        Account a = account(id, sub);
        String call = ex.getRequestMethod() + " " + String.join("/", java.util.Arrays.copyOfRange(p, 2, p.length));
        switch (call) {
            case "GET subscriberInfo": {
                Map<String, Object> monitoring = new LinkedHashMap<>();
                monitoring.put("passCode", a.passCode);
                monitoring.put("testEndTime", server.settings.monitoring(id).offUntil); // test mode's end (0 when monitored)
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("tosSigned", a.tosSigned);
                config.put("monitoringInfo", monitoring);
                StubServer.send(ex, 200, Map.of("subscriberConfig", config));
                return;
            }
            case "GET users":
                StubServer.send(ex, 200, Map.of("userList", Map.of("list", a.users)));
                return;
            default:
                error(ex, 404, "Unknown request " + call);
        }
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        StubServer.send(ex, status, Map.of("ErrorMessage", Map.of("errorMessage", message)));
    }
}
