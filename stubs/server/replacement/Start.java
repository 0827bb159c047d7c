/*
 * The start (README's start command): runs the app in its host here, Robolectric. It starts the
 * replacement server, launches the manifest's launcher activity and prints what the screen shows.
 * Each line on standard input then acts as a user would, and what the screen shows next is printed:
 *   type <id> <text>         fills the field with that id name (a date picker: YYYY-MM-DD)
 *   click <id or text> [n]   clicks the n-th (else the first) shown view with that id name, or
 *                            with that text or description, or the tab with that label
 *   back                     presses Back: closes the open dialog, else leaves the screen
 *   pick <file>              answers the screen's wait for a picked picture, as the gallery would
 *   push <key>=<value> ...   delivers a GCM message with those extras, and taps its notification
 * click and type reach into the screen's open dialog first.
 * Screens go to standard output; the app's own output and the server's, the mailed code among it,
 * go to standard error.
 */
package replacement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
        private Intent picking;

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
                        click(line.trim().substring("click ".length()));
                    } else if (words[0].equals("back")) {
                        Dialog dialog = Driver.dialog(current);
                        if (dialog != null) {
                            dialog.onBackPressed();
                        } else {
                            current.onBackPressed();
                        }
                    } else if (words[0].equals("pick") && words.length > 1 && picking != null) {
                        pick(new File(line.trim().substring("pick ".length())));
                    } else if (words[0].equals("pick")) {
                        screen.println("(no screen waits for a picked picture)");
                        continue;
                    } else if (words[0].equals("push")) {
                        push(line.trim().substring("push".length()).trim());
                    } else {
                        screen.println("type <id> <text> | click <id or text> [n] | back | pick <file>"
                                + " | push <key>=<value> ...");
                        continue;
                    }
                } catch (AssertionError | IOException e) {
                    screen.println("(" + e.getMessage() + ")");
                    continue;
                }
                settle();
            }
        }

        /** Clicks the view with that name, or the n-th one when the name ends in a number that no view shows. */
        private void click(String name) {
            int space = name.lastIndexOf(' ');
            try {
                Driver.click(current, name);
            } catch (AssertionError e) {
                if (space < 0 || !name.substring(space + 1).matches("[0-9]+")) {
                    throw e;
                }
                Driver.click(current, name.substring(0, space), Integer.parseInt(name.substring(space + 1)));
            }
        }

        /** Puts the file in the media store, as a picture in the gallery, and hands it back as the pick. */
        private void pick(File file) throws IOException {
            if (!file.isFile()) {
                throw new IOException("no file " + file);
            }
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            image.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
            Uri entry = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            File stored;
            try (Cursor cursor = app.getContentResolver().query(entry,
                    new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
                cursor.moveToFirst();
                stored = new File(cursor.getString(0));
            }
            stored.getParentFile().mkdirs();
            Files.copy(file.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
            shadowOf(current).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(entry));
            picking = null;
        }

        /**
         * Delivers a GCM message with the extras to the manifest's receivers, as GCM does, runs the
         * service that they start, prints the notification posted and taps it. A value runs up to
         * the next word that holds "=".
         */
        private void push(String extras) throws IOException {
            Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
            String key = null;
            for (String word : extras.split(" ")) {
                if (word.contains("=")) {
                    key = word.substring(0, word.indexOf('='));
                    message.putExtra(key, word.substring(word.indexOf('=') + 1));
                } else if (key != null) {
                    message.putExtra(key, message.getStringExtra(key) + " " + word);
                }
            }
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> before = new ArrayList<>(shadowOf(notifications).getAllNotifications());
            app.sendBroadcast(message);
            Driver.step();
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
                try {
                    Robolectric.buildIntentService(Class.forName(started.getComponent().getClassName())
                            .asSubclass(IntentService.class), started).create().handleIntent();
                } catch (ClassNotFoundException e) {
                    throw new IOException(e);
                }
            }
            for (Notification posted : shadowOf(notifications).getAllNotifications()) {
                if (before.contains(posted)) {
                    continue;
                }
                screen.println("(notification) " + shadowOf(posted).getContentText());
                if (posted.contentIntent != null) {
                    try {
                        // Unlike a real tap on Android, which also removes a notification that has
                        // FLAG_AUTO_CANCEL set, sending the content intent here leaves the
                        // notification posted whatever its flags.
                        posted.contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        throw new IOException(e);
                    }
                }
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
                } else if (next != null && Intent.ACTION_PICK.equals(next.getAction())) {
                    picking = next;
                    screen.println("(the screen waits for a picked picture: pick <file>)");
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
                String now = Driver.show(current);
                boolean busy = Driver.dialogs(current).stream().anyMatch(ProgressDialog.class::isInstance);
                still = now.equals(last) && !busy ? still + 1 : 0;
                last = now;
            }
            screen.print(last);
        }
    }
}
