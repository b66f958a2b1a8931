/* Stand-in for the Adjust SDK's AdjustEventSuccess. */
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String eventToken;
}
