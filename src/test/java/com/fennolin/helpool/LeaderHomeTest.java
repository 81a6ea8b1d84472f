/*
 * Drives the leader's main screen through Robolectric against the test server's rows and checks
 * the statistics it renders for each account that signs in. Each test first calls home, which
 * signs in and waits until the home figures have loaded. It then reads the screen's text through
 * shows, or taps a tile and follows the activity that tap starts. Some tests change server rows
 * before home is called, so the figures or the version check see the change. The Me-tab test
 * passes activity results by hand from the exit dialog up through the settings screen to the main
 * screen.
 */
package com.fennolin.helpool;

import android.app.Activity;
import android.content.Intent;

import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.fennolin.helpool.helper.activity.Change_Password_Activity;
import com.fennolin.helpool.helper.activity.Dialog_Exit;
import com.fennolin.helpool.helper.activity.Setting_Activity;
import com.fennolin.helpool.leading.news.BFUnitCountActivity;
import com.fennolin.helpool.leading.news.BfuCountActivity;
import com.fennolin.helpool.leading.news.BumenChartActivity;
import com.fennolin.helpool.leading.news.NotPlayCardActivity;
import com.fennolin.helpool.leading.news.PlayCardsActivity;
import com.fennolin.helpool.leading.news.RecordFillActivity;
import com.fennolin.helpool.leading.news.ThreeYearChangeActivity;
import com.fennolin.helpool.leading.news.ZCReplyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 38-44 and 51: the leader's home statistics, the statistics screens and the Me tab. */
public class LeaderHomeTest extends AppTest {

    /**
     * Signs in with the given account and the shared test password, then blocks until tv_xiaxiang
     * is non-empty. The figures arrive asynchronously, so reading the screen any earlier would see
     * blank fields.
     */
    private static LeadingMainActivity home(String account) {
        LeadingMainActivity a = open(LeadingMainActivity.class, login(account, "fp2018")).get();
        waitFor("home figures", () -> !text(a, R.id.tv_xiaxiang).isEmpty());
        return a;
    }

    /** Opens the screen the home tile starts. */
    private static <T extends Activity> T tile(Activity home, int id, Class<T> cls) {
        // Clicks the tile on the given screen and returns the activity of type cls that the click
        // started, ready for assertions.
        click(home, id);
        return follow(home, cls);
    }

    @Test
    public void homeFiguresFollowTheLeadersAreaAndTab() {
        LeadingMainActivity a = home("13900000055");
        shows(a, "|2|贫困村|6|贫困户|10|贫困人口|");
        // This account's area holds 6 poor households, so each cause with one household shows 1/6
        // = 16.67%.
        shows(a, "|因病|1|16.67%|因残|1|16.67%|因学|1|16.67%|");
        shows(a, "|3|帮扶单位|3|帮扶干部|4|入户打卡|");
        clickText(a, "贫困属性");
        // The base is still 6 households: 3/6 = 50.00%, 2/6 = 33.33% and 1/6 = 16.67%. The tapped
        // tab must also end up selected.
        shows(a, "|等级|户数|比例|一般贫困户|3|50.00%|低保贫困户|2|33.33%|五保贫困户|1|16.67%|");
        assertTrue(find(a, "贫困属性").isSelected());
        clickText(a, "饮水困难");
        // Water figures are counted per town, each over its own 3 households, for example 1/3 =
        // 33.33%. The safe-water tab swaps which town has the one household.
        shows(a, "|区域|困难户数/总户数|比例|洛阳镇|0/3|0.00%|万店镇|1/3|33.33%|");
        clickText(a, "饮水安全");
        shows(a, "|安全户数/总户数|比例|洛阳镇|1/3|33.33%|万店镇|0/3|0.00%|");

        // A second account sees a smaller area of 3 households, so a cause with one household is
        // 1/3 = 33.33% and a cause with none shows 0.00%.
        LeadingMainActivity town = home("13900000056");
        shows(town, "|1|贫困村|3|贫困户|6|贫困人口|");
        shows(town, "|因病|1|33.33%|因残|0|0.00%|因学|1|33.33%|缺技术|1|33.33%|");
        shows(town, "|2|帮扶单位|2|帮扶干部|3|入户打卡|");
    }

    @Test
    public void helpUnitsByCategory() {
        LeadingMainActivity a = home("13900000056");
        BFUnitCountActivity u = tile(a, R.id.ll_unit, BFUnitCountActivity.class);
        shows(u, "|帮扶单位数量|市直单位|1|乡镇单位|1|全部|2|");
    }

    @Test
    public void helpCadresByCategory() {
        LeadingMainActivity a = home("13900000055");
        BfuCountActivity u = tile(a, R.id.ll_bfgb, BfuCountActivity.class);
        shows(u, "|帮扶干部数量|市直单位|2|区直单位|1|全部|3|");
    }

    @Test
    public void householdVisitsByCategory() {
        LeadingMainActivity a = home("13900000055");
        PlayCardsActivity u = tile(a, R.id.ll_palycard, PlayCardsActivity.class);
        // Each category row has three counts, and the 合计 row sums them column by column: 2+1 = 3,
        // 3+2 = 5, 3+1 = 4.
        shows(u, "|入户打卡|市直单位|2|3|3|区直单位|1|2|1|合计|3|5|4|");
    }

