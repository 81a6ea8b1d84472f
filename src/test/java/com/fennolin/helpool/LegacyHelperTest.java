/*
 * Robolectric tests that drive the older helper screens against the in-process Server, checking
 * both what the screens show and which rows the Server ends up holding. Each test opens a screen
 * with an Intent, acts on it through the small private helpers (list row clicks, dialog item
 * picks, toast waits, picture picks) and follows the screens it starts. Tests share state through
 * the Server's rows, which they read, seed and change, and through the static Constants end
 * position, which is cleared before each test. Several tests stop the Server to force failures and
 * start it again on port 8888 before going on.
 */
package com.fennolin.helpool;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.Spinner;

import com.baidu.mapapi.map.MapView;
import com.fennolin.helpool.adapter.BaseRecyclerViewAdapter;
import com.fennolin.helpool.helper.activity.Dialog_Activity;
import com.fennolin.helpool.helper.activity.Enjoy_Policy_Activity;
import com.fennolin.helpool.helper.activity.Search_Poor_Activity;
import com.fennolin.helpool.nnn.AddAnswerActivity;
import com.fennolin.helpool.nnn.AddHelpLogActivity;
import com.fennolin.helpool.nnn.AddHelpPlanActivity;
import com.fennolin.helpool.nnn.AddHelpProgressActivity;
import com.fennolin.helpool.nnn.AddQuestionActivity;
import com.fennolin.helpool.nnn.FamilyDetailActivity;
import com.fennolin.helpool.nnn.HelpLogDetailActivity;
import com.fennolin.helpool.nnn.HelpLogListActivity;
import com.fennolin.helpool.nnn.HelpLogPkhListActivity;
import com.fennolin.helpool.nnn.HelpPlanDetailActivity;
import com.fennolin.helpool.nnn.HelpPlanListActivity;
import com.fennolin.helpool.nnn.HelpProgressDetailActivity;
import com.fennolin.helpool.nnn.HelpProgressListActivity;
import com.fennolin.helpool.nnn.FamilySearchActivity;
import com.fennolin.helpool.nnn.LinkDetailActivity;
import com.fennolin.helpool.nnn.MyHelpPkListActivity;
import com.fennolin.helpool.nnn.LivingConditionActivity;
import com.fennolin.helpool.nnn.NewsListActivity;
import com.fennolin.helpool.nnn.PkcListActivity;
import com.fennolin.helpool.nnn.PkhListActivity;
import com.fennolin.helpool.nnn.QuestionDetailActivity;
import com.fennolin.helpool.nnn.QuestionSearchActivity;
import com.fennolin.helpool.nnn.QuestionSearchResultActivity;
import com.fennolin.helpool.nnn.SearchPKHActivity;
import com.fennolin.helpool.nnn.SetHouseImgActivity;
import com.fennolin.helpool.nnn.ShowLocationByLatLngAct;
import com.fennolin.helpool.nnn.WebViewActivity;
import com.fennolin.helpool.update.Constants;
import com.fennolin.helpool.update.DownloadService;
import com.fennolin.helpool.update.StorageUtils;
import com.fennolin.helpool.update.UpdateChecker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 59-61, 63, 67-72 and 80: the older helper screens on /mobile/interface.do, and the update download. */
public class LegacyHelperTest extends AppTest {

    /**
     * Runs before each test so the position assertions only pass if the click under test wrote
     * Constants.ryanEndLat and ryanEndLng, and not a value left behind by an earlier test.
     */
    @Before
    public void noPositionShownYet() {
        Constants.ryanEndLat = "";
        Constants.ryanEndLng = "";
    }

    /**
     * Takes extras as alternating key and value pairs, so start(HelpLogListActivity.class, "type",
     * 2) puts an int extra type=2, and "n_cat", "FPZC" puts a String. Integer values are unboxed
     * so the int overload of putExtra is used; any other value is cast to String. An odd number of
     * arguments fails at kv[k + 1], and a value of another type fails on the cast.
     */
    private static <T extends Activity> T start(Class<T> c, Object... kv) {
        Intent i = new Intent();
        for (int k = 0; k < kv.length; k += 2)
            if (kv[k + 1] instanceof Integer) i.putExtra((String) kv[k], (int) (Integer) kv[k + 1]);
            else i.putExtra((String) kv[k], (String) kv[k + 1]);
        return open(c, i).get();
    }

