/*
 * Opens leader and helper screens directly, either with explicit intents or inside a bare host
 * activity, and checks their lists, filters and pickers against the test server's data, along with
 * the screens they start. Small helpers read ListView rows by building each row view from the
 * adapter, tap rows, and wait until an exact row count arrives. pickWhenLoaded repeats a tap until
 * an area picker dialog holds the expected number of entries, then confirms one of them. Most
 * tests sign in first so each screen can take the account's area from preferences.
 * helpersReachedOrNotThenTheirLogs stops the server at its very end to check the failure toast.
 */
package com.fennolin.helpool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.fennolin.helpool.bean.SearchZrrLogBean;
import com.fennolin.helpool.helper.activity.Edit_Profile_Activity;
import com.fennolin.helpool.helper.activity.Enjoy_Policy_Activity;
import com.fennolin.helpool.helper.activity.Help_Log_Detail;
import com.fennolin.helpool.helper.activity.MapHelpLogActivity;
import com.fennolin.helpool.helper.activity.VPhotoPreviewActivity;
import com.fennolin.helpool.helper.activity.ZhengceActivity;
import com.fennolin.helpool.leading.*;
import com.fennolin.helpool.leading.fragment.LeadingHomeFragment;
import com.fennolin.helpool.update.Constants;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 53-58: leader and helper screens that nothing in the first commit opens, started by explicit intents. */
public class LeaderOrphanScreensTest extends AppTest {

    private static ListView list(Activity a) {
        return a.findViewById(R.id.lv_list);
    }

