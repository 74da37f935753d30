/*
 * Drives the app inside Robolectric as a scripted user session. run seeds the stored settings and
 * two cameras, optionally starts the video list server, launches the launcher activity, then calls
 * perform and show for each step of -Dsteps. The host keeps its own back stack of activity
 * controllers in stack, and results maps each activity to the activity that started it and the
 * intent used. settle uses these to turn started activities into launch calls and finishing
 * activities into close calls, which return results and resume the screen below. find, roots and
 * topDialog look up views across the top activity's window and its dialogs; show prints the screen
 * and composes those windows into a numbered PNG.
 */
package com.live.stanger.video.call.random.video.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import videolist.VideoListServer;

/**
 * The start: runs the app in Robolectric from the manifest's launcher activity, doing the host's
 * part (launching what the app starts, returning results, back), and takes the user's actions from
 * -Dsteps, separated by ';': tap:ID or tap:Text, type:ID=text, back, menu:ID, wait:MS, pick:FILE
 * (answers the open gallery request), allow (grants the asked permissions), net:off / net:on,
 * launch (the user opens the app again from the launcher).
 * After each step it prints the screen's activity and visible texts and writes target/screens/NN.png.
 * -Dsettings=FILE stores a settings response first; -Dvideos=FOLDER is served by the video list
 * stand-in on R.string.vid_url (none: no server answers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {
    /**
     * Launched activities, bottom first; the last entry is what top() returns, and launch and
     * close keep the lifecycle states in this order (only the top one resumed).
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** For each launched activity: the activity that started it and the intent. */
    public final java.util.Map<Activity, Object[]> results = new java.util.HashMap<>();
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by launch when an activity asks for a result from something outside the app; a later
     * pick step answers it once and clears it, so pick needs such a request first.
     */
    public ShadowActivity.IntentForResult pendingPick;
    public Activity pickRequester;
    /**
     * Counts show calls, giving the file names 00.png, 01.png and so on.
     */
    public int shot;
    /**
     * Text of the last printed toast, compared by identity, so one toast is printed once even
     * though show runs after every step.
     */
    public CharSequence lastToast;

    @Test
    public void run() throws Exception {
        // Sets up Picasso's content provider before the first activity starts, so it exists when
        // screens load images.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        String settings = System.getProperty("settings", "");
        // The file's text is stored under "response" in the preferences named after the package,
        // the same store AppOpenManager reads AppOpenID from.
        if (!settings.isEmpty()) {
            app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                    .putString("response", new String(Files.readAllBytes(new File(settings).toPath()), StandardCharsets.UTF_8)).commit();
        }
        // Camera id 0 faces back and id 1 faces front, so code that looks for either facing finds
        // one.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        VideoListServer server = null;
        // Defaults to the stubs folder; the value "none" starts no server at all.
        String videos = System.getProperty("videos", "stubs/videolist/media");
        try {
            // A BindException means the port of R.string.vid_url is taken, and the run goes on
            // against whatever already listens there; server stays null so finally does not stop
            // it.
            if (!videos.equals("none")) server = VideoListServer.start(app.getString(R.string.vid_url), new File(videos));
        } catch (java.net.BindException e) {
            System.out.println("a video list server already answers on " + app.getString(R.string.vid_url));
        }
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // No requester and request code -1, so close returns no result for this activity.
            launch(launch, null, -1);
            // The first screenshot, 00.png, is the launch screen.
            show("start");
            // Steps are split on ';', trimmed, and blank ones skipped, so "tap:ok; ;back" runs two
            // steps.
            for (String step : System.getProperty("steps", "").split(";")) {
                if (!step.trim().isEmpty()) {
                    perform(step.trim());
                    show(step.trim());
                }
            }
        } finally {
            // Runs even when a step throws, so the port is freed.
            if (server != null) server.stop();
        }
    }

    /**
     * Null once every activity has been closed.
     */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public void perform(String step) throws Exception {
        // The verb is the text before the first ':', or the whole step: "type:name=Bob" gives verb
        // "type" and arg "name=Bob"; "back" gives arg "".
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length()).replaceFirst("^:", "");
        switch (verb) {
            case "tap":
                // find returns the nearest clickable ancestor of the matched view, so tapping a
                // label clicks its row.
                find(arg).performClick();
                break;
            // The id is split off at the first '=', so the typed text may itself contain '='.
            case "type":
                ((TextView) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            case "back":
                // A shown dialog gets the back key as a down and up event pair; otherwise the top
                // activity handles back, and settle later closes it if it finishes.
                View dialog = topDialog();
                if (dialog != null) {
                    dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                    dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                } else {
                    top().onBackPressed();
                }
                break;
            case "menu":
                // The menu item id is looked up by name in the app's package; an unknown name
                // resolves to 0.
                shadowOf(top()).clickMenuItem(app.getResources().getIdentifier(arg, "id", app.getPackageName()));
                break;
            case "wait":
                // Advances the main looper's clock in 10 ms slices, each followed by a real 1 ms
                // sleep and one settle round; wait:25 runs slices at 0, 10 and 20, so 30 ms of
                // looper time pass.
                for (long ms = 0; ms < Long.parseLong(arg); ms += 10) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                    Thread.sleep(1);
                    settle(1);
                }
                break;
            case "pick":
                // Answers with RESULT_OK and a file URI, using the original request intent so the
                // requester matches it; the path is made absolute first, so relative names work.
                shadowOf(pickRequester).receiveResult(pendingPick.intent, Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile())));
                pendingPick = null;
                break;
            case "allow":
                // Answers the top activity's latest permission request; the zero-filled array
                // means PERMISSION_GRANTED for each permission.
                ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                break;
            case "net":
                ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                // "off" leaves no active network, which NetworkUtils.isNetworkAvailable reports as
                // unavailable; any other argument sets a connected Wi-Fi network.
                shadowOf(connectivity).setActiveNetworkInfo(arg.equals("off") ? null
                        : org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
                break;
            case "launch":
                // Pushes a new instance of the launcher activity on top of the stack, like a tap
                // on the launcher icon.
                launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** A view by id name, else by its text, in the topmost dialog first, then in the screen. */
    public View find(String name) {
        // Looks in the app's ids first, then in the platform's, so android ids such as "button1"
        // in dialogs resolve too; 0 means not an id.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        List<View> roots = roots();
        // Searches the topmost window first, so a dialog's view wins over a view of the same name
        // under it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = id != 0 ? roots.get(i).findViewById(id) : null;
            if (view == null) view = byText(roots.get(i), name);
            while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            // A hidden match is passed over and the next window down is tried.
            if (view != null && view.isShown()) return view;
        }
        throw new IllegalArgumentException("no view " + name + " on the screen");
    }

    /**
     * Depth-first in child order, case-insensitive on the whole text, shown views only; buttons
     * match too, being TextViews.
     */
    public View byText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The root views of the visible windows, bottom first: the top activity, then its dialogs. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // Iterates a copy, since windows may be added or removed while the loop runs.
            for (View view : new ArrayList<View>((List<View>) views.get(instance))) {
                Context context = view.getContext();
                // Unwraps ContextWrapper layers until the top activity is reached, so a dialog
                // built on a themed wrapper of the activity still counts as its window.
                while (top() != null && context != top() && context instanceof android.content.ContextWrapper) {
                    context = ((android.content.ContextWrapper) context).getBaseContext();
                }
                // Keeps shown windows of the top activity; with no activity, every shown window.
                if (view.isShown() && (top() == null || context == top() || view == top().getWindow().getDecorView())) {
                    // The activity's window lies under its dialogs, even those shown before it.
                    roots.add(top() != null && view == top().getWindow().getDecorView() ? 0 : roots.size(), view);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failure ends the run, since no view can be found without the window list.
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /**
     * Null when the top window is the activity's own or there is no activity.
     */
    public View topDialog() {
        List<View> roots = roots();
        View last = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        return last == null || top() == null || last == top().getWindow().getDecorView() ? null : last;
    }

    /** Lets background work post back, then does what the system does with started and finished activities. */
    public void settle(int rounds) throws Exception {
        for (int round = 0; round < rounds; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = true;
            while (changed) {
                changed = false;
                // Robolectric keeps one list of started activities: the screen on top started them.
                Activity requester = top();
                ShadowActivity.IntentForResult started;
                while (requester != null && (started = shadowOf(requester).getNextStartedActivityForResult()) != null) {
                    launch(started.intent, requester, started.requestCode);
                    changed = true;
                }
                // Iterates a copy because close removes from stack.
                for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                    if (controller.get().isFinishing()) {
                        close(controller);
                        changed = true;
                    }
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Only multi-round calls sleep: show's settle(10) gives background threads about 500
            // ms of real time, one 50 ms pause per round.
            if (rounds > 1) Thread.sleep(50);
        }
    }

    /**
     * Implicit intents are resolved first, and only an activity of this app is run; anything else
     * is printed instead.
     */
    public void launch(Intent intent, Activity requester, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
                component = new ComponentName(app, info.activityInfo.name);
            }
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("  opens outside the app: " + intent);
            // A request code of 0 or more means a result is expected, so the request is kept for a
            // pick step.
            if (requestCode >= 0) {
                pendingPick = new ShadowActivity.IntentForResult(intent, requestCode, null);
                pickRequester = requester;
            }
            return;
        }
        // The current top is paused before the new activity is created, as Android orders these
        // callbacks.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so close can return a result even if the new activity finishes
        // during setup.
        results.put(controller.get(), new Object[]{requester, intent});
        stack.add(controller);
        // setup takes the activity through create, start and resume and makes it visible.
        controller.setup();
        // The screen below is stopped only if it is not finishing; finishing ones are closed by
        // settle instead.
        if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) stack.get(stack.size() - 2).stop();
    }

    public void close(ActivityController<? extends Activity> controller) {
        // Computed before removal, as removal changes the last index.
        boolean wasTop = controller == stack.get(stack.size() - 1);
        stack.remove(controller);
        Activity activity = controller.get();
        controller.pause().stop().destroy();
        // Every closed activity has an entry, put there by launch, so origin is never missing for
        // a controller on the stack.
        Object[] origin = results.remove(activity);
        Activity requester = (Activity) origin[0];
        // The result goes only to a requester still alive, with the original intent so the
        // requester matches it to its request; a finished activity with no result set reports its
        // default code.
        if (requester != null && !requester.isFinishing()) {
            shadowOf(requester).receiveResult((Intent) origin[1], shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        // Only when the top closed does the new top restart and resume; closing a lower screen
        // changes nothing visible.
        if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    /** Prints the screen's activity and visible texts and writes it to a PNG. */
    public void show(String step) throws Exception {
        System.out.println("== " + step);
        // Lets up to 10 settle rounds run so the screen is stable before it is printed.
        settle(10);
        if (ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast() != lastToast) {
            lastToast = ShadowToast.getTextOfLatestToast();
            System.out.println("  toast: " + lastToast);
        }
        if (top() == null) {
            System.out.println("  the app has closed");
            return;
        }
        // The package prefix is dropped, so
        // "<package>.Desi_Call_Random_Views.Desi_Call_Random_MainActivity" prints as
        // "Desi_Call_Random_Views.Desi_Call_Random_MainActivity".
        System.out.println("  screen: " + top().getClass().getName().replace(app.getPackageName() + ".", ""));
        List<String> texts = new ArrayList<>();
        for (View root : roots()) collectTexts(root, texts);
        System.out.println("  texts: " + texts);
        View decor = top().getWindow().getDecorView();
        // The picture has the activity window's size; the w360dp-h640dp qualifier fixes the screen
        // it lays out on.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots()) {
            canvas.save();
            if (root != decor) {
                // Each dialog first dims what is already drawn with 0x99 black, about 60% opaque,
                // then is centred: a 300 px dialog in a 360 px window moves right by 30.
                canvas.drawColor(0x99000000);
                canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            canvas.restore();
        }
        // Folder from -Dout; %02d gives 00.png to 99.png, then 100.png onward.
        File out = new File(System.getProperty("out", "target/screens"), String.format("%02d.png", shot++));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  picture: " + out);
    }

    /**
     * Hidden views end the walk for their whole subtree; non-empty texts are collected in
     * depth-first order.
     */
    public void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
