// Stand-in for the app's backend: leader queries and statistics, help units, assessments and registrations.
package server;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.Api.*;
import static server.Server.*;

class Leader {
    static void register(Map<String, Handler> r) {
        r.put("/leader/pkInfo", q -> ok(m("pkhNum", "" + pkhIn(scope(q), 0).size(), "pkcNum", "" + flagged(scope(q)).size())));
        r.put("/leader/statistics/pkhNumNew", q -> ok(map(parts(scope(q)), a -> pkhStat(a, year(q)))));
        r.put("/leader/statistics/pkcNumNew", q -> ok(map(parts(scope(q)), a -> pkcStat(a, year(q)))));
        r.put("/leader/queryPkc", q -> ok(map(parts(scope(q)), a -> pkcStat(a, year(q)).with("yearMonth", q.p("yearMonth")))));
        r.put("/leader/queryPkh", Leader::queryPkh);
        r.put("/leader/policy", Leader::policy);
        r.put("/leader/policyEnjoy", Leader::policyEnjoy);
        r.put("/leader/helpLogList", q -> page(q, map(newest(logsIn(q)), l -> logItem(l, false)), 10));
        r.put("/leader/helpLogListCount", q -> ok(logsIn(q).size()));
        r.put("/leader/ZcHelpLogList", q -> page(q, map(newest(tavLogsIn(q)), l -> logItem(l, true)), 10));
        r.put("/leader/ZcHelpLogListCount", q -> ok(tavLogsIn(q).size()));
        // help units
        r.put("/fprUnit/findUnits", q -> page(q, map(unitsIn(scope(q)), n -> m("unitId", n.s("unitId"), "unitName", n.s("unitName"), "areaName", areaName(n.s("areaId")))), 10));
        r.put("/fprUnit/findUnitsCount", q -> ok(m("areaName", areaName(scope(q)), "count", "" + unitsIn(scope(q)).size())));
        r.put("/fprUnit/findFprByUnit", q -> page(q, map(unitHelpers(q.p("unitId")), u -> m("fprId", u.s("sysId"), "fprName", u.s("partnerName"),
                "fprSysUserId", u.s("sysUserId"), "fpNum", paired(u.s("sysUserId")).size(), "areaName", fullName(u.s("areaId")))), 10));
        r.put("/fprUnit/findVillageByUnit", q -> page(q, map(where("areas", v -> unitVillages(q.p("unitId")).contains(v.s("id"))
                && (q.p("pkState").isEmpty() || q.p("pkState").equals(pkcPoor(v, 0) ? "2" : "1"))), v -> village(v, 0)), 10));
        r.put("/fprUnit/unitHead", q -> ok(m("fprNum", unitHelpers(q.p("unitId")).size(), "villageNum", unitVillages(q.p("unitId")).size(),
                "pkhNum", unitHelpers(q.p("unitId")).stream().mapToInt(u -> paired(u.s("sysUserId")).size()).sum())));
        // statistics (HttpUrl constants)
        r.put("/leader/homePage", Leader::homePage);
        r.put("/leader/statistics/unitCount", q -> countBy(unitsIn(scope(q)), n -> n.s("category")));
        r.put("/leader/statistics/fprCount", q -> countBy(helpersIn(scope(q)), u -> unit(u) == null ? "其他" : unit(u).s("category")));
        r.put("/leader/statistics/playCards", Leader::playCards);
        r.put("/leader/statistics/logFillRate", q -> visits(q, true));
        r.put("/leader/statistics/notPlayCard", q -> visits(q, false));
        r.put("/leader/statistics/consultReplyRate", Leader::replyRate);
        r.put("/leader/statistics/threeYearChange", Leader::threeYears);
        r.put("/leader/statistics/departmentPolicy", Leader::department);
        r.put("/leader/subsidyTypes", q -> ok(map(deptTypes(SUBSIDY_DEPT[q.i("id", 0)], ""), t -> m("code", t, "name", typeName(t)))));
        r.put("/leader/subsidyResult", Leader::subsidyResult);
        r.put("/leader/subsidyPkhList", q -> pkhPage(q, p -> q.p("enjoyStatus").equals("not") ? should(p, q.p("subsidyType")) && records(p, q.p("subsidyType"), year(q)).isEmpty()
                : !records(p, q.p("subsidyType"), year(q)).isEmpty()));
        r.put("/leader/villagePkhList", q -> pkhPage(q, p -> q.p("pkState").isEmpty() || q.p("pkState").equals(poor(p, year(q)) ? "2" : "1")));
        r.put("/leader/pkcList", q -> page(q, map(where("areas", v -> v.s("level").equals("5") && under(v.s("id"), scope(q))
                && (q.p("pkState").isEmpty() || q.p("pkState").equals(pkcPoor(v, year(q)) ? "2" : "1"))), v -> village(v, year(q))), 10));
        r.put("/leader/fprList", Leader::fprList);
        r.put("/leader/pkhAttrStat", q -> ok(map(parts(scope(q)), a -> {
            List<Row> ps = pkhIn(a.s("id"), year(q));
            return m("areaName", a.s("name"), "areaId", a.s("id"), "areaType", areaType(a), "pkhAttrVOList", map(where("dicts", "code", "aac006"), d -> {
                long n = ps.stream().filter(p -> p.s("pkAttr").equals(d.s("value"))).count();
                return m("areaId", a.s("id"), "areaType", areaType(a), "pkhAttrCode", d.s("value"), "pkhAttrName", d.s("name"),
                        "pkhAttrRate", ps.isEmpty() ? 0.0 : Math.round(n * 10000.0 / ps.size()) / 10000.0, "totalPkhNum", n);
            }));
        })));
        r.put("/leader/pkcDistribution", q -> ok(map(parts(scope(q)), a -> {
            List<Row> vs = villagesIn(a.s("id"));
            long n = vs.stream().filter(v -> pkcPoor(v, year(q))).count();
            return m("name", a.s("name"), "areaId", a.s("id"), "areaType", areaType(a), "pkcNum", n, "notPkcNum", vs.size() - n,
                    "pkRate", percent(n, vs.size()), "notPkRate", percent(vs.size() - n, vs.size()));
        })));
        r.put("/leader/zpReasonStat", q -> {
            List<Row> ps = pkhIn(scope(q), year(q));
            return ok(map(where("dicts", "code", "aac007"), d -> {
                long n = ps.stream().filter(p -> p.s("zpReason").equals(d.s("value"))).count();
                return m("zpCode", d.s("value"), "zpName", d.s("name"), "count", n, "rate", percent(n, ps.size()));
            }));
        });
        r.put("/leader/fprUpStand", q -> stand(q, true));
        r.put("/leader/fprDownStand", q -> stand(q, false));
        r.put("/leader/pkhListByReason", q -> pkhPage(q, p -> p.s("zpReason").equals(q.p("zpCode"))));
        r.put("/leader/pkhListByAttr", q -> pkhPage(q, p -> p.s("pkAttr").equals(q.p("attrCode"))));
        // poverty assessment and registrations
        r.put("/assessment/info", Leader::assessment);
        r.put("/assessment/add", q -> {
            if (pkh(q.p("aac001")) == null) return fail("提交失败");
            insert("assessments", "poorAssessmentId", answers(q, m("aak010", q.p("aak010"), "aac001", q.p("aac001"), "createtime", now("yyyy-MM-dd HH:mm:ss"))));
            return done("提交成功"); });
        r.put("/assessment/edit", q -> {
            Row a = find("assessments", "poorAssessmentId", q.p("poorAssessmentId"));
            if (a == null) return fail("提交失败");
            answers(q, a);
            return done("提交成功"); });
        r.put("/shfpw/registerList", q -> ok(m("data", slice(q, where("registrations", x -> x.s("createId").equals(q.p("createId"))
                && x.s("regeditType").equals(q.p("regeditType"))), 10))));
        r.put("/shfpw/saveRegister", q -> {
            insert("registrations", "id", m("createId", q.p("createId"), "regeditType", q.p("regeditType"), "regeditName", q.p("regeditName"),
                    "regeditPhone", q.p("regeditPhone"), "regeditIdCard", q.p("regeditIdCard"), "regeditTime", now("yyyy-MM-dd HH:mm:ss")));
            return done("注册成功"); });
    }

