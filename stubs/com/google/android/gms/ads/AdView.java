// Stand-in for Google Mobile Ads' AdView (not served; an ad service is not rebuilt): an empty view that
// holds the ad's place, keeps the size it is given and fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdSize tamanho;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * The id is dropped here; the library's AdView keeps it.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
		tamanho = adSize;
	}

	public void loadAd(AdRequest adRequest) {
	}
}
