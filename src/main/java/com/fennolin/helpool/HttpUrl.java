/*
 * Holds the app's endpoints as constants, each built when the class loads by joining one of three
 * base hosts with a path; genPara turns request maps into string parameters.
 */
package com.fennolin.helpool;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址。
 */
public class HttpUrl {

    /**
     * Base hosts. Each endpoint below joins one of them with its path, so changing a host here
     * moves every endpoint built on it.
     */
    private static final String API = "http://api.example:8888";
    private static final String STATS = "http://stats.example:8888";
    private static final String SERVER = "http://server.example:8888";

    // 领导端首页与统计
    public static final String HOME_PAGE_NEW = STATS + "/leader/homePage";
    public static final String BF_UNIT_COUNT = STATS + "/leader/statistics/unitCount";
    public static final String BF_GANBU_COUNT = STATS + "/leader/statistics/fprCount";
    public static final String BF_PLAYCARDS = STATS + "/leader/statistics/playCards";
    public static final String REPLY_FILL = STATS + "/leader/statistics/logFillRate";
    public static final String NOT_PLAYCARD = STATS + "/leader/statistics/notPlayCard";
    public static final String ZC_REPLY = STATS + "/leader/statistics/consultReplyRate";
    public static final String THREE_YEAR_CHANGE = STATS + "/leader/statistics/threeYearChange";
    public static final String BUMEN_ZHENGCE = STATS + "/leader/statistics/departmentPolicy";

    // 补贴类型与享受政策的贫困户
    public static final String BUTIE_LEIXING = API + "/leader/subsidyTypes";
    public static final String BUTIE_LEIXING_RESULT = API + "/leader/subsidyResult";
    public static final String ZHENGCE_TO_FAMILY = API + "/leader/subsidyPkhList";
    public static final String CITY_TO_VILLAGE_PKH = API + "/leader/villagePkhList";

    // 贫困村、帮扶人、贫困户属性与名单
    public static final String FBLB = API + "/leader/pkcList";
    public static final String BFLB = API + "/leader/fprList";
    public static final String PKHSX = API + "/leader/pkhAttrStat";
    public static final String PKHLIST = API + "/leader/pkhListByReason";
    public static final String PKHATTRLIST = API + "/leader/pkhListByAttr";

    // 领导分析：贫困村分布、致贫原因、帮扶责任人日志达标/未达标
    public static final String PKCFB = API + "/leader/pkcDistribution";
    public static final String ZPYY = API + "/leader/zpReasonStat";
    public static final String UP_STAND = API + "/leader/fprUpStand";
    public static final String DOWN_STAND = API + "/leader/fprDownStand";

    /**
     * Uses its own host rather than one of the three bases, so editing API, STATS or SERVER leaves
     * it unchanged.
     */
    public static final String JUDGE_PAIR = "http://poverty-service.example:8888/pairing/judgePair";
    public static final String JIEDUI_HEAD = API + "/fprUnit/unitHead";

    // 脱贫评估
    public static final String TUOPINGP_SEARCH = API + "/assessment/info";
    public static final String TUOPINGP_TIJIAO = API + "/assessment/add";
    public static final String TUOPINGP_EDIT = API + "/assessment/edit";

    // 社会扶贫网注册
    public static final String SHFPW_REGISTER_LIST = SERVER + "/shfpw/registerList";
    public static final String SHFPW_SAVE_REGISTER = SERVER + "/shfpw/saveRegister";

    public static final String PICK_UPLOAD_URL = SERVER + "/pictureServer/upload";
    public static final String APP_UPDATE_SERVER_URL = API + "/version/check";
    /**
     * Ends with the id query parameter, so callers append the household id straight onto this
     * string.
     */
    public static final String PKH_DETAIL_URL = "http://fp.example:8888/wap/personDetailH5.do?id=";

    /**
     * 把请求内容转成字符串参数（null 记为空串）。
     */
    public static Map<String, String> genPara(Map<String, Object> content) {
        // Returns a fresh map on each call and leaves the input map unchanged. A null content map
        // throws NullPointerException at entrySet.
        Map<String, String> para = new HashMap<>();
        // Keys are kept as given, but the result is a HashMap, so its iteration order need not
        // follow the input.
        for (Map.Entry<String, Object> entry : content.entrySet()) {
            Object value = entry.getValue();
            // Example: {page=2, name=null} gives {page="2", name=""}. Other values go through
            // String.valueOf, so Boolean true becomes "true".
            para.put(entry.getKey(), value == null ? "" : String.valueOf(value));
        }
        return para;
    }
}
