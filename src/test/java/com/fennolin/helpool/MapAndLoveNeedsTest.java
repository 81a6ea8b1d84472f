/*
 * Tests the helper app's map tab and love-needs tab under Robolectric by comparing what the
 * screens show with the rows held by server.Server. tab() logs in, opens HelperMainActivity and
 * switches tabs; the map tests then read markers through layer() and marker(), tap them and catch
 * the activity each tap starts. The love-needs tests read the ListView through names(), row() and
 * shows(), click the filter header, and scroll to reach more pages. Several tests change
 * server.Server's rows in place before the screen loads them, so the expected texts depend on
 * those edits.
 */
package com.fennolin.helpool;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fennolin.helpool.bean.FupinGuanwangBean;
import com.fennolin.helpool.helper.activity.LoveNeedActivity;
import com.fennolin.helpool.helper.activity.Log_Details;
import com.fennolin.helpool.helper.activity.VPhotoPreviewActivity;
import com.fennolin.helpool.helper.fragment.FupinGuanWangFragment;
import com.fennolin.helpool.helper.fragment.MapFragment;
import com.fennolin.helpool.nnn.ShowLocationByLatLngAct;
import com.fennolin.helpool.nnn.TownDetailActivity;
import com.fennolin.helpool.nnn.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 35 (map tab) and 36 (love needs of the social-poverty site, served on ports 443 and 80). */
public class MapAndLoveNeedsTest extends AppTest {

    /**
     * Set by each tab() call and passed to follow(main, ...) to catch activities the tab starts;
     * tests that open an activity directly never set it.
     */
    private HelperMainActivity main;

    /** Logs in as a helper and opens the map tab or the love-needs tab. */
    private <T extends Fragment> T tab(Class<T> cls) {
        main = open(HelperMainActivity.class, login("13800000003", "fp2018")).get();
        (cls == MapFragment.class ? main.llTwo : main.llThree).performClick();
        // Lets the tab click's work run before fragment() looks the fragment up.
        idle();
        return fragment(main, cls);
    }

    // ---- the map ----

    private static BaiduMap map(MapFragment f) {
        // Needs the fragment's view to exist, so call it only after tab() has returned.
        return ((MapView) f.getView().findViewById(R.id.mapView)).getMap();
    }

    /** The markers' ids once the layer of that type is drawn. */
    private static List<String> layer(BaiduMap map, String type, String key) {
        // All layers draw on one map, so this waits until the first marker carries the requested
        // obj_type; markers left from the previous layer, or an empty map, keep it waiting.
        waitFor(type + " markers", () -> !map.getMarkers().isEmpty() && type.equals(map.getMarkers().get(0).getExtraInfo().getString("obj_type")));
        // Sorted so the assertions do not depend on the order in which the server sends its rows.
        return map.getMarkers().stream().map(m -> m.getExtraInfo().getString(key)).sorted().collect(Collectors.toList());
    }

    private static Marker marker(BaiduMap map, String id) {
        // get() throws when no marker has that id, which fails the test at this point.
        return map.getMarkers().stream().filter(m -> id.equals(m.getExtraInfo().getString("id"))).findFirst().get();
    }

    @Test
    public void mapShowsFourLayersFromTheServersData() {
        MapFragment f = tab(MapFragment.class);
        BaiduMap map = map(f);
        assertEquals(List.of("1", "2", "3", "4"), layer(map, "HELPLOG", "id"));
        assertEquals(31.812, marker(map, "1").getPosition().latitude, 1e-9);
        assertEquals(31.6975, map.getMapStatus().target.latitude, 1e-9);
        click(f.getView(), R.id.xz_btn);
        assertEquals(List.of("万店镇", "厉山镇", "洛阳镇"), layer(map, "XZ", "name"));
        click(f.getView(), R.id.pkc_btn);
        assertEquals(List.of("九口堰村", "泉水村", "神农村"), layer(map, "PKC", "name"));
        click(f.getView(), R.id.pkh_btn);
        // Heat-map data replaces the markers, so this layer is checked through getHeatMaps() and
        // not layer().
        waitFor("heat map", () -> map.getHeatMaps().size() == 1);
        assertTrue(map.getMarkers().isEmpty());
        // the households not yet out of poverty: p2, p4, p6
        assertEquals(List.of(31.592, 31.611, 31.808), map.getHeatMaps().get(0).getData().stream()
                .map(w -> w.latLng.latitude).sorted().collect(Collectors.toList()));
    }

