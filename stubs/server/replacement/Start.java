/*
 * The start (README's start command): runs the app in its host here, Robolectric. It starts the
 * replacement server, launches the manifest's launcher activity and prints what the screen shows.
 * Each line on standard input then acts as a user would, and what the screen shows next is printed:
 *   type <id> <text>     fills the field with that id name
 *   click <id or text>   clicks the view with that id name, or the one (or the tab) that shows
 *                        that text
 *   back                 presses Back
 * Screens go to standard output; the app's own output and the server's, the mailed code among it,
 * go to standard error.
 */
package replacement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public final class Start {

    public static void main(String[] args) {
        System.setOut(System.err);
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A tall screen, so that long lists show whole. */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "h1500dp")
    public static class Session {

        private final PrintStream screen = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
        private final Application app = RuntimeEnvironment.getApplication();
        private final Deque<Activity> behind = new ArrayDeque<>();
        private Activity current;
        private Toast toast;

        @Test
        public void use() throws Exception {
            ReplacementServer.start();
            app.registerActivityLifecycleCallbacks(new Resumed());
            current = Driver.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            settle();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; current != null && (line = in.readLine()) != null;) {
                String[] words = line.trim().split(" ", 3);
                screen.println("> " + line.trim());
                try {
                    if (words[0].equals("type") && words.length == 3) {
                        Driver.type(current, words[1], words[2]);
                    } else if (words[0].equals("click") && words.length > 1) {
                        Driver.click(current, line.trim().substring("click ".length()));
                    } else if (words[0].equals("back")) {
                        current.onBackPressed();
                    } else {
                        screen.println("type <id> <text> | click <id or text> | back");
                        continue;
                    }
                } catch (AssertionError e) {
                    screen.println("(" + e.getMessage() + ")");
                    continue;
                }
                settle();
            }
        }

        /** Keeps the screen that came to the front last as the current one, a recreated one too. */
        private class Resumed implements Application.ActivityLifecycleCallbacks {
            @Override
            public void onActivityResumed(Activity activity) {
                current = activity;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        }

        /**
         * Lets the app work until no progress dialog shows and the screen has stood still for half
         * a second, launching the screens it asks for on the way; then prints the screen.
         */
        private void settle() throws Exception {
            String last = null;
            for (int still = 0, steps = 0; still < 7 && steps < 300; steps++) {
                Driver.step();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    if (!current.isFinishing()) {
                        behind.push(current);
                    }
                    current = Driver.launch(next);
                    still = 0;
                    continue;
                } else if (next != null) {
                    screen.println("(the app hands on to Android: " + next + ")");
                }
                if (current.isFinishing()) {
                    current = behind.poll();
                    if (current == null) {
                        screen.println("(the app has closed)");
                        return;
                    }
                }
                Toast latest = ShadowToast.getLatestToast();
                if (latest != null && latest != toast) {
                    toast = latest;
                    screen.println("(toast) " + ShadowToast.getTextOfLatestToast());
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                String now = Driver.show(current);
                boolean busy = dialog instanceof ProgressDialog && dialog.isShowing();
                still = now.equals(last) && !busy ? still + 1 : 0;
                last = now;
            }
            screen.print(last);
        }
    }
}
