/*
 * Robolectric tests for the helper's Me tab and the screens its rows open: team management,
 * registrations, consultation, the village-team calendar, statistics and leave review, QR scanning
 * and the log household choice. Each test signs in through me(), which yields the MyFragment, and
 * seeds or reads rows of the in-process server. Each next screen is built from the intent the
 * previous one recorded. Result codes are fed back by hand with receiveResult, so the waiting list
 * reloads. picture() writes real PNG files with ZXing, so the avatar upload and the scanner get
 * real image input.
 */
package com.fennolin.helpool;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennolin.helpool.helper.activity.Add_CDetail;
import com.fennolin.helpool.helper.activity.C_Details_Activity;
import com.fennolin.helpool.helper.activity.ConsultActivity;
import com.fennolin.helpool.helper.activity.MyTeamActivity;
import com.fennolin.helpool.helper.activity.ScanActivity;
import com.fennolin.helpool.helper.activity.Select_Lable_Activity;
import com.fennolin.helpool.helper.activity.Select_People_Activity;
import com.fennolin.helpool.helper.activity.TeamAddActivity;
import com.fennolin.helpool.helper.activity.TeamMemberDetailActivity;
import com.fennolin.helpool.helper.activity.TeamSearchActivity;
import com.fennolin.helpool.helper.activity.profile.VillageTeamDayoffReviewActivity;
import com.fennolin.helpool.helper.activity.profile.VillageTeamSignInCalendarActivity;
import com.fennolin.helpool.helper.activity.profile.VillageTeamStatisticsActivity;
import com.fennolin.helpool.helper.fragment.CFragment;
import com.fennolin.helpool.helper.fragment.DFragment;
import com.fennolin.helpool.helper.fragment.MyFragment;
import com.fennolin.helpool.helper.fragment.QuestionsFragment;
import com.fennolin.helpool.helper.adapter.MyPoorOrLoveAdapter;
import com.andview.refreshview.XRefreshView;
import com.fennolin.helpool.nnn.WebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26-31 and 37: the helper's Me tab and the screens it opens. */
public class HelperMeTest extends AppTest {

    /** Taps the row of the Me tab and opens the screen it starts. */
    private static <T extends Activity> T meRow(MyFragment f, int row, Class<T> cls) {
        // follow opens the activity that the click recorded; the returned activity is already set
        // up.
        click(f.getView(), row);
        return follow(f.getActivity(), cls);
    }

    private static int shows(View root, int id) {
        // Returns a View visibility constant such as View.VISIBLE or View.GONE.
        return root.findViewById(id).getVisibility();
    }

    /** The texts of a view tree once laid out (so list rows exist). */
    private static String shown(View v) {
        // A RecyclerView only creates row views during layout, so reading texts before layout
        // would miss every row.
        layout(v);
        return texts(v);
    }