    static final String[] ANSWERS = {"leadingIndustry", "familyYearIncome", "everyoneYearIncome", "peopleHousingArea", "notWorryEat", "notWorryWear",
            "childsNotDropout", "healthCare", "housingSecurity", "drinkWater", "drinkWaterComment", "childsDropoutComment", "healthCareComment", "housingSecurityComment"};

    static Row answers(Req q, Row a) { for (String k : ANSWERS) a.put(k, q.p(k)); return a; }

    static Object assessment(Req q) {
        Row a = null;
        for (Row x : where("assessments", "aac001", q.p("pkhId"))) if (x.s("aak010").equals(q.p("fprId"))) a = x;
        if (a == null) return ok(null).with("msg", "暂无评估");
        Row out = a.copy();
        for (String k : new String[]{"notWorryEat", "notWorryWear", "childsNotDropout", "healthCare", "housingSecurity"}) out.put(k, a.s(k).equals("1") ? "是" : "否");
        out.put("drinkWater", a.s("drinkWater").equals("1") ? "自来水" : a.s("drinkWater").equals("2") ? "井水" : "其他");
        Row env = ok(out);
        out.forEach(env::putIfAbsent);
        return env;
    }

    // ---------------- helpers ----------------

    static List<Row> flagged(String scope) { return where("areas", a -> a.s("poor").equals("1") && under(a.s("id"), scope)); }

