// Stand-in for the app's backend: the NoHttp JSON endpoints.
package server;

import java.util.*;
import java.util.stream.Collectors;

import static server.Server.*;

class Api {
    static final String[] LEVEL_TYPE = {"", "", "cityId", "countyId", "townId", "villageId"};
    static final Map<String, String> ROLE = Map.of("52", "帮扶责任人", "49", "市级领导", "55", "县级领导", "56", "乡镇领导", "57", "村级干部");
    /** BUTIE_LEIXING ids: 1 education, 2 water, 3 construction, 4 poverty office. */
    static final String[] SUBSIDY_DEPT = {"", "jyj", "slj", "jsj", "fpb"};

    static void register(Map<String, Handler> r) {
        r.put("/user/login", Api::login);
        r.put("/user/refresh", q -> user(q.p("sysUserId")) == null ? fail("用户不存在") : ok(account(user(q.p("sysUserId")))));
        r.put("/user/uploadImg", Api::uploadHead);
        r.put("/user/resetpwd", Api::resetPwd);
        r.put("/user/getverifycode", Api::verifyCode);
        r.put("/user/forgetpwd", Api::forgetPwd);
        r.put("/user/notice/list", Api::noticeList);
        r.put("/user/notice/detail", Api::noticeDetail);
        r.put("/version/newest", q -> { Row v = t("version").get(0);
            return ok(m("versionCode", v.s("versionCode"), "versionName", v.s("versionName"), "downUrl", v.s("downUrl"))); });
        r.put("/version/check", q -> { Row v = t("version").get(0);
            return ok(null).with("data", m("version_code", v.s("versionCode"), "down_url", v.s("downUrl"), "update_note", v.s("note"))); });
        r.put("/img/list", q -> ok(map(t("banners"), b -> m("img", b.s("img")))));
        // helper households and logs
        r.put("/fpr/list", q -> { List<Row> ps = paired(q.p("sysUserId")); return ok(map(ps, Api::pkhRow), "" + ps.size()); });
        r.put("/pkh/find", Api::findPkh);
        r.put("/pairing/pairing", Api::pair);
        // the household list passes the household's id, the older list (MyHelpPkListAdapterS) the pairing's id
        r.put("/pairing/unpairing", q -> t("pairs").removeIf(x -> x.s("sysUserId").equals(q.p("sysUserId"))
                && (x.s("pkhId").equals(q.p("pkhId")) || x.s("id").equals(q.p("pkhId")))) ? done("解除成功") : fail("解除失败"));
        r.put("/pairing/judgePair", q -> pairOf(q.p("sysUserId"), q.p("pkhId")) != null ? done("已结对") : fail("未结对"));
        r.put("/pkh/pkhDetail", Api::pkhDetail);
        r.put("/pkh/pkrkDatail", Api::pkrkDetail);
        r.put("/fpr/fixPosition", Api::fixPosition);
        r.put("/info/policy", Api::infoPolicy);
        r.put("/info/detail", Api::infoDetail);
        r.put("/info/income", q -> pkh(q.p("pkhId")) == null ? fail("贫困户不存在") : ok(income(pkh(q.p("pkhId")))));
        r.put("/info/live", Api::infoLive);
        r.put("/info/getPkhAttr", q -> ok(map(where("dicts", "code", q.p("type")), d -> m("itemName", d.s("name"), "itemValue", d.s("value")))));
        r.put("/fpr/fprLogInfo", Api::fprLogInfo);
        r.put("/fpr/helpLogListByFpr", q -> page(q, map(newest(where("logs", "sysUserId", q.p("sysUserId"))), l -> logItem(l, false)), 10));
        r.put("/fpr/helpLogListByPkh", q -> page(q, map(newest(where("logs", "pkhId", q.p("pkhId"))), l -> logItem(l, false)), 10));
        r.put("/fpr/helpLogInfo", q -> detailOf(find("logs", "id", q.p("helpLogId")), false));
        r.put("/fpr/helpLogLabelsNew", q -> ok(labelTree("fpr")));
        r.put("/fpr/ak03HelpLogLabelsNew", q -> ok(labelTree("tav")));
        r.put("/fpr/helpLogAddIosNewAgain", q -> addLog(q, false));
        r.put("/pictureServer/uploadPictures", q -> ok(String.join(",", saveAll(q))));
        r.put("/pictureServer/upload", q -> m("flag", q.files.isEmpty() ? "1" : "0", "url", saveAll(q).stream().map(u -> u + ",").collect(Collectors.joining())));
        // village team
        r.put("/tav/logList", Api::tavLogList);
        r.put("/tav/tavHelpLogAddIosNEW", q -> addLog(q, true));
        r.put("/tav/helpLogInfo", q -> detailOf(find("tavlogs", "id", q.p("id")), true));
        r.put("/tav/list", q -> page(q, map(where("tav", "teamId", q.p("teamId")), Api::member), 100));
        r.put("/tav/delete", q -> t("tav").removeIf(x -> x.s("tavId").equals(q.p("tavId"))) ? done("解绑成功") : fail("解绑失败"));
        r.put("/tav/findMember", q -> ok(map(where("users", u -> u.s("roleId").equals("52") && u.s("partnerName").contains(q.p("fprName"))),
                u -> m("fprId", u.s("sysId"), "name", u.s("partnerName"), "headImg", u.s("headImgUrl"), "unit", unitName(u), "tel", u.s("tel")))));
        r.put("/tav/getMemberInfo", Api::memberInfo);
        r.put("/tav/add", Api::tavAdd);
        r.put("/tav/leaveList", q -> { Row tv = teamOf(q); return tv == null ? fail("暂无数据") : ok(map(where("leaves", "teamId", tv.s("teamId")), Api::leave)); });
        r.put("/tav/leaveAudit", q -> {
            Row tv = teamOf(q), l = find("leaves", "leaveId", q.p("leaveId"));
            if (tv == null || l == null || !l.s("teamId").equals(tv.s("teamId")) || !l.s("state").equals("0") || !q.p("state").matches("[12]")) return fail("审核失败");
            l.put("state", q.p("state"));
            return done("审核成功"); });
        // consult
        r.put("/consult/list", Api::consultList);
        r.put("/consult/questionInfo", Api::questionInfo);
        r.put("/consult/answerQuestion", q -> {
            if (find("questions", "id", q.p("qQuestionId")) == null || user(q.p("sysUserId")) == null) return fail("回复失败");
            insert("answers", "id", m("questionId", q.p("qQuestionId"), "sysUserId", q.p("sysUserId"), "content", q.p("content"), "createTime", "" + System.currentTimeMillis()));
            return done("回复成功"); });
        r.put("/consult/askQuestion", q -> {
            if (user(q.p("sysUserId")) == null) return fail("发布失败");
            insert("questions", "id", m("sysUserId", q.p("sysUserId"), "title", q.p("title"), "content", q.p("content"),
                    "type", "1", "createTime", "" + System.currentTimeMillis()));
            return done("发布成功"); });
        // news
        r.put("/news/newsType", q -> ok(map(t("newsTypes"), n -> m("title", n.s("title"), "name", n.s("name")))));
        r.put("/news/list", q -> ok(m("data", slice(q, map(newest(where("news", "type", q.p("type"))),
                n -> m("id", n.s("id"), "title", n.s("title"), "sourceName", n.s("sourceName"), "creatTime", n.s("createTime"),
                        "createTime", n.s("createTime"), "shortImg", n.s("shortImg"))), 10))));
        // areas and map
        for (String h : new String[]{"/area/getTopInfo", "/area/getAreaName", "/area/getAreaListByParentId"}) r.put(h, Api::areaInfo);
        r.put("/area/getCoordinate", Api::coordinates);
        Leader.register(r);
    }

