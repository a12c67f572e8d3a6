/*
 * Runs as a JUnit test under Robolectric with native graphics on a 411 by 731 dp screen, but
 * serves as a launcher. System properties choose the start intent, and the output is
 * AppHost.screen's text dump plus a PNG of the whole window. It does not call AppHost.reset, so it
 * relies on the statics' declared defaults.
 */
package in.co.obtato;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.feelcom.mainframe.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app through the manifest's launcher intent, prints what the screen shows
 * and saves it as target/screen.png. Optional: -Doperation= -Dfilter= (a notification),
 * -Durl= (a link), -Dfeedback.url= (where the feedback form goes). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        // Set before the start, so any screen created during it already reads the given address;
        // without the property, the declared default stays.
        AppStaticGlobals.feedbackUrl = System.getProperty("feedback.url", AppStaticGlobals.feedbackUrl);
        MainActivity activity = AppHost.start(AppHost.launcherIntent(
                System.getProperty("operation"), System.getProperty("filter"), System.getProperty("url")));
        System.out.println(AppHost.screen(activity));

        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out by AppHost.start, since a width or height of 0
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the run's working directory, and the target folder must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
