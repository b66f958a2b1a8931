/*
 * Runs a landscape activity with a full-screen background image, records the display size in
 * static fields, and forces the display density to one of three fixed scales chosen by screen
 * height. onCreate sets the content, calls measureScreen, adjusts density and scaledDensity, and
 * then publishes itself in the static instance that killBackgroundApp depends on. The back key is
 * swallowed, and onResume requests landscape before resuming. launchStartActivity starts the
 * component named by the static packageName and startClassName, which must be set first.
 */
package mobi.zendanix.integrate.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import mobi.zendanix.integrate.util.ResourceLoader;

public class DialogActivity extends Activity {
	public String title;

	public static int flag = 1;
	int requestedState = 0x00000001;

	public static DialogActivity instance = null;
	public static int screenWidth;
	public static int screenHeight;
	ResourceLoader resourceLoader;

	/**
	 * Chosen by exact screen height: 1080 maps to 1.5, 720 to 1.0 and 540 to 0.75, so at 1.5 a 400
	 * dp size becomes 600 pixels for anything converting through these metrics.
	 */
	public static final float HIGH_DENSITY_SCALE = 1.5f;

	public static final float MEDIUM_DENSITY_SCALE = 1.0f;

	public static final float LOW_DENSITY_SCALE = 0.75f;

	/**
	 * Both are static and set from outside; launchStartActivity combines them into an explicit
	 * component.
	 */
	public static String startClassName;
	public static String packageName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resourceLoader = new ResourceLoader(this);
		android.widget.LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params1.gravity = Gravity.CENTER;
		LinearLayout ll_login_content = new LinearLayout(DialogActivity.this);
		ll_login_content.setOrientation(LinearLayout.VERTICAL);
		ll_login_content.setLayoutParams(params1);
		ll_login_content.setBackgroundDrawable(ResourceLoader
				.getDrawable("bj003.png"));
		setContentView(ll_login_content);
		// 获取屏幕的宽和高
		measureScreen();
		// Only exact heights match. Any other height, such as 800, leaves the system density
		// untouched. The inner inequality tests only skip an assignment that would write the same
		// value.
		if (screenHeight == 1080) {
			if (getResources().getDisplayMetrics().density != HIGH_DENSITY_SCALE)
				getResources().getDisplayMetrics().density = HIGH_DENSITY_SCALE;
		} else if (screenHeight == 720) {
			if (getResources().getDisplayMetrics().density != MEDIUM_DENSITY_SCALE)
				getResources().getDisplayMetrics().density = MEDIUM_DENSITY_SCALE;
		} else if (screenHeight == 540) {
			if (getResources().getDisplayMetrics().density != LOW_DENSITY_SCALE)
				getResources().getDisplayMetrics().density = LOW_DENSITY_SCALE;
		}

		// scaledDensity gets the same mapping, so sp text sizes scale like dp sizes: 25 sp at
		// height 1080 becomes 37.5 pixels.
		if (screenHeight == 1080) {
			if (getResources().getDisplayMetrics().scaledDensity != HIGH_DENSITY_SCALE)
				getResources().getDisplayMetrics().scaledDensity = HIGH_DENSITY_SCALE;
		} else if (screenHeight == 720) {
			if (getResources().getDisplayMetrics().scaledDensity != MEDIUM_DENSITY_SCALE)
				getResources().getDisplayMetrics().scaledDensity = MEDIUM_DENSITY_SCALE;
		} else if (screenHeight == 540) {
			if (getResources().getDisplayMetrics().scaledDensity != LOW_DENSITY_SCALE)
				getResources().getDisplayMetrics().scaledDensity = LOW_DENSITY_SCALE;
		}

		// Published only after the metrics are adjusted. killBackgroundApp dereferences this
		// field, so it must not be called before some DialogActivity has run onCreate.
		instance = this;

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	 /**
	  * Returning true consumes the back key, so it never reaches the default handling that would
	  * finish the activity. Other keys pass through.
	  */
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if(keyCode == KeyEvent.KEYCODE_BACK)
	    {
	        return true;  
	    }  
	        return super.onKeyDown(keyCode, event);  
	    }  

	     private void launchStartActivity() {  
	         System.out.println("PackageName = " + packageName + "startCode = " + startClassName);
	        ComponentName cn = new ComponentName(packageName , startClassName);  
	        Intent i = new Intent();  
	        i.setComponent(cn);
	        startActivity(i);  
	          
	    }  
	   /**
	    * Asks ActivityManager to kill background processes for this app's own package, found
	    * through the static instance.
	    */
	   public static void killBackgroundApp(){
		   System.out.println("!!!!!!!!!!!!");
		   ActivityManager activityManager = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
		   System.out.println("!!!!!!!!!!!!");
		   activityManager.killBackgroundProcesses(instance.getPackageName());
		   System.out.println("!!!!!!!!!!!!");
	   }
	
	
	/**
	 * Landscape is requested only when it is not already the requested orientation, and before
	 * super.onResume.
	 */
	@Override
	protected void onResume() {
			if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onResume();
	}

	/**
	 * API 13 and later read the size through Display.getSize; older versions fall back to getWidth
	 * and getHeight. If no WindowManager is returned, the static sizes keep their earlier values,
	 * which are 0 on the first run.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	protected void measureScreen() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);

		if (wm != null) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

				Point size = new Point();

				wm.getDefaultDisplay().getSize(size);

				screenWidth = size.x;

				screenHeight = size.y;

			} else {

				Display display = wm.getDefaultDisplay();

				screenWidth = display.getWidth();

				screenHeight = display.getHeight();
			}
		}
	}

}
