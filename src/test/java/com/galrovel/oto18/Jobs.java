package com.galrovel.oto18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrovel.oto18.activity.LoginActivity;
import com.galrovel.oto18.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Shared steps of the booking, quote, contract, payment, progress and design tests. */
final class Jobs {

    private Jobs() {
    }

    /** Logs in on the login screen (as the tabs' entries send a logged-out user there). */
    static void logIn(String user, String pwd) {
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("requestcode", 0)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppTest.idleUntil(login::isFinishing));
    }

    /** Opens the main screen, goes to the given tab, taps the entry there and opens the screen it starts. */
    static <T extends Activity> T fromMain(int tab, int entry, Class<T> expected) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        AppTest.idleFor(100);
        main.findViewById(entry).performClick();
        return follow(expected);
    }

    /** Opens the next screen the app starts, which must be of the given class. */
    static <T extends Activity> T follow(Class<T> expected) {
        Intent[] next = new Intent[1];
        assertTrue("no screen opened", AppTest.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** Measures and lays the view out on a 1080x1920 screen, so lists and pagers bind their rows and pages. */
    static <V extends View> V lay(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    /** Lays out the screen and returns the rows the list shows. */
    static List<View> rows(Activity screen, AbsListView list) {
        lay(screen.getWindow().getDecorView());
        lay(list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** The list on the screen whose adapter is of the given class (the pages of a pager each have one). */
    static ListView list(Activity screen, Class<?> adapter) {
        return find(lay(screen.getWindow().getDecorView()), ListView.class,
                l -> adapter.isInstance(l.getAdapter()));
    }

    /** The first view of that type under root that passes the test, or null. */
    static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view under root showing exactly that text, or null. */
    static TextView text(View root, String text) {
        return find(root, TextView.class, t -> text.equals(t.getText().toString()));
    }

    /** The root view of the window shown last (a dialog or a popup). */
    static View topWindow() {
        Object global = android.view.WindowManagerGlobal.getInstance();
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        return views.get(views.size() - 1);
    }

    /** Picks a date on the date picker shown last and confirms it. */
    static void pickDate(int year, int month, int day) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        find(d.getWindow().getDecorView(), android.widget.DatePicker.class, p -> true).updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a time on the time picker shown last and confirms it. */
    static void pickTime(int hour, int minute) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        android.widget.TimePicker p = find(d.getWindow().getDecorView(), android.widget.TimePicker.class, x -> true);
        p.setHour(hour);
        p.setMinute(minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
