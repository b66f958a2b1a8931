/*
 * Works out the usable screen height for an activity, taking into account whether the navigation
 * bar takes space, the current orientation, and notches on some manufacturers' devices. A lazily
 * created singleton keeps the last measured width and height and a navigation flag.
 * watchNavigationVisibility installs a layout listener that updates the flag, hideNavigation
 * clears it, and getScreenHeight reads it to choose between the app-area size and the full
 * physical metrics. The result therefore depends on the most recent layout change or
 * hideNavigation call made before getScreenHeight runs.
 */
package mobi.zendanix.integrate.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import mobi.zendanix.integrate.game.Constants;

public class ScreenHelper {

	private float offsetX = 0f;
	private float offsetY = 0f;
	/**
	 * Both fields are overwritten on every getScreenHeight call. The width is computed too, but
	 * only the height is returned.
	 */
	private int screenWidth;
	private int screenHeight;
	private static ScreenHelper instance;
	/**
	 * Starts true. hideNavigation clears it; the layout listener sets it to whether the bar takes
	 * space, each time the content size changes.
	 */
	private boolean navigationVisible = true;

	private ScreenHelper() {

	}

	/**
	 * The next getScreenHeight call then uses the full physical metrics. The flag can be set again
	 * later by the layout listener, but only when the content size changes.
	 */
	public void hideNavigation(){
		navigationVisible = false;
	}

	public static ScreenHelper getInstance() {
		if (instance == null) {
			instance = new ScreenHelper();
		}
		return instance;
	}

	/**
	 * 返回可用屏幕高度
     */
	@SuppressLint("NewApi")
	public int getScreenHeight(final Activity activity) {
		@SuppressWarnings("deprecation")
		Display display = activity.getWindowManager().getDefaultDisplay();

		LogUtil.log("navigationIsShow = "+navigationVisible);

		Point point = new Point();
		// On JELLY_BEAN_MR1 and later, point first holds the full physical size. The OPPO branches use it
		// as the upper bound.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			display.getRealSize(point);
		}else{
			display.getSize(point);
		}


		// In this branch point is overwritten with the app-area size, so the notch checks further
		// down compare against that size rather than the physical one. For example, a 1080x2340
		// panel with a 126 px bar gives 1080x2214 here.
		if(navigationVisible){
			display.getSize(point);
			this.screenWidth = point.x;
			this.screenHeight = point.y;
		}else {
			// With the bar hidden, the real metrics include the area the bar would use, so the
			// same panel gives 1080x2340.
			DisplayMetrics dm = new DisplayMetrics();
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
				display.getRealMetrics(dm);
			}else{
				display.getMetrics(dm);
			}

