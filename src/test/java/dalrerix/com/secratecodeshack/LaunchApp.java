/*
 * Builds the launcher activity, runs the main looper, walks the decor view's tree to print its
 * texts, then draws that same view into a bitmap saved as PNG. The qualifiers fix the screen at
 * 360 by 640 dp at xhdpi. NATIVE graphics mode makes root.draw paint real pixels, so the file
 * shows the laid-out screen.
 */
package dalrerix.com.secratecodeshack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app's launcher, NewMenu, under Robolectric, prints the texts on its
 * screen and draws it into target/launch/NewMenu.png. Its name matches none of Surefire's
 * default includes, so only
 *   mvn -q test -Dtest=LaunchApp
 * runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity home = Robolectric.buildActivity(NewMenu.class).setup().get();
        // Runs whatever setup posted to the main looper, so the tree that is printed and drawn is
        // the settled one.
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        System.out.println("=== " + home.getClass().getSimpleName() + " (" + home.getTitle() + ")");
        dump(root);
        // setup() has already taken the activity through resume and layout, so the decor view has
        // a size; a zero width or height would make createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/launch/NewMenu.png");
        // The result of mkdirs is not checked, so a folder that cannot be made shows up as the
        // FileOutputStream's exception.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View v) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons count as TextViews too, and empty texts are not printed.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