    @Test
    public void monthlyRatesCountThisMonthOnly() {
        // Rows stamped with the current time fall inside the current month, which is all these
        // monthly screens count.
        String now = "" + System.currentTimeMillis();
        add("logs", "id", "9", "sysUserId", "u2", "pkhId", "p3", "createTime", now);
        add("questions", "id", "9", "sysUserId", "u1", "createTime", now);
        add("answers", "id", "9", "questionId", "9", "createTime", now);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 to match the month number the screens print.
        String month = "|" + c.get(Calendar.YEAR) + "|年|" + (c.get(Calendar.MONTH) + 1) + "|月|";

        LeadingMainActivity a = home("13900000056");
        RecordFillActivity fill = tile(a, R.id.tv_reply, RecordFillActivity.class);
        // Each rate divides the later count by the earlier one: 1/1 = 100.00% and 0/2 = 0.00%.
        shows(fill, month + "1|胡家河村|1|1|100.00%|2|九口堰村|2|0|0.00%|");
        NotPlayCardActivity not = tile(a, R.id.tv_notpair, NotPlayCardActivity.class);
        shows(not, month + "1|九口堰村|2|2|胡家河村|0|");
        ZCReplyActivity zc = tile(a, R.id.tv_zc, ZCReplyActivity.class);
        shows(zc, month + "1|九口堰村|1|1|100.00%|2|胡家河村|0|0|0.00%|");
    }

    @Test
    public void threeYearChangeByTab() {
        LeadingMainActivity a = home("13900000055");
        ThreeYearChangeActivity t = tile(a, R.id.tv_threechange, ThreeYearChangeActivity.class);
        shows(t, "|2|1|2|2016|2|2017|2|2018|");
        shows(t, "|贫困村分布|100.00%|洛阳镇|100.00%|万店镇|洛阳镇|1|万店镇|1|");
        click(t, R.id.tv_pkh);
        shows(t, "|贫困户数量|(户)|6|3|5|2016|4|2017|3|2018|贫困户分布|33.33%|洛阳镇|66.66%|万店镇|洛阳镇|1|万店镇|2|");
        click(t, R.id.tv_pkrk);
        shows(t, "|(人)|10|5|9|2016|6|2017|4|2018|");
    }

    @Test
    public void departmentPolicyByStatusAndType() {
        LeadingMainActivity a = home("13900000055");
        BumenChartActivity b = tile(a, R.id.ll_mzj, BumenChartActivity.class);
        shows(b, "|民政局|低保补助|五保供养|医疗救助|低保补助|6|3|0|2016|2|2017|0|2018|");
        shows(b, "|洛阳镇|1|1|1|0|3600|万店镇|1|1|1|0|4800|");
        click(b, R.id.tv_yx_not);
        shows(b, "|4|2016|2|2017|4|2018|");
        clickText(b, "五保供养");
        shows(b, "|0|2016|1|2017|0|2018|");
        shows(b, "|洛阳镇|0|0|0|0|0|万店镇|1|0|1|0|4800|");
        assertTrue(b.findViewById(R.id.tv_yet).isSelected());

        BumenChartActivity one = tile(a, R.id.ll_rsj, BumenChartActivity.class);
        shows(one, "|人社局|就业培训|");
        shows(one, "|已享受|区域|已享受|金额|洛阳镇|1|800|万店镇|0|0|");
    }

    @Test
    public void meTabShowsTheAccountChecksUpdatesAndLogsOut() {
        LeadingMainActivity a = home("13900000055");
        click(a, R.id.ll_four);
        shows(a, "|钱区长|账号：13900000055|设置|单位名称：曾都区教育局|隶属关系：随州市曾都区|检查更新|V1.0|");
        click(a, R.id.ll_up);
        waitForToast("当前已是最新版本");

        click(a, R.id.iv_setting);
        Intent settings = nextStarted(a, Setting_Activity.class);
        Setting_Activity s = open(Setting_Activity.class, settings).get();
        click(s, R.id.tv_one);
        nextStarted(s, Change_Password_Activity.class);
        click(s, R.id.tv_two);
        Intent ask = nextStarted(s, Dialog_Exit.class);
        Dialog_Exit d = open(Dialog_Exit.class, ask).get();
        click(d, R.id.tv_sure);
        // The dialog's result code is handed to the settings screen explicitly. The settings
        // screen must then set result 7 and empty the stored roleId.
        shadowOf(s).receiveResult(ask, shadowOf(d).getResultCode(), null);
        assertEquals(7, shadowOf(s).getResultCode());
        assertEquals("", pref("roleId"));
        // Result 7, delivered back to the main screen, must finish it and start the login screen.
        shadowOf(a).receiveResult(settings, 7, null);
        assertTrue(a.isFinishing());
        nextStarted(a, LoginActivity.class);
    }

    @Test
    public void newerVersionOpensTheUpdateDialog() {
        // Raising versionCode in the server's version row before sign-in makes the version check
        // offer an update, both at start-up and from the Me tab.
        Server.rows("version").get(0).put("versionCode", "2");
        LeadingMainActivity a = home("13900000057");
        // waitFor keeps polling updateDialog, which takes started intents off the queue until one
        // for VersionDialogActivity turns up.
        waitFor("update dialog at start", LeaderHomeTest::updateDialog);
        click(a, R.id.ll_four);
        click(a, R.id.ll_up);
        waitFor("update dialog from Me", LeaderHomeTest::updateDialog);
    }

    private static boolean updateDialog() {
        // getNextStartedActivity removes the intent it returns from the queue. Each poll therefore
        // looks at a newer started activity, and intents for other screens are used up along the
        // way.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(VersionDialogActivity.class.getName());
    }
}
