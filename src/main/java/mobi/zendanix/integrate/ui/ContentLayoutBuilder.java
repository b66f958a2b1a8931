/*
 * Builds the vertical content panel for a dialog. It installs a new LinearLayout as the dialog's
 * content, gives it the bg.png background and a bottom padding, and then sets its final size from
 * viewAlignStyle and the orientation held in Constants. The caller gets back the attached layout
 * to fill with child views.
 */
package mobi.zendanix.integrate.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.util.DensityUtil;
import mobi.zendanix.integrate.util2.ResourceHelper;

public class ContentLayoutBuilder {
	private int screenWidth, screenHeight;

	public LinearLayout createLayout(Activity activity, Dialog dialog,int viewAlignStyle) {
		ResourceHelper loader = new ResourceHelper(activity);

		Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

		screenWidth = d.getWidth();
		screenHeight = d.getHeight();
		
        // getSize fills the point with the display size in pixels, and those values size the
        // layout only until its params are replaced near the end.
        Point point = new Point();
        d.getSize(point);
        int  width=point.x;
        int height =point.y;

		ViewGroup.LayoutParams llContentParams = new ViewGroup.LayoutParams(
				width, height);

		LinearLayout contentLayout = new LinearLayout(activity);

		// The full-display params set here are replaced at the end by the fixed dp size in
		// contentLayoutParams, so that is the size that sticks.
		dialog.setContentView(contentLayout, llContentParams);
		contentLayout.setBackground(ResourceHelper.getDrawable("bg.png"));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// The bottom padding of 10 goes through dipToPx, so the gap scales with screen density
		// instead of being a fixed pixel count.
		contentLayout.setPadding(0, 0, 0, DensityUtil.dipToPx(
				activity, 10f));

		FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		// Style 1 gives the short panel (150 landscape, 200 portrait), and any other value gives
		// the tall one (290 or 344). Width is 320 in all four cases, so only the height depends on
		// orientation.
		if(viewAlignStyle == 1){
			if (Constants.SCREENT_ORIENT == Constants.LANDSCAPE) {
				contentLayoutParams.height = DensityUtil.dipToPx(activity, 150);
				contentLayoutParams.width = DensityUtil.dipToPx(activity, 320);
			} else {
				contentLayoutParams.height = DensityUtil.dipToPx(activity, 200);
				contentLayoutParams.width = DensityUtil.dipToPx(activity, 320);
			}
		}else{
			if (Constants.SCREENT_ORIENT == Constants.LANDSCAPE) {
				// 横屏宽高
				contentLayoutParams.height = DensityUtil.dipToPx(activity, 290);
				contentLayoutParams.width = DensityUtil.dipToPx(activity, 320);
			} else {
				// 竖屏宽高
				contentLayoutParams.height = DensityUtil.dipToPx(activity, 344);
				contentLayoutParams.width = DensityUtil.dipToPx(activity, 320);
			}
		}
		contentLayout.setLayoutParams(contentLayoutParams);

		return contentLayout;
	}
}
