// Stand-in for the app's back-end API servers (not available here): answers every request from a
// data folder given at start, logs each request it gets, and serves the app's websocket. Built on
// OkHttp's mockwebserver.
// Use: new BackendServer(folder, logFile).start() (127.0.0.1:8080 or -Dstub.server.port, where
// R.string.host points); BackendServer.setJvmProxy(server, trustStoreFile) for the absolute hosts;
// requests() reads the log; uploads() holds the file parts of the multipart requests;
// push(message) writes to the open websockets; shutdown().
//
// Data-folder rule (request path without the query, leading "/" dropped, the host ignored):
// - a path whose last part has an extension (config/x.json, a/b.png) is answered with the file
//   <folder>/<path> as it is;
// - any other path (api/Site/SiteAppStartupInfo) is answered with <folder>/<path>.json: a JSON
//   object holding both "code" and "message" is the whole envelope and goes out as it is; anything
//   else is the data value, sent as {"code":1,"message":"ok","data":<file>} plus "totalCount" (the
//   length) when it is an array;
// - no file: HTTP 404 with the envelope {"code":-404,"message":"no data for <path> ..."}.
// - the websocket (any request asking for the upgrade) first gets the server time
//   {"MessageType":5,"Data":"yyyy-MM-dd HH:mm:ss"}, then each <folder>/ws/*.json in name order.
// Every request (and every websocket message the app sends, as method "WS") is appended to the
// request log (emptied at start) as one JSON line: {"method","host","path","body"}.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class BackendServer {
    /** System property that moves the plain server off its default port 8080. */
    public static final String PORT_PROPERTY = "stub.server.port";
    /** The https hosts the app's code names; "*.example" covers the one-label ones. */
    private static final String[] TLS_HOSTS = {"*.example", "localhost", "common.portal.example",
            "common.portal-uat.example", "common.webportal.example", "live.api.auction-prod.example",
            "p-api.uat.auction-host.example", "saas.v5.webservice.example", "saas.webservice.example",
            "video-api.dealer-prod.example", "webservice.dealer-prod.example"};
    private static final String TRUST_PASSWORD = "changeit";

    private final File dataDir;
    private final File requestLog;
    private final MockWebServer plain = new MockWebServer();
    private final MockWebServer tunnel = new MockWebServer();
    private static HeldCertificate sharedCertificate;
    private final HeldCertificate certificate;
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final List<byte[]> uploads = new CopyOnWriteArrayList<>();

    public BackendServer(File dataDir, File requestLog) {
        this.dataDir = dataDir;
        this.requestLog = requestLog;
        certificate = sharedCertificate();
    }

    /**
     * One certificate for every stand-in of the JVM, made its trust store at once: the app builds
     * its HTTP client once (Networks) with the trust of that moment, so later stand-ins must match.
     */
    private static synchronized HeldCertificate sharedCertificate() {
        if (sharedCertificate == null) {
            HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName("backend stand-in");
            for (String host : TLS_HOSTS) {
                builder.addSubjectAlternativeName(host);
            }
            sharedCertificate = builder.build();
            try {
                File trustStore = File.createTempFile("stand-in-trust", ".p12");
                trustStore.deleteOnExit();
                trust(sharedCertificate, trustStore);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sharedCertificate;
    }

    /** Starts on 127.0.0.1 at the port of {@link #PORT_PROPERTY}, 8080 when unset. */
    public BackendServer start() throws IOException {
        return start(Integer.getInteger(PORT_PROPERTY, 8080));
    }

    /** Starts the plain server on 127.0.0.1:port and the https tunnel on a free port. */
    public BackendServer start(int port) throws IOException {
        File parent = requestLog.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.write(requestLog.toPath(), new byte[0]);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        plain.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        plain.start(loopback, port);

        HandshakeCertificates tls = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        tunnel.useHttps(tls.sslSocketFactory(), true);
        tunnel.setProtocolNegotiationEnabled(false);
        tunnel.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                return answer(request);
            }

            @Override
            public MockResponse peek() {
                // Each connection opens with one CONNECT, then turns to TLS.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        tunnel.start(loopback, 0);
        return this;
    }

    public int getPort() {
        return plain.getPort();
    }

    public int getTlsPort() {
        return tunnel.getPort();
    }

    public void shutdown() throws IOException {
        for (WebSocket socket : sockets) {
            socket.close(1001, "server shutdown");
        }
        plain.shutdown();
        tunnel.shutdown();
    }

    /** The request log so far, one JSON object per request. */
    public List<String> requests() throws IOException {
        synchronized (requestLog) {
            return Files.readAllLines(requestLog.toPath(), StandardCharsets.UTF_8);
        }
    }

    /** The bytes of each file part of the multipart requests so far, in order of arrival. */
    public List<byte[]> uploads() {
        return uploads;
    }

    /** Sends a message on every open websocket; returns how many sockets took it. */
    public int push(String message) {
        int sent = 0;
        for (WebSocket socket : sockets) {
            if (socket.send(message)) {
                sent++;
            }
        }
        return sent;
    }

    /**
     * Points the JVM's proxy settings at the server (plain http to its port, https through its TLS
     * tunnel; 127.0.0.1 and localhost stay direct) and makes its certificate the JVM's only trusted
     * one, written to the trust store file given.
     */
    public static void setJvmProxy(BackendServer server, File trustStore) throws Exception {
        trust(server.certificate, trustStore);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getTlsPort()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
    }

    private static void trust(HeldCertificate certificate, File trustStore) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, TRUST_PASSWORD.toCharArray());
        keyStore.setCertificateEntry("backend-stand-in", certificate.certificate());
        File parent = trustStore.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(trustStore)) {
            keyStore.store(out, TRUST_PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private MockResponse answer(RecordedRequest request) {
        String path = pathOf(request.getRequestLine());
        MediaType bodyType = MediaType.parse(String.valueOf(request.getHeader("Content-Type")));
        if (bodyType != null && "multipart".equals(bodyType.type())) {
            try (MultipartReader reader = new MultipartReader(request.getBody().clone(), bodyType.parameter("boundary"))) {
                for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                    if (String.valueOf(part.headers().get("Content-Disposition")).contains("filename=")) {
                        uploads.add(part.body().readByteArray());
                    }
                }
            } catch (IOException e) {
                return json(400, error(-3, "unreadable multipart body for " + path + ": " + e));
            }
        }
        log(request.getMethod(), request.getHeader("Host"), path, request.getBody().readUtf8());
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new SocketListener(request.getHeader("Host"), path));
        }
        String name = path.replaceFirst("[?#].*$", "").replaceFirst("^/+", "");
        try {
            if (name.substring(name.lastIndexOf('/') + 1).contains(".")) {
                File file = new File(dataDir, name);
                if (file.isFile()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    return new MockResponse()
                            .setHeader("Content-Type", type != null ? type : "application/octet-stream")
                            .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                }
            } else {
                File file = new File(dataDir, name + ".json");
                if (file.isFile()) {
                    return json(200, envelope(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
                }
            }
        } catch (IOException | RuntimeException e) {
            return json(500, error(-2, "cannot read the data for " + path + ": " + e));
        }
        return json(404, error(-404, "no data for " + path + " in the stand-in's data folder"));
    }

    private static String envelope(String content) {
        Object data = JSON.parse(content);
        if (data instanceof JSONObject && ((JSONObject) data).containsKey("code")
                && ((JSONObject) data).containsKey("message")) {
            return content;
        }
        String totalCount = data instanceof JSONArray ? ",\"totalCount\":" + ((JSONArray) data).size() : "";
        return "{\"code\":1,\"message\":\"ok\"" + totalCount + ",\"data\":" + content.trim() + "}";
    }

    private static String error(int code, String message) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        return JSON.toJSONString(envelope);
    }

    private static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    /** The request target without scheme and host, which a proxied request line carries. */
    private static String pathOf(String requestLine) {
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "/";
        int scheme = target.indexOf("://");
        if (scheme >= 0) {
            int slash = target.indexOf('/', scheme + 3);
            target = slash >= 0 ? target.substring(slash) : "/";
        }
        return target;
    }

    private void log(String method, String host, String path, String body) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("method", method);
        line.put("host", host);
        line.put("path", path);
        line.put("body", body);
        byte[] bytes = (JSON.toJSONString(line) + "\n").getBytes(StandardCharsets.UTF_8);
        synchronized (requestLog) {
            try {
                Files.write(requestLog.toPath(), bytes, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                throw new IllegalStateException("cannot write the request log " + requestLog, e);
            }
        }
    }

    private final class SocketListener extends WebSocketListener {
        private final String host;
        private final String path;

        SocketListener(String host, String path) {
            this.host = host;
            this.path = path;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            webSocket.send("{\"MessageType\":5,\"Data\":\""
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\"}");
            sockets.add(webSocket);
            File[] files = new File(dataDir, "ws").listFiles((dir, name) -> name.endsWith(".json"));
            List<File> messages = files != null ? new ArrayList<>(Arrays.asList(files)) : Collections.emptyList();
            Collections.sort(messages);
            for (File file : messages) {
                try {
                    webSocket.send(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + file, e);
                }
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            log("WS", host, path, text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
            webSocket.close(code, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }
    }
}
