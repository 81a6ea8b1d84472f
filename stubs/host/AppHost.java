/*
 * Stand-in for the device that hosts the app: runs it under Robolectric, drives it from a script and prints what
 * the screen shows. Start: mvn -q test -Dtest=AppHost -Dscript=FILE (see README). One command a line:
 * wait MS | type ID TEXT | click ID | click "TEXT" | item ID N | dialog TEXT | back | open ACTIVITY key=value... |
 * pick FILE | screen | drag ID DY | marker N | net off | net weak | net on | sms ID PHONE
 * A click goes where a finger's tap would: the view or its nearest parent with a click listener, else the list row
 * holding it (photo picker, a Spinner's open list), else its nearest clickable parent (a TabLayout tab). A value of
 * `open` may give its type: key=int:2, key=boolean:true. `drag` moves a finger from the view's middle by DY pixels
 * (wheels, pull-to-refresh); `marker` taps the map's marker N; `net` switches the device's network (off: none and the
 * app's connections fail; weak: one is shown but its connections fail) and broadcasts the change; `sms` types the code
 * last texted to PHONE (the device receives the SMS). Intents for other apps (a call) are printed, as are open popups,
 * and each toast once with its text when shown. After each step frames are drawn, which runs view animations.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.ShownToast.class)
public class AppHost {

    /** A toast's text when it is shown (ToastUtil shows one Toast again with new texts). */
    @Implements(Toast.class)
    public static class ShownToast extends ShadowToast {
        static final List<String> TEXTS = new ArrayList<>();

        @Implementation
        @Override
        protected void show() {
            super.show();
            TEXTS.add(getTextOfLatestToast());
        }
    }

    private static final int[] PORTS = {8888, 80, 443};
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toastsSeen;
    private NetworkInfo network;
    private boolean listening = true;
    private final List<Dialog> dialogsSeen = new ArrayList<>();
    private PopupWindow popupSeen;
    private final java.util.Map<Activity, Integer> requestCodes = new java.util.HashMap<>();

    @Test
    public void run() throws Exception {
        ShadowView.setUseRealViewAnimations(true);
        for (int port : PORTS) server.Server.start(port);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) app.grantPermissions(info.requestedPermissions);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(launch);
        settle(500);
        report();
        String script = System.getProperty("script");
        List<String> lines = script == null ? new ArrayList<>() : Files.readAllLines(Paths.get(script));
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                command(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle(300);
            report();
        }
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        Activity a = current();
        switch (w[0]) {
            case "wait":
                settle(Long.parseLong(w[1]));
                break;
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "click":
                View v = line.contains("\"") ? findText(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')))
                        : find(w[1]);
                if (v == null) throw new IllegalArgumentException("no such view");
                tap(v);
                break;
            case "item":
                View list = find(w[1]);
                int n = Integer.parseInt(w[2]);
                if (list instanceof AdapterView) {
                    AdapterView<?> av = (AdapterView<?>) list;
                    View row = av.getAdapter().getView(n, null, av);
                    av.performItemClick(row, n, av.getAdapter().getItemId(n));
                } else if (list instanceof RecyclerView) {
                    RecyclerView rv = (RecyclerView) list;
                    rv.scrollToPosition(n);
                    settle(50);
                    tap(rv.getLayoutManager().findViewByPosition(n));
                }
                break;
            case "dialog":
                clickInDialog(line.substring(7).trim());
                break;
            case "back":
                a.onBackPressed();
                break;
            case "open":
                String[] parts = line.split("\\s+");
                Intent intent = new Intent().setComponent(new ComponentName(a.getPackageName(),
                        parts[1].startsWith(".") ? a.getPackageName() + parts[1] : parts[1]));
                for (int i = 2; i < parts.length; i++) {
                    String[] kv = parts[i].split("=", 2);
                    if (kv[1].startsWith("int:")) intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(4)));
                    else if (kv[1].startsWith("boolean:")) intent.putExtra(kv[0], Boolean.parseBoolean(kv[1].substring(8)));
                    else intent.putExtra(kv[0], kv[1]);
                }
                a.startActivity(intent);
                break;
            case "pick":
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                Path src = Paths.get(w[1]);
                Files.copy(src, dir.toPath().resolve(src.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                break;
            case "screen":
                break;
            case "drag":
                drag(find(w[1]), Float.parseFloat(w[2]));
                break;
            case "marker":
                com.baidu.mapapi.map.BaiduMap map = ((com.baidu.mapapi.map.MapView) find("mapView")).getMap();
                int m = Integer.parseInt(w[1]);
                if (m >= map.getMarkers().size()) throw new IllegalArgumentException(map.getMarkers().size() + " markers");
                map.clickMarker(map.getMarkers().get(m));
                break;
            case "net":
                ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Activity.CONNECTIVITY_SERVICE);
                if (network == null) network = cm.getActiveNetworkInfo();
                // off: no network, and the app's connections fail; weak: a network is shown but carries nothing (a weak
                // signal); on: both back. While the connections fail, the server keeps its data but does not listen.
                shadowOf(cm).setActiveNetworkInfo(w[1].equals("off") ? null : network);
                if (!w[1].equals("on")) server.Server.close();
                else if (!listening) for (int port : PORTS) server.Server.start(port);
                listening = w[1].equals("on");
                a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            case "sms":
                ((EditText) find(w[1])).setText(server.Server.smsCode(w[2]));
                break;
            default:
                throw new IllegalArgumentException("unknown command");
        }
    }

    /** Runs the main looper and lets network replies arrive, following activities as they start and finish. */
    private void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            frame();
            follow();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        frame();
        follow();
    }

    /** Draws the current screen as a device draws a frame, which steps its view animations (a pulled refresh spinner). */
    private void frame() {
        Activity a = current();
        if (a == null) return;
        View d = a.getWindow().getDecorView();
        ReflectionHelpers.setField(ReflectionHelpers.getField(d, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        d.draw(new Canvas());
    }

    private void follow() {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() == null) {
                System.out.println("   intent: " + next.intent.getAction() + " " + next.intent.getData());
                continue;
            }
            ActivityController<? extends Activity> c = start(next.intent);
            requestCodes.put(c.get(), next.requestCode);
        }
        boolean popped = false;
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            popped = true;
            ActivityController<? extends Activity> done = stack.pop();
            Activity finished = done.get();
            done.pause().stop().destroy();
            if (!stack.isEmpty()) {
                Activity caller = stack.peek().get();
                ShadowActivity sf = shadowOf(finished);
                Integer requestCode = requestCodes.remove(finished);
                if (requestCode != null && requestCode >= 0) {
                    shadowOf(caller).receiveResult(finished.getIntent(), sf.getResultCode(), sf.getResultIntent());
                }
                // A caller that finished itself on the result is not resumed, as on a device: it is popped next.
                if (!caller.isFinishing()) stack.peek().resume();
            }
        }
        if (popped) follow(); // screens the callers started on their results
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            if (!stack.isEmpty()) stack.peek().pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.push(c);
            return c;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) return p.getContentView();
        return current().getWindow().getDecorView();
    }

    private View find(String idName) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = root().findViewById(id);
        return v != null ? v : a.findViewById(id);
    }

    private View findText(String text) {
        View v = findText(root(), text);
        return v != null ? v : findText(current().getWindow().getDecorView(), text);
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A tap on v: v or its nearest parent with a click listener, else the list row holding it, else the nearest clickable. */
    private static void tap(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners()) {
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) c.getParent();
                int n = list.getPositionForView(c);
                list.performItemClick(c, n, list.getItemIdAtPosition(n));
                return;
            }
        }
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        (c.isClickable() ? c : v).performClick();
    }

    /** A finger put on the middle of v and moved DY pixels down (up if negative) in ten steps, then lifted. */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) {
            android.app.AlertDialog ad = (android.app.AlertDialog) d;
            if (ad.getListView() != null) {
                for (int i = 0; i < ad.getListView().getAdapter().getCount(); i++) {
                    if (text.equals(String.valueOf(ad.getListView().getAdapter().getItem(i)))) {
                        ad.getListView().performItemClick(null, i, i);
                        return;
                    }
                }
            }
        }
        View v = d == null ? null : findText(d.getWindow().getDecorView(), text);
        if (v == null) throw new IllegalArgumentException("no such dialog button or item");
        tap(v);
    }

    private void report() {
        Activity a = current();
        System.out.println("== " + (a == null ? "(no activity)" : a.getClass().getName()));
        if (a != null) {
            StringBuilder sb = new StringBuilder();
            texts(a.getWindow().getDecorView(), sb);
            System.out.println("   " + sb);
        }
        for (; toastsSeen < ShownToast.TEXTS.size(); toastsSeen++) {
            System.out.println("   toast: " + ShownToast.TEXTS.get(toastsSeen));
        }
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing() && p != popupSeen) {
            popupSeen = p;
            StringBuilder sb = new StringBuilder();
            texts(p.getContentView(), sb);
            System.out.println("   popup: " + sb);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !dialogsSeen.contains(d)) {
                dialogsSeen.add(d);
                StringBuilder sb = new StringBuilder();
                texts(d.getWindow().getDecorView(), sb);
                System.out.println("   dialog: " + sb);
            }
        }
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (t.length() > 0) sb.append(t.toString().replace('\n', ' ')).append(" | ");
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            sb.append("(").append(((AdapterView<?>) v).getAdapter().getCount()).append(" rows) ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