    /** Text of view id in row i of a ListView. */
    private static String cell(ListView lv, int i, int id) {
        // Builds a fresh row view from the adapter with no recycled view, so the text can be read
        // even for rows the ListView has not laid out.
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    private static void tapRow(ListView lv, int i) {
        // The freshly built row is passed as the clicked view, with position and id both set to i.
        // idle then lets any work the click posted run before the caller goes on.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        idle();
    }

    private static void waitRows(ListView lv, int n) {
        // The adapter stays null until the first response sets it. The count must equal n exactly,
        // so a partial or a larger list keeps the wait going.
        waitFor(n + " rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
    }

    /** Opens the screen the activity started and waits for the n rows of its list. */
    private static <T extends Activity> T level(Activity from, Class<T> cls, int n) {
        T next = follow(from, cls);
        waitRows(list(next), n);
        return next;
    }

    @Test
    public void poorPopulationDrillsDownToHouseholdsAndVillages() {
        login("13900000049", "fp2018");
        // A plain FragmentActivity hosts the home fragment. commitNow attaches it synchronously,
        // so its views can be clicked at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LeadingHomeFragment()).commitNow();
        click(host, R.id.ll_jiedui);
        // The first two entries only have to start their screens; the third is followed into the
        // drill-down.
        nextStarted(host, HelpUnitListActivity.class);
        click(host, R.id.ll_fupin);
        nextStarted(host, FuPinZhengCeNewActivity.class);
        click(host, R.id.ll_duixiang);
        HelpDuixiangActivity d = follow(host, HelpDuixiangActivity.class);
        // Counts load asynchronously. Once the village count shows, the household count is read
        // directly.
        waitFor("counts", () -> text(d, R.id.tv_cun).equals("3"));
        assertEquals("7", text(d, R.id.tv_hu));
        click(d, R.id.ll_helped_family);
        // Each level waits for its own row count: 5 at the top, then 2, 2 and 1, ending at the 2
        // households of the chosen village.
        HelpedFamilyCityActivity city = level(d, HelpedFamilyCityActivity.class, 5);
        assertEquals("6户10人", cell(list(city), 0, R.id.tv_gaishu));
        tapRow(list(city), 0);
        HelpedFamilyXianActivity county = level(city, HelpedFamilyXianActivity.class, 2);
        tapRow(list(county), 0);
        HelpedFamilyTownActivity town = level(county, HelpedFamilyTownActivity.class, 2);
        assertEquals("九口堰村", cell(list(town), 0, R.id.tv_address));
        tapRow(list(town), 0);
        HelpedFamilyVillageActivity village = level(town, HelpedFamilyVillageActivity.class, 1);
        tapRow(list(village), 0);
        HelpedFamilyResultActivity result = follow(village, HelpedFamilyResultActivity.class);
        waitFor("households", () -> text(result, R.id.tv_count).equals("共计2条"));
        assertEquals("九口堰村", text(result, R.id.tv_address));

        // The same counts screen also starts the poor-village branch, which is followed down to
        // the single village of the chosen town.
        click(d, R.id.ll_helped_country);
        HelpedCountryCityActivity pc = level(d, HelpedCountryCityActivity.class, 5);
        assertEquals("全部2村", cell(list(pc), 0, R.id.total_num));
        tapRow(list(pc), 0);
        HelpedCountryXianActivity px = level(pc, HelpedCountryXianActivity.class, 2);
        tapRow(list(px), 1);
        HelpedCountryTownActivity pt = level(px, HelpedCountryTownActivity.class, 2);
        tapRow(list(pt), 0);
        PoorVillageListActivity pv = follow(pt, PoorVillageListActivity.class);
        waitFor("villages", () -> text(pv, R.id.tv_count).equals("共计1条"));
        assertEquals("泉水村", text(pv, R.id.districtname));
    }

    @Test
    public void drillDownEntriesFollowTheRole() {
        // Row r of by pairs the households screen and the villages screen that the r-th account
        // opens. A null entry means the villages entry is hidden for that account.
        Class<?>[][] by = {{HelpedFamilyXianActivity.class, HelpedCountryXianActivity.class},
                {HelpedFamilyTownActivity.class, HelpedCountryTownActivity.class}, {HelpedFamilyVillageActivity.class, null}};
        String[] roles = {"13900000055", "13900000056", "13900000057"};
        for (int r = 0; r < 3; r++) {
            login(roles[r], "fp2018");
            HelpDuixiangActivity d = open(HelpDuixiangActivity.class, new Intent()).get();
            click(d, R.id.ll_helped_family);
            // The areaId extra must match the areaId saved at sign-in for that account.
            assertEquals(pref("areaId"), nextStarted(d, (Class<? extends Activity>) by[r][0]).getStringExtra("areaId"));
            if (by[r][1] == null) assertEquals(View.GONE, d.findViewById(R.id.ll_helped_country).getVisibility());
            else {
                click(d, R.id.ll_helped_country);
                nextStarted(d, (Class<? extends Activity>) by[r][1]);
            }
        }
    }

    /** Chooses item i of the open picker dialog and confirms. */
    private static void choose(int i) {
        // Clicks entry i in the most recent AlertDialog, then confirms with its positive button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void helpUnitsListFilterAndPairings() {
        login("13900000055", "fp2018");
        HelpUnitListActivity units = open(HelpUnitListActivity.class, new Intent()).get();
        waitFor("count", () -> text(units, R.id.total_num).equals("曾都区 共3个帮扶单位"));
        click(units, R.id.rl_search);
        // The tap on rl_search is not followed; the test builds the search screen itself from a
        // blank intent. Its result is later delivered to the list through answer.
        HelpUnitSearchActivity search = open(HelpUnitSearchActivity.class, new Intent()).get();
        waitFor("county locked", () -> text(search, R.id.tv_bfr_county_level).equals("曾都区"));
        // The village picker refuses to open before a town is chosen.
        click(search, R.id.ll_bfr_village_level);
        assertEquals("请先选择乡级", ShadowToast.getTextOfLatestToast());
        // There are two town options; index 0 is the town that the filtered header then names.
        pickWhenLoaded(search, R.id.ll_bfr_town_level, 2, 0);
        click(search, R.id.tv_bfr_search);
        answer(units, search);
        waitFor("filtered", () -> text(units, R.id.total_num).equals("洛阳镇 共2个帮扶单位"));
        RecyclerView rv = units.findViewById(R.id.lv_list);
        waitFor("rows", () -> count(rv) == 2);
        row(rv, 0).performClick();
        UnitHelpCountActivity count = follow(units, UnitHelpCountActivity.class);
        waitFor("head", () -> text(count, R.id.unit_help_count_pkhNum).equals("3（户）"));
        assertEquals("2（人）", text(count, R.id.unit_help_count_fprNum));
        assertEquals("2（村）", text(count, R.id.unit_help_count_pkcNum));
        // The tabs' fragments are looked up by the tags "0" and "1". The helper tab exists on
        // open, while the village tab is reached only after tv_family is clicked.
        RecyclerView helpers = count.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.lv_list);
        waitFor("helpers", () -> count(helpers) == 2);
        row(helpers, 0).performClick();
        HelpedFamilyResultActivity paired = follow(count, HelpedFamilyResultActivity.class);
        RecyclerView ps = paired.findViewById(R.id.lv_list);
        waitFor("paired households", () -> count(ps) == 2);
        click(count, R.id.tv_family);
        View villages = count.getSupportFragmentManager().findFragmentByTag("1").getView();
        RecyclerView vs = villages.findViewById(R.id.lv_list);
        waitFor("villages", () -> count(vs) == 2);
        // tv_pinkun narrows the village tab from 2 villages to the 1 poor one.
        villages.findViewById(R.id.tv_pinkun).performClick();
        waitFor("poor villages", () -> count(vs) == 1);
        row(vs, 0).performClick();
        HelpedFamilyResultActivity inVillage = follow(count, HelpedFamilyResultActivity.class);
        waitFor("village households", () -> text(inVillage, R.id.tv_count).equals("共计2条"));
    }

    @Test
    public void helpUnitsPageOnAfterACancelledSearchAndShowAgainAfterAnEmptyOne() {
        // Adds 18 units in one town of the county. With 10 rows a page the list grows to 10, 20
        // and then 21, so 3 units come from the base data.
        for (int i = 0; i < 18; i++) add("units", "unitId", "x" + i, "unitName", "单位" + i, "areaId", "421303007000", "category", "乡镇单位");
        login("13900000049", "fp2018");
        HelpUnitListActivity units = open(HelpUnitListActivity.class, new Intent()).get();
        RecyclerView rv = units.findViewById(R.id.lv_list);
        waitFor("page 1", () -> count(rv) == 10);
        LeaderSearchTest.scrollToEnd(units, R.id.lv_list);
        waitFor("page 2", () -> count(rv) == 20);
        // The search screen is requested but never answered, and paging must carry on from page 3
        // rather than restart.
        click(units, R.id.rl_search); // left without a choice
        LeaderSearchTest.scrollToEnd(units, R.id.lv_list);
        waitFor("page 3", () -> count(rv) == 21);
        click(units, R.id.rl_search);
        HelpUnitSearchActivity search = open(HelpUnitSearchActivity.class, new Intent()).get();
        // County option 2 returns no units, so the empty view must show. County option 0 must then
        // bring back a first page of 10, with the empty view hidden and the refresh layout visible
        // again.
        pickWhenLoaded(search, R.id.ll_bfr_county_level, 5, 2);
        click(search, R.id.tv_bfr_search);
        answer(units, search);
        waitFor("no units", () -> units.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        pickWhenLoaded(search, R.id.ll_bfr_county_level, 5, 0);
        click(search, R.id.tv_bfr_search);
        answer(units, search);
        waitFor("units of 曾都区", () -> count(rv) == 10 && units.findViewById(R.id.ll_no_data).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, units.findViewById(R.id.swipe_refresh_layout).getVisibility());
    }

    @Test
    public void unitHelpersPageOnToTheLastOne() {
        // Adds 10 helpers to unit n1. Two pages then hold 12 in all, so 2 come from the base data,
        // and a third scroll has nothing left to load.
        for (int i = 0; i < 10; i++) add("users", "sysUserId", "h" + i, "sysId", "hf" + i, "roleId", "52", "partnerName", "帮扶人" + i, "areaId", "421303005001", "unitId", "n1");
        login("13900000049", "fp2018");
        UnitHelpCountActivity count = open(UnitHelpCountActivity.class, new Intent().putExtra("unitId", "n1")).get();
        RecyclerView helpers = count.findViewById(R.id.lv_list);
        waitFor("page 1", () -> count(helpers) == 10);
        LeaderSearchTest.scrollToEnd(count, R.id.lv_list);
        waitFor("page 2", () -> count(helpers) == 12);
        LeaderSearchTest.scrollToEnd(count, R.id.lv_list);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unitSearchReturnsTheChosenDistrict() {
        login("13900000049", "fp2018");
        UnitSerchActivity a = open(UnitSerchActivity.class, new Intent()).get();
        click(a, R.id.unit_serch_submit);
        // Submitting before a district is picked only shows a toast and returns nothing.
        assertEquals("请选择区县", ShadowToast.getTextOfLatestToast());
        pickWhenLoaded(a, R.id.unit_serch_area_btn, 5, 3);
        click(a, R.id.unit_serch_submit);
        // Picking option 3 of the 5 districts returns result code 11 with that district's relId.
        assertEquals(11, shadowOf(a).getResultCode());
        assertEquals("421381000000", shadowOf(a).getResultIntent().getStringExtra("relId"));
    }

    /** Once no loading dialog shows (the area lists have come), taps id until its picker has n entries, then chooses item i. */
    private static void pickWhenLoaded(Activity a, int id, int n, int i) {
        settle();
        // Each try clicks id again and checks the newest dialog. A dialog that opened before the
        // list had n entries therefore does not end the wait.
        waitFor(n + " options", () -> {
            click(a, id);
            AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
            return dlg != null && dlg.isShowing() && dlg.getListView().getCount() == n;
        });
        choose(i);
    }

    @Test
    public void subsidiesByDepartmentThenHouseholds() {
        login("13900000049", "fp2018");
        FuPinZhengCeNewActivity dept = open(FuPinZhengCeNewActivity.class, new Intent()).get();
        click(dept, R.id.tv_jiaoyu);
        FupinZhengceSearchActivity search = follow(dept, FupinZhengceSearchActivity.class);
        click(search, R.id.tv_bfr_search);
        // The checks run in order: without a subsidy type the search is refused, and the town and
        // village pickers each demand the level above first.
        assertEquals("请选择补贴类型", ShadowToast.getTextOfLatestToast());
        click(search, R.id.ll_bfr_town_level);
        assertEquals("请先选择县级", ShadowToast.getTextOfLatestToast());
        pickWhenLoaded(search, R.id.ll_bfr_county_level, 5, 0);
        click(search, R.id.ll_bfr_village_level);
        assertEquals("请先选择乡级", ShadowToast.getTextOfLatestToast());
        // There are two subsidy types; index 0 is the type that the result header then names.
        pickWhenLoaded(search, R.id.ll_butie, 2, 0);
        pickWhenLoaded(search, R.id.ll_bfr_town_level, 2, 0);
        click(search, R.id.tv_bfr_search);
        FupinZhengCeSearchResultActivity result = follow(search, FupinZhengCeSearchResultActivity.class);
        // The totals show one household that received the subsidy, 1000 in amount, and one
        // household that did not.
        waitFor("totals", () -> text(result, R.id.tv_already).equals("1户"));
        assertEquals("1000", text(result, R.id.tv_already_money));
        assertEquals("1户", text(result, R.id.tv_not));
        assertEquals("洛阳镇", text(result, R.id.tv_area));
        assertEquals("义务教育补助", text(result, R.id.tv_butieleixing));
        click(result, R.id.ll_already);
        HelpedFamilyResultActivity got = follow(result, HelpedFamilyResultActivity.class);
        waitFor("enjoyed", () -> count(got, R.id.lv_list) == 1);
        SwipeRefreshLayout srl = got.findViewById(R.id.swipe_refresh_layout);
        // Refreshing must reload the same single row rather than add a duplicate.
        refresh(srl);
        waitFor("refreshed", () -> !srl.isRefreshing());
        assertEquals(1, count(got, R.id.lv_list));
        assertEquals("刘小梅", text(row(got, R.id.lv_list, 0), R.id.tv_name));
        click(result, R.id.rl_not);
        HelpedFamilyResultActivity missed = follow(result, HelpedFamilyResultActivity.class);
        waitFor("not enjoyed", () -> count(missed, R.id.lv_list) == 1);
        assertEquals("陈大山", text(row(missed, R.id.lv_list, 0), R.id.tv_name));

        // Opened directly with the water-bureau extras and subsidy type ysaq. This variant changes
        // the title of the received count and hides the amount row.
        FupinZhengCeSearchResultActivity water = open(FupinZhengCeSearchResultActivity.class, new Intent().putExtra("title", "水利局")
                .putExtra("areaType", "countyId").putExtra("areaId", "421303000000").putExtra("subsidyType", "ysaq").putExtra("yearMonth", "2017")).get();
        waitFor("water totals", () -> text(water, R.id.tv_not).equals("1户"));
        assertEquals("已解决贫困户", text(water, R.id.tv_already_title));
        assertEquals(View.GONE, water.findViewById(R.id.rl_already_money).getVisibility());
    }

    @Test
    public void oldPolicyOverviewByAreaAndYear() {
        login("13900000049", "fp2018");
        FupinZhengceOldActivity old = open(FupinZhengceOldActivity.class, new Intent()).get();
        // 9 rows show unfiltered. After county 0 and town 0 are chosen and answered back, 5 rows
        // remain.
        waitRows(list(old), 9);
        click(old, R.id.rl);
        ConditionSearchActivity cond = open(ConditionSearchActivity.class, new Intent()).get();
        click(cond, R.id.condition_town_btn);
        assertEquals("请选择区县", ShadowToast.getTextOfLatestToast());
        pickWhenLoaded(cond, R.id.condition_area_btn, 5, 0);
        click(cond, R.id.condition_village_btn);
        assertEquals("请选择乡镇", ShadowToast.getTextOfLatestToast());
        pickWhenLoaded(cond, R.id.condition_town_btn, 2, 0);
        click(cond, R.id.condition_submit);
        answer(old, cond);
        waitRows(list(old), 5);
        assertEquals("2016年", cell(list(old), 0, R.id.fupinzhengce_year));
        assertEquals("洛阳镇", cell(list(old), 0, R.id.fupinzhengce__area));
        tapRow(list(old), 0);
        XiangshouZhengceActivity enjoyed = level(old, XiangshouZhengceActivity.class, 2);
        assertEquals("¥1000", cell(list(enjoyed), 0, R.id.xiangshou_money));
        assertEquals("1户", cell(list(enjoyed), 0, R.id.xiangshou_num));

        // ChooserActivity lists the strings in mData. Tapping index 1 returns result code 11 with
        // index 1.
        ChooserActivity chooser = open(ChooserActivity.class, new Intent().putStringArrayListExtra("mData",
                new ArrayList<>(Arrays.asList("曾都区", "随县")))).get();
        tapRow(chooser.findViewById(R.id.chooser_list_view), 1);
        assertEquals(11, shadowOf(chooser).getResultCode());
        assertEquals(1, shadowOf(chooser).getResultIntent().getIntExtra("index", -1));
    }

    @Test
    public void helpersReachedOrNotThenTheirLogs() {
        login("13900000055", "fp2018");
        HelpPersonListActivity people = open(HelpPersonListActivity.class, new Intent().putExtra("areaType", "countyId")
                .putExtra("areaId", "421303000000").putExtra("areaName", "曾都区").putExtra("yearMonth", "2018-06").putExtra("num", 3)).get();
        // The header count is checked straight after opening, and it matches the num extra of 3.
        assertEquals("共3个帮扶责任人", text(people, R.id.person_num));
        RecyclerView rv = people.findViewById(R.id.recycler_list);
        waitFor("helpers", () -> count(rv) == 3);
        click(people, R.id.tv_pinkun);
        // Of the 3 helpers, 1 falls under tv_pinkun and 2 under tv_unpinkun, which together make
        // the 3.
        waitFor("reached", () -> count(rv) == 1);
        assertEquals("李四", text(row(rv, 0), R.id.username));
        click(people, R.id.tv_unpinkun);
        waitFor("not reached", () -> count(rv) == 2);
        ((XRefreshView) people.findViewById(R.id.xrefreshview)).notifyLoadMore();
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        row(rv, 0).findViewById(R.id.rl_rizhi).performClick();
        HelpedLogListActivity logs = follow(people, HelpedLogListActivity.class);
        RecyclerView lr = logs.findViewById(R.id.recyclerview);
        waitFor("logs", () -> ((BaseRecyclerAdapter<?>) lr.getAdapter()).getAdapterItemCount() == 2);
        // Constants.logRecordType is static and shared by every test in the process, so it is set
        // explicitly before the row opens the detail screen.
        Constants.logRecordType = 0;
        row(lr, 0).performClick();
        Help_Log_Detail detail = follow(logs, Help_Log_Detail.class);
        waitFor("log detail", () -> text(detail, R.id.tv_content).equals("为刘晨办理教育资助手续。"));
        row(lr, 1).findViewById(R.id.ll_showmap).performClick();
        MapHelpLogActivity map = follow(logs, MapHelpLogActivity.class);
        waitFor("marker", () -> text(map, R.id.topbar_title).equals("陈大山"));

        // Stopping the server must come last. The refresh that follows has to fail and show the
        // connection-failure toast, and no later step could reach the server.
        server.Server.stop();
        ((XRefreshView) people.findViewById(R.id.xrefreshview)).startRefresh();
        waitForToast("服务器连接失败");
    }

    @Test
    public void otherLeaderScreensShowTheServersFigures() {
        login("13900000049", "fp2018");
        HelpedCountrySearchActivity pkc = open(HelpedCountrySearchActivity.class, new Intent()
                .putExtra("countyId", "421303000000").putExtra("yearMonth", "2017")).get();
        waitRows(list(pkc), 2);
        assertEquals("万店镇", cell(list(pkc), 1, R.id.area_name));
        assertEquals("1村", cell(list(pkc), 1, R.id.pkc_total));

        HelpedVillageResultActivity vr = open(HelpedVillageResultActivity.class, new Intent().putExtra("areaType", "cityId")
                .putExtra("cityId", "421300000000").putExtra("yearMonth", "2017")).get();
        waitRows(list(vr), 5);
        tapRow(list(vr), 0);
        // Row 0 of the village results opens the town level, whose first row carries the year from
        // the 2017 extra.
        assertEquals("2017年", cell(list(level(vr, HelpedCountryTownActivity.class, 2)), 0, R.id.tv_year));

        // type 0 with zpCode lists households by cause, and type 1 with attrCode lists them by
        // attribute; the two lists return 1 and 3 households.
        ShoYIpkhActivity ill = open(ShoYIpkhActivity.class, new Intent().putExtra("type", 0).putExtra("zpCode", "1")
                .putExtra("areaType", "county").putExtra("areaId", "421303000000").putExtra("areaName", "曾都区").putExtra("yearMonth", "2017")).get();
        RecyclerView rv = ill.findViewById(R.id.recycler_list);
        waitFor("ill households", () -> count(rv) == 1);
        assertEquals("陈大山", text(row(rv, 0), R.id.tv_name));
        ShoYIpkhActivity general = open(ShoYIpkhActivity.class, new Intent().putExtra("type", 1).putExtra("attrCode", "1")
                .putExtra("areaType", "county").putExtra("areaId", "421303000000").putExtra("yearMonth", "2017")).get();
        RecyclerView gv = general.findViewById(R.id.recycler_list);
        waitFor("general households", () -> count(gv) == 3);

        // Gson's fromJson(String) parses leniently, which accepts the unquoted keys and single
        // quotes. The detail screen shows the bean's household name and location under the
        // work-team log title.
        SearchLogDetailActivity log = open(SearchLogDetailActivity.class, new Intent().putExtra("data", new Gson().fromJson(
                "{createTime:1528588800000,fprName:'李四',pkhName:'周国富',location:'洛阳镇胡家河村',helpLog:{imgUrl:''}}",
                SearchZrrLogBean.JsonData.class))).get();
        assertEquals("驻村工作队日志", text(log, R.id.topbar_title));
        assertEquals("周国富", text(log, R.id.detail_pkh_name));
        assertEquals("洛阳镇胡家河村", text(log, R.id.detail_address));

        Class<?>[] plain = {HelpStatisticsActivity.class, LeadingTuoPinPingguActivity.class, PoorQueryResultActivity.class,
                PoorQueryResultDetailsActivity.class, HelpedResultActivity.class, Edit_Profile_Activity.class};
        // Each listed screen only has to open from a blank intent without finishing itself.
        for (Class<?> c : plain) assertEquals(false, open((Class<? extends Activity>) c, new Intent()).get().isFinishing());
    }

    @Test
    public void helperPolicyButtonsAndPhotoPager() {
        ZhengceActivity z = open(ZhengceActivity.class, new Intent().putExtra("id", "p1")).get();
        // The four buttons map in order to the four keyType values, and each started intent
        // carries the screen's id p1.
        int[] ids = {R.id.tv_jiaoyu, R.id.tv_shuili, R.id.tv_jianshe, R.id.tv_fupinban};
        String[] keys = {"jy", "sl", "zj", "fpb"};
        for (int k = 0; k < 4; k++) {
            click(z, ids[k]);
            Intent i = nextStarted(z, Enjoy_Policy_Activity.class);
            assertEquals(keys[k], i.getStringExtra("keyType"));
            assertEquals("p1", i.getStringExtra("id"));
        }
        VPhotoPreviewActivity v = open(VPhotoPreviewActivity.class, new Intent().putExtra("pkhname", "陈大山").putExtra("position", 2)
                .putStringArrayListExtra("photoList", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")))).get();
        // Position 2 of 3 photos shows as 3/3, the index plus one. Moving the pager to 0 and
        // idling changes it to 1/3.
        assertEquals("3/3", text(v, R.id.tv_desc));
        assertEquals("陈大山", text(v, R.id.tv_title));
        ((ViewPager) v.findViewById(R.id.vp_preview)).setCurrentItem(0);
        idle();
        assertEquals("1/3", text(v, R.id.tv_desc));
    }
}