    // ---------------- domain helpers ----------------

    static Row area(String id) { return find("areas", "id", id); }
    static String areaName(String id) { Row a = area(id); return a == null ? "" : a.s("name"); }
    static List<Row> kids(String id) { return where("areas", "parentId", id); }
    static String areaType(Row a) { return a == null ? "" : LEVEL_TYPE[a.i("level")]; }

    static boolean under(String id, String anc) {
        for (Row a = area(id); a != null; a = area(a.s("parentId"))) if (a.s("id").equals(anc)) return true;
        return false;
    }

    /** The areas from the top down to id. */
    static List<Row> chain(String id) {
        LinkedList<Row> c = new LinkedList<>();
        for (Row a = area(id); a != null; a = area(a.s("parentId"))) c.addFirst(a);
        return c;
    }

    static String fullName(String id) { return chain(id).stream().map(a -> a.s("name")).collect(Collectors.joining()); }

    /** The area a leader request names: the most specific of villageId..cityId, else areaId, else the city. */
    static String scope(Req r) {
        for (String k : new String[]{"villageId", "townId", "countyId", "cityId", "areaId"}) if (!r.p(k).isEmpty()) return r.p(k);
        return ROOT_AREA;
    }

    /** Child areas of a scope; a village stands for itself. */
    static List<Row> parts(String scope) { List<Row> k = kids(scope); return k.isEmpty() && area(scope) != null ? List.of(area(scope)) : k; }

