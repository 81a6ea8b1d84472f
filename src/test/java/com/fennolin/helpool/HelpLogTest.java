/*
 * Robolectric tests of help logs and village-resident logs against the test server. They cover
 * choosing a household and labels, writing a log with a photo and location, paged lists, date
 * filtering, and what happens to a log whose upload fails. Such a log is saved locally and sent
 * again on the next refresh. Helpers chain the screens: logs() opens a list from the Me tab,
 * label() picks a label and follows to Add_Measure_Activity, and write() fills and submits it.
 * Offline cases swap the ConnectivityManager's active network for null, and offline(true) must
 * come before offline(false) because it saves the network to restore.
 */
package com.fennolin.helpool;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.baidu.mapapi.map.MapView;
import com.fennolin.helpool.helper.activity.Add_Measure_Activity;
import com.fennolin.helpool.helper.activity.CaptainHelpLogActivity;
import com.fennolin.helpool.helper.activity.Help_Log_Detail;
import com.fennolin.helpool.helper.activity.Logs_Activity;
import com.fennolin.helpool.helper.activity.MapHelpLogActivity;
import com.fennolin.helpool.helper.activity.My_Support_Activity;
import com.fennolin.helpool.helper.activity.New_Family_Detail;
import com.fennolin.helpool.helper.activity.Residency_Captain_Activity;
import com.fennolin.helpool.helper.activity.RyanHelpLogActivity;
import com.fennolin.helpool.helper.activity.RyanZhuCunLogActivity;
import com.fennolin.helpool.helper.activity.Select_Lable_Activity;
import com.fennolin.helpool.helper.activity.Select_People_Activity;
import com.fennolin.helpool.helper.activity.ZhucunLog_Details;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import timeview.LoopView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21, 23, 24, 25: writing help and village-resident logs, their lists, offline cache and retry. */
public class HelpLogTest extends AppTest {

    /** Logs in, opens the Me tab and taps its row; returns the log list that row opens. */
    private static <T extends Activity> T logs(String account, String password, int row, Class<T> cls) {
        // me() returns the fragment once the account requests are done; its activity hosts the row
        // that is tapped.
        Activity main = me(account, password).getActivity();
        click(main, row);
        return follow(main, cls);
    }

    /** The number of logs the list holds. */
    private static int rows(View list) {
        // Counts through BaseRecyclerAdapter's getAdapterItemCount, the adapter's data count,
        // rather than getItemCount.
        return ((BaseRecyclerAdapter<?>) ((RecyclerView) list).getAdapter()).getAdapterItemCount();
    }

    private static void waitText(Activity a, String text) {
        // The text must match a shown TextView exactly, because find compares whole texts.
        waitFor(text, () -> find(a, text) != null);
    }

    /**
     * Network info saved by offline(true) and put back by offline(false); static so it carries
     * from one call to the other.
     */
    private static android.net.NetworkInfo online;

