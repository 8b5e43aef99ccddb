// Stand-in for Google Mobile Ads' InterstitialAd (not served; an ad service is not rebuilt): it is loaded once
// loadAd is called, and show() shows nothing and uses the ad up. Nothing goes to a network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private boolean carregado;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
		// Loaded at once, unlike the library, which sets it only when an ad arrives.
		carregado = true;
	}

	public boolean isLoaded() {
		return carregado;
	}

	public void show() {
		carregado = false;
	}
}