    /** A PNG picture: a QR code of the text, or a blank square when text is null. */
    private static File picture(String text) throws Exception {
        // A null text still encodes "x" so the matrix exists, but the pixel test then fails,
        // leaving every pixel white. For a real text, a set module becomes black (0) and every
        // other pixel white (0xffffff), at 200 by 200.
        BitMatrix m = new QRCodeWriter().encode(text == null ? "x" : text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, text != null && m.get(x, y) ? 0 : 0xffffff);
        // The file goes in the app's cache directory, where the app under test can read it.
        File f = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void meHeaderShowsTheAccountAndTheRowsOfItsTeamStatus() {
        // Three accounts are checked in turn. 13800000002 sees all five team rows, 13800000001
        // sees ll_zcrz but not team or review, and 13800000003 sees none of them.
        View v = me("13800000002", "fp2018").getView();
        assertEquals("李四", text(v, R.id.use_name));
        assertEquals("账号：13800000002", text(v, R.id.use_phone));
        assertEquals("单位名称：随州市扶贫办", text(v, R.id.tv_unit_name));
        assertEquals("隶属关系：随州市曾都区洛阳镇九口堰村", text(v, R.id.tv_relation));
        assertEquals("V1.0", text(v, R.id.tv_up));
        for (int id : new int[]{R.id.ll_my_team, R.id.ll_zcrz, R.id.ll_signin, R.id.ll_review, R.id.ll_statistics})
            assertEquals(View.VISIBLE, shows(v, id));
        v = me("13800000001", "123456").getView();
        assertEquals(View.GONE, shows(v, R.id.ll_my_team));
        assertEquals(View.VISIBLE, shows(v, R.id.ll_zcrz));
        assertEquals(View.GONE, shows(v, R.id.ll_review));
        v = me("13800000003", "fp2018").getView();
        for (int id : new int[]{R.id.ll_my_team, R.id.ll_zcrz, R.id.ll_signin, R.id.ll_review, R.id.ll_statistics})
            assertEquals(View.GONE, shows(v, id));
    }

    @Test
    public void avatarIsUploadedAndShown() throws Exception {
        MyFragment f = me("13800000003", "fp2018");
        click(f.getView(), R.id.headImage);
        // The blank picture is returned as the pick result. The server's stored headImgUrl must
        // then start with the resource host and match the account cached in MyApplication.
        picked(f.getActivity(), picture(null));
        waitForToast("修改头像成功");
        String url = stored("users", "sysUserId", "u3").s("headImgUrl");
        assertTrue(url, url.startsWith("http://res.example"));
        assertEquals(url, MyApplication.getLoginBean().getJsonData().getAccountVO().getHeadImgUrl());
    }

    @Test
    public void captainRelievesAMemberAndAddsOne() {
        MyFragment f = me("13800000002", "fp2018");
        MyTeamActivity t = meRow(f, R.id.ll_my_team, MyTeamActivity.class);
        RecyclerView rv = t.findViewById(R.id.recyclerview);
        waitFor("members", () -> count(rv) == 2);
        assertTrue(shown(rv).contains("张三"));
        row(rv, 1).performClick();
        TeamMemberDetailActivity d = follow(t, TeamMemberDetailActivity.class);
        waitFor("member", () -> text(d, R.id.tv_name).equals("张三"));
        assertEquals("随州市扶贫办", text(d, R.id.tv_unit));
        // tv_add is hidden because this person is already in the team.
        assertEquals(View.GONE, d.findViewById(R.id.tv_add).getVisibility());

        // The relieve button sits inside the row itself. Confirming the dialog with the positive
        // button removes the member, and the list drops from 2 rows to 1.
        row(rv, 1).findViewById(R.id.tv_relieve).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("解绑成功");
        waitFor("list reloaded", () -> count(rv) == 1);
        assertFalse(shown(rv).contains("张三"));

        click(t, R.id.ll_add);
        Intent searchIntent = nextStarted(t, TeamSearchActivity.class);
        TeamSearchActivity s = open(TeamSearchActivity.class, searchIntent).get();
        // Searching with an empty name is refused with a toast before "张" is typed.
        click(s, R.id.tv_sure);
        waitForToast("请输入姓名");
        type(s, R.id.et_name, "张");
        click(s, R.id.tv_sure);
        Intent addIntent = nextStarted(s, TeamAddActivity.class);
        TeamAddActivity ta = open(TeamAddActivity.class, addIntent).get();
        ListView lv = ta.findViewById(R.id.lv_list);
        waitFor("found", () -> lv.getAdapter().getCount() == 1);
        shadowOf(lv).performItemClick(0);
        Intent detailIntent = nextStarted(ta, TeamMemberDetailActivity.class);
        TeamMemberDetailActivity d2 = open(TeamMemberDetailActivity.class, detailIntent).get();
        waitFor("member", () -> text(d2, R.id.tv_name).equals("张三"));
        click(d2, R.id.tv_add);
        waitForToast("队员添加成功");
        assertTrue(d2.isFinishing());
        // The results travel back in reverse order, from detail to add to search to team. Only the
        // last step makes the team list reload to 2 members.
        shadowOf(ta).receiveResult(detailIntent, shadowOf(d2).getResultCode(), null);
        shadowOf(s).receiveResult(addIntent, shadowOf(ta).getResultCode(), null);
        shadowOf(t).receiveResult(searchIntent, shadowOf(s).getResultCode(), null);
        waitFor("list reloaded", () -> count(rv) == 2);
        assertTrue(shown(rv).contains("张三"));
        // A member detail opened directly for fprId f2 with type 1 must refuse the add.
        TeamMemberDetailActivity inTeam = open(TeamMemberDetailActivity.class, new Intent().putExtra("fprId", "f2").putExtra("type", 1)).get();
        click(inTeam, R.id.tv_add);
        waitForToast("队员添加失败");
    }

    @Test
    public void myRegistrationsAreListedByTypeAndPaged() {
        // Ten households registered by u3 are added, so one page fills exactly.
        for (int i = 0; i < 10; i++) add("registrations", "id", "" + (10 + i), "createId", "u3", "regeditType", "2", "regeditName", "户" + i);
        MyFragment f = me("13800000003", "fp2018");
        PoorOrLoveActivity love = meRow(f, R.id.ll_my_love, PoorOrLoveActivity.class);
        assertEquals("我的爱心人士", text(love, R.id.tv_title));
        RecyclerView rv = love.findViewById(R.id.recyclerview);
        waitFor("supporters", () -> count(rv) > 0);
        assertTrue(shown(rv).contains("陈爱心|电话：13500000001|"));
        // The supporter list shows only supporters, so the household 吴春花 is absent.
        assertFalse(shown(rv).contains("吴春花"));
        PoorOrLoveActivity poor = meRow(f, R.id.ll_my_poor, PoorOrLoveActivity.class);
        assertEquals("我的贫困户", text(poor, R.id.tv_title));
        MyPoorOrLoveAdapter adapter = (MyPoorOrLoveAdapter) ((RecyclerView) poor.findViewById(R.id.recyclerview)).getAdapter();
        // The first page holds the ten added rows. Load-more brings an 11th, whose ID-card line is
        // then checked.
        waitFor("first page", () -> adapter.getAdapterItemCount() == 10);
        ((XRefreshView) poor.findViewById(R.id.xrefreshview)).notifyLoadMore();
        waitFor("second page", () -> adapter.getAdapterItemCount() == 11);
        assertTrue(shown(poor.findViewById(R.id.recyclerview)).contains("身份证号：421303195004040064"));
    }

    @Test
    public void supporterIsRegisteredOnTheSocialPovertySiteAndListed() throws Exception {
        MyFragment f = me("13800000003", "fp2018");
        PoorOrLoveActivity list = meRow(f, R.id.ll_my_love, PoorOrLoveActivity.class);
        click(list, R.id.ll_add);
        Intent ri = nextStarted(list, PoorOrLoverRegisterActivity.class);
        PoorOrLoverRegisterActivity r = open(PoorOrLoverRegisterActivity.class, ri).get();
        assertEquals("爱心人士注册", text(r, R.id.tv_title));
        // With no "type" extra the form is the supporter form, which hides the ID-card field.
        assertEquals(View.GONE, r.findViewById(R.id.et_id_card).getVisibility());
        type(r, R.id.et_phone, "13511112222");
        click(r, R.id.tv_get_verify);
        waitForToast("发送验证码成功");
        // The verification code is read from the server's record for that phone.
        type(r, R.id.et_verify, Server.smsCode("13511112222"));
        type(r, R.id.et_name, "何善人");
        type(r, R.id.et_password, "abc#123");
        click(r, R.id.tv_register);
        waitForToast("注册成功");
        // The password must reach the site's user table exactly as typed.
        assertEquals("abc#123", stored("siteUsers", "username", "13511112222").s("password"));
        assertTrue(r.isFinishing());
        shadowOf(list).receiveResult(ri, shadowOf(r).getResultCode(), null);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("listed", () -> shown(rv).contains("何善人|电话：13511112222|"));
    }

    @Test
    public void registerFormAsksForEachEmptyField() {
        login("13800000003", "fp2018");
        // Type 2 opens the household form, which also asks for an ID card.
        PoorOrLoverRegisterActivity r = open(PoorOrLoverRegisterActivity.class, new Intent().putExtra("type", 2)).get();
        assertEquals("贫困户注册", text(r, R.id.tv_title));
        click(r, R.id.tv_get_verify);
        waitForToast("请输入手机号");
        int[] fields = {R.id.et_phone, R.id.et_name, R.id.et_verify, R.id.et_password, R.id.et_id_card};
        String[] asks = {"请输入手机号", "请输入姓名", "请输入验证码", "请输入密码", "请输入身份证"};
        // Each pass fills one more field. The register click must ask for exactly the next empty
        // field, so the array order is the order the form checks. reset() makes sure the toast
        // read comes from this click.
        for (int i = 0; i < fields.length; i++) {
            ShadowToast.reset();
            click(r, R.id.tv_register);
            assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
            type(r, fields[i], "1");
        }
    }

    @Test
    public void consultationLeftWhileItRefreshes() {
        login("13800000003", "fp2018");
        ActivityController<ConsultActivity> c = open(ConsultActivity.class, new Intent());
        View pub = fragment(c.get(), CFragment.class).getView();
        waitFor("public list", () -> count(pub.findViewById(R.id.recyclerview)) > 0);
        ((XRefreshView) pub.findViewById(R.id.xrefreshview)).startRefresh();
        // The activity is destroyed while its refresh is still running. idleFor(1000) then runs
        // the pending callbacks after destruction, and the test passes if none of them throws.
        c.pause().stop().destroy();
        idleFor(1000);
    }

    @Test
    public void consultationIsAskedBrowsedAndAnswered() {
        MyFragment f = me("13800000003", "fp2018");
        ConsultActivity c = meRow(f, R.id.ll_zxwd, ConsultActivity.class);
        RecyclerView pub = fragment(c, CFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor("public list", () -> count(pub) > 0);
        assertTrue(shown(pub).contains("产业扶持资金怎么申请？"));
        // The account's own question is absent from the public list; after posting, it shows under
        // DFragment's list instead.
        assertFalse(shown(pub).contains("五保户医疗报销"));

        quiet();
        View q = fragment(c, QuestionsFragment.class).getView();
        // Posting with an empty title and body is refused with a toast before the form is filled
        // in.
        click(q, R.id.tv);
        assertEquals("请填写标题与内容", ShadowToast.getTextOfLatestToast());
        ((TextView) q.findViewById(R.id.et_title)).setText("低保怎么申请");
        ((TextView) q.findViewById(R.id.et)).setText("家里老人能申请低保吗？");
        click(q, R.id.tv);
        waitForToast("发布成功");
        RecyclerView mine = fragment(c, DFragment.class).getView().findViewById(R.id.recyclerview);
        waitFor("my list", () -> shown(mine).contains("低保怎么申请"));
        assertTrue(shown(mine).contains("五保户医疗报销"));

        row(pub, 0).performClick();
        C_Details_Activity d = follow(c, C_Details_Activity.class);
        RecyclerView replies = d.findViewById(R.id.recyclerview);
        waitFor("question", () -> shown(replies).contains("回复(1)"));
        assertTrue(shown(replies).contains("张三(帮扶责任人)"));
        assertTrue(shown(replies).contains("带户口本"));
        click(d, R.id.ll_add);
        Intent ai = nextStarted(d, Add_CDetail.class);
        Add_CDetail add = open(Add_CDetail.class, ai).get();
        click(add, R.id.tv);
        assertEquals("请填写发布内容", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et, "可以到镇民政办咨询。");
        click(add, R.id.tv);
        waitForToast("回复成功");
        // Add_CDetail's result is handed back so the detail screen reloads, and the reply count
        // goes from 1 to 2.
        shadowOf(d).receiveResult(ai, shadowOf(add).getResultCode(), null);
        waitFor("reply", () -> shown(replies).contains("回复(2)"));
        assertTrue(shown(replies).contains("回复内容：可以到镇民政办咨询。"));
    }

    @Test
    public void teamCalendarAndStatisticsShowTheTeamLogs() {
        // The team log is created with the current time so it lands on today's calendar cell and
        // in the statistics count.
        add("tavlogs", "id", "3", "teamId", "t1", "sysUserId", "u2", "content", "走访", "labels", "11",
                "location", "洛阳镇九口堰村", "createTime", "" + System.currentTimeMillis());
        MyFragment f = me("13800000002", "fp2018");
        VillageTeamSignInCalendarActivity cal = meRow(f, R.id.ll_signin, VillageTeamSignInCalendarActivity.class);
        // A day that has logs is shown as its day number followed by "●", so the grid is scanned
        // for today's cell in that form.
        String today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "●";
        GridView grid = cal.findViewById(R.id.gridView);
        waitFor("marked day", () -> { for (int i = 0; i < grid.getAdapter().getCount(); i++) if (today.equals(grid.getAdapter().getItem(i))) return true; return false; });
        VillageTeamStatisticsActivity st = meRow(f, R.id.ll_statistics, VillageTeamStatisticsActivity.class);
        waitFor("count", () -> text(st, R.id.tv_count).equals("驻村工作日志共1条"));
        ListView lv = st.findViewById(R.id.lv_list);
        waitFor("list", () -> lv.getAdapter().getCount() == 1);
        assertTrue(lv.getAdapter().getItem(0).toString().startsWith("李四  随州市曾都区洛阳镇九口堰村"));
    }

    @Test
    public void teamDayOffRequestsAreApprovedOrRejected() {
        MyFragment f = me("13800000002", "fp2018");
        VillageTeamDayoffReviewActivity rv = meRow(f, R.id.ll_review, VillageTeamDayoffReviewActivity.class);
        ListView lv = rv.findViewById(R.id.lv_list);
        // The first row is pending. Approving it with the positive button stores state "1", and
        // rejecting the second row with the negative button stores state "2".
        waitFor("requests", () -> lv.getAdapter().getCount() == 3);
        assertTrue(lv.getAdapter().getItem(0).toString().startsWith("张三  随州市曾都区洛阳镇九口堰村  待审核"));
        shadowOf(lv).performItemClick(0);
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("审核成功");
        shadowOf(lv).performItemClick(1);
        press(DialogInterface.BUTTON_NEGATIVE);
        waitFor("rejected", () -> lv.getAdapter().getItem(1).toString().contains("已驳回"));
        assertTrue(lv.getAdapter().getItem(0).toString().contains("已同意"));
        assertEquals("1", Server.rows("leaves").get(0).s("state"));
        assertEquals("2", Server.rows("leaves").get(1).s("state"));
    }

    @Test
    public void scanReadsTheQrCodeOfAPictureAndOpensItsLink() throws Exception {
        MyFragment f = me("13800000003", "fp2018");
        ScanActivity sc = meRow(f, R.id.ll_scan, ScanActivity.class);
        // Reading the QR code both shows the link and starts WebViewActivity with it. tv_sure
        // resets the screen before the blank picture, which gives the not-recognized text.
        picked(sc, picture("http://fp.example:8888/wap/policy5g1p.do"));
        assertEquals("http://fp.example:8888/wap/policy5g1p.do", text(sc, R.id.tv_content));
        assertEquals("http://fp.example:8888/wap/policy5g1p.do", nextStarted(sc, WebViewActivity.class).getStringExtra("url"));
        click(sc, R.id.tv_sure);
        picked(sc, picture(null));
        assertEquals("未识别到二维码", text(sc, R.id.tv_content));
    }

    @Test
    public void logRowOpensTheHouseholdChoice() {
        MyFragment f = me("13800000003", "fp2018");
        Select_People_Activity sp = meRow(f, R.id.ll_cs, Select_People_Activity.class);
        RecyclerView rv = sp.findViewById(R.id.recyclerview);
        // Two households are listed for this account; clicking the first one goes on to the label
        // choice.
        waitFor("households", () -> count(rv) == 2);
        assertTrue(shown(rv).contains("吴春花"));
        row(rv, 0).performClick();
        nextStarted(sp, Select_Lable_Activity.class);
    }
}
