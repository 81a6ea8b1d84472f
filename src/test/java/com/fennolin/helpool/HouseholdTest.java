/*
 * Robolectric tests drive a helper's household screens against a local test server. They log in by
 * phone and password, open activities from intents, tap views and assert on view text, toasts,
 * started intents and the rows the server stores. Activity results are passed back by hand with
 * receiveResult, so the pairing flow runs in a fixed chain: dialog result to the pairing screen,
 * its result to the search screen, then that result to the list. Each count and text checked
 * depends on the seeded households, pairs and logs.
 */
package com.fennolin.helpool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.fennolin.helpool.helper.activity.*;
import com.fennolin.helpool.nnn.ShowLocationByLatLngAct;
import com.fennolin.helpool.update.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-20, 22 and 52: a helper's households, pairing and unpairing, the household detail and its pages. */
public class HouseholdTest extends AppTest {

    /**
     * Only VISIBLE counts as shown, so GONE and INVISIBLE both give false; tests that must tell
     * GONE apart compare the visibility directly.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the household detail as its lists do (type 1 from the leader lists) and waits for every reply. */
    private static New_Family_Detail detail(String id, int type) {
        // The detail reads the id, name and type extras; waiting for the household name and then
        // settling lets the remaining replies land before a test reads other views.
        New_Family_Detail d = open(New_Family_Detail.class, new Intent().putExtra("id", id).putExtra("name", "x").putExtra("type", type)).get();
        waitFor("detail", () -> text(d, R.id.pkh_name).length() > 0);
        settle();
        return d;
    }

    @Test
    public void myHouseholdsListThePairedOnes() {
        // The intent returned by login is used as the intent for the helper's main screen.
        HelperMainActivity h = open(HelperMainActivity.class, login("13800000003", "fp2018")).get();
        click(h, R.id.ll_one);
        My_Support_Activity a = follow(h, My_Support_Activity.class);
        // This helper has two paired households; tapping the first must start the detail with that
        // household's id and latitude as extras.
        waitFor("list", () -> count(a, R.id.recyclerview) == 2);
        View r = row(a, R.id.recyclerview, 0);
        assertEquals("吴春花", text(r, R.id.main_name));
        assertEquals("致贫原因：缺劳力", text(r, R.id.reason));
        r.performClick();
        Intent i = nextStarted(a, New_Family_Detail.class);
        assertEquals("p4", i.getStringExtra("id"));
        assertEquals("31.611", i.getStringExtra("lat"));
    }

    @Test
    public void searchAndPairThenTheListShowsIt() {
        login("13800000003", "fp2018");
        My_Support_Activity m = open(My_Support_Activity.class, new Intent()).get();
        // The list must hold two rows before searching, so the later count of three proves it
        // reloaded after pairing.
        waitFor("list", () -> count(m, R.id.recyclerview) == 2);
        click(m, R.id.ll_add);
        Intent search = nextStarted(m, Search_Poor_Activity.class);
        Search_Poor_Activity s = open(Search_Poor_Activity.class, search).get();
        click(s, R.id.tv_sure);
        // The empty-name toast is read at once, without waiting, so the screen rejects the search
        // before sending any request.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(s, R.id.et_name, "无此人");
        click(s, R.id.tv_sure);
        waitForToast("没有查找到该贫困户");
        type(s, R.id.et_name, "陈大山");
        type(s, R.id.et_card, "421303196501010031");
        click(s, R.id.tv_sure);
        waitFor("hit", () -> count(s, R.id.rv) == 1);
        row(s, R.id.rv, 0).performClick();
        Intent poor = nextStarted(s, To_The_Poor_Activity.class);
        To_The_Poor_Activity t = open(To_The_Poor_Activity.class, poor).get();
        assertEquals("陈大山", text(t, R.id.main_name));
        click(t, R.id.tv_sure);
        Intent ask = nextStarted(t, Dialog_Exit.class);
        Dialog_Exit d = open(Dialog_Exit.class, ask).get();
        click(d, R.id.tv_sure);
        // Robolectric does not deliver results between activities by itself; the dialog's confirm
        // result code 7 is handed to the pairing screen by hand.
        assertEquals(7, shadowOf(d).getResultCode());
        shadowOf(t).receiveResult(ask, 7, null);
        waitForToast("结对成功");
        assertTrue(t.isFinishing());
        // Each screen's own result code is forwarded one level up, and each screen must be
        // finishing before the next one gets it.
        shadowOf(s).receiveResult(poor, shadowOf(t).getResultCode(), null);
        assertTrue(s.isFinishing());
        shadowOf(m).receiveResult(search, shadowOf(s).getResultCode(), null);
        waitFor("reloaded", () -> count(m, R.id.recyclerview) == 3);
        assertEquals("陈大山", text(row(m, R.id.recyclerview, 2), R.id.main_name));

        // Reopening with the same intent and replaying code 7 reaches the already-paired reply; a
        // data extra with an unknown household id reaches the not-found reply.
        To_The_Poor_Activity again = open(To_The_Poor_Activity.class, poor).get();
        shadowOf(again).receiveResult(ask, 7, null);
        waitForToast("该贫困户已与您结对");
        To_The_Poor_Activity unknown = open(To_The_Poor_Activity.class, new Intent().putExtra("data", "{\"pkhId\":\"p99\"}")).get();
        shadowOf(unknown).receiveResult(ask, 7, null);
        waitForToast("帮扶人或贫困户信息不存在");
        // The row count pins the pairs table after one success and two rejected attempts.
        assertEquals(6, Server.rows("pairs").size());
    }

