// Stand-in for the Baidu map SDK's InfoWindow (com.baidu.mapapi.map): the code only declares one.
package com.baidu.mapapi.map;

public class InfoWindow {
}
