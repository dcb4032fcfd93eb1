/*
 * The launcher class is looked up by name from the intent, so the run follows whatever activity
 * the manifest declares, and the next activity it starts is awaited until it is MainActivity with
 * a laid-out window. Its visible text then goes to standard output and its decor view is drawn
 * into a bitmap of the same size; native graphics mode is what makes that drawing produce real
 * pixels.
 */
package com.jalrotro.xiaohuangyu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrotro.xiaohuangyu.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the README runs it: the backend stand-in in this process, the launcher
 * intent from the manifest with its permissions granted, then MainActivity's screen printed and
 * saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final Activity main = next(splash);
        // A width of zero means no layout yet, and createBitmap below throws on a zero size.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main instanceof MainActivity && main.getWindow().getDecorView().getWidth() > 0;
            }
        });
        // The real-time pause lets background work post its results, which idle then runs before
        // the tree is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        System.out.println("Screen of " + main.getClass().getSimpleName() + ":");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist or the stream cannot be opened;
        // try-with-resources closes it once the PNG is written.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Walks the tree depth-first in child order: a view that is not VISIBLE is skipped with its
     * whole subtree, only TextViews (buttons among them) with non-empty text are printed, and
     * every line gets the same two-space indent whatever its depth.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