    /** The year a request names (yearMonth / years, first four digits), 0 = now. */
    static int year(Req r) {
        String y = r.p("yearMonth").isEmpty() ? r.p("years") : r.p("yearMonth");
        return y.length() >= 4 && y.substring(0, 4).chars().allMatch(Character::isDigit) ? Integer.parseInt(y.substring(0, 4)) : 0;
    }

    static Row user(String id) { return find("users", "sysUserId", id); }
    static Row pkh(String id) { return find("pkh", "pkhId", id); }
    static Row unit(Row u) { return find("units", "unitId", u.s("unitId")); }
    static String unitName(Row u) { Row n = unit(u); return n == null ? "" : n.s("unitName"); }
    static Row tavOf(Row u) { return find("tav", "sysUserId", u.s("sysUserId")); }
    static Row byPhone(String phone) { Row u = find("users", "username", phone); return u != null ? u : find("users", "tel", phone); }
    static String pkhName(Row x) { Row p = pkh(x.s("pkhId")); return p == null ? "" : p.s("name"); }

    static boolean exists(Row p, int y) { return y == 0 || p.i("year") <= y; }
    static boolean poor(Row p, int y) { return p.s("outYear").isEmpty() || y > 0 && p.i("outYear") > y; }
    static List<Row> pkhIn(String scope, int y) { return where("pkh", p -> under(p.s("villageId"), scope) && exists(p, y)); }
    static List<Row> members(Row p) { return where("pkrk", "pkhId", p.s("pkhId")); }
    static int people(List<Row> ps) { return ps.stream().mapToInt(p -> members(p).size()).sum(); }

    /** A poor village (flag "1") is still poor in year y while one of its households is poor. */
    static boolean pkcPoor(Row v, int y) { return v.s("poor").equals("1") && pkhIn(v.s("id"), y).stream().anyMatch(p -> poor(p, y)); }
    static List<Row> villagesIn(String scope) { return where("areas", a -> a.s("level").equals("5") && under(a.s("id"), scope)); }

    static List<Row> paired(String sysUserId) {
        return where("pairs", "sysUserId", sysUserId).stream().map(x -> pkh(x.s("pkhId"))).filter(Objects::nonNull).collect(Collectors.toList());
    }
    static Row pairOf(String sysUserId, String pkhId) {
        for (Row x : where("pairs", "pkhId", pkhId)) if (x.s("sysUserId").equals(sysUserId)) return x;
        return null;
    }
    static List<Row> helpersOf(Row p) { return where("pairs", "pkhId", p.s("pkhId")).stream().map(x -> user(x.s("sysUserId"))).filter(Objects::nonNull).collect(Collectors.toList()); }

    static List<Row> newest(List<Row> rows) { rows.sort(Comparator.comparingLong(Server::ms).reversed()); return rows; }
    static boolean inMonth(Row log, int y, int month) { long t = ms(log); return yearOf(t) == y && (month < 0 || monthOf(t) == month); }

    /** Monthly visit target: every paired household has a help log in that month. */
    static boolean reached(Row u, int y, int month) {
        List<Row> ps = paired(u.s("sysUserId"));
        return !ps.isEmpty() && ps.stream().allMatch(p -> where("logs", l -> l.s("pkhId").equals(p.s("pkhId")) && l.s("sysUserId").equals(u.s("sysUserId")) && inMonth(l, y, month)).size() > 0);
    }

    static String labelNames(String ids) {
        List<String> n = new ArrayList<>();
        for (String id : ids.split(",")) { Row l = find("labels", "id", id.trim()); if (l != null) n.add(l.s("name")); }
        return String.join(",", n);
    }

    /** The login / refresh body. */
    static Row account(Row u) {
        Row a = area(u.s("areaId")), tv = tavOf(u), n = unit(u);
        Row acc = m("sysUserId", u.s("sysUserId"), "sysId", u.s("sysId"), "roleId", u.s("roleId"), "userName", u.s("username"),
                "partnerName", u.s("partnerName"), "headImgUrl", u.s("headImgUrl"), "areaId", u.s("areaId"));
        return acc.copy().with("areaType", areaType(a), "areaName", a == null ? "" : a.s("name"), "roleName", ROLE.getOrDefault(u.s("roleId"), ""),
                        "teamId", tv == null ? "0" : tv.s("teamId"), "isTeamLeader", tv == null ? "0" : tv.s("isLeader"),
                        "departmentId", u.s("departmentId"), "unitName", n == null ? "" : n.s("unitName"),
                        "subjectionLocation", fullName(u.s("areaId")), "accountVO", acc);
    }

