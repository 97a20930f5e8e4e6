package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The dashboard's weather in the REST stand-in: GET …/subscriber/{ian}/weather/current (api/weather/CurrentWeatherRequest,
 * Gson CurrentWeatherResult) answers the site's current observation {current_observation: {weather, icon,
 * temp_f, temp_c}}. The stand-in has no weather feed: each site's conditions are kept in memory
 * ({@link #setWeather}; a new site starts partly cloudy at 68 °F) and temp_c is computed from temp_f.
 * No session: 401; a site the session's subscriber does not hold: 403.
 */
public final class WeatherHandler implements HttpHandler {

    public static final String PATTERN = "(/myingridStruts)?/rest/v13/subscriber/\\d+/weather/";
    private static final Pattern PATH = Pattern.compile(".*/subscriber/(\\d+)/weather/current$");

    private final StubServer server;
    /** Each site's conditions by ian: {weather, icon, temp_f}. */
    private final Map<Long, Object[]> weather = new ConcurrentHashMap<>();

    public WeatherHandler(StubServer server) {
        this.server = server;
        server.weather = this;
    }

    /** Sets a site's current conditions (text, icon code as the feed names them, temperature in °F). */
    public void setWeather(long ian, String text, String icon, double fahrenheit) {
        weather.put(ian, new Object[] {text, icon, BigDecimal.valueOf(fahrenheit)});
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        RestHandler.RestSession session = server.rest.session(ex);
        if (session == null) {
            StubServer.send(ex, 401, Map.of("error", "Not signed in"));
            return;
        }
        Matcher m = PATH.matcher(ex.getRequestURI().getPath());
        if (!m.matches() || !ex.getRequestMethod().equals("GET")) {
            StubServer.send(ex, 404, Map.of("error", "No stand-in for " + ex.getRequestURI().getPath()));
            return;
        }
        long ian = Long.parseLong(m.group(1));
        RestHandler.Subscriber sub = server.rest.subscribers.get(session.username);
        if (sub == null || !sub.ians.contains(ian)) {
            StubServer.send(ex, 403, Map.of("error", "Not your account"));
            return;
        }
        Object[] w = weather.computeIfAbsent(ian, i -> new Object[] {"Partly Cloudy", "partlycloudy", BigDecimal.valueOf(68)});
        BigDecimal f = (BigDecimal) w[2];
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("weather", w[0]);
        o.put("icon", w[1]);
        o.put("icon_url_base", "");
        o.put("icon_url_name", "");
        o.put("temp_f", f);
        o.put("temp_c", f.subtract(BigDecimal.valueOf(32)).multiply(BigDecimal.valueOf(5))
                .divide(BigDecimal.valueOf(9), 1, RoundingMode.HALF_UP));
        StubServer.send(ex, 200, Map.of("current_observation", o));
    }
}
