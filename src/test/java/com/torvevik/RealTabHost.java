package com.torvevik;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run the framework's own code under Robolectric (the default ShadowTabHost puts the
 * tab indicators in the TabHost instead of its TabWidget, where they pile up and can't be clicked).
 * Use with @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class}).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	/**
	 * With no methods, this shadow leaves TabSpec's own framework code to run unchanged.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
