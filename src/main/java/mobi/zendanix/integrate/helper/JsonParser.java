/*
 * One shared Gson instance serves every parse.
 */
package mobi.zendanix.integrate.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads a server answer into its bean; the bean's field names are the JSON keys. Text that is not
 * JSON of that shape gives null.
 */
public class JsonParser {
    private static final Gson gson = new Gson();

    public <T> T parse(String json, Class<T> type) {
        try {
            // Keys missing from the text leave the bean's initial values in place (CodeMessage's
            // code stays -1); keys with no matching field are ignored.
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            AppLog.log("not " + type.getSimpleName() + ": " + json);
            return null;
        }
    }
}