    /** A household row as the lists show it (and as fpr/list shows it). */
    static Row pkhRow(Row p) {
        List<Row> c = chain(p.s("villageId"));
        String attr = dict("aac006", p.s("pkAttr")), reason = dict("aac007", p.s("zpReason"));
        return m("pkhId", p.s("pkhId"), "poorId", p.s("pkhId"), "name", p.s("name"), "headImg", p.s("headImg"), "img", p.s("headImg"),
                "pkAttr", attr, "type", attr, "zpReason", reason, "reason", reason, "city", c.get(0).s("name"),
                "county", c.size() > 1 ? c.get(1).s("name") : "", "town", c.size() > 2 ? c.get(2).s("name") : "",
                "village", c.size() > 3 ? c.get(3).s("name") : "", "areaName", fullName(p.s("villageId")),
                "address", fullName(p.s("villageId")), "tel", p.s("tel"), "num", "" + members(p).size(), "lat", p.s("lat"), "lng", p.s("lng"));
    }

    /** A log list item; tav logs carry the team's village as tavArea. */
    static Row logItem(Row l, boolean tav) {
        Row u = user(l.s("sysUserId")), p = tav ? null : pkh(l.s("pkhId"));
        String[] img = l.s("img").split(",");
        return m("createTime", l.s("createTime"), "fprName", u == null ? "" : u.s("partnerName"), "fprArea", u == null ? "" : unitName(u),
                "fprImg", u == null ? "" : u.s("headImgUrl"), "location", l.s("location"), "pkhName", p == null ? "" : p.s("name"),
                "pkhArea", p == null ? tav ? tavArea(l) : "" : fullName(p.s("villageId")), "tavArea", tav ? tavArea(l) : "", "labelName", labelNames(l.s("labels")),
                "helpLogId", l.s("id"), "helpLog", m("helplogid", l.s("id"), "id", l.s("id"), "imgUrl", img[0]));
    }

    /** The full name of the village of the team a row (log, member, leave) names by teamId. */
    static String tavArea(Row l) { Row t = find("teams", "teamId", l.s("teamId")); return t == null ? "" : fullName(t.s("villageId")); }

    static Row detailOf(Row l, boolean tav) {
        if (l == null) return fail("日志不存在");
        Row u = user(l.s("sysUserId")), p = tav ? null : pkh(l.s("pkhId"));
        return ok(m("fprName", u == null ? "" : u.s("partnerName"), "workPlace", u == null ? "" : unitName(u), "headPhoto", u == null ? "" : u.s("headImgUrl"),
                "pkhName", p == null ? "" : p.s("name"), "pkhReason", p == null ? "" : dict("aac007", p.s("zpReason")),
                "pkhGrade", p == null ? "" : dict("aac006", p.s("pkAttr")), "num", p == null ? "" : "" + members(p).size(),
                "countryName", p == null ? "" : areaName(p.s("villageId")), "tavArea", tav ? tavArea(l) : "", "sign", l.s("location"),
                "location", l.s("location"), "content", l.s("content"), "label", labelNames(l.s("labels")), "img", l.s("img"),
                "lat", l.s("lat"), "lng", l.s("lng"), "createTime", l.s("createTime")));
    }

    static List<Object> labelTree(String tree) {
        Map<String, List<Object>> g = new LinkedHashMap<>();
        for (Row l : where("labels", "tree", tree))
            g.computeIfAbsent(l.s("parentName"), k -> new ArrayList<>()).add(m("helpLogLabelId", l.s("id"), "labelName", l.s("name")));
        return map(new ArrayList<>(g.entrySet()), e -> m("parentName", e.getKey(), "list", e.getValue()));
    }

    static List<String> saveAll(Req q) {
        List<String> urls = new ArrayList<>();
        q.files.forEach((k, b) -> urls.add(saveImage(b, q.fileNames.get(k))));
        return urls;
    }

    // ---------------- user ----------------

    static Object login(Req q) {
        Row u = byPhone(q.p("username"));
        if (u == null || !u.s("password").equals(q.p("password"))) return fail("用户名或密码错误");
        return ok(account(u)).with("msg", "登录成功");
    }

    static Object uploadHead(Req q) {
        Row u = user(q.p("sysUserId"));
        if (u == null || q.files.isEmpty()) return fail("上传失败");
        String url = saveAll(q).get(0);
        u.put("headImgUrl", url);
        return ok(url, url);
    }