    @Test
    public void unpairRemovesTheHouseholdFromTheList() {
        login("13800000002", "fp2018");
        My_Support_Activity a = open(My_Support_Activity.class, new Intent()).get();
        // This account has one paired household, so unpairing it must empty the list and swap in
        // the no-data view.
        waitFor("list", () -> count(a, R.id.recyclerview) == 1);
        row(a, R.id.recyclerview, 0).findViewById(R.id.tv_relieve).performClick();
        Dialog_Activity d = follow(a, Dialog_Activity.class);
        click(d, R.id.tv_sure);
        waitForToast("解除成功");
        // No pair row for this helper's user id may remain after unpairing.
        assertTrue(Server.rows("pairs").stream().noneMatch(p -> p.s("sysUserId").equals("u2")));
        waitFor("no data", () -> shown(a, R.id.ll_no_data));
        assertFalse(shown(a, R.id.recyclerview));
    }

    @Test
    public void householdDetailMemberCallAndLocation() {
        login("13800000003", "fp2018");
        New_Family_Detail d = detail("p4", 0);
        assertEquals("吴春花", text(d, R.id.pkh_name));
        assertEquals("贫困属性：五保贫困户", text(d, R.id.pkh_prop));
        // Type 0 opens the detail for a helper, so the share-location control is visible; with no
        // location stored, the right-hand control only shows a toast.
        assertTrue(shown(d, R.id.shareLocate));
        click(d, R.id.ll_right);
        assertEquals("位置未设置!", ShadowToast.getTextOfLatestToast());
        // a member
        row(d, R.id.rv, 0).performClick();
        New_Family_Detail_Activity m = follow(d, New_Family_Detail_Activity.class);
        waitFor("member", () -> text(m, R.id.tv_zjhm).length() > 0);
        shows(m, "|证件号码：|421303195004040064|");
        shows(m, "|健康状况：|残疾|");
        // the call
        click(d, R.id.ll_call);
        // The call intent has no activity class, so it is read raw and checked by action and tel
        // data.
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13600000004", call.getDataString());
        // sharing the location
        System.setProperty("helpool.lat", "31.62");
        System.setProperty("helpool.lng", "113.27");
        try {
            click(d, R.id.shareLocate);
            press(DialogInterface.BUTTON_POSITIVE);
            waitForToast("设置地理位置成功");
        } finally {
            System.clearProperty("helpool.lat");
            System.clearProperty("helpool.lng");
        }
        assertEquals("31.62", stored("pkh", "pkhId", "p4").s("lat"));
        assertEquals("113.27", stored("pkh", "pkhId", "p4").s("lng"));
        // Once the location is stored, the same control opens the map screen instead of the toast.
        click(d, R.id.ll_right);
        nextStarted(d, ShowLocationByLatLngAct.class);
    }

