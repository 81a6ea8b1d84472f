package com.fennolin.helpool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.fennolin.helpool.helper.activity.New_Family_Detail;
import com.fennolin.helpool.helper.activity.Production_Living_Activity;
import com.fennolin.helpool.helper.activity.TuopinpingguActivity;
import com.fennolin.helpool.helper.http.CstProgressDialog;
import com.fennolin.helpool.leading.AnalysisHelpDaohuSearchActivity;
import com.fennolin.helpool.leading.AnalysisPkResonAndAttreActivity;
import com.fennolin.helpool.leading.AnalysisPkcSearchActivity;
import com.fennolin.helpool.leading.HelpPersonListActivity;
import com.fennolin.helpool.leading.HelpedLogListActivity;
import com.fennolin.helpool.leading.PinkunReasonAttreListActivity;
import com.fennolin.helpool.leading.PoorCausesActivity;
import com.fennolin.helpool.leading.PoorPesonAttributeActivity;
import com.fennolin.helpool.leading.PoorVillageListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 45, 46 and 52: the leader's analysis tab down to the household (helpers also used by LeaderSearchTest). */
public class LeaderAnalysisTest extends AppTest {

    /** Logs in as a leader, opens the tab of the main screen and taps the entry; returns the screen it started. */
    static Intent entry(String account, int tab, int row) {
        Activity main = open(LeadingMainActivity.class, login(account, "fp2018")).get();
        click(main, tab);
        click(main, row);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Waits until no loading dialog is up (every NoHttp reply has come back). */
    static void settle() {
        waitFor("replies", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CstProgressDialog && d.isShowing()));
    }

    /** Chooses the item in the open picker and confirms it. */
    static void pick(String item) {
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        AlertDialog d = (AlertDialog) ds.get(ds.size() - 1);
        ListView lv = d.getListView();
        for (int i = 0; i < lv.getCount(); i++) if (item.equals(lv.getItemAtPosition(i).toString())) lv.performItemClick(null, i, i);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        settle();
    }

