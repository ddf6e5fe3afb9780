/*
 * Wraps one websocket connection with a caller-set id that appears in every log line, so the logs
 * of several clients can be told apart. Sending is skipped while the socket is not open, and each
 * callback only logs.
 */
package com.valmezo.android.ggsj.http;

import com.valmezo.android.ggsj.utils.LogUtils;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Plain websocket client used by TestWebSocketService to hold many connections at once; it only
 * logs what it receives and sends text when open.
 */
public class TestWebSocketClient extends WebSocketClient {
    private static final String TAG = "TestWebSocketClient";
    /**
     * Set by the caller through setId; it is null until then and prints as "null" in the logs.
     */
    private String id;

    public TestWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void sendMsg(String msg) {
        // Text sent before onOpen or after the close is dropped without notice.
        if (isOpen()) {
            send(msg);
        }
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtils.e(TAG, "onOpen " + id);
    }

    @Override
    public void onMessage(String message) {
        LogUtils.e(TAG, "onMessage " + id + ":" + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtils.e(TAG, "onClose " + id + ":" + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        LogUtils.e(TAG, "onError " + id + ":" + ex);
    }
}
