/*
 * Runs one background HandlerThread that turns printer commands into ESC/POS bytes; each command
 * is an int code with a Bundle of arguments. The bytes are written to the Bluetooth service that
 * GlobalContext returns. The thread is kept in a static field, created in onCreate only when the
 * field is null and quit in onDestroy. Callers reach it through TicketPrinterService.workThread,
 * which is null while the service is not running. handleCmd posts a Message to the thread's
 * Handler, and handleMessage converts and writes one command at a time, so bytes reach the printer
 * in the order the commands were queued.
 */
package com.valmezo.android.ggsj.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.helper.BluetoothService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 外置打印机服务：workThread 把 TicketPrinterUtil 的命令转成 ESC/POS 字节，发给已连接的蓝牙打印机 1。
 */
public class TicketPrinterService extends Service {
    public static WorkThread workThread;

    @Override
    public void onCreate() {
        super.onCreate();
        // The null check keeps a single worker even if onCreate runs again while the field is
        // still set.
        if (workThread == null) {
            workThread = new WorkThread();
            workThread.start();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (workThread != null) {
            // quit() drops messages not yet handled, so commands queued just before the service
            // stops may never be sent.
            workThread.quit();
            workThread = null;
        }
        super.onDestroy();
    }

    public static class WorkThread extends HandlerThread {
        private static final int CMD_WRITE = 100100;
        private static final int CMD_TEXT_OUT = 100110;
        private static final int CMD_ALIGN = 100112;
        private static final int CMD_LINE_HEIGHT = 100114;
        private static final int CMD_RIGHT_SPACE = 100116;
        private static final int CMD_CHARSET_CODEPAGE = 100118;
        private static final int CMD_QRCODE = 100127;

        private Handler handler;

        WorkThread() {
            super("TicketPrinterWorkThread");
        }

        /**
         * getLooper() waits until the thread has started its looper.
         */
        private synchronized Handler getHandler() {
            // The handler is made on first use and then reused; synchronized stops two callers
            // from each making one.
            if (handler != null) {
                return handler;
            }
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Runs on the worker thread, so the Bluetooth write does not block the thread
                    // that queued the command.
                    byte[] bytes = toBytes(msg.what, msg.getData());
                    BluetoothService service = GlobalContext.getBluetoothService1();
                    // An unknown command code gives null bytes, and with no Bluetooth service
                    // there is nowhere to write; in either case the message is dropped without
                    // notice.
                    if (bytes == null || service == null) {
                        return;
                    }
                    try {
                        service.write(bytes);
                    } catch (IOException e) {
                        // A failed write is only logged, and the next queued command is still
                        // tried.
                        e.printStackTrace();
                    }
                }
            };
            return handler;
        }

        public boolean isConnected() {
            BluetoothService service = GlobalContext.getBluetoothService1();
            // True only when a service exists and its getState() returns 3.
            return service != null && service.getState() == 3;
        }

        /**
         * Queues one command; commands are sent in the order they are handled.
         */
        public void handleCmd(int cmd, Bundle data) {
            Handler h = getHandler();
            Message msg = h.obtainMessage(cmd);
            msg.setData(data);
            h.sendMessage(msg);
        }

