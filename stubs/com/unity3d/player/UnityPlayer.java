/* Stand-in for Unity's player: a message to a Unity script is logged under the tag "Unity". */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
