/*
 * Stand-in for the event app's own server, which can't be had here: a small working server on ports
 * 80 (HTTP) and 443 (HTTPS) of the address that the hosts file (stubs/hosts) gives the app's hosts.
 * For HTTPS it makes a key for those hosts at its start, and has this JVM trust that key. It answers
 * /Event1602/index.php/restapi/<method> on every host with JSON shaped as the app reads it, takes
 * parameters from the query string and from a form or multipart body, and serves /files/<name>
 * from what was uploaded or from stubs/files. Its state lives in memory, seeded from stubs/data.json;
 * each area of the app registers its methods at each reset.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReplacementServer {

    public static final String HOST = "events.example";
    public static final String API = "/Event1602/index.php/restapi/";
    public static final File DIR = new File(System.getProperty("user.dir"), "stubs");

    /** One server method: answers a request with the JSON the app reads. */
    public interface Method {
        JSONObject answer(Request request) throws Exception;
    }

    /** A request's parameters, from its query string and its form or multipart body. */
    public static final class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        private final ReplacementServer server;

        Request(ReplacementServer server) {
            this.server = server;
        }

        /** The parameter's value, or null when it is absent, empty or the text "null". */
        public String param(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() || value.equals("null") ? null : value;
        }

        /** The user that the parameter names, or null. */
        public JSONObject user(String name) {
            return server.find("users", "u_id", param(name));
        }
    }

    private static ReplacementServer running;

    private final HttpServer http;
    private final HttpsServer https;
    private final Map<String, Method> methods = new HashMap<>();
    /** Files stored by uploads, served under /files/ before those of stubs/files. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The methods asked for over plain HTTP since the last reset. */
    public final Set<String> unencrypted = ConcurrentHashMap.newKeySet();
    /** The server's state: stubs/data.json as it was loaded, changed by the requests since. */
    public JSONObject data;

    /** Starts the server once in this JVM, and gives it back with its state seeded afresh. */
    public static synchronized ReplacementServer start() throws Exception {
        if (running == null) {
            running = new ReplacementServer();
        }
        running.reset();
        return running;
    }

    private ReplacementServer() throws Exception {
        ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "replacement-server");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 80), 50);
        http.setExecutor(threads);
        http.createContext("/", this::handle);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.setExecutor(threads);
        https.createContext("/", this::handle);
        https.start();
    }

    /**
     * A TLS context with a key that keytool makes now for every host of the hosts file, and which
     * this JVM's clients are then told to trust.
     */
    private static SSLContext tls() throws Exception {
        StringBuilder names = new StringBuilder("SAN=dns:" + HOST);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file")))) {
            String[] words = line.trim().split("\\s+");
            for (int i = 1; !line.startsWith("#") && i < words.length; i++) {
                names.append(",dns:").append(words[i]);
            }
        }
        File store = File.createTempFile("replacement", ".p12");
        store.delete();
        store.deleteOnExit();
        char[] password = "replacement".toCharArray();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "replacement",
                "-alias", HOST, "-keyalg", "RSA", "-validity", "2", "-dname", "CN=" + HOST, "-ext", names.toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the server's key");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "replacement");
        return context;
    }

    /** Seeds the state afresh, and registers each area's methods again over any that a test set. */
    public synchronized void reset() throws Exception {
        LoginApi.register(this);
        MeetingApi.register(this);
        SponsorApi.register(this);
        CommitteeApi.register(this);
        GalleryApi.register(this);
        ProfileApi.register(this);
        EventApi.register(this);
        PollApi.register(this);
        AgendaApi.register(this);
        WhoIsHereApi.register(this);
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()),
                StandardCharsets.UTF_8));
        files.clear();
        unencrypted.clear();
    }

    public void on(String name, Method method) {
        methods.put(name, method);
    }

    /** The element of the data's array whose key holds the value, or null. */
    public synchronized JSONObject find(String array, String key, String value) {
        JSONArray items = data.optJSONArray(array);
        for (int i = 0; items != null && value != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && value.equals(item.optString(key))) {
                return item;
            }
        }
        return null;
    }

    public static JSONObject answer(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            Method method = path.startsWith(API) ? methods.get(path.substring(API.length())) : null;
            if (method == null) {
                send(exchange, 404, "text/plain", ("no method " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!(exchange instanceof HttpsExchange)) {
                unencrypted.add(path.substring(API.length()));
            }
            Request request = new Request(this);
            readQuery(exchange.getRequestURI().getRawQuery(), request.params);
            readBody(exchange, request);
            JSONObject answer;
            synchronized (this) {
                answer = method.answer(request);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] body = files.get(name);
        File file = new File(new File(DIR, "files"), name);
        if (body == null && file.isFile() && file.getParentFile().equals(new File(DIR, "files"))) {
            body = Files.readAllBytes(file.toPath());
        }
        if (body == null) {
            send(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(name);
            send(exchange, 200, type != null ? type : "application/octet-stream", body);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readQuery(String query, Map<String, String> params) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void readBody(HttpExchange exchange, Request request) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(body, type.replaceAll(".*boundary=([^;]*).*", "$1").trim(), request);
        }
    }

    /** Reads each part of a multipart body: a file part by its name, a text part as a parameter. */
    private static void readMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                request.files.put(name.group(1), bytes);
            } else {
                request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