    static Object resetPwd(Req q) {
        Row u = user(q.p("sysUserId"));
        if (u == null || !u.s("password").equals(q.p("password")) || q.p("newPassword").isEmpty()) return fail("原密码错误");
        u.put("password", q.p("newPassword"));
        return done("修改密码成功");
    }

    static Object verifyCode(Req q) {
        if (byPhone(q.p("phone")) == null) return fail("该手机号未注册");
        sendSms(q.p("phone"), "verify");
        return done("验证码已发送");
    }

    static Object forgetPwd(Req q) {
        String code = sms.get(q.p("phone"));
        Row u = byPhone(q.p("phone"));
        if (code == null || !code.equals(q.p("verify_code")) || u == null) return fail("验证码错误");
        if (q.p("password").isEmpty()) return fail("请输入新密码");
        u.put("password", q.p("password"));
        sms.remove(q.p("phone"));
        return done("密码修改成功");
    }

    static Object noticeList(Req q) {
        String uid = q.p("sysUserId");
        if (q.p("status").equals("2")) return page(q, pushes(uid), 10);
        List<Row> ns = where("notices", n -> n.s("users").isEmpty() || Arrays.asList(n.s("users").split(",")).contains(uid));
        ns.sort(Comparator.comparing((Row n) -> n.s("modifyTime")).reversed());
        List<Object> pg = map(slice(q, ns, 10), n -> m("noticeId", n.s("noticeId"), "title", n.s("title"), "summary", n.s("summary"), "modifyTime", n.s("modifyTime")));
        return ok(pg, q.p("status").equals("1") ? pushes(uid) : String.valueOf(ns.size()));
    }

    /** Policy pushes: per paired household, the policies it should but does not enjoy. */
    static List<Row> pushes(String uid) {
        List<Row> out = new ArrayList<>();
        for (Row p : paired(uid)) {
            long n = Arrays.stream(p.s("should").split(",")).filter(t -> !t.isEmpty() && records(p, t, 0).isEmpty()).count();
            if (n > 0) out.add(m("pkhId", p.s("pkhId"), "pkhName", p.s("name"), "count", "" + n, "date", now("yyyy-MM-dd HH:mm:ss")));
        }
        return out;
    }

    static Object noticeDetail(Req q) {
        Row n = find("notices", "noticeId", q.p("noticeId"));
        return n == null ? fail("通知不存在") : ok(m("title", n.s("title"), "modifyTime", n.s("modifyTime"), "summary", n.s("summary"), "content", n.s("content")));
    }

    // ---------------- households, pairing, logs ----------------

    static Object findPkh(Req q) {
        List<Row> ps = where("pkh", p -> !q.p("name").isEmpty() && p.s("name").contains(q.p("name")) && (q.p("cardNum").isEmpty() || p.s("idCard").equals(q.p("cardNum"))));
        return ok(map(ps, p -> m("pkhId", p.s("pkhId"), "pkhName", p.s("name"), "area", fullName(p.s("villageId")), "pkAttrStr", dict("aac006", p.s("pkAttr")),
                "zpReasonStr", dict("aac007", p.s("zpReason")), "num", "" + members(p).size(), "headImg", p.s("headImg"))));
    }

    static Object pair(Req q) {
        if (pkh(q.p("pkhId")) == null || user(q.p("sysUserId")) == null) return fail("帮扶人或贫困户信息不存在").with("code", "0");
        if (pairOf(q.p("sysUserId"), q.p("pkhId")) != null) return fail("该贫困户已与您结对").with("code", "2");
        insert("pairs", "id", m("sysUserId", q.p("sysUserId"), "pkhId", q.p("pkhId"), "startDate", now("yyyy-MM-dd"), "endDate", ""));
        return done("结对成功");
    }

    static Object pkhDetail(Req q) {
        Row p = pkh(q.p("pkhId"));
        if (p == null) return fail("贫困户不存在");
        return ok(m("pkhId", p.s("pkhId"), "pkhName", p.s("name"), "sex", p.s("sex"), "tel", p.s("tel"), "poorType", dict("aac006", p.s("pkAttr")),
                "mainZpReason", dict("aac007", p.s("zpReason")), "otherZpReason", p.s("otherZpReason"), "lat", p.s("lat"), "lng", p.s("lng"),
                "relation", map(members(p), x -> m("pkrkId", x.s("pkrkId"), "pkrkName", x.s("name"), "relation", x.s("relation")))));
    }

