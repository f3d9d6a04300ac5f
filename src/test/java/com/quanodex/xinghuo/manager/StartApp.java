package com.quanodex.xinghuo.manager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.push.LocalCloudPushService;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;
import cn.quanodex.xinghuo.course.control.account.AccountManager;

import stubserver.StubServer;

/**
 * The start command (README, "Start"): not a test of the app, and kept out of the default test run
 * (surefire excludes); run it with
 *
 *   mvn -B -q test -Dtest=StartApp -Dsteps=start/steps.txt [-Dactivity=a.b.SomeActivity]
 *
 * It starts the stand-in server (stubs/server), then the app from the manifest's launcher activity
 * (or the activity named by -Dactivity), under Robolectric, the host that stands in for a phone,
 * and follows the steps of the file, one a line ('#' starts a comment):
 *
 *   click ID           click the view with id name ID       longclick ID   long press it
 *   clicktext TEXT     click the shown view with that text (for views without an id)
 *   type ID TEXT       set the text of a text view          back           press back
 *   row ID N           pick row N (from 0) of a list (ListView, GridView, RecyclerView)
 *   tab ID N           select tab or page N of a TabLayout or ViewPager
 *   idle               run the main looper until it is idle and background work has settled
 *   wait MS            let MS milliseconds of the app's clock pass, then idle
 *   push aliyun JSON   the user taps an Aliyun push notification whose extras are the JSON object
 *   push baidu JSON    the user taps a Baidu push notification with that custom content
 *
 * It plays the system's part only: it starts the activities that the app starts, finishes the
 * ones that the app finishes (task flags CLEAR_TASK, CLEAR_TOP), creates the services that the app
 * starts, hands back activity results, and after each step prints the resumed activity, its
 * visible fragments, the visible texts and the toasts, and saves a PNG of the window under
 * target/start/.
 *
 * -Dcourse.login=TOKEN,ID,NAME hands the course module its user before the start, as the app
 * hosting it would (CourseApplicationHelper.login): the module has no login of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** An activity of the back stack and the request code that it was started with. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final File shots = new File("target/start");
    private int toastsSeen;
    private ShadowActivity anyShadow;

    /** Before the app's Application is created, so that its environment points at the server. */
    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("stand-in server: " + StubServer.shared().url());
    }

    @Test
    public void run() throws Exception {
        try {
            shots.mkdirs();
            courseLogin();
            launch(firstIntent(), -1);
            settle();
            report(0, "start");
            String stepsFile = System.getProperty("steps");
            List<String> lines = stepsFile == null ? new ArrayList<>()
                    : Files.readAllLines(Paths.get(stepsFile), StandardCharsets.UTF_8);
            int n = 0;
            for (String raw : lines) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                n++;
                if (stack.isEmpty() && !line.startsWith("push")) {
                    System.out.println("== the app has no activity left; steps from here on are skipped: " + line);
                    break;
                }
                step(line);
                settle();
                report(n, line);
            }
        } finally {
            for (int i = stack.size() - 1; i >= 0; i--) {
                end(stack.get(i));
            }
            for (ServiceController<? extends Service> s : services.values()) {
                s.destroy();
            }
        }
    }

    private Intent firstIntent() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        if (name != null && !name.isEmpty()) {
            return new Intent().setClassName(app, name).setAction(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertNotNull("no launcher activity in the manifest: name one with -Dactivity=...", found.isEmpty() ? null : found);
        return main.setClassName(app, found.get(0).activityInfo.name);
    }

    private static void courseLogin() {
        String login = System.getProperty("course.login");
        if (login == null || login.trim().isEmpty()) {
            return;
        }
        String[] w = login.split(",", 3);
        CourseApplicationHelper.getInstance().login(w[0].trim(), w.length > 1 ? w[1].trim() : "",
                w.length > 2 ? w[2].trim() : "", "");
        System.out.println("course user: " + AccountManager.getInstance().getLoginUserId());
        // the phone's storage, where the course module keeps its downloads: 4 GB, half free
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(),
                1 << 20, 1 << 19, 1 << 19);
    }

    // ---- the steps

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String verb = w[0].toLowerCase();
        switch (verb) {
            case "click":
                if (enabled(w[1])) {
                    view(w[1]).performClick();
                }
                break;
            case "clicktext":
                View shown = viewWithText(line.substring(line.indexOf(' ') + 1).trim());
                if (shown.isEnabled()) {
                    shown.performClick();
                } else {
                    System.out.println("-- that view is disabled: the tap does nothing");
                }
                break;
            case "longclick":
                if (enabled(w[1])) {
                    view(w[1]).performLongClick();
                }
                break;
            case "type":
                ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "row":
                row(view(w[1]), Integer.parseInt(w[2].trim()));
                break;
            case "tab":
                tab(view(w[1]), Integer.parseInt(w[2].trim()));
                break;
            case "back":
                top().activity().onBackPressed();
                break;
            case "idle":
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1].trim())));
                break;
            case "push":
                push(w[1], w.length > 2 ? w[2] : "{}");
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** The tap on a notification, handed to the app by the push stand-in of the channel. */
    private void push(String channel, String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if ("baidu".equals(channel)) {
            app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName())
                    .putExtra(PushMessageReceiver.EXTRA_TITLE, "通知").putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, json));
            return;
        }
        if (!"aliyun".equals(channel)) {
            throw new IllegalArgumentException("unknown push channel: " + channel);
        }
        Map<String, String> extras = new HashMap<>();
        JSONObject o = new JSONObject(json);
        for (Iterator<String> k = o.keys(); k.hasNext(); ) {
            String key = k.next();
            extras.put(key, o.getString(key));
        }
        boolean delivered = stack.isEmpty() ? LocalCloudPushService.openNotificationWhileClosed("通知", "", extras)
                : LocalCloudPushService.openNotification("通知", "", extras);
        if (!delivered) {
            System.out.println("-- the push is not delivered (see the log of LocalCloudPushService)");
        }
    }

    /** A tap on a disabled view does nothing. */
    private boolean enabled(String idName) {
        if (view(idName).isEnabled()) {
            return true;
        }
        System.out.println("-- " + idName + " is disabled: the tap does nothing");
        return false;
    }

    private View view(String idName) {
        Activity a = top().activity();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) {
            id = a.getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + idName);
        }
        List<View> roots = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            roots.add(d.getWindow().getDecorView());
        }
        roots.add(a.getWindow().getDecorView());
        View fallback = null;
        for (View root : roots) {
            List<View> hits = new ArrayList<>();
            find(root, id, hits);
            for (View v : hits) {
                if (v.isShown()) {
                    return v;
                }
                fallback = fallback == null ? v : fallback;
            }
        }
        if (fallback == null) {
            throw new IllegalArgumentException("no view " + idName + " in " + a.getClass().getName());
        }
        return fallback;
    }

    /** The shown view whose text is the given one (an open dialog first), for views without an id. */
    private View viewWithText(String text) {
        List<View> roots = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            roots.add(d.getWindow().getDecorView());
        }
        roots.add(top().activity().getWindow().getDecorView());
        for (View root : roots) {
            View hit = findText(root, text);
            if (hit != null) {
                return hit;
            }
        }
        throw new IllegalArgumentException("no view shows the text " + text);
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = findText(g.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static void find(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), id, out);
            }
        }
    }

    private void row(View list, int pos) {
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            int first = av.getFirstVisiblePosition();
            View child = av.getChildAt(pos - first);
            // a row that handles its own taps takes the tap, as on the phone
            if (child != null && child.hasOnClickListeners()) {
                child.performClick();
            } else {
                av.performItemClick(child, pos, av.getItemIdAtPosition(pos));
            }
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(pos);
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
            rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            if (h == null) {
                throw new IllegalArgumentException("row " + pos + " is not laid out");
            }
            h.itemView.performClick();
        } else {
            throw new IllegalArgumentException("not a list: " + list);
        }
    }

    private void tab(View v, int pos) {
        if (v instanceof TabLayout) {
            TabLayout.Tab t = ((TabLayout) v).getTabAt(pos);
            if (t == null) {
                throw new IllegalArgumentException("no tab " + pos);
            }
            t.select();
        } else if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(pos);
        } else {
            throw new IllegalArgumentException("not a TabLayout or ViewPager: " + v);
        }
    }

    // ---- the system's part: start, finish, results

    /** Runs the looper and lets background work settle, starting and finishing activities. */
    private void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + Long.getLong("settle.ms", 15000);
        int quiet = 0;
        while (quiet < 8 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = startNext() | startService() | finishDone();
            if (changed || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
            } else {
                quiet++;
                Thread.sleep(40);
            }
        }
    }

    private boolean startNext() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return false;
        }
        int requestCode = -1;
        if (anyShadow != null) {
            ShadowActivity.IntentForResult r = anyShadow.getNextStartedActivityForResult();
            if (r != null && r.intent == next) {
                requestCode = r.requestCode;
            }
        }
        launch(next, requestCode);
        return true;
    }

    /** Creates a service that the app starts (once) and hands it each start. */
    @SuppressWarnings("unchecked")
    private boolean startService() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (next == null || next.getComponent() == null) {
            return false;
        }
        String name = next.getComponent().getClassName();
        ServiceController<? extends Service> ctl = services.get(name);
        try {
            if (ctl == null) {
                ctl = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create();
                services.put(name, ctl);
                System.out.println("-- created service " + name);
            }
            ctl.withIntent(next).startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            System.out.println("-- the app starts the service " + name + ": no such class in the build");
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName c = intent.getComponent();
        if (c == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null) {
                System.out.println("-- the app starts " + intent + ": nothing on this host handles it");
                return;
            }
            c = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("-- the app starts " + c.getClassName() + ": no such class in the build");
            return;
        }
        int flags = intent.getFlags();
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = app.getPackageManager().getActivityInfo(c, 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest: a standard activity
        }
        boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        if (!clearTask && (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && !stack.isEmpty() && top().activity().getClass() == cls))) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == cls) {
                    while (stack.size() > i + 1) {
                        end(stack.remove(stack.size() - 1));
                    }
                    top().controller.newIntent(intent);
                    System.out.println("-- new intent to " + cls.getName());
                    return;
                }
            }
        }
        if (clearTask) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                end(stack.remove(i));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == cls) {
                    while (stack.size() > i) {
                        end(stack.remove(stack.size() - 1));
                    }
                    break;
                }
            }
        }
        Entry below = stack.isEmpty() ? null : top();
        if (below != null) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent).setup();
        stack.add(new Entry(ctl, intent, requestCode));
        anyShadow = shadowOf(ctl.get());
        if (below != null) {
            below.controller.stop();
        }
        System.out.println("-- started " + cls.getName());
    }

    private boolean finishDone() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity().isFinishing() && !e.activity().isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            end(e);
            System.out.println("-- finished " + e.activity().getClass().getName());
            changed = true;
            if (wasTop && !stack.isEmpty()) {
                Entry below = top();
                if (e.requestCode >= 0) {
                    ShadowActivity s = shadowOf(e.activity());
                    shadowOf(below.activity()).receiveResult(e.intent, s.getResultCode(), s.getResultIntent());
                }
                below.controller.restart().resume();
            }
        }
        return changed;
    }

    private static void end(Entry e) {
        try {
            Activity a = e.activity();
            if (!a.isDestroyed()) {
                e.controller.pause().stop().destroy();
            }
        } catch (RuntimeException ex) {
            System.out.println("-- while closing " + e.activity().getClass().getName() + ": " + ex);
        }
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    // ---- what is seen

    private void report(int n, String line) throws Exception {
        System.out.println();
        System.out.println("== step " + n + ": " + line);
        if (stack.isEmpty()) {
            System.out.println("activity: none (the app has closed)");
            return;
        }
        Activity a = top().activity();
        System.out.println("activity: " + a.getClass().getName());
        if (a instanceof FragmentActivity) {
            List<String> names = new ArrayList<>();
            fragments(((FragmentActivity) a).getSupportFragmentManager().getFragments(), names, "");
            System.out.println("fragments: " + (names.isEmpty() ? "none" : String.join(", ", names)));
        }
        View decor = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        System.out.println("texts: " + texts);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            List<String> dt = new ArrayList<>();
            texts(d.getWindow().getDecorView(), dt);
            System.out.println("dialog: " + dt);
            png(d.getWindow().getDecorView(), new File(shots, String.format("step-%02d-dialog.png", n)));
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast()
                    + (toasts - toastsSeen > 1 ? " (and " + (toasts - toastsSeen - 1) + " earlier)" : ""));
        }
        toastsSeen = toasts;
        File f = new File(shots, String.format("step-%02d.png", n));
        png(decor, f);
        System.out.println("png: " + f.getPath());
    }

    private static void fragments(List<Fragment> list, List<String> out, String prefix) {
        for (Fragment f : list) {
            if (f != null && f.isVisible()) {
                out.add(prefix + f.getClass().getName());
                fragments(f.getChildFragmentManager().getFragments(), out, prefix + f.getClass().getSimpleName() + " > ");
            }
        }
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                String id = v.getId() > 0 ? name(v) + "=" : "";
                out.add(id + t.toString().replace("\n", " "));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + v.getId();
        }
    }

    private static void png(View root, File f) throws Exception {
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (OutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
