package com.lantavo.tong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.model.userget.User;
import com.lantavo.tong.utils.DataPathManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as a user does: launcher intent, the screens it starts, waiting on the server stand-in. */
public class Flow {

    /**
     * Starts the launcher activity of the manifest, on a device state a phone has: a battery
     * reading, and ButterKnife's static click switch on (a test that ended mid-click leaves it off).
     */
    public static Activity launch() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100));
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            return build(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screens that the running test started, for {@link #closeAll}. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen, shown, and keeps it to be closed when the test ends. */
    public static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c;
    }

    /**
     * Destroys each screen that the test started, as the system does when a screen or its process
     * ends, so that none of them still listens on the app's static buses in the next test. The
     * storage paths, kept for the process, are built again under the next test's data directory.
     */
    public static void closeAll() {
        List<ActivityController<?>> open = new ArrayList<>(started);
        started.clear();
        for (ActivityController<?> c : open) c.close();
        setStatic(DataPathManager.class, "instance", null);
    }

    /** Sets a static field of the app to what it holds in a fresh process or state. */
    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the app asked for last, or null. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to ten seconds. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle(50);
        }
    }

    /** Lets ms of app time pass on the main looper, while background calls run in real time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(Math.min(ms, 50));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts of the shown TextViews, top to bottom. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Signs a user in with the SMS code that the server stand-in sends, as set-up for other jobs. */
    public static User login(String mobile) throws Exception {
        call("/cdt/authCodeGet", "mobile", mobile);
        String code = call("/stub/sms", "mobile", mobile).getAsJsonObject("data").get("code").getAsString();
        JsonObject answer = call("/cdt/authCodeLogin", "mobile", mobile, "authCode", code);
        User user = new Gson().fromJson(answer.get("user"), User.class);
        BaseApplication.getInstance().saveUser(user);
        return user;
    }

    /** One form POST to the server stand-in. */
    public static JsonObject call(String path, String... kv) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(System.getProperty("laidian.api") + path).post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }
}
