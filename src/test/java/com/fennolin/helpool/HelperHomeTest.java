/*
 * Robolectric tests that drive the helper's main activity and the screens it opens against an
 * in-process server. The tests edit that server's rows through server.Server.rows, add and notice
 * before the screen loads them, so the order matters: seed the data first, then build the
 * activity. Small helpers read, count and click rows the same way whether a list is a ListView or
 * a RecyclerView. Each test signs in, builds an activity with main() or open(), and waits for
 * asynchronous loads with waitFor. It then checks shown text, recorded intents and stored
 * preferences.
 */
package com.fennolin.helpool;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.allenliu.versionchecklib.core.AllenChecker;
import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.fennolin.helpool.helper.activity.DY_Detail;
import com.fennolin.helpool.helper.activity.Dialog_Exit;
import com.fennolin.helpool.helper.activity.Dynamic_A;
import com.fennolin.helpool.helper.activity.Dynamic_Activity;
import com.fennolin.helpool.helper.activity.Enjoy_Policy_Activity;
import com.fennolin.helpool.helper.activity.General_Situation_Activity;
import com.fennolin.helpool.helper.activity.NewsDetails_Activity;
import com.fennolin.helpool.helper.activity.Policy_Activity;
import com.fennolin.helpool.helper.activity.RyanHelpLogActivity;
import com.fennolin.helpool.helper.activity.Setting_Activity;
import com.fennolin.helpool.helper.fragment.HomeFragment;
import com.fennolin.helpool.helper.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-12 and 32-34: the helper's main screen, home tab, notices, news, update check, account refresh, settings. */
public class HelperHomeTest extends AppTest {