    private static void offline(boolean off) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network is what makes the app see no connection.
        if (off) online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(off ? null : online);
    }

    /** Once the label screen shows the group, opens it, picks the label and goes on to write the log. */
    private static Add_Measure_Activity label(Select_Lable_Activity sel, String group, String label) {
        // Label groups arrive from the server, so the group may not be shown yet.
        waitText(sel, group);
        clickText(sel, group);
        clickText(sel, label);
        // ll_down confirms the chosen labels and starts Add_Measure_Activity.
        click(sel, R.id.ll_down);
        return follow(sel, Add_Measure_Activity.class);
    }

    /** Writes the log with a new photo on Add_Measure_Activity and waits until it leaves. */
    private static void write(Add_Measure_Activity add, String content) throws Exception {
        // Runs pending looper work first, so the screen has finished starting before fields are
        // typed.
        idle();
        type(add, R.id.et_input, content);
        // tv_add starts the photo picker; picked() answers it with a fresh PNG, as the picker
        // would.
        click(add, R.id.tv_add);
        picked(add, photo());
        click(add, R.id.tv_submit);
        // The screen finishes both when the log was sent and when it was kept locally, so callers
        // check the toast to tell which.
        waitFor("log sent", add::isFinishing);
    }

    /** Chooses a day in the open date popup and confirms it. */
    private static void pickDate(int year, int month, int day) {
        // The date popup is the application's latest popup window.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((LoopView) pop.findViewById(R.id.loop_year)).setInitPosition(year - 2014);
        ((LoopView) pop.findViewById(R.id.loop_month)).setInitPosition(month - 1);
        ((LoopView) pop.findViewById(R.id.loop_day)).setInitPosition(day - 1);
        // The wheels take zero-based positions, with years counted from 2014, so 2018-6-11 sets 4,
        // 5 and 10. setInitPosition does not call the wheels' listeners, so only tv_sure reads
        // them.
        pop.findViewById(R.id.tv_sure).performClick();
        idle();
    }

    @Test
    public void writeHelpLogFromMyLogs() throws Exception {
        // Adds 14 logs ids 10 to 23 for u1. With u1's two seeded logs that makes 16, more than the
        // first page holds.
        for (int i = 10; i < 24; i++) add("logs", "id", "" + i, "sysUserId", "u1", "pkhId", "p2", "labels", "5", "createTime", "1500000000000");
        RyanHelpLogActivity logs = logs("13800000001", "123456", R.id.ll_rz, RyanHelpLogActivity.class);
        waitText(logs, "刘小梅");
        ((XRefreshView) logs.findViewById(R.id.xrefreshview)).notifyLoadMore();
        // After load more the static list holds all 16.
        waitFor("page 2", () -> RyanHelpLogActivity.help_record_list.size() == 16);
        click(logs, R.id.ll_add);
        Select_People_Activity people = follow(logs, Select_People_Activity.class);
        waitText(people, "陈大山");
        clickText(people, "陈大山");
        Select_Lable_Activity sel = follow(people, Select_Lable_Activity.class);
        assertEquals("新增帮扶日志", text(sel, R.id.tv_title));
        write(label(sel, "帮扶措施", "就业帮扶"), "介绍务工岗位");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Index 18 follows the 4 seeded rows and the 14 added above.
        server.Server.Row log = server.Server.rows("logs").get(18);
        // These are the household and label ids the server holds for the choices made, plus the
        // location the test run reports.
        assertEquals("u1 p1 4 介绍务工岗位 31.7 113.38", log.s("sysUserId") + " " + log.s("pkhId") + " " + log.s("labels")
                + " " + log.s("content") + " " + log.s("lat") + " " + log.s("lng"));
        // The photo is uploaded first, and the log stores the URL the server returned for it.
        assertTrue(log.s("img").startsWith("http://res.example"));
        waitText(logs, "就业帮扶");
        assertEquals("陈大山", RyanHelpLogActivity.help_record_list.get(0).getPkhName());
        // After the new log the list reloads from the first page, which holds 15.
        assertEquals(15, RyanHelpLogActivity.help_record_list.size());
        // A result with code 7 from the label screen makes the people screen finish itself.
        shadowOf(people).receiveResult(new Intent(people, Select_Lable_Activity.class), 7, null);
        assertTrue(people.isFinishing());
    }

    @Test
    public void labelsAndPhotoAreRequiredAndARefusedLogIsKept() throws Exception {
        login("13800000001", "123456");
        My_Support_Activity mine = open(My_Support_Activity.class, new Intent()).get();
        waitText(mine, "陈大山");
        clickText(mine, "陈大山");
        New_Family_Detail d = follow(mine, New_Family_Detail.class);
        // Waits for the detail screen's requests before tapping through it.
        quiet();
        click(d, R.id.s6_lay);
        Logs_Activity logs = follow(d, Logs_Activity.class);
        click(logs, R.id.ll_add);
        Select_Lable_Activity sel = follow(logs, Select_Lable_Activity.class);
        waitText(sel, "走访慰问");
        // With no label chosen, the screen refuses with a toast and starts nothing.
        click(sel, R.id.ll_down);
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sel).getNextStartedActivity());
        // A failed fix (Double.MIN_VALUE) is not taken; the next good one is.
        System.setProperty("helpool.lat", "" + Double.MIN_VALUE);
        Add_Measure_Activity add;
        // The finally block clears the property even if an assertion fails, so later code sees
        // good fixes.
        try {
            add = label(sel, "走访慰问", "入户走访");
            // While the fix is refused, the address field still reads "定位中...".
            assertEquals("定位中...", text(add, R.id.tv_address));
        } finally {
            System.clearProperty("helpool.lat");
        }
        // A second later the next good fix, 31.7,113.38, is taken.
        idleFor(1000);
        assertEquals("31.7,113.38", text(add, R.id.tv_address));
        // Submitting without a photo is refused.
        click(add, R.id.tv_submit);
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        // Removing household p1 from the server makes the upload fail, so the log is saved locally
        // and the table keeps its 4 rows.
        server.Server.rows("pkh").remove(stored("pkh", "pkhId", "p1"));
        write(add, "核实家庭收入");
        assertEquals("上传失败，已保存到本地", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.Server.rows("logs").size());
        // Offline, the list comes from the local cache, with the kept log in its first row.
        offline(true);
        View cached = row(open(RyanHelpLogActivity.class, new Intent()).get(), R.id.recyclerview, 0);
        assertEquals("陈大山 随州市曾都区洛阳镇九口堰村", text(cached, R.id.tv_pkhName) + " " + text(cached, R.id.tv_cun));
    }

    @Test
    public void myHelpLogsOpenDetailMapAndPages() {
        RyanHelpLogActivity logs = logs("13800000001", "123456", R.id.ll_rz, RyanHelpLogActivity.class);
        waitText(logs, "刘小梅");
        ViewGroup list = logs.findViewById(R.id.recyclerview);
        assertEquals("刘小梅", ((TextView) list.getChildAt(0).findViewById(R.id.tv_pkhName)).getText().toString());
        list.getChildAt(0).performClick();
        Help_Log_Detail detail = follow(logs, Help_Log_Detail.class);
        waitText(detail, "为刘晨办理教育资助手续。");
        // The row's map button opens a map with one marker at the log's position.
        list.getChildAt(0).findViewById(R.id.ll_showmap).performClick();
        MapHelpLogActivity map = follow(logs, MapHelpLogActivity.class);
        MapView mv = map.findViewById(R.id.mapView);
        waitFor("marker", () -> mv.getMap().getMarkers().size() == 1);
        assertEquals(113.458, mv.getMap().getMarkers().get(0).getPosition().longitude, 1e-6);
        XRefreshView x = logs.findViewById(R.id.xrefreshview);
        // Load more is repeated until the last-page toast; u1's list then holds 2 logs.
        waitFor("last page", () -> {
            x.notifyLoadMore();
            return "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(2, rows(list));
    }

    @Test
    public void failedLogIsKeptAndSentAgainOnRefresh() throws Exception {
        RyanHelpLogActivity logs = logs("13800000001", "123456", R.id.ll_rz, RyanHelpLogActivity.class);
        waitText(logs, "刘小梅");
        // The label screen loads once while online, before the offline part opens it again.
        waitText(open(Select_Lable_Activity.class, new Intent().putExtra("id", "p1")).get(), "走访慰问");
        offline(true);
        XRefreshView x = logs.findViewById(R.id.xrefreshview);
        // Refreshing with no network only shows a toast.
        x.startRefresh();
        idleFor(1000);
        assertEquals("请您连接网络", ShadowToast.getTextOfLatestToast());
        Select_Lable_Activity sel = open(Select_Lable_Activity.class, new Intent().putExtra("id", "p1")).get();
        write(label(sel, "走访慰问", "入户走访"), "送去春联");
        assertEquals("上传失败，已保存到本地", ShadowToast.getTextOfLatestToast());
        ViewGroup list = logs.findViewById(R.id.recyclerview);
        // The kept log heads the list with its failure mark shown.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_submit_fail).getVisibility());
        assertEquals(4, server.Server.rows("logs").size());
        offline(false);
        // Back online, a refresh sends the kept log again, and the table grows from 4 to 5 rows.
        x.startRefresh();
        idleFor(1000);
        waitFor("log sent again", () -> server.Server.rows("logs").size() == 5);
        assertEquals("送去春联 6 p1", server.Server.rows("logs").get(4).s("content") + " " + server.Server.rows("logs").get(4).s("labels")
                + " " + server.Server.rows("logs").get(4).s("pkhId"));
        waitFor("list reloaded", () -> list.getChildAt(0).findViewById(R.id.tv_submit_fail).getVisibility() == View.GONE);
        // The cached list in preferences, keyed by the account plus help_log_cachelist, no longer
        // marks any log as failed.
        assertFalse(pref("13800000001help_log_cachelist").contains("\"submitFail\":true"));
        // With the server stopped, the refresh falls back to the cached list: the 2 seeded logs
        // and the one sent again.
        server.Server.stop();
        x.startRefresh();
        idleFor(1000);
        waitForToast("信号太弱，读取离线数据！");
        assertEquals(3, rows(list));
    }

    @Test
    public void memberWritesAndFiltersVillageLogs() throws Exception {
        RyanZhuCunLogActivity logs = logs("13800000001", "123456", R.id.ll_zcrz, RyanZhuCunLogActivity.class);
        waitText(logs, "贫困村：随州市曾都区洛阳镇九口堰村");
        click(logs, R.id.ll_add);
        Select_Lable_Activity sel = follow(logs, Select_Lable_Activity.class);
        assertEquals("新增驻村日志", text(sel, R.id.tv_title));
        write(label(sel, "村务工作", "整理档案"), "整理贫困户档案");
        // Index 2 follows the 2 seeded tavlogs rows.
        server.Server.Row log = server.Server.rows("tavlogs").get(2);
        assertEquals("u1 t1 12 整理贫困户档案", log.s("sysUserId") + " " + log.s("teamId") + " " + log.s("labels") + " " + log.s("content"));
        waitText(logs, "整理档案");
        offline(true);
        // A screen opened offline hides the date search and shows the 2 cached logs.
        RyanZhuCunLogActivity cached = open(RyanZhuCunLogActivity.class, new Intent()).get();
        assertEquals(View.GONE, cached.findViewById(R.id.ll_search).getVisibility());
        assertEquals(2, rows(cached.findViewById(R.id.recyclerview)));
        offline(false);
        click(logs, R.id.tv_start);
        // The range 2018-6-11 to 2018-6-30 excludes the log just written and leaves one log.
        pickDate(2018, 6, 11);
        click(logs, R.id.tv_end);
        pickDate(2018, 6, 30);
        // The chosen date is shown without zero padding.
        assertEquals("2018-6-11", text(logs, R.id.tv_start));
        waitFor("filtered list", () -> find(logs, "整理档案") == null);
        ViewGroup list = logs.findViewById(R.id.recyclerview);
        assertEquals(1, rows(list));
        list.getChildAt(0).performClick();
        waitText(follow(logs, ZhucunLog_Details.class), "察看村组道路施工进度。");
    }

    @Test
    public void captainSeesMineAndTheTeamsLogs() throws Exception {
        Residency_Captain_Activity cap = logs("13800000002", "fp2018", R.id.ll_zcrz, Residency_Captain_Activity.class);
        waitText(cap, "召开村民会议");
        // The captain's own tab shows only the captain's logs, not the team's.
        assertNull(find(cap, "道路建设"));
        click(cap, R.id.tv_right);
        Select_Lable_Activity sel = follow(cap, Select_Lable_Activity.class);
        assertEquals("新增驻村队长日志", text(sel, R.id.tv_title));
        Add_Measure_Activity add = label(sel, "基础设施", "饮水工程");
        // The network goes off only after the label screen loaded, so the submit is what fails.
        offline(true);
        write(add, "检查饮水工程");
        assertEquals("上传失败，已保存到本地", ShadowToast.getTextOfLatestToast());
        ViewGroup mine = cap.findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, mine.getChildAt(0).findViewById(R.id.tv_submit_fail).getVisibility());
        // The captain's list shows the village's short name.
        assertEquals("贫困村：九口堰村", text(mine.getChildAt(0), R.id.tv_village));
        offline(false);
        ((XRefreshView) cap.findViewById(R.id.xrefreshview)).startRefresh();
        idleFor(1000);
        waitFor("log sent again", () -> server.Server.rows("tavlogs").size() == 3);
        assertEquals("u2 14", server.Server.rows("tavlogs").get(2).s("sysUserId") + " " + server.Server.rows("tavlogs").get(2).s("labels"));
        waitFor("list reloaded", () -> mine.getChildAt(0).findViewById(R.id.tv_submit_fail).getVisibility() == View.GONE);
        mine.getChildAt(0).performClick();
        waitText(follow(cap, ZhucunLog_Details.class), "检查饮水工程");
        click(cap, R.id.tv_all);
        // The team tab is the fragment tagged "1".
        ViewGroup all = cap.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.recyclerview);
        waitFor("team logs", () -> rows(all) == 3);
        click(cap, R.id.tv_start);
        pickDate(2018, 6, 11);
        click(cap, R.id.tv_end);
        pickDate(2018, 6, 30);
        waitFor("filtered list", () -> rows(all) == 1);
        all.getChildAt(0).performClick();
        waitText(follow(cap, CaptainHelpLogActivity.class), "察看村组道路施工进度。");
        // Switching to the own tab and back clears the dates, so all 3 team logs return.
        click(cap, R.id.tv_mine);
        click(cap, R.id.tv_all);
        waitFor("dates cleared", () -> rows(all) == 3);
    }
}
