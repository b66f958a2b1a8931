/*
 * Three empty hooks that a subclass overrides as needed; any hook left alone silently drops its
 * event.
 */
package mobi.zendanix.integrate.callback;

import java.util.List;

/**
 * The announcements fetched from the server (page URLs) or why they could not be, and the
 * customer-service dialogs' Facebook button. A caller overrides the parts it uses.
 */
public abstract class AnnouncementCallback {
    public void success(List<String> imageUrls) {
    }

    public void fail(String errorMsg) {
    }

    public void goToFaceBookService() {
    }
}