    /**
     * Shadow of the application under test. getNextStartedActivity takes the next recorded intent
     * off its queue, while peekNextStartedActivity only looks at it.
     */
    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns "" when no account is stored under "user_bean", which is how the logout test proves
     * the entry was cleared.
     */
    private static String userBean() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString("user_bean", "");
    }

    /**
     * A ListView row is built straight from its adapter with no recycled view, so it exists even
     * if the list was never laid out. Any other list falls back to the inherited row helper.
     */
    private static View rowView(View root, int listId, int n) {
        View list = root.findViewById(listId);
        if (list instanceof ListView) return ((ListView) list).getAdapter().getView(n, null, (ListView) list);
        return row(list, n);
    }

    /** Text of view textId in row n of list listId (a ListView or a RecyclerView) inside root. */
    private static String row(View root, int listId, int n, int textId) {
        return text(rowView(root, listId, n), textId);
    }

    /**
     * Polls until the list holds exactly n items. A RecyclerView is counted through
     * BaseRecyclerAdapter.getAdapterItemCount rather than RecyclerView's own count, so the cast
     * fails for any other adapter type.
     */
    private static void waitRows(View root, int listId, int n) {
        View list = root.findViewById(listId);
        waitFor(n + " rows", () -> n == (list instanceof ListView ? ((ListView) list).getAdapter().getCount()
                : ((BaseRecyclerAdapter<?>) ((RecyclerView) list).getAdapter()).getAdapterItemCount()));
    }

    /**
     * A ListView click goes through the shadow's performItemClick so its item-click listener
     * fires, while a RecyclerView row gets a plain performClick. idle() then runs the queued
     * main-looper work so the resulting intent is recorded before the caller reads it.
     */
    private static void clickRow(View root, int listId, int n) {
        View list = root.findViewById(listId);
        if (list instanceof ListView) shadowOf((ListView) list).performItemClick(n);
        else rowView(root, listId, n).performClick();
        idle();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its fragments and
     * their first requests are already under way.
     */
    private static ActivityController<HelperMainActivity> main() {
        return Robolectric.buildActivity(HelperMainActivity.class).setup();
    }

    /**
     * Raises the first version row to versionCode 2, so the next check offers an update, as the
     * following assertions expect.
     */
    private static void newerVersion() {
        server.Server.rows("version").get(0).put("versionCode", "2");
    }

    @Test
    public void autoUpdateCheckDownloadsANewerVersionAndCloses() throws Exception {
        login("13800000003", "fp2018");
        ActivityController<HelperMainActivity> c = main();
        // Waiting for the first notice row gives the startup requests time to answer, so the null
        // check below shows the unchanged version started no update screen.
        waitRows(fragment(c.get(), HomeFragment.class).getView(), R.id.lv_notice, 1);
        quiet();
        assertNull(app().getNextStartedActivity());
        // With no update pending, a pause and resume must keep the activity running.
        c.pause().resume();
        assertFalse(c.get().isFinishing());

        newerVersion();
        // A fresh main activity is needed because the check runs when the activity is set up, and
        // only that run sees the raised versionCode.
        ActivityController<HelperMainActivity> c2 = main();
        waitFor("update dialog", () -> app().peekNextStartedActivity() != null);
        Intent dialog = app().getNextStartedActivity();
        assertEquals(VersionDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The version dialog screen is only recorded as an intent, so the test builds it by hand
        // from that intent.
        Robolectric.buildActivity(VersionDialogActivity.class, dialog).setup();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重大更新，不更新将无法继续使用", shadowOf(d).getMessage().toString());
        // The positive button starts the download. The file the checker reports must hold exactly
        // what get() fetches from the same apk address.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("download", () -> AllenChecker.getDownloadedFile() != null);
        assertEquals(get("http://res.example:8888/apk/helpool-1.0.apk"), Files.readString(AllenChecker.getDownloadedFile().toPath()));
        // After the update has been offered, resuming the second main activity makes it finish.
        c2.pause().resume();
        assertTrue(c2.get().isFinishing());
    }

    @Test
    public void manualUpdateCheckFromTheMeTab() {
        login("13800000003", "fp2018");
        ActivityController<HelperMainActivity> c = main();
        // llFour is the Me tab; clicking it and idling shows MyFragment, whose ll_up row runs the
        // check on demand.
        c.get().llFour.performClick();
        idle();
        View me = fragment(c.get(), MyFragment.class).getView();
        click(me, R.id.ll_up);
        // The first check runs while the version is unchanged, so it only toasts; the second check
        // runs after newerVersion() and opens the version dialog screen.
        waitForToast("当前已是最新版本");
        newerVersion();
        click(me, R.id.ll_up);
        waitFor("update dialog", () -> app().peekNextStartedActivity() != null);
        assertEquals(VersionDialogActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
        c.pause().resume();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void accountRefreshFollowsTheServer() {
        login("13800000003", "fp2018");
        // The user row at index 2 and the team link row are changed before main() so the refresh
        // that runs on start reads the new values.
        server.Server.Row u = server.Server.rows("users").get(2);
        u.put("partnerName", "王芳芳");
        u.put("unitId", "n3");
        add("tav", "tavId", "3", "teamId", "t1", "sysUserId", "u3", "isLeader", "0");
        HelperMainActivity a = main().get();
        // The teamId preference turning into t1 marks the end of the refresh, since that value
        // only exists in the row added above.
        waitFor("refresh", () -> "t1".equals(pref("teamId")));
        assertEquals("王芳芳", pref("partnerName"));
        a.llFour.performClick();
        idle();
        View me = fragment(a, MyFragment.class).getView();
        waitFor("header", () -> text(me, R.id.tv_unit_name).equals("单位名称：洛阳镇人民政府"));
        assertEquals("王芳芳", text(me, R.id.use_name));
        // ll_zcrz becomes visible once the refreshed unit is stored. HelperMeTest shows every row
        // hidden for this account before any refresh.
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_zcrz).getVisibility());
        assertTrue(userBean().contains("洛阳镇人民政府"));
    }

    @Test
    public void logoutClearsTheAccountAndReturnsToLogin() {
        MyFragment f = me("13800000003", "fp2018");
        HelperMainActivity a = (HelperMainActivity) f.getActivity();
        click(f.getView(), R.id.iv_setting);
        // Settings is started for a result, so its intent is kept here for the receiveResult call
        // further down.
        Intent s = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Setting_Activity.class.getName(), s.getComponent().getClassName());
        Setting_Activity st = Robolectric.buildActivity(Setting_Activity.class, s).setup().get();
        click(st, R.id.tv_two);
        Intent ex = nextStarted(st, Dialog_Exit.class);
        Dialog_Exit d = Robolectric.buildActivity(Dialog_Exit.class, ex).setup().get();
        assertEquals("确定退出登录吗？", text(d, R.id.tv_content));
        click(d, R.id.tv_sure);
        // Results are not passed between activities automatically, so Dialog_Exit's result code is
        // handed to Setting_Activity by hand. Settings then sets its own result code to 7.
        shadowOf(st).receiveResult(ex, shadowOf(d).getResultCode(), null);
        assertEquals(7, shadowOf(st).getResultCode());
        // Both the roleId preference and the stored account must read "" once the confirm button
        // has been clicked.
        assertEquals("", pref("roleId"));
        assertEquals("", userBean());
        // Code 7 returned to the main activity makes it finish and start LoginActivity.
        shadowOf(a).receiveResult(s, 7, null);
        assertTrue(a.isFinishing());
        nextStarted(a, LoginActivity.class);
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // idleFor(2100) lets the welcome screen's delayed step run. With no account stored, that
        // step goes to login as well.
        idleFor(2100);
        nextStarted(w, LoginActivity.class);
    }

    private static void notice(String id, String title, String time, String users) {
        // Every notice added here has the same fixed summary, which the list shows as its
        // publisher, and the same text for title and content.
        add("notices", "noticeId", id, "title", title, "summary", "随州市扶贫办", "content", title, "modifyTime", time, "users", users);
    }

    @Test
    public void homeTabShowsNoticesPushesBannerAndCheckIns() {
        login("13800000001", "123456");
        HelperMainActivity a = main().get();
        View home = fragment(a, HomeFragment.class).getView();
        waitRows(home, R.id.lv_notice, 2);
        waitRows(home, R.id.lv_push, 2);
        waitRows(home, R.id.lv_clock, 2);
        assertEquals("关于开展六月入户走访的通知", row(home, R.id.lv_notice, 0, R.id.zx_title));
        assertEquals("发布人：曾都区扶贫办", row(home, R.id.lv_notice, 1, R.id.zx_rq));
        assertEquals("您的贫困户刘小梅有1条新的应享未享受政策", row(home, R.id.lv_push, 1, R.id.zx_title));
        assertTrue(row(home, R.id.lv_clock, 0, R.id.zx_title).endsWith("您对贫困户刘小梅进行帮扶打卡"));
        assertEquals("日志标签：宣讲扶贫政策,入户走访", row(home, R.id.lv_clock, 1, R.id.zx_describe));
        ViewPager banner = home.findViewById(R.id.viewpager);
        // The banner adapter stays null until its data arrives, so it is awaited before being
        // counted.
        waitFor("banner", () -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());
        clickRow(home, R.id.lv_notice, 1);
        assertEquals("2", nextStarted(a, DY_Detail.class).getStringExtra("id"));
        clickRow(home, R.id.lv_push, 0);
        assertEquals("p1", nextStarted(a, Enjoy_Policy_Activity.class).getStringExtra("id"));
        clickRow(home, R.id.lv_clock, 0);
        nextStarted(a, RyanHelpLogActivity.class);
        // The six tiles map one-to-one onto the classes below. The last three all open Dynamic_A
        // and differ only by the int extra "type", which equals i - 3: i = 3 gives 0 (notices), 4
        // gives 1 (household policies), 5 gives 2 (check-ins).
        int[] tiles = {R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll, R.id.ll_push, R.id.ll_clock};
        Class<?>[] to = {Policy_Activity.class, General_Situation_Activity.class, Dynamic_Activity.class, Dynamic_A.class, Dynamic_A.class, Dynamic_A.class};
        for (int i = 0; i < tiles.length; i++) {
            click(home, tiles[i]);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(to[i].getName(), next.getComponent().getClassName());
            if (i > 2) assertEquals(i - 3, next.getIntExtra("type", -1));
        }
        // A new notice with a later modify time must appear at row 0 after the pull-to-refresh.
        // idleFor(1000) lets the refresh's delayed work run first.
        notice("3", "七月帮扶工作安排", "2018-07-01 08:00", "");
        ((XRefreshView) home.findViewById(R.id.xrefreshview)).startRefresh();
        idleFor(1000);
        waitFor("refreshed", () -> row(home, R.id.lv_notice, 0, R.id.zx_title).equals("七月帮扶工作安排"));
    }

    @Test
    public void noticesPageAndOpenTheirDetail() {
        login("13800000003", "fp2018");
        // Adds ten notices, 通知10 to 通知19, dated July 10 to 19 with users u3. They fill the first
        // page of 10 exactly, newest first.
        for (int i = 10; i < 20; i++) notice("" + i, "通知" + i, "2018-07-" + i + " 08:00", "u3");
        Dynamic_A d = open(Dynamic_A.class, new Intent().putExtra("type", 0)).get();
        View root = d.getWindow().getDecorView();
        assertEquals("通知公告", text(d, R.id.tv_title));
        waitRows(root, R.id.recyclerview, 10);
        assertEquals("通知19", row(root, R.id.recyclerview, 0, R.id.zx_title));
        ((XRefreshView) d.findViewById(R.id.xrefreshview)).notifyLoadMore();
        waitRows(root, R.id.recyclerview, 11);
        clickRow(root, R.id.recyclerview, 10);
        DY_Detail dy = follow(d, DY_Detail.class);
        waitFor("detail", () -> text(dy, R.id.tv_content).equals("请各帮扶责任人于六月底前完成入户走访并填写帮扶日志。"));
        assertEquals("关于开展六月入户走访的通知", text(dy, R.id.zx_title));
        assertEquals("发布人：随州市扶贫办", text(dy, R.id.zx_rq));
    }

    @Test
    public void householdPolicyNoticesOpenTheHouseholdsPolicies() {
        login("13800000001", "123456");
        Dynamic_A d = open(Dynamic_A.class, new Intent().putExtra("type", 1)).get();
        View root = d.getWindow().getDecorView();
        assertEquals("贫困户政策公告", text(d, R.id.tv_title));
        waitRows(root, R.id.recyclerview, 2);
        assertEquals("您的贫困户陈大山有1条新的应享未享受政策", row(root, R.id.recyclerview, 0, R.id.zx_title));
        clickRow(root, R.id.recyclerview, 1);
        assertEquals("p2", nextStarted(d, Enjoy_Policy_Activity.class).getStringExtra("id"));
    }

    @Test
    public void checkInRecordCountsThisYearAndMonth() {
        login("13800000003", "fp2018");
        String year = Calendar.getInstance().get(Calendar.YEAR) + "年总次数：";
        Dynamic_A d = open(Dynamic_A.class, new Intent().putExtra("type", 2)).get();
        // The year label is built from the current calendar, so the expected text holds in any
        // year. With no logs yet, the count reads 0 and the month is not met.
        waitFor("count", () -> text(d, R.id.tv_total).equals(year + "0次"));
        assertEquals("本月达标情况：未达标", text(d, R.id.tv_dabiao));
        // Two logs for different households are created with the current time. A second Dynamic_A
        // is opened because the first has already loaded its counts.
        for (String p : new String[]{"p4", "p5"})
            add("logs", "id", "9" + p, "sysUserId", "u3", "pkhId", p, "labels", "6", "createTime", "" + System.currentTimeMillis());
        Dynamic_A d2 = open(Dynamic_A.class, new Intent().putExtra("type", 2)).get();
        View root = d2.getWindow().getDecorView();
        waitRows(root, R.id.recyclerview, 3);
        assertEquals("打卡情况", text(d2, R.id.tv_title));
        // Three rows are listed, while the year total reads 2 and the month now reads as met.
        assertEquals(year + "2次", text(d2, R.id.tv_total));
        assertEquals("本月达标情况：已达标", text(d2, R.id.tv_dabiao));
        assertTrue(row(root, R.id.recyclerview, 2, R.id.zx_title).endsWith("您对贫困户吴春花进行帮扶打卡"));
        clickRow(root, R.id.recyclerview, 2);
        nextStarted(d2, RyanHelpLogActivity.class);
    }

    @Test
    public void policiesByCategoryOpenTheNewsPage() throws Exception {
        login("13800000003", "fp2018");
        Policy_Activity p = open(Policy_Activity.class, new Intent()).get();
        TabLayout tabs = p.findViewById(R.id.tl_tab);
        // Tabs are built from server data, so the count is awaited; fragment index 0 and 2 belong
        // to the first and third tabs.
        waitFor("tabs", () -> tabs.getTabCount() == 3);
        assertEquals("市级政策", tabs.getTabAt(2).getText().toString());
        View first = p.getSupportFragmentManager().getFragments().get(0).getView();
        waitRows(first, R.id.recyclerview, 1);
        assertEquals("关于打赢脱贫攻坚战的决定", row(first, R.id.recyclerview, 0, R.id.zx_title));
        tabs.getTabAt(2).select();
        idle();
        View third = p.getSupportFragmentManager().getFragments().get(2).getView();
        waitRows(third, R.id.recyclerview, 1);
        clickRow(third, R.id.recyclerview, 0);
        NewsDetails_Activity n = follow(p, NewsDetails_Activity.class);
        assertEquals("扶贫政策", text(n, R.id.tv_title));
        assertTrue(page(n).contains("随州市产业扶贫实施办法"));
    }

    @Test
    public void povertyNewsPageAndOpen() throws Exception {
        login("13800000003", "fp2018");
        // Ten added news rows plus the ones already on the server give 10 rows on the first page
        // and 12 after one load-more.
        for (int i = 10; i < 20; i++) add("news", "id", "" + i, "type", "FPDT", "title", "动态" + i, "createTime", "15300000000" + i);
        Dynamic_Activity d = open(Dynamic_Activity.class, new Intent()).get();
        View root = d.getWindow().getDecorView();
        waitRows(root, R.id.recyclerview, 10);
        ((XRefreshView) d.findViewById(R.id.xrefreshview)).notifyLoadMore();
        waitRows(root, R.id.recyclerview, 12);
        assertEquals("洛阳镇召开精准扶贫推进会", row(root, R.id.recyclerview, 11, R.id.zx_title));
        clickRow(root, R.id.recyclerview, 11);
        NewsDetails_Activity n = follow(d, NewsDetails_Activity.class);
        assertEquals("扶贫动态", text(n, R.id.tv_title));
        assertTrue(page(n).contains("会议部署了下一阶段精准扶贫工作"));
    }

    @Test
    public void localOverviewShowsTheServersPage() throws Exception {
        // No sign-in happens here; the overview page loads without an account.
        General_Situation_Activity g = open(General_Situation_Activity.class, new Intent()).get();
        assertTrue(page(g).contains("随州市：建档立卡贫困户7户"));
    }

    @Test
    public void backOnceWarnsBackTwiceLeaves() {
        login("13800000003", "fp2018");
        HelperMainActivity a = main().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the warning toast and leaves the activity running; the
        // second back press finishes it.
        a.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        assertTrue(a.isFinishing());
    }
}
