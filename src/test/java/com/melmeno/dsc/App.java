package com.melmeno.dsc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

// Runs the app under Robolectric as Android does: from the manifest's launcher activity, each next screen from the intent the app sent.
public class App {

    public static Activity launch() throws Exception {
        ContentServer.start();
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // The intent of the next screen the app asks for, once the content server's answers have arrived; null if none.
    public static Intent nextIntent() throws Exception {
        Intent intent = null;
        for (int i = 0; i < 100 && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
            idle();
        }
        return intent;
    }

    public static Activity next() throws Exception {
        return start(nextIntent());
    }

    public static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
        }
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }
}
