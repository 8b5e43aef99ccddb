// Stand-in for Google Mobile Ads' AdSize (not served; an ad service is not rebuilt): the two sizes the app asks for.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Sizes carry no dimensions here, unlike the library's 320 by 50 BANNER.
	 */
	public static final AdSize BANNER = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
