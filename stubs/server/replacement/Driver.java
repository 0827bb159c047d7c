/*
 * Part of the start (README's start command), used by the tests too: drives the app in Robolectric
 * as a user would. It launches a screen, starts the screens that the app asks for, waits while the
 * app's background work goes on, and tells what a screen shows.
 */
package replacement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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
        dropEarlierPicasso();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> screen) throws ClassNotFoundException {
        return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Robolectric gives each test a new application and clears every looper's queue between tests,
     * but Picasso keeps one instance a process, made for the first application. Loads that an
     * earlier test left unfinished, or whose messages were cleared, stay registered under their
     * address, and a later load of the same picture joins them and never completes. So an instance
     * made for an earlier application is shut down, and the app makes a fresh one.
     */
    private static void dropEarlierPicasso() {
        Picasso picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        if (picasso != null && ReflectionHelpers.getField(picasso, "context") != RuntimeEnvironment.getApplication()) {
            ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
            picasso.shutdown();
            // Shutting down posts the removal of a receiver that the earlier application no longer has.
            ((Handler) ReflectionHelpers.getStaticField(Picasso.class, "HANDLER")).removeCallbacksAndMessages(null);
        }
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

    /**
     * Fills the field with that id name, in the screen's open dialog first, and clears its error as
     * typed keys do; a date picker takes its date as YYYY-MM-DD.
     */
    public static void type(Activity screen, String id, String text) {
        View field = view(screen, id);
        if (field instanceof DatePicker) {
            String[] date = text.split("-");
            ((DatePicker) field).updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1,
                    Integer.parseInt(date[2]));
        } else {
            ((TextView) field).setText(text);
            ((TextView) field).setError(null);
        }
    }

    /**
     * The view with that id name (the app's, else Android's): the first shown, as click finds it,
     * else one not shown yet, in the screen's open dialog first.
     */
    public static View view(Activity screen, String id) {
        List<View> roots = roots(screen);
        List<View> shown = shownWithId(screen, roots, id);
        if (!shown.isEmpty()) {
            return shown.get(0);
        }
        for (int number : ids(screen, id)) {
            for (View root : roots) {
                View view = root.findViewById(number);
                if (view != null) {
                    return view;
                }
            }
        }
        throw new AssertionError(screen.getClass().getSimpleName() + " shows no view " + id);
    }

    /** The shown views with that id name, the app's id tried before Android's. */
    private static List<View> shownWithId(Activity screen, List<View> roots, String name) {
        List<View> found = new ArrayList<>();
        for (int number : ids(screen, name)) {
            if (found.isEmpty()) {
                found = find(roots, v -> v.getId() == number);
            }
        }
        return found;
    }

    /** The ids with that name: the app's, then Android's. */
    private static List<Integer> ids(Activity screen, String name) {
        List<Integer> ids = new ArrayList<>();
        for (String owner : new String[] {screen.getPackageName(), "android"}) {
            int number = screen.getResources().getIdentifier(name, "id", owner);
            if (number != 0) {
                ids.add(number);
            }
        }
        return ids;
    }

    /** The screen's open dialog that came last, or null. */
    public static Dialog dialog(Activity screen) {
        List<Dialog> open = dialogs(screen);
        return open.isEmpty() ? null : open.get(open.size() - 1);
    }

    /** The screen's open dialogs, in the order they opened. */
    public static List<Dialog> dialogs(Activity screen) {
        List<Dialog> open = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == screen && !open.contains(dialog)) {
                open.add(dialog);
            }
        }
        return open;
    }

    public static void click(Activity screen, String idOrText) {
        click(screen, idOrText, 1);
    }

    /**
     * Clicks the n-th shown view (1 is the first) with that id name, or else with that text or
     * description, or the tab with that label, in the screen's open dialog first: the view itself
     * when it takes clicks (a button, a box), or else the nearest of its holders that listens for
     * a click, or the list row it stands in.
     */
    public static void click(Activity screen, String idOrText, int n) {
        List<View> roots = roots(screen);
        List<View> found = shownWithId(screen, roots, idOrText);
        if (found.isEmpty()) {
            found = find(roots, v -> named(v, idOrText));
        }
        if (found.size() < n) {
            throw new AssertionError(screen.getClass().getSimpleName() + " shows "
                    + (found.isEmpty() ? "nothing" : "only " + found.size()) + " called " + idOrText);
        }
        View view = found.get(n - 1);
        if (view instanceof TabHost) {
            List<String> labels = tabs((TabHost) view);
            for (int i = 0; i < labels.size(); i++) {
                if (labels.get(i).equalsIgnoreCase(idOrText)) {
                    ((TabHost) view).setCurrentTab(i);
                }
            }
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

    /** Where a user looks: the screen's open dialog first, then the screen. */
    private static List<View> roots(Activity screen) {
        Dialog dialog = dialog(screen);
        List<View> roots = new ArrayList<>();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(screen.getWindow().getDecorView());
        return roots;
    }

    /** Whether the view shows that text or description, or is a tab host with a tab of that label. */
    private static boolean named(View view, String name) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(name)) {
            return true;
        }
        if (view.getContentDescription() != null && view.getContentDescription().toString().equalsIgnoreCase(name)) {
            return true;
        }
        return view instanceof TabHost && tabs((TabHost) view).stream().anyMatch(name::equalsIgnoreCase);
    }

    /** The shown views that match, in the order they show, in the first of the roots that has any. */
    private static List<View> find(List<View> roots, Predicate<View> matches) {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < roots.size() && found.isEmpty(); i++) {
            collect(roots.get(i), matches, found);
        }
        return found;
    }

    private static void collect(View view, Predicate<View> matches, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (matches.test(view)) {
            found.add(view);
        }
        for (View child : shown(view)) {
            collect(child, matches, found);
        }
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

    /**
     * What the screen shows, a line a view: texts, fields with their hints and errors, buttons,
     * boxes, images that take a click, and what can't be drawn here (videos, pages, maps); then
     * the screen's open dialogs.
     */
    public static String show(Activity screen) {
        StringBuilder out = new StringBuilder("== " + screen.getClass().getSimpleName() + " ==\n");
        Map<View, GoogleMap> maps = new HashMap<>();
        for (Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (fragment instanceof MapFragment && fragment.getView() != null) {
                maps.put(fragment.getView(), ((MapFragment) fragment).getMap());
            }
        }
        describe(screen.getWindow().getDecorView(), maps, out);
        for (Dialog dialog : dialogs(screen)) {
            out.append("-- dialog --\n");
            describe(dialog.getWindow().getDecorView(), maps, out);
        }
        return out.toString();
    }

    private static void describe(View view, Map<View, GoogleMap> maps, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append("[field: ").append(field.getHint() == null ? "" : field.getHint()).append("] ")
                    .append(field.getText()).append(field.getError() == null ? "" : " (error: " + field.getError() + ")")
                    .append('\n');
        } else if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            out.append(box.isChecked() ? "[x] " : "[ ] ").append(box.getText())
                    .append(view.isEnabled() ? "" : " (disabled)").append('\n');
        } else if (view instanceof Button) {
            out.append("[button: ").append(((Button) view).getText())
                    .append(view.isEnabled() ? "" : " (disabled)").append("]\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && view.hasOnClickListeners()) {
            out.append("[image: ").append(view.getContentDescription() != null ? view.getContentDescription()
                    : view.getResources().getResourceEntryName(view.getId())).append("]\n");
        } else if (view instanceof VideoView) {
            String video = shadowOf((VideoView) view).getVideoURIString();
            out.append("[video: ").append(video != null ? video : shadowOf((VideoView) view).getVideoPath()).append("]\n");
        } else if (view instanceof WebView) {
            out.append("[page: ").append(shadowOf((WebView) view).getLastLoadedUrl()).append("]\n");
        } else if (maps.containsKey(view)) {
            GoogleMap map = maps.get(view);
            out.append("[map: ");
            for (Marker marker : map.getMarkers()) {
                out.append("marker ").append(marker.getPosition().latitude).append(',')
                        .append(marker.getPosition().longitude).append(" \"").append(marker.getTitle()).append("\"; ");
            }
            out.append("camera ").append(map.getCameraTarget() == null ? "none" : map.getCameraTarget().latitude
                    + "," + map.getCameraTarget().longitude).append(" zoom ").append(map.getCameraZoom()).append("]\n");
        }
        if (view instanceof TabHost) {
            List<String> labels = tabs((TabHost) view);
            for (int i = 0; i < labels.size(); i++) {
                out.append(i == ((TabHost) view).getCurrentTab() ? "[tab, open: " : "[tab: ")
                        .append(labels.get(i)).append("]\n");
            }
        }
        for (View child : shown(view)) {
            describe(child, maps, out);
        }
    }
}