    /** The latest year the household data reaches (registration or exit). */
    static int lastYear() { return t("pkh").stream().mapToInt(p -> Math.max(p.i("year"), p.i("outYear"))).max().orElse(curYear()); }

    static Row pkhStat(Row a, int y) {
        List<Row> ps = pkhIn(a.s("id"), y), pp = ps.stream().filter(p -> poor(p, y)).collect(Collectors.toList());
        List<Row> out = ps.stream().filter(p -> !poor(p, y)).collect(Collectors.toList());
        return m("areaId", a.s("id"), "areaType", areaType(a), "areaName", a.s("name"), "year", "" + (y == 0 ? curYear() : y), "totalPkh", ps.size(),
                "totalPkrk", people(ps), "povertyPkh", pp.size(), "povertyPkrk", people(pp), "overPovertyPkh", out.size(), "overPovertyPkrk", people(out));
    }

    static Row pkcStat(Row a, int y) {
        List<Row> vs = flagged(a.s("id"));
        long poor = vs.stream().filter(v -> pkcPoor(v, y)).count();
        return m("areaId", a.s("id"), "areaType", areaType(a), "areaName", a.s("name"), "year", "" + (y == 0 ? curYear() : y),
                "totalPkcNum", "" + vs.size(), "pkcNum", "" + poor, "notPkcNum", "" + (vs.size() - poor));
    }

    /** A village row; notPkhNum / notPkrkNum are its registered households (and people) out of poverty in year y. */
    static Row village(Row v, int y) {
        Row s = pkhStat(v, y);
        return m("pkcId", v.s("id"), "pkcName", v.s("name"), "poorSign", v.s("poor").equals("1") ? (pkcPoor(v, y) ? "贫困村" : "已出列") : "非贫困村",
                "totalPkhNum", s.get("totalPkh"), "totalPkrkNum", s.get("totalPkrk"), "notPkhNum", s.get("overPovertyPkh"),
                "notPkrkNum", s.get("overPovertyPkrk"), "fzrName", v.s("fzrName"), "tel", v.s("tel"), "area", fullName(v.s("id")), "areaName", v.s("name"));
    }

    /** Households of the request's area (villageId..cityId / areaId) and year that pass the filter, as a page of household rows. */
    static Row pkhPage(Req q, Predicate<Row> f) { return page(q, map(where("pkh", p -> under(p.s("villageId"), scope(q)) && exists(p, year(q)) && f.test(p)), Api::pkhRow), 10); }

