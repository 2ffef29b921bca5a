package com.galrovel.oto18;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Base of the app's tests: the replacement server runs on 127.0.0.1 for the whole run and URLUtil points at
 * it (system property oto18.server); its data goes back to the seed before every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer server;

    static {
        try {
            server = new StubServer(Store.load(Store.SEED)).start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("oto18.server", server.host());
    }

    @Before
    public void resetServer() throws Exception {
        server.db.reset();
        pay.PayService.setAnswerPaidForTest(false);
    }

    /** Runs the main looper (HTTP replies are posted to it) until the condition holds; false after 10 s. */
    protected static boolean idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Waits until no request is on its way and every reply has been handled on the main thread (quiet for 3 looks). */
    protected static void settle() {
        java.util.concurrent.ThreadPoolExecutor pool =
                org.robolectric.util.ReflectionHelpers.getStaticField(com.lidroid.xutils.HttpUtils.class, "EXECUTOR");
        int[] quiet = {0};
        org.junit.Assert.assertTrue(idleUntil(() -> {
            boolean now = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
            quiet[0] = now ? quiet[0] + 1 : 0;
            return quiet[0] >= 3;
        }));
    }

    /** Lets the app's clock run on (delayed messages, animations). */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for a toast with that text. */
    protected static boolean toastShown(String text) {
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that the given one started last, or null. */
    protected static String startedClass(Activity activity) {
        android.content.Intent i = shadowOf(activity).peekNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /** Every text shown under a view, in order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static List<String> texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }
}
