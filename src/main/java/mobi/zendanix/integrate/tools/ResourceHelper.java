package mobi.zendanix.integrate.tools;

import android.content.Context;

import mobi.zendanix.integrate.util2.ResourceHelper2;

/**
 * The tools package's name for reading a string by its resource name.
 */
public class ResourceHelper {
    public static String getString(Context context, String name) {
        return ResourceHelper2.getString(context, name);
    }
}
