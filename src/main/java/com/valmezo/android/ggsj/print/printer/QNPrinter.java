/*
 * Manages the connection and printer-state bookkeeping shared by every printer transport, and
 * announces changes through Android broadcasts. Subclasses supply connect, write and
 * cancelConnection. They report progress through connecting, connectSuccess, connectionFailed and
 * connectionLost, which all end in setConnectStatus. Before an attempt, a caller sets the start
 * reason with setConnectType; that reason picks the broadcast action for the attempt and is reset
 * to START_BY_DEFAULT once the status leaves connecting. The print methods turn text or commands
 * into bytes for write and report the result as a boolean, catching IOException.
 */
package com.valmezo.android.ggsj.print.printer;

import android.content.Context;
import android.content.Intent;

import com.valmezo.android.ggsj.print.command.QNPrintCommand;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.PrintLogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public abstract class QNPrinter {

    // Debugging
    private static final String TAG = "QNPrinter";

    /**
     * 打印机类型：蓝牙
     */
    public static final int BLUETOOTH = 0;
    /**
     * 打印机类型：以太网
     */
    public static final int ETHERNET = 1;
    /**
     * 打印机类型：USB设备
     */
    public static final int USB = 3;
    /**
     * 打印机类型：云打印设备
     */
    public static final int CLOUD = 4;

    // Constants that indicate the current connection state
    /**
     * 连接状态：未知
     */
    public static final int STATUS_NONE = 0;
    /**
     * 连接状态：断开
     */
    public static final int STATUS_LOST = 1;
    /**
     * 连接状态：连接中
     */
    public static final int STATUS_CONNECTING = 2;
    /**
     * 连接状态：已连接
     */
    public static final int STATUS_CONNECTED = 3;
    /**
     * 连接状态：连接失败
     */
    public static final int STATUS_DISCONNECT = 4;

    //打印机的状态
    /**
     * 打印机状态：正常
     */
    public static final int STATE_NORMAL = 0;
    /**
     * 打印机状态：无纸
     */
    public static final int STATE_NO_PAPER = 1;
    /**
     * 打印机状态：开盖
     */
    public static final int STATE_OPEN_CAP = 2;
    /**
     * 打印机状态：异常
     */
    public static final int STATE_EXCEPTION = 3;

    //打印机直连的原因

    /**
     * 默认即不打开
     */
    public static final int START_BY_DEFAULT = 0;

    /**
     * 用户手动 连接
     *
     */
    public static final int START_BY_USER = 1;
    /**
     * 自动连接
     */
    public static final int START_BY_AUTO = 2;

    /**
     * 重新连接
     */
    public static final int START_BY_RECONN = 3;

    // 连接打印机的状态
    private int mConnectStatus = STATUS_NONE;

    // 打印机的状态
    private int mPrinterState = STATE_NORMAL;

    // 用于区分连接方式
    protected int mConnectType;

    // 发送状态广播使用的上下文
    protected Context mContext;

    // 用于存储用户选择生效的打印机Id
    protected String mPrinterId;

    // 标记是否需要主动断开本次连接
    protected boolean mCloseConnect = false;

    /**
     * 打印机初始化
     *
     * @param context     上下文
     * @param printerId   打印机的id
     */
    public QNPrinter(Context context, String printerId) {
        // The context is kept for every status broadcast and, in subclasses, for receiver
        // registration, so it must stay valid for the printer's whole lifetime.
        mContext = context;
        mPrinterId = printerId;
    }

    // 打印机是否已经连接
    public boolean isConnect() {
        return mConnectStatus == STATUS_CONNECTED;
    }

    // 检测当前是否可以发起连接
    // 1 打印机是否已经连接
    // 2 打印机是否正在连接
    // 条件：既没有连接成功，也不在连接中
    public boolean isCanConnect() {
        // True for STATUS_NONE, STATUS_LOST and STATUS_DISCONNECT, so a new attempt is refused
        // while one is in progress or has already succeeded.
        if (mConnectStatus != STATUS_CONNECTED && mConnectStatus != STATUS_CONNECTING) {
            return true;
        }
        return false;
    }

    /**
     * 本次打印机连接的方式
     *
     * @param type 本次连接的方式
     */
    public void setConnectType(int type) {
        // Any value other than START_BY_AUTO or START_BY_RECONN, including START_BY_DEFAULT (0),
        // is stored as START_BY_USER; only setConnectStatus can put the reason back to the
        // default.
        switch (type) {
            case START_BY_AUTO:
                mConnectType = START_BY_AUTO;
                break;
            case START_BY_RECONN:
                mConnectType = START_BY_RECONN;
                break;
            default:
                mConnectType = START_BY_USER;
                break;
        }
    }

    // 获取用户选择打印机id
    public String getPrinterId() {
        return mPrinterId;
    }

    // 获得当前连接的状态
    public int getConnectStatus() {
        return mConnectStatus;
    }

    /**
     * 设置当前连接的状态,状态改变之后进行广播发送给UI及时刷新
     *
     * @param connectStatus 当前的连接状态
     */
    private synchronized void setConnectStatus(int connectStatus) {
        // Setting the current status again returns before any broadcast, so listeners see only
        // real transitions.
        if (mConnectStatus == connectStatus) {
            return;
        }
        mConnectStatus = connectStatus;
        // Leaving the connected state resets a no-paper, open-cover or exception state to normal
        // without a separate printer-state broadcast, so getPrinterState reports normal for a
        // printer that is not connected.
        if (mConnectStatus != STATUS_CONNECTED) {
            mPrinterState = STATE_NORMAL;
        }
        LogUtils.d(TAG, "发送打印机状态改变的广播： " + mConnectStatus);
        String action;
        // The action comes from the reason set before this change: after
        // setConnectType(START_BY_AUTO), both the CONNECTING broadcast and the following CONNECTED
        // broadcast use action.printer.connection.auto.
        switch (mConnectType) {
            case START_BY_USER:
                action = "action.printer.connection.user";
                break;
            case START_BY_AUTO:
                action = "action.printer.connection.auto";
                break;
            case START_BY_RECONN:
                action = "action.printer.connection.reconn";
                break;
            default:
                action = "action.printer.connection.default";
                break;
        }
        // 不在连接中，则连接方式变为默认
        if (mConnectStatus != STATUS_CONNECTING) {
            mConnectType = START_BY_DEFAULT;
        }
        // 发送本次连接结果
        Intent intent = new Intent(action);
        intent.putExtra("extra_printer_id", mPrinterId);
        intent.putExtra("extra_printer_status", mConnectStatus);
        // Receivers get only the printer id and the connection status; the printer state has to be
        // read through getPrinterState.
        mContext.sendBroadcast(intent);
    }

    // 获得打印机当前的状态
    public int getPrinterState() {
        return mPrinterState;
    }

    /**
     * 设置打印机的状态,设置之后进行广播发送给UI及时刷新
     *
     * @param printerState 当前打印机的状态
     */
    protected synchronized void setPrinterState(int printerState) {
        // An unchanged state sends nothing.
        if (printerState == mPrinterState) {
            return;
        }
        mPrinterState = printerState;
        LogUtils.d(TAG, "发送打印机状态改变的广播： " + mConnectStatus);
        // 发送本次连接结果
        Intent intent = new Intent("action.printer.connection.check");
        intent.putExtra("extra_printer_id", mPrinterId);
        intent.putExtra("extra_printer_status", mConnectStatus);
        mContext.sendBroadcast(intent);
    }

    // 更改打印机状态为正常
    protected synchronized void setPrinterNormal() {
        setPrinterState(STATE_NORMAL);
    }

    // 更改打印机状态为无纸
    protected synchronized void setPrinterNoPaper() {
        setPrinterState(STATE_NO_PAPER);
    }

    // 更改打印机状态为开盖
    protected synchronized void setPrinterOpenCap() {
        setPrinterState(STATE_OPEN_CAP);
    }

    // 更改打印机状态为异常
    protected synchronized void setPrinterException() {
        setPrinterState(STATE_EXCEPTION);
    }

    public abstract void connect();

    protected abstract void write(byte[] out) throws IOException;

    protected abstract void cancelConnection();

    /**
     *  主动断开打印机连接
     */
    public void close() {
        // Teardown runs first, then the status becomes STATUS_NONE, which marks a deliberate close
        // rather than a failure or a loss; the broadcast uses whatever start reason is still set.
        cancelConnection();
        setConnectStatus(STATUS_NONE);
    }

    /**
     *  标记是否主动断开打印机连接
     *
     */
    synchronized void setCloseConnect(boolean closeConnect) {
        mCloseConnect = closeConnect;
    }

    /**
     * 当正在连接打印机时进行处理
     */
    protected void connecting() {
        // This is the only transition that keeps the start reason set by setConnectType for the
        // next status change.
        setConnectStatus(STATUS_CONNECTING);
    }

    /**
     * 当连接失败时进行处理
     */
    void connectionFailed() {
        // 产生异常终止本次连接
        cancelConnection();
        // The failed attempt's threads and connection are released before STATUS_DISCONNECT is
        // broadcast, so they are already gone when listeners react.
        setConnectStatus(STATUS_DISCONNECT);
    }

    /**
     * 当连接成功时进行处理
     */
    void connectSuccess() {
        // No teardown happens here; the subclass must already hold a channel that write can use.
        setConnectStatus(STATUS_CONNECTED);
    }

    /**
     * 当连接中断时进行处理
     */
    void connectionLost() {
        cancelConnection();
        // Same teardown as a failure but reported as STATUS_LOST, from which isCanConnect still
        // allows a new attempt.
        setConnectStatus(STATUS_LOST);
    }

    /**
     * 发送打印指令
     *
     * @param printContent 需要打印的内容
     * @param charsetName  编码格式
     * @return boolean 是否发送成功 true为成功 false为发送失败
     */
    public synchronized boolean print(String printContent, String charsetName) {
        byte[] data;
        try {
            // An empty string sends nothing and returns false.
            if (printContent.length() > 0) {
                LogUtils.d(TAG, "");
                try {
                    data = printContent.getBytes(charsetName);
                } catch (UnsupportedEncodingException e) {
                    // An unsupported charset name falls back to the platform default charset
                    // instead of failing the print.
                    data = printContent.getBytes();
                }

                // The data is followed by an empty write. True means both writes returned without
                // IOException; in UsbPrinter that also happens when it is not connected, because
                // its write then returns silently.
                write(data);
                write(new byte[]{});
                return true;
            }

        } catch (IOException e) {
            // The IOException is only logged, and the caller sees false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     *   发送打印指控制指令
     *
     * @param bytes 传入的指令
     * @return boolean 是否发送成功 true为成功 false为发送失败
     */
    public synchronized boolean print(byte[] bytes) {
        // The instance lock orders this with the other print methods, so their byte streams do not
        // interleave.
        try {
            // A zero-length command returns false without writing.
            if (bytes.length > 0) {
                LogUtils.d(TAG, "");
                write(bytes);
                write(new byte[]{});
                return true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 打印每一个标签
     *
     * @param bytes 传入的指令
     * @return boolean 是否发送成功 true为成功 false为发送失败
     */
    public synchronized boolean printPage(byte[] bytes) {
        // Unlike print, the connection status is checked here first, so a disconnected printer
        // returns false instead of depending on the subclass write.
        if(getConnectStatus() != QNPrinter.STATUS_CONNECTED){
            PrintLogUtils.e("", mPrinterId + "state = STATUS_CONNECTED");
            return false;
        }
        try {
            if (bytes.length > 0) {
                PrintLogUtils.write2SDcard("" + mPrinterId);
                write(bytes);
                write(new byte[]{});
                // After the page and an empty write, the second entry of
                // QNPrintCommand.controlCommands is sent. An IOException in any of the three
                // writes skips the second SD-card log line and returns false.
                write(QNPrintCommand.controlCommands[1]);
                PrintLogUtils.write2SDcard("" + mPrinterId);
                return true;
            }

        } catch (IOException e) {
            PrintLogUtils.e("", mPrinterId + e.toString());
            e.printStackTrace();
        }

        return false;
    }

    // 本次检测打印机的状态 -- 用于重写
    public abstract void checkSelfState();

    /**
     * 根据状态码得到对应的信息进行显示
     *
     * @param printerState 打印机的状态码
     * @return 对应状态码的描述
     */
    public static String getPrinterStateToShow(int printerState) {
        String result = "";
        switch (printerState) {
            case STATE_NORMAL:
                result = "";
                break;
            case STATE_NO_PAPER:
                result = "";
                break;
            case STATE_OPEN_CAP:
                result = "";
                break;
            case STATE_EXCEPTION:
                result = "";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 根据连接方式得到对应的信息进行显示
     *
     * @param printerType 打印的连接方式
     * @return 对应状态码的描述
     */
    public static String getShowPrinterType(int printerType) {
        String result = "";
        switch (printerType) {
            case BLUETOOTH:
                result = "";
                break;
            case ETHERNET:
                result = "";
                break;
            case USB:
                result = "";
                break;
            default:
                break;
        }
        return result;
    }
}
