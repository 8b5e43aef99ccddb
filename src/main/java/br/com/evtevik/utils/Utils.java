/*
 * Two static helpers: the device's API level, and a view intent that opens this app's store
 * listing by package name.
 */
package br.com.evtevik.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class Utils {

	public static int getVersionSDK() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Opens this app's page in the store.
	 */
	public static void rate(Activity activity) {
		// With no app to handle market: links, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
