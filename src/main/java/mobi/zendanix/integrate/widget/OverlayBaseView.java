/*
 * A full-screen overlay base for the SDK's views; subclasses build their content in setupView and
 * supply the loading start and stop. The context given to the constructor must be an Activity,
 * because show casts it to add the view over the activity's content. A click listener on the whole
 * view dismisses it while cancelable is true.
 */
package mobi.zendanix.integrate.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A view that lies over the whole activity it was made with. show() puts it on top of the
 * activity's content and starts its loading state; dismiss() ends that state and takes it away.
 * While cancelable, a tap on it dismisses it.
 */
public abstract class OverlayBaseView extends LinearLayout {
    /**
     * Subclasses set this to false to keep the overlay up when the player taps it.
     */
    protected boolean cancelable = true;

    public OverlayBaseView(Context context) {
        super(context);
        init(context);
    }

    public OverlayBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverlayBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The root listener only sees taps that child views do not handle themselves.
        setOnClickListener(v -> {
            if (cancelable) {
                dismiss();
            }
        });
        // Runs inside the superclass constructor, so a subclass's own field initializers have not
        // run yet when setupView is called.
        setupView(context);
    }

    protected abstract void setupView(Context context);

    protected abstract void showLoading();

    protected abstract void hideLoading();

    public void show() {
        // The parent check keeps repeated show calls from adding the view twice, while showLoading
        // still runs on every call.
        if (getParent() == null) {
            ((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showLoading();
    }

    public void dismiss() {
        // hideLoading runs even when the view is not attached, so dismiss is harmless to call
        // twice.
        hideLoading();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
