/*
 * Maintains a plain-text log file named remoteLogs in the app's internal files directory.
 * writeFile appends one timestamped line per call, and when the file is missing it first creates
 * it with a header made of a timestamp and a dashed divider. logRotation rewrites an existing file
 * to just that header, discarding earlier lines. Both go through writeNewLine, which opens,
 * writes, flushes and closes a FileWriter on every call and logs failures instead of throwing
 * them. The formatter and the process id are static and shared by all calls.
 */
package com.oblazo.android.push.utils;

import android.content.Context;

import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    private static final String TAG = "[IND]fileUtils";

    /**
     * Month-day-year with 24-hour time, used for both the headers and the entries.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

    /**
     * Read once when the class loads, so every entry carries this process's id next to the
     * caller's pId.
     */
    private static int myId = android.os.Process.myPid();

    public static void writeFile(Context context, int pId, String tag, String msg) {
        Log log = new Log(TAG, context);

        File gpxfile = new File(context.getFilesDir(), "remoteLogs");
        // write a divider if the file was just created
        if (!gpxfile.exists()) {
            try {
                // A failure here is only logged. The header write below still runs, and FileWriter
                // creates a missing file itself when it can.
                gpxfile.createNewFile();
            } catch (Exception e) {
                log
                        .e(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR.getErrorId(), "writeFile: " + e.getLocalizedMessage()))
                        .writeLog();
            }
            String line = formatter.format(new Date()) + "\n";
            line += "----------------------------------\n";
            writeNewLine(context, gpxfile, line, false);
        }
        String applicationName = context.getPackageName();
        // Entry layout is time, this process id, a hyphen, pId, a slash, then the package name and
        // tag with no separator, then the message. With ids 1200 and 1300, package com.example,
        // tag [A] and msg hi, the entry ends in 1200-1300/com.example[A]: hi.
        String newLine = formatter.format(new Date()) + " "
                + myId + "-" + pId + "/" + applicationName + tag + ": " + msg + "\n";
        writeNewLine(context, gpxfile, newLine, true);
    }

    public static void logRotation(Context context) {
        new Log(TAG, context);
        File gpxfile = new File(context.getFilesDir(), "remoteLogs");
        // start the existing file over with a divider
        if (gpxfile.exists()) {
            String line = formatter.format(new Date()) + "\n";
            line += "----------------------------------\n";
            // append false truncates the file, which is what makes this a rotation: previous
            // entries are lost and only the new header remains.
            writeNewLine(context, gpxfile, line, false);
        }
    }

    private static void writeNewLine(Context context, File logFile, String line, boolean append) {
        Log log = new Log(TAG, context);
        Writer writer = null;
        try {
            // append true adds the line to the end of the file; false replaces the whole contents
            // with this line.
            writer = new FileWriter(logFile, append);
            writer.append(line);
            writer.flush();
        } catch (Exception e) {
            log
                    .e(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR, "Exception file new line writer: " + e.getLocalizedMessage()));
        } finally {
            // Closed in finally so that the file handle is released even when the write fails.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    log
                            .e(ErrorUtils.INSTANCE.showError(ErrorCode.GENERAL_ERROR, "Exception file new line writer: " + e.getLocalizedMessage()));
                }
            }
        }
    }

}
