/*
 * Stand-in for a network (Ethernet) receipt printer, for tests and local runs only: it is no part
 * of the app. It listens on 127.0.0.1 (a free port unless one is given), takes the ESC/POS byte
 * stream that print/printer/EthernetPrinter sends, and records every byte so a run can read the
 * printed receipt. To the status query DLE EOT 2 (0x10 0x04 0x02) it answers 0x12, a printer with
 * its cover shut, paper in and no error, as EthernetPrinter.returnData() reads it. close() is the
 * printer switched off: it drops the open connections too.
 */
package printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class NetworkPrinterStandIn {
    private static final byte STATUS_NORMAL = 0x12;

    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private final java.util.List<Socket> open = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile boolean closed;

    public NetworkPrinterStandIn() throws IOException {
        this(0);
    }

    public NetworkPrinterStandIn(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        Thread acceptThread = new Thread(this::acceptLoop, "NetworkPrinterStandIn");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public String getHost() {
        return "127.0.0.1";
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Every byte received so far, over all connections, in arrival order. */
    public byte[] getBytes() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    /** The received bytes decoded with the given charset (the app sends its text as GBK). */
    public String getText(String charset) throws UnsupportedEncodingException {
        return new String(getBytes(), charset);
    }

    public void clear() {
        synchronized (received) {
            received.reset();
        }
    }

    public void close() throws IOException {
        closed = true;
        server.close();
        for (Socket s : open) {
            s.close();
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                final Socket socket = server.accept();
                open.add(socket);
                Thread t = new Thread(() -> serve(socket), "NetworkPrinterStandIn-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] buffer = new byte[1024];
            int prev2 = -1;
            int prev1 = -1;
            int n;
            while ((n = in.read(buffer)) > 0) {
                synchronized (received) {
                    received.write(buffer, 0, n);
                }
                for (int i = 0; i < n; i++) {
                    int b = buffer[i] & 0xff;
                    if (prev2 == 0x10 && prev1 == 0x04 && b == 0x02) {
                        out.write(STATUS_NORMAL);
                        out.flush();
                    }
                    prev2 = prev1;
                    prev1 = b;
                }
            }
        } catch (IOException e) {
            // connection dropped by the app: keep what was received
        } finally {
            open.remove(socket);
        }
    }
}
