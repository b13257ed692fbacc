package dalrerix.com.secratecodeshack.tabcode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Decorator: each call is passed to the wrapped adapter, and a(holder, position) then also
 * animates the holder's view.
 */
public abstract class AnimationAdapter extends RecyclerView.a_2<RecyclerView.w> {

    private RecyclerView.a_2<RecyclerView.w> wrapped;

    private int duration = 450;

    private Interpolator interpolator = new LinearInterpolator();

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate first.
     */
    private int lastPosition = -1;

    private boolean firstOnly = true;


    /**
     * Constructor.
     *
     * @param wrapped The adapter implementation which is decorated
     *                by this class. Must not be {@code null}.
     */
    public AnimationAdapter(RecyclerView.a_2<RecyclerView.w> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int a() {
        return wrapped.a();
    }

    @Override
    public int b(int position) {
        return wrapped.b(position);
    }

    @Override
    public RecyclerView.w b(ViewGroup parent, int viewType) {
        return wrapped.b(parent, viewType);
    }

    @Override
    public void a(RecyclerView.w holder, int position) {
        wrapped.a(holder, position);
        // With firstOnly set, a position animates only above lastPosition: scroll to 10, back to
        // 5, and 5 is reset instead. Without it every call animates, and lastPosition still tracks
        // the latest animated position.
        if (!firstOnly || position > lastPosition) {
            for (com.c.a.a_2 animator : getAnimators(holder.a)) {
                animator.a(duration).a();
                animator.a(interpolator);
            }
            lastPosition = position;
        } else {
            // Already shown once: reset the view instead of animating it again.
            ViewStateHelper.clear(holder.a);
        }
    }


    /**
     * Get a list of animations which will be applied to the view. Use this in subclasses to define the animation or
     * animations for the transition of the {@link RecyclerView}.
     *
     * @param view The view which will be animated.
     * @return The list of animations, which will be applied to the view.
     */
    protected abstract com.c.a.a_2[] getAnimators(View view);


    /**
     * Indicates if the animation should occur only when the view item appear for te first time on the screen.
     *
     * @param firstOnly {@code true} the animation will occur only when the view item appear for te first time on the
     *                  screen, {@code false} animation will occur every time the view item appears on the screen.
     */
    public void setFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

}
