/*
 * Finds the app's strings, layouts and views by resource name in the app's own package, and loads
 * images through ResourceLoader. Constructing one only sets the shared context used by the image
 * loaders.
 */
package mobi.zendanix.integrate.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import mobi.zendanix.integrate.util.ResourceLoader;

/**
 * Finds the app's strings, layouts and views by name, and loads images by file name as
 * ResourceLoader does.
 */
public class ResourceHelper {

    public ResourceHelper(Context context) {
        // The ResourceLoader made here is discarded; only its constructor's effect on the shared
        // context matters.
        new ResourceLoader(context);
    }

    public static String getString(Context context, String name) {
        // An unknown name gives identifier 0, and getString(0) then throws
        // Resources.NotFoundException to the caller.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static Drawable getDrawable(String name) {
        return ResourceLoader.getDrawable(name);
    }

    public int getLayoutId(Context context, String name) {
        // Returns 0 when no layout has this name; the caller must check before inflating.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public View findView(Context context, View root, String name) {
        return root.findViewById(context.getResources().getIdentifier(name, "id", context.getPackageName()));
    }
}