    static Object queryPkh(Req q) {
        int y = year(q);
        return pkhPage(q, p -> p.s("name").contains(q.p("pkhName")) && (q.p("pkhAttr").isEmpty() || p.s("pkAttr").equals(q.p("pkhAttr")))
                && (q.p("zpReason").isEmpty() || p.s("zpReason").equals(q.p("zpReason")))
                && (q.p("pkState").isEmpty() || q.p("pkState").equals(poor(p, y) ? "2" : "1"))
                && (q.p("fprName").isEmpty() || helpersOf(p).stream().anyMatch(u -> u.s("partnerName").contains(q.p("fprName")))));
    }

    static List<Row> recordsIn(String scope) {
        return where("policyRecords", x -> { Row p = pkh(x.s("pkhId")); return p != null && under(p.s("villageId"), scope); });
    }

    static long money(List<Row> rs) { return rs.stream().mapToLong(x -> x.i("policyMoney")).sum(); }
    static String typeName(String t) { Row pt = find("policyTypes", "type", t); return pt == null ? "" : pt.s("name"); }
    static long households(List<Row> rs) { return rs.stream().map(x -> x.s("pkhId")).distinct().count(); }

    static Object policy(Req q) {
        String sc = scope(q);
        List<Row> rs = recordsIn(sc);
        TreeMap<String, List<Row>> byYear = rs.stream().collect(Collectors.groupingBy(x -> x.s("realYear"), TreeMap::new, Collectors.toList()));
        List<Object> out = new ArrayList<>();
        byYear.forEach((y, yr) -> yr.stream().collect(Collectors.groupingBy(x -> x.s("type"), LinkedHashMap::new, Collectors.toList())).forEach((t, tr) ->
                out.add(m("year", y, "areaName", areaName(sc), "policyName", typeName(t), "alreadyPolicyMoney", "" + money(tr), "alreadyPkhNum", "" + households(tr),
                        "recommendPkhNum", "" + pkhIn(sc, Integer.parseInt(y)).stream().filter(p -> should(p, t)).count(), "totalMoney", "" + money(yr)))));
        return out.isEmpty() ? fail("暂无数据") : ok(out);
    }

    static Object policyEnjoy(Req q) {
        int y = year(q);
        List<Row> rs = where("policyRecords", x -> y == 0 || x.i("realYear") == y);
        rs.retainAll(recordsIn(scope(q)));
        List<Object> out = new ArrayList<>();
        rs.stream().collect(Collectors.groupingBy(x -> x.s("type"), LinkedHashMap::new, Collectors.toList())).forEach((t, tr) ->
                out.add(m("year", y == 0 ? "" + curYear() : "" + y, "policyName", typeName(t), "policyMoney", "" + money(tr), "alreadyPkhNum", "" + households(tr))));
        return out.isEmpty() ? fail("暂无数据") : ok(out);
    }

    static List<Row> logsIn(Req q) {
        int y = year(q);
        return where("logs", l -> { Row p = pkh(l.s("pkhId")); return p != null && under(p.s("villageId"), scope(q)) && (y == 0 || yearOf(ms(l)) == y); });
    }

    static List<Row> tavLogsIn(Req q) {
        int y = year(q);
        return where("tavlogs", l -> { Row t = find("teams", "teamId", l.s("teamId")); return t != null && under(t.s("villageId"), scope(q)) && (y == 0 || yearOf(ms(l)) == y); });
    }

    /** Helpers paired with a household of the area. */
    static List<Row> helpersIn(String scope) {
        Set<String> ids = where("pairs", x -> { Row p = pkh(x.s("pkhId")); return p != null && under(p.s("villageId"), scope); })
                .stream().map(x -> x.s("sysUserId")).collect(Collectors.toSet());
        return where("users", u -> ids.contains(u.s("sysUserId")));
    }

    /** Help units based in the area or with a helper paired there. */
    static List<Row> unitsIn(String scope) {
        Set<String> ids = helpersIn(scope).stream().map(u -> u.s("unitId")).collect(Collectors.toSet());
        return where("units", n -> ids.contains(n.s("unitId")) || under(n.s("areaId"), scope));
    }