    static Object pkrkDetail(Req q) {
        Row x = find("pkrk", "pkrkId", q.p("pkrkId"));
        if (x == null) return fail("成员不存在");
        Row p = pkh(x.s("pkhId"));
        Row out = new Row();
        for (String k : new String[]{"name", "sex", "tel", "relation", "zjType", "cardNo", "bornDate", "nationality", "culture", "schoolSituation", "healthStatus"}) out.put(k, x.s(k));
        return ok(out.with("pkAttr", dict("aac006", p.s("pkAttr")), "zpReason", dict("aac007", p.s("zpReason"))));
    }

    static Object fixPosition(Req q) {
        Row p = pkh(q.p("pkhId"));
        if (p == null || q.p("lat").isEmpty() || q.p("lng").isEmpty()) return fail("设置地理位置失败");
        p.with("lat", q.p("lat"), "lng", q.p("lng"));
        return done("设置地理位置成功");
    }

    static List<Row> records(Row p, String type, int y) {
        return where("policyRecords", x -> x.s("pkhId").equals(p.s("pkhId")) && (type == null || x.s("type").equals(type)) && (y == 0 || x.i("realYear") == y));
    }

    static Object infoPolicy(Req q) {
        Row p = pkh(q.p("pkhId"));
        if (p == null) return fail("贫困户不存在");
        Set<String> types = new LinkedHashSet<>();
        for (String s : p.s("should").split(",")) if (!s.isEmpty()) types.add(s);
        for (Row x : records(p, null, 0)) types.add(x.s("type"));
        List<Object> out = new ArrayList<>();
        for (String t : types) {
            Row pt = find("policyTypes", "type", t);
            List<Row> rec = records(p, t, 0);
            out.add(m("name", pt.s("name"), "phone", pt.s("phone"), "type", t, "typeId", t, "state", rec.isEmpty() ? "1" : "2",
                    "record", map(rec, x -> m("policyName", pt.s("name"), "realYear", x.s("realYear"), "showDate", x.s("showDate"),
                            "policyMoney", x.s("policyMoney"), "type", t, "typeId", x.s("id")))));
        }
        return ok(m("policys", out));
    }

    static Object infoDetail(Req q) {
        Row x = find("policyRecords", "id", q.p("policyId"));
        if (x == null) return fail("暂无数据");
        Row pt = find("policyTypes", "type", x.s("type")), p = pkh(x.s("pkhId"));
        String[][] kv = {{"政策名称", pt.s("name")}, {"享受对象", p.s("name")}, {"所在地", fullName(p.s("villageId"))}, {"享受年度", x.s("realYear")},
                {"发放日期", x.s("showDate")}, {"金额(元)", x.s("policyMoney")}, {"联系电话", pt.s("phone")}};
        return ok(m("result", map(Arrays.asList(kv), a -> m("name", a[0], "value", a[1]))));
    }

    static Row income(Row p) {
        Row in = find("income", "pkhId", p.s("pkhId"));
        String[] keys = {"gzxIncome", "scjyxIncome", "ccxIncome", "zyxIncome", "jhsyIncome", "dbIncome", "wbIncome", "ylbxIncome", "stbcIncome", "qtzyxIncome"};
        Row out = new Row();
        int sum = 0;
        for (String k : keys) { int v = in == null ? 0 : in.i(k); sum += v; out.put(k, "" + v); }
        int cost = in == null ? 0 : in.i("scjyxOut"), n = Math.max(1, members(p).size());
        return out.with("scjyxOut", "" + cost, "yearIncome", "" + sum, "cIncome", "" + (sum - cost), "rjcIncome", "" + (sum - cost) / n);
    }

    static Object infoLive(Req q) {
        Row p = pkh(q.p("pkhId"));
        if (p == null) return fail("贫困户不存在");
        if (!q.p("url").isEmpty() && (q.p("type").equals("1") || q.p("type").equals("2")))
            p.put(q.p("type").equals("1") ? "oldHouseImg" : "newHouseImg", q.p("url"));
        Row l = find("live", "pkhId", p.s("pkhId"));
        if (l == null) l = new Row();
        Row live = new Row(), prod = new Row();
        for (String k : new String[]{"electric", "waterDiffcult", "waterSafety", "distance", "loadType", "liveArea", "weiFanghu", "toilet"}) live.put(k, l.s(k));
        for (String k : new String[]{"gengDi", "Lingdi", "tuiGeng", "linGuo", "muCao", "shuiYu", "shengCan", "nongCun"}) prod.put(k, l.s(k));
        return ok(m("live", live, "Production", prod.with("oldHouseImg", p.s("oldHouseImg"), "newHouseImg", p.s("newHouseImg"))));
    }

