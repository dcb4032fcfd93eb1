/*
 * The base for Robolectric UI tests. A static block starts one backend per test process and
 * publishes its URL as the baseUrl system property before any subclass test reaches the app's HTTP
 * code. signUp registers a user through the real Api and stores the login in SpUtils. waitFor
 * drains the main looper repeatedly so that results posted from io threads arrive, and the
 * Callable builders supply its conditions. open and next build activities the same way the app
 * starts them. view, click, press, type, text and shown work on a page's views, and click and
 * press idle the looper afterwards.
 */
package com.jalrotro.xiaohuangyu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.app.AppConfig;
import com.jalrotro.xiaohuangyu.http.Api;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.Request;

import server.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in once, in this process, and points AppConfig at it before the app's
 * first request; helpers to run pages and wait for the backend's answers.
 */
public abstract class AppTest {
    protected static final Backend backend;

    static {
        try {
            backend = new Backend(0);
        } catch (Exception e) {
            // Any failure to start the backend fails class loading, so every subclass test errors
            // out instead of running against no server.
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("baseUrl", backend.url);
    }

    /**
     * A user made through the backend's sign-up calls, stored as logged in; answers the phone.
     */
    protected static String signUp(String phone, String password) throws Exception {
        Api api = HttpManager.getApi();
        // Fetching the captcha image makes the backend draw the code that backend.captcha(phone)
        // then returns. The response is closed at once.
        HttpManager.getClient().newCall(new Request.Builder().url(AppConfig.CAPTCHA_URL + phone).build()).execute().close();
        api.getSmsCode(backend.captcha(phone), phone).blockingFirst();
        // The register reply carries the token in its data map. Storing the token together with
        // userPhone is what makes the app see the user as logged in.
        String token = api.register(phone, password, backend.sms(phone), null).blockingFirst().data.get("token");
        SpUtils.putString("userPhone", phone);
        SpUtils.putString("token", token);
        return phone;
    }

    /** Idles the main looper until the condition holds, giving the io thread time to answer. */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            // Up to 250 rounds with a 20 ms sleep each, about five seconds plus idle time, before
            // the test fails with "timed out".
            for (int i = 0; i < 250; i++) {
                // Idling runs tasks posted to the main thread, such as observeOn(mainThread)
                // deliveries, before the condition is checked.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the page's captcha image was fetched, so the backend drew its code. */
    protected static void waitForCaptcha(final String phone) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.captcha(phone) != null;
            }
        });
    }

    protected static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /** Whether the activity started another one. */
    protected static Callable<Boolean> started(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so a later next() can still build that activity.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        };
    }

    protected static Callable<Boolean> textIs(final Activity activity, final int id, final String expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(activity, id));
            }
        };
    }

    /** Opens a page the way its callers do: the activity with page_name and the extras. */
    protected static <A extends Activity> A open(Class<A> container, String pageName, Bundle extras) {
        Intent intent = new Intent().putExtra("page_name", pageName);
        if (extras != null) intent.putExtras(extras);
        // setup() drives the activity through create, start and resume. The idle that follows runs
        // anything the page posted while starting.
        A activity = Robolectric.buildActivity(container, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next activity the given one started, built and shown. */
    protected static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so calling next twice moves on
        // to the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("no activity started");
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page's view: looked up in the container first, beside which the title bar stands. */
    protected static View view(Activity activity, int id) {
        // The container is searched first, so a page view wins over a title-bar view with the same
        // id. An id found in neither place gives null, and the helpers then throw.
        View container = activity.findViewById(R.id.container);
        View view = container == null ? null : container.findViewById(id);
        return view != null ? view : activity.findViewById(id);
    }

    protected static void click(Activity activity, int id) {
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the dialog shown last; AlertDialog hands the tap on through the looper. */
    protected static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No idle is needed here because text watchers run synchronously inside setText.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static boolean shown(Activity activity, int id) {
        return view(activity, id).getVisibility() == View.VISIBLE;
    }
}
