/*
 * Lets a fragment report its own tag string.
 */
package br.com.evtevik.interfaces;

public interface IFragment {
	// COMUM A TODOS
	public String getTagFragment();
}