    static Object fprLogInfo(Req q) {
        Row u = user(q.p("sysUserId"));
        if (u == null) return fail("用户不存在");
        int y = curYear(), mo = monthOf(System.currentTimeMillis());
        List<Row> logs = newest(where("logs", "sysUserId", u.s("sysUserId")));
        long total = logs.stream().filter(l -> inMonth(l, y, -1)).count();
        return ok(m("total", "" + total, "isArrived", reached(u, y, mo) ? "1" : "0", "data", map(slice(q, logs, 10),
                l -> m("time", ms(l), "pkhName", pkhName(l), "pkhId", l.s("pkhId"), "labelIds", labelNames(l.s("labels"))))));
    }

    /** Stores a help log (tav=false, needs the household) or a team log (tav=true, the author's team). */
    static Object addLog(Req q, boolean tav) {
        Row u = user(q.p("sysUserId")), p = pkh(q.p("pkhId")), team = u == null ? null : tavOf(u);
        if (u == null || (tav ? team == null : p == null)) return fail("提交失败");
        long t = System.currentTimeMillis();
        try { t = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(q.p("createTime")).getTime(); } catch (java.text.ParseException ignored) { }
        List<String> urls = new ArrayList<>(Arrays.asList(q.p("url").split(",")));
        urls.addAll(saveAll(q));
        String img = urls.stream().filter(s -> !s.isEmpty()).collect(Collectors.joining(","));
        Row l = m("sysUserId", u.s("sysUserId"), "content", q.p("content"), "labels", q.p("labels"),
                "img", img, "lat", q.p("lat"), "lng", q.p("lng"), "createTime", "" + t);
        if (tav) insert("tavlogs", "id", l.with("teamId", team.s("teamId"), "location", tavArea(team)));
        else insert("logs", "id", l.with("pkhId", p.s("pkhId"), "location", fullName(p.s("villageId"))));
        return done("提交成功");
    }

    // ---------------- team ----------------

    static Object tavLogList(Req q) {
        Row u = user(q.p("sysUserId")), tv = u == null ? null : tavOf(u);
        if (tv == null) return fail("暂无数据").with("jsonData", List.of());
        String b = day(q.p("beginDate")), e = day(q.p("endDate"));
        List<Row> ls = where("tavlogs", l -> l.s("teamId").equals(tv.s("teamId")) && (q.p("type").equals("2") || l.s("sysUserId").equals(u.s("sysUserId")))
                && (b.isEmpty() || fmt(ms(l), "yyyy-MM-dd").compareTo(b) >= 0)
                && (e.isEmpty() || fmt(ms(l), "yyyy-MM-dd").compareTo(e) <= 0));
        return page(q, map(newest(ls), l -> logItem(l, true)), 15);
    }

    /** A date as the app sends it, unpadded ("2018-6-1"), as yyyy-MM-dd; "" when empty. */
    static String day(String d) {
        try { return fmt(new java.text.SimpleDateFormat("yyyy-M-d").parse(d).getTime(), "yyyy-MM-dd"); } catch (java.text.ParseException x) { return ""; }
    }

    static Row member(Row tv) {
        Row u = user(tv.s("sysUserId"));
        return m("tavId", tv.s("tavId"), "fprId", u.s("sysId"), "name", u.s("partnerName"), "tel", u.s("tel"), "tavArea", tavArea(tv),
                "headImg", u.s("headImgUrl"), "unit", unitName(u), "sex", u.s("sex"), "cardNum", u.s("idCard"), "isLeader", tv.s("isLeader"), "teamId", tv.s("teamId"));
    }

    static Object memberInfo(Req q) {
        Row u = find("users", "sysId", q.p("fprId"));
        Row tv = find("tav", "tavId", q.p("fprId"));
        if (u == null && tv != null) u = user(tv.s("sysUserId"));
        if (u == null) return fail("队员不存在");
        Row n = unit(u);
        return ok(m("headImg", u.s("headImgUrl"), "name", u.s("partnerName"), "sex", u.s("sex"), "idCard", u.s("idCard"), "tel", u.s("tel"),
                "unitName", n == null ? "" : n.s("unitName"), "unitAddress", n == null ? "" : n.s("address"), "subjection", fullName(u.s("areaId"))));
    }

    static Object tavAdd(Req q) {
        Row cap = user(q.p("sysUserId")), u = find("users", "sysId", q.p("fprId"));
        Row tv = cap == null ? null : tavOf(cap);
        if (tv == null || !tv.s("isLeader").equals("1") || u == null) return fail("队员添加失败");
        if (tavOf(u) != null) return fail("该队员已加入驻村工作队");
        insert("tav", "tavId", m("teamId", tv.s("teamId"), "sysUserId", u.s("sysUserId"), "isLeader", "0"));
        return done("队员添加成功");
    }

