/*
 * Opens a named asset through ContextHelper's shared context and decodes it, either as a plain
 * drawable or through NinePatchUtil. The try-with-resources closes the stream on every path. Any
 * exception, including a null context before the constructor has run, is logged and turned into a
 * null result.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import mobi.zendanix.integrate.helper.AppLog;
import mobi.zendanix.integrate.util2.ContextHelper;

/**
 * Loads the SDK's images by file name from the app's assets. Constructing one makes its context
 * the one the static loaders read from; a missing or unreadable image gives null.
 */
public class ResourceLoader {

    /**
     * The instance holds nothing itself; constructing it only replaces the shared context for
     * every later static load.
     */
    public ResourceLoader(Context context) {
        ContextHelper.setContext(context);
    }

    public static Drawable getDrawable(String name) {
        // If no ResourceLoader or ResourceHelper has been made yet, getContext is null and the
        // resulting exception lands in the catch below.
        try (InputStream in = ContextHelper.getContext().getAssets().open(name)) {
            return Drawable.createFromStream(in, name);
        } catch (Exception e) {
            AppLog.log("no image " + name + ": " + e);
            return null;
        }
    }

    /**
     * Same lookup as getDrawable under a second name.
     */
    public static Drawable loadDrawable(String name) {
        return getDrawable(name);
    }

    /**
     * For a raw image whose 1 px border carries the nine-patch markers.
     */
    public static Drawable getNinePatchDrawable(String name) {
        try (InputStream in = ContextHelper.getContext().getAssets().open(name)) {
            return NinePatchUtil.getNinePatchDrawable(in);
        } catch (Exception e) {
            AppLog.log("no image " + name + ": " + e);
            return null;
        }
    }
}
