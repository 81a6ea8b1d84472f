package com.fennolin.helpool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennolin.helpool.helper.fragment.MyFragment;
import com.fennolin.helpool.helper.http.CstProgressDialog;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import imagepicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the replacement server from its seed (ports 8888, 80 and 443), and helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        server.Server.stop();
        server.Server.start(8888);
        server.Server.start(80);
        server.Server.start(443);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.CALL_PHONE");
    }

    @After
    public void stopServer() {
        idle();
        server.Server.stop();
    }

    /** Runs what is due on the main looper (ButterKnife's click debounce is released this way too). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper, for postDelayed work. */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper until the condition holds; replies arrive from the network threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started, checked by class. */
    protected static Intent nextStarted(Activity a, Class<? extends Activity> expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue("no screen started", next != null);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
    }

    /** Opens the next screen the activity started, with that intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return open(cls, nextStarted(from, cls)).get();
    }

    /** Hands the result the child screen set back to the screen that started it. */
    protected static void answer(Activity parent, Activity child) {
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Logs in through LoginActivity as the app does and returns the screen it opened. */
    protected static Intent login(String account, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.account, account);
        type(a, R.id.password, password);
        click(a, R.id.login_btn);
        waitFor("login reply", a::isFinishing);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Logs in as a helper and opens the Me tab of the main screen (whose home tab holds views of the same ids), once the account refreshes of both have come. */
    protected static MyFragment me(String account, String password) {
        login(account, password);
        HelperMainActivity a = Robolectric.buildActivity(HelperMainActivity.class).setup().get();
        a.llFour.performClick();
        quiet();
        return fragment(a, MyFragment.class);
    }

    /** Logs in as a leader, opens the tab of the main screen and taps the entry; returns the screen it started. */
    protected static Intent entry(String account, int tab, int row) {
        Activity main = open(LeadingMainActivity.class, login(account, "fp2018")).get();
        click(main, tab);
        click(main, row);
        return shadowOf(main).getNextStartedActivity();
    }

    protected static String pref(String key) {
        return SPUtil.getString(RuntimeEnvironment.getApplication(), key);
    }

    /** Waits until no loading dialog (of either CstProgressDialog) is up: every reply that shows one has come back. */
    protected static void settle() {
        waitFor("replies", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && (d instanceof CstProgressDialog || d instanceof com.fennolin.helpool.util.CstProgressDialog)));
    }

    /** Waits until the app's NoHttp queue has no request on its way (twice in a row: a thread takes a moment to pick one up), then runs the replies. */
    protected static void quiet() {
        ThreadPoolExecutor pool;
        try {
            Field queue = BaseActivity.class.getDeclaredField("requestQueue");
            Field executor = RequestQueue.class.getDeclaredField("executor");
            queue.setAccessible(true);
            executor.setAccessible(true);
            pool = (ThreadPoolExecutor) executor.get(queue.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        int[] idleChecks = {0};
        waitFor("requests", () -> (pool.getActiveCount() == 0 ? ++idleChecks[0] : (idleChecks[0] = 0)) > 1);
        idle();
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the latest dialog, of either AlertDialog kind. */
    protected static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(which)
                : ((AlertDialog) d).getButton(which)).performClick();
        idle();
    }

    /** Chooses the item in the open picker and confirms it. */
    protected static void pick(String item) {
        ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < lv.getCount(); i++) if (item.equals(lv.getItemAtPosition(i).toString())) lv.performItemClick(null, i, i);
        press(DialogInterface.BUTTON_POSITIVE);
        settle();
    }

    /** Lays the view out on a tall screen, so that every row of a list exists. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /** The row view at pos of a RecyclerView, all rows laid out. */
    protected static View row(View list, int pos) {
        layout(list);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(pos).itemView;
    }

    protected static View row(Activity a, int list, int pos) {
        return row(a.findViewById(list), pos);
    }

    /** The items of a RecyclerView (0 before it has an adapter). */
    protected static int count(View list) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) list).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    protected static int count(Activity a, int list) {
        return count(a.findViewById(list));
    }

    /** The texts of the shown text views under v, in screen order, each followed by "|" (and one "|" before all). */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder("|");
        walk(v, t -> b.append(t.getText()).append('|'));
        return b.toString();
    }

    private static void walk(View v, Consumer<TextView> f) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) f.accept((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), f);
    }

    /** Waits until the screen shows the part, its texts joined as texts() does. */
    protected static void shows(Activity a, String part) {
        waitFor(part, () -> texts(a.getWindow().getDecorView()).contains(part));
    }

    /** The first shown text view of the screen that reads text, or null. */
    protected static View find(Activity a, String text) {
        View[] hit = new View[1];
        walk(a.getWindow().getDecorView(), t -> { if (hit[0] == null && t.getText().toString().equals(text)) hit[0] = t; });
        return hit[0];
    }

    /** Clicks the view showing the text, or the nearest parent that listens for clicks. */
    protected static void clickText(Activity a, String text) {
        View v = find(a, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Pulls the list down: what SwipeRefreshLayout reports to its listener. */
    protected static void refresh(SwipeRefreshLayout srl) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            srl.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new small PNG picture in the app's cache folder. */
    protected static File photo() throws IOException {
        File f = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Hands the photo picker the activity started these pictures, as the picker returns them. */
    protected static void picked(Activity a, File... pictures) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : pictures) paths.add(f.getPath());
        shadowOf(a).receiveResult(nextStarted(a, PhotoPickerActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picker_result", paths));
    }

    /** What the url serves, as text. */
    protected static String get(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page the screen's web view (R.id.wv) loaded, as the server serves it. */
    protected static String page(Activity a) throws IOException {
        return get(shadowOf((WebView) a.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    /** Adds a row of key, value pairs to a table of the server and returns it. */
    protected static server.Server.Row add(String table, String... kv) {
        server.Server.Row r = new server.Server.Row();
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        server.Server.rows(table).add(r);
        return r;
    }

    /** The server's row of the table whose key has the value. */
    protected static server.Server.Row stored(String table, String key, String value) {
        return server.Server.rows(table).stream().filter(x -> x.s(key).equals(value)).findFirst().get();
    }
}
