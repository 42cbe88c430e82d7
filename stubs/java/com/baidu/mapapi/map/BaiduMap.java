/* Stand-in for the Baidu location/map SDK (not served by any registry): only the members this app calls. */
package com.baidu.mapapi.map;

/** The map a route overlay draws on. */
public class BaiduMap {
}
