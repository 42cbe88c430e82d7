package com.velralio.taoflight.manager;

import android.content.Context;

import com.velralio.android.taoflight.R;

/**
 * Weather icons of the forecast row: drawable flight_forecastN for icon code N.
 */
public class ForecastManager {
    private static ForecastManager instance;
    private Context context;

    public static synchronized ForecastManager getInstance(Context context) {
        if (instance == null) {
            instance = new ForecastManager();
        }
        // the application of the latest caller
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The icon for the code, or that of code 0 for a code without one. */
    public int getForecastResId(int iconNum) {
        int id = context.getResources().getIdentifier("flight_forecast" + iconNum, "drawable", context.getPackageName());
        return id != 0 ? id : R.drawable.flight_forecast0;
    }
}
