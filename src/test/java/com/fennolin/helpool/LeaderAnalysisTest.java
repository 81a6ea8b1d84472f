/*
 * Robolectric tests walk a leader's analysis tab down to a household. Each test gets its starting
 * intent from entry for an account and two tapped views, applies filters in a search screen,
 * returns that result to the list with answer, then drills from summary rows to lists and finally
 * to the household detail intent. The last test stops the server and checks that each screen
 * reports the failure.
 */
package com.fennolin.helpool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fennolin.helpool.helper.activity.New_Family_Detail;
import com.fennolin.helpool.leading.AnalysisHelpDaohuSearchActivity;
import com.fennolin.helpool.leading.AnalysisPkResonAndAttreActivity;
import com.fennolin.helpool.leading.AnalysisPkcSearchActivity;
import com.fennolin.helpool.leading.HelpPersonListActivity;
import com.fennolin.helpool.leading.PinkunReasonAttreListActivity;
import com.fennolin.helpool.leading.PoorCausesActivity;
import com.fennolin.helpool.leading.PoorPesonAttributeActivity;
import com.fennolin.helpool.leading.PoorVillageListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 45 and 46: the leader's analysis tab down to the household. */
public class LeaderAnalysisTest extends AppTest {

    @Test
    public void attributeAnalysisByAreaAndYearDownToTheHousehold() {
        PoorPesonAttributeActivity p = open(PoorPesonAttributeActivity.class,
                entry("13900000049", R.id.ll_two, R.id.rl_shuxin)).get();
        waitFor("attribute rows", () -> count(p, R.id.recycler_list) == 6);
        View head = row(p.findViewById(R.id.recycler_list), 0);
        String chart = shadowOf((WebView) head.findViewById(R.id.show_achieve_web_view)).getLastLoadedUrl();
        // The chart URL combines the city id with the static year field that the screen exposes.
        assertEquals("http://charts.example:8888/chart/attr?cityId=421300000000&years=" + PoorPesonAttributeActivity.poorPesonAttributeActivity_YEAR, chart);
        assertEquals("曾都区", text(row(p.findViewById(R.id.recycler_list), 1), R.id.district));

        head.findViewById(R.id.ll_choice).performClick();
        AnalysisPkResonAndAttreActivity f = follow(p, AnalysisPkResonAndAttreActivity.class);
        settle();
        click(f, R.id.ll_bfr_town_level);
        // Choosing a town before a county is refused with a toast.
        assertEquals("请先选择县级", ShadowToast.getTextOfLatestToast());
        click(f, R.id.ll_bfr_county_level);
        pick("曾都区");
        click(f, R.id.ll_bfr_town_level);
        pick("洛阳镇");
        click(f, R.id.rl_pkh_policy_date);
        pick("2015");
        click(f, R.id.tv_bfr_search);
        // answer hands the filter screen's result back; the town-level list then shows three rows,
        // where row 1 is a village whose inner list holds attribute counts.
        answer(p, f);
        waitFor("town rows", () -> count(p, R.id.recycler_list) == 3);
        View village = row(p.findViewById(R.id.recycler_list), 1);
        assertEquals("九口堰村", text(village, R.id.district));
        View general = row(village.findViewById(R.id.innerrecycle), 0);
        assertEquals("一般贫困户", text(general, R.id.tittle_first));
        assertEquals("1", text(general, R.id.tittle_second));

        general.findViewById(R.id.ll_item).performClick();
        PinkunReasonAttreListActivity l = follow(p, PinkunReasonAttreListActivity.class);
        waitFor("households", () -> count(l, R.id.recycler_list) == 1);
        assertEquals("共计1条", text(l, R.id.tv_count));
        View pkh = row(l.findViewById(R.id.recycler_list), 0);
        assertEquals("陈大山", text(pkh, R.id.tv_name));
        pkh.findViewById(R.id.ll_item).performClick();
        Intent d = nextStarted(l, New_Family_Detail.class);
        assertEquals("p1", d.getStringExtra("id"));
    }

    /**
     * The item text is the adapter item's toString, which holds the formatted summary line.
     */
    static String item(Activity a, int pos) { return ((ListView) a.findViewById(R.id.lv_list)).getItemAtPosition(pos).toString(); }

    /**
     * The click is made with a null view and the position reused as the row id.
     */
    static void tapItem(Activity a, int pos) { ((ListView) a.findViewById(R.id.lv_list)).performItemClick(null, pos, pos); }

    static int items(Activity a) { return ((ListView) a.findViewById(R.id.lv_list)).getCount(); }

