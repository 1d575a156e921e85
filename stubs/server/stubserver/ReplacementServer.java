/*
 * Replacement for the app's backend and IM server, which can't be had. One process, data in memory:
 *   HTTP 9903  POST /APIInterface and /appApi/mobileApi/public/api/run/map (XML actions),
 *              POST /UpLoadImgInterface?Type=N (an upload, answered with its URL), GET /files/...,
 *              GET /policy (the terms and privacy page, data/policy.html),
 *              GET /v3/staticmap (AMap's static map: one plain picture, data/staticmap.png)
 *   TCP  5510  IM main connection;  TCP 5513  IM attachments (MUPF/DNF)
 *   HTTP 5590  GET /QD/System.asp?Name=getuserface&LoginName=..., /QD/face/..., /QD/file/...
 * Reference lists come from the files in stubs/server/data (-Dstubserver.data=DIR names another
 * folder). Run: java -cp target/classes stubserver.ReplacementServer [http [im [attachments [web]]]]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReplacementServer {

    public static final int HTTP_PORT = 9903, IM_PORT = 5510, ATTACHMENT_PORT = 5513, WEB_PORT = 5590;
    /** The IM password the app sends for every user. */
    public static final String IM_PASSWORD = "YOUR_IM_PASSWORD";

    private final int httpPort, imPort, attachmentPort, webPort;
    private final String host;
    private final Path dataDir;
    private Store store;
    private Actions actions;
    private ImServer im;
    private HttpServer api, web;
    private ExecutorService executor;

    /** On the ports the app uses, host 127.0.0.1. */
    public ReplacementServer() {
        this(HTTP_PORT, IM_PORT, ATTACHMENT_PORT, WEB_PORT);
    }

    /** Port 0 picks a free port; the URLs the server hands out name the port it got. */
    public ReplacementServer(int httpPort, int imPort, int attachmentPort, int webPort) {
        this.httpPort = httpPort;
        this.imPort = imPort;
        this.attachmentPort = attachmentPort;
        this.webPort = webPort;
        this.host = System.getProperty("stubserver.host", "127.0.0.1");
        this.dataDir = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
    }

    /** Starts with fresh data: the reference lists only. */
    public synchronized void start() throws IOException {
        if (api != null) {
            return;
        }
        if (!Files.isDirectory(dataDir)) {
            throw new IOException("no data folder " + dataDir.toAbsolutePath()
                    + ": run from the project folder or set -Dstubserver.data=DIR");
        }
        store = new Store(dataDir);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "replacement-http");
            thread.setDaemon(true);
            return thread;
        });
        try {
            api = HttpServer.create(new InetSocketAddress(host, httpPort), 64);
            api.createContext("/", this::serveApi);
            api.setExecutor(executor);
            actions = new Actions(store, filesUrl());
            // Started at once: stopping an HttpServer that never started keeps its port bound.
            api.start();
            im = new ImServer(store, IM_PASSWORD);
            im.start(host, imPort, attachmentPort);
            web = HttpServer.create(new InetSocketAddress(host, webPort), 64);
            web.createContext("/", this::serveWeb);
            web.setExecutor(executor);
            web.start();
        } catch (IOException | RuntimeException e) {
            stop();
            throw e;
        }
    }

    public synchronized void stop() {
        if (api != null) {
            api.stop(0);
        }
        if (web != null) {
            web.stop(0);
        }
        if (im != null) {
            im.stop();
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        api = web = null;
        im = null;
        executor = null;
    }

    public int httpPort() {
        return api.getAddress().getPort();
    }

    /** The absolute URL uploads are served under. */
    private String filesUrl() {
        return "http://" + host + ":" + httpPort() + "/files/";
    }

    public int imPort() {
        return im.mainPort();
    }

    public int attachmentPort() {
        return im.docPort();
    }

    public int webPort() {
        return web.getAddress().getPort();
    }

    /** Mails the server would have sent (new passwords, invitations): {to, subject, body}. */
    public List<String[]> outbox() {
        synchronized (store) {
            List<String[]> mails = new ArrayList<>();
            for (Store.Mail mail : store.outbox) {
                mails.add(new String[]{mail.to, mail.subject, mail.body});
            }
            return mails;
        }
    }

    public static void main(String[] args) throws IOException {
        int[] ports = {HTTP_PORT, IM_PORT, ATTACHMENT_PORT, WEB_PORT};
        for (int i = 0; i < Math.min(args.length, ports.length); i++) {
            ports[i] = Integer.parseInt(args[i]);
        }
        ReplacementServer server = new ReplacementServer(ports[0], ports[1], ports[2], ports[3]);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Replacement server: backend http://" + server.host + ":" + server.httpPort()
                + "/APIInterface, IM " + server.imPort() + " (attachments " + server.attachmentPort()
                + ", web " + server.webPort() + "), data " + server.dataDir.toAbsolutePath());
    }

    // ---- HTTP ----

    private void serveApi(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.equalsIgnoreCase("/APIInterface") || path.toLowerCase(Locale.ROOT).endsWith("/api/run/map")) {
                exchange.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
                send(exchange, 200, "text/xml; charset=utf-8", actions.handle(body).getBytes(StandardCharsets.UTF_8));
            } else if (path.equalsIgnoreCase("/UpLoadImgInterface")) {
                upload(exchange, body);
            } else if (path.equalsIgnoreCase("/policy")) {
                sendFile(exchange, Files.readAllBytes(dataDir.resolve("policy.html")), "text/html; charset=utf-8");
            } else if (path.equalsIgnoreCase("/v3/staticmap")) {
                // Every request gets the same data/staticmap.png whatever its query says, unlike
                // AMap's static map service, which draws a map for the location, zoom and size
                // that the query names.
                sendFile(exchange, Files.readAllBytes(dataDir.resolve("staticmap.png")), "image/png");
            } else if (path.startsWith("/files/")) {
                Store.Upload upload;
                synchronized (store) {
                    upload = store.uploadOf(path);
                }
                sendUpload(exchange, upload);
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The file is the first part of a multipart body, or else the raw body; the reply its URL. */
    private void upload(HttpExchange exchange, byte[] body) throws IOException {
        String type = query(exchange).getOrDefault("type", "0");
        if (!type.matches("[0-9]{1,3}")) {
            type = "0";
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String fileName = null;
        byte[] data = body;
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Object[] part = firstPart(body, contentType);
            fileName = (String) part[0];
            data = (byte[]) part[1];
        }
        if (data.length == 0) {
            send(exchange, 400, "text/plain; charset=utf-8", "No file was sent".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Store.Upload upload;
        synchronized (store) {
            upload = store.putUpload(type, fileName, data);
        }
        String url = filesUrl() + upload.path;
        send(exchange, 200, "text/plain; charset=utf-8", url.getBytes(StandardCharsets.UTF_8));
    }

    /** {file name or null, bytes} of the first part with a file name, else of the first part. */
    private static Object[] firstPart(byte[] body, String contentType) {
        String boundary = "";
        for (String piece : contentType.split(";")) {
            if (piece.trim().toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = piece.trim().substring("boundary=".length()).replace("\"", "");
            }
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Object[] first = {null, new byte[0]};
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && !boundary.isEmpty()) {
            int next = indexOf(body, delimiter, at + delimiter.length);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, at, headersEnd - at, StandardCharsets.UTF_8);
                int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
                byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end));
                int name = headers.indexOf("filename=\"");
                if (name >= 0) {
                    int close = headers.indexOf('"', name + 10);
                    return new Object[]{headers.substring(name + 10, close < 0 ? headers.length() : close), content};
                }
                if (((byte[]) first[1]).length == 0) {
                    first = new Object[]{null, content};
                }
            }
            at = next;
        }
        return first;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Query parameters with lower-case names. */
    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(name, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /**
     * Port 5590: the face reference of a user ("QDWeb://face/<path>", which the client turns into
     * http://host:5590/QD/face/<path>, or the user's avatar URL as stored), the face files, and the
     * chat attachments by their data path.
     */
    private void serveWeb(HttpExchange exchange) throws IOException {
        try (exchange) {
            exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            String rest = path.length() > 4 && path.substring(0, 4).equalsIgnoreCase("/qd/") ? path.substring(4) : null;
            if (rest != null && rest.equalsIgnoreCase("System.asp")) {
                Map<String, String> query = query(exchange);
                if (!"getuserface".equalsIgnoreCase(query.get("name"))) {
                    send(exchange, 404, "text/plain; charset=utf-8", new byte[0]);
                    return;
                }
                String face = "";
                synchronized (store) {
                    Store.User user = store.userByImLogin(query.getOrDefault("loginname", ""));
                    if (user != null) {
                        face = store.faceOf(user);
                    }
                }
                send(exchange, 200, "text/plain; charset=utf-8", face.getBytes(StandardCharsets.UTF_8));
            } else if (rest != null && rest.toLowerCase(Locale.ROOT).startsWith("face/")) {
                Store.Upload upload;
                synchronized (store) {
                    upload = store.uploads.get(rest.substring("face/".length()));
                }
                sendUpload(exchange, upload);
            } else if (rest != null && rest.toLowerCase(Locale.ROOT).startsWith("file/")) {
                ImServer.Attachment attachment = im.attachment(rest.substring("file/".length()));
                String name = attachment == null ? "" : attachment.fileName.toLowerCase(Locale.ROOT);
                sendFile(exchange, attachment == null ? null : attachment.data,
                        Store.contentType(name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", new byte[0]);
            }
        }
    }

    private static void sendFile(HttpExchange exchange, byte[] data, String contentType) throws IOException {
        if (data == null) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, contentType, data);
        }
    }

    private static void sendUpload(HttpExchange exchange, Store.Upload upload) throws IOException {
        sendFile(exchange, upload == null ? null : upload.data, upload == null ? "" : upload.contentType);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
