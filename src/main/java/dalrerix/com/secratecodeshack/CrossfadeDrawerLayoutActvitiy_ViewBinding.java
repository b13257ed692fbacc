/*
 * Binds five views of a CrossfadeDrawerLayoutActvitiy to its fields, in the Butter Knife manner.
 * The constructor looks up each view by ID in the source view, and the lookup fails if a view is
 * missing or has the wrong type. unbind nulls those fields again and can run only once per
 * binding.
 */
package dalrerix.com.secratecodeshack;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CrossfadeDrawerLayoutActvitiy_ViewBinding implements Unbinder {
    private CrossfadeDrawerLayoutActvitiy target;

    public CrossfadeDrawerLayoutActvitiy_ViewBinding(CrossfadeDrawerLayoutActvitiy target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
        target.ivRate = Utils.findRequiredViewAsType(source, R.id.ivRate, "field 'ivRate'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        CrossfadeDrawerLayoutActvitiy target = this.target;
        // The first unbind nulls target, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivMenu = null;
        target.ivShare = null;
        target.ivRate = null;
        target.ivBack = null;
    }
}
