/*
 * Holds one run of the app on a simulated TV. The constructor starts the stub server and the first
 * screen, command drives keys and time, and settle after every step turns started intents and
 * services into running controllers and drops finished screens. running links Instrumentation's
 * keys to this object, so it must be built before keys are sent, and stop ends it.
 */
package tv;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the TV, under Robolectric: the stub server on loopback with the app pointed at it, the screens the
 * app starts and finishes, the remote's keys, and what the screen shows.
 */
public class Tv {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private final StubServer server = new StubServer(0);
    /** When each toast the app showed came on the screen. */
    private final Map<Toast, Long> toasts = new LinkedHashMap<>();
    /** Intents for other apps the app started since the screen was last shown. */
    private final List<String> handedOn = new ArrayList<>();
    /** The TV now on, which the remote's keys sent through Instrumentation reach. */
    static volatile Tv running;

    /**
     * Starts the server and then the app: with no argument its launcher (BootLoaderActivity), or a beva:// link, or
     * an activity class with extras name=value (String), name:i=1 (int), name:l=1 (long), name:b=true (boolean).
     */
    public Tv(String... args) throws Exception {
        server.start();
        pointAt(RuntimeEnvironment.getApplication(), server.getBaseUrl());
        // The TV's media player knows every stream's length, a minute, and prepares it in half a second, as a stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 500));
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Alarms go off as time passes.
        ShadowAlarmManager.setAutoSchedule(true);
        // The TV's Android ID, which Android also answers under Settings.System (moved to Secure).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a1c5e7b2d4086");
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a1c5e7b2d4086");
        running = this;
        start(launchIntent(args));
    }

    public StubServer server() {
        return server;
    }

    public void stop() {
        running = null;
        server.stop();
    }

