// Stand-in for the app's backend: the older POST /mobile/interface.do operations (namespace.type; replies carry code, msg and data).
package server;

import java.util.*;
import java.util.stream.Collectors;

import static server.Api.*;
import static server.Server.*;

class Legacy {
    static final Map<String, Handler> OPS = new HashMap<>();
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(Map<String, Handler> r) {
        r.put("/mobile/interface.do", q -> {
            Handler h = OPS.get(q.p("namespace") + "." + q.p("type"));
            return h == null ? reply("E9999", "未知接口", Map.of()) : h.handle(q);
        });
        OPS.put("base.latlngList", Legacy::latlng);
        OPS.put("base.news", q -> list(q, "pageCurrent", 10, map(newest(where("news", "type", q.p("news_type"))), n -> m("id", n.s("id"), "title", n.s("title"),
                "source_name", n.s("sourceName"), "create_time", fmt(ms(n), TIME), "short_img", n.s("shortImg")))));
        OPS.put("poorVillage.poorFamilyList", q -> {
            String town = q.p("townid"), vil = q.p("villageid"), duty = q.p("dutyUserId");
            return list(q, "pageCurrent", 10, map(where("pkh", p -> (town.isEmpty() || under(p.s("villageId"), town)) && (vil.isEmpty() || p.s("villageId").equals(vil))
                    && p.s("name").contains(q.p("name")) && (duty.isEmpty() || helpersOf(p).stream().anyMatch(u -> isUser(u, duty)))), Legacy::family));
        });
        OPS.put("poorVillage.getCountrylistByPid", q -> replyOk(map(kids(q.p("townid")), v -> {
            List<Row> ps = pkhIn(v.s("id"), 0), pp = ps.stream().filter(p -> poor(p, 0)).collect(Collectors.toList());
            return m("aad001", v.s("id"), "aad042", v.s("name"), "aad010", v.s("population"), "aad044", v.s("households"), "aad011", "" + people(pp),
                    "aad007", "" + pp.size());
        })));
        OPS.put("poorVillage.town", q -> replyOk(map(where("areas", a -> a.s("level").equals("4") && !kids(a.s("id")).isEmpty()), a -> m("townid", a.s("id"),
                "townname", a.s("name"), "attrs", map(kids(a.s("id")), v -> m("villageid", v.s("id"), "villagename", v.s("name")))))));
        OPS.put("base.questionlist", Legacy::questions);
        OPS.put("base.questionadd", q -> {
            if (q.p("content").isEmpty()) return reply("E0002", "内容不能为空", Map.of());
            String c = q.p("content");
            insert("questions", "id", m("sysUserId", q.p("user_id"), "title", c.length() > 20 ? c.substring(0, 20) : c, "content", c, "type", "1", "createTime", "" + System.currentTimeMillis()));
            return reply("S0000", "新增成功", Map.of());
        });
        OPS.put("base.replyquestionlist", q -> list(q, "page_current", 20, map(where("answers", "questionId", q.p("question_id")), a -> {
            Row u = user(a.s("sysUserId"));
            return m("head_img", u == null ? "" : u.s("headImgUrl"), "content", a.s("content"), "user_name", u == null ? "" : u.s("partnerName"), "create_time", fmt(ms(a), TIME));
        })));
        OPS.put("base.replyquestion", q -> {
            if (find("questions", "id", q.p("question_id")) == null || q.p("content").isEmpty()) return reply("E0002", "回复失败", Map.of());
            insert("answers", "id", m("questionId", q.p("question_id"), "sysUserId", q.p("user_id"), "content", q.p("content"), "createTime", "" + System.currentTimeMillis()));
            return reply("S0000", "回复成功", Map.of());
        });
        OPS.put("base.point_coin", Legacy::signIn);
        OPS.put("poorhouseholds.getFamliylistByDutyId", q -> replyOk(map(where("pairs", x -> isUser(user(x.s("sysUserId")), q.p("dutyUserId")) && pkh(x.s("pkhId")) != null),
                x -> family(pkh(x.s("pkhId"))).with("aac020", x.s("id")))));
        OPS.put("poorhouseholds.poorhouse", Legacy::poorhouse);
        OPS.put("base.setpoorgrid", q -> {
            Row p = pkh(q.p("aac001"));
            if (p == null || q.p("lat").isEmpty()) return reply("E0002", "设置失败", Map.of());
            p.with("lat", q.p("lat"), "lng", q.p("lng"));
            return reply("S0000", "设置成功!", Map.of());
        });
        OPS.put("poorhouseholds.helpSolutionyear", q -> {
            int now = curYear(), first = now;
            for (String tb : new String[]{"logs", "solutions", "plans", "effects"}) for (Row x : t(tb)) first = Math.min(first, yearOf(ms(x)));
            List<Object> ys = new ArrayList<>();
            for (int y = first; y <= now; y++) ys.add(m("year", "" + y, "is_true", y == now ? "1" : "0"));
            return replyOk(ys);
        });
        OPS.put("poorhouseholds.helpSolutionByyearmonth", q -> byMonth(q, "solutions", x -> m("aac050", x.s("id"), "aab002", pkhName(x), "aar052", x.s("content"),
                "aar020", fmt(ms(x), "yyyy-MM-dd"))));
        OPS.put("poorhouseholds.HelpLogByyearmonth", q -> byMonth(q, "logs", x -> m("helplogid", x.s("id"), "aab002", pkhName(x), "content", x.s("content"),
                "createtime", fmt(ms(x), TIME), "img_url", x.s("img").split(",")[0])));
        OPS.put("help.helplanByyearmonth", q -> byMonth(q, "plans", x -> m("help_plan_id", x.s("id"), "aab002", pkhName(x), "content", x.s("content"),
                "createtime", fmt(ms(x), TIME))));
        OPS.put("help.helpeffectByyearmonth", q -> byMonth(q, "effects", x -> m("help_effect_id", x.s("id"), "aab002", pkhName(x), "content", x.s("content"),
                "createtime", fmt(ms(x), TIME))));
        OPS.put("poorhouseholds.getHelpSolution", q -> detail(find("solutions", "id", q.p("aac050")), x -> m("aar020", fmt(ms(x), "yyyy-MM-dd"), "aar052", x.s("content"))));
        OPS.put("poorhouseholds.getHelplogDetail", q -> detail(find("logs", "id", q.p("helplogid")), x -> m("createtime", fmt(ms(x), TIME), "content", x.s("content"),
                "lat", x.s("lat"), "lng", x.s("lng"), "img_url", x.s("img").isEmpty() ? "" : x.s("img") + ",")));
        OPS.put("help.getHelplanDetail", q -> detail(find("plans", "id", q.p("help_plan_id")), x -> m("policy_type", x.s("policy_type"), "create_time", fmt(ms(x), TIME),
                "content", x.s("content"))));
        OPS.put("help.getHelpeffectDetail", q -> detail(find("effects", "id", q.p("help_effect_id")), x -> m("create_time", fmt(ms(x), TIME), "content", x.s("content"))));
        OPS.put("poorhouseholds.addHelpSolution", q -> add(q, "solutions", "aac020", q.p("aac020")));
        OPS.put("poorhouseholds.addHelpLog", q -> {
            Row u = byPerson(q.p("aak010")), p = pkh(q.p("aac001"));
            if (u == null || p == null) return reply("E0002", "提交失败", Map.of());
            insert("logs", "id", m("sysUserId", u.s("sysUserId"), "pkhId", p.s("pkhId"), "content", q.p("content"), "labels", "", "img", urls(q.p("img_url")),
                    "lat", q.p("lat"), "lng", q.p("lng"), "location", fullName(p.s("villageId")), "createTime", "" + System.currentTimeMillis()));
            return reply("S0000", "操作成功!", Map.of());
        });
        OPS.put("help.addHelplan", q -> add(q, "plans", "policy_type", q.p("policy_type")));
        OPS.put("help.addHelpeffect", q -> add(q, "effects", "aac020", ""));
        OPS.put("poorhouseholds.modifyHelpSolution", q -> modify(find("solutions", "id", q.p("aac050")), "content", q.p("content")));
        OPS.put("poorhouseholds.modifyHelpLog", q -> modify(find("logs", "id", q.p("helplogid")), "content", q.p("content"), "img", urls(q.p("img_url"))));
        OPS.put("help.modifyHelpPlan", q -> modify(find("plans", "id", q.p("help_plan_id")), "content", q.p("content"), "policy_type", q.p("policy_type")));
        OPS.put("help.modifyHelpEffect", q -> modify(find("effects", "id", q.p("help_effect_id")), "content", q.p("content")));
        OPS.put("poorhouseholds.getcounthelp", Legacy::countHelp);
        OPS.put("base.setheadimgurl", q -> {
            Row u = byPerson(q.p("user_id"));
            if (u == null || q.p("base64data").isEmpty()) return reply("E0002", "上传失败", Map.of());
            String url = saveImage(Base64.getMimeDecoder().decode(q.p("base64data")), "head." + q.p("ext"));
            u.put("headImgUrl", url);
            return reply("S0000", "上传成功", m("head_img_url", url));
        });
        OPS.put("poorhouseholds.houseimg", q -> {
            Row p = pkh(q.p("aac310"));
            if (p == null) return reply("E0002", "设置失败", Map.of());
            if (!q.p("old_house_url").isEmpty()) p.put("oldHouseImg", urls(q.p("old_house_url")));
            if (!q.p("new_house_url").isEmpty()) p.put("newHouseImg", urls(q.p("new_house_url")));
            return reply("S0000", "设置成功", Map.of());
        });
        OPS.put("base.dict", q -> replyOk(map(where("dicts", "code", q.p("dict_code")), d -> m("item_name", d.s("name"), "item_value", d.s("value")))));
    }

