/*
 * Starts the test bank server and launches the splash screen under Robolectric. It then keeps
 * building whatever activity the current one started, until a screen starts none. That last
 * screen's window is drawn into a bitmap and saved as a PNG, and the server is stopped whether or
 * not this succeeds.
 */
package com.nornerix.microbanking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.nornerix.microbanking.splash.MbankSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import bankserver.BankServer;

/**
 * The start command (README): starts the stand-in bank server, runs the app's launcher under
 * Robolectric and follows the screens it opens, then writes a PNG of the screen reached to
 * target/start.png and prints that path and the activity shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BankServer server = TestBank.start();
        try {
            Activity shown = Robolectric.buildActivity(MbankSplashActivity.class).setup().get();
            // Moves the main looper's clock on two seconds, so work the splash posted with a delay
            // of up to that long runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next;
            // getNextStartedActivity consumes the intent, so each started screen is followed only
            // once.
            while ((next = shadowOf(shown).getNextStartedActivity()) != null) {
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // An always-true condition just idles the main looper; the real sleep in between
                // lets network calls answer before the second idle handles their results.
                TestBank.waitFor(() -> true);
                Thread.sleep(1000);
                TestBank.waitFor(() -> true);
            }
            View root = shown.getWindow().getDecorView();
            // Math.max(1, …) keeps a view that was never laid out from making createBitmap throw
            // on a zero size.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("START: " + shown.getClass().getName() + " shown; screen in " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
