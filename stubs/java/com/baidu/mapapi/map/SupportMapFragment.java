// Stand-in for the Baidu map SDK's SupportMapFragment (com.baidu.mapapi.map): the code only declares one.
package com.baidu.mapapi.map;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
