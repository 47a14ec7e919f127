/*
 * Stand-in web service for the three outside HTTP services the app calls (plain JDK, com.sun.net.httpserver):
 * - met.no locationforecast 2.0 classic XML: GET /weatherapi/locationforecast/2.0/classic?lat=..;lon=..[;msl=..]
 * - Google geocoding JSON: GET /maps/api/geocode/json?address=..&sensor=..&language=..
 * - GeoNames time zone XML: GET /timezone?lat=..&lng=..&username=..
 * Every answer is computed from the request: the weather by a deterministic rule from place and hour, the places
 * and time zones from the gazetteer file gazetteer.csv beside this package folder. The app is pointed here by the
 * system property stubs.http.base (see the OkHttp wrapper stand-in).
 * Start: java de.qualalor.stubserver.StubServer [port] (default 8766); tests: StubServer.start(0).
 */
package de.qualalor.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public final class StubServer {
    /** Hours of forecast from the current UTC hour (ten days). */
    static final int HOURS = 240;

    private final HttpServer server;
    private final ExecutorService pool;
    private final List<Place> places;

    static final class Place {
        final String name, country, zone;
        final double lat, lon;

        Place(String name, String country, double lat, double lon, String zone) {
            this.name = name;
            this.country = country;
            this.lat = lat;
            this.lon = lon;
            this.zone = zone;
        }
    }

    private StubServer(int port) throws IOException {
        places = loadGazetteer();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the loopback interface; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8766);
        System.out.println("Stub server on http://127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            // Request headers other than Accept-Encoding are never read, so a request without a
            // User-Agent gets an answer here, while the real met.no API refuses requests that lack
            // an identifying User-Agent.
            if (!"GET".equals(ex.getRequestMethod()))
                send(ex, 405, "text/plain", "GET only");
            else if (path.equals("/weatherapi/locationforecast/2.0/classic"))
                send(ex, 200, "application/xml; charset=utf-8",
                        forecast(q.get("lat"), q.get("lon"), q.get("msl"), Instant.now()));
            else if (path.equals("/maps/api/geocode/json"))
                send(ex, 200, "application/json; charset=utf-8", geocode(q.get("address")));
            else if (path.equals("/timezone"))
                send(ex, 200, "text/xml; charset=utf-8", timezone(q.get("lat"), q.get("lng")));
            else
                send(ex, 404, "text/plain", "Not found: " + path);
        } catch (IllegalArgumentException e) {
            send(ex, 400, "text/plain", "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", "Error: " + e);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        String enc = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (enc != null && enc.toLowerCase(Locale.ROOT).contains("gzip")) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bo)) {
                gz.write(b);
            }
            b = bo.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Query parameters split on both '&' and ';' (met.no URLs use ';'), URL-decoded ('+' = space). */
    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null)
            return m;
        for (String part : raw.split("[&;]")) {
            int i = part.indexOf('=');
            if (part.isEmpty())
                continue;
            String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static double number(String name, String v) {
        if (v == null || v.isEmpty())
            throw new IllegalArgumentException("missing " + name);
        double d;
        try {
            d = Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            d = Double.NaN;
        }
        if (!Double.isFinite(d))
            throw new IllegalArgumentException(name + " is not a number: " + v);
        return d;
    }

    // ------------------------------------------------------------------ gazetteer

    private static List<Place> loadGazetteer() throws IOException {
        InputStream in = null;
        for (String p : new String[]{"stubs/server/gazetteer.csv", "gazetteer.csv"}) {
            Path f = Paths.get(p);
            if (Files.isRegularFile(f)) {
                in = Files.newInputStream(f);
                break;
            }
        }
        if (in == null)
            in = StubServer.class.getResourceAsStream("/gazetteer.csv");
        if (in == null)
            throw new IOException("gazetteer.csv not found (working dir or class path)");
        List<Place> list = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                String[] f = line.split(",");
                list.add(new Place(f[0].trim(), f[1].trim(), Double.parseDouble(f[2].trim()),
                        Double.parseDouble(f[3].trim()), f[4].trim()));
            }
        }
        return list;
    }

    /** Google geocoding JSON: the gazetteer places whose name contains the address text. */
    String geocode(String address) {
        // Matching is only a case-insensitive substring test against gazetteer place names. The
        // sensor and language parameters are ignored and no API key is checked, whereas the real
        // Google Geocoding API needs a key and answers REQUEST_DENIED without one.
        String a = address == null ? "" : address.trim().toLowerCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (Place p : places) {
            if (a.isEmpty() || !p.name.toLowerCase(Locale.ROOT).contains(a))
                continue;
            if (sb.length() > 0)
                sb.append(',');
            sb.append("{\"address_components\":[")
                    .append("{\"long_name\":").append(js(p.name)).append(",\"short_name\":").append(js(p.name))
                    .append(",\"types\":[\"locality\",\"political\"]},")
                    .append("{\"long_name\":").append(js(p.country)).append(",\"short_name\":").append(js(p.country))
                    .append(",\"types\":[\"country\",\"political\"]}],")
                    .append("\"formatted_address\":").append(js(p.name + ", " + p.country))
                    .append(",\"geometry\":{\"location\":{\"lat\":").append(p.lat).append(",\"lng\":").append(p.lon)
                    .append("}},\"types\":[\"locality\",\"political\"]}");
        }
        // A missing or blank address yields ZERO_RESULTS here, while the Google Geocoding API
        // reports INVALID_REQUEST when the address parameter is missing.
        return sb.length() == 0 ? "{\"results\":[],\"status\":\"ZERO_RESULTS\"}"
                : "{\"results\":[" + sb + "],\"status\":\"OK\"}";
    }

    private static String js(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** GeoNames time zone XML: the zone of the gazetteer place nearest to lat/lng. */
    String timezone(String latS, String lngS) {
        // The username parameter is never read, whereas GeoNames rejects time zone requests
        // without a valid username. The zone is taken from the gazetteer place nearest to the
        // point rather than from time zone boundaries.
        double lat = number("lat", latS), lng = number("lng", lngS);
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : places) {
            double d = distance(lat, lng, p.lat, p.lon);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        if (best == null)
            throw new IllegalArgumentException("empty gazetteer");
        // The answer holds only countryName, lat, lng and timezoneId. The GeoNames time zone
        // service also returns fields such as countryCode, gmtOffset, dstOffset, rawOffset, time,
        // sunrise and sunset, which a parser of this output will not find.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n<geonames>\n<timezone>\n"
                + "<countryName>" + xml(best.country) + "</countryName>\n"
                + "<lat>" + latS.trim() + "</lat>\n<lng>" + lngS.trim() + "</lng>\n"
                + "<timezoneId>" + xml(best.zone) + "</timezoneId>\n</timezone>\n</geonames>\n";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Great-circle distance in km. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ------------------------------------------------------------------ weather

    /** The modelled weather of one place at one UTC hour (epoch hours), a pure function of both. */
    static final class Hour {
        double temp, cloud, precip, humidity, dew, pressure, fog, low, medium, high, windMps, windDeg;

        Hour(double lat, double lon, double msl, long epochHour) {
            double ph1 = phase(lat, lon, 1), ph2 = phase(lat, lon, 2), ph3 = phase(lat, lon, 3);
            double h = epochHour;
            // weather state -1 (clear, dry) .. 1 (overcast, wet), slowly changing fronts plus showers
            double w = 0.6 * Math.sin(2 * Math.PI * h / (24 * 3.7) + ph1) + 0.4 * Math.sin(2 * Math.PI * h / 31 + ph3);
            cloud = clamp(50 + 60 * w, 0, 100);
            precip = w > 0.55 ? round((w - 0.55) * 6, 1) : 0;
            Instant t = Instant.ofEpochSecond(epochHour * 3600);
            int doy = t.atZone(ZoneOffset.UTC).getDayOfYear();
            double solarHour = ((epochHour % 24) + lon / 15.0 + 48) % 24;
            double diurnal = Math.cos(2 * Math.PI * (solarHour - 15) / 24);
            double season = -Math.cos(2 * Math.PI * (doy - 20) / 365.25) * Math.signum(lat);
            double dayAmp = (2 + 0.08 * Math.abs(lat)) * (1.3 - cloud / 200);
            temp = 30 - 0.4 * Math.abs(lat) + 0.2 * Math.abs(lat) * season + dayAmp * diurnal
                    + 3 * Math.sin(2 * Math.PI * h / (24 * 4.3) + ph2) - 0.0065 * msl;
            // fog on calm nights without rain, in a slow cycle of its own
            double calm = Math.sin(2 * Math.PI * h / (24 * 6.7) + ph2);
            fog = precip == 0 && calm > 0.7 && diurnal < -0.5 ? round(clamp((calm - 0.7) * 1500 * (-diurnal - 0.5), 0, 100), 1) : 0;
            humidity = Math.max(clamp(62 + 30 * w - 8 * diurnal, 15, 100), fog > 0 ? 95 + fog / 20 : 0);
            double a = 17.27, b = 237.7, g = a * temp / (b + temp) + Math.log(humidity / 100);
            dew = b * g / (a - g);
            pressure = 1013 - 18 * w + 5 * Math.sin(2 * Math.PI * h / (24 * 6.1) + ph1);
            low = clamp(cloud * (0.55 + 0.45 * w), 0, 100);
            medium = clamp(cloud * 0.7, 0, 100);
            high = clamp(cloud * (0.6 - 0.3 * w), 0, 100);
            windMps = 1 + 4 * (0.5 + 0.5 * Math.sin(2 * Math.PI * h / 70 + ph2)) + 5 * Math.max(w, 0)
                    + 0.03 * Math.abs(lat);
            windDeg = (225 + 120 * Math.sin(2 * Math.PI * h / (24 * 5.1) + ph3) + 360) % 360;
        }
    }

    static double phase(double lat, double lon, int k) {
        double x = Math.sin(lat * 12.9898 * k + lon * 78.233) * 43758.5453;
        return (x - Math.floor(x)) * 2 * Math.PI;
    }

    static double clamp(double v, double lo, double hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    static double round(double v, int decimals) {
        double f = Math.pow(10, decimals);
        return Math.round(v * f) / f;
    }

    static String f1(double v) {
        return String.format(Locale.ROOT, "%.1f", Math.round(v * 10) / 10.0);
    }

    static final String[] COMPASS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
    static final double[] BEAUFORT = {0.3, 1.6, 3.4, 5.5, 8.0, 10.8, 13.9, 17.2, 20.8, 24.5, 28.5, 32.7};

    static int beaufort(double mps) {
        int b = 0;
        while (b < BEAUFORT.length && mps >= BEAUFORT[b])
            b++;
        return b;
    }

    /** met.no legacy symbol number for mean cloud %, precipitation per hour (mm), temperature, fog %; light = light rain. */
    static int symbol(double cloud, double rate, double temp, double fog, boolean light) {
        boolean sunny = cloud < 75;
        if (rate >= 0.1) {
            boolean thunder = rate > 2 && temp > 15;
            if (temp <= 0)
                return thunder ? 14 : sunny ? 8 : 13;
            if (temp <= 2)
                return sunny ? 7 : 12;
            if (thunder)
                return sunny ? 6 : 11;
            return sunny ? 5 : light ? 9 : 10;
        }
        if (fog >= 50)
            return 15;
        return cloud < 13 ? 1 : cloud < 38 ? 2 : cloud < 75 ? 3 : 4;
    }

    static final String[] SYMBOL_IDS = {"", "Sun", "LightCloud", "PartlyCloud", "Cloud", "LightRainSun",
            "LightRainThunderSun", "SleetSun", "SnowSun", "LightRain", "Rain", "RainThunder", "Sleet", "Snow",
            "SnowThunder", "Fog"};

    /** met.no classic XML for the place, from the current UTC hour for HOURS hours. */
    static String forecast(String latS, String lonS, String mslS, Instant now) {
        double lat = number("lat", latS), lon = number("lon", lonS);
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180)
            throw new IllegalArgumentException("lat/lon out of range");
        double msl = mslS == null || mslS.isEmpty() ? 0 : number("msl", mslS);
        String loc = "<location altitude=\"" + Math.round(msl) + "\" latitude=\"" + latS.trim() + "\" longitude=\""
                + lonS.trim() + "\">\n";
        long first = now.truncatedTo(ChronoUnit.HOURS).getEpochSecond() / 3600, end = first + HOURS;
        StringBuilder sb = new StringBuilder(HOURS * 1400);
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<weatherdata created=\"")
                .append(now.truncatedTo(ChronoUnit.SECONDS)).append("\">\n<meta>\n<model name=\"stub\" termin=\"")
                .append(time(first)).append("\" runended=\"").append(time(first)).append("\" nextrun=\"")
                .append(time(first + 1)).append("\" from=\"").append(time(first)).append("\" to=\"")
                .append(time(end)).append("\"/>\n</meta>\n<product class=\"pointData\">\n");
        for (long h = first; h < end; h++) {
            Hour w = new Hour(lat, lon, msl, h);
            int dir = (int) Math.round(w.windDeg / 45) % 8;
            sb.append("<time datatype=\"forecast\" from=\"").append(time(h)).append("\" to=\"").append(time(h))
                    .append("\">\n").append(loc)
                    .append("<temperature id=\"TTT\" unit=\"celsius\" value=\"").append(f1(w.temp)).append("\"/>\n")
                    .append("<windDirection id=\"dd\" deg=\"").append(f1(w.windDeg)).append("\" name=\"")
                    .append(COMPASS[dir]).append("\"/>\n")
                    .append("<windSpeed id=\"ff\" mps=\"").append(f1(w.windMps)).append("\" beaufort=\"")
                    .append(beaufort(w.windMps)).append("\"/>\n")
                    .append("<humidity unit=\"percent\" value=\"").append(f1(w.humidity)).append("\"/>\n")
                    .append("<pressure id=\"pr\" unit=\"hPa\" value=\"").append(f1(w.pressure)).append("\"/>\n")
                    .append("<cloudiness id=\"NN\" percent=\"").append(f1(w.cloud)).append("\"/>\n")
                    .append("<fog id=\"FOG\" percent=\"").append(f1(w.fog)).append("\"/>\n")
                    .append("<lowClouds id=\"LOW\" percent=\"").append(f1(w.low)).append("\"/>\n")
                    .append("<mediumClouds id=\"MEDIUM\" percent=\"").append(f1(w.medium)).append("\"/>\n")
                    .append("<highClouds id=\"HIGH\" percent=\"").append(f1(w.high)).append("\"/>\n")
                    .append("<dewpointTemperature id=\"TD\" unit=\"celsius\" value=\"").append(f1(w.dew))
                    .append("\"/>\n</location>\n</time>\n");
            range(sb, loc, h, 1, w.precip, Double.NaN, Double.NaN,
                    symbol(w.cloud, w.precip, w.temp, w.fog, w.precip < 1));
            if (h % 6 == 0 && h + 6 <= end) {
                double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, sum = 0, cloud = 0, fog = 0, temp = 0;
                for (long k = h; k < h + 6; k++) {
                    Hour x = k == h ? w : new Hour(lat, lon, msl, k);
                    min = Math.min(min, x.temp);
                    max = Math.max(max, x.temp);
                    sum += x.precip;
                    cloud += x.cloud / 6;
                    fog += x.fog / 6;
                    temp += x.temp / 6;
                }
                range(sb, loc, h, 6, round(sum, 1), min, max, symbol(cloud, sum / 6, temp, fog, sum < 3));
            }
        }
        return sb.append("</product>\n</weatherdata>\n").toString();
    }

    private static void range(StringBuilder sb, String loc, long h, int hours, double precip, double min, double max,
                              int symbol) {
        sb.append("<time datatype=\"forecast\" from=\"").append(time(h)).append("\" to=\"").append(time(h + hours))
                .append("\">\n").append(loc);
        if (!Double.isNaN(min))
            sb.append("<minTemperature id=\"TTT\" unit=\"celsius\" value=\"").append(f1(min)).append("\"/>\n")
                    .append("<maxTemperature id=\"TTT\" unit=\"celsius\" value=\"").append(f1(max)).append("\"/>\n");
        sb.append("<precipitation unit=\"mm\" value=\"").append(f1(precip)).append("\" minvalue=\"")
                .append(f1(round(precip * 0.6, 1))).append("\" maxvalue=\"")
                .append(f1(precip > 0 ? precip * 1.6 + 0.2 : 0)).append("\"/>\n")
                .append("<symbol id=\"").append(SYMBOL_IDS[symbol]).append("\" number=\"").append(symbol)
                .append("\"/>\n</location>\n</time>\n");
    }

    private static String time(long epochHour) {
        return Instant.ofEpochSecond(epochHour * 3600).toString();
    }
}
