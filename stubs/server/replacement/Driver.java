/*
 * Part of the start (README's start command), used by the tests too: drives the app in Robolectric
 * as a user would. It launches a screen, starts the screens that the app asks for, waits while the
 * app's background work goes on, and tells what a screen shows.
 */
package replacement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public final class Driver {

    private Driver() {
    }

    /** Creates, starts and resumes the screen that the intent names, as Android does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> screen) throws ClassNotFoundException {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the main thread's work until the condition holds, while background work goes on. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there within 10 s");
            }
            step();
        }
    }

    /** One step of time: the main thread's due work runs, background work gets a moment. */
    public static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits for the app to ask for a screen, and launches it. */
    public static <T extends Activity> T follow() throws ClassNotFoundException {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The text of the latest toast, or null. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity screen, String id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    /** The screen's view with that id name. */
    public static View view(Activity screen, String id) {
        int number = screen.getResources().getIdentifier(id, "id", screen.getPackageName());
        View view = number == 0 ? null : screen.findViewById(number);
        if (view == null) {
            throw new AssertionError(screen.getClass().getSimpleName() + " shows no view " + id);
        }
        return view;
    }

    /**
     * Clicks the view with that id name, or else the shown view or tab with that text: the view itself
     * when it takes clicks (a button, a box), or else the nearest of its holders that listens for
     * a click, or the list row it stands in.
     */
    public static void click(Activity screen, String idOrText) {
        int number = screen.getResources().getIdentifier(idOrText, "id", screen.getPackageName());
        View view = number == 0 ? null : screen.findViewById(number);
        if (view == null) {
            view = withText(screen.getWindow().getDecorView(), idOrText);
        }
        if (view == null) {
            throw new AssertionError(screen.getClass().getSimpleName() + " shows nothing called " + idOrText);
        }
        if (view instanceof TabHost) {
            return;
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners() || (v == view && v.isClickable())) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** The views that a holder shows: a pager, only its current page. */
    private static List<View> shown(View view) {
        List<View> children = new ArrayList<>();
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() instanceof FragmentPagerAdapter) {
            ViewPager pager = (ViewPager) view;
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            if (page != null) {
                children.add(page);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return children;
    }

    /** The tabs' labels (Robolectric's tab host keeps its tabs out of the view tree). */
    private static List<String> tabs(TabHost host) {
        List<String> labels = new ArrayList<>();
        List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(host), "tabSpecs");
        for (TabHost.TabSpec spec : specs) {
            labels.add(shadowOf(spec).getIndicatorLabel());
        }
        return labels;
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof TabHost && tabs((TabHost) view).contains(text)) {
            ((TabHost) view).setCurrentTab(tabs((TabHost) view).indexOf(text));
            return view;
        }
        for (View child : shown(view)) {
            View found = withText(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the screen shows, a line a view: texts, fields with their hints, buttons, boxes. */
    public static String show(Activity screen) {
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + " ==\n");
        describe(screen.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog --\n");
            describe(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append("[field: ").append(field.getHint() == null ? "" : field.getHint()).append("] ")
                    .append(field.getText()).append('\n');
        } else if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            out.append(box.isChecked() ? "[x] " : "[ ] ").append(box.getText())
                    .append(view.isEnabled() ? "" : " (disabled)").append('\n');
        } else if (view instanceof Button) {
            out.append("[button: ").append(((Button) view).getText())
                    .append(view.isEnabled() ? "" : " (disabled)").append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof TabHost) {
            List<String> labels = tabs((TabHost) view);
            for (int i = 0; i < labels.size(); i++) {
                out.append(i == ((TabHost) view).getCurrentTab() ? "[tab, open: " : "[tab: ")
                        .append(labels.get(i)).append("]\n");
            }
        }
        for (View child : shown(view)) {
            describe(child, out);
        }
    }
}
