package com.dp.android.elong;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * Input checks of the forms.
 */
public class ElongValidator {

    /** Characters refused in names and free text; set up when a form page starts. */
    private static Pattern specialCharacters;

    public static void setSpecialCharacters(Context context) {
        if (specialCharacters == null) {
            specialCharacters = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？]");
        }
    }

    public static boolean checkStringWithRegex(String s, String regex) {
        return s != null && Pattern.compile(regex).matcher(s).matches();
    }
}
