/*
 * Turns an asset or any stream into a String by copying it in 4096-byte chunks into memory and
 * decoding once at the end.
 */
package mobi.zendanix.integrate.util2;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole asset as UTF-8 text; a missing asset gives "".
 */
public class AssetReader {
    public static String read(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return read(in);
        } catch (IOException e) {
            LogUtil.log("no asset " + name + ": " + e);
            return "";
        }
    }

    /**
     * The rest of a stream as UTF-8 text.
     */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            // Writes only the n bytes read this time, since the last read seldom fills the buffer.
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
