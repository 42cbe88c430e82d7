package com.velralio.taoflight.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velralio.taoflight.entity.SearchedStation;
import com.velralio.taoflight.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The flight form's search history (newest first, at most MAX_HISTORY routes) and the latest
 * station of each slot (0 domestic, 1 international), kept in the flight preferences so they
 * survive restarts.
 */
public class FlightSearchManager {
    static final int MAX_HISTORY = 10;
    private static final String KEY_HISTORY = "flight_search_history";
    private static final String KEY_LATEST = "flight_search_latest_";
    private static FlightSearchManager instance;
    private Context context;

    public static synchronized FlightSearchManager getInstance(Context context) {
        if (instance == null) {
            instance = new FlightSearchManager();
        }
        // the application of the latest caller
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** A new list the caller may change. */
    public ArrayList<SearchedStation> getHistorySearchedStation() {
        String json = PreferencesUtil.getStringByName(context, KEY_HISTORY, null);
        ArrayList<SearchedStation> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list.addAll(JSON.parseArray(json, SearchedStation.class));
        }
        return list;
    }

    /** Puts the route first (dropping an earlier equal route), keeps the newest ones, returns the list. */
    public List<SearchedStation> saveHistorySearchedStation(SearchedStation station) {
        ArrayList<SearchedStation> list = getHistorySearchedStation();
        for (int i = list.size() - 1; i >= 0; i--) {
            SearchedStation s = list.get(i);
            if (s.getSearchType() == station.getSearchType()
                    && TextUtils.equals(s.getStartStationCode(), station.getStartStationCode())
                    && TextUtils.equals(s.getArrivedStationCode(), station.getArrivedStationCode())) {
                list.remove(i);
            }
        }
        list.add(0, station.clone());
        while (list.size() > MAX_HISTORY) {
            list.remove(list.size() - 1);
        }
        PreferencesUtil.setStringByName(context, KEY_HISTORY, JSON.toJSONString(list));
        return list;
    }

    public void clearHistorySearchedStation() {
        PreferencesUtil.setStringByName(context, KEY_HISTORY, null);
    }

    /** The station last saved in the slot, or the slot's default route; never null. */
    public SearchedStation getLatestHistorySearchedStation(int stationType) {
        String json = PreferencesUtil.getStringByName(context, KEY_LATEST + stationType, null);
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseObject(json, SearchedStation.class);
        }
        SearchedStation station = new SearchedStation();
        station.setSearchType(2);
        station.setStationType(stationType);
        station.setStartStation("北京");
        station.setStartStationCode("BJS");
        if (stationType == 1) {
            station.setArrivedStation("香港");
            station.setArrivedStationCode("HKG");
            station.setFlight_Demostic_Global_Type_arr(3);
        } else {
            station.setArrivedStation("上海");
            station.setArrivedStationCode("SHA");
        }
        return station;
    }

    /** Stores the station in the slot of its station type. */
    public void saveLatestHistorySearchedStation(SearchedStation station) {
        PreferencesUtil.setStringByName(context, KEY_LATEST + station.getStationType(), JSON.toJSONString(station));
    }

    /** Swaps departure and arrival in place. */
    public void swapStation(SearchedStation s) {
        String name = s.getStartStation();
        String shortName = s.getStartStationShortName();
        String code = s.getStartStationCode();
        String airport = s.getDepAirportCode();
        int type = s.getFlight_Demostic_Global_Type_dep();
        s.setStartStation(s.getArrivedStation());
        s.setStartStationShortName(s.getArrivedStationShortName());
        s.setStartStationCode(s.getArrivedStationCode());
        s.setDepAirportCode(s.getArrAirportCode());
        s.setFlight_Demostic_Global_Type_dep(s.getFlight_Demostic_Global_Type_arr());
        s.setArrivedStation(name);
        s.setArrivedStationShortName(shortName);
        s.setArrivedStationCode(code);
        s.setArrAirportCode(airport);
        s.setFlight_Demostic_Global_Type_arr(type);
    }
}
