/*
 * Resets a view's alpha to opaque and both translations to zero, so a reused row shows at its
 * laid-out place.
 */
package dalrerix.com.secratecodeshack.tabcode;

import android.view.View;

/**
 * Puts a row back at rest after the animation adapters changed it.
 */
public class ViewStateHelper {

    public static void clear(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
