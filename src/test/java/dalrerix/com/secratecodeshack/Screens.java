/*
 * All helpers run Robolectric on the test thread. home and open build activities through setup(),
 * waitFor spins the main looper while background threads work, and texts and rows walk a view tree
 * in child order. Tests chain them as open(home(), id, Class) and then read pages with texts, rows
 * or text.
 */
package dalrerix.com.secratecodeshack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * Test helpers: start the app at its launcher, follow a tap to the screen it starts, wait for
 * background work, and read the texts that a view shows.
 */
final class Screens {

    static NewMenu home() {
        // setup() takes the activity through create, start, post-create, resume and visible, and
        // each call builds a new activity.
        return Robolectric.buildActivity(NewMenu.class).setup().get();
    }

    /** Taps the view and starts the activity that the tap asked for, which must be of that class. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        // If the tap starts nothing, next is null and the line below throws a NullPointerException
        // rather than failing an assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The activity is built from the recorded intent, so the extras the tap put in reach it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the main looper, with background threads given time, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of idle plus a 10 ms sleep, about five seconds; the sleep lets other
        // threads post results that the next idle then runs.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a condition that turned true in
        // the last round still passes.
        assertTrue("timed out", condition.call());
        // Runs whatever was posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is invisible or gone hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            // Empty texts are kept, so a position such as get(2) counts TextViews and not
            // non-empty texts.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Lays the list out on a tall screen, so that all its rows exist, and reads its texts. */
    static List<String> rows(View list) {
        // A RecyclerView creates only the rows that fit the space it is given; an exact 480 by
        // 4000 px gives room for the short test lists, and layout() then puts those rows in as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return texts(list);
    }

    static String text(Activity activity, int viewId) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if no view has that id.
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }
}
