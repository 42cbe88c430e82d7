package com.velralio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Cache of the hotel city list and the railway station list (preferences "city_data").
 * Replies: hotel cities {"HotelCityList":[{"CityId","CityName"}...]}, railway stations
 * {"StationList":[...]}; the version reply carries "HotelCityVersion" and "RailwayCityVersion".
 */
public class CityDataUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("city_data", Context.MODE_PRIVATE);
    }

    public static void saveHotelCities(Object json, Context context) {
        prefs(context).edit().putString("hotel_cities", JSON.toJSONString(json)).apply();
    }

    public static void saveRailWayCity(Object json, Context context) {
        prefs(context).edit().putString("railway_cities", JSON.toJSONString(json)).apply();
    }

    public static void saveHotelCityListNetVersion(Context context, JSONObject obj) {
        saveVersion(context, "HotelCityVersion", obj);
    }

    public static void saveRailWayCityNetVersion(Context context, JSONObject obj) {
        saveVersion(context, "RailwayCityVersion", obj);
    }

    private static void saveVersion(Context context, String key, JSONObject obj) {
        if (obj.containsKey(key)) {
            prefs(context).edit().putString(key, obj.getString(key)).apply();
        }
    }

    /** The id of a city of the stored hotel city list, or null. */
    public static String retriveCityIdByCityName(Context context, String cityName) {
        String stored = prefs(context).getString("hotel_cities", null);
        if (stored == null || cityName == null) {
            return null;
        }
        JSONArray cities = JSON.parseObject(stored).getJSONArray("HotelCityList");
        for (int i = 0; cities != null && i < cities.size(); i++) {
            JSONObject city = cities.getJSONObject(i);
            if (cityName.equals(city.getString("CityName"))) {
                return city.getString("CityId");
            }
        }
        return null;
    }
}
