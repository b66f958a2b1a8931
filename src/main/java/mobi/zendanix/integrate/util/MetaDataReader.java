/*
 * Reads values from the app's manifest meta-data. getMetaDataString returns any stored value as
 * text, or the given default, and getMetaDataInt parses that text and falls back to its own
 * default.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataReader {
	public static String getMetaDataString(Context context, String key,
			String defaultValue) {

		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					Bundle metaData = applicationInfo.metaData;
					if (metaData != null) {
						Object value = metaData.get(key);
						if (value != null) {
							// String.valueOf turns any stored type into text, so an integer 100
							// becomes "100".
							defaultValue = String.valueOf(value);
						}
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return defaultValue;
	}

	public static int getMetaDataInt(Context context, String key,
			int defaultValue) {
		int value = 0;
		try {
			// The default goes in as text, so a missing key parses back to it. Text such as "abc"
			// or "1.5" fails to parse and also yields the default.
			value = Integer.parseInt(getMetaDataString(context, key,
					String.valueOf(defaultValue)));
		} catch (Exception e) {
			value = defaultValue;
		}
		return value;
	}

}
