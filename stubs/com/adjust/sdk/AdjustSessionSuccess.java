/* Stand-in for the Adjust SDK's AdjustSessionSuccess. */
package com.adjust.sdk;

public class AdjustSessionSuccess {
}
