package mobi.zendanix.integrate.c.loading;

/**
 * Marks the SDK's loading overlays; their show and dismiss come from OverlayBaseView.
 */
public interface LoadingControl {
}
