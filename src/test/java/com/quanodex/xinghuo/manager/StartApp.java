/*
 * Runs the app under Robolectric from a steps file and plays the phone's system side around it.
 * The back stack of ActivityControllers is kept in `stack`, started services in `services`, and an
 * open picture request waits for `photo`. run() prepares storage, providers, position, gallery and
 * camera, launches the first activity, then runs each step line through step(), settle() and
 * report(). settle() is the loop in which the host takes Robolectric's queued activity and service
 * starts, ends finished activities, hands back results, creates surfaces and notices the process
 * ending. launch() and finishDone() keep the stack so that its last entry is the shown activity,
 * which view lookups, popups() and report() all read through top(). endProcess() and relaunch()
 * replace the Application object inside the same JVM.
 */
package com.quanodex.xinghuo.manager;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import android.webkit.WebView;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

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
 *   click ID#N         click the N-th (from 0) shown view with that id
 *   clicktext TEXT     click the shown view with that text (for views without an id)
 *   type ID TEXT       set the text of a text view          back           the back key
 *   ime ID             the keyboard's action key (search, done, go) on the text field ID
 *   tap ID X Y         a finger's tap at X,Y (dp) of the view ID
 *   drag ID FROM TO    long press row FROM of the list ID, move it to row TO's place, release
 *   menu TEXT          open the activity's options menu and pick the item with that title
 *   row ID N           pick row N (from 0) of a list (ListView, GridView, RecyclerView)
 *   longrow ID N       long press row N of the list
 *   item N             pick item N of the open popup menu or list dialog
 *   tab ID N           select tab or page N of a TabLayout or ViewPager
 *   idle               run the main looper until it is idle and background work has settled
 *   wait MS            let MS milliseconds of the app's clock pass, then idle
 *   push aliyun JSON   the user taps an Aliyun push notification whose extras are the JSON object
 *   push baidu JSON    the user taps a Baidu push notification with that custom content
 *   photo FILE         the camera or gallery app answers the app's latest picture request with
 *                      that picture; with none open, the phone's camera sees it at the next shot
 *                      and it is put into the phone's gallery
 *   h5 JSON            the shown H5 page's script posts JSON to the app (XiaoAppNativeBridge)
 *   relaunch           the app's process has ended (or ends now); the user starts it again
 *
 * ${stubserver.url} in a step stands for the stand-in server's root URL.
 *
 * It plays the system's part only: it creates the content providers that the manifest declares and
 * gives the storage free space, starts the activities that the app starts, finishes the
 * ones that the app finishes (task flags CLEAR_TASK, CLEAR_TOP), creates the services that the app
 * starts, hands back activity results, allows the permissions that the app asks for, creates the
 * surfaces of its SurfaceViews and has a front camera and a gallery, prints each message that the
 * app sends to an H5 page, and after each step prints the resumed activity, its visible fragments,
 * the visible texts, the open dialogs and popups, the toasts, the address each shown WebView was
 * last asked to load, and saves a PNG of the screen (the window, its dialogs and popups) under
 * target/start/. Steps look in the topmost dialog or popup first. When the app ends its own process
 * (Process.killProcess) the host drops it whole; `relaunch` then starts a new one (see relaunch()).
 *
 * -Dstub.location=LAT,LNG,CITY,DISTRICT,STREET is the phone's position (a default in Shanghai),
 * for the location stand-in and as the last known position of LocationManager.
 * -Dcourse.login=TOKEN,ID,NAME hands the course module its user before the start, as the app
 * hosting it would (CourseApplicationHelper.login): the module has no login of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartApp.HostCamera.class, StartApp.HostWebView.class})
public class StartApp {