			this.screenWidth = dm.widthPixels;
			this.screenHeight = dm.heightPixels;
		}

		// Swaps the values so width is the longer side in landscape and the shorter side in
		// portrait. For example, 1080x2340 reported in landscape becomes width 2340 and height
		// 1080.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (screenWidth < screenHeight) {
				int temp = this.screenWidth;
				this.screenWidth = this.screenHeight;
				this.screenHeight = temp;
			}
			if("OPPO".equals(NotchHelper.getManufacturer()) && NotchHelper.hasOppoNotch(activity)) {
				int notchHeight = NotchHelper.getNotchHeight(activity);
				LogUtil.log("navigationIsShow notchHeight = "+notchHeight);
				// Here the width is raised to point.x only when width plus notch height reaches
				// it. For example, 2300 + 80 ≥ 2340 gives 2340, while 2214 + 80 leaves the width
				// unchanged.
				if (screenWidth + notchHeight >= point.x){
					this.screenWidth = point.x;
				}
			}else if(("Xiaomi".equals(NotchHelper.getManufacturer()) || "Redmi".equals(NotchHelper.getManufacturer())) && NotchHelper.hasXiaomiNotch()) {
				int notchHeight = NotchHelper.getNotchHeight(activity);
				LogUtil.log("navigationIsShow notchHeight = "+notchHeight);
				// In these two branches the notch height is always subtracted. For example, 2340 −
				// 80 gives 2260.
				this.screenWidth = screenWidth - notchHeight;
			}else if("vivo".equals(NotchHelper.getManufacturer()) && NotchHelper.hasVivoNotch(activity)){
				int notchHeight = NotchHelper.getNotchHeight(activity);
				LogUtil.log("navigationIsShow notchHeight = "+notchHeight);
				this.screenWidth = screenWidth - notchHeight;
			}
		} else {
			if (screenWidth > screenHeight) {
				int temp = this.screenWidth;
				this.screenWidth = this.screenHeight;
				this.screenHeight = temp;
			}
			if ("OPPO".equals(NotchHelper.getManufacturer()) && NotchHelper.hasOppoNotch(activity)) {
				int notchHeight = NotchHelper.getNotchHeight(activity);
				LogUtil.log("navigationIsShow notchHeight = "+notchHeight);
				if (screenHeight + notchHeight >= point.y){
					this.screenHeight =point.y;
				}
			}else if(("Xiaomi".equals(NotchHelper.getManufacturer()) || "Redmi".equals(NotchHelper.getManufacturer())) && NotchHelper.hasXiaomiNotch()) {
				int notchHeight = NotchHelper.getNotchHeight(activity);
				LogUtil.log("navigationIsShow notchHeight = "+notchHeight);
				this.screenHeight = screenHeight - notchHeight;
			}else if("vivo".equals(NotchHelper.getManufacturer()) &&NotchHelper.hasVivoNotch(activity)){
				int notchHeight = NotchHelper.getNotchHeight(activity);
				LogUtil.log("navigationIsShow notchHeight = "+notchHeight);
				this.screenHeight = screenHeight - notchHeight;
			}
		}
		LogUtil.log("screen_width = "+screenWidth);
		LogUtil.log("screen_height = "+screenHeight);
		// Only the height is returned; the adjusted width stays in the field.
		return screenHeight;
	}

	/**
	 * 计算view的变化，来监听虚拟键导航条的显示与隐藏
	 */
	public void watchNavigationVisibility(final Activity context){
		// Each call adds another listener, and none is ever removed.
		final FrameLayout content = context.getWindow().getDecorView().findViewById(android.R.id.content);
		content.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					// This starts at 0, so the first layout with a nonzero size always runs the
					// comparison.
					int lastViewHeight;

					@Override
					public void onGlobalLayout() {

						int viewHeight;
						boolean isLans;
						// The axis comes from the configured Constants orientation, not from the
						// current rotation. In landscape the bar runs along the long side, so the
						// width is what it shrinks.
						if(Constants.SCREENT_ORIENT == Constants.LANDSCAPE){
							viewHeight = content.getWidth();
							isLans = true;
						}else{
							viewHeight = content.getHeight();
							isLans = false;
						}
						// Only a change in size triggers a check, so repeated layouts at the same
						// size skip getRealHeight and leave the flag as it is.
						if(lastViewHeight != viewHeight){
							lastViewHeight = viewHeight;
							int realHeight = getRealHeight(context,isLans);
							// If content spans the full physical edge, there is no bar, and
							// the flag is cleared; a shorter content shows the bar again.
							if (viewHeight == realHeight){
								LogUtil.log("隐藏虚拟按键");
								navigationVisible = false;
							}else {
								LogUtil.log("显示虚拟按键");
								navigationVisible = true;
							}
						}



					}
				}
		);
	}

	/**
	 * 获取物理显示上下或左右边缘之间的距离，不会随虚拟按键的显示隐藏一起变化；
     */
	public static int getRealHeight(final Activity context,boolean isLandscapeMode){
		// Returns widthPixels when the flag is set and heightPixels otherwise. The caller's flag
		// picks the axis, whatever the actual rotation.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int realHeight;
		DisplayMetrics dm = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealMetrics(dm);
		} else {
			display.getMetrics(dm);
		}

		if(isLandscapeMode){
			realHeight = dm.widthPixels;
		}else{
			realHeight = dm.heightPixels;
		}
		LogUtil.log("realHeight = "+realHeight);
		return realHeight;
	}


	
}
