/*
 * Stand-in for Unity's player activity, which is not here: a plain activity whose screen is the
 * empty frame that Unity would draw the game into.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
