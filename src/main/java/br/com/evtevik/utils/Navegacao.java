/*
 * Swaps the fragment shown in a container through support-library transactions, either keeping the
 * replaced screen for the back button or, for the first screen, not.
 */
package br.com.evtevik.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Puts screens into a container of the activity under the given tag.
 */
public class Navegacao {

	/**
	 * The screen before it stays on the back stack, so back returns to it.
	 */
	public static void showFragment(Fragment fragment, FragmentManager fragmentManager, String tag, int container) {
		fragmentManager.beginTransaction().replace(container, fragment, tag).addToBackStack(tag).commit();
	}

	public static void showFragmentInicial(Fragment fragment, FragmentManager fragmentManager, String tag, int container) {
		// commit is asynchronous, so the new fragment is in place only after the main looper runs;
		// no back stack entry is added here.
		fragmentManager.beginTransaction().replace(container, fragment, tag).commit();
	}
}
