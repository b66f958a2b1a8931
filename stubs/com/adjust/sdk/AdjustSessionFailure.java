/* Stand-in for the Adjust SDK's AdjustSessionFailure. */
package com.adjust.sdk;

public class AdjustSessionFailure {
}