    /** Sets the API_HOST meta-data, as a TV's build of the app would carry it. */
    public static void pointAt(Application app, String host) throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("API_HOST", host);
        if (app.getApplicationInfo().metaData != null) app.getApplicationInfo().metaData.putString("API_HOST", host);
        if (info.metaData != null) info.metaData.putString("API_HOST", host);
    }

    private static Intent launchIntent(String[] args) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        if (args.length == 0 || args[0].startsWith("beva://")) {
            Intent intent = new Intent(args.length == 0 ? Intent.ACTION_MAIN : Intent.ACTION_VIEW);
            if (args.length > 0) intent.setData(Uri.parse(args[0]));
            return intent.setComponent(new ComponentName(app, "com.belnomex.bevatv.activity.BootLoaderActivity"));
        }
        Intent intent = new Intent(app, Class.forName(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            String name = kv[0];
            if (name.endsWith(":i")) intent.putExtra(name.substring(0, name.length() - 2), Integer.parseInt(kv[1]));
            else if (name.endsWith(":l")) intent.putExtra(name.substring(0, name.length() - 2), Long.parseLong(kv[1]));
            else if (name.endsWith(":b")) intent.putExtra(name.substring(0, name.length() - 2), Boolean.parseBoolean(kv[1]));
            else intent.putExtra(name, kv[1]);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Robolectric runs the looper without a bound while it starts a screen: a slide that posts itself until the
        // clock has moved on (the G0 home's banners) is let finish first.
        idle();
        for (int step = 0; step < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); step++) {
            ShadowSystemClock.advanceBy(10, TimeUnit.MILLISECONDS);
            idle();
        }
        // Android stops the old screen only after the new one has resumed; here the old top is
        // paused and stopped before the new one is even created.
        if (!stack.isEmpty()) stack.peek().pause().stop();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        controller.setup();
        settle();
    }

    /** Runs what is due on the main looper; a task that posts itself again at once is not run for ever. */
    private static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int task = 0; task < 100 && !looper.isIdle(); task++) {
            looper.runOneTask();
        }
    }

    /** Lets the main looper run what is due, starts what the screens started, drops what they finished. */
    private void settle() throws ClassNotFoundException {
        // At most 20 rounds are run, each with up to 100 tasks, so work still queued after that
        // stays on the looper, where a real device would go on running it.
        for (int round = 0; round < 20; round++) {
            idle();
            runServices();
            // Robolectric hands back the newest start first: the screens are started in the order the app started them.
            Deque<Intent> started = new ArrayDeque<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // An intent with no component is never resolved against intent filters, as Android
                // would do, even for the app's own screens; it is only listed on the next screen.
                if (next.getComponent() != null) started.push(next);
                else handedOn.add("[intent] " + next.getAction() + " " + next.getData() + " " + next.getType());
            }
            if (!started.isEmpty()) {
                for (Intent next : started) start(next);
                continue;
            }
            boolean dropped = false;
            for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c == stack.peek();
                    stack.remove(c);
                    c.pause().stop().destroy();
                    if (wasTop && !stack.isEmpty()) {
                        Activity below = stack.peek().get();
                        try {
                            // Only a screen started for a result has a request code to answer.
                            shadowOf(below).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                        } catch (RuntimeException notForResult) {
                        }
                        stack.peek().restart().resume();
                    }
                    dropped = true;
                }
            }
            if (!dropped) break;
        }
        // The app's task is the running one, its top the screen in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = current() == null ? null : current().getComponentName();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(task.topActivity == null ? Collections.emptyList() : Collections.singletonList(task));
    }

    /** Runs the services started since, one instance a class as Android does, and ends those stopped. */
    @SuppressWarnings("unchecked")
    private void runServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            // A service that called stopSelf is destroyed and rebuilt here on its next start,
            // whereas Android destroys it as soon as it stops itself.
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                services.remove(name).destroy();
                service = null;
            }
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            // startId counts across all services and is never reset, while Android numbers the
            // starts of each service instance from 1; the flags are always 0.
            service.withIntent(intent).startCommand(0, ++startId);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) service.destroy();
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs one command of the remote (see the README) and returns the screen after it. */
    public String command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        switch (words[0]) {
            case "up": key(KeyEvent.KEYCODE_DPAD_UP); break;
            case "down": key(KeyEvent.KEYCODE_DPAD_DOWN); break;
            case "left": key(KeyEvent.KEYCODE_DPAD_LEFT); break;
            case "right": key(KeyEvent.KEYCODE_DPAD_RIGHT); break;
            case "ok": key(KeyEvent.KEYCODE_DPAD_CENTER); break;
            case "back": key(KeyEvent.KEYCODE_BACK); break;
            case "menu": key(KeyEvent.KEYCODE_MENU); break;
            case "text": {
                View focused = focused();
                // Unlike typing, no key events or input method are involved: the whole text is
                // replaced at once, so only text change listeners see it.
                if (focused instanceof EditText) {
                    // typed, so the cursor stands after the words
                    ((EditText) focused).setText(words.length > 1 ? words[1] : "");
                    ((EditText) focused).setSelection(((EditText) focused).length());
                }
                break;
            }
            case "wait": {
                // Each 100 ms of the wait also sleeps 100 ms of real time, while the clock moves
                // in ten steps of 10 ms; "wait 1.5" gives 15 rounds, and "wait 0.05" still runs
                // one full round.
                long millis = (long) (Double.parseDouble(words[1]) * 1000);
                for (long spent = 0; spent < millis; spent += 100) {
                    Thread.sleep(100);
                    for (int step = 0; step < 10; step++) {
                        ShadowSystemClock.advanceBy(10, TimeUnit.MILLISECONDS);
                        idle();
                    }
                    settle();
                }
                break;
            }
            case "scan": System.out.println(server.scanLatest() != null ? "(scanned)" : "(no QR code to scan)"); break;
            case "screen": break;
            default:
                if (words[0].matches("[0-9]")) key(KeyEvent.KEYCODE_0 + words[0].charAt(0) - '0');
                else System.out.println("(unknown command)");
        }
        settle();
        return screen();
    }

    /** A key as the remote sends it: to the popup window, dialog or screen in front; arrows nobody takes move the focus. */
    void key(int code) {
        // Only the most recent popup and dialog are checked, so if that one has closed while an
        // older one still shows, the key goes to the screen.
        PopupWindow popup = popup();
        Dialog dialog = dialog();
        Predicate<KeyEvent> front = popup != null ? popup.getContentView().getRootView()::dispatchKeyEvent
                : dialog != null ? dialog::dispatchKeyEvent : current()::dispatchKeyEvent;
        boolean handled = front.test(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        front.test(new KeyEvent(KeyEvent.ACTION_UP, code));
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        View focused = focused();
        if (!handled && direction != 0 && focused == null) {
            window().restoreDefaultFocus();
        } else if (!handled && direction != 0) {
            View next = focused.focusSearch(direction);
            if (next != null) next.requestFocus(direction);
        }
    }

    /** The focusable popup window now showing (the players' rate list), or null. */
    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.isFocusable() ? popup : null;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.getWindow() != null ? dialog : null;
    }

    /** The window in front: a popup window's, a dialog's or the screen's. */
    private View window() {
        if (popup() != null) return popup().getContentView().getRootView();
        if (dialog() != null) return dialog().getWindow().getDecorView();
        return current() == null ? null : current().getWindow().getDecorView();
    }

    private View focused() {
        return window() == null ? null : findFocused(window());
    }

    /** The focused view of a window; its own window need not have the focus, as on a TV it would. */
    private static View findFocused(View view) {
        if (view.isFocused()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View focused = findFocused(group.getChildAt(i));
                if (focused != null) return focused;
            }
        }
        return null;
    }

    /** The screen: the activity, its visible texts (a dialog's and a popup window's after them), what went to other apps and the focused view. */
    public String screen() {
        Activity activity = current();
        StringBuilder texts = new StringBuilder("== " + (activity == null ? "(no screen)" : activity.getClass().getName()) + "\n");
        if (activity == null) return texts.toString();
        collect(activity.getWindow().getDecorView(), texts);
        if (dialog() != null) {
            texts.append("  [dialog]\n");
            collect(dialog().getWindow().getDecorView(), texts);
        }
        if (popup() != null) {
            texts.append("  [popup]\n");
            collect(popup().getContentView(), texts);
        }
        for (String intent : handedOn) texts.append("  ").append(intent).append('\n');
        handedOn.clear();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            toasts.putIfAbsent(t, SystemClock.uptimeMillis());
        }
        for (Map.Entry<Toast, Long> shown : toasts.entrySet()) {
            Toast t = shown.getKey();
            if (SystemClock.uptimeMillis() < shown.getValue() + (t.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) {
                StringBuilder text = new StringBuilder();
                if (t.getView() == null) text.append((String) ReflectionHelpers.getField(shadowOf(t), "text"));
                else collect(t.getView(), text);
                texts.append("  [toast] ").append(text.toString().trim().replaceAll("\\s*\n\\s*", " ")).append('\n');
            }
        }
        View focused = focused();
        return texts.append("  focus: ").append(focused == null ? "none" : name(focused)).append('\n').toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append("  ").append(text.toString().trim().replace('\n', ' '));
                if (view.isFocused()) out.append("  <");
                out.append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static String name(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
            }
        }
        return view.getClass().getSimpleName();
    }
}