        private static byte[] toBytes(int cmd, Bundle data) {
            switch (cmd) {
                case CMD_WRITE: {
                    // Copies count bytes starting at offset: offset 2 and count 5 send buffer[2]
                    // through buffer[6]. offset plus count must stay within the buffer, or
                    // arraycopy throws.
                    byte[] buffer = data.getByteArray("bytespara1");
                    int offset = data.getInt("intpara1");
                    int count = data.getInt("intpara2");
                    byte[] out = new byte[count];
                    System.arraycopy(buffer, offset, out, 0, count);
                    return out;
                }
                case CMD_TEXT_OUT:
                    return textOut(data.getString("strpara1"), data.getString("strpara2"),
                            data.getInt("intpara1"), data.getInt("intpara2"), data.getInt("intpara3"),
                            data.getInt("intpara4"), data.getInt("intpara5"));
                // Each of these three commands is a three-byte ESC sequence whose last byte is
                // intpara1, cut to its low 8 bits by the cast; 300 becomes 44.
                case CMD_ALIGN:
                    return new byte[]{0x1b, 0x61, (byte) data.getInt("intpara1")};
                case CMD_LINE_HEIGHT:
                    return new byte[]{0x1b, 0x33, (byte) data.getInt("intpara1")};
                case CMD_RIGHT_SPACE:
                    return new byte[]{0x1b, 0x20, (byte) data.getInt("intpara1")};
                case CMD_CHARSET_CODEPAGE:
                    return new byte[]{0x1b, 0x52, (byte) data.getInt("intpara1"),
                            0x1b, 0x74, (byte) data.getInt("intpara2")};
                case CMD_QRCODE:
                    return qrCode(data.getString("strpara1"), data.getInt("intpara1"), data.getInt("intpara3"));
                default:
                    return null;
            }
        }

        /**
         * Position (ESC $), size (GS !), font (ESC M), bold (ESC E) and underline (ESC -), then the
         * text. Style bit 0x08 is bold, bit 0x80 underline.
         */
        private static byte[] textOut(String text, String encoding, int orgx, int widthTimes,
                                      int heightTimes, int fontType, int fontStyle) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // orgx is split into a low byte and a high byte, low first; 300 gives 0x2C, then 0x01.
            out.write(new byte[]{0x1b, 0x24, (byte) (orgx & 0xff), (byte) ((orgx >> 8) & 0xff)}, 0, 4);
            // The width and height multipliers share one byte: width in the high four bits, height
            // in the low four, each masked to 0–7. widthTimes 1 and heightTimes 1 give 0x11.
            out.write(new byte[]{0x1d, 0x21, (byte) (((widthTimes & 0x07) << 4) | (heightTimes & 0x07))}, 0, 3);
            out.write(new byte[]{0x1b, 0x4d, (byte) fontType}, 0, 3);
            // Only bits 0x08 and 0x80 of fontStyle are read; 0x88 turns on both bold and
            // underline, and 0x00 turns both off.
            out.write(new byte[]{0x1b, 0x45, (byte) ((fontStyle & 0x08) != 0 ? 1 : 0)}, 0, 3);
            out.write(new byte[]{0x1b, 0x2d, (byte) ((fontStyle & 0x80) != 0 ? 1 : 0)}, 0, 3);
            try {
                byte[] t = text.getBytes(encoding);
                out.write(t, 0, t.length);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return out.toByteArray();
        }

        /**
         * GS ( k: module size, error correction level, store the data, print.
         */
        private static byte[] qrCode(String text, int moduleWidth, int ecl) {
            // getBytes() with no charset uses the platform default.
            byte[] t = text.getBytes();
            // The store command's length counts the three bytes after the two length bytes (0x31,
            // 0x50, 0x30) plus the data; 20 bytes of text give 23, sent as 0x17, 0x00.
            int len = t.length + 3;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{0x1d, 0x28, 0x6b, 3, 0, 0x31, 0x43, (byte) moduleWidth}, 0, 8);
            // ecl counts up from 1 and maps to bytes counting up from 0x30; ecl 2 gives 0x31.
            out.write(new byte[]{0x1d, 0x28, 0x6b, 3, 0, 0x31, 0x45, (byte) (0x30 + ecl - 1)}, 0, 8);
            out.write(new byte[]{0x1d, 0x28, 0x6b, (byte) (len & 0xff), (byte) ((len >> 8) & 0xff), 0x31, 0x50, 0x30}, 0, 8);
            out.write(t, 0, t.length);
            // The print command comes last, after the data has been stored.
            out.write(new byte[]{0x1d, 0x28, 0x6b, 3, 0, 0x31, 0x51, 0x30}, 0, 8);
            return out.toByteArray();
        }
    }
}
