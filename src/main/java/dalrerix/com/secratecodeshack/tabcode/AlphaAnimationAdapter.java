package dalrerix.com.secratecodeshack.tabcode;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * {@link AnimationAdapter} implementation of a fade in animation.
 */
public class AlphaAnimationAdapter extends AnimationAdapter {

    /**
     * Kept per adapter, so every animated row starts from the same alpha.
     */
    private final float startAlpha;


    /**
     * Constructor.
     *
     * @param wrapped The wrapped adapter. Must not be
     * {@code null}.
     */
    public AlphaAnimationAdapter(RecyclerView.Adapter wrapped) {
        this(wrapped, 0);
    }


    /**
     * Constructor.
     *
     * @param wrapped    The wrapped adapter. Must not be
     *                   {@code null}.
     * @param startAlpha The start alpha value.
     */
    public AlphaAnimationAdapter(RecyclerView.Adapter wrapped, float startAlpha) {
        super(wrapped);
        this.startAlpha = startAlpha;
    }


    @Override
    protected Animator[] getAnimators(View view) {
        // Fades from startAlpha to fully opaque; the default 0 starts invisible, while 0.3 would
        // start partly visible.
        return new Animator[] { ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1) };
    }

}
