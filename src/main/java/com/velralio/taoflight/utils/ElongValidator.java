package com.velralio.taoflight.utils;

import android.content.Context;

/**
 * Input checks of the flight pages.
 */
public class ElongValidator {

    /** Characters refused in names and free text. */
    public static String specialCharacters;

    public static void setSpecialCharacters(Context context) {
        if (specialCharacters == null) {
            specialCharacters = "~!@#$%^&*()+=|{}':;,[].<>/?！￥…（）—【】‘；：”“’。，、？\\\"";
        }
    }
}
