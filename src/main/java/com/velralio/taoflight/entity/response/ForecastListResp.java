/*
 * Forecast reply: for each city, its Chinese name and its day forecasts, each a description and an
 * icon code.
 */
package com.velralio.taoflight.entity.response;

import java.util.List;

/**
 * Weather forecasts per city.
 */
public class ForecastListResp {
    public boolean IsError;
    public List<CityAndDayRespListBean> cityAndDayRespList;

    public static class CityAndDayRespListBean {
        public String cityNameZH;
        public List<ForecastListBean> forecastList;

        public static class ForecastListBean {
            public String conditionDesc;
            /**
             * ForecastManager.getForecastResId turns this code into a drawable.
             */
            public int iconNum;
        }
    }
}
