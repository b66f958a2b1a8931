/* Stand-in for the AnyThink ad SDK's native ad material: a title and a text. */
package com.anythink.nativead.api;

public class CustomNativeAd {
    private final String title;
    private final String descriptionText;

    public CustomNativeAd(String title, String descriptionText) {
        this.title = title;
        this.descriptionText = descriptionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }
}
