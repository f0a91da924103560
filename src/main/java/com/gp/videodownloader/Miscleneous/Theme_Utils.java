/*
 * Stores and reads the app's theme settings through Preference_Manager: a color int under the
 * COLOR_THEME key and a flag for automatic theming.
 */
package com.gp.videodownloader.Miscleneous;

import android.content.Context;
import android.graphics.Color;

public class Theme_Utils {

	public static final String COLOR_THEME = "COLOR_THEME";

	public static int get_Default_Color_Theme(Context context) {
		// The fixed hex color is the fallback whenever no color has been saved; the context
		// argument is not read.
		return Color.parseColor("#03904c");
	}

	public static int get_Color_Theme(Context context) {
		return Preference_Manager.get_Settings_Int(context, COLOR_THEME,
				get_Default_Color_Theme(context));
	}

	public static boolean set_Color_Theme(Context context, int Color) {
		return Preference_Manager.set_Settings_Int(context, COLOR_THEME, Color);
	}

	/* Set Whether the Theme Should Be Generated Automatically or Not */
	public static boolean set_Automatic_Theming(Context context, boolean value) {
		return Preference_Manager.set_Settings_Boolean(context,
				Preference_Manager.AUTOMATIC_THEMING, value);
	}

	/* Check Whether the Theme Should Be Generated Automatically or Not */
	public static boolean is_Automatic_Theming(Context context) {
		// Automatic theming counts as on until a false value has been stored.
		return Preference_Manager.get_Settings_Boolean(context,
				Preference_Manager.AUTOMATIC_THEMING, true);
	}
}