    static Set<String> unitVillages(String unitId) {
        return unitHelpers(unitId).stream().flatMap(u -> paired(u.s("sysUserId")).stream()).map(p -> p.s("villageId")).collect(Collectors.toCollection(TreeSet::new));
    }

    static List<Row> unitHelpers(String unitId) { return where("users", u -> u.s("unitId").equals(unitId) && u.s("roleId").equals("52")); }

    static Row countBy(List<Row> rows, java.util.function.Function<Row, String> key) {
        Map<String, Long> g = rows.stream().collect(Collectors.groupingBy(key, LinkedHashMap::new, Collectors.counting()));
        return ok(m("data", map(new ArrayList<>(g.entrySet()), e -> m("membershipFunction", e.getKey(), "curCount", "" + e.getValue())), "totalCount", "" + rows.size()));
    }

    static Object homePage(Req q) {
        String sc = scope(q), type = q.p("type").isEmpty() ? "zpyy" : q.p("type");
        List<Row> ps = pkhIn(sc, 0);
        List<Object> rows;
        if (type.equals("zpyy") || type.equals("pksx")) {
            String field = type.equals("zpyy") ? "zpReason" : "pkAttr";
            rows = map(where("dicts", "code", type.equals("zpyy") ? "aac007" : "aac006"), d -> {
                long n = ps.stream().filter(p -> p.s(field).equals(d.s("value"))).count();
                return m("name", d.s("name"), "code", d.s("value"), "count", "" + n, "rate", rate(n, ps.size()));
            });
        } else rows = map(parts(sc), a -> {
            List<Row> in = pkhIn(a.s("id"), 0);
            long fine = in.stream().filter(p -> { Row l = find("live", "pkhId", p.s("pkhId")); return l != null && l.s(type.equals("yskn") ? "waterDiffcult" : "waterSafety").equals("是"); }).count();
            return m("areaId", a.s("id"), "areaName", a.s("name"), "areaType", areaType(a), "fineCount", "" + fine, "totalCount", "" + in.size(),
                    "rate", rate(fine, in.size()));
        });
        long visits = where("logs", l -> ps.stream().anyMatch(p -> p.s("pkhId").equals(l.s("pkhId")))).size();
        return ok(m("three_years_map", m("totalPkcNum", "" + flagged(sc).size(), "totalPkhNum", "" + ps.size(), "totalPkrkNum", "" + people(ps)),
                "attr_map", m("zpyy", "致贫原因", "pksx", "贫困属性", "yskn", "饮水困难", "ysaq", "饮水安全"), "pk_reason_map", rows,
                "assist_pair_map", m("fprUnitCount", "" + unitsIn(sc).size(), "fprCount", "" + helpersIn(sc).size(), "punchCardsCount", "" + visits)));
    }

    static Object playCards(Req q) {
        String sc = scope(q);
        Set<String> in = pkhIn(sc, 0).stream().map(p -> p.s("pkhId")).collect(Collectors.toSet());
        Map<String, List<Row>> g = helpersIn(sc).stream().collect(Collectors.groupingBy(u -> unit(u) == null ? "其他" : unit(u).s("category"), LinkedHashMap::new, Collectors.toList()));
        g.put("合计", helpersIn(sc));
        return ok(map(new ArrayList<>(g.entrySet()), e -> {
            Set<String> us = e.getValue().stream().map(u -> u.s("sysUserId")).collect(Collectors.toSet());
            return m("membershipFunction", e.getKey(), "fprCount", "" + us.size(),
                    "pairPkhCount", "" + where("pairs", x -> us.contains(x.s("sysUserId")) && in.contains(x.s("pkhId"))).stream().map(x -> x.s("pkhId")).distinct().count(),
                    "pushCardCount", "" + where("logs", l -> us.contains(l.s("sysUserId")) && in.contains(l.s("pkhId"))).size());
        }));
    }