    @Test
    public void villageDistributionByYearToTheVillages() {
        Intent i = entry("13900000055", R.id.ll_two, R.id.rl_fenbu);
        PoorCausesActivity c = open(PoorCausesActivity.class, i).get();
        waitFor("towns", () -> items(c) == 2);
        assertEquals("贫困村分布", text(c, R.id.tv_title));
        // One poor village out of two towns' villages gives 50.0% each for poor and non-poor.
        assertEquals("洛阳镇\n贫困村 1 个（50.0%）  非贫困村 1 个（50.0%）", item(c, 0));
        click(c, R.id.tv_title_select);
        AnalysisPkcSearchActivity f = follow(c, AnalysisPkcSearchActivity.class);
        settle();
        click(f, R.id.ll_pkc_town_level);
        pick("万店镇");
        click(f, R.id.rl_pkc_date);
        pick("2015");
        click(f, R.id.tv_pkc_search);
        answer(c, f);
        waitFor("villages", () -> items(c) == 2 && item(c, 0).startsWith("泉水村"));
        assertEquals("2015年", text(c, R.id.tv_time));
        // One poor village out of one gives 100.0% and 0.0%.
        assertEquals("泉水村\n贫困村 1 个（100.0%）  非贫困村 0 个（0.0%）", item(c, 0));
        tapItem(c, 0);
        PoorVillageListActivity v = follow(c, PoorVillageListActivity.class);
        waitFor("village", () -> count(v, R.id.recycler_list) == 1);
        assertEquals("泉水村(贫困村)", text(row(v.findViewById(R.id.recycler_list), 0), R.id.village_name));

        // For this account, entry returns no intent and the permission toast is shown.
        assertEquals(null, entry("13900000057", R.id.ll_two, R.id.rl_fenbu));
        assertEquals("您没有查看权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void povertyCausesToTheHousehold() {
        PoorCausesActivity c = open(PoorCausesActivity.class, entry("13900000055", R.id.ll_two, R.id.rl_yuanyin)).get();
        waitFor("causes", () -> items(c) == 6);
        // 16.67% is one sixth rounded to two decimal places.
        assertEquals("因病  1 户（16.67%）", item(c, 0));
        click(c, R.id.tv_title_select);
        // The filter screen is only checked to start here; no filter is applied.
        nextStarted(c, AnalysisPkResonAndAttreActivity.class);
        tapItem(c, 0);
        PinkunReasonAttreListActivity l = follow(c, PinkunReasonAttreListActivity.class);
        waitFor("households", () -> count(l, R.id.recycler_list) == 1);
        assertEquals("共计1条", text(l, R.id.tv_count));
        View pkh = row(l.findViewById(R.id.recycler_list), 0);
        assertEquals("致贫原因：因病", text(pkh, R.id.tv_reason));
        pkh.findViewById(R.id.ll_item).performClick();
        assertEquals("p1", nextStarted(l, New_Family_Detail.class).getStringExtra("id"));
    }

    @Test
    public void helpersReachingTheVisitTarget() {
        PoorCausesActivity c = open(PoorCausesActivity.class, entry("13900000055", R.id.ll_two, R.id.rl_tongji)).get();
        waitFor("towns", () -> items(c) == 2);
        click(c, R.id.tv_title_select);
        AnalysisHelpDaohuSearchActivity f = follow(c, AnalysisHelpDaohuSearchActivity.class);
        settle();
        click(f, R.id.rl_pkh_policy_date);
        pick("2018");
        click(f, R.id.rl_pkh_policy_month);
        pick("6");
        click(f, R.id.tv_bfr_search);
        answer(c, f);
        waitFor("reached", () -> "洛阳镇  1 人".equals(item(c, 0)));
        assertEquals("2018年6月", text(c, R.id.tv_time));
        assertEquals("万店镇  0 人", item(c, 1));
        // The not-reached tab moves the count to the other town, and the reached tab restores it.
        click(c, R.id.tv_not);
        waitFor("not reached", () -> "万店镇  1 人".equals(item(c, 1)));
        assertEquals("洛阳镇  1 人", item(c, 0));
        click(c, R.id.tv_yet);
        waitFor("reached", () -> "万店镇  0 人".equals(item(c, 1)));

        tapItem(c, 0);
        HelpPersonListActivity h = follow(c, HelpPersonListActivity.class);
        // The list has two rows but the header counts one helper; the helper is the row at
        // position 1.
        waitFor("helpers", () -> count(h, R.id.recycler_list) == 2);
        assertEquals("共1个帮扶责任人", text(h, R.id.person_num));
        View li = row(h.findViewById(R.id.recycler_list), 1);
        assertEquals("李四", text(li, R.id.username));
        assertEquals(View.VISIBLE, li.findViewById(R.id.dabiao).getVisibility());
    }

    @Test
    public void unreachableServerIsReported() {
        login("13900000055", "fp2018");
        // The server is stopped before the screens open, so the causes list shows its no-data view
        // and each screen shows its own failure toast.
        server.Server.stop();
        PoorCausesActivity c = open(PoorCausesActivity.class, new Intent().putExtra("flag", "zpyy")).get();
        waitForToast("网络连接失败");
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_no_data).getVisibility());
        open(PinkunReasonAttreListActivity.class, new Intent().putExtra("type", 0).putExtra("zpCode", "1")
                .putExtra("areaType", "countyId").putExtra("areaId", "421303000000").putExtra("yearMonth", "2017"));
        waitForToast("服务器连接失败");
    }
}