    @Test
    public void livingConditionsAndHousePhoto() throws Exception {
        login("13800000003", "fp2018");
        Production_Living_Activity a = open(Production_Living_Activity.class, new Intent().putExtra("id", "p4")).get();
        waitFor("live", () -> text(a, R.id.tv_five).length() > 0);
        shows(a, "|入户路类型：|砂石路|");
        shows(a, "|是否加入农民专业合作社：|否|");
        // Tapping the front image and then handing over a photo stands in for picking a picture.
        click(a, R.id.iv_front);
        picked(a, photo());
        waitForToast("上传图片成功");
        // The upload replaces the household's old-house image with a URL, and fetching that URL
        // must return content.
        waitFor("stored", () -> stored("pkh", "pkhId", "p4").s("oldHouseImg").startsWith("http://res.example"));
        assertTrue(get(stored("pkh", "pkhId", "p4").s("oldHouseImg")).length() > 0);
        // A fresh screen loads the stored image, and the drawable's class name shows it was loaded
        // through Glide.
        Production_Living_Activity again = open(Production_Living_Activity.class, new Intent().putExtra("id", "p4")).get();
        waitFor("photo", () -> ((ImageView) again.findViewById(R.id.iv_front)).getDrawable() != null);
        assertTrue(((ImageView) again.findViewById(R.id.iv_front)).getDrawable().getClass().getName().contains("Glide"));
    }

    @Test
    public void income() {
        // This test opens the income page without logging in.
        Income_Activity a = open(Income_Activity.class, new Intent().putExtra("id", "p1")).get();
        waitFor("income", () -> text(a, R.id.tv_one).length() > 0);
        shows(a, "|工资性收入：|12000元|");
        shows(a, "|年收入：|20000元|");
        shows(a, "|人均纯收入：|6000元|");
    }

    @Test
    public void policiesByYearWithRecordDetail() {
        // Clearing this policy type's phone makes its call button show the no-number toast instead
        // of dialing.
        stored("policyTypes", "type", "yljh").put("phone", "");
        Enjoy_Policy_Activity a = open(Enjoy_Policy_Activity.class, new Intent().putExtra("id", "p1")).get();
        ListView list = a.findViewById(R.id.mlv);
        // With all years selected there are three policies; picking 2017 leaves two, and 2015
        // hides the total line.
        waitFor("policies", () -> list.getAdapter().getCount() == 3);
        assertEquals("从精准扶贫工作开展以来，总共享受政策补贴：21000.0元", text(a, R.id.tv_total));
        click(a, R.id.tv_2017);
        assertEquals("2017年总共享受政策补贴：20000.0元", text(a, R.id.tv_total));
        assertEquals(2, list.getAdapter().getCount());
        click(a, R.id.tv_2015);
        assertFalse(shown(a, R.id.tv_total));
        click(a, R.id.tv_all);
        // Rows are built straight from the adapter with getView, so they are checked without
        // scrolling the list.
        View yljh = list.getAdapter().getView(0, null, list);
        assertEquals("未", text(yljh, R.id.tv_state));
        yljh.findViewById(R.id.iv_call).performClick();
        assertEquals("暂无电话号码", ShadowToast.getTextOfLatestToast());
        // The policy at position 2 has its own record list; tapping its first record opens a
        // detail page that lists seven rows.
        View wfgz = list.getAdapter().getView(2, null, list);
        assertEquals("合计： 20000.0", text(wfgz, R.id.tv_total));
        ListView records = wfgz.findViewById(R.id.mlv_item);
        records.getAdapter().getView(0, null, records).performClick();
        Enjoy_Policy_Details d = follow(a, Enjoy_Policy_Details.class);
        assertEquals("危房改造", text(d, R.id.tv_title));
        waitFor("detail", () -> count(d, R.id.rv) == 7);
    }

    @Test
    public void helpHistoryPagesToTheLogDetail() {
        // Ten extra logs for household p1 by u1 with rising createTime; they have no content, so
        // the log detail checked later is a seeded one.
        for (int i = 0; i < 10; i++) add("logs", "id", "" + (100 + i), "sysUserId", "u1", "pkhId", "p1", "createTime", "" + (1500000000000L + i));
        // The static record type is set before opening so the screen starts in helper mode, which
        // shows the add control.
        Constants.logRecordType = 1;
        Logs_Activity a = open(Logs_Activity.class, new Intent().putExtra("id", "p1").putExtra("showType", 1)).get();
        // The first page lists ten logs and the list count is one more; after load-more, eleven
        // logs give a count of twelve.
        waitFor("page 1", () -> count(a, R.id.recyclerview) == 10 + 1);
        assertTrue(shown(a, R.id.ll_add));
        ((XRefreshView) a.findViewById(R.id.xrefreshview)).notifyLoadMore();
        waitFor("page 2", () -> count(a, R.id.recyclerview) == 11 + 1);
        row(a, R.id.recyclerview, 0).performClick();
        Help_Log_Detail d = follow(a, Help_Log_Detail.class);
        assertEquals("记录详情", text(d, R.id.tv_title));
        waitFor("log", () -> text(d, R.id.tv_content).length() > 0);
        assertEquals("入户了解产业发展情况，讲解小额信贷政策。", text(d, R.id.tv_content));
        assertEquals("张三", text(d, R.id.tv_name));
    }