    /** logFillRate (fill=true) and notPlayCard: per child area, households with / without a help log in the month. */
    static Object visits(Req q, boolean fill) {
        int y = q.i("years", curYear()), mo = q.i("month", -1);
        List<Row> rows = new ArrayList<>();
        for (Row a : parts(scope(q))) {
            List<Row> ps = pkhIn(a.s("id"), y);
            long done = ps.stream().filter(p -> !where("logs", l -> l.s("pkhId").equals(p.s("pkhId")) && inMonth(l, y, mo)).isEmpty()).count();
            rows.add(m("areaId", a.s("id"), "areaName", a.s("name"), "totalPkhCount", "" + ps.size(), "finishCount", "" + done, "pairPkhCount", "" + done,
                    "unPairPkhCount", "" + (ps.size() - done), "rate", rate(done, ps.size())));
        }
        if (fill) rows.sort(Comparator.comparingDouble((Row x) -> (Double) x.get("rate")).reversed());
        return ok(m("year", "" + y, "month", mo < 0 ? "" : "" + (mo + 1), "data", rows));
    }

    static Object replyRate(Req q) {
        int y = q.i("years", curYear()), mo = q.i("month", -1);
        return ok(m("year", "" + y, "month", mo < 0 ? "" : "" + (mo + 1), "data", map(parts(scope(q)), a -> {
            List<Row> qs = where("questions", x -> { Row u = user(x.s("sysUserId")); return u != null && under(u.s("areaId"), a.s("id")) && inMonth(x, y, mo); });
            long answered = qs.stream().filter(x -> !where("answers", "questionId", x.s("id")).isEmpty()).count();
            return m("areaName", a.s("name"), "totalQuestionCount", "" + qs.size(), "totalAnswerCount", "" + answered, "rate", rate(answered, qs.size()));
        })));
    }

    /** [poor, total] of households, people or poor villages in the area at year y. */
    static int[] poorTotal(String type, String area, int y) {
        if (type.equals("pkc")) { List<Row> vs = flagged(area); return new int[]{(int) vs.stream().filter(v -> pkcPoor(v, y)).count(), vs.size()}; }
        List<Row> ps = pkhIn(area, y), pp = ps.stream().filter(p -> poor(p, y)).collect(Collectors.toList());
        return type.equals("pkrk") ? new int[]{people(pp), people(ps)} : new int[]{pp.size(), ps.size()};
    }

    static Object threeYears(Req q) {
        String sc = scope(q), type = q.p("type").isEmpty() ? "pkh" : q.p("type");
        int last = lastYear();
        List<Object> years = new ArrayList<>();
        for (int y = last - 2; y <= last; y++) {
            int[] n = poorTotal(type, sc, y);
            years.add(m("year", "" + y, "poorNum", n[0], "totalNum", n[1], "notPoorNum", n[1] - n[0]));
        }
        List<Object> zhuzi = new ArrayList<>(), areas = new ArrayList<>();
        for (Row a : parts(sc)) {
            int[] n = poorTotal(type, a.s("id"), last);
            zhuzi.add(m("areaId", a.s("id"), "areaName", a.s("name"), "rate", rate(n[0], n[1])));
            areas.add(m("areaId", a.s("id"), "areaName", a.s("name"), "poorCount", "" + n[0], "totalNum", n[1]));
        }
        return ok(m("threeYearsData", years, "zhuzi", zhuzi, "areaData", areas));
    }

    static boolean should(Row p, String t) { return Arrays.asList(p.s("should").split(",")).contains(t); }

    static List<String> deptTypes(String dept, String type) {
        return where("policyTypes", t -> t.s("dept").equals(dept) && (type.isEmpty() || t.s("type").equals(type))).stream().map(t -> t.s("type")).collect(Collectors.toList());
    }

    /** enjoyStatus "" / 1 enjoyed, 2 should and enjoyed, 3 should but not enjoyed, 4 enjoyed though not due. */
    static boolean status(Row p, List<String> types, String st, int y) {
        for (String t : types) {
            boolean s = should(p, t), e = !records(p, t, y).isEmpty();
            if (st.equals("2") ? s && e : st.equals("3") ? s && !e : st.equals("4") ? e && !s : e) return true;
        }
        return false;
    }

