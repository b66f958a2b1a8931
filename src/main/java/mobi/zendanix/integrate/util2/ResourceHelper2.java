package mobi.zendanix.integrate.util2;

import android.content.Context;

/**
 * Reads one of the app's strings by its resource name.
 */
public class ResourceHelper2 {
    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static String getStringResource(Context context, String name) {
        return getString(context, name);
    }
}