    @Test
    public void povertyExitAssessmentIsSavedAndEdited() {
        login("13800000003", "fp2018");
        TuopinpingguActivity a = open(TuopinpingguActivity.class, new Intent().putExtra("aac001", "p4")).get();
        // Submitting with the main industry empty is refused with a toast before any request.
        click(a, R.id.tv_submit);
        assertEquals("还未填写主导产业", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_chanye, "养殖");
        type(a, R.id.et_shouru, "9000");
        type(a, R.id.et_zhipei, "4500");
        type(a, R.id.et_mianji, "30");
        // These five pickers are each accepted with their default choice by pressing the positive
        // button.
        for (int id : new int[]{R.id.ll_couchi, R.id.ll_couchuan, R.id.ll_yinshui, R.id.ll_yiliao, R.id.ll_zhufang}) {
            click(a, id);
            press(DialogInterface.BUTTON_POSITIVE);
        }
        // Answering the dropout question with no reveals the remark field, which then gets text.
        click(a, R.id.ll_chuoxue);
        pick("否");
        type(a, R.id.et_chuoxuebeizhu, "外出务工");
        click(a, R.id.tv_submit);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        Server.Row saved = Server.rows("assessments").get(0);
        // Drinking water is stored as code 2 and shown again as well water when the form is
        // reopened.
        assertEquals("f3", saved.s("aak010"));
        assertEquals("2", saved.s("drinkWater"));
        TuopinpingguActivity b = open(TuopinpingguActivity.class, new Intent().putExtra("aac001", "p4")).get();
        waitFor("prefill", () -> text(b, R.id.et_chanye).equals("养殖"));
        assertEquals("是", text(b, R.id.tv_couchi));
        assertEquals("井水", text(b, R.id.tv_yinshui));
        // The reopened form shows the dropout remark row and hides the medical row.
        assertTrue(shown(b, R.id.rl_chuoxuebeizhu) && !shown(b, R.id.rl_yiliao));
        assertEquals("外出务工", text(b, R.id.et_chuoxuebeizhu));
        type(b, R.id.et_shouru, "9600");
        click(b, R.id.tv_submit);
        waitFor("edited", b::isFinishing);
        // Editing updates the existing assessment instead of adding a second one, and the remark
        // survives the edit.
        assertEquals(1, Server.rows("assessments").size());
        assertEquals("9600", Server.rows("assessments").get(0).s("familyYearIncome"));
        assertEquals("外出务工", Server.rows("assessments").get(0).s("childsDropoutComment"));
    }

    @Test
    public void relocationAndPairingTilesShowTheHousehold() throws Exception {
        login("13800000003", "fp2018");
        New_Family_Detail d = detail("p4", 0);
        // Both tiles open pages whose rendered text is read through page and must name the
        // household.
        click(d, R.id.s4_lay);
        Pairing_Information_Activity p = follow(d, Pairing_Information_Activity.class);
        String page = page(p);
        assertTrue(page, page.contains("吴春花户结对帮扶") && page.contains("王芳"));
        click(d, R.id.s3_lay);
        Remote_Activity r = follow(d, Remote_Activity.class);
        page = page(r);
        assertTrue(page, page.contains("吴春花户住房情况"));
    }

    @Test
    public void leaderSeesNoHelperControls() {
        login("13900000057", "fp2018");
        // Type 1 opens the detail as the leader lists do; the share and location controls are GONE
        // for this account.
        New_Family_Detail d = detail("p1", 1);
        assertEquals("陈大山", text(d, R.id.pkh_name));
        assertEquals("贫困属性：一般贫困户", text(d, R.id.pkh_prop));
        assertEquals(View.GONE, d.findViewById(R.id.shareLocate).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_right).getVisibility());
        click(d, R.id.s6_lay);
        Logs_Activity l = follow(d, Logs_Activity.class);
        // For the leader, the logs page has no add control, tapping the photo starts nothing, and
        // the assessment shows no data.
        assertFalse(shown(l, R.id.ll_add));
        click(d, R.id.s1_lay);
        Production_Living_Activity pl = follow(d, Production_Living_Activity.class);
        click(pl, R.id.iv_front);
        assertNull(shadowOf(pl).getNextStartedActivity());
        click(d, R.id.ll_pinggu);
        TuopinpingguActivity t = follow(d, TuopinpingguActivity.class);
        assertTrue(shown(t, R.id.ll_no_data));
    }
}
