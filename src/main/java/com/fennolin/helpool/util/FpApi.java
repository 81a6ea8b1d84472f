/*
 * Builds the parameter map for each server call the app makes and sends it through the post
 * methods inherited from BaseApi. Most methods fill a HashMap with a namespace and a type that
 * pick the server action, add that action's fields, convert the map with HttpUrl.genPara and pass
 * the result with the caller's Callback to post. login and accessThirdPart instead send to a URL
 * the caller supplies. Several methods read the current user's sysId from MyApplication's shared
 * preferences, so they depend on a value stored earlier and send an empty string if none is there.
 * No method returns anything, so callers get results through the Callback they pass.
 */
package com.fennolin.helpool.util;

import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.MyApplication;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static request builders and no fields, so each call starts from a fresh map and calls
 * share no state.
 */
public class FpApi extends BaseApi {

    /**
     * Sends only username and password, with no namespace or type keys, and uses posts with the
     * caller's URL rather than the URL-less post that the other genPara-based builders use.
     */
    public static void login(String url, String loginname, String password, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("username", loginname);
        content.put("password", password);
        Map<String, String> param = HttpUrl.genPara(content);
        posts(url, param, callback);
    }


    /**
     * The caller's obj_type is passed through unchanged, and the fixed base namespace with type
     * latlngList selects the action.
     */
    public static void latlngList(String obj_type, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "base");
        content.put("type", "latlngList");
        content.put("obj_type", obj_type);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //mian_portral页面消息展示
    public static void news(String news_type, String pageCurrent, Callback callback) {
        // pageCurrent is a string, so the caller formats the page number; the same key name is
        // used by poorFamilyList.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "base");
        content.put("type", "news");
        content.put("news_type", news_type);
        content.put("pageCurrent", pageCurrent);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //帮扶地图页面list数据
    public static void poorFamilyList(String userid, String townid, String villageid, String name, String pageCurrent, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("dutyUserId", userid);
        content.put("namespace", "poorVillage");
        content.put("type", "poorFamilyList");
        content.put("townid", townid);
        // villageid must not be null, because equals is called on it. "-1" is sent as an empty
        // string and any other value as given, so "-1" becomes "" while "12" stays "12".
        content.put("villageid", villageid.equals("-1") ? "" : villageid);
        content.put("name", name);
        content.put("pageCurrent", pageCurrent);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //根据乡镇id查询可用的乡镇列表或村列表
    public static void getCountrylistByPid(String townid, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorVillage");
        content.put("type", "getCountrylistByPid");
        content.put("townid", townid);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //问答页面list数据
    public static void questionlist(String userId, String order_type, String key, String pageIndex, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "base");
        content.put("type", "questionlist");
        content.put("user_id", userId);
        content.put("order_type", order_type);
        content.put("page_current", pageIndex);
        content.put("key", key);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //问答-发布问题
    public static void questionadd(String userId, String contentText, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "base");
        content.put("type", "questionadd");
        content.put("content", contentText);
        content.put("user_id", userId);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //问答条目详情
    public static void replyquestionlist(String questionId, String pageIndex, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "base");
        content.put("type", "replyquestionlist");
        content.put("question_id", questionId);
        content.put("page_current", pageIndex);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //发表回复
    public static void replyquestion(String questionId, String contentstr, String userId, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "base");
        content.put("type", "replyquestion");
        content.put("question_id", questionId);
        content.put("content", contentstr);
        content.put("user_id", userId);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //下达任务
    public static void assignWork(String userId, String lat, String longi, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "base");
        content.put("type", "point_coin");
        content.put("user_id", userId);
        content.put("note", "1");
        content.put("lat", lat);
        content.put("lng", longi);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //查看贫困户
    public static void getFamliylistByDutyId(String sys_id, Callback
            callback) {
        // sys_id is sent as dutyUserId, so the list is scoped to that duty user rather than to the
        // stored sysId.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "getFamliylistByDutyId");
        content.put("dutyUserId", sys_id);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //查看贫困户详情
    public static void poorhouse(String id, Callback
            callback) {
        // The id argument is sent as aac001, the same key the other household calls use for a
        // household.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "poorhouse");
        content.put("aac001", id);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //获取年度列表
    public static void HelpSolutionyear(Callback
                                                callback) {
        // Sends only namespace and type, with no user or year field, so the request is the same
        // for every caller.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "helpSolutionyear");
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //a.	按月/年查看帮扶方案(类型：月份，年份)
    public static void helpSolutionByyearmonth(String year, String type,
                                               Callback callback) {
        // The caller's type string becomes the action name itself instead of a fixed one, so one
        // method serves both the month view and the year view.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", type);
        // aak010 is not passed in; whatever login stored under sysId at call time
        // is sent.
        content.put("aak010", MyApplication.i().getSysShare().getString("sysId", ""));
        content.put("year", year);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //获取帮扶日志和方案详情(1是方案详情，2是帮扶日志详情进入)
    public static void getHelpSolution(String aac050, int type,
                                               Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        // type selects both the action and the key the id goes under. 2 sends getHelplogDetail
        // with aac050 as helplogid, and 1 sends getHelpSolution with it as aac050. Any other value
        // adds neither key, so only the namespace is sent.
        if (type == 2) {
            content.put("type", "getHelplogDetail");
            content.put("helplogid", aac050);
        } else if(type == 1) {
            content.put("type", "getHelpSolution");
            content.put("aac050", aac050);
        }
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //添加帮扶方案
    public static void addHelpSolution(String aac001, String aak010, String aac020, String contentTemp, Callback callback) {
        // Unlike addHelplan, this method takes aak010 from the caller instead of reading the
        // stored sysId.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "addHelpSolution");
        content.put("aac001", aac001);
        content.put("aak010", aak010);
        content.put("aac020", aac020);
        content.put("content", contentTemp);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //添加帮扶日志
    public static void addHelpLog(String aak010, String aac001, String contentTemp, String lng, String lat, String img_url, Callback callback) {
        // Location and img_url are strings passed exactly as given; nothing here checks their
        // format or builds them.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "addHelpLog");
        content.put("aak010", aak010);
        content.put("aac001", aac001);
        content.put("content", contentTemp);
        content.put("lng", lng);
        content.put("lat", lat);
        content.put("img_url", img_url);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //校验是否贫困村或贫困村的乡镇
    public static void poorVillage(Callback callback, String userId) {
        // The Callback comes first here, while every other method takes it last. The type sent is
        // town.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorVillage");
        content.put("type", "town");
        content.put("user_id", userId);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //修改帮扶方案
    public static void modifyHelpSolution(String aac050, int type, String contentTemp, Callback callback) {
        // Identifies the plan by aac050, the same key getHelpSolution uses when type is 1, and
        // replaces its content.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "modifyHelpSolution");
        content.put("aac050", aac050);
        content.put("content", contentTemp);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //轮询之前有多少个未处理的问题
    public static void getcounthelp(String aak010, String userId, Callback callback) {
        // Sends both aak010 and user_id, and the header comment says callers poll it. Each call is
        // a separate one-off request, and nothing here repeats it.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "getcounthelp");
        content.put("aak010", aak010);
        content.put("user_id", userId);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    //上传头像
    public static void setheadimgurl(String base64data, String ext, String userId, Callback callback) {
        // The image goes inside the request as the base64data string plus its ext, rather than as
        // a URL like the img_url fields elsewhere.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "base");
        content.put("type", "setheadimgurl");
        content.put("base64data", base64data);
        content.put("user_id", userId);
        content.put("ext", ext);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 设置贫困户地址
     *
     * @param aac001
     * @param lat
     * @param lng
     * @param callback
     */
    public static void setpoorgrid(String aac001, String lat, String lng, Callback callback) {
        // Uses the base namespace rather than poorhouseholds, even though it is keyed by a
        // household's aac001.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "base");
        content.put("type", "setpoorgrid");
        content.put("aac001", aac001);
        content.put("lat", lat);
        content.put("lng", lng);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }


    /**
     * 修改帮扶日志dtl
     *
     * @param helplogid
     * @param contents
     * @param callback
     */
    public static void modifyHelpLog(String helplogid, String contents, String imgUrl, Callback callback) {
        // helplogid is the same key getHelpSolution uses when type is 2. Content and img_url are
        // both replaced by what is passed.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "modifyHelpLog");
        content.put("helplogid", helplogid);
        content.put("content", contents);
        content.put("img_url", imgUrl);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 官方网站token认证
     *
     * @param user_id
     * @param user_name
     * @param url
     * @param access_token
     * @param callback
     */
    public static void accessThirdPart(String user_id, String user_name, String url, String access_token, Callback callback) {
        // The raw map is passed as-is to the post overload that takes a URL. It skips
        // HttpUrl.genPara and has no namespace or type.
        Map content = new HashMap();
        content.put("user_id", user_id);
        content.put("user_name", user_name);
        content.put("access_token", access_token);
        post(url, content, callback);
    }

    /**
     * a.帮扶进展按月/年查看
     *
     * @param year
     * @param type：月份，年份
     * @param callback
     */
    public static void helplanByyearmonth(String year, String type, Callback
            callback) {
        // Like helpSolutionByyearmonth, but in the help namespace; the caller's type is used as
        // the action name.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "help");
        content.put("type", type);
        // The current user's stored sysId is sent as aak010.
        content.put("aak010", MyApplication.i().getSysShare().getString("sysId", ""));
        content.put("year", year);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * b. 添加帮扶进展
     *
     * @param aac001
     * @param policy_type
     * @param contentTemp
     * @param callback
     */
    public static void addHelplan(String aac001, String policy_type, String
            contentTemp, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "help");
        content.put("type", "addHelplan");
        // aak010 comes from the stored sysId, so the progress entry belongs to the current user.
        content.put("aak010", MyApplication.i().getSysShare().getString("sysId", ""));
        content.put("aac001", aac001);
        content.put("policy_type", policy_type);
        content.put("content", contentTemp);
        // The five image and location keys are always sent as empty strings, so this call never
        // attaches a picture or position. modifyHelpPlan, addHelpeffect and modifyHelpEffect send
        // the same five blank keys.
        content.put("base64data", "");
        content.put("ext", "");
        content.put("lng", "");
        content.put("lat", "");
        content.put("img_url", "");
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * c. 修改帮扶进展
     *
     * @param help_plan_id
     * @param policy_type
     * @param contentTemp
     * @param callback
     */
    public static void modifyHelpPlan(String help_plan_id, String
            policy_type, String contentTemp, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "help");
        content.put("type", "modifyHelpPlan");
        // The entry is identified by help_plan_id alone, and no aak010 is sent, unlike addHelplan.
        content.put("help_plan_id", help_plan_id);
        content.put("policy_type", policy_type);
        content.put("content", contentTemp);
        content.put("base64data", "");
        content.put("ext", "");
        content.put("lng", "");
        content.put("lat", "");
        content.put("img_url", "");
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 根据字典目录查方案类型
     *
     * @param dict_code
     * @param callback
     */
    public static void getDictByType(String dict_code, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "base");
        content.put("type", "dict");
        // The action type is dict, and dict_code picks which dictionary the server returns entries
        // from.
        content.put("dict_code", dict_code);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * d. 查看帮扶进展详情(进展id)
     *
     * @param help_plan_id
     * @param callback
     */
    public static void getHelplanDetail(String help_plan_id, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "help");
        content.put("type", "getHelplanDetail");
        content.put("help_plan_id", help_plan_id);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * a.按年查看帮扶成效
     *
     * @param year
     * @param callback
     */
    public static void helpeffectByyearmonth(String year, Callback callback) {
        // Unlike helplanByyearmonth, the type here is fixed and only year varies.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "help");
        content.put("type", "helpeffectByyearmonth");
        // The year's results are looked up for the stored sysId, not a passed-in user.
        content.put("aak010", MyApplication.i().getSysShare().getString("sysId", ""));
        content.put("year", year);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 添加帮扶成效
     *
     * @param aac001
     * @param contentTemp
     * @param callback
     */
    public static void addHelpeffect(String aac001, String
            contentTemp, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "help");
        content.put("type", "addHelpeffect");
        // aak010 comes from the stored sysId, as in addHelplan.
        content.put("aak010", MyApplication.i().getSysShare().getString("sysId", ""));
        content.put("aac001", aac001);
        content.put("content", contentTemp);
        content.put("base64data", "");
        content.put("ext", "");
        content.put("lng", "");
        content.put("lat", "");
        content.put("img_url", "");
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 修改帮扶成效
     *
     * @param help_effect_id
     * @param contentTemp
     * @param callback
     */
    public static void modifyHelpEffect(String help_effect_id, String
            contentTemp, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "help");
        content.put("type", "modifyHelpEffect");
        // Like modifyHelpPlan: it is keyed only by its own id, and it sends the same blank image
        // and location fields.
        content.put("help_effect_id", help_effect_id);
        content.put("content", contentTemp);
        content.put("base64data", "");
        content.put("ext", "");
        content.put("lng", "");
        content.put("lat", "");
        content.put("img_url", "");
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 查看帮扶成效详情(成效id)
     *
     * @param help_effect_id
     * @param callback
     */
    public static void getHelpeffectDetail(String help_effect_id, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "help");
        content.put("type", "getHelpeffectDetail");
        content.put("help_effect_id", help_effect_id);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 设置贫困户新旧房屋图片
     *
     * @param aac001
     * @param old_house_url
     * @param new_house_url
     * @param callback
     */
    public static void houseimg(String aac001, String old_house_url, String new_house_url, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "houseimg");
        content.put("aac310", aac001);
        content.put("old_house_url", old_house_url);
        content.put("new_house_url", new_house_url);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 查看享受政策
     *
     * @param aac001
     * @param callback
     */
    public static void Enjoy_Policy(String aac001, Callback callback) {
        // Lists the policy types for one household by aac001, while Enjoy_Policy_Details takes a
        // policy_type and policy_type_id pair instead of a household id.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "policy");
        content.put("type", "getPolicyType");
        content.put("aac001", aac001);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 查看享受政策明细
     *
     * @param policy_type
     * @param policy_type_id
     * @param callback
     */
    public static void Enjoy_Policy_Details(String policy_type, String policy_type_id, Callback callback) {
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "policy");
        content.put("type", "getPolicyDetail");
        content.put("policy_type", policy_type);
        content.put("policy_type_id", policy_type_id);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 查看贫困户
     *
     * @param name
     * @param card
     * @param callback
     */
    public static void Search_Poor(String name, String card, Callback callback) {
        // name is sent under user_name and card under card; either can be passed as given,
        // including empty.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "getFamliylistByNameCard");
        content.put("user_name", name);
        content.put("card", card);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 删除结对贫困户
     *
     * @param aac020
     * @param callback
     */
    public static void Delete_Poor(String aac020, Callback callback) {
        // The pairing is identified by aac020, the key addHelpSolution also sends.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "delTwin");
        content.put("aac020", aac020);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }

    /**
     * 结好贫困户
     *
     * @param aak010
     * @param aac001
     * @param start_date
     * @param end_date
     * @param callback
     */
    public static void To_The_Poor(String aak010, String aac001, String start_date, String end_date, Callback callback) {
        // start_date and end_date are passed unchanged as strings, and aak010 comes from the
        // caller rather than from the stored sysId.
        Map<String, Object> content = new HashMap<>();
        content.put("namespace", "poorhouseholds");
        content.put("type", "addTwin");
        content.put("aak010", aak010);
        content.put("aac001", aac001);
        content.put("start_date", start_date);
        content.put("end_date", end_date);
        Map<String, String> param = HttpUrl.genPara(content);
        post(param, callback);
    }
}
