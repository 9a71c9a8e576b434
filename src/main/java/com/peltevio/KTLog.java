/*
 * Writes debug-level Logcat entries under the tag KAFLOG, bracketing function name, status and an
 * optional message.
 */
package com.peltevio;

import android.util.Log;

public class KTLog {
    public static int kaf(String func, String stat, String message){
        // Returns Log.d's result, the number of bytes written.
        return Log.d("KAFLOG", "FUNC[" +func+"]status[" +stat+ "]msg[" +message+"]");
    }
    public static int kaf(String func, String stat){
        return Log.d("KAFLOG", "FUNC[" +func+"]status[" +stat+ "]");
    }
}
