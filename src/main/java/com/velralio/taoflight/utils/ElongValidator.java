package com.velralio.taoflight.utils;

import android.content.Context;

/**
 * The flight pages' name for the app's input checks (com.dp.android.elong.ElongValidator).
 */
public class ElongValidator {

    public static void setSpecialCharacters(Context context) {
        com.dp.android.elong.ElongValidator.setSpecialCharacters(context);
    }
}
