// Stand-in for the pages the app's WebViews load, the stored images, and the outside social-poverty gateway and shop.
package server;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static server.Api.*;
import static server.Server.*;

class Pages {
    static final String[][] FIVE = {{"发展生产脱贫一批", "cyfc,xedk,jypx"}, {"易地搬迁脱贫一批", "wfgz"}, {"生态补偿脱贫一批", "stbc"},
            {"发展教育脱贫一批", "ywjy,gzzz"}, {"社会保障兜底一批", "dbbz,wbgy,yljh,ysaq"}};

    static void register(Map<String, Handler> r) {
        r.put("/upload/", Server::image);
        // The body is only a short UTF-8 text with the version name and code, sent under the
        // Android package content type, whereas a real APK download returns the installable
        // package archive itself.
        r.put("/apk/", q -> t("version").stream().filter(v -> v.s("downUrl").endsWith(q.path)).findFirst()
                .map(v -> new Raw("application/vnd.android.package-archive", ("helpool " + v.s("versionName") + " (" + v.s("versionCode") + ")").getBytes(java.nio.charset.StandardCharsets.UTF_8))).orElse(null));
        r.put("/news/newDetail/", q -> news(q.path.substring(q.path.lastIndexOf('/') + 1)));
        r.put("/wap/newsDetailH5.do", q -> news(q.p("id")));
        r.put("/news/suizhougaikuang", q -> overview(ROOT_AREA));
        r.put("/wap/countryDetailH5.do", q -> overview(q.p("id").isEmpty() ? "421303000000" : q.p("id")));
        for (String p : new String[]{"/wap/townDetailH5.do", "/wap/townDetailH5", "/wap/vilageDetailH5.do", "/wap/vilageDetailH5"})
            r.put(p, q -> area(q.p("id")) == null ? null : overview(q.p("id")));
        r.put("/wap/othersDetailH5.do", Pages::household);
        r.put("/wap/personDetailH5.do", Pages::person);
        r.put("/wap/policy5g1p.do", q -> policy5());
        r.put("/chart/", Pages::chart);
        r.put("/clientgateway", Pages::gateway);
        r.put("/api", Pages::shopLogin);
        r.put("/", q -> q.path.equals("/") ? shop(null) : null);
        r.put("/shop", q -> shop(find("shopTokens", "token", q.p("access_token"))));
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    static Raw html(String title, String body) {
        return Raw.text("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    /** A table: first row is the header. */
    static String table(List<String[]> rows) {
        StringBuilder b = new StringBuilder("<table border=\"1\" cellspacing=\"0\" cellpadding=\"4\">");
        for (int i = 0; i < rows.size(); i++) {
            b.append("<tr>");
            for (String c : rows.get(i)) b.append(i == 0 ? "<th>" : "<td>").append(esc(c)).append(i == 0 ? "</th>" : "</td>");
            b.append("</tr>");
        }
        return b.append("</table>").toString();
    }

    static Object news(String id) {
        Row n = find("news", "id", id);
        if (n == null) return null;
        return html(n.s("title"), "<p>" + esc(n.s("sourceName")) + " " + fmt(ms(n), "yyyy-MM-dd") + "</p>"
                + (n.s("shortImg").isEmpty() ? "" : "<img src=\"" + n.s("shortImg") + "\" width=\"100%\">") + n.s("content"));
    }

    /** Profile of an area with its parts' household counts; a village also lists its households. */
    static Object overview(String id) {
        Row a = area(id);
        List<Row> ps = pkhIn(id, 0);
        long poorNow = ps.stream().filter(p -> poor(p, 0)).count();
        StringBuilder b = new StringBuilder("<p>" + esc(fullName(id)) + "：建档立卡贫困户" + ps.size() + "户" + people(ps) + "人，其中未脱贫" + poorNow
                + "户，贫困村" + Leader.flagged(id).size() + "个。</p>");
        if (a.s("level").equals("5")) {
            b.append("<p>").append(a.s("poor").equals("1") ? "贫困村" : "非贫困村").append("，人口").append(a.s("population")).append("人，")
                    .append(a.s("households")).append("户。负责人：").append(esc(a.s("fzrName"))).append(" ").append(a.s("tel")).append("</p>");
            List<String[]> rows = new ArrayList<>(List.<String[]>of(new String[]{"户主", "人口", "属性", "致贫原因", "状态"}));
            for (Row p : ps) rows.add(new String[]{p.s("name"), "" + members(p).size(), dict("aac006", p.s("pkAttr")), dict("aac007", p.s("zpReason")), poor(p, 0) ? "未脱贫" : "已脱贫"});
            b.append(table(rows));
        } else {
            List<String[]> rows = new ArrayList<>(List.<String[]>of(new String[]{"区域", "贫困户", "贫困人口", "未脱贫户", "贫困村"}));
            for (Row k : kids(id)) {
                List<Row> in = pkhIn(k.s("id"), 0);
                rows.add(new String[]{k.s("name"), "" + in.size(), "" + people(in), "" + in.stream().filter(p -> poor(p, 0)).count(), "" + Leader.flagged(k.s("id")).size()});
            }
            b.append(table(rows));
        }
        return html(a.s("name") + "概况", b.toString());
    }

    /** catId 2 living conditions, 3 income, 4 housing / relocation, 5 pairing of household personId. */
    static Object household(Req q) {
        Row p = pkh(q.p("personId"));
        if (p == null) return null;
        List<String[]> rows = new ArrayList<>();
        String title;
        switch (q.p("catId")) {
            case "2" -> {
                title = "生活条件";
                Row l = find("live", "pkhId", p.s("pkhId"));
                String[][] k = {{"electric", "是否通生活用电"}, {"waterDiffcult", "饮水是否困难"}, {"waterSafety", "饮水是否安全"}, {"distance", "距主干路距离(公里)"},
                        {"loadType", "入户路类型"}, {"liveArea", "住房面积(平方米)"}, {"weiFanghu", "是否危房户"}, {"toilet", "有无卫生厕所"}};
                for (String[] x : k) rows.add(new String[]{x[1], l == null ? "" : l.s(x[0])});
            }
            case "3" -> {
                title = "收入情况";
                Row in = income(p);
                String[][] k = {{"gzxIncome", "工资性收入"}, {"scjyxIncome", "生产经营性收入"}, {"ccxIncome", "财产性收入"}, {"zyxIncome", "转移性收入"},
                        {"dbIncome", "低保金"}, {"wbIncome", "五保金"}, {"yearIncome", "年收入"}, {"scjyxOut", "生产经营性支出"}, {"cIncome", "纯收入"}, {"rjcIncome", "人均纯收入"}};
                for (String[] x : k) rows.add(new String[]{x[1], in.s(x[0]) + "元"});
            }
            case "4" -> {
                title = "住房情况";
                rows.add(new String[]{"旧房照片", p.s("oldHouseImg").isEmpty() ? "未上传" : p.s("oldHouseImg")});
                rows.add(new String[]{"新房照片", p.s("newHouseImg").isEmpty() ? "未上传" : p.s("newHouseImg")});
                rows.add(new String[]{"危房改造", records(p, "wfgz", 0).stream().map(x -> x.s("realYear") + "年 " + x.s("policyMoney") + "元").collect(Collectors.joining("；"))});
            }
            case "5" -> {
                title = "结对帮扶";
                for (Row x : where("pairs", "pkhId", p.s("pkhId"))) {
                    Row u = user(x.s("sysUserId"));
                    if (u != null) rows.add(new String[]{u.s("partnerName") + "（" + unitName(u) + " " + u.s("tel") + "）", x.s("startDate") + " 至 " + x.s("endDate")});
                }
            }
            default -> { return null; }
        }
        rows.add(0, new String[]{"项目", "内容"});
        return html(p.s("name") + "户" + title, table(rows));
    }

    static Object person(Req q) {
        Row x = find("pkrk", "pkrkId", q.p("id"));
        if (x == null) return null;
        String[][] k = {{"sex", "性别"}, {"relation", "与户主关系"}, {"zjType", "证件类型"}, {"cardNo", "证件号码"}, {"bornDate", "出生日期"}, {"nationality", "民族"},
                {"culture", "文化程度"}, {"schoolSituation", "在校生状况"}, {"healthStatus", "健康状况"}, {"tel", "联系电话"}};
        List<String[]> rows = new ArrayList<>(List.<String[]>of(new String[]{"项目", "内容"}));
        for (String[] a : k) rows.add(new String[]{a[1], x.s(a[0])});
        return html(x.s("name"), table(rows));
    }

    static Object policy5() {
        List<String[]> rows = new ArrayList<>(List.<String[]>of(new String[]{"类别", "政策", "享受户数", "金额(元)"}));
        for (String[] f : FIVE) {
            List<String> ts = Arrays.asList(f[1].split(","));
            List<Row> rs = where("policyRecords", x -> ts.contains(x.s("type")));
            rows.add(new String[]{f[0], ts.stream().map(Leader::typeName).collect(Collectors.joining("、")), "" + Leader.households(rs), "" + Leader.money(rs)});
        }
        return html("五个一批", table(rows));
    }

    /** /chart/attr?&lt;areaType&gt;=&lt;areaId&gt;&amp;years=: households by attribute per part of the area. */
    static Object chart(Req q) {
        String sc = scope(q);
        int y = q.i("years", 0);
        StringBuilder b = new StringBuilder();
        for (Row a : parts(sc)) {
            List<Row> ps = pkhIn(a.s("id"), y);
            b.append("<h4>").append(esc(a.s("name"))).append("（").append(ps.size()).append("户）</h4>");
            for (Row d : where("dicts", "code", "aac006")) {
                long n = ps.stream().filter(p -> p.s("pkAttr").equals(d.s("value"))).count();
                b.append("<div>").append(esc(d.s("name"))).append(" ").append(n).append("<div style=\"background:#e64;height:12px;width:")
                        .append(ps.isEmpty() ? 0 : n * 100 / ps.size()).append("%\"></div></div>");
            }
        }
        return html(areaName(sc) + " " + (y == 0 ? "" : y + "年") + "贫困户属性", b.toString());
    }

    // ---- social-poverty gateway (opensite.zgshfp.com.cn/clientgateway) ----

    static String field(String json, String k) {
        Matcher m = Pattern.compile("\"" + k + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    static Object gateway(Req q) {
        Object out;
        if (q.p("marked").equals("loveNeedsList")) out = loveNeeds(q.p("jsonStr"));
        else if (q.p("marked").equals("loveNeedsDetail")) out = loveNeed(field(q.p("jsonStr"), "id"));
        else if (!q.p("username").isEmpty()) {
            String code = sms.get(q.p("username"));
            if (code == null || !code.equals(q.p("Yanzhenma")) || q.p("password").isEmpty()) out = m("result", m("rspCode", "001", "rspDesc", "验证码错误"));
            else if (find("siteUsers", "username", q.p("username")) != null) out = m("result", m("rspCode", "002", "rspDesc", "该手机号已注册"));
            else {
                insert("siteUsers", "id", m("username", q.p("username"), "password", q.p("password"), "name", q.p("aab004"), "idCard", q.p("afr001")));
                sms.remove(q.p("username"));
                out = m("result", m("rspCode", "000", "rspDesc", "注册成功"));
            }
        } else if (!q.p("boundcontent").isEmpty()) {
            if (!q.p("authCode").equals(picCodes.get(q.p("markId")))) out = m("result", m("status", "001", "desc", "图片验证码错误"));
            else {
                sendSms(q.p("boundcontent"), "register");
                out = m("result", m("status", "000", "desc", "发送成功"));
            }
        } else if (!q.p("markId").isEmpty()) {
            String code = String.format("%04d", new Random().nextInt(10000));
            picCodes.put(q.p("markId"), code);
            out = m("result", m("code", code, "markId", q.p("markId")));
        } else out = m("result", m("rspCode", "999", "rspDesc", "参数错误"));
        String cb = q.p("successCallback");
        return cb.isEmpty() ? out : Raw.text("application/javascript", cb + "(" + GSON.toJson(out) + ")");
    }

    /** Love needs of the region subtree and category; sort 2 newest first, 3 nearest to the target amount first. */
    static Row loveNeeds(String json) {
        String region = field(json, "regionid"), it = field(json, "itId"), sort = field(json, "sort");
        List<Row> ns = where("loveNeeds", n -> (region.isEmpty() || under(n.s("regionid"), region)) && (it.isEmpty() || n.s("itId").equals(it)));
        ns.sort(sort.equals("3") ? Comparator.comparingInt((Row n) -> n.i("getMoney") - raised(n)) : Comparator.comparing((Row n) -> n.s("publishTime")).reversed());
        List<Row> pg = slice(ns, parse(field(json, "pageNow"), 1), Math.max(1, parse(field(json, "pageCount"), 10)));
        return m("rspCode", "000", "rspDesc", "成功", "LoveNeedsList", map(pg,
                n -> n.copy().with("getMoney", n.i("getMoney"), "moneyCount", raised(n), "donatecount", "" + gifts(n).size(), "type", n.i("type"))));
    }

    /** One love need with its donations and the days left to its end date (LoveNeedActivity). */
    static Row loveNeed(String id) {
        Row n = find("loveNeeds", "id", id);
        if (n == null) return m("rspCode", "001", "rspDesc", "爱心需求不存在");
        return n.copy().with("rspCode", "000", "rspDesc", "成功", "userName", n.s("realName"), "getMoney", n.i("getMoney"), "moneyCount", raised(n),
                "donateCount", gifts(n).size(), "type", n.i("type"), "donateList", gifts(n),
                "daysRemaining", "" + Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(n.s("endDate")))));
    }

    static List<Row> gifts(Row need) { return where("donations", "needId", need.s("id")); }

    static int raised(Row need) { return gifts(need).stream().mapToInt(d -> d.i("money")).sum(); }

    static int parse(String s, int def) { try { return Integer.parseInt(s); } catch (NumberFormatException e) { return def; } }

    // ---- shop (shop.example) ----

    static Object shopLogin(Req q) {
        Row u = Legacy.byPerson(q.p("user_id"));
        if (u == null) return m("rsp", "fail", "res", "用户未注册", "data", Map.of());
        Row tk = find("shopTokens", "userId", u.s("sysUserId"));
        if (tk == null) tk = insert("shopTokens", "id", m("userId", u.s("sysUserId"), "token", UUID.randomUUID().toString().replace("-", "")));
        return m("rsp", "succ", "data", m("url", "http://shop.example:8888/shop?access_token=" + tk.s("token"), "access_token", tk.s("token")));
    }

    static Object shop(Row token) {
        Row u = token == null ? null : user(token.s("userId"));
        return html("随州购", u == null ? "<p>您还没有随州购账号，请先注册。</p>" : "<p>欢迎您，" + esc(u.s("partnerName")) + "。</p><p>" + esc(unitName(u)) + "</p>");
    }
}
