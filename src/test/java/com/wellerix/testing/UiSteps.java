package com.wellerix.testing;


import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.wellerix.lib_common.utils.ClickUtil;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** What a person does on a screen: type, tap (past ClickUtil's 1 s guard), choose in a picker. */
public final class UiSteps {
    private UiSteps() {}

    /**
     * ClickUtil reads the wall clock (app classes are not instrumented, so advancing the looper's
     * clock does not reach it): a tap made a second later is played by forgetting its last click.
     */
    private static void forgetLastClick() {
        try {
            Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The field is static, so the target is null; 0 makes the last click look long past.
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        // Moves Robolectric's SystemClock 2 s on, past the 1 s guard for code that reads that
        // clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        forgetLastClick();
        view.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The "Cookies_Prefs" file the app writes; null when the key is absent.
     */
    public static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE).getString(key, null);
    }

    /** The dialog a tap opened, or null when none opened. */
    public static Dialog tapForDialog(Activity activity, int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(activity, id);
        Dialog after = ShadowDialog.getLatestDialog();
        // Counts only a dialog that is new since before the tap and still showing; the same dialog
        // again, or a dismissed one, gives null.
        return after != before && after != null && after.isShowing() ? after : null;
    }

    /** Taps until the screen's data has loaded and the tap opens its picker. */
    public static Dialog tapUntilDialog(Activity activity, int id) {
        Dialog[] dialog = new Dialog[1];
        // Each try taps again, and each tap moves the clock 2 s; while data is still loading the
        // tap opens nothing.
        AppTestSupport.waitUntil(() -> (dialog[0] = tapForDialog(activity, id)) != null);
        return dialog[0];
    }

    /** In an options picker: the item of each column in turn, then 确定. */
    public static void choose(Dialog picker, String... items) {
        View root = picker.getWindow().getDecorView();
        for (int i = 0; i < items.length; i++) {
            // Columns are tagged options1, options2, and so on. A missing column is null, which
            // clickText reports as text not on screen.
            ViewGroup column = (ViewGroup) root.findViewWithTag("options" + (i + 1));
            clickText(column, items[i]);
        }
        // Searched in the whole picker, only after every column has been set.
        clickText(root, "确定");
    }

    /**
     * Depth-first in layout order, root included: the first match wins, null when there is none.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        // A plain click, without tap's clock step or its reset of ClickUtil.
        v.performClick();
    }

    private static View findText(View root, String text) {
        // Whole, exact text only; hints are not compared.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