    @Test
    public void markerTapsOpenTownVillageAndLogDetails() throws Exception {
        MapFragment f = tab(MapFragment.class);
        BaiduMap map = map(f);
        layer(map, "HELPLOG", "id");
        map.clickMarker(marker(map, "1"));
        Log_Details log = follow(main, Log_Details.class);
        waitFor("log detail", () -> text(log, R.id.tv_name).equals("陈大山"));
        assertEquals("帮扶人：张三", text(log, R.id.tv_fpr));
        assertEquals("致贫原因:因病", text(log, R.id.tv_pkyy));
        assertEquals("家庭人口：3", text(log, R.id.tv_num));
        click(log, R.id.ll_right);
        // ll_right passes the log's position on; the marker's longitude 113.462 comes from the
        // same log row.
        ShowLocationByLatLngAct at = follow(log, ShowLocationByLatLngAct.class);
        assertEquals("陈大山", text(at, R.id.topbar_title));
        assertEquals(113.462, ((MapView) at.findViewById(R.id.mapView)).getMap().getMarkers().get(0).getPosition().longitude, 1e-9);

        click(f.getView(), R.id.xz_btn);
        layer(map, "XZ", "id");
        // The town marker is picked by its id, and the title below shows which town that id
        // belongs to.
        map.clickMarker(marker(map, "421303005000"));
        TownDetailActivity town = follow(main, TownDetailActivity.class);
        assertEquals("洛阳镇", text(town, R.id.topbar_title));
        assertTrue(page(town).contains("洛阳镇：建档立卡贫困户3户6人，其中未脱贫1户"));

        click(f.getView(), R.id.pkc_btn);
        layer(map, "PKC", "id");
        map.clickMarker(marker(map, "421303007001"));
        WebViewActivity village = follow(main, WebViewActivity.class);
        String html = page(village);
        assertTrue(html.contains("泉水村概况") && html.contains("吴春花") && html.contains("郑长林"));
    }

    @Test
    public void logWithoutPositionHasNoMap() {
        // Blanks lat in the fourth logs row before the detail is opened, so ll_right finds no
        // position and shows a toast instead of starting an activity.
        server.Server.rows("logs").get(3).put("lat", "");
        Log_Details log = open(Log_Details.class, new Intent().putExtra("id", "4")).get();
        waitFor("log detail", () -> text(log, R.id.tv_name).equals("吴春花"));
        click(log, R.id.ll_right);
        assertEquals("位置未设置!", ShadowToast.getTextOfLatestToast());
        // Null here means ll_right started no activity at all.
        assertNull(shadowOf(log).getNextStartedActivity());
    }

