/*
 * Names the settings file and the theme-color key, with a default hex color.
 */
package com.gp.themer;

public interface Theme_Constants {
    public static final String COLOR_THEME = "Color_Theme";
    public static final String DEFAULT_COLOR_THEME = "#0887f7";
    public static final String PREFS_NAME = "App_Settings";
}
