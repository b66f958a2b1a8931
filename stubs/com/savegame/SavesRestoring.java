/* Stand-in for the save restorer that the game's activity calls first: it only logs. */
package com.savegame;

import android.app.Activity;
import android.util.Log;

public class SavesRestoring {
    public static void DoSmth(Activity activity) {
        Log.i("SavesRestoring", "DoSmth " + activity.getClass().getSimpleName());
    }
}
