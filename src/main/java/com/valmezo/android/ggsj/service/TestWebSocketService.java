/*
 * Keeps a fixed batch of WebSocket clients alive from a started service. onCreate builds the
 * clients on a background thread while a timer, started at once, visits them every pingWaitTime
 * milliseconds. Ticks do nothing until finishCreate turns true, so the list is walked only after
 * the builder thread has added all size clients. On each tick a client that is not open is
 * connected or reconnected by its ready state, and an open client gets a PING message serialized
 * with Gson. onDestroy cancels the timer, closes the shared MyWebSocketClient and then closes the
 * clients in the list.
 */
package com.valmezo.android.ggsj.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.valmezo.android.ggsj.bean.AuthMiMsg;
import com.valmezo.android.ggsj.http.MyWebSocketClient;
import com.valmezo.android.ggsj.http.TestWebSocketClient;
import com.valmezo.android.ggsj.utils.GsonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.java_websocket.enums.ReadyState;

public class TestWebSocketService extends Service {

    private static final String TAG = "WebSocketService";

    private Timer pingTimer;
    private TimerTask pingTimerTask;

    /**
     * Period between keep-alive ticks in milliseconds, so 10000 means each client is checked once
     * every ten seconds.
     */
    private long pingWaitTime = 10000;

    private ArrayList<TestWebSocketClient> testWebSocketClients = new ArrayList<>();
    /**
     * Number of clients the builder thread creates; each tick goes through all 300 of them in turn
     * on the single timer thread.
     */
    private int size = 300;
    /**
     * Written once by the builder thread after its last add; being volatile, a read of true on the
     * timer thread or in onDestroy also sees the filled list.
     */
    private volatile boolean finishCreate = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null lets the service be started but not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and builds a fresh batch.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
       // Building runs off the main thread, and the timer below starts without waiting for it;
       // finishCreate is what holds the ticks back.
       new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 1; i <= size; i++) {
                    // A random UUID is appended to the query, so every URL in the batch differs.
                    String url = "ws://ops.push-server.example/channelpush/websocket?bizId=testId"+ UUID.randomUUID().toString();
                    TestWebSocketClient webSocketClient = new TestWebSocketClient(URI.create(url));
                    // The id takes a second, separate UUID, so it does not match the suffix in the
                    // URL.
                    webSocketClient.setId("testId"+UUID.randomUUID().toString());
                    testWebSocketClients.add(webSocketClient);
                }
                finishCreate = true;
            }
       }).start();


        // 进行websocket的保活，每隔一段时间查看连接是否断开 或者Ping出现异常
        startPingTask();
    }

    /**
     * 开启Ping任务
     */
    private void startPingTask(){
        // The null check stops a second call from starting another timer; stopPingTask clears
        // pingTimer, so a later call can start one again.
        if (pingTimer == null) {
            pingTimer = new Timer();
            pingTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (finishCreate){
                        for (TestWebSocketClient client :testWebSocketClients){
                            if (client ==null)
                                continue;
                            if(!client.isOpen()){
                                // A client still in NOT_YET_CONNECTED gets its first connect,
                                // while CLOSING or CLOSED ones go through reconnectBlocking; both
                                // block the timer thread, so later clients in the list wait until
                                // the call returns.
                                if(client.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)){
                                    try {
                                        client.connectBlocking();
                                    }catch (Exception e){
                                        // A failed client is closed but kept in the list, so the
                                        // next tick tries it again according to its new ready
                                        // state.
                                        client.close();
                                        e.printStackTrace();
                                    }
                                }else if (client.getReadyState().equals(ReadyState.CLOSING)
                                        ||client.getReadyState().equals(ReadyState.CLOSED)){
                                    try {
                                        client.reconnectBlocking();
                                    }catch (Exception e){
                                        client.close();
                                        e.printStackTrace();
                                    }
                                }
                            }else {
                                AuthMiMsg authMiMsg = new AuthMiMsg();
                                authMiMsg.setBizType("PING");
                                authMiMsg.setStatus("SEND");
                                try {
                                    // The 1 ms pause before each send means a tick over 300 open
                                    // clients spends at least 300 ms asleep.
                                    Thread.sleep(1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                client.sendMsg(GsonUtils.GsonString(authMiMsg));
                            }
                        }
                    }

                }
            };
            // Delay 0 runs the first tick at once; if the builder thread has not finished by then,
            // that tick does nothing.
            pingTimer.schedule(pingTimerTask, 0, pingWaitTime);
        }
    }

    /**
     * 停止Ping任务
     */
    private void stopPingTask(){
        // The task is cancelled before the timer; purge drops cancelled tasks from the timer
        // queue, and nulling both fields lets startPingTask start again.
        if (pingTimerTask != null) {
            pingTimerTask.cancel();
            pingTimerTask = null;
        }

        if (pingTimer != null) {
            pingTimer.cancel();
            pingTimer.purge();
            pingTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.e(TAG, "service结束运行============================== " + this);
        //结束心跳检查
        stopPingTask();
        //关闭网络连接
        MyWebSocketClient.closeWebSocket();
        // The list is closed only once the builder thread has finished filling it.
        if (finishCreate) {
            for (TestWebSocketClient client : testWebSocketClients) {
                if (client != null)
                    client.close();
            }
        }
        super.onDestroy();
    }
}