    static Row reply(String code, String msg, Object data) { return m("code", code, "msg", msg, "data", data); }
    static Row replyOk(Object data) { return reply("S0000", "成功", data); }

    /** A page of a list (size fixed per operation); an empty page is E0001 "no more data". */
    static Row list(Req q, String pageKey, int size, List<Object> all) {
        List<Object> pg = slice(all, q.i(pageKey, 1), size);
        return pg.isEmpty() ? reply("E0001", "没有更多数据", Map.of()) : replyOk(pg);
    }

    /** Legacy ids name a user by person id (sys_id / aak010) or account id (user_id). */
    static boolean isUser(Row u, String id) { return u != null && !id.isEmpty() && (u.s("sysId").equals(id) || u.s("sysUserId").equals(id)); }
    static Row byPerson(String id) { for (Row u : t("users")) if (isUser(u, id)) return u; return null; }
    static String urls(String s) { return Arrays.stream(s.split(",")).filter(x -> !x.isEmpty()).collect(Collectors.joining(",")); }

    static Row family(Row p) {
        return m("aac001", p.s("pkhId"), "aab002", p.s("name"), "address", fullName(p.s("villageId")), "aac006_text", dict("aac006", p.s("pkAttr")),
                "aac007_text", dict("aac007", p.s("zpReason")), "count", "" + members(p).size(), "head_img", p.s("headImg"), "img_url", p.s("headImg"),
                "lng", p.s("lng"), "lat", p.s("lat"));
    }

