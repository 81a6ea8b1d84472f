// Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map): a point of interest tapped on the map (the plain
// map has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
