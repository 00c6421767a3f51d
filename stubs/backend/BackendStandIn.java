// Stand-in for the app's backend server: OkHttp's mockwebserver 4.12.0 (MockWebServer, a custom Dispatcher, MockResponse.withWebSocketUpgrade for the socket) keeping state on 127.0.0.1.
package backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ServerSocketFactory;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BackendStandIn extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> receiptTokens = new HashMap<>();
    private final Map<String, String> realtimeTokens = new HashMap<>();
    private final Map<String, List<String>> requests = new HashMap<>();
    private final Map<String, List<String>> callActions = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<String, String> avatarTypes = new HashMap<>();
    private final List<String[]> missedMessages = new ArrayList<>();
    private final Set<String> tickets = new HashSet<>();
    private final Set<String> knownMessages = new HashSet<>();
    private final List<JSONObject> statusReports = new ArrayList<>();
    private final Map<String, Long> probes = new LinkedHashMap<>();
    private final Set<String> probeReceipts = new HashSet<>();
    private final Map<String, int[]> failures = new HashMap<>();
    private final List<WebSocket> sockets = new ArrayList<>();
    private final List<Socket> connections = new ArrayList<>();
    private String revalidateRoute;
    private long probeWindowMillis;

    /** Starts on 127.0.0.1 at a free port; returns the base URL to store as api_base_url. */
    public String start() throws IOException {
        server.setDispatcher(this);
        // Each accepted connection is kept so that dropConnections can break it.
        server.setServerSocketFactory(new ServerSocketFactory() {
            @Override
            public ServerSocket createServerSocket() throws IOException {
                return new ServerSocket() {
                    @Override
                    public Socket accept() throws IOException {
                        Socket socket = super.accept();
                        synchronized (connections) {
                            connections.removeIf(Socket::isClosed);
                            connections.add(socket);
                        }
                        return socket;
                    }
                };
            }

            // These overloads throw, unlike the platform's default ServerSocketFactory, whose
            // createServerSocket with a port returns a socket already bound to it; only the
            // unbound no-argument form above gives a socket here.
            @Override
            public ServerSocket createServerSocket(int port) {
                throw new UnsupportedOperationException();
            }

            @Override
            public ServerSocket createServerSocket(int port, int backlog) {
                throw new UnsupportedOperationException();
            }

            @Override
            public ServerSocket createServerSocket(int port, int backlog, InetAddress address) {
                throw new UnsupportedOperationException();
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public synchronized void setAvatar(String callId, byte[] bytes, String contentType) {
        avatars.put(callId, bytes);
        avatarTypes.put(callId, contentType);
    }

    /** Actions the app posted for a call with a valid binding, in order. */
    public synchronized List<String> callActions(String callId) {
        return new ArrayList<>(callActions.getOrDefault(callId, List.of()));
    }

    /** Handed out (and then forgotten) with the next ticket. */
    public synchronized void queueMissedMessage(String id, String conversationId) {
        missedMessages.add(new String[] {id, conversationId});
    }

    /** Sends a text frame to every open socket; a message.created event's message id becomes known. */
    public synchronized int sendEvent(String json) {
        JSONObject message = parse(json).optJSONObject("message");
        if (message != null && !message.optString("id").isEmpty()) {
            knownMessages.add(message.optString("id"));
        }
        for (WebSocket socket : sockets) {
            socket.send(json);
        }
        return sockets.size();
    }

    /** Closes every open connection, the sockets included, without a close frame (the app sees onFailure). */
    public void dropConnections() throws IOException {
        List<Socket> open;
        synchronized (connections) {
            open = new ArrayList<>(connections);
            connections.clear();
        }
        for (Socket socket : open) {
            socket.close();
        }
    }

    public synchronized int socketCount() {
        return sockets.size();
    }

    public synchronized List<JSONObject> statusReports() {
        return new ArrayList<>(statusReports);
    }

    /** The next `times` requests to this path (e.g. "/realtime/background-ticket") answer `code`. */
    public synchronized void failNext(String path, int code, int times) {
        failures.put(path, new int[] {code, times});
    }

    /** When set, revalidate answers {"route": route} without a probe; null (default) starts a probe. */
    public synchronized void setRevalidateRoute(String route) {
        revalidateRoute = route;
    }

    /** A probe without receipt evaluates to probing until this long after it was issued (default 0). */
    public synchronized void setProbeWindow(long millis) {
        probeWindowMillis = millis;
    }

    public synchronized List<String> probeIds() {
        return new ArrayList<>(probes.keySet());
    }

    /** Bodies of every request to this path (without query), refused ones included, in order. */
    public synchronized List<String> requests(String path) {
        return new ArrayList<>(requests.getOrDefault(path, List.of()));
    }

    public synchronized List<String> awaitRequests(String path, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (requests.getOrDefault(path, List.of()).size() < count && System.currentTimeMillis() < end) {
            wait(Math.max(1L, end - System.currentTimeMillis()));
        }
        return requests(path);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        String body = request.getBody().clone().readUtf8();
        requests.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
        notifyAll();
        int[] failure = failures.get(path);
        if (failure != null) {
            if (--failure[1] <= 0) {
                failures.remove(path);
            }
            return status(failure[0]);
        }
        JSONObject json = parse(body);
        String deviceId = json.optString("device_id");
        boolean receiptOk = bound(receiptTokens, deviceId, json.optString("receipt_token"));
        boolean realtimeOk = bound(realtimeTokens, deviceId, json.optString("background_realtime_token"));
        String[] parts = path.substring(1).split("/");
        if (path.equals("/realtime/ws")) {
            if (!tickets.remove(url.queryParameter("ticket"))) {
                return status(401);
            }
            return new MockResponse().withWebSocketUpgrade(new SocketListener());
        }
        if (path.equals("/realtime/background-ticket")) {
            if (!realtimeOk) {
                return status(403);
            }
            String ticket = UUID.randomUUID().toString().replace("-", "");
            tickets.add(ticket);
            JSONArray missed = new JSONArray();
            for (String[] message : missedMessages) {
                knownMessages.add(message[0]);
                missed.put(new JSONObject(Map.of("id", message[0], "conversation_id", message[1])));
            }
            missedMessages.clear();
            return json(new JSONObject(Map.of("ticket", ticket, "missed_messages", missed)));
        }
        if (path.equals("/realtime/background-status")) {
            if (!realtimeOk) {
                return status(403);
            }
            statusReports.add(json);
            return status(204);
        }
        if (parts.length == 4 && parts[0].equals("realtime") && parts[1].equals("messages") && parts[3].equals("notification-receipt")) {
            return status(!realtimeOk ? 403 : knownMessages.contains(parts[2]) ? 204 : 404);
        }
        if (parts.length == 4 && parts[0].equals("push") && parts[1].equals("calls")) {
            if (!receiptOk) {
                return status(403);
            }
            if (parts[3].equals("avatar")) {
                byte[] image = avatars.get(parts[2]);
                if (image == null) {
                    return status(404);
                }
                return new MockResponse().setHeader("Content-Type", avatarTypes.get(parts[2])).setBody(new Buffer().write(image));
            }
            callActions.computeIfAbsent(parts[2], k -> new ArrayList<>()).add(parts[3]);
            return status(204);
        }
        if (parts.length >= 3 && parts[0].equals("devices") && parts[1].equals("fcm-delivery-probes")) {
            if (!receiptOk) {
                return status(403);
            }
            if (path.equals("/devices/fcm-delivery-probes/revalidate")) {
                if (revalidateRoute != null) {
                    return json(new JSONObject(Map.of("route", revalidateRoute)));
                }
                String probeId = UUID.randomUUID().toString();
                probes.put(probeId, System.currentTimeMillis());
                return json(new JSONObject(Map.of("route", "probing", "probe_id", probeId)));
            }
            Long issuedAt = parts.length == 4 ? probes.get(parts[2]) : null;
            if (issuedAt == null) {
                return status(404);
            }
            if (parts[3].equals("receipt")) {
                probeReceipts.add(parts[2]);
                return status(204);
            }
            if (parts[3].equals("evaluate")) {
                String route = probeReceipts.contains(parts[2]) ? "fcm_ready"
                        : System.currentTimeMillis() < issuedAt + probeWindowMillis ? "probing" : "direct_required";
                return json(new JSONObject(Map.of("route", route)));
            }
        }
        return status(404);
    }

    // A device unknown so far is learned with the first well-formed token it sends.
    private static boolean bound(Map<String, String> tokens, String deviceId, String token) {
        return !deviceId.isEmpty() && token.length() == 64 && token.equals(tokens.computeIfAbsent(deviceId, k -> token));
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }

    private static MockResponse json(JSONObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }

    private final class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (BackendStandIn.this) {
                sockets.add(webSocket);
                BackendStandIn.this.notifyAll();
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            forget(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            forget(webSocket);
        }

        private void forget(WebSocket webSocket) {
            synchronized (BackendStandIn.this) {
                sockets.remove(webSocket);
            }
        }
    }
}
