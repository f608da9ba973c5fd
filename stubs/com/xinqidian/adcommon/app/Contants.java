// Stand-in for the unavailable com.xinqidian.adcommon library: the shared constants class
// (only the keys and defaults the app reads).
package com.xinqidian.adcommon.app;

public class Contants {
    /** Preferences key of the remaining use count. */
    public static final String SHOW_STIMULATE_NUMBER_STRING = "show_stimulate_number";
    /** Use count a new install starts with. */
    public static final int SHOW_STIMULATE_NUMBER = 3;
}