    static Object latlng(Req q) {
        switch (q.p("obj_type")) {
            case "XZ": return replyOk(map(where("areas", "level", "4"), Api::spot));
            case "PKC": return replyOk(map(where("areas", "poor", "1"), a -> m("aad001", a.s("id"), "aad042", a.s("name"), "aaf031", fullName(a.s("parentId")), "lat", a.s("lat"), "lng", a.s("lng"))));
            case "PKH": return replyOk(map(heat(), h -> m("lat", h[0], "lng", h[1], "aad007", h[2])));
            default: return reply("E0002", "未知类型", Map.of());
        }
    }

    static Object questions(Req q) {
        String order = q.p("order_type"), key = q.p("key");
        List<Row> qs = newest(where("questions", x -> (order.equals("1") ? isUser(user(x.s("sysUserId")), q.p("user_id")) : x.s("type").equals("1"))
                && (key.isEmpty() || x.s("content").contains(key) || x.s("title").contains(key))));
        if (order.equals("3")) qs.sort(Comparator.comparingInt((Row x) -> where("answers", "questionId", x.s("id")).size()).reversed());
        if (order.equals("4")) qs.removeIf(x -> !where("answers", "questionId", x.s("id")).isEmpty());
        return list(q, "page_current", 10, map(qs, x -> {
            Row u = user(x.s("sysUserId"));
            return m("q_question_id", x.s("id"), "content", x.s("content"), "user_name", u == null ? "" : u.s("partnerName"), "address", u == null ? "" : fullName(u.s("areaId")),
                    "create_time", fmt(ms(x), TIME), "counts", "" + where("answers", "questionId", x.s("id")).size(), "head_img", u == null ? "" : u.s("headImgUrl"),
                    "image", u == null ? "" : u.s("headImgUrl"));
        }));
    }

