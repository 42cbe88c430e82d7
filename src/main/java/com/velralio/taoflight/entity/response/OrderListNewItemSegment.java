/*
 * One route segment of an order: its flights, start and arrival dates, airport names, terminals
 * and flight duration.
 */
package com.velralio.taoflight.entity.response;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListNewItemSegment implements Serializable {

    /**
     * 航段航班集合
     */
    public ArrayList<OrderListNewItemFlight> flights;

    /**
     * 出发日期
     */
    public String startDate;

    /**
     * 抵达日期
     */
    public String arriveDate;

    /**
     * 出发机场名称
     */
    public String departAirportName;

    /**
     * 出发航站楼
     */
    public String departTerminal;

    /**
     * 抵达机场名称
     */
    public String arriveAirportName;

    /**
     * 抵达航站楼
     */
    public String arriveTerminal;

    /**
     * 飞行时长
     */
    public int duration;

    /**
     * Non-static inner class, so a flight can only be created through an enclosing segment
     * instance, and serializing a flight also writes that segment.
     */
    public class OrderListNewItemFlight implements Serializable {
        /**
         * 航班名称
         */
        public String flightName;

        /**
         * 航班号
         */
        public String flightNumber;
    }
}
