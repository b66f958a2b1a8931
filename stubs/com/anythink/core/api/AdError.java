/* Stand-in for the AnyThink ad SDK's AdError: an error code. */
package com.anythink.core.api;

public class AdError {
    private final String code;

    public AdError(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String printStackTrace() {
        return "code[" + code + "]";
    }
}
