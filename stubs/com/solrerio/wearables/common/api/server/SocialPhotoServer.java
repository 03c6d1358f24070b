// Stands in for the Facebook and Instagram Graph APIs: a small HTTP server on 127.0.0.1 that answers their calls from a folder of images.
package com.solrerio.wearables.common.api.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers what the app's Retrofit interfaces ask, from the images (jpg, jpeg, png, webp, gif) of one
 * folder, sorted by name; the system property {@value #URL_PROPERTY} = {@code http://127.0.0.1:PORT/}
 * points the app's three base URLs here.
 * <ul>
 * <li>POST /oauth/access_token (Instagram; form client_id, client_secret, grant_type=authorization_code,
 * redirect_uri, code) and GET /v7.0/oauth/access_token (Facebook; query client_id, redirect_uri,
 * client_secret, code): a new access token for any non-empty code.</li>
 * <li>GET /me/media?access_token=..&fields=..&after=.. (Instagram Graph) and
 * GET /me/photos?access_token=..&after=.. (Facebook Graph): {@value #PAGE_SIZE} images a page, with
 * paging cursors and a "next" link while more follow. A token this server did not issue gets 400.</li>
 * <li>GET /images/NAME: the image's bytes.</li>
 * </ul>
 * Run: {@code SocialPhotoServer FOLDER [PORT]}.
 */
public class SocialPhotoServer {
    public static final String URL_PROPERTY = "social.api.url";
    public static final int DEFAULT_PORT = 8090;
    public static final int PAGE_SIZE = 10;

    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "webp", "gif");

    private final File folder;
    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private SocialPhotoServer(File folder, int port) throws IOException {
        this.folder = folder;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
    }

    /** Serves the folder's images on 127.0.0.1:port (0: any free port) until stop(). */
    public static SocialPhotoServer start(File folder, int port) throws IOException {
        if (!folder.isDirectory()) {
            throw new IOException("not a folder: " + folder);
        }
        SocialPhotoServer photoServer = new SocialPhotoServer(folder, port);
        photoServer.server.start();
        System.out.println("social photo server: " + photoServer.getUrl() + " answers from " + folder
                + " (" + photoServer.images().size() + " images)");
        return photoServer;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: SocialPhotoServer FOLDER [PORT]");
            System.exit(2);
        }
        start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL to give the app through {@value #URL_PROPERTY}. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private List<String> images() {
        List<String> names = new ArrayList<>();
        String[] files = folder.list();
        if (files != null) {
            for (String name : files) {
                int dot = name.lastIndexOf('.');
                if (dot > 0 && IMAGE_TYPES.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))
                        && new File(folder, name).isFile()) {
                    names.add(name);
                }
            }
        }
        names.sort(null);
        return names;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            query.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        int code;
        JsonObject body;
        if (path.startsWith("/images/")) {
            serveImage(exchange, path.substring("/images/".length()));
            return;
        } else if (path.equals("/oauth/access_token") || path.equals("/v7.0/oauth/access_token")) {
            // Only the code is read: client_id, client_secret, redirect_uri and grant_type are
            // ignored, whereas the real endpoints reject wrong values.
            String grant = query.get("code");
            if (grant == null || grant.isEmpty()) {
                code = 400;
                body = error("Missing authorization code");
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                // Tokens never expire here, unlike real access tokens; each stays valid for as
                // long as this server object lives.
                tokens.add(token);
                code = 200;
                body = new JsonObject();
                body.addProperty("access_token", token);
                if (path.startsWith("/v7.0")) {
                    body.addProperty("token_type", "bearer");
                    body.addProperty("expires_in", 60L * 24 * 3600);
                } else {
                    // Every Instagram exchange reports user 1, where the real one returns the
                    // account's own id.
                    body.addProperty("user_id", 1L);
                }
            }
        } else if (path.equals("/me/media") || path.equals("/me/photos")) {
            // A token from either exchange opens both feeds, unlike the real services, where each
            // token works only on its own API.
            if (!tokens.contains(String.valueOf(query.get("access_token")))) {
                code = 400;
                body = error("Invalid OAuth access token");
            } else {
                code = 200;
                // The fields parameter is ignored: Instagram items always carry id, media_type and
                // media_url, while the real API returns only the fields asked for.
                body = page(exchange, path, query.get("after"));
            }
        } else {
            code = 404;
            body = error("Unknown path " + path);
        }
        System.out.println("social photo server: " + exchange.getRequestMethod() + " " + path + " -> " + code);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The page that starts after the image named by the cursor (the first page without one). */
    private JsonObject page(HttpExchange exchange, String path, String after) {
        List<String> names = images();
        int start = 0;
        if (after != null) {
            int index = names.indexOf(cursorName(after));
            start = index < 0 ? names.size() : index + 1;
        }
        int end = Math.min(names.size(), start + PAGE_SIZE);
        String host = exchange.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/";
        boolean facebook = path.equals("/me/photos");

        JsonArray data = new JsonArray();
        for (String name : names.subList(start, end)) {
            String url = base + "images/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
            JsonObject item = new JsonObject();
            item.addProperty("id", cursor(name));
            if (facebook) {
                // picture gets the full image URL, where Facebook gives a small thumbnail.
                item.addProperty("picture", url);
                JsonArray images = new JsonArray();
                JsonObject image = new JsonObject();
                // Width and height are always 0 here; the real Graph API gives each image's pixel
                // size.
                image.addProperty("width", 0);
                image.addProperty("height", 0);
                image.addProperty("source", url);
                images.add(image);
                item.add("images", images);
            } else {
                item.addProperty("media_type", "IMAGE");
                item.addProperty("media_url", url);
            }
            data.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        if (start < end) {
            JsonObject cursors = new JsonObject();
            cursors.addProperty("before", cursor(names.get(start)));
            cursors.addProperty("after", cursor(names.get(end - 1)));
            JsonObject paging = new JsonObject();
            paging.add("cursors", cursors);
            if (end < names.size()) {
                // The next link carries only the cursor and not the access token that real next
                // links include, so a client must add its token again or get 400.
                paging.addProperty("next", base + path.substring(1) + "?after=" + cursor(names.get(end - 1)));
            }
            result.add("paging", paging);
        }
        return result;
    }

    private void serveImage(HttpExchange exchange, String rawName) throws IOException {
        String name = URLDecoder.decode(rawName, StandardCharsets.UTF_8);
        File file = new File(folder, name);
        int code = images().contains(name) ? 200 : 404;
        System.out.println("social photo server: GET /images/" + name + " -> " + code);
        if (code != 200) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        exchange.getResponseHeaders().set("Content-Type", "image/" + ("jpg".equals(type) ? "jpeg" : type));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String cursor(String name) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(name.getBytes(StandardCharsets.UTF_8));
    }

    private static String cursorName(String cursor) {
        try {
            return new String(java.util.Base64.getUrlDecoder().decode(cursor), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
