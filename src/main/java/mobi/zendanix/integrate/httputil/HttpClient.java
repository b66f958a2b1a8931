/*
 * Sends each POST on a new thread, after routing its URL through target. Each call then reports
 * exactly one of onFinish or onError, from that same thread.
 */
package mobi.zendanix.integrate.httputil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import mobi.zendanix.integrate.helper.AppLog;
import mobi.zendanix.integrate.httputil.callback.ResponseCallback;
import mobi.zendanix.integrate.util2.AssetReader;

import org.json.JSONObject;

/**
 * Posts a JSON body on a thread of its own and hands the answer to the callback on that thread.
 * With the system property sdk.host set (for example http://127.0.0.1:8089), every request goes
 * to that address with the URL's own path.
 */
public class HttpClient {
    /**
     * Lazily created shared instance; it holds no state, so every instance behaves the same.
     */
    private static HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void post(final String url, final JSONObject body, final ResponseCallback callback) {
        // A new thread per request, with no pool or queue, so parallel calls run at the same time
        // and finish in any order.
        new Thread() {
            @Override
            public void run() {
                String answer;
                int code;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(target(url)).openConnection();
                    // Connecting and reading each time out after 10 s; a timeout lands in the
                    // catch and reaches onError as the exception's text.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    code = connection.getResponseCode();
                    // For codes of 400 and above, the body comes from the error stream, which can
                    // be null; read turns a null stream into no text.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    answer = read(in);
                } catch (Exception e) {
                    AppLog.log("post " + url + " failed: " + e);
                    callback.onError(e.toString());
                    return;
                }
                // Only exactly 200 counts as success; a 201 or a 204 reaches onError as "HTTP 201
                // " plus the body.
                if (code == HttpURLConnection.HTTP_OK) {
                    callback.onFinish(answer);
                } else {
                    callback.onError("HTTP " + code + " " + answer);
                }
            }
        }.start();
    }

    public void request(String url, JSONObject body, ResponseCallback callback) {
        post(url, body, callback);
    }

    static String target(String url) {
        String host = System.getProperty("sdk.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        // Keeps only the raw path: a URL with path /sdk/init and a query becomes the host plus
        // /sdk/init, and the query is lost.
        return host + URI.create(url).getRawPath();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            return AssetReader.read(stream);
        }
    }
}
