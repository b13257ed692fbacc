package dalrerix.com.secratecodeshack.tabcode;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * {@link AnimationAdapter} implementation of a slide in animation, from the bottom or, when set, from the top.
 */
public class SlideAnimationAdapter extends AnimationAdapter {

    private boolean fromTop = false;
    /**
     * Constructor.
     *
     * @param wrapped The wrapped adapter. Must not be
     *                {@code null}.
     */
    public SlideAnimationAdapter(RecyclerView.Adapter wrapped) {
        super(wrapped);
    }


    @Override
    protected Animator[] getAnimators(View view) {
        if (fromTop) {
            // Starts one view height away and ends at its laid-out spot: a 120 px row moves from
            // -120 (above) or 120 (below) to 0.
            return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", -view.getMeasuredHeight(), 0).setDuration(500)};

        } else
            return new Animator[]{
                    ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0).setDuration(500)
            };
    }

    public void setFromTop(boolean fromTop) {
        this.fromTop = fromTop;
    }
}
