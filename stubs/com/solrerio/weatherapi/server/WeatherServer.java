// Stands in for the weather server: a small HTTP server on 127.0.0.1 that answers the weather of the nearest location in a forecast file.
package com.solrerio.weatherapi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrerio.weatherapi.WeatherClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers GET /weather?lat=..&lon=..&unit=IMPERIAL|METRIC|KELVIN (what WeatherClient asks) with the
 * "weather" object of the forecast file's entry nearest to lat/lon, its temperatures given in the
 * asked unit. The forecast file is a JSON array of entries:
 * <pre>
 * [ { "latitude": 47.37, "longitude": 8.54,
 *     "weather": { "location": "Zurich", "unit": "METRIC", "temp": 21.4, "tempMax": 24, "tempMin": 13,
 *                  "weatherCode": "PARTLY_CLOUDY", "precipIntensity": 0, "sunriseTime": 1718250000,
 *                  "sunsetTime": 1718308000, "timeStamp": 1718280000,
 *                  "dailyForecastData": [ { "icon": "partly-cloudy-day", "temperatureHigh": 24,
 *                                           "temperatureLow": 13, "precipIntensity": 0 }, ... ] } },
 *   ... ]
 * </pre>
 * A weather object without "unit" holds METRIC values. Run: {@code WeatherServer FORECAST.json [PORT]}.
 */
public class WeatherServer {
    private static final String[] TEMPERATURES = {"temp", "tempMax", "tempMin"};
    private static final String[] DAILY_TEMPERATURES = {"temperatureHigh", "temperatureLow"};

    private final JsonArray entries;
    private final HttpServer server;

    private WeatherServer(JsonArray entries, int port) throws IOException {
        this.entries = entries;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", this::answer);
    }

    /** Reads the forecast file and serves it on 127.0.0.1:port until stop(). */
    public static WeatherServer start(File forecast, int port) throws IOException {
        JsonArray entries;
        try (Reader reader = Files.newBufferedReader(forecast.toPath(), StandardCharsets.UTF_8)) {
            entries = new JsonParser().parse(reader).getAsJsonArray();
        }
        WeatherServer weatherServer = new WeatherServer(entries, port);
        weatherServer.server.start();
        System.out.println("weather server: http://127.0.0.1:" + weatherServer.getPort() + " answers from "
                + forecast + " (" + entries.size() + " locations)");
        return weatherServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        int code;
        String body;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            double latitude = Double.parseDouble(query.get("lat"));
            double longitude = Double.parseDouble(query.get("lon"));
            String unit = query.containsKey("unit") ? query.get("unit") : "METRIC";
            JsonObject entry = nearest(latitude, longitude);
            if (entry == null) {
                code = 404;
                body = "{\"error\":\"no forecast\"}";
            } else {
                code = 200;
                body = inUnit(entry.getAsJsonObject("weather").deepCopy(), unit).toString();
            }
        } catch (RuntimeException e) {
            code = 400;
            body = "{\"error\":\"" + e.toString().replace("\"", "'") + "\"}";
        }
        System.out.println("weather server: " + exchange.getRequestURI() + " -> " + code);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    /** The entry with the shortest great-circle distance to the asked point. */
    private JsonObject nearest(double latitude, double longitude) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            double distance = distance(latitude, longitude,
                    entry.get("latitude").getAsDouble(), entry.get("longitude").getAsDouble());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = entry;
            }
        }
        return best;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject inUnit(JsonObject weather, String unit) {
        String from = weather.has("unit") ? weather.get("unit").getAsString() : "METRIC";
        if (!from.equals(unit)) {
            convert(weather, TEMPERATURES, from, unit);
            if (weather.has("dailyForecastData")) {
                for (JsonElement day : weather.getAsJsonArray("dailyForecastData")) {
                    convert(day.getAsJsonObject(), DAILY_TEMPERATURES, from, unit);
                }
            }
        }
        weather.addProperty("unit", unit);
        return weather;
    }

    private static void convert(JsonObject object, String[] names, String from, String to) {
        for (String name : names) {
            if (object.has(name)) {
                double celsius = toCelsius(object.get(name).getAsDouble(), from);
                double value = to.equals("IMPERIAL") ? celsius * 1.8 + 32.0 : to.equals("KELVIN") ? celsius + 273.15 : celsius;
                object.addProperty(name, Math.round(value * 10.0) / 10.0);
            }
        }
    }

    private static double toCelsius(double value, String unit) {
        switch (unit) {
            case "IMPERIAL":
                return (value - 32.0) / 1.8;
            case "KELVIN":
                return value - 273.15;
            default:
                return value;
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: WeatherServer FORECAST.json [PORT]  (default port " + WeatherClient.DEFAULT_PORT + ")");
            System.exit(2);
        }
        start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : WeatherClient.DEFAULT_PORT);
    }
}
