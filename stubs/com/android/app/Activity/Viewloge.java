/* Stand-in for the view hook that the game's activity calls: it only logs. */
package com.android.app.Activity;

import android.app.Activity;
import android.util.Log;

public class Viewloge {
    public static void c(Activity activity, int code) {
        Log.i("Viewloge", "c " + activity.getClass().getSimpleName() + " " + code);
    }
}
