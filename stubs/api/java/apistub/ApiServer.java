// Stand-in for the general-knowledge REST API, whose hosts cannot be reached from here. It serves
// every endpoint the app calls from stubs/api/data.json and computes each answer: pages of a
// category, related categories and entries, users found or made by device id, and likes. It serves
// HTTPS on a free port of 127.0.0.1 with a certificate for the hosts the app names, which keytool
// makes in target/ and this JVM is told to trust, and points the JVM's HTTPS proxy at a tunnel to
// itself, so those hosts all reach it.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    private static final Path DIR = Paths.get("stubs", "api");
    private static final Path KEYSTORE = Paths.get("target", "api-stub.p12");
    private static final String PASSWORD = "api-stub";
    private final JsonObject data;
    private final HttpsServer server;
    private final ServerSocket proxy;
    private final Map<String, Integer> users = new HashMap<>();
    private final Map<Integer, Integer> likes = new HashMap<>();

    private ApiServer() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(DIR.resolve("data.json")), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        proxy = new ServerSocket(0, 50, server.getAddress().getAddress());
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    new Thread(() -> tunnel(client)).start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public static ApiServer start() throws IOException {
        ApiServer apiServer = new ApiServer();
        System.setProperty("javax.net.ssl.trustStore", KEYSTORE.toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(apiServer.proxy.getLocalPort()));
        return apiServer;
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }

    /** The key and self-signed certificate the server shows, made by the JDK's keytool on first use. */
    private static SSLContext sslContext() throws IOException {
        try {
            if (!Files.exists(KEYSTORE)) {
                Files.createDirectories(KEYSTORE.getParent());
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=api.example", "-ext", "SAN=dns:api.example,dns:api-host.example,dns:gk-api.example,dns:knowledge-api.example", "-storetype", "PKCS12",
                        "-keystore", KEYSTORE.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(KEYSTORE)) {
                keys.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            // The JDK's TLS sets up its curves on its first engine, which fails once Robolectric has
            // put Conscrypt first among the providers, so it is done now.
            context.createSSLEngine();
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Answers an HTTP CONNECT as a proxy does, then relays the bytes between the client and the server. */
    private void tunnel(Socket client) {
        try (Socket socket = client; Socket upstream = new Socket(server.getAddress().getAddress(), server.getAddress().getPort())) {
            InputStream in = socket.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                socket.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> relay(socket, upstream));
            up.start();
            relay(upstream, socket);
        } catch (IOException e) {
            // the client or the server closed the connection
        }
    }

    private static void relay(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed the connection
        }
    }

    /** How many likes the entry has had. */
    public synchronized int likes(int infoId) {
        return likes.getOrDefault(infoId, 0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.indexOf("/api/") + "/api/".length());
        if (endpoint.startsWith("images/")) {
            Path file = DIR.resolve(endpoint).normalize();
            boolean found = file.startsWith(DIR.resolve("images")) && Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0], "image/png");
            return;
        }
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
        params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String lang = params.getOrDefault("lang_id", "");
        JsonObject reply;
        switch (endpoint) {
            case "languages/get":
                reply = success(lang, data.get("languages"));
                break;
            case "category/get":
                reply = success(lang, filter("categories", "lang", lang.isEmpty() ? "en" : lang));
                break;
            case "settings/get":
                reply = success(lang, data.get("settings"));
                break;
            case "cms/about-us":
            case "cms/share":
                reply = success(lang, page(endpoint.substring("cms/".length()).replace("about-us", "about"), lang));
                break;
            case "user/save":
                reply = saveUser(params.getOrDefault("imei_no", ""));
                break;
            case "info-list/get":
                reply = infoList(params, lang);
                break;
            case "info/get":
                reply = info(params.get("info_id"), lang);
                break;
            case "like":
                reply = like(params.get("user_id"), params.get("info_id"));
                break;
            default:
                send(exchange, 404, new byte[0], "text/plain");
                return;
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private JsonObject success(String lang, JsonElement payload) {
        JsonObject messages = data.getAsJsonObject("success");
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        reply.addProperty("message", messages.get(messages.has(lang) ? lang : "en").getAsString());
        reply.add("data", payload);
        return reply;
    }

    private JsonObject status(Object status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", String.valueOf(status));
        reply.addProperty("message", message);
        return reply;
    }

    private JsonObject notFound() {
        JsonObject reply = status(0, data.get("not_found").getAsString());
        reply.add("data", new JsonArray());
        reply.add("related_category", new JsonArray());
        return reply;
    }

    private JsonArray page(String name, String lang) {
        JsonObject texts = data.getAsJsonObject(name);
        JsonObject item = new JsonObject();
        item.add("description", texts.get(texts.has(lang) ? lang : "en"));
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    private JsonObject saveUser(String imei) {
        if (imei.isEmpty()) {
            return status("fail", "imei_no is required");
        }
        Integer id = users.get(imei);
        if (id == null) {
            id = users.size() + 1;
            users.put(imei, id);
        }
        JsonObject reply = status("success", "User saved");
        reply.addProperty("id", id);
        return reply;
    }

    private JsonObject infoList(Map<String, String> params, String lang) {
        JsonObject category = find("categories", "id", params.get("category_id"));
        int page = number(params.get("start"), 1);
        int limit = number(params.get("limit"), 10);
        if (category == null || page < 1 || limit < 1) {
            return notFound();
        }
        JsonArray entries = filter("entries", "category", category.get("id").getAsString());
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(entries.size(), page * limit); i++) {
            slice.add(entries.get(i));
        }
        if (slice.size() == 0) {
            return notFound();
        }
        JsonObject reply = success(lang, slice);
        reply.add("related_category", filter("categories", "lang", category.get("lang").getAsString()));
        return reply;
    }

    private JsonObject info(String infoId, String lang) {
        JsonObject entry = find("entries", "id", infoId);
        if (entry == null) {
            return status(0, data.get("not_found").getAsString());
        }
        JsonArray related = new JsonArray();
        for (JsonElement other : filter("entries", "category", entry.get("category").getAsString())) {
            JsonObject item = other.getAsJsonObject();
            if (item != entry && related.size() < 10) {
                JsonObject content = new JsonObject();
                content.add("content_id", item.get("id"));
                content.add("content_title", item.get("content_title"));
                content.add("main_image", item.get("main_image"));
                related.add(content);
            }
        }
        JsonObject single = new JsonObject();
        single.addProperty("description", entry.has("description") ? entry.get("description").getAsString()
                : "<pre><h3>" + entry.get("content_title").getAsString() + "</h3><p>" + entry.get("sort_desc").getAsString() + "</p></pre>");
        single.addProperty("likes", likes(entry.get("id").getAsInt()));
        single.add("related", related);
        return success(lang, single);
    }

    private JsonObject like(String userId, String infoId) {
        JsonObject entry = find("entries", "id", infoId);
        if (!users.containsValue(number(userId, -1)) || entry == null) {
            return status("fail", entry == null ? "Entry not found" : "User not found");
        }
        int id = entry.get("id").getAsInt();
        likes.put(id, likes(id) + 1);
        JsonObject reply = status("success", "Liked");
        reply.addProperty("likes", likes(id));
        return reply;
    }

    /** The items of a list in data.json whose key has this value. */
    private JsonArray filter(String list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private JsonObject find(String list, String key, String value) {
        JsonArray found = filter(list, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> params(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded == null) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