    /** The row view at pos of a list, all rows laid out. */
    static View row(View list, int pos) {
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static int count(Activity a, int list) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(list)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    static String shown(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    @Test
    public void attributeAnalysisByAreaAndYearDownToTheHousehold() throws Exception {
        PoorPesonAttributeActivity p = open(PoorPesonAttributeActivity.class,
                entry("13900000049", R.id.ll_two, R.id.rl_shuxin)).get();
        waitFor("attribute rows", () -> count(p, R.id.recycler_list) == 6);
        View head = row(p.findViewById(R.id.recycler_list), 0);
        String chart = shadowOf((WebView) head.findViewById(R.id.show_achieve_web_view)).getLastLoadedUrl();
        assertEquals("http://charts.example:8888/chart/attr?cityId=421300000000&years=" + PoorPesonAttributeActivity.poorPesonAttributeActivity_YEAR, chart);
        assertTrue(new String(new URL(chart).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("曾都区（6户）"));
        assertEquals("曾都区", shown(row(p.findViewById(R.id.recycler_list), 1), R.id.district));

        head.findViewById(R.id.ll_choice).performClick();
        Intent pick = nextStarted(p, AnalysisPkResonAndAttreActivity.class);
        AnalysisPkResonAndAttreActivity f = open(AnalysisPkResonAndAttreActivity.class, pick).get();
        settle();
        click(f, R.id.ll_bfr_town_level);
        assertEquals("请先选择县级", ShadowToast.getTextOfLatestToast());
        click(f, R.id.ll_bfr_county_level);
        pick("曾都区");
        click(f, R.id.ll_bfr_town_level);
        pick("洛阳镇");
        click(f, R.id.rl_pkh_policy_date);
        pick("2015");
        click(f, R.id.tv_bfr_search);
        shadowOf(p).receiveResult(pick, 0, shadowOf(f).getResultIntent());
        waitFor("town rows", () -> count(p, R.id.recycler_list) == 3);
        View village = row(p.findViewById(R.id.recycler_list), 1);
        assertEquals("九口堰村", shown(village, R.id.district));
        View general = row(village.findViewById(R.id.innerrecycle), 0);
        assertEquals("一般贫困户", shown(general, R.id.tittle_first));
        assertEquals("1", shown(general, R.id.tittle_second));

        general.findViewById(R.id.ll_item).performClick();
        PinkunReasonAttreListActivity l = open(PinkunReasonAttreListActivity.class, nextStarted(p, PinkunReasonAttreListActivity.class)).get();
        waitFor("households", () -> count(l, R.id.recycler_list) == 1);
        assertEquals("共计1条", text(l, R.id.tv_count));
        View pkh = row(l.findViewById(R.id.recycler_list), 0);
        assertEquals("陈大山", shown(pkh, R.id.tv_name));
        pkh.findViewById(R.id.ll_item).performClick();
        Intent d = nextStarted(l, New_Family_Detail.class);
        assertEquals("p1", d.getStringExtra("id"));
    }

    static String item(Activity a, int pos) { return ((ListView) a.findViewById(R.id.lv_list)).getItemAtPosition(pos).toString(); }

    static void tapItem(Activity a, int pos) { ((ListView) a.findViewById(R.id.lv_list)).performItemClick(null, pos, pos); }

    static int items(Activity a) { return ((ListView) a.findViewById(R.id.lv_list)).getCount(); }

    @Test
    public void villageDistributionByYearToTheVillages() {
        Intent i = entry("13900000055", R.id.ll_two, R.id.rl_fenbu);
        PoorCausesActivity c = open(PoorCausesActivity.class, i).get();
        waitFor("towns", () -> items(c) == 2);
        assertEquals("贫困村分布", text(c, R.id.tv_title));
        assertEquals("洛阳镇\n贫困村 1 个（50.0%）  非贫困村 1 个（50.0%）", item(c, 0));
        click(c, R.id.tv_title_select);
        Intent pick = nextStarted(c, AnalysisPkcSearchActivity.class);
        AnalysisPkcSearchActivity f = open(AnalysisPkcSearchActivity.class, pick).get();
        settle();
        click(f, R.id.ll_pkc_town_level);
        pick("万店镇");
        click(f, R.id.rl_pkc_date);
        pick("2015");
        click(f, R.id.tv_pkc_search);
        shadowOf(c).receiveResult(pick, 0, shadowOf(f).getResultIntent());
        waitFor("villages", () -> items(c) == 2 && item(c, 0).startsWith("泉水村"));
        assertEquals("2015年", text(c, R.id.tv_time));
        assertEquals("泉水村\n贫困村 1 个（100.0%）  非贫困村 0 个（0.0%）", item(c, 0));
        tapItem(c, 0);
        PoorVillageListActivity v = open(PoorVillageListActivity.class, nextStarted(c, PoorVillageListActivity.class)).get();
        waitFor("village", () -> count(v, R.id.recycler_list) == 1);
        assertEquals("泉水村(贫困村)", shown(row(v.findViewById(R.id.recycler_list), 0), R.id.village_name));

        assertEquals(null, entry("13900000057", R.id.ll_two, R.id.rl_fenbu));
        assertEquals("您没有查看权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void povertyCausesToTheHousehold() {
        PoorCausesActivity c = open(PoorCausesActivity.class, entry("13900000055", R.id.ll_two, R.id.rl_yuanyin)).get();
        waitFor("causes", () -> items(c) == 6);
        assertEquals("因病  1 户（16.67%）", item(c, 0));
        click(c, R.id.tv_title_select);
        nextStarted(c, AnalysisPkResonAndAttreActivity.class);
        tapItem(c, 0);
        PinkunReasonAttreListActivity l = open(PinkunReasonAttreListActivity.class, nextStarted(c, PinkunReasonAttreListActivity.class)).get();
        waitFor("households", () -> count(l, R.id.recycler_list) == 1);
        assertEquals("共计1条", text(l, R.id.tv_count));
        View pkh = row(l.findViewById(R.id.recycler_list), 0);
        assertEquals("致贫原因：因病", shown(pkh, R.id.tv_reason));
        pkh.findViewById(R.id.ll_item).performClick();
        assertEquals("p1", nextStarted(l, New_Family_Detail.class).getStringExtra("id"));
    }

    @Test
    public void helpersReachingTheVisitTargetToTheirLogs() {
        PoorCausesActivity c = open(PoorCausesActivity.class, entry("13900000055", R.id.ll_two, R.id.rl_tongji)).get();
        waitFor("towns", () -> items(c) == 2);
        click(c, R.id.tv_title_select);
        Intent pick = nextStarted(c, AnalysisHelpDaohuSearchActivity.class);
        AnalysisHelpDaohuSearchActivity f = open(AnalysisHelpDaohuSearchActivity.class, pick).get();
        settle();
        click(f, R.id.rl_pkh_policy_date);
        pick("2018");
        click(f, R.id.rl_pkh_policy_month);
        pick("6");
        click(f, R.id.tv_bfr_search);
        shadowOf(c).receiveResult(pick, 0, shadowOf(f).getResultIntent());
        waitFor("reached", () -> "洛阳镇  1 人".equals(item(c, 0)));
        assertEquals("2018年6月", text(c, R.id.tv_time));
        assertEquals("万店镇  0 人", item(c, 1));
        click(c, R.id.tv_not);
        waitFor("not reached", () -> "万店镇  1 人".equals(item(c, 1)));
        assertEquals("洛阳镇  1 人", item(c, 0));
        click(c, R.id.tv_yet);
        waitFor("reached", () -> "万店镇  0 人".equals(item(c, 1)));

        tapItem(c, 0);
        HelpPersonListActivity h = open(HelpPersonListActivity.class, nextStarted(c, HelpPersonListActivity.class)).get();
        waitFor("helpers", () -> count(h, R.id.recycler_list) == 2);
        assertEquals("共1个帮扶责任人", text(h, R.id.person_num));
        View li = row(h.findViewById(R.id.recycler_list), 1);
        assertEquals("李四", shown(li, R.id.username));
        assertEquals(View.VISIBLE, li.findViewById(R.id.dabiao).getVisibility());
        ((XRefreshView) h.findViewById(R.id.xrefreshview)).notifyLoadMore();
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        click(h, R.id.tv_pinkun);
        waitFor("reached helpers", () -> count(h, R.id.recycler_list) == 1);
        row(h.findViewById(R.id.recycler_list), 0).findViewById(R.id.rl_rizhi).performClick();
        Intent logs = nextStarted(h, HelpedLogListActivity.class);
        assertEquals("u2", logs.getStringExtra("sysUserId"));
        HelpedLogListActivity g = open(HelpedLogListActivity.class, logs).get();
        waitFor("logs", () -> g.help_record_list.size() == 1);
        assertEquals("周国富", g.help_record_list.get(0).getPkhName());
    }

    @Test
    public void householdDetailForALeader() {
        login("13900000055", "fp2018");
        New_Family_Detail d = open(New_Family_Detail.class, new Intent().putExtra("id", "p1").putExtra("name", "陈大山")
                .putExtra("areaName", "曾都区").putExtra("type", 1)).get();
        settle();
        assertEquals("陈大山", text(d, R.id.pkh_name));
        assertEquals("贫困属性：一般贫困户", text(d, R.id.pkh_prop));
        assertEquals(View.GONE, d.findViewById(R.id.ll_right).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.shareLocate).getVisibility());
        click(d, R.id.ll_pinggu);
        TuopinpingguActivity t = open(TuopinpingguActivity.class, nextStarted(d, TuopinpingguActivity.class)).get();
        assertEquals(View.VISIBLE, t.findViewById(R.id.ll_no_data).getVisibility());
        click(d, R.id.s1_lay);
        Production_Living_Activity l = open(Production_Living_Activity.class, nextStarted(d, Production_Living_Activity.class)).get();
        settle();
        click(l, R.id.iv_front);
        assertEquals(null, shadowOf(l).getNextStartedActivity());
    }

    @Test
    public void unreachableServerIsReported() {
        login("13900000055", "fp2018");
        server.Server.stop();
        PoorCausesActivity c = open(PoorCausesActivity.class, new Intent().putExtra("flag", "zpyy")).get();
        waitForToast("网络连接失败");
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_no_data).getVisibility());
        open(PinkunReasonAttreListActivity.class, new Intent().putExtra("type", 0).putExtra("zpCode", "1")
                .putExtra("areaType", "countyId").putExtra("areaId", "421303000000").putExtra("yearMonth", "2017"));
        waitForToast("服务器连接失败");
    }
}
