/*
 * Keeps the display metrics of the context given at construction and says whether the screen is
 * taller than wide; a square screen counts as not vertical.
 */
package br.com.evtevik.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class CalculoTamanhoTela {

	private DisplayMetrics metricas;

	public CalculoTamanhoTela(Context context) {
		metricas = context.getResources().getDisplayMetrics();
	}

	// Vertical quando a tela e mais alta que larga
	public boolean isVertical() {
		return metricas.heightPixels > metricas.widthPixels;
	}
}
