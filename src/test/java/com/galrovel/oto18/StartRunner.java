package com.galrovel.oto18;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.galrovel.oto18.activity.GuideActivity;
import com.galrovel.oto18.activity.GuideLoginActivity;
import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start, as the app's host runs it (a runner, not a test: its name keeps it out of the README test command):
 * the replacement server on 127.0.0.1 (AppTest), the manifest's launcher activity under Robolectric, time run on
 * until each screen opens the next, up to MainActivity. The first run goes through the guide and logs in as the
 * user zhangsan would; a second start then goes through the advert. Each screen's class and visible texts are
 * printed, and its picture is written to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner extends AppTest {

    private int shots;

    @Test
    public void start() throws Exception {
        new File("target/screens").mkdirs();
        System.out.println("== 首次启动");
        runToMain();
        System.out.println("== 再次启动");
        runToMain();
    }

    /** Launches the launcher activity and follows the screens it opens until the main screen, then shows its tabs. */
    private void runToMain() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galrovel.oto18");
        Activity a = open(launch);
        Activity opener = null;
        while (!(a instanceof MainActivity)) {
            shoot(a, "");
            if (a instanceof GuideActivity) {
                // 滑到最后一页，点"立即体验"
                ViewPager vp = a.findViewById(R.id.vp_guide);
                vp.setCurrentItem(vp.getAdapter().getCount() - 1);
                idleFor(500);
                shoot(a, "-last");
                a.findViewById(R.id.btn_start).performClick();
            } else if (a instanceof GuideLoginActivity) {
                a.findViewById(R.id.btn_login).performClick();
            } else if (a instanceof LoginActivity) {
                ((EditText) a.findViewById(R.id.et_username)).setText("zhangsan");
                ((EditText) a.findViewById(R.id.et_password)).setText("123456");
                shoot(a, "-filled");
                a.findViewById(R.id.btn_login).performClick();
                Activity login = a;
                if (!idleUntil(login::isFinishing)) {
                    throw new IllegalStateException("login did not finish");
                }
                // the login screen answers its opener
                ShadowActivity sl = shadowOf(login);
                shadowOf(opener).receiveResult(login.getIntent(), sl.getResultCode(), sl.getResultIntent());
                a = opener;
            }
            Intent next = nextStarted();
            opener = a;
            a = open(next);
        }
        View content = a.findViewById(android.R.id.content);
        idleUntil(() -> texts(content).contains("注册有礼"));
        shoot(a, "-首页");
        a.findViewById(R.id.tv_tab_service).performClick();
        idleFor(500);
        shoot(a, "-客服");
        a.findViewById(R.id.tv_tab_my).performClick();
        idleUntil(() -> texts(content).contains("张三"));
        shoot(a, "-我的");
        a.findViewById(R.id.tv_tab_home).performClick();
        a.finish();
        idleFor(100);
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the clock run (animations, timers) and HTTP replies arrive until the app starts a screen; 30 s at most. */
    private static Intent nextStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null) {
                return i;
            }
            idleFor(100);
            Thread.sleep(10);
        }
        throw new IllegalStateException("no screen opened");
    }

    /** Prints the screen's class and texts, and draws its window into target/screens/NN-Class.png. */
    private void shoot(Activity a, String suffix) throws Exception {
        idleFor(100);
        View decor = a.getWindow().getDecorView();
        System.out.println("[" + a.getClass().getSimpleName() + suffix + "] " + texts(decor));
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        String name = String.format("target/screens/%02d-%s%s.png", ++shots, a.getClass().getSimpleName(), suffix);
        try (OutputStream out = new FileOutputStream(name)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
