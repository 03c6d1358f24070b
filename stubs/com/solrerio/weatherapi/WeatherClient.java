// Stands in for the maker's weather client: asks the weather server for the weather at a location as JSON.
package com.solrerio.weatherapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * GET {server}/weather?lat=..&lon=..&unit=IMPERIAL|METRIC|KELVIN answers the weather JSON for that
 * location. The server is the one the system property {@value #SERVER_PROPERTY} names, else
 * {@value #DEFAULT_SERVER}.
 */
public class WeatherClient {
    public static final String SERVER_PROPERTY = "weatherapi.server";
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_SERVER = "http://127.0.0.1:" + DEFAULT_PORT;

    public final String server;

    public WeatherClient() {
        this(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));
    }

    public WeatherClient(String server) {
        this.server = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /** Blocks; call it off the main thread. */
    public String getWeather(double latitude, double longitude, String unit) throws IOException {
        URL url = new URL(String.format(Locale.ROOT, "%s/weather?lat=%.6f&lon=%.6f&unit=%s", server, latitude, longitude, unit));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("weather server answered " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
