/*
 * Walks the leader's search screens from the tab entry to result lists and detail screens,
 * checking filters, paging and empty states against the test server. Most tests open a search
 * screen from the intent that entry returns for an account and a pair of buttons. They fill it
 * through pickers, or through name, which runs an EdittextActivity and hands its text back, and
 * then follow the result screen. scrollToEnd stands in for a finger scroll so the lists' load-more
 * path runs. Several tests add server rows first, pushing a list past one page of 10.
 */
package com.fennolin.helpool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.fennolin.helpool.helper.activity.New_Family_Detail;
import com.fennolin.helpool.leading.HelpedFamilyResultActivity;
import com.fennolin.helpool.leading.LogDeatailsActivity;
import com.fennolin.helpool.leading.PoorVillageListActivity;
import com.fennolin.helpool.leading.SearchPkcActivity;
import com.fennolin.helpool.leading.SearchPkhPolicyActivity;
import com.fennolin.helpool.leading.SearchWorkLogActivity;
import com.fennolin.helpool.leading.SearchWorkLogListActivity;
import com.fennolin.helpool.leading.SearchZrrLogActivity;
import com.fennolin.helpool.leading.SearchZrrLogListActivity;
import com.fennolin.helpool.leading.WorkLogDeatilsActivity;
import com.fennolin.helpool.nnn.EdittextActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Jobs 47-50: the leader's search tab (households, poor villages, helpers' logs, work-team logs). */
public class LeaderSearchTest extends AppTest {

