// The start. Under Robolectric, which plays Android here, it launches RalriVoGame as Android does
// and sends each line of the requests file (-Drequests=FILE) to callOut31238RalriVoVip908123, as the
// game's native code would; a line "intentMessageTelegram TEXT" calls that method instead. It
// prints the replies and what the game asks of the device (intents, permission requests among them,
// toasts, vibration, clipboard), runs each screen started for a result and hands its result back to the
// game. -Dcatalogue=FILE gives the store's items, one "sku|title|price" a line.
package com.ralrivo.vip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;

import com.iap.util.IabHelper;
import com.iap.util.SkuDetails;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static ClipData lastClip;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        String catalogue = System.getProperty("catalogue");
        if (catalogue != null) {
            for (String line : Files.readAllLines(Paths.get(catalogue))) {
                String[] item = line.split("\\|");
                if (item.length == 3) {
                    IabHelper.CATALOGUE.put(item[0], new SkuDetails(item[1], item[2]));
                }
            }
        }
        ActivityController<RalriVoGame> game = start();
        host(game.get());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("requests")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                if (line.startsWith("intentMessageTelegram ")) {
                    RalriVoGame.intentMessageTelegram(line.substring("intentMessageTelegram ".length()));
                } else {
                    RalriVoGame.callOut31238RalriVoVip908123(line);
                }
            } catch (Exception e) {
                System.out.println("exception out of the call: " + e);
            }
            host(game.get());
        }
        game.pause().stop().destroy();
        settle();
    }

    /** Launches the game as Android does: create, start, resume. */
    public static ActivityController<RalriVoGame> start() throws InterruptedException {
        ShadowRalriVoGame.replies.clear();
        ActivityController<RalriVoGame> game = Robolectric.buildActivity(RalriVoGame.class).setup();
        settle();
        return game;
    }

    /** Lets the main looper and the game's background work finish, waiting 10 s at most. */
    public static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plays the device after a request: prints what the game asked of it, runs each screen it
     * started for a result and hands that result back to the game's onActivityResult.
     */
    public static void host(RalriVoGame game) throws Exception {
        settle();
        ShadowActivity shadow = shadowOf(game);
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            System.out.println("intent " + describe(started.intent)
                    + (started.requestCode < 0 ? "" : " for result " + started.requestCode));
            // A request code below 0 marks a plain startActivity, and an intent with no component
            // names no class to build; both are only printed, while Android would start or resolve
            // them.
            if (started.requestCode < 0 || started.intent.getComponent() == null) {
                continue;
            }
            // The screen is only created, never started or resumed, and the game is not paused
            // around it, unlike Android; so only a result set in onCreate reaches the game.
            Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), started.intent).create().get();
            ShadowActivity result = shadowOf(screen);
            System.out.println("result " + result.getResultCode() + " " + describe(result.getResultIntent()));
            shadow.receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
            settle();
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        if (shadowOf(game.getSystemService(Vibrator.class)).isVibrating()) {
            System.out.println("vibrate " + shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds() + " ms");
            ShadowVibrator.reset();
        }
        ClipData clip = game.getSystemService(ClipboardManager.class).getPrimaryClip();
        if (clip != null && clip != lastClip) {
            lastClip = clip;
            System.out.println("clipboard " + clip.getItemAt(0).getText());
        }
    }

    private static String describe(Intent intent) {
        if (intent == null) {
            return "none";
        }
        StringBuilder text = new StringBuilder();
        text.append("action=").append(intent.getAction()).append(" data=").append(intent.getData())
                .append(" type=").append(intent.getType()).append(" component=").append(intent.getComponent());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                text.append(" ").append(key).append("=")
                        .append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                                : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
            }
        }
        return text.toString();
    }
}
