/*
 * Base callback for string responses. It logs every response and error, shows a toast before a
 * request when no network is found, and shows the server's msg when the response code equals
 * NO_MORE_DATA. Subclasses extend onResponse. The static helpers turn a JSON array stored under a
 * map key into a list of maps.
 */
package com.fennolin.helpool.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fennolin.helpool.MyApplication;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public abstract class BaseStringCallback extends StringCallback {
    @Override
    public void onError(Call call, Exception e, int id) {

        Log.w("服务返回异常：", e);
        

    }

    @Override
    public void onResponse(String response, int id) {

        Log.e("服务返回数据：", response);

        Map map = (Map) JSON.parse(response);
        String code = StringUtil.getMapKeyVal(map, "code");
        //没有更多数据时提示服务返回的信息
        if(code.equals(Const.NO_MORE_DATA)){
            String msg = StringUtil.getMapKeyVal(map, "msg");
            MyApplication.i().showShot(msg);
            return;
        }
    }

    //调用接口之前判断网络是否连接
    @Override
    public void onBefore(Request request, int id) {

        // A state of -1 only triggers the toast; the request still goes ahead through
        // super.onBefore.
        if (NetUtil.getNetWorkState(MyApplication.i()) == -1) {
            MyApplication.i().showShot("网络不通，请检查!");
        }
        super.onBefore(request, id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    //从map中取出type对应的列表
    public static List<Map> getAdapterList(Map map, String type){
        List<Map> resultListMap = new ArrayList<Map>()
        {
        };
        List<Map> themeListMap = handleJsonString( StringUtil.getMapKeyVal(map, type));
        resultListMap.addAll(themeListMap);
        return resultListMap;
    }

    public static List<Map> handleJsonString(String json){
        List<Map> resultListMap = new ArrayList<>();
        // An empty object string stands for no data and yields an empty list. Any other text must
        // parse to a JSON array, or the cast fails.
        if(json.equals("{}")){
            return resultListMap;
        };
        resultListMap = (List)JSON.parse(json);
        return resultListMap;
    }

}