    /** Lays the list out and clicks its row n. */
    private static void clickRow(RecyclerView rv, int n) {
        row(rv, n).performClick();
        // Runs pending main looper work so what the click started, such as a new screen or a
        // request, is in place before the caller checks.
        idle();
    }

    private static RecyclerView list(View v, int id) {
        return (RecyclerView) v.findViewById(id);
    }

    private static void waitRows(RecyclerView rv, int n) {
        // Waits for at least n adapter positions, not exactly n; a test that needs the exact count
        // asserts it afterwards.
        waitFor(n + " rows", () -> count(rv) >= n);
    }

    private static void pickItem(int n) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, n, n);
        idle();
    }

    /** Clicks and waits for the toast that this click brings. */
    private static void clickFor(Activity a, int id, String toast) {
        // The count is taken before the click so a toast with the same text from an earlier step
        // cannot satisfy the wait; both a new toast and a matching text are required.
        int n = ShadowToast.shownToastCount();
        click(a, id);
        waitFor("toast " + toast, () -> ShadowToast.shownToastCount() > n && toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown texts of child c of group g. */
    private static String child(ExpandableListView l, int g, int c) {
        // Builds a fresh child view from the adapter with no view to reuse, so the text comes from
        // the adapter's data whether or not the row is on screen.
        return texts(l.getExpandableListAdapter().getChildView(g, c, false, null, l));
    }

    private static void clickChild(ExpandableListView l, int g, int c) {
        // Flat positions of children exist only while their group is expanded, so the group is
        // expanded before the packed position is turned into a list position.
        l.expandGroup(g);
        l.performItemClick(null, l.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
        idle();
    }

    /** Returns picture files of these names to the picker the screen opened, as the picker's result. */
    private static void pick(Activity a, String... names) throws Exception {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            // Files go in the app cache directory and are overwritten on each call; their bytes
            // are only the word picture and the name, which is enough for the upload paths under
            // test.
            files[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) { out.write(("picture " + names[i]).getBytes()); }
        }
        picked(a, files);
    }

    private static String year() { return "" + Calendar.getInstance().get(Calendar.YEAR); }

    /**
     * 2001 copies of one character, one above the 2000 limit that the refusal messages name; the
     * all '\0' array is only a way to get that length.
     */
    private static String longText() { return new String(new char[2001]).replace('\0', '字'); }

    /** Once the list screen shows this year, opens the household chooser from its add button and picks row 0 (陈大山). */
    private static <T extends Activity> T chooseHousehold(Activity listScreen, Class<T> next) {
        // The year label showing the current year marks the list screen as loaded. Only then is
        // the add button clicked, and the chooser needs its two household rows before row 0 is
        // picked.
        waitFor("years", () -> text(listScreen, R.id.tv).equals(year()));
        click(listScreen, R.id.right);
        HelpLogPkhListActivity k = follow(listScreen, HelpLogPkhListActivity.class);
        RecyclerView rv = list(k.getWindow().getDecorView(), R.id.help_log_recycle_view);
        waitRows(rv, 2);
        clickRow(rv, 0);
        return follow(k, next);
    }

    /** Types the content and saves it. */
    private static void save(Activity a, String content) {
        type(a, R.id.help_content_edit, content);
        // Waits for 操作成功! rather than a finished screen, so it serves both the add screens and the
        // detail screens that stay open after saving.
        clickFor(a, R.id.save_btn, "操作成功!");
    }

    /** Waits for the list's one group, checks what its first entry shows and opens it. */
    private static <T extends Activity> T first(Activity list, Class<T> detail, String shown) {
        // Expects exactly one group, the current year's entries; the missing 重新上传 text tells a
        // Server entry apart from a locally saved one, which carries the reupload control seen in
        // recordSavedOfflineIsUploadedLater.
        ExpandableListView ex = (ExpandableListView) list.findViewById(R.id.exlist);
        waitFor("the entry", () -> ex.getExpandableListAdapter().getGroupCount() == 1);
        assertTrue(child(ex, 0, 0).contains(shown));
        assertFalse(child(ex, 0, 0).contains("重新上传"));
        clickChild(ex, 0, 0);
        return follow(list, detail);
    }

    @Test
    public void newsAndVillageListsOpenTheServersPages() throws Exception {
        // The n_cat extra picks the category whose tabs are checked next; the first tab fragment's
        // list opens a WebViewActivity whose page holds the policy text.
        NewsListActivity n = start(NewsListActivity.class, "n_cat", "FPZC", "title", "扶贫政策");
        shows(n, "|扶贫政策|国家政策|湖北政策|随州政策|");
        shows(n, "|关于打赢脱贫攻坚战的决定|国务院|");
        Fragment tab = n.getSupportFragmentManager().getFragments().get(0);
        clickRow(list(tab.getView(), R.id.question_recycle_view), 0);
        assertTrue(page(follow(n, WebViewActivity.class)).contains("确保到2020年农村贫困人口实现脱贫。"));

        // The village list groups villages under their towns; row 1 of the first tab is 胡家河村, and
        // its Intent is opened by hand so the page it loads can be read.
        PkcListActivity p = start(PkcListActivity.class);
        shows(p, "|贫困村|洛阳镇|万店镇|");
        shows(p, "九口堰村");
        shows(p, "胡家河村");
        tab = p.getSupportFragmentManager().getFragments().get(0);
        clickRow(list(tab.getView(), R.id.question_recycle_view), 1);
        Intent web = nextStarted(p, WebViewActivity.class);
        assertEquals("胡家河村", web.getStringExtra("title"));
        assertTrue(page(open(WebViewActivity.class, web).get()).contains("随州市曾都区洛阳镇胡家河村：建档立卡贫困户1户1人"));
    }

    @Test
    public void villageListLeftBeforeItsRequestFails() throws Exception {
        // Stops the Server, starts a refresh, then destroys the screen while the request is still
        // out. The fifty idle passes with 20 ms sleeps, about one second, let the failing callback
        // arrive after destroy; the test passes if nothing throws on the way.
        ActivityController<PkcListActivity> c = open(PkcListActivity.class, new Intent());
        shows(c.get(), "九口堰村");
        server.Server.stop();
        refresh(c.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipe_refresh_widget));
        c.pause().stop().destroy();
        for (int i = 0; i < 50; i++, Thread.sleep(20)) idle();
    }

    @Test
    public void newsListLoadsTheNextPageAtTheEnd() {
        // Ten extra news rows with ids 10 to 19 and falling createTime, so id 19 is the oldest of
        // them and sorts last.
        for (int i = 10; i < 20; i++) add("news", "id", "" + i, "type", "FPKX", "title", "快讯" + i, "createTime", "" + (1528500000000L - i));
        NewsListActivity n = start(NewsListActivity.class, "n_cat", "FPDT", "title", "扶贫动态");
        RecyclerView rv = list(n.getSupportFragmentManager().getFragments().get(0).getView(), R.id.question_recycle_view);
        // The first page fills 11 adapter positions with the footer shown, which means more pages
        // may follow.
        waitRows(rv, 11);
        assertTrue(((BaseRecyclerViewAdapter) rv.getAdapter()).isShowFooter());
        // A measured and laid out 480 by 300 viewport gives the list real child positions, so
        // smoothScrollToPosition can reach the end and set off the next page load.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 300);
        rv.smoothScrollToPosition(10);
        waitFor("page 2", () -> {
            // Each poll advances the clock by 100 ms so the scroll animation and the page request
            // move forward; loading is done when the footer is hidden and the count is back to 11.
            idleFor(100);
            return !((BaseRecyclerViewAdapter) rv.getAdapter()).isShowFooter() && rv.getAdapter().getItemCount() == 11;
        });
        clickRow(rv, 10);
        assertEquals("http://app.example:8888/wap/newsDetailH5.do?id=19", shadowOf(n).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void householdIsSearchedShownAndLocated() {
        // The fifth household, p5, loses its position so the detail screen first reports 位置未设置!;
        // p5 keeps this Row object and is read again after the position is shared.
        Server.Row p5 = Server.rows("pkh").get(4);
        p5.put("lat", "");
        p5.put("lng", "");
        Server.rows("pkh").get(5).put("villageId", "421303007001");
        login("13800000003", "fp2018");
        SearchPKHActivity s = start(SearchPKHActivity.class);
        // The town label shows 洛阳镇 once towns arrive, with its first village already chosen;
        // picking item 1 of the town dialog switches the town and resets the village to 泉水村.
        waitFor("towns", () -> text(s, R.id.country_name_tv).equals("洛阳镇"));
        assertEquals("九口堰村", text(s, R.id.vilige_name_tv));
        click(s, R.id.country_name_tv);
        pickItem(1);
        assertEquals("万店镇|泉水村", text(s, R.id.country_name_tv) + "|" + text(s, R.id.vilige_name_tv));
        click(s, R.id.search_pkh_bt_tv);
        PkhListActivity l = follow(s, PkhListActivity.class);
        RecyclerView rv = list(l.getWindow().getDecorView(), R.id.goods_recycle_view);
        waitRows(rv, 2);
        // The search lists only this user's households, two of them, even though more households
        // exist.
        assertEquals("only the user's households", 2, rv.getAdapter().getItemCount());
        clickRow(rv, 1);
        FamilyDetailActivity f = follow(l, FamilyDetailActivity.class);
        shows(f, "|郑长林|");
        shows(f, "联系电话：13600000005|贫困户属性：一般贫困户|");
        shows(f, "|郑丽|女|之女|");
        clickFor(f, R.id.right_img, "位置未设置!");

        // Confirming the dialog sends the current device position, 31.7 and 113.38, the same pair
        // the help record test stores, and the Server writes it into p5's row.
        click(f, R.id.shareLocate);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("设置成功!");
        assertEquals("31.7,113.38", p5.s("lat") + "," + p5.s("lng"));
        // Now that a position is set, the location button starts the map screen and hands it the
        // point through the static Constants fields instead of showing a toast.
        click(f, R.id.right_img);
        nextStarted(f, ShowLocationByLatLngAct.class);
        assertEquals("31.7,113.38", Constants.ryanEndLat + "," + Constants.ryanEndLng);

        ((ViewGroup) f.findViewById(R.id.phk_member_ly)).getChildAt(1).performClick();
        assertEquals(HttpUrl.PKH_DETAIL_URL + "m9", nextStarted(f, WebViewActivity.class).getStringExtra("url"));
        click(f, R.id.s1_lay);
        // Each section row builds othersDetailH5.do with its own catId and the household's
        // personId: s1 gives catId=2 on LivingConditionActivity and s4 gives catId=5 on
        // WebViewActivity.
        assertEquals("http://fp.example:8888/wap/othersDetailH5.do?catId=2&personId=p5", nextStarted(f, LivingConditionActivity.class).getStringExtra("url"));
        click(f, R.id.s4_lay);
        assertEquals("http://fp.example:8888/wap/othersDetailH5.do?catId=5&personId=p5", nextStarted(f, WebViewActivity.class).getStringExtra("url"));
        click(f, R.id.s5_lay);
        assertEquals("p5", nextStarted(f, Enjoy_Policy_Activity.class).getStringExtra("id"));
    }

    @Test
    public void questionsAreSearchedAnsweredAndAsked() {
        login("13800000003", "fp2018");
        // Searching with an empty keyword only toasts and opens nothing; 10B is the instruc_type
        // passed to the question screens.
        QuestionSearchActivity s = start(QuestionSearchActivity.class, "instruc_type", "10B");
        click(s, R.id.search_question_bt);
        assertEquals("请输入查询关键字!", ShadowToast.getTextOfLatestToast());
        type(s, R.id.search_question_et, "报销");
        click(s, R.id.search_question_bt);
        QuestionSearchResultActivity r = follow(s, QuestionSearchResultActivity.class);
        RecyclerView rv = list(r.getWindow().getDecorView(), R.id.question_search_recycle_view);
        waitRows(rv, 1);
        shows(r, "|五保户住院报销比例是多少？|");
        clickRow(rv, 0);
        // The detail screen is opened through its controller so it can be paused and resumed after
        // a reply is added.
        ActivityController<QuestionDetailActivity> dc = open(QuestionDetailActivity.class, nextStarted(r, QuestionDetailActivity.class));
        QuestionDetailActivity d = dc.get();
        shows(d, "|王芳|随州市曾都区万店镇泉水村|");
        click(d, R.id.right);
        AddAnswerActivity a = follow(d, AddAnswerActivity.class);
        click(a, R.id.commit_btn);
        assertEquals("请填写回复内容！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.q_content, "按八成报销。");
        click(a, R.id.commit_btn);
        // A stored reply finishes AddAnswerActivity; the new reply is the second answers row, tied
        // to question 2 and user u3.
        waitFor("reply stored", a::isFinishing);
        Server.Row ans = Server.rows("answers").get(1);
        assertEquals("2|u3|按八成报销。", ans.s("questionId") + "|" + ans.s("sysUserId") + "|" + ans.s("content"));
        // Pausing and resuming the detail screen makes it reload its replies, after which the
        // count label reads 回复（1）.
        dc.pause().resume();
        waitFor("the reply listed", () -> text(d, R.id.reply_cnt).equals("回复（1）"));

        AddQuestionActivity q = start(AddQuestionActivity.class, "instruc_type", "10B");
        click(q, R.id.commit_btn);
        assertEquals("请填写问题内容！", ShadowToast.getTextOfLatestToast());
        type(q, R.id.q_content, "低保怎么申请？");
        clickFor(q, R.id.commit_btn, "新增成功!");
        assertTrue(q.isFinishing());
        assertEquals("u3", Server.rows("questions").get(2).s("sysUserId"));

        LinkDetailActivity l = start(LinkDetailActivity.class, "instruc_type", "10B");
        // The map starts centred on this latitude exactly, with a delta of 0.
        assertEquals(31.699673, ((MapView) l.findViewById(R.id.mapView)).getMap().getMapStatus().target.latitude, 0);
    }

    @Test
    public void helpPlanIsAddedListedAndEdited() {
        login("13800000001", "123456");
        // User u1 chooses household p1 from the chooser's row 0.
        AddHelpPlanActivity a = chooseHousehold(start(HelpPlanListActivity.class), AddHelpPlanActivity.class);
        Spinner types = (Spinner) a.findViewById(R.id.help_question_spinner);
        // Saving before the five plan types arrive would leave no type chosen, so the test waits
        // for them; the first type is stored as policy_type 1.
        waitFor("plan types", () -> types.getAdapter().getCount() == 5);
        save(a, "发展香菇种植");
        Server.Row plan = Server.rows("plans").get(0);
        assertEquals("u1|p1|1|发展香菇种植", plan.s("sysUserId") + "|" + plan.s("pkhId") + "|" + plan.s("policy_type") + "|" + plan.s("content"));

        HelpPlanDetailActivity d = first(start(HelpPlanListActivity.class), HelpPlanDetailActivity.class, "|贫困户:陈大山|发展香菇种植|");
        shows(d, "|陈大山|");
        shows(d, "|帮扶人：张三|");
        waitFor("plan text", () -> text(d, R.id.help_content_edit).equals("发展香菇种植"));
        save(d, "发展香菇种植，联系收购商");
        // The same Row object read after the first save is checked again, so editing must update
        // the stored plan in place and not add a new row.
        assertEquals("发展香菇种植，联系收购商", plan.s("content"));
    }

    @Test
    public void helpEffectIsAddedListedAndEdited() {
        login("13800000001", "123456");
        AddHelpProgressActivity a = chooseHousehold(start(HelpProgressListActivity.class), AddHelpProgressActivity.class);
        save(a, "年收入增加三千元");
        Server.Row e = Server.rows("effects").get(0);
        assertEquals("u1|p1|年收入增加三千元", e.s("sysUserId") + "|" + e.s("pkhId") + "|" + e.s("content"));

        HelpProgressDetailActivity d = first(start(HelpProgressListActivity.class), HelpProgressDetailActivity.class, "|贫困户:陈大山|年收入增加三千元|");
        waitFor("effect text", () -> text(d, R.id.help_content_edit).equals("年收入增加三千元"));
        save(d, "年收入增加五千元");
        assertEquals("年收入增加五千元", e.s("content"));
    }

    @Test
    public void helpRecordWithPhotoAndPositionIsAddedListedAndEdited() throws Exception {
        login("13800000001", "123456");
        // The int extra type chooses the screen's kind: 2 gives the help records titled 我的帮扶记录,
        // and 1 gives the measures titled 我的帮扶措施.
        HelpLogListActivity l = start(HelpLogListActivity.class, "type", 2);
        assertEquals("我的帮扶记录", text(l, R.id.topbar_title));
        AddHelpLogActivity a = chooseHousehold(l, AddHelpLogActivity.class);
        assertEquals("新增帮扶记录", text(a, R.id.topbar_title));
        click(a, R.id.help_photo_abulm_bt);
        pick(a, "log1.jpg");
        type(a, R.id.help_content_edit, "入户走访，核实收入");
        click(a, R.id.save_btn);
        // Saving a record first shows a dialog; the positive button uploads now, while the
        // negative button, used in recordSavedOfflineIsUploadedLater, leads to the local save when
        // the upload fails.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor("log stored", a::isFinishing);
        assertEquals("操作成功!", ShadowToast.getTextOfLatestToast());
        // Four log rows are seeded, so the new record is at index 4; its lat and lng are the
        // device position 31.7 and 113.38.
        Server.Row log = Server.rows("logs").get(4);
        assertEquals("u1|p1|入户走访，核实收入|31.7|113.38", log.s("sysUserId") + "|" + log.s("pkhId") + "|" + log.s("content") + "|" + log.s("lat") + "|" + log.s("lng"));
        assertTrue(log.s("img").matches("http://res.example:8888/upload/djpt/image/\\w+\\.jpg"));

        HelpLogDetailActivity d = first(start(HelpLogListActivity.class, "type", 2), HelpLogDetailActivity.class, "|贫困户:陈大山|入户走访，核实收入|");
        waitFor("record text", () -> text(d, R.id.help_content_edit).equals("入户走访，核实收入"));
        // The detail screen shows the one photo saved with the record, and its location button
        // passes the stored position through Constants.
        assertEquals(1, ((GridView) d.findViewById(R.id.gridView)).getAdapter().getCount());
        click(d, R.id.right_img);
        nextStarted(d, ShowLocationByLatLngAct.class);
        assertEquals("31.7,113.38", Constants.ryanEndLat + "," + Constants.ryanEndLng);
        click(d, R.id.help_photo_abulm_bt);
        pick(d, "log2.jpg");
        save(d, "入户走访，核实收入，补拍照片");
        assertEquals("入户走访，核实收入，补拍照片", log.s("content"));
        // The second picked photo is added to the first, so img holds two comma separated URLs;
        // the list row shows the first of them as img_url.
        assertEquals(2, log.s("img").split(",").length);
        ExpandableListView ex = (ExpandableListView) start(HelpLogListActivity.class, "type", 2).findViewById(R.id.exlist);
        waitFor("the list", () -> ex.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(log.s("img").split(",")[0], ((java.util.Map) ex.getExpandableListAdapter().getChild(0, 0)).get("img_url"));
    }

    @Test
    public void helpMeasureIsAddedListedAndEdited() {
        login("13800000001", "123456");
        HelpLogListActivity l = start(HelpLogListActivity.class, "type", 1);
        assertEquals("我的帮扶措施", text(l, R.id.topbar_title));
        AddHelpLogActivity a = chooseHousehold(l, AddHelpLogActivity.class);
        assertEquals("新增帮扶措施", text(a, R.id.topbar_title));
        save(a, "申请小额信贷");
        // Measures are stored in the solutions rows, and the chosen household's aac020 value 1 is
        // stored with them.
        Server.Row m = Server.rows("solutions").get(0);
        assertEquals("u1|p1|1|申请小额信贷", m.s("sysUserId") + "|" + m.s("pkhId") + "|" + m.s("aac020") + "|" + m.s("content"));

        HelpLogDetailActivity d = first(start(HelpLogListActivity.class, "type", 1), HelpLogDetailActivity.class, "|贫困户:陈大山|申请小额信贷|");
        waitFor("measure text", () -> text(d, R.id.help_content_edit).equals("申请小额信贷"));
        save(d, "申请小额信贷五万元");
        assertEquals("申请小额信贷五万元", m.s("content"));
    }

    @Test
    public void recordSavedOfflineIsUploadedLater() throws Exception {
        login("13800000001", "123456");
        // Starts the add screen directly with the household extras, skipping the chooser; p2 is
        // 刘小梅, whom the list row shows later.
        AddHelpLogActivity a = start(AddHelpLogActivity.class, "aak010", "f1", "aac001", "p2", "title", "刘小梅", "aac020", "2", "type", 2);
        click(a, R.id.help_photo_abulm_bt);
        pick(a, "off.jpg");
        type(a, R.id.help_content_edit, "送去助学金申请表");
        Server.stop();
        click(a, R.id.save_btn);
        // With the Server stopped, the negative button path fails the upload and keeps the record
        // locally under the logdata key, including its text.
        press(DialogInterface.BUTTON_NEGATIVE);
        waitForToast("上传失败, 已保存到本地");
        assertTrue(MyApplication.i().getString("logdata").contains("送去助学金申请表"));

        // After restart the list shows the locally saved record as its one group; its reupload
        // button sends it as a fifth log row and empties logdata to [].
        Server.start(8888);
        HelpLogListActivity l = start(HelpLogListActivity.class, "type", 2);
        ExpandableListView ex = (ExpandableListView) l.findViewById(R.id.exlist);
        waitFor("the saved record", () -> ex.getExpandableListAdapter().getGroupCount() == 1);
        View c = ex.getExpandableListAdapter().getChildView(0, 0, false, null, ex);
        assertTrue(texts(c).contains("|贫困户:刘小梅|送去助学金申请表|"));
        c.findViewById(R.id.child_reupload).performClick();
        waitForToast("上传成功!");
        Server.Row log = Server.rows("logs").get(4);
        assertEquals("u1|p2|送去助学金申请表", log.s("sysUserId") + "|" + log.s("pkhId") + "|" + log.s("content"));
        assertTrue(log.s("img").endsWith(".jpg"));
        assertEquals("[]", MyApplication.i().getString("logdata"));
    }

    @Test
    public void emptyOverlongOrTooManyPhotosAreRefused() throws Exception {
        login("13800000001", "123456");
        // Each add screen refuses a blank and a 2001 character content with its own message.
        refuse(start(AddHelpPlanActivity.class, "aac001", "p1"), "请输入帮扶计划内容!", "您输入的帮扶内容超过2000个字符!");
        refuse(start(AddHelpProgressActivity.class, "aac001", "p1"), "请输入帮扶成效内容!", "您输入的帮扶成效内容超过2000个字符!");
        AddHelpLogActivity a = start(AddHelpLogActivity.class, "aak010", "f1", "aac001", "p1", "type", 2);
        refuse(a, "请输入帮扶内容!", "您输入的帮扶内容超过2000个字符!");
        click(a, R.id.help_photo_camera_bt);
        // Three pictures reach the limit, so the album button then only toasts 相片数已是最大值!.
        pick(a, "a.jpg", "b.jpg", "c.jpg");
        clickFor(a, R.id.help_photo_abulm_bt, "相片数已是最大值!");

        // Seeds one plan and one effect with id 1 so the detail screens have something to refuse
        // edits on.
        add("plans", "id", "1", "sysUserId", "u1", "pkhId", "p1", "content", "计划", "policy_type", "1", "createTime", "0");
        add("effects", "id", "1", "sysUserId", "u1", "pkhId", "p1", "content", "成效", "createTime", "0");
        HelpPlanDetailActivity pd = start(HelpPlanDetailActivity.class, "help_plan_id", "1");
        waitFor("plan", () -> text(pd, R.id.help_content_edit).equals("计划"));
        refuse(pd, "请输入帮扶计划内容!", "帮扶计划内容最长为2000字!");
        HelpProgressDetailActivity ed = start(HelpProgressDetailActivity.class, "help_progress_id", "1");
        waitFor("effect", () -> text(ed, R.id.help_content_edit).equals("成效"));
        refuse(ed, "请输入帮扶成效内容!", "帮扶成效内容最长为2000字!");
        HelpLogDetailActivity ld = start(HelpLogDetailActivity.class, "helplogid", "1", "type", 2);
        waitFor("log", () -> !text(ld, R.id.help_content_edit).isEmpty());
        refuse(ld, "请输入帮扶内容!", "帮扶内容应小于2000字!");
        // None of the refused saves reached the Server: the stored contents are unchanged and
        // there are still four logs.
        assertEquals("计划|成效|入户了解产业发展情况，讲解小额信贷政策。",
                Server.rows("plans").get(0).s("content") + "|" + Server.rows("effects").get(0).s("content") + "|" + Server.rows("logs").get(0).s("content"));
        assertEquals(4, Server.rows("logs").size());
    }

    private static void refuse(Activity a, String empty, String tooLong) {
        // A single space counts as empty, so the content is trimmed before the empty check; the
        // long text then triggers the length message.
        type(a, R.id.help_content_edit, " ");
        clickFor(a, R.id.save_btn, empty);
        type(a, R.id.help_content_edit, longText());
        clickFor(a, R.id.save_btn, tooLong);
    }

    @Test
    public void myHouseholdsOpenTheirDetailUnpairingAndSearch() {
        login("13800000001", "123456");
        MyHelpPkListActivity m = start(MyHelpPkListActivity.class);
        RecyclerView rv = list(m.getWindow().getDecorView(), R.id.goods_recycle_view);
        waitRows(rv, 2);
        // Row 1 is 刘小梅, whose stored position reaches Constants through the detail screen's
        // location button.
        clickRow(rv, 1);
        FamilyDetailActivity f = follow(m, FamilyDetailActivity.class);
        shows(f, "|刘小梅|");
        click(f, R.id.right_img);
        nextStarted(f, ShowLocationByLatLngAct.class);
        assertEquals("31.808,113.458", Constants.ryanEndLat + "," + Constants.ryanEndLng);
        assertTrue(texts(rv.findViewHolderForAdapterPosition(0).itemView).contains("|陈大山|"));
        // The unpair button on row 0, 陈大山, opens a confirm screen; confirming deletes pair 1 on
        // the Server.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_relieve).performClick();
        Dialog_Activity d = follow(m, Dialog_Activity.class);
        click(d, R.id.tv_sure);
        waitForToast("解除成功");
        assertTrue(Server.rows("pairs").stream().noneMatch(p -> p.s("id").equals("1")));
        click(m, R.id.rl);
        nextStarted(m, Search_Poor_Activity.class);
    }

    @Test
    public void housePhotoIsUploadedAndTownsAreListed() throws Exception {
        SetHouseImgActivity h = start(SetHouseImgActivity.class, "aac001", "p1", "imgType", "OLD", "imgUrl", "");
        // Uploading with no picture chosen only toasts; with the Server stopped the upload fails
        // and the screen stays open, so the same screen can retry after restart.
        clickFor(h, R.id.house_image_upload_bt, "请选择图片!");
        click(h, R.id.select_photo);
        pick(h, "house.jpg");
        Server.stop();
        clickFor(h, R.id.house_image_upload_bt, "上传图片失败!");
        Server.start(8888);
        clickFor(h, R.id.house_image_upload_bt, "设置成功");
        assertTrue(h.isFinishing());
        // The OLD imgType makes the upload land in household p1's oldHouseImg field.
        assertTrue(Server.rows("pkh").get(0).s("oldHouseImg").matches("http://res.example:8888/upload/djpt/image/\\w+\\.jpg"));

        FamilySearchActivity f = start(FamilySearchActivity.class);
        Spinner towns = (Spinner) f.findViewById(R.id.town_sel);
        // The town spinner fills with three towns, and 洛阳镇 comes first.
        waitFor("towns", () -> towns.getAdapter().getCount() == 3);
        assertEquals("|洛阳镇|", texts(towns.getAdapter().getView(0, null, towns)));
    }

    @Test
    public void updateIsDownloadedAndOfferedForInstall() throws Exception {
        // The main screen is opened with the Intent that login returns for user 13800000003.
        HelperMainActivity main = open(HelperMainActivity.class, login("13800000003", "fp2018")).get();
        // isNotice is set before the first check; with it, a check that finds no newer version
        // toasts 当前已是最新版本.
        UpdateChecker.isNotice = true;
        UpdateChecker.checkForDialog(main, HttpUrl.APP_UPDATE_SERVER_URL);
        waitForToast("当前已是最新版本");
        // Raising the Server's versionCode to 2 makes the next check offer the update in a dialog
        // carrying the release note 首个版本.
        Server.rows("version").get(0).put("versionCode", "2");
        UpdateChecker.checkForDialog(main, HttpUrl.APP_UPDATE_SERVER_URL);
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("首个版本", shadowOf(d).getMessage());
        // Accepting the dialog starts DownloadService with the APK URL as an extra, and the
        // service is then run synchronously on that Intent.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("http://res.example:8888/apk/helpool-1.0.apk", svc.getStringExtra(Constants.APK_DOWNLOAD_URL));
        Robolectric.buildIntentService(DownloadService.class, svc).create().handleIntent();
        File apk = new File(StorageUtils.getCacheDirectory(main), "helpool-1.0.apk");
        assertEquals("helpool 1.0 (2)", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download notification's content Intent views the downloaded file with the Android
        // package MIME type.
        Intent install = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW + " " + apk.toURI().getPath(), install.getAction() + " " + install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // A URL with no scheme or host makes the service toast 下载地址错误, and a check with the Server
        // stopped toasts 请求失败，请重试.
        Robolectric.buildIntentService(DownloadService.class, new Intent().putExtra(Constants.APK_DOWNLOAD_URL, "helpool.apk")).create().handleIntent();
        waitForToast("下载地址错误");
        Server.stop();
        UpdateChecker.checkForDialog(main, HttpUrl.APP_UPDATE_SERVER_URL);
        waitForToast("请求失败，请重试");
    }
}
