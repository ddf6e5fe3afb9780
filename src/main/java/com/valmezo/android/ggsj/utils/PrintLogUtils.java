/*
 * Logs print-job events in three ways: to logcat through LogUtils, to a queue on WriteLogHelper
 * for writing to storage, and to the server through PrintHttpRequest when the login setting for
 * print-log upload is "1". Messages are prefixed with "printId:" and the id, and the
 * three-argument e performs all three steps for one error type. The nested FileWriterHelper writes
 * single timestamped lines into a dated text file under the ggsjPrintLog folder of external
 * storage, opening and closing the file on each write. When a new day's file is first created, it
 * starts a background pass that deletes the oldest files beyond seven.
 */
package com.valmezo.android.ggsj.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.valmezo.android.ggsj.http.PrintHttpRequest;
import com.valmezo.android.ggsj.print.utils.WriteLogHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class PrintLogUtils {
    public static final String TAG = "PrintLog";
    public static final int VERBOSE = 2;
    public static final int WARN = 5;
    public static final int ASSERT = 7;
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;
    public PrintLogUtils() {
    }

    /**
     * 上传打印日志
     *
     * @param printId
     * @param uploadResult
     * @param description
     * @param deviceInfo
     * @param sysInfo
     */
    public static final void uploadLog(final String printId, final String uploadResult,
                                       final String description, final String deviceInfo, final String sysInfo) {
        // Upload is gated on this stored flag; with any value other than "1" the call only
        // returns.
        String uploadLog = new LoginValueUtils().getUploadPrintLog();
        if ("1".equals(uploadLog)) {
            PrintHttpRequest.uploadPrintLog(printId, uploadResult, description, deviceInfo, sysInfo);
        }
    }

    /**
     * 将日志及异常信息写入SD卡
     *
     * @param printId
     * @param msg
     * @param tr
     */
    public static final void write2SDcard(String printId, String msg, Throwable tr) {
        // The message and the stack trace are queued as two separate entries with the same printId
        // prefix.
        WriteLogHelper.getInstance().enqueue("printId:" + printId + "  " + msg);
        WriteLogHelper.getInstance().enqueue("printId:" + printId + "  " + parseException(tr));
    }

    /**
     * @param printId
     * @param msg
     */
    public static final void write2SDcard(String printId, String msg) {
        WriteLogHelper.getInstance().enqueue("printId:" + printId + "  " + msg);
    }

    /**
     * 重载
     *
     * @param msg
     */
    public static final void write2SDcard(String msg) {
        // Passes an empty id, so the entry begins with "printId:" followed directly by the spaces.
        write2SDcard("", msg);
    }

    /**
     * @param printId
     * @param msg
     * @param tr
     */
    public static final void e(String printId, String msg, Throwable tr) {
        LogUtils.e(TAG, "printId:" + printId + "  " + msg, tr);
    }

    /**
     * 处理日志记录和异常上传行为
     *
     * @param printId
     * @param errorType
     * @param msg
     */
    public static final void e(String printId, String errorType, String msg) {
        LogUtils.e(PrintLogUtils.TAG, "printId:" + printId + "  " + msg);
        // errorType is used twice: as the "action:" label in the stored line and as the
        // uploadResult field of the upload, where msg is sent as sysInfo.
        PrintLogUtils.write2SDcard(printId, "action:" + errorType + "----" + msg);
        PrintLogUtils.uploadLog(printId, errorType, "", "", msg);
    }

    /**
     * 重载
     *
     * @param errorType
     * @param msg
     */
    public static final void e(String errorType, String msg) {
        e("", errorType, msg);
    }

    /**
     * 将异常堆栈转为字符串
     *
     * @param tr
     * @return
     */
    public static String parseException(Throwable tr) {
        // Prints the stack trace into an in-memory stream and returns its text followed by a tab;
        // an exception along the way leaves the result as an empty string.
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream os = null;
        String ex = "";
        PrintStream p = null;
        byte[] bytes;
        try {
            os = new ByteArrayOutputStream();
            p = new PrintStream(os);
            ThrowableExtension.printStackTrace(tr, p);
            bytes = os.toByteArray();
            Throwable cause = tr.getCause();
            while (null != cause) {
                ThrowableExtension.printStackTrace(cause, p);
                cause = cause.getCause();
            }
            ex = new String(bytes);
            sb.append(ex);
            sb.append("\t");
        } catch (Exception e) {

        } finally {
            // Closes both streams whether or not printing succeeded; errors while closing are
            // ignored.
            try {
                if (p != null)
                    p.close();
                if (os != null)
                    os.close();
            } catch (Exception e) {

            }
        }
        return sb.toString();
    }

    /**
     * 内部类
     */
    public static final class FileWriterHelper {
        /**
         * A single shared instance, created on the first getInstance call.
         */
        private static FileWriterHelper INSTANCE;
        private File logFile;
        /**
         * This stream is open only between open and close inside one writeLog call.
         */
        private OutputStream output;

        private FileWriterHelper() {
        }

        public static FileWriterHelper getInstance() {
            if (INSTANCE == null) {
                INSTANCE = new FileWriterHelper();
            }
            return INSTANCE;
        }

        /**
         * 初始化文件
         *
         * @param subdir SD保存目录
         * @param tag    文件后缀名
         * @return
         */
        private boolean open(String subdir, String tag) {
            // Returns false when external storage is not mounted or the file cannot be created or
            // opened; otherwise output is left as an appending stream to the day's file.
            try {
                String str = generateDir(subdir);
                if (TextUtils.isEmpty(str)) {
                    return false;
                }
                // The path from generateDir ends with the subdir, here "/ggsjPrintLog/", so the
                // file name can be appended to it directly.
                File dir = new File(str);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                str = generateLogFileName(str, tag);
                logFile = new File(str);
                //日志保存一周
                if (!logFile.exists()) {
                    // Cleanup starts only when this call creates the day's file, and it runs on a
                    // separate thread so the write is not held up.
                    logFile.createNewFile();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String filePath = "";
                                boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                                if (sdCardExist) {
                                    filePath = Environment.getExternalStorageDirectory().toString() + "/ggsjPrintLog/";
                                }
                                final Map<Integer, String> fileArrayMap = new TreeMap<>();
                                File[] files = new File(filePath).listFiles();
                                if (null != files) {
                                    int len = files.length;
                                    int limit = 7;//保存最近的7天的日志，多余的删除掉
                                    if (len > limit) {
                                        // n is how many of the oldest files to remove; with 10
                                        // files, n = 10 - 7 = 3.
                                        int n = len - limit;
                                        int m = 0;
                                        int day;
                                        String name;
                                        for (int i = 0; i < files.length; i++) {
                                            //存将文件名称中的时间字段取出来，保存到map中
                                            name = files[i].getName().substring(0, 10).replace("-", "");
                                            // The first ten characters are the yyyy-MM-dd prefix
                                            // made by generateLogFileName; removing the dashes
                                            // gives a yyyyMMdd integer whose numeric order matches
                                            // date order.
                                            day = Integer.parseInt(name);
                                            fileArrayMap.put(day, files[i].getPath());
                                        }

                                        //循环找到时间最早的，并删除文件
                                        Iterator iterator = fileArrayMap.keySet().iterator();
                                        TreeSet<Integer> treeSet = new TreeSet<>();
                                        while (iterator.hasNext()) {
                                            treeSet.add((Integer) iterator.next());
                                        }
                                        final Iterator<Integer> sortedIterator = treeSet.iterator();
                                        // Walks the day keys from the earliest and deletes one
                                        // file per step until m reaches n.
                                        while (sortedIterator.hasNext() && m < n) {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String path = fileArrayMap.get(sortedIterator.next());
                                                    CommonUtils.deleteFile(path);
                                                    LogUtils.e("删除文件目录", path);
                                                }
                                            }).run();

                                            m++;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }).start();
                }
                //追加写入
                output = new FileOutputStream(logFile, true);
            } catch (IOException e) {
                return false;
            } catch (Exception e) {
                return false;
            }
            return (output != null);
        }

        /**
         * 获取外部存储目录
         *
         * @param subDir
         * @return
         */
        private String generateDir(String subDir) {
            // Returns null when external storage is not mounted, which open treats as failure.
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            String root = "";
            if (sdCardExist) {
                root = Environment.getExternalStorageDirectory().toString() + subDir;
            } else {
                return null;
            }
            return root;
        }

        /**
         * 生成日志文件名
         *
         * @param dirPath 目录
         * @param tag     后缀名
         * @return
         */
        private String generateLogFileName(String dirPath, String tag) {
            String dateS = getTimeStr("yyyy-MM-dd");
            // With tag "Net" the name is the dir, then the yyyy-MM-dd date, then "-ggsj-Net.txt";
            // an empty tag gives "-ggsj-PrintLog.txt" instead.
            String fileName = dirPath + dateS + "-ggsj-" + (TextUtils.isEmpty(tag) ? "PrintLog" : tag) + ".txt";
            return fileName;
        }

        /**
         * 关闭输出流
         */
        public void close() {
            try {
                // Sets output back to null after closing, so the check in writeLog finds no stream
                // and calls open.
                if (output != null) {
                    output.close();
                    output = null;
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        /**
         * 写入日志基础方法
         *
         * @param tag
         * @param msg
         */
        public synchronized void writeLog(String tag, String msg) {
            try {
                // Closes first, so each call reopens the file by name; this also moves writing to
                // the new day's file once the date changes.
                close();
                if (output != null || open("/ggsjPrintLog/", tag)) {//初始化文件
                    if (output != null) {
                        // Each line reads "[yyyy-MM-dd HH:mm:ss.SSS] msg" and ends with CRLF; it
                        // is written as UTF-8 and flushed before the stream is closed.
                        String output_str = "[" + getTimeStr("yyyy-MM-dd HH:mm:ss.SSS") + "] " + msg + "\r\n";
                        output.write(output_str.getBytes("UTF-8"));
                        output.flush();
                    }
                }
                close();
            } catch (IOException e) {

            }
        }

        private String getTimeStr(String format) {
            // Builds a new formatter on each call, using the device's default locale and time
            // zone.
            SimpleDateFormat df = new SimpleDateFormat(format);
            Calendar ca = Calendar.getInstance();
            Date date = ca.getTime();
            String dateS = df.format(date);
            return dateS;
        }
    }
}