    /** Scrolls a list to its end as a finger would: all rows laid out, then the scroll comes to rest. */
    static void scrollToEnd(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        row(rv, 0);
        // setScrollState is not public, so reflection puts the list into the dragging state.
        // stopScroll then sets the state back to idle, and scroll listeners see that change from
        // dragging to idle as the end of a scroll.
        ReflectionHelpers.callInstanceMethod(rv, "setScrollState", ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        rv.stopScroll();
        // idle lets anything started by that state change run before the caller asserts.
        idle();
    }

    /** Types a name in the EdittextActivity the search screen opened and hands it back. */
    static void name(SearchPkhPolicyActivity s, int field, String title, String name) {
        click(s, field);
        EdittextActivity e = follow(s, EdittextActivity.class);
        // The editor's title shows which field opened it, so tapping the wrong field fails here.
        assertEquals(title, text(e, R.id.topbar_title));
        type(e, R.id.et_input, name);
        click(e, R.id.tv_sure);
        answer(s, e);
    }

    @Test
    public void searchHouseholdsByNamesAndOptions() {
        SearchPkhPolicyActivity s = open(SearchPkhPolicyActivity.class, entry("13900000055", R.id.ll_three, R.id.rl_pkh_search)).get();
        // settle lets the area lists load, so the county this account is tied to has been filled
        // in.
        settle();
        assertEquals("曾都区", text(s, R.id.tv_pkh_policy_county_level));
        name(s, R.id.rl_pkh_policy_pkh_name, "户主姓名", "陈");
        name(s, R.id.rl_pkh_policy_bfzrr_name, "帮扶责任人姓名", "张三");
        assertEquals("张三", text(s, R.id.tv_pkh_policy_bfzrr_name));
        click(s, R.id.rl_pkh_policy_pk_reason);
        pick("因病");
        click(s, R.id.rl_pkh_policy_pkh_attr);
        pick("一般贫困户");
        // The four filters together leave one household, listed under the 2017 year.
        click(s, R.id.tv_pkh_policy_search);
        HelpedFamilyResultActivity r = follow(s, HelpedFamilyResultActivity.class);
        settle();
        assertEquals("共计1条", text(r, R.id.tv_count));
        assertEquals("2017年", text(r, R.id.tv_year));
        View p1 = row(r.findViewById(R.id.lv_list), 0);
        assertEquals("陈大山", text(p1, R.id.tv_name));
        assertEquals("致贫原因：因病", text(p1, R.id.tv_reason));
        // The tv_pinkun tab has no match and shows the empty view. tv_unpinkun brings the one
        // household back, and its row opens New_Family_Detail with id p1.
        click(r, R.id.tv_pinkun);
        settle();
        assertEquals(View.VISIBLE, r.findViewById(R.id.ll_no_data).getVisibility());
        click(r, R.id.tv_unpinkun);
        settle();
        assertEquals(1, count(r, R.id.lv_list));
        row(r.findViewById(R.id.lv_list), 0).performClick();
        assertEquals("p1", nextStarted(r, New_Family_Detail.class).getStringExtra("id"));
    }

    @Test
    public void householdResultsPageToTheEnd() {
        // Adds six copies of pkh row 1 with fresh ids. Together with the 6 matching rows already
        // there the total is 12, paged as 10 and then 2, followed by the end toast.
        List<server.Server.Row> pkh = server.Server.rows("pkh");
        for (int i = 0; i < 6; i++) {
            server.Server.Row p = new server.Server.Row();
            p.putAll(pkh.get(1));
            p.put("pkhId", "x" + i);
            pkh.add(p);
        }
        HelpedFamilyResultActivity r = open(HelpedFamilyResultActivity.class, new Intent().putExtra("type", 2).putExtra("cityId", "")
                .putExtra("countyId", "421303000000").putExtra("townId", "").putExtra("villageId", "").putExtra("pkhName", "")
                .putExtra("fprName", "").putExtra("pkhAttr", "").putExtra("pkState", "").putExtra("zpReason", "")
                .putExtra("areaName", "曾都区").putExtra("yearMonth", "2017")).get();
        settle();
        assertEquals("共计12条", text(r, R.id.tv_count));
        assertEquals(10, count(r, R.id.lv_list));
        scrollToEnd(r, R.id.lv_list);
        settle();
        assertEquals(12, count(r, R.id.lv_list));
        scrollToEnd(r, R.id.lv_list);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchPoorVillagesToTheirHouseholds() {
        SearchPkcActivity s = open(SearchPkcActivity.class, entry("13900000049", R.id.ll_three, R.id.rl_pkc_search)).get();
        settle();
        click(s, R.id.ll_pkc_county_level);
        pick("曾都区");
        click(s, R.id.ll_pkc_town_level);
        pick("洛阳镇");
        click(s, R.id.rl_pkc_date);
        // Confirming the year picker without changing it gives 2017.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2017", text(s, R.id.tv_pkc_date));
        click(s, R.id.tv_pkc_search);
        PoorVillageListActivity v = follow(s, PoorVillageListActivity.class);
        waitFor("villages", () -> count(v, R.id.recycler_list) == 2);
        assertEquals("共计2条", text(v, R.id.tv_count));
        assertEquals("随州市曾都区洛阳镇", text(v, R.id.districtname));
        ((XRefreshView) v.findViewById(R.id.xrefreshview)).notifyLoadMore();
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        click(v, R.id.tv_pinkun);
        waitFor("poor villages", () -> count(v, R.id.recycler_list) == 1);
        View village = row(v.findViewById(R.id.recycler_list), 0);
        assertEquals("九口堰村(贫困村)", text(village, R.id.village_name));
        assertEquals("2户5人（已脱贫1户3人）", text(village, R.id.poorperson));
        village.findViewById(R.id.ll_item).performClick();
        Intent i = nextStarted(v, HelpedFamilyResultActivity.class);
        // A village row starts the household results with type 6. That intent is then opened by
        // hand to check the village's two households.
        assertEquals(6, i.getIntExtra("type", 0));
        HelpedFamilyResultActivity r = open(HelpedFamilyResultActivity.class, i).get();
        settle();
        assertEquals("共计2条", text(r, R.id.tv_count));
        click(r, R.id.tv_pinkun);
        settle();
        assertEquals("刘小梅", text(row(r.findViewById(R.id.lv_list), 0), R.id.tv_name));
        row(r.findViewById(R.id.lv_list), 0).performClick();
        assertEquals("p2", nextStarted(r, New_Family_Detail.class).getStringExtra("id"));

        // For this account entry returns null and a toast refuses access to the village search.
        assertEquals(null, entry("13900000057", R.id.ll_three, R.id.rl_pkc_search));
        assertEquals("您没有查看权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchHelpersLogsToALog() {
        SearchZrrLogActivity s = open(SearchZrrLogActivity.class, entry("13900000056", R.id.ll_three, R.id.rl_zrr_log_search)).get();
        settle();
        assertEquals("洛阳镇", text(s, R.id.tv_bfr_town_level));
        // Searching with only the defaults finds no logs; choosing a year and a village afterwards
        // yields 2.
        click(s, R.id.tv_bfr_search);
        SearchZrrLogListActivity none = follow(s, SearchZrrLogListActivity.class);
        settle();
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_data).getVisibility());
        click(s, R.id.rl_pkh_policy_date);
        pick("2018");
        click(s, R.id.ll_bfr_village_level);
        pick("九口堰村");
        click(s, R.id.tv_bfr_search);
        SearchZrrLogListActivity l = follow(s, SearchZrrLogListActivity.class);
        settle();
        assertEquals(2, count(l, R.id.lv_list));
        View log = row(l.findViewById(R.id.lv_list), 1);
        assertEquals("张三", text(log, R.id.tv_name));
        assertEquals("陈大山", text(log, R.id.tv_pkh));
        scrollToEnd(l, R.id.lv_list);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        log.findViewById(R.id.iv_view).performClick();
        LogDeatailsActivity d = follow(l, LogDeatailsActivity.class);
        settle();
        assertEquals("入户了解产业发展情况，讲解小额信贷政策。", text(d, R.id.tv_content));
        assertEquals("九口堰村", text(d, R.id.tv_villagename));
        // The image container is measured only after a layout pass of the decor view; one image is
        // expected.
        layout(d.getWindow().getDecorView());
        assertEquals(1, ((ViewGroup) d.findViewById(R.id.my_list_img)).getChildCount());
    }

    @Test
    public void searchWorkTeamLogsToALog() {
        SearchWorkLogListActivity l = workTeamLogs();
        assertEquals(2, count(l, R.id.lv_list));
        View log = row(l.findViewById(R.id.lv_list), 0);
        assertEquals("帮扶人：张三", text(log, R.id.tv_name));
        assertEquals("村名称：随州市曾都区洛阳镇九口堰村", text(log, R.id.tv_village_name));
        scrollToEnd(l, R.id.lv_list);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        log.findViewById(R.id.iv_view).performClick();
        WorkLogDeatilsActivity d = follow(l, WorkLogDeatilsActivity.class);
        settle();
        assertEquals("察看村组道路施工进度。", text(d, R.id.tv_content));
    }

    @Test
    public void refreshedWorkTeamLogsPageToTheNewTotal() {
        // 8 added work-team logs plus the 2 in the base data fill the first page of 10 exactly.
        for (int i = 0; i < 8; i++) tavLog("n" + i, 1528500000000L + i);
        SearchWorkLogListActivity l = workTeamLogs();
        assertEquals(10, count(l, R.id.lv_list));
        // A log added after the first load shows up only through refresh. The next scroll must
        // then page to the new total of 11 rather than stop at the old one.
        tavLog("new", 1528900000000L);
        refresh(l.findViewById(R.id.swipe_refresh_layout));
        settle();
        scrollToEnd(l, R.id.lv_list);
        settle();
        assertEquals(11, count(l, R.id.lv_list));
    }

    /** The county leader's work-team log search, sent with its defaults; the list it opened, loaded. */
    private static SearchWorkLogListActivity workTeamLogs() {
        SearchWorkLogActivity s = open(SearchWorkLogActivity.class, entry("13900000055", R.id.ll_three, R.id.rl_work_log_search)).get();
        settle();
        click(s, R.id.tv_bfr_search);
        SearchWorkLogListActivity l = follow(s, SearchWorkLogListActivity.class);
        settle();
        return l;
    }

    private static void tavLog(String id, long time) {
        // Adds a work-team log for team t1 with the given id and a createTime in milliseconds; its
        // content is built from the id.
        add("tavlogs", "id", id, "teamId", "t1", "sysUserId", "u2", "content", "走访" + id, "labels", "11", "location", "洛阳镇九口堰村", "createTime", "" + time);
    }

    @Test
    public void areaPickersAskForTheLevelAbove() {
        login("13900000049", "fp2018");
        for (Class<? extends Activity> c : List.of(SearchPkhPolicyActivity.class, SearchZrrLogActivity.class, SearchWorkLogActivity.class)) {
            Activity s = open(c, new Intent()).get();
            settle();
            // SearchPkhPolicyActivity has its own picker ids; the other two screens share the
            // ll_bfr ones.
            int town = c == SearchPkhPolicyActivity.class ? R.id.ll_pkh_policy_town_level : R.id.ll_bfr_town_level;
            click(s, town);
            assertEquals("请先选择县级", ShadowToast.getTextOfLatestToast());
            click(s, c == SearchPkhPolicyActivity.class ? R.id.ll_pkh_policy_village_level : R.id.ll_bfr_village_level);
            assertEquals("请先选择乡级", ShadowToast.getTextOfLatestToast());
        }
        // For SearchPkcActivity only the town check is made.
        SearchPkcActivity p = open(SearchPkcActivity.class, new Intent()).get();
        settle();
        click(p, R.id.ll_pkc_town_level);
        assertEquals("请先选择县级", ShadowToast.getTextOfLatestToast());
    }
}
