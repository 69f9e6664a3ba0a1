// Stand-in for the FreeWheel SDK's logger (the SDK is not served): writes to Android's log and keeps
// the lines so a run can see them. b is the debug call under the SDK build's minified name.
package tv.freewheel.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Logger {

    public final String name;
    public final List<String> lines = new ArrayList<>();

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getLogger(String name, boolean shared) {
        return new Logger(name);
    }

    public synchronized void b(String message) {
        lines.add(message);
        Log.d(name, message);
    }

    public synchronized void info(String message) {
        lines.add(message);
        Log.i(name, message);
    }

    public synchronized void error(String message) {
        lines.add(message);
        Log.e(name, message);
    }
}
