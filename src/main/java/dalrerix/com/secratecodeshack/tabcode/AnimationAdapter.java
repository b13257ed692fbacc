package dalrerix.com.secratecodeshack.tabcode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;

/**
 * Decorator: each call is passed to the wrapped adapter, and onBindViewHolder(holder, position) then also
 * animates the holder's view.
 */
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;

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
    public AnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
        // With firstOnly set, a position animates only above lastPosition: scroll to 10, back to
        // 5, and 5 is reset instead. Without it every call animates, and lastPosition still tracks
        // the latest animated position.
        if (!firstOnly || position > lastPosition) {
            for (Animator animator : getAnimators(holder.itemView)) {
                animator.setDuration(duration).start();
                animator.setInterpolator(interpolator);
            }
            lastPosition = position;
        } else {
            // Already shown once: reset the view instead of animating it again.
            ViewStateHelper.clear(holder.itemView);
        }
    }


    /**
     * Get a list of animations which will be applied to the view. Use this in subclasses to define the animation or
     * animations for the transition of the {@link RecyclerView}.
     *
     * @param view The view which will be animated.
     * @return The list of animations, which will be applied to the view.
     */
    protected abstract Animator[] getAnimators(View view);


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