    static Object department(Req q) {
        String sc = scope(q), dept = q.p("parentType"), st = q.p("enjoyStatus");
        List<String> types = deptTypes(dept, q.p("type"));
        int last = lastYear(), max = pkhIn(sc, 0).size();
        List<Object> years = new ArrayList<>();
        for (int y = last - 2; y <= last; y++) {
            int yy = y;
            long n = pkhIn(sc, y).stream().filter(p -> status(p, types, st, yy)).count();
            years.add(m("year", "" + y, "count", n, "enjoyStatus", st));
            max = Math.max(max, (int) n);
        }
        List<Object> data = map(parts(sc), a -> {
            List<Row> ps = pkhIn(a.s("id"), 0);
            long money = ps.stream().mapToLong(p -> types.stream().mapToLong(t -> money(records(p, t, 0))).sum()).sum();
            return m("areaId", a.s("id"), "areaName", a.s("name"), "alreadyEnjoyCount", "" + count(ps, types, "1"), "shouldAlreadyEnjoyCount", "" + count(ps, types, "2"),
                    "shouldNotEnjoyCount", "" + count(ps, types, "3"), "errorEnjoyCount", "" + count(ps, types, "4"),
                    "shouldEnjoyCount", "" + ps.stream().filter(p -> types.stream().anyMatch(t -> should(p, t))).count(), "alreadyEnjoyPolicyMoney", "" + money);
        });
        return ok(m("max", max, "types", map(deptTypes(dept, ""), t -> m("key", t, "value", typeName(t))), "threeYearsData", years, "policyData", data));
    }

    static long count(List<Row> ps, List<String> types, String st) { return ps.stream().filter(p -> status(p, types, st, 0)).count(); }

    static Object subsidyResult(Req q) {
        int y = year(q);
        String t = q.p("subsidyType");
        List<Row> ps = pkhIn(scope(q), y);
        List<Row> rs = ps.stream().flatMap(p -> records(p, t, y).stream()).collect(Collectors.toList());
        long due = ps.stream().filter(p -> should(p, t)).count(), miss = ps.stream().filter(p -> should(p, t) && records(p, t, y).isEmpty()).count();
        return ok(m("alreadyPkhNum", "" + households(rs), "alreadyPolicyMoney", "" + money(rs), "notEnjoyNum", "" + miss, "shouldEnjoyNum", "" + due));
    }

    static double percent(long n, long total) { return total == 0 ? 0 : Math.round(n * 10000.0 / total) / 100.0; }

    /** fprUpStand (up) / fprDownStand: per part of the area, the helpers there who did / did not reach the visit target of the month. */
    static Object stand(Req q, boolean up) {
        int y = year(q) == 0 ? curYear() : year(q), mo = month(q);
        return ok(map(parts(scope(q)), a -> m("areaId", a.s("id"), "areaType", areaType(a), "areaName", a.s("name"),
                "count", helpersIn(a.s("id")).stream().filter(u -> reached(u, y, mo) == up).count())));
    }

    /** The month (from 0) of yearMonth "yyyy-MM...", else this month. */
    static int month(Req q) {
        String ym = q.p("yearMonth");
        return ym.length() >= 7 ? Integer.parseInt(ym.substring(5, 7)) - 1 : monthOf(System.currentTimeMillis());
    }

    static Object fprList(Req q) {
        int y = year(q) == 0 ? curYear() : year(q), mo = month(q);
        List<Object> rows = new ArrayList<>();
        for (Row u : helpersIn(scope(q))) {
            boolean ok = reached(u, y, mo);
            if (q.p("isReach").equals("1") && !ok || q.p("isReach").equals("0") && ok) continue;
            rows.add(m("fprId", u.s("sysId"), "sysUserId", u.s("sysUserId"), "name", u.s("partnerName"), "tel", u.s("tel"), "unit", unitName(u),
                    "headImg", u.s("headImgUrl"), "areaName", fullName(u.s("areaId")), "isReach", ok ? "达标" : "未达标"));
        }
        return page(q, rows, 10);
    }
}