    /** An H5 page: each message that the app sends it is printed as it comes. */
    @Implements(WebView.class)
    public static class HostWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            // Scripts over 300 characters print as their first 300 followed by "...", after super
            // has done ShadowWebView's own handling.
            System.out.println("h5 answer: " + (script.length() > 300 ? script.substring(0, 300) + "..." : script));
        }
    }

    /**
     * The phone's gallery (MediaStore images): the pictures that `photo FILE` put into it and those
     * that the app saves (an insert names the file under the external storage, by its relative path;
     * its size is taken as the writer closes it).
     */
    public static class Gallery extends ContentProvider {
        /**
         * An in-memory database (null path), created when run() registers the provider; relaunch()
         * does not create it again, so its rows outlive the app's process.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns carry MediaStore's column names, so the app's projections, selections
            // and sort orders run against this table unchanged.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                    + " date_added INTEGER, mime_type TEXT, _size INTEGER, title TEXT, relative_path TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Only URIs whose path ends in /images/media are answered, such as
            // EXTERNAL_CONTENT_URI's /external/images/media; any other URI gets a null cursor.
            return uri.getPath().endsWith("/images/media") ? db.query("images", columns, where, args, null, null, order) : null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Works on a copy, so filling in _data and date_added leaves the caller's values as
            // they were.
            values = new ContentValues(values);
            if (!values.containsKey(MediaStore.Images.Media.DATA)) {
                // With no _data, the file is placed under external storage by RELATIVE_PATH, or
                // Pictures when that is absent: RELATIVE_PATH "DCIM/Shots" with DISPLAY_NAME
                // "a.jpg" gives <external>/DCIM/Shots/a.jpg.
                String dir = values.containsKey(MediaStore.Images.Media.RELATIVE_PATH)
                        ? values.getAsString(MediaStore.Images.Media.RELATIVE_PATH) : android.os.Environment.DIRECTORY_PICTURES;
                File file = new File(new File(android.os.Environment.getExternalStorageDirectory(), dir),
                        values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
                // The directories are made now, so the app can write the file through openFile
                // right after the insert.
                file.getParentFile().mkdirs();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            }
            if (!values.containsKey(MediaStore.Images.Media.DATE_ADDED)) {
                // MediaStore's date_added counts seconds, so milliseconds are divided by 1000.
                values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            }
            // The new row id is appended to the caller's URI, and openFile finds the row by that
            // last segment; a failed insert returns -1, which gives a URI that no row matches, so
            // openFile then throws FileNotFoundException.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Looks the row up by the id in the URI's last segment; with no row, openFile reports
            // FileNotFoundException.
            try (Cursor c = db.query("images", new String[]{"_data"}, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
                if (!c.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                File file = new File(c.getString(0));
                try {
                    // The close listener is posted to the main looper when the writer closes its
                    // descriptor, and stores the file's length as _size; it takes effect when the
                    // looper next runs.
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode), new android.os.Handler(Looper.getMainLooper()),
                            e -> {
                                ContentValues size = new ContentValues();
                                size.put(MediaStore.Images.Media.SIZE, file.length());
                                db.update("images", size, "_id=?", new String[]{uri.getLastPathSegment()});
                            });
                } catch (java.io.IOException e) {
                    // openFile may only throw FileNotFoundException, so the IOException is carried
                    // in its message.
                    throw new FileNotFoundException(e.toString());
                }
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** The phone's camera: a picture taken shows what `photo FILE` last pointed it at. */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        /**
         * Static, because photo() sets it without a Camera at hand; it starts empty and holds the
         * bytes of the last `photo FILE` given while no picture request was open.
         */
        static byte[] scene = new byte[0];
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // super gets no jpeg callback, so the only jpeg bytes the app receives are scene's,
            // handed over with the real Camera.
            super.takePicture(shutter, raw, null);
            if (jpeg != null) {
                jpeg.onPictureTaken(scene, camera);
            }
        }
    }

    /** An activity of the back stack and the request code that it was started with. */
    private static final class Entry {
        /**
         * requestCode is -1 for a start that was not for a result; finishDone() hands a result
         * back only for a code of 0 or more.
         */
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        /**
         * The controller keeps the same Activity object after destroy, so end() and finishDone()
         * can still read its class and result.
         */
        Activity activity() {
            return controller.get();
        }
    }

    // The back stack, bottom first: its last entry is the shown activity that top(), the view
    // lookups, popups() and report() all use.
    private final List<Entry> stack = new ArrayList<>();
    // Keyed by class name, so a second start of a service reaches the controller that the first
    // start created.
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final File shots = new File("target/start");
    // ShadowToast's count at the last report, so that each report prints only the toasts shown
    // since.
    private int toastsSeen;
    // The shadow of the latest launched activity: startNext() reads its queue of for-result starts
    // to recover the request code of the intent it just took.
    private ShadowActivity anyShadow;
    /** The requests that a camera or gallery app answers, none of which this host has. */
    private static final List<String> PICTURES = java.util.Arrays.asList(MediaStore.ACTION_IMAGE_CAPTURE,
            Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_CHOOSER);
    /** The app's latest picture request and the activity that made it. */
    private Intent pictureRequest;
    // The result of `photo` goes to this activity even when others were started after it made the
    // request.
    private Activity pictureAsker;
    /** The SurfaceViews whose surfaces are created. */
    private final Map<View, Boolean> surfaced = new IdentityHashMap<>();

    /** Before the app's Application is created, so that its environment points at the server. */
    @BeforeClass
    public static void startServer() throws Exception {
        // This URL replaces each step's ${stubserver.url}.
        System.out.println("stand-in server: " + StubServer.shared().url());
    }

    @Test
    public void run() throws Exception {
        try {
            // Made before the first report writes step-00.png.
            shots.mkdirs();
            // The phone is set up before the first launch: storage and providers, the course user,
            // the position, the gallery and a front camera.
            phone();
            courseLogin();
            position();
            // Registered under MediaStore.AUTHORITY, so the app's MediaStore queries, inserts and
            // file opens reach Gallery.
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            Camera.CameraInfo front = new Camera.CameraInfo();
            front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Camera 0 is the only camera and faces front, so an app asking for a front camera
            // finds it.
            ShadowCamera.addCameraInfo(0, front);
            // the phone's connectivity broadcast is sticky: a receiver gets it as it registers
            RuntimeEnvironment.getApplication().sendStickyBroadcast(
                    new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            // The request code -1 marks the first activity as not started for a result.
            launch(firstIntent(), -1);
            settle();
            report(0, "start");
            String stepsFile = System.getProperty("steps");
            // Without -Dsteps the run ends after the start report.
            List<String> lines = stepsFile == null ? new ArrayList<>()
                    : Files.readAllLines(Paths.get(stepsFile), StandardCharsets.UTF_8);
            int n = 0;
            for (String raw : lines) {
                // The server URL is substituted before the blank and '#' checks, so each line is
                // judged after substitution.
                String line = raw.trim().replace("${stubserver.url}", StubServer.shared().url());
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Only real steps are counted, so report and PNG numbers skip comments and blank
                // lines: a comment line followed by "back" reports "back" as step 1, saved in
                // step-01.png.
                n++;
                // Every other step reads top(), which needs an activity; a push to a closed app
                // goes through push()'s closed-app call, and relaunch starts the app again.
                if (stack.isEmpty() && !line.startsWith("push") && !line.equals("relaunch")) {
                    System.out.println("== the app has no activity left; steps from here on are skipped: " + line);
                    break;
                }
                // settle() after each step carries out the starts, finishes and results that the
                // step caused before report() prints the screen.
                step(line);
                settle();
                report(n, line);
            }
        } finally {
            // Even when a step throws, the activities are ended from the top down and each created
            // service is destroyed.
            for (int i = stack.size() - 1; i >= 0; i--) {
                end(stack.get(i));
            }
            for (ServiceController<? extends Service> s : services.values()) {
                s.destroy();
            }
        }
    }

    /**
     * The phone's position, for the screens that ask where it is (the location stand-in), also the
     * last known position of the phone's own location service.
     */
    private static void position() {
        // The default is written back into the system property, so every reader of stub.location
        // sees the value used here; at[0] is the latitude and at[1] the longitude, while city,
        // district and street are not read in this method.
        System.setProperty("stub.location", System.getProperty("stub.location", "31.23,121.47,上海市,徐汇区,漕溪北路"));
        String[] at = System.getProperty("stub.location").split(",");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(provider);
            l.setLatitude(Double.parseDouble(at[0].trim()));
            l.setLongitude(Double.parseDouble(at[1].trim()));
            // GPS reports 10 m of accuracy and the network provider 50 m; both are enabled with
            // the same fix as their last known position.
            l.setAccuracy(LocationManager.GPS_PROVIDER.equals(provider) ? 10 : 50);
            l.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, l);
        }
    }

    private Intent firstIntent() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // A named activity gets MAIN and LAUNCHER, as if the launcher had started it; if its class
        // is not in the build, launch() prints a line and starts nothing.
        if (name != null && !name.isEmpty()) {
            return new Intent().setClassName(app, name).setAction(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // The assertion fails with its message when the manifest has no launcher activity;
        // otherwise the first match is used.
        assertNotNull("no launcher activity in the manifest: name one with -Dactivity=...", found.isEmpty() ? null : found);
        return main.setClassName(app, found.get(0).activityInfo.name);
    }

    /**
     * The phone as the app's process starts: its storage, external and the app's own, where the app
     * keeps its downloads (4 GB, half free), and the content providers that the manifest declares.
     */
    public static void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (File storage : new File[] {android.os.Environment.getExternalStorageDirectory(), app.getDataDir()}) {
            // ShadowStatFs blocks are 4096 bytes: 1<<20 blocks make the 4 GB total, and 1<<19 free
            // and available blocks make half of it.
            org.robolectric.shadows.ShadowStatFs.registerStats(storage, 1 << 20, 1 << 19, 1 << 19);
        }
        // Each provider that the manifest declares is instantiated and created with its
        // ProviderInfo, which runs its onCreate; a class missing from the build makes phone()
        // throw ClassNotFoundException.
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
    }

    private static void courseLogin() {
        String login = System.getProperty("course.login");
        if (login == null || login.trim().isEmpty()) {
            return;
        }
        // A limit of 3 keeps commas in NAME: "tok,7,A,B" gives the token "tok", the id "7" and the
        // name "A,B"; missing parts become empty strings.
        String[] w = login.split(",", 3);
        CourseApplicationHelper.getInstance().login(w[0].trim(), w.length > 1 ? w[1].trim() : "",
                w.length > 2 ? w[2].trim() : "", "");
        System.out.println("course user: " + AccountManager.getInstance().getLoginUserId());
    }

    // ---- the steps

    private void step(String line) throws Exception {
        // At most three parts, the verb, the first word and the rest: "type search hello world"
        // gives the text "hello world" with its space kept.
        String[] w = line.split("\\s+", 3);
        // Verbs are matched case-insensitively.
        String verb = w[0].toLowerCase();
        switch (verb) {
            case "click":
                if (enabled(w[1])) {
                    view(w[1]).performClick();
                }
                break;
            case "item":
                // The row number picks from the list in the topmost popup or dialog window that
                // shows one.
                row(openList(), Integer.parseInt(w[1].trim()), false);
                break;
            case "longrow":
                row(view(w[1]), Integer.parseInt(w[2].trim()), true);
                break;
            case "photo":
                // photo, h5, clicktext and menu take the whole rest of the line after the first
                // space, so paths, JSON and texts may contain spaces.
                photo(new File(line.substring(line.indexOf(' ') + 1).trim()));
                break;
            case "h5":
                h5(line.substring(line.indexOf(' ') + 1).trim());
                break;
            case "clicktext":
                tapText(line.substring(line.indexOf(' ') + 1).trim());
                break;
            case "menu":
                // the overflow button of the action bar, then the item
                top().activity().openOptionsMenu();
                shadowOf(Looper.getMainLooper()).idle();
                tapText(line.substring(line.indexOf(' ') + 1).trim());
                break;
            case "ime":
                // what the keyboard does on its action key: the editor action that the field asks for
                TextView field = (TextView) view(w[1]);
                EditorInfo info = new EditorInfo();
                InputConnection ic = field.onCreateInputConnection(info);
                if (ic != null) {
                    // onCreateInputConnection fills info.imeOptions, and the mask keeps only the
                    // action: IME_ACTION_SEARCH combined with IME_FLAG_NO_EXTRACT_UI performs
                    // IME_ACTION_SEARCH.
                    ic.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
                } else {
                    System.out.println("-- " + w[1] + " takes no typing: the keyboard does not open");
                }
                break;
            case "tap":
                View tapped = view(w[1]);
                String[] xy = w[2].trim().split("\\s+");
                // Coordinates are given in dp and scaled by the display density: "tap map 10 20"
                // at density 2 touches 20,40 px of the view.
                float dp = tapped.getResources().getDisplayMetrics().density;
                float x = Float.parseFloat(xy[0]) * dp;
                float y = Float.parseFloat(xy[1]) * dp;
                long down = SystemClock.uptimeMillis();
                touch(tapped, MotionEvent.ACTION_DOWN, down, x, y);
                // The finger stays down for the tap timeout, and the pressed-state time passes
                // after the up, so the view's delayed press and click handling fall due in the
                // looper.
                pass(ViewConfiguration.getTapTimeout());
                touch(tapped, MotionEvent.ACTION_UP, down, x, y);
                pass(ViewConfiguration.getPressedStateDuration());
                break;
            case "drag":
                String[] ft = w[2].trim().split("\\s+");
                // The rest of the line holds FROM and TO: "drag list 2 5" moves row 2 to row 5's
                // place.
                drag(view(w[1]), Integer.parseInt(ft[0]), Integer.parseInt(ft[1]));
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
                row(view(w[1]), Integer.parseInt(w[2].trim()), false);
                break;
            case "tab":
                tab(view(w[1]), Integer.parseInt(w[2].trim()));
                break;
            case "back":
                // the key goes down and up to the focused window: an open dialog or popup first, as on a phone
                View focused = top().activity().getWindow().getDecorView();
                // popups() lists windows bottom first, so the last focusable one, the topmost,
                // takes the key; windows flagged FLAG_NOT_FOCUSABLE are passed over, and with none
                // left the activity's window gets the key.
                for (View p : popups()) {
                    focused = (((WindowManager.LayoutParams) p.getLayoutParams()).flags
                            & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0 ? p : focused;
                }
                long t = SystemClock.uptimeMillis();
                focused.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
                // The up event is stamped 50 ms after the down event.
                focused.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
                break;
            case "scroll":
                // a swipe that brings the view into the window: its scrolling parents move to it
                View target = view(w[1]);
                // immediate=true asks the scrolling parents to jump to the view rather than
                // animate.
                target.requestRectangleOnScreen(new android.graphics.Rect(0, 0, target.getWidth(), target.getHeight()), true);
                break;
            case "relaunch":
                relaunch();
                break;
            case "idle":
                // Does nothing itself: the settle() that follows every step runs the looper until
                // it is idle.
                break;
            case "wait":
                pass(Long.parseLong(w[1].trim()));
                break;
            case "push":
                // A push with no JSON sends an empty object.
                push(w[1], w.length > 2 ? w[2] : "{}");
                break;
            default:
                // An unknown verb throws, which ends the run after run()'s cleanup.
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** The tap on a notification, handed to the app by the push stand-in of the channel. */
    private void push(String channel, String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if ("baidu".equals(channel)) {
            // For the "baidu" channel, a notification-click broadcast goes to the app's own
            // package with the JSON as its custom content.
            app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName())
                    .putExtra(PushMessageReceiver.EXTRA_TITLE, "通知").putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, json));
            return;
        }
        if (!"aliyun".equals(channel)) {
            throw new IllegalArgumentException("unknown push channel: " + channel);
        }
        Map<String, String> extras = new HashMap<>();
        JSONObject o = new JSONObject(json);
        // Each top-level key of the JSON becomes an extra that holds getString's value for that
        // key.
        for (Iterator<String> k = o.keys(); k.hasNext(); ) {
            String key = k.next();
            extras.put(key, o.getString(key));
        }
        // With no activity left, the closed-app call is used, otherwise the call for a running
        // app; both return whether the tap reached the app.
        boolean delivered = stack.isEmpty() ? LocalCloudPushService.openNotificationWhileClosed("通知", "", extras)
                : LocalCloudPushService.openNotification("通知", "", extras);
        if (!delivered) {
            System.out.println("-- the push is not delivered (see the log of LocalCloudPushService)");
        }
    }

    /** A tap on the shown view with that text, or on the nearest clickable view or list row around it. */
    private void tapText(String text) {
        View shown = viewWithText(text);
        // Climbs from the matched view to its first clickable ancestor; if there is none, the
        // climb ends at the window's root, which then takes the click.
        while (!shown.isClickable() && shown.getParent() instanceof View) {
            // Inside a ListView or GridView row, the row itself is picked by its position, as a
            // finger on that row would pick it.
            if (shown.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) shown.getParent();
                int pos = list.getPositionForView(shown);
                list.performItemClick(shown, pos, list.getItemIdAtPosition(pos));
                return;
            }
            shown = (View) shown.getParent();
        }
        if (shown.isEnabled()) {
            shown.performClick();
        } else {
            System.out.println("-- that view is disabled: the tap does nothing");
        }
    }

    /** A finger at the point x,y (px) of the view, handed to its window as the screen would. */
    private static void touch(View v, int action, long downTime, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The point is moved from view coordinates to window coordinates and dispatched at the
        // root, so parents can intercept it; every event of a gesture shares the same down time.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        v.getRootView().dispatchTouchEvent(e);
        e.recycle();
    }

    /** A long press on row `from`, held while the finger moves to just past the middle of row `to`, released. */
    private void drag(View list, int from, int to) {
        View a = rowView(list, from);
        View b = rowView(list, to);
        // x0,y0 is the centre of row `from`; x1,y1 is the centre of row `to` plus a quarter of its
        // size in the direction of travel: rows 100 px high at y 0 and y 300 give y0 = 50 and y1 =
        // 375, with no offset on an axis where both rows line up.
        float x0 = a.getX() + a.getWidth() / 2f;
        float y0 = a.getY() + a.getHeight() / 2f;
        float x1 = b.getX() + b.getWidth() / 2f + Math.signum(b.getX() - a.getX()) * b.getWidth() / 4f;
        float y1 = b.getY() + b.getHeight() / 2f + Math.signum(b.getY() - a.getY()) * b.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, down, x0, y0);
        // The press is held for the tap and long-press timeouts, so the long press fires before
        // the finger moves; then ten moves of 20 ms each reach the target, and 500 ms after the
        // release let animations finish.
        pass(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout());
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, down, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
            pass(20);
        }
        touch(list, MotionEvent.ACTION_UP, down, x1, y1);
        pass(500);
    }

    /** Lets the app's clock run on by ms, running what falls due. */
    private static void pass(long ms) {
        // idleFor advances the main looper's clock and runs each task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The camera or gallery app's answer: the picture written to EXTRA_OUTPUT, as "data", or its URI. */
    private void photo(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // With no picture request open, the bytes become what the camera sees at its next shot,
        // and the file is listed in the gallery under its own path, so Gallery.insert derives
        // none; the MIME type is image/png for a .png name, else image/jpeg.
        if (pictureRequest == null) {
            HostCamera.scene = bytes;
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            v.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            v.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            v.put(MediaStore.Images.Media.MIME_TYPE, file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
            v.put(MediaStore.Images.Media.SIZE, bytes.length);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            System.out.println("-- no picture request open: the camera sees " + file + " at the next shot; it is in the gallery");
            return;
        }
        Intent asked = pictureRequest;
        // A chooser is judged by the intent it wraps, so a capture inside a chooser is answered as
        // a capture.
        if (Intent.ACTION_CHOOSER.equals(asked.getAction())) {
            asked = asked.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        Intent result = new Intent();
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction()) && out != null) {
            try (OutputStream o = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
                o.write(bytes);
            }
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            result.putExtra("data", BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else {
            result.setData(Uri.fromFile(file.getAbsoluteFile()));
        }
        // The result is matched against pictureRequest, the intent the app passed (the chooser
        // itself when there was one); clearing the request sends the next photo to the camera and
        // gallery.
        shadowOf(pictureAsker).receiveResult(pictureRequest, Activity.RESULT_OK, result);
        pictureRequest = null;
    }

    /** What the shown H5 page's own script does: a message to the app's bridge (its answers are printed as they come). */
    private void h5(String json) throws Exception {
        Object bridge = null;
        // Every shown WebView of the activity's window is checked; when several have the bridge,
        // the last one found wins.
        for (WebView web : webViews()) {
            Object b = shadowOf(web).getJavascriptInterface("XiaoAppNativeBridge");
            bridge = b != null ? b : bridge;
        }
        if (bridge == null) {
            throw new IllegalArgumentException("no shown H5 page has the XiaoAppNativeBridge");
        }
        // Called by reflection because the bridge's class belongs to the app; the class must have
        // a public postMessage(String).
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, json);
    }

    private List<WebView> webViews() {
        List<View> all = new ArrayList<>();
        all(top().activity().getWindow().getDecorView(), all);
        List<WebView> webs = new ArrayList<>();
        for (View v : all) {
            // Only the activity's own window is searched, so WebViews in dialogs or popups are not
            // listed.
            if (v instanceof WebView && v.isShown()) {
                webs.add((WebView) v);
            }
        }
        return webs;
    }

    /** The list of the open popup menu or list dialog: the topmost window with one. */
    private View openList() {
        List<View> windows = popups();
        // Searches from the topmost window down; within a window, the first shown AdapterView or
        // RecyclerView in depth-first order is taken.
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> all = new ArrayList<>();
            all(windows.get(i), all);
            for (View v : all) {
                if ((v instanceof AdapterView || v instanceof RecyclerView) && v.isShown()) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException("no popup menu or list dialog is open");
    }

    /** The shown windows above the shown activity's, bottom first: its dialogs and popups. */
    private List<View> popups() {
        List<View> out = new ArrayList<>();
        View own = top().activity().getWindow().getDecorView();
        boolean above = false;
        // Windows come in the order they were added. Those after the shown activity's decor count,
        // except any stacked activity's decor and hidden windows: with windows [A, A's dialog, B,
        // B's popup] and B on top, only B's popup is returned.
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            boolean activity = false;
            for (Entry e : stack) {
                activity |= w == e.activity().getWindow().getDecorView();
            }
            if (above && !activity && w.isShown()) {
                out.add(w);
            }
            above |= w == own;
        }
        return out;
    }

    /** Where steps look for views: the topmost dialog or popup first, the activity's window last. */
    private List<View> roots() {
        List<View> roots = popups();
        // Reversed so that the topmost popup is searched first and the activity's own window last.
        Collections.reverse(roots);
        roots.add(top().activity().getWindow().getDecorView());
        return roots;
    }

    // Depth-first with each parent before its children, the order that openList(), longPress() and
    // surfaces() rely on when they take the first match.
    private static void all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), out);
            }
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
        int nth = -1;
        if (idName.contains("#")) {
            // A #N suffix picks the N-th shown match, counting from 0: "list#2" looks for the id
            // list and takes the third shown view.
            nth = Integer.parseInt(idName.substring(idName.indexOf('#') + 1));
            idName = idName.substring(0, idName.indexOf('#'));
        }
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) {
            // Ids not found in the app's package are looked up among the platform's ids, such as
            // android:id/list.
            id = a.getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + idName);
        }
        View fallback = null;
        for (View root : roots()) {
            List<View> hits = new ArrayList<>();
            find(root, id, hits);
            for (View v : hits) {
                // shown: on the screen, not on a page of a pager that is scrolled away
                if (v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect()) && nth-- <= 0) {
                    return v;
                }
                // Only a lookup without an index keeps a fallback, the first match found even if
                // hidden or scrolled away, which is returned when nothing shown matches; an
                // indexed lookup with too few shown matches throws.
                fallback = fallback == null && nth < 0 ? v : fallback;
            }
        }
        if (fallback == null) {
            throw new IllegalArgumentException("no view " + idName + " in " + a.getClass().getName());
        }
        return fallback;
    }

    /** The shown view whose text is the given one (an open dialog or popup first), for views without an id. */
    private View viewWithText(String text) {
        for (View root : roots()) {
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
        // contentEquals compares characters only, so styled text matches its plain string; hidden
        // subtrees were already skipped above.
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
        // Collects every match, hidden ones too, in depth-first order; view() then decides which
        // match counts as shown.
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

    private void row(View list, int pos, boolean longPress) {
        View child = rowView(list, pos);
        if (longPress) {
            // A long press goes to longPress() whatever kind of list holds the row.
            longPress(child);
        } else if (list instanceof AdapterView && (child == null || !child.hasOnClickListeners())) {
            // An AdapterView row that has no click listener of its own, or is not on screen, goes
            // through performItemClick, the list's own item handling.
            AdapterView<?> av = (AdapterView<?>) list;
            av.performItemClick(child, pos, av.getItemIdAtPosition(pos));
        } else {
            // a row that handles its own taps takes the tap, as on the phone
            child.performClick();
        }
    }

    /** Row pos of a list as shown (a RecyclerView scrolls to it). */
    private static View rowView(View list, int pos) {
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            // Child views exist only for the rows on screen: with row 5 the first visible, row 7
            // is child 2, and a row off screen gives null.
            return av.getChildAt(pos - av.getFirstVisiblePosition());
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            // scrollToPosition takes effect at the next layout, which layOut() runs at once so
            // that the row's holder exists.
            rv.scrollToPosition(pos);
            layOut(rv);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
            if (h == null) {
                throw new IllegalArgumentException("row " + pos + " is not laid out");
            }
            return h.itemView;
        }
        throw new IllegalArgumentException("not a list: " + list);
    }

    /** The press lands on the row's first long-clickable view, else the list's own handling (onItemLongClick). */
    private static void longPress(View row) {
        List<View> all = new ArrayList<>();
        // all() lists the row first, so a long-clickable row takes the press itself; otherwise the
        // first long-clickable shown view inside it takes the press.
        all(row, all);
        for (View v : all) {
            if (v.isLongClickable() && v.isShown()) {
                v.performLongClick();
                return;
            }
        }
        row.performLongClick();
    }

    // A tab number beyond the TabLayout's count throws, while a ViewPager takes the number as
    // given.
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
        // A real-time deadline bounds the wait: 15 s unless -Dsettle.ms is set.
        long deadline = System.currentTimeMillis() + Long.getLong("settle.ms", 15000);
        int quiet = 0;
        // The app counts as settled after 8 quiet rounds in a row, each with a 40 ms sleep, so
        // background threads get at least 320 ms of real time to post their answers.
        while (quiet < 8 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The single | runs every check in each round, so a start and a finish found together
            // are both handled.
            boolean changed = startNext() | startService() | finishDone() | surfaces() | killed();
            // A round is busy when anything changed or the looper still has work, and a busy round
            // starts the quiet count over.
            if (changed || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
            } else {
                quiet++;
                Thread.sleep(40);
            }
        }
    }

    /** The system's permission dialog, on which the user taps "allow". */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println("-- allowed " + String.join(", ", names));
        // A new int array holds only zeros, and 0 is PERMISSION_GRANTED, so every name is granted.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        // The answer goes to the top activity as the result of the permission request.
        shadowOf(top().activity()).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** The window's surfaces are created once shown (plain SurfaceViews; GL ones stay without). */
    private boolean surfaces() {
        // With no activity there is no window to search.
        if (stack.isEmpty()) {
            return false;
        }
        List<View> all = new ArrayList<>();
        all(top().activity().getWindow().getDecorView(), all);
        boolean changed = false;
        for (View v : all) {
            // Skipped: views that are not plain SurfaceViews, hidden views, and views already
            // given a surface, which put() reports by returning the earlier value.
            if (!(v instanceof SurfaceView) || v instanceof GLSurfaceView || !v.isShown() || surfaced.put(v, true) != null) {
                continue;
            }
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            // The callbacks are copied first, since a callback may add or remove callbacks; each
            // is told that the surface exists, then its RGBA_8888 format and the view's size.
            for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
                c.surfaceCreated(holder);
                c.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                changed = true;
            }
        }
        return changed;
    }

    private boolean startNext() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records activity starts instead of running them; taking one here removes it
        // from that queue.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return false;
        }
        int requestCode = -1;
        if (anyShadow != null) {
            ShadowActivity.IntentForResult r = anyShadow.getNextStartedActivityForResult();
            // The request code is kept only when the latest activity's next for-result start is
            // the very Intent object taken; otherwise the start counts as not for a result.
            if (r != null && r.intent == next) {
                requestCode = r.requestCode;
            }
        }
        // launch() may start nothing (a permission request, a picture request, an unknown class),
        // yet the start it took still counts as a change.
        launch(next, requestCode);
        return true;
    }

    /** Creates a service that the app starts (once) and hands it each start. */
    @SuppressWarnings("unchecked")
    private boolean startService() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Only services named by a component are created; an implicit start is taken off the queue
        // and ignored.
        if (next == null || next.getComponent() == null) {
            return false;
        }
        String name = next.getComponent().getClassName();
        ServiceController<? extends Service> ctl = services.get(name);
        try {
            if (ctl == null) {
                // The first start creates the service; every start, the first included, is then
                // handed to onStartCommand with its intent.
                ctl = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create();
                services.put(name, ctl);
                System.out.println("-- created service " + name);
            }
            ctl.withIntent(next).startCommand(0, services.size());
        } catch (ClassNotFoundException e) {
            // A missing class still returns true, so settle() keeps going.
            System.out.println("-- the app starts the service " + name + ": no such class in the build");
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName c = intent.getComponent();
        // A permission request is answered at once by allow(), and no activity is started.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            allow(intent);
            return;
        }
        if (c == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            // An unresolved picture request made for a result is kept for `photo`, with the
            // activity on top at this moment as its asker.
            if (ri == null && requestCode >= 0 && PICTURES.contains(String.valueOf(intent.getAction()))) {
                pictureRequest = intent;
                pictureAsker = top().activity();
                System.out.println("-- the app asks for a picture (" + intent.getAction() + "): answer it with `photo FILE`");
                return;
            }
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
        int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        try {
            // The manifest's launch mode and screen orientation; an activity not declared there
            // keeps the standard mode and an unspecified orientation.
            ActivityInfo info = app.getPackageManager().getActivityInfo(c, 0);
            launchMode = info.launchMode;
            orientation = info.screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest: a standard activity
        }
        // CLEAR_TASK counts only together with NEW_TASK.
        boolean clearTask = (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
        // singleTask reuses an instance anywhere in the stack, and singleTop only one already on
        // top: the entries above it are ended and it gets the intent through newIntent. When no
        // instance exists, a new one is created below.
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
                // CLEAR_TASK ends every activity, top first, before the new one starts.
                end(stack.remove(i));
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // CLEAR_TOP ends the nearest instance of the class and all entries above it, and a new
            // instance is then created in its place.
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
            // The activity below pauses, setup() creates, starts and resumes the new one, and only
            // then does the one below stop.
            below.controller.pause();
        }
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent);
        // the manifest's screenOrientation, which the phone gives the activity as it starts
        ctl.get().setRequestedOrientation(orientation);
        ctl.setup();
        stack.add(new Entry(ctl, intent, requestCode));
        // Only the newest activity's shadow is watched for for-result starts.
        anyShadow = shadowOf(ctl.get());
        if (below != null) {
            below.controller.stop();
        }
        System.out.println("-- started " + cls.getName());
    }

    /** The app ended its own process (Process.killProcess): the phone drops all of it. */
    private boolean killed() {
        // Robolectric only records Process.killProcess; the record is cleared so the next settle
        // round does not end the process again.
        if (!ShadowProcess.wasKilled(android.os.Process.myPid())) {
            return false;
        }
        ShadowProcess.clearKilledProcesses();
        endProcess();
        System.out.println("-- the app ended its process: `relaunch` starts it again from the launcher");
        return true;
    }

    /**
     * The app's process is gone, with no more calls into it: its activities and their windows, its
     * services, the receivers that it registered, the work queued on its main thread, what it had
     * asked the system to start. The phone keeps the rest: storage, gallery, position, the server.
     */
    private void endProcess() {
        // The guard keeps a process already ended by killed() from being ended a second time when
        // relaunch() runs.
        if (processEnded) {
            return;
        }
        processEnded = true;
        Application app = RuntimeEnvironment.getApplication();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.remove(i).activity();
            // Windows are closed through the activity's tokens with no lifecycle calls, since a
            // dead process runs no onPause or onDestroy.
            closeWindows(a, a.getActivityToken(), a.getWindow().getDecorView().getWindowToken());
        }
        // Services are dropped without onDestroy for the same reason.
        services.clear();
        surfaced.clear();
        pictureRequest = null;
        anyShadow = null;
        // Starts that the app queued before it ended are drained from Robolectric's queues and
        // never launched.
        while (shadowOf(app).getNextStartedActivity() != null || shadowOf(app).getNextStartedService() != null) {
            // dropped
        }
        List<ShadowApplication.Wrapper> kept = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // A registered receiver whose class the manifest declares is kept for the next
            // process; receivers registered only in code are dropped with this process.
            if (app.getPackageManager().queryBroadcastReceivers(new Intent().setClassName(app, w.broadcastReceiver.getClass().getName()), 0)
                    .size() > 0) {
                kept.add(w);
            }
        }
        shadowOf(app).clearRegisteredReceivers();
        manifestReceivers = kept;
        // the app's messages go; the framework's own (frames, animation) run the host's main thread and stay
        List<android.os.Message> queued = new ArrayList<>();
        // The main queue's messages are read through its mMessages linked list and all collected
        // before any removal, because removing messages relinks the list.
        for (android.os.Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            queued.add(m);
        }
        for (android.os.Message m : queued) {
            // A message on an app handler takes all of that handler's work with it; a framework
            // handler loses only the app's runnable.
            if (m.getTarget() != null && !framework(m.getTarget())) {
                m.getTarget().removeCallbacksAndMessages(null);
            } else if (m.getTarget() != null && m.getCallback() != null && !framework(m.getCallback())) {
                m.getTarget().removeCallbacks(m.getCallback());
            }
        }
    }

    private static boolean framework(Object o) {
        // Matches classes of the android, com.android, java and dalvik packages, such as
        // android.view.Choreographer's handler.
        return o.getClass().getName().matches("(android|com\\.android|java|dalvik)\\..*");
    }

    /** The receivers that the manifest declares, registered again for the next process. */
    private List<ShadowApplication.Wrapper> manifestReceivers = new ArrayList<>();
    // Set by endProcess() and cleared by relaunch(), so each process is ended once.
    private boolean processEnded;

    /**
     * The user starts the app again from the launcher. Its old process ends if it still runs; the
     * new one has a new Application object, attached to a new context of the package, whose
     * onCreate runs on what the phone keeps (preferences, read again from their files; files;
     * databases). One JVM hosts both: the static fields of the app's classes keep the old values.
     */
    private void relaunch() throws Exception {
        endProcess();
        processEnded = false;
        Application old = RuntimeEnvironment.getApplication();
        // The old context's LoadedApk is reused, so the new context belongs to the same package.
        Object apk = ReflectionHelpers.getField(old.getBaseContext(), "mPackageInfo");
        android.app.ActivityThread thread = (android.app.ActivityThread) RuntimeEnvironment.getActivityThread();
        // Pending SharedPreferences writes reach their files first; clearing sSharedPrefsCache
        // then makes the new context read the preferences from those files.
        android.app.QueuedWork.waitToFinish();
        Class<?> contextImpl = Class.forName("android.app.ContextImpl");
        ReflectionHelpers.setStaticField(contextImpl, "sSharedPrefsCache", null);
        Context base = ReflectionHelpers.callStaticMethod(contextImpl, "createAppContext",
                ReflectionHelpers.ClassParameter.from(android.app.ActivityThread.class, thread),
                ReflectionHelpers.ClassParameter.from(apk.getClass(), apk));
        // A new instance of the same Application class, made through its no-argument constructor.
        Application app = old.getClass().getDeclaredConstructor().newInstance();
        // attach gives the Application its base context, and setOuterContext lets that context
        // report the Application as its outer context.
        shadowOf(app).callAttach(base);
        ReflectionHelpers.callInstanceMethod(base, "setOuterContext", ReflectionHelpers.ClassParameter.from(Context.class, app));
        // LoadedApk, ActivityThread and RuntimeEnvironment all point at the new Application, so
        // getApplication() and later contexts return it.
        ReflectionHelpers.setField(apk, "mApplication", app);
        ReflectionHelpers.setField(thread, "mInitialApplication", app);
        RuntimeEnvironment.application = app;
        for (ShadowApplication.Wrapper w : manifestReceivers) {
            // The manifest receivers that endProcess() kept are registered again with their
            // filters, permissions, schedulers and flags.
            app.registerReceiver(w.broadcastReceiver, w.intentFilter, w.broadcastPermission, w.scheduler, w.flags);
        }
        // phone() creates fresh instances of the manifest's providers; Gallery, which only run()
        // registers, keeps its rows.
        phone();
        position();
        // onCreate runs only once the receivers, storage and position are in place, and the
        // launcher activity starts after it.
        thread.getInstrumentation().callApplicationOnCreate(app);
        System.out.println("-- the app's process starts anew: a new " + app.getClass().getName() + ", its onCreate run");
        launch(firstIntent(), -1);
    }

    private boolean finishDone() {
        boolean changed = false;
        // Checked from the top down, so removals do not shift the entries still to be checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            // An entry counts as done once it is finishing or already destroyed.
            if (!e.activity().isFinishing() && !e.activity().isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            end(e);
            System.out.println("-- finished " + e.activity().getClass().getName());
            changed = true;
            // Only removing the top entry shows the one below again: that activity first receives
            // the result, when the finished one was started for a result, then restarts and
            // resumes. A finished entry lower down is just removed.
            if (wasTop && !stack.isEmpty()) {
                Entry below = top();
                if (e.requestCode >= 0) {
                    ShadowActivity s = shadowOf(e.activity());
                    // by the code this activity was asked with: the shadow's lookup by intent mixes up
                    // two requests for the same activity class (a detail screen and its input screen)
                    shadowOf(below.activity()).callOnActivityResult(e.requestCode, s.getResultCode(), s.getResultIntent());
                }
                below.controller.restart().resume();
            }
        }
        return changed;
    }

    private static void end(Entry e) {
        try {
            Activity a = e.activity();
            // The tokens are read before destroy() runs, while the activity is still alive.
            android.os.IBinder[] tokens = {a.getActivityToken(), a.getWindow().getDecorView().getWindowToken()};
            // An activity already destroyed is not taken through pause, stop and destroy again.
            if (!a.isDestroyed()) {
                e.controller.pause().stop().destroy();
            }
            closeWindows(a, tokens);
        } catch (RuntimeException ex) {
            // A failure while closing is printed rather than thrown, so the rest of the stack is
            // still ended.
            System.out.println("-- while closing " + e.activity().getClass().getName() + ": " + ex);
        }
    }

    /** The system closes the windows that the activity leaves open (tokens taken while it ran): its dialogs and popups. */
    private static void closeWindows(Activity a, android.os.IBinder... tokens) {
        for (android.os.IBinder token : tokens) {
            if (token != null) {
                WindowManagerGlobal.getInstance().closeAll(token, a.getClass().getName(), "Activity");
            }
        }
    }

    private Entry top() {
        // Throws IndexOutOfBoundsException on an empty stack; callers that may meet one check
        // stack.isEmpty() first.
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
            // Lists visible fragments and their visible children, each child prefixed by its
            // parents' simple names: "a.b.Host", then "Host > a.b.List".
            fragments(((FragmentActivity) a).getSupportFragmentManager().getFragments(), names, "");
            System.out.println("fragments: " + (names.isEmpty() ? "none" : String.join(", ", names)));
        }
        View decor = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Laid out before reading, so texts set since the last frame stand where they will be
        // drawn.
        layOut(decor);
        texts(decor, texts);
        System.out.println("texts: " + texts);
        List<View> windows = popups();
        for (View w : windows) {
            List<String> wt = new ArrayList<>();
            layOut(w);
            texts(w, wt);
            int type = ((WindowManager.LayoutParams) w.getLayoutParams()).type;
            // Window types below FIRST_SUB_WINDOW are application windows and print as dialogs;
            // sub-windows print as popups.
            System.out.println((type < WindowManager.LayoutParams.FIRST_SUB_WINDOW ? "dialog: " : "popup: ") + wt);
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen) {
            // Only toasts since the last report are printed: with 2 seen before and 5 now, the
            // latest text prints with "(and 2 earlier)".
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast()
                    + (toasts - toastsSeen > 1 ? " (and " + (toasts - toastsSeen - 1) + " earlier)" : ""));
        }
        toastsSeen = toasts;
        for (WebView web : webViews()) {
            System.out.println("web: " + shadowOf(web).getLastLoadedUrl());
        }
        // Step 3, for example, is saved as step-03.png.
        File f = new File(shots, String.format("step-%02d.png", n));
        png(decor, windows, f);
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
        // a laid-out view of no height or width shows nothing (a list's closed pull header)
        if (!v.isShown() || v.isLaidOut() && (v.getWidth() == 0 || v.getHeight() == 0)) {
            return;
        }
        // A non-empty text is listed as idName=text when its view has an id, with newlines turned
        // into spaces.
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                // getId() > 0 leaves out NO_ID, which is -1.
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
            // An id with no resource entry, such as one generated in code, prints as # followed by
            // its number.
            return "#" + v.getId();
        }
    }

    /** The screen: the window, then each dialog and popup over it where it stands (a dialog dims what is behind). */
    /** Draws the windows as laid out for the step's texts (the report lays each out first). */
    private static void png(View root, List<View> windows, File f) throws Exception {
        // At least 1×1, because createBitmap rejects a zero size.
        int w = Math.max(1, root.getWidth());
        int h = Math.max(1, root.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        for (View win : windows) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) win.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // dimAmount sets the alpha of the black overlay: 0.6 gives 153 of 255.
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            // where the window manager puts it: by its gravity and offsets on the screen
            android.graphics.Rect at = new android.graphics.Rect();
            // A CENTER window of 200×100 on a 400×800 screen lands at 100,350.
            Gravity.apply(lp.gravity, win.getWidth(), win.getHeight(), new android.graphics.Rect(0, 0, w, h), lp.x, lp.y, at,
                    View.LAYOUT_DIRECTION_LTR);
            canvas.save();
            canvas.translate(at.left, at.top);
            win.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The layout pass that the phone makes before it draws a frame: views changed since (a text set by a timer) take their places. */
    private static void layOut(View win) {
        // Measured EXACTLY at its current size and laid out in its current bounds, so children
        // take their new places while the window keeps its size.
        win.measure(View.MeasureSpec.makeMeasureSpec(win.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(win.getHeight(), View.MeasureSpec.EXACTLY));
        win.layout(win.getLeft(), win.getTop(), win.getRight(), win.getBottom());
    }
}
