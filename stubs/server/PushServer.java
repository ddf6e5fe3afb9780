/*
 * Stand-in for the merchant back end that the app talks to (written from the app's own calls for
 * local runs and tests; it is not the real service). Push channel: the websocket that the app's
 * MyWebSocketClient opens at channelpush/websocket?bizId=<deviceId>[&bizGroup=<entId>]. It answers
 * PING with PONG and lets the server send a message to one device or to every device of a company.
 */
package server;

import com.google.gson.Gson;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PushServer extends WebSocketServer {
    private final Gson gson = new Gson();

    public PushServer(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    private static Map<String, String> query(String resource) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = URI.create(resource).getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(pair.substring(0, i), pair.substring(i + 1));
                }
            }
        }
        return q;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> q = query(handshake.getResourceDescriptor());
        conn.setAttachment(q);
        System.out.println("push: open " + q);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        System.out.println("push: close " + conn.getAttachment());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            @SuppressWarnings("unchecked")
            Map<String, Object> msg = gson.fromJson(message, Map.class);
            if ("PING".equals(msg.get("bizType"))) {
                Map<String, Object> pong = new LinkedHashMap<>();
                pong.put("bizType", "PONG");
                pong.put("status", "SEND");
                conn.send(gson.toJson(pong));
            }
        } catch (Exception e) {
            System.out.println("push: bad message " + message);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("push: error " + ex);
    }

    @Override
    public void onStart() {
    }

    /**
     * Sends the message (a messageId is added) to the clients whose bizId equals deviceId, or,
     * when deviceId is null, whose bizGroup equals entId. Returns how many clients got it.
     */
    public int push(String deviceId, String entId, Map<String, Object> message) {
        message.putIfAbsent("messageId", UUID.randomUUID().toString());
        message.putIfAbsent("status", "SEND");
        String text = gson.toJson(message);
        int n = 0;
        for (WebSocket c : getConnections()) {
            @SuppressWarnings("unchecked")
            Map<String, String> q = c.getAttachment();
            if (q == null || !c.isOpen()) {
                continue;
            }
            boolean match = deviceId != null ? deviceId.equals(q.get("bizId")) : entId != null && entId.equals(q.get("bizGroup"));
            if (match) {
                c.send(text);
                n++;
            }
        }
        return n;
    }
}
