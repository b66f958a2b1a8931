/* Stand-in for the Facebook SDK's app event logger: the SDK only declares a field of this type. */
package com.facebook.appevents;

/**
 * No methods here; the SDK's logger records and sends app events.
 */
public class AppEventsLogger {
}