    static Object signIn(Req q) {
        Row u = byPerson(q.p("user_id"));
        String today = now("yyyy-MM-dd");
        if (u == null || !where("signins", x -> x.s("userId").equals(u.s("sysUserId")) && x.s("date").equals(today)).isEmpty())
            return reply("E0002", u == null ? "用户不存在" : "今日已签到", Map.of());
        insert("signins", "id", m("userId", u.s("sysUserId"), "date", today, "lat", q.p("lat"), "lng", q.p("lng"), "note", q.p("note")));
        return replyOk(m("date", today, "days", "" + where("signins", "userId", u.s("sysUserId")).size()));
    }

    static Object poorhouse(Req q) {
        Row p = pkh(q.p("aac001"));
        if (p == null) return reply("E0002", "贫困户不存在", Map.of());
        return replyOk(m("poorhouse", m("head_img", p.s("headImg"), "name", p.s("name"), "sex", p.s("sex"), "AAR012", p.s("tel"), "AAC006", dict("aac006", p.s("pkAttr")),
                "AAQ002", p.s("bank"), "AAC004", p.s("bankCard"), "AAC007", dict("aac007", p.s("zpReason")), "AAC008", p.s("otherZpReason")),
                "poorhousemember", map(members(p), x -> m("AAB001", x.s("pkrkId"), "AAB002", x.s("name"), "AAB003", x.s("sex"), "AAB006", x.s("relation")))));
    }

    /** The user's rows of a table in the given year, grouped by month (newest month first). */
    static Object byMonth(Req q, String table, java.util.function.Function<Row, Object> item) {
        Row u = byPerson(q.p("aak010"));
        int y = q.i("year", curYear());
        List<Row> rows = newest(where(table, x -> u != null && x.s("sysUserId").equals(u.s("sysUserId")) && yearOf(ms(x)) == y));
        Map<String, List<Row>> g = rows.stream().collect(Collectors.groupingBy(x -> fmt(ms(x), "yyyy-MM"), LinkedHashMap::new, Collectors.toList()));
        return replyOk(map(new ArrayList<>(g.entrySet()), e -> m("yearmonth", e.getKey(), "count", "" + e.getValue().size(),
                "aac020", e.getValue().get(0).s("aac020"), "details", map(e.getValue(), item))));
    }

    static Object detail(Row x, java.util.function.Function<Row, Row> extra) {
        if (x == null) return reply("E0002", "记录不存在", Map.of());
        Row p = pkh(x.s("pkhId")), u = user(x.s("sysUserId"));
        Row out = m("imgsrc", u == null ? "" : u.s("headImgUrl"), "pkhaab002", p == null ? "" : p.s("name"), "address", p == null ? "" : fullName(p.s("villageId")),
                "aac006_text", p == null ? "" : dict("aac006", p.s("pkAttr")), "aac007_text", p == null ? "" : dict("aac007", p.s("zpReason")),
                "counts", p == null ? "" : "" + members(p).size(), "aab002", u == null ? "" : u.s("partnerName"));
        out.putAll(extra.apply(x));
        return replyOk(out);
    }

    /** Stores a solution, plan or effect of the helper aak010 for household aac001. */
    static Object add(Req q, String table, String k, String v) {
        Row u = byPerson(q.p("aak010")), p = pkh(q.p("aac001"));
        if (u == null || p == null || q.p("content").isEmpty()) return reply("E0002", "提交失败", Map.of());
        insert(table, "id", m("sysUserId", u.s("sysUserId"), "pkhId", p.s("pkhId"), "content", q.p("content"), k, v, "createTime", "" + System.currentTimeMillis()));
        return reply("S0000", "操作成功!", Map.of());
    }

    static Object modify(Row x, String... kv) {
        if (x == null) return reply("E0002", "记录不存在", Map.of());
        for (int i = 0; i < kv.length; i += 2) x.put(kv[i], kv[i + 1]);
        return reply("S0000", "操作成功!", Map.of());
    }

    static Object countHelp(Req q) {
        Row u = byPerson(q.p("user_id"));
        if (u == null) u = byPerson(q.p("aak010"));
        if (u == null) return reply("E0002", "用户不存在", Map.of());
        String id = u.s("sysUserId");
        return replyOk(m("is_sign", where("signins", x -> x.s("userId").equals(id) && x.s("date").equals(now("yyyy-MM-dd"))).isEmpty() ? "0" : "1",
                "helpsolution", "" + where("solutions", "sysUserId", id).size(), "helpobj", "" + paired(id).size(), "helplog", "" + where("logs", "sysUserId", id).size(),
                "helplan", "" + where("plans", "sysUserId", id).size(), "helpeffect", "" + where("effects", "sysUserId", id).size()));
    }
}
