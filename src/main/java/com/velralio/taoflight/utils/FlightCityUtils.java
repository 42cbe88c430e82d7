package com.velralio.taoflight.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velralio.android.taoflight.R;
import com.velralio.taoflight.entity.CityInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The domestic city table, grouped by the initial ("a" to "z") of each city's pinyin, read once
 * from the raw resource domestic_cities and kept until clearCityMap.
 */
public class FlightCityUtils {
    private static Map<String, List<CityInfo>> cityMap;

    public static synchronized Object readDemosticObject(Context context) {
        if (cityMap == null) {
            try {
                cityMap = JSON.parseObject(context.getResources().openRawResource(R.raw.domestic_cities),
                        new TypeReference<Map<String, List<CityInfo>>>() {
                        }.getType());
            } catch (IOException e) {
                cityMap = new HashMap<>();
            }
        }
        return cityMap;
    }

    public static synchronized void clearCityMap() {
        cityMap = null;
    }
}
