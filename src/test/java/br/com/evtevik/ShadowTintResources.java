/*
 * A Robolectric shadow that takes over the TintResources constructor: it runs the real
 * constructor, then overwrites the mClassLoader field that TintResources inherits from Resources.
 * It applies only to runs that register it as a shadow.
 */
package br.com.evtevik;

import android.content.Context;
import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host setting, not a test: AppCompat's TintResources takes the system class loader, which under
 * Robolectric holds a second, uninstrumented android-all, so framework drawables such as the
 * ProgressDialog's spinner fail to inflate. It gets the class loader of the resources it wraps.
 */
@Implements(className = "android.support.v7.widget.TintResources", isInAndroidSdk = false)
public class ShadowTintResources extends ShadowResources {

	@RealObject
	private Resources real;

	@Implementation
	protected void __constructor__(Context context, Resources resources) {
		// An @Implementation of __constructor__ replaces the real one, so invokeConstructor is
		// what still runs its body and sets the TintResources fields.
		Shadow.invokeConstructor(real.getClass(), real, ClassParameter.from(Context.class, context), ClassParameter.from(Resources.class, resources));
		// Comes after the constructor so that the loader the constructor set is the one replaced.
		ReflectionHelpers.setField(Resources.class, real, "mClassLoader", resources.getClassLoader());
	}
}
