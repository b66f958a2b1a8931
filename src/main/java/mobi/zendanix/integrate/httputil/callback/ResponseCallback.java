/*
 * It runs off the main thread, so any UI work inside it must be posted back to the main thread.
 */
package mobi.zendanix.integrate.httputil.callback;

/**
 * The answer to one HttpClient request, given on the request's own thread: the body of a 200
 * answer, or what went wrong.
 */
public interface ResponseCallback {
    void onFinish(String result);

    void onError(String errorMsg);
}
