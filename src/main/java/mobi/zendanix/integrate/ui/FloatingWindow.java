/*
 * Shows a frame layout as a separate, non-focusable window through the activity's WindowManager,
 * sized to wrap its content and anchored from the top-left. show stores the manager and the params
 * in fields, so each call replaces them. The view passed in is added directly, and nothing here
 * removes it.
 */
package mobi.zendanix.integrate.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import mobi.zendanix.integrate.util2.ResourceHelper;

public class FloatingWindow {
	
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;


    public void show(Activity activity, FrameLayout frameLayout) {
		ResourceHelper resourceHelper = new ResourceHelper(activity);
		
		layoutParams = new WindowManager.LayoutParams();  
		  
        // The Activity branch makes an ordinary application window tied to the activity. The other
        // branch picks a system window type by SDK level: TOAST from KitKat through M, and PHONE
        // above M or below KitKat.
        if(activity instanceof Activity){  
            windowManager = activity.getWindowManager();  
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;  
        }else{  
        	windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
              
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){  
                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M){  
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;  
                }else{  
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;  
                }  
            }else{  
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;  
            }  
        }  
          
		
        Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

        
        Point point = new Point();
        d.getSize(point);
        
        int height =point.y;
        
//      初始化浮窗参数
	    layoutParams.format=PixelFormat.RGBA_8888;  
        layoutParams.gravity= Gravity.LEFT|Gravity.TOP;  
        // FLAG_NOT_FOCUSABLE lets key input keep going to the windows behind, and
        // FLAG_LAYOUT_IN_SCREEN lets placement be measured against the whole screen.
        layoutParams.flags=WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN  
                |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  
        layoutParams.x = 0;  
        // With TOP gravity, y is an offset from the top edge, so setting it to the display height
        // pushes the window toward the bottom of the screen.
        layoutParams.y = height;  
        Log.d("zendanix_debug", "y" + height);
          
        //设置窗口透明度  
        layoutParams.alpha=1;  
        //设置窗口的宽高  
        layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;  
        layoutParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
          
        // All fields of layoutParams must be set before addView. Changing them later has no effect
        // unless they are passed to the manager again.
        windowManager.addView(frameLayout, layoutParams);  
        
    }

}