    // ---- love needs ----

    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        // Starts at 1 because adapter position 0 is the filter header (see head below), so the
        // result holds count - 1 names.
        for (int i = 1; i < lv.getAdapter().getCount(); i++) out.add(((FupinGuanwangBean) lv.getItemAtPosition(i)).realName);
        return out;
    }

    /** Scrolls the list to the row of that name and returns the row's view. */
    private static View row(ListView lv, String name) {
        // The +1 skips the header; a name that is not in the list gives indexOf -1, selection 0
        // and then the AssertionError below.
        lv.setSelection(names(lv).indexOf(name) + 1);
        idleFor(100);
        // Only the rows currently laid out are children, which is why the list is scrolled first.
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = lv.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && t.getText().toString().equals(name)) return lv.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static void shows(ListView lv, String... names) {
        // Order counts; shows(lv) with no names waits for an empty list.
        waitFor("needs " + List.of(names), () -> names(lv).equals(List.of(names)));
    }

    @Test
    public void loveNeedsAreFilteredSortedPagedAndRefreshed() {
        FupinGuanWangFragment f = tab(FupinGuanWangFragment.class);
        ListView lv = f.getView().findViewById(R.id.lv_list);
        shows(lv, "黄德明", "吴春花", "刘晨", "孙有田");
        View row = row(lv, "吴春花");
        // Agrees with the detail checked in the next test: 3200 helped of a 5000 target is 64%.
        assertEquals("64%", ((TextView) row.findViewById(R.id.tv_rate)).getText().toString());
        assertEquals("支持次数：2次", ((TextView) row.findViewById(R.id.tv_zhichi)).getText().toString());
        GridView images = row.findViewById(R.id.wlv_images);
        // The second image's drawable arrives only after a download, so the check polls until it
        // is set.
        waitFor("picture from the image host", () -> images.getChildCount() == 2
                && ((ImageView) images.getChildAt(1).findViewById(R.id.iv_img)).getDrawable() != null);
        // 孙有田's need is the goods need opened with type 1 in the next test, and its row has no
        // progress bar.
        assertEquals(View.GONE, row(lv, "孙有田").findViewById(R.id.ll_progress).getVisibility());
        // Selecting the last row asks for the next page; the server has none left, hence the
        // toast.
        lv.setSelection(lv.getCount() - 1);
        idleFor(100);
        waitForToast("数据加载完毕");
        // Back to the top, where the filters are, once no page is on its way: a list resting at the bottom asks for more.
        lv.setSelection(0);
        idleFor(100);
        settle();

        // Position 0 is the filter header; its buttons are clicked directly rather than as a list
        // item.
        View head = lv.getAdapter().getView(0, null, lv);
        head.findViewById(R.id.tv_address).performClick();
        click(f.getView(), R.id.tv_suixian);
        shows(lv, "黄德明");
        head.findViewById(R.id.tv_type).performClick();
        // The Suixian area and the medical type together match no need.
        click(f.getView(), R.id.tv_type_yiliao);
        shows(lv);
        // Changing only the area keeps the medical type, so the two filters combine.
        click(f.getView(), R.id.tv_suizhou);
        shows(lv, "吴春花");
        head.findViewById(R.id.tv_type).performClick();
        click(f.getView(), R.id.tv_type_all);
        // Resetting the type reloads the list; settling first stops that load from overlapping the
        // sort below.
        settle();
        head.findViewById(R.id.tv_zonghe).performClick();
        click(f.getView(), R.id.tv_zonghe_juanman);
        shows(lv, "刘晨", "孙有田", "吴春花", "黄德明");

        // Copied from row 0 so the new need has every field, then given its own id, name and a
        // getMoney of 50; the pull-to-refresh must bring it in at the top.
        server.Server.Row need = new server.Server.Row();
        need.putAll(server.Server.rows("loveNeeds").get(0));
        need.put("id", "5");
        need.put("realName", "陈大山");
        need.put("getMoney", "50");
        server.Server.rows("loveNeeds").add(need);
        refresh(f.getView().findViewById(R.id.swipe_refresh_layout));
        shows(lv, "陈大山", "刘晨", "孙有田", "吴春花", "黄德明");
    }

    @Test
    public void needRowOpensItsDetailDonationsAndPhotos() {
        FupinGuanWangFragment f = tab(FupinGuanWangFragment.class);
        ListView lv = f.getView().findViewById(R.id.lv_list);
        shows(lv, "黄德明", "吴春花", "刘晨", "孙有田");
        // Row 0 is 吴春花's need; an end date 30 days from today fixes 剩余天数 at 30 in the detail.
        server.Server.rows("loveNeeds").get(0).put("endDate", LocalDate.now().plusDays(30).toString());
        row(lv, "吴春花").findViewById(R.id.view_click).performClick();
        LoveNeedActivity a = follow(main, LoveNeedActivity.class);
        waitFor("need detail", () -> text(a, R.id.tv_name).equals("吴春花"));
        assertTrue(text(a, R.id.tv_content).startsWith("住院医疗费\n#医疗#  待认领\n患病住院，自付费用困难\n性别：女  年龄：68"));
        assertTrue(text(a, R.id.tv_content).endsWith("发布时间：2018-06-01 10:00:00  剩余天数：30"));
        assertEquals("目标金额：5000元  已帮扶：3200元  支持次数：2次\n爱心人士  2000元  2018-06-02 09:00:00\n随州市扶贫办  1200元  2018-06-03 15:30:00",
                text(a, R.id.tv_desc));
        ((ViewGroup) a.findViewById(R.id.ll_images)).getChildAt(1).performClick();
        VPhotoPreviewActivity photo = follow(a, VPhotoPreviewActivity.class);
        assertEquals("2/2", text(photo, R.id.tv_desc));
        assertEquals("吴春花", text(photo, R.id.tv_title));

        // Opened directly by pkhId with type 1: this need shows no donation block.
        LoveNeedActivity goods = open(LoveNeedActivity.class, new Intent().putExtra("pkhId", "4").putExtra("type", 1)).get();
        waitFor("goods need", () -> text(goods, R.id.tv_name).equals("孙有田"));
        assertEquals(View.GONE, goods.findViewById(R.id.tv_desc).getVisibility());
        // pkhId 99 matches no row, so the only result is the toast.
        open(LoveNeedActivity.class, new Intent().putExtra("pkhId", "99"));
        waitForToast("爱心需求不存在");
    }
}
