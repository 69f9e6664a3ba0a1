/*
 * Static wrappers around window-insets platform calls added in Android R: reading the R SDK
 * extension version, building insets animations and insets, and turning light status bar or
 * navigation bar appearance on or off. Each method forwards straight to the platform, so it only
 * runs where those classes exist.
 */
package compat.windowinsets;

import android.graphics.Insets;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
	public static int getSdkExtensionVersion() {
		return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
	}

	public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
		return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
	}

	public static void setBuilderInsetsForAnimation(WindowInsets.Builder builder, int typeMask, Insets insets) {
		builder.setInsets(typeMask, insets);
	}

	/**
	 * Calls setSystemBarsAppearance with an empty mask, so no appearance flag is changed.
	 */
	public static void resetSystemBarsAppearance(final WindowInsetsController controller) {
		controller.setSystemBarsAppearance(0, 0);
	}

	/**
	 * Casts the given object to {@link WindowInsetsAnimation}; the result is not used.
	 *
	 * @param animation an object expected to be a {@link WindowInsetsAnimation}
	 */
	public static void castToWindowInsetsAnimation(final Object animation) {
		// A null argument passes the cast; any other object that is not a WindowInsetsAnimation
		// throws ClassCastException.
		final WindowInsetsAnimation nativeObj = (android.view.WindowInsetsAnimation) animation;
	}

	/**
	 * @see WindowInsetsController#setSystemBarsAppearance
	 */
	public static void setLightStatusBars(final WindowInsetsController controller) {
		// setSystemBarsAppearance changes only the bits named in the mask, setting them to their
		// values in the first argument. Here both arguments are the light-status flag, so that
		// flag turns on and navigation bar appearance is left alone.
		controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
				WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
	}

	/**
	 * @see WindowInsetsController#setSystemBarsAppearance
	 */
	public static void clearLightStatusBars(final WindowInsetsController controller) {
		// Appearance 0 under the light-status mask clears only that flag, so a light navigation
		// bar setting survives.
		controller.setSystemBarsAppearance(0,
				WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
	}

	/**
	 * @see WindowInsetsController#setSystemBarsAppearance
	 */
	public static void setLightNavigationBars(final WindowInsetsController controller) {
		controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
				WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
	}

	/**
	 * @see WindowInsetsController#setSystemBarsAppearance
	 */
	public static void clearLightNavigationBars(final WindowInsetsController controller) {
		// Mirror of clearLightStatusBars for the navigation bar flag.
		controller.setSystemBarsAppearance(0,
				WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
	}
}
