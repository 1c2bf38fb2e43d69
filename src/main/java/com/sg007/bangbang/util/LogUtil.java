/*
 * Writes debug logs to logcat and, when asked, appends them to rotating files kept per tag under
 * the app's external files folder. Every public method goes through log, which returns at once
 * unless DebugConfig.DEBUG is set and then picks the logcat call and file suffix for the level.
 * File output goes through writeLog, which keeps one current file per tag in fileCache. writeLog
 * asks getLogFile for a new file when the cached one is unset, deleted or past 512000 bytes. The
 * public entry points pass isStore as false, so their output reaches logcat only.
 */
package com.sg007.bangbang.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import com.sg007.bangbang.BangbangApplication;
import com.sg007.bangbang.config.DebugConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class LogUtil {

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd_HH:mm:ss");
    /**
     * Created on the first write; maps each tag to the file last used for it.
     */
    private static HashMap<String, File> fileCache = null;

    /**
     * 日志文件，最多20个日志文件，每个日志文件最大512000字节
     */
    private static File getLogFile(String tag) {
        File logFile;
        File dir = new File(getLogDir() + tag + File.separator);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Takes the first slot from 0 to 19 that is missing or still under the size limit, so the
        // files fill up in index order.
        for (int i = 0; i < 20; i++) {
            logFile = new File(getLogFilePath(tag, i));
            if ((logFile.exists() && logFile.length() < 512000) || !logFile.exists()) {
                return logFile;
            }
        }
        // All 20 slots are full, so the loop walks adjacent pairs and reuses the first later-index
        // file that is older than the one before it. For example, if slot 7 was written after slot
        // 8, slot 8 is deleted and returned.
        for (int i = 0; i < 19; i++) {
            File f1 = new File(getLogFilePath(tag, i));
            File f2 = new File(getLogFilePath(tag, i + 1));
            if (f2.lastModified() - f1.lastModified() < 0) {
                f2.delete();
                return f2;
            }
            // Reaching the last pair without such a drop means the slots were written in index
            // order, so slot 0 is deleted and reused.
            if (i == 18) {
                File f3 = new File(getLogFilePath(tag, 0));
                f3.delete();
                return f3;
            }
        }
        return null;
    }

    private static String getLogDir() {
        String path;
        // With external storage mounted, the path is the app's external files dir plus "log/";
        // otherwise it is the relative path "BangBang/log/".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = BangbangApplication.getContext().getExternalFilesDir("") + File.separator + "log" + File.separator;
        } else {
            path = "BangBang" + File.separator + "log" + File.separator;
        }
        // The directory is created on every call if it is missing, so file creation beneath it has
        // a parent to use.
        if (!CacheDirUtil.isDirExists(path)) {
            new File(path).mkdirs();
        }
        return path;
    }

    private static String getLogFilePath(String tag, int i) {
        // For example, tag "Net" and index 3 give <logDir>Net/BangBangLog_3.log.
        return getLogDir() + tag + File.separator + "BangBangLog_" + i + ".log";
    }

    public static void debug(Object tag, Object info) {
        // String.valueOf turns a null tag or message into "null" instead of failing.
        log(String.valueOf(tag), String.valueOf(info), Log.DEBUG, false, true);
    }

    public static void error(String tag, String msg) {
        log(String.valueOf(tag), msg, Log.ERROR, false, true);
    }

    private static void log(String tag, String msg, int level, boolean isStore, boolean isDebugger) {
        // 如果发布版本 -> 不是debug模式 -> 不打印log
        if (!DebugConfig.DEBUG) {
            return;
        }
        // 日志等级不够-> 不打印log
        if (Log.VERBOSE > level) {
            return;
        }
        // Levels without a case, such as Log.ASSERT, match nothing and are dropped.
        switch (level) {
            case Log.VERBOSE:
                if (isDebugger) {
                    Log.v(String.valueOf(tag), String.valueOf(msg));
                }
                if (isStore) {
                    writeLog(tag, msg, "__VERBOSE");
                }
                break;
            case Log.DEBUG:
                if (isDebugger) {
                    Log.d(String.valueOf(tag), String.valueOf(msg));
                }
                if (isStore) {
                    writeLog(tag, msg, "__DEBUG");
                }
                break;
            case Log.INFO:
                if (isDebugger) {
                    Log.i(String.valueOf(tag), String.valueOf(msg));
                }
                if (isStore) {
                    writeLog(tag, msg, "__INFO");
                }
                break;
            case Log.WARN:
                if (isDebugger) {
                    Log.w(String.valueOf(tag), String.valueOf(msg));
                }
                if (isStore) {
                    writeLog(tag, msg, "__WARN");
                }
                break;
            case Log.ERROR:
                if (isDebugger) {
                    Log.e(String.valueOf(tag), String.valueOf(msg));
                }
                if (isStore) {
                    writeLog(tag, msg, "__ERROR");
                }
                break;
        }
    }

    private static void writeLog(String tag, String msg, String logLevel) {
        try {
            StringBuffer timeBuf = new StringBuffer();
            timeBuf.append(DATE_FORMAT.format(new Date(System.currentTimeMillis())));
            File file = null;
            if (fileCache == null) {
                fileCache = new HashMap<String, File>();
            }
            if (fileCache.containsKey(tag)) {
                file = fileCache.get(tag);
            }
            // A cached file is replaced only once it has passed 512000 bytes, so the last entry
            // written can push a file slightly over the limit.
            if (file == null || file.length() > 512000 || !file.exists()) {
                file = getLogFile(tag);
                if (!file.exists()) {
                    file.createNewFile();
                }
                fileCache.put(tag, file);
            }
            // Each entry is a header made of the timestamp, the level suffix, "____" and the tag,
            // followed by the message on an indented line and a blank line. For example, level
            // "__DEBUG" and tag "Net" give a header ending in "__DEBUG____Net :".
            appendToFile(file, timeBuf.toString() + (logLevel + "____" + tag + " :"), String.valueOf(msg));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void info(Object tag, Object info) {
        log(String.valueOf(tag), String.valueOf(info), Log.INFO, false, true);
    }

    public static void error(String tag, Throwable e) {
        // Log.getStackTraceString turns the throwable into its full stack trace text.
        log(String.valueOf(tag), Log.getStackTraceString(e), Log.ERROR, false, true);
    }

    private static boolean appendToFile(File dest, String header, String msg) {
        try {
            // Returns true only when dest is non-null and the write completes; any exception is
            // printed and yields false.
            boolean flag = false;
            if (dest != null) {
                // Opening in append mode keeps the earlier entries.
                FileWriter writer = new FileWriter(dest, true);
                writer.append(header);
                writer.append("\n");
                writer.append("        " + msg);
                writer.append("\n\n");
                writer.flush();
                writer.close();
                flag = true;
            }
            return flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