    static Row teamOf(Req q) { Row u = user(q.p("sysUserId")); return u == null ? null : tavOf(u); }

    static Row leave(Row l) {
        Row u = user(l.s("sysUserId"));
        return m("leaveId", l.s("leaveId"), "name", u == null ? "" : u.s("partnerName"), "tavArea", tavArea(l),
                "beginDate", l.s("beginDate"), "endDate", l.s("endDate"), "reason", l.s("reason"), "state", l.s("state"));
    }

    // ---------------- consult ----------------

    static Object consultList(Req q) {
        List<Row> qs = newest(where("questions", x -> q.p("type").equals("2") ? x.s("sysUserId").equals(q.p("sysUserId")) : x.s("type").equals("1")));
        return ok(m("records", map(slice(q, qs, 10), x -> {
            Row u = user(x.s("sysUserId"));
            return m("qQuestionId", x.s("id"), "title", x.s("title"), "content", x.s("content"), "createTime", x.s("createTime"),
                    "topSeq", "" + where("answers", "questionId", x.s("id")).size(), "areaName", u == null ? "" : fullName(u.s("areaId")),
                    "headImgUrl", u == null ? "" : u.s("headImgUrl"));
        })), String.valueOf(qs.size()));
    }

    static Object questionInfo(Req q) {
        Row x = find("questions", "id", q.p("qQuestionId"));
        if (x == null) return fail("问题不存在");
        Row u = user(x.s("sysUserId"));
        List<Row> as = where("answers", "questionId", x.s("id"));
        return ok(m("name", u == null ? "" : u.s("partnerName"), "roleName", u == null ? "" : ROLE.getOrDefault(u.s("roleId"), ""), "title", x.s("title"),
                "content", x.s("content"), "createTime", x.s("createTime"), "headImgUrl", u == null ? "" : u.s("headImgUrl"), "count", "" + as.size(),
                "data", map(slice(q, as, 10), a -> {
                    Row w = user(a.s("sysUserId"));
                    return m("answerName", w == null ? "" : w.s("partnerName"), "answerHeadImgUrl", w == null ? "" : w.s("headImgUrl"),
                            "answerContent", a.s("content"), "createTime", a.s("createTime"));
                })));
    }

    // ---------------- areas and map ----------------

    static Object areaInfo(Req q) {
        if (q.path.endsWith("getTopInfo"))
            return area(q.p("areaId")) == null ? fail("区域不存在") : ok(map(chain(q.p("areaId")), a -> m("levelType", a.s("level"), "areaId", a.s("id"), "areaName", a.s("name"))));
        if (q.path.endsWith("getAreaName")) {
            Row a = area(q.p("areaId"));
            return a == null ? fail("区域不存在") : ok(m("id", a.s("id"), "name", a.s("name"), "parentId", a.s("parentId"), "levelType", a.s("level")));
        }
        List<Row> k = kids(q.p("parentId"));
        return k.isEmpty() ? fail("暂无下级区域") : ok(map(k, a -> m("id", a.s("id"), "name", a.s("name"), "code", a.s("id"))));
    }

    /** An area as a map marker. */
    static Row spot(Row a) { return m("id", a.s("id"), "name", a.s("name"), "lat", a.s("lat"), "lng", a.s("lng")); }

    /** [lat, lng, count] of each place where poor households live, for the heat maps. */
    static List<String[]> heat() {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (Row p : where("pkh", p -> poor(p, 0) && !p.s("lat").isEmpty())) n.merge(p.s("lat") + "," + p.s("lng"), 1, Integer::sum);
        return n.entrySet().stream().map(e -> (e.getKey() + "," + e.getValue()).split(",")).collect(Collectors.toList());
    }

    static Object coordinates(Req q) {
        switch (q.p("type")) {
            case "HelpLog":
                return ok(map(newest(where("logs", l -> !l.s("lat").isEmpty())), l -> m("id", l.s("id"), "name", pkhName(l), "lat", l.s("lat"), "lng", l.s("lng"))));
            case "XZ":
                return ok(map(where("areas", "level", "4"), Api::spot));
            case "PKC":
                return ok(map(where("areas", "poor", "1"), Api::spot));
            case "PKH":
                return ok(map(heat(), h -> m("lat", h[0], "lng", h[1], "count", h[2])));
            default:
                return fail("未知类型");
        }
    }
}
