/*
 * A text view that reads four custom drawable attributes from XML and sets them as its compound
 * drawables at their intrinsic sizes. Only the constructors that receive attributes apply them.
 */
package dalrerix.com.secratecodeshack;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

    /**
     * Built without attributes, so no custom drawables are set.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributeArray = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.CustomTextView);
            Drawable left = null;
            Drawable right = null;
            Drawable bottom = null;
            Drawable top = null;
            // From Lollipop on, the typed array resolves the drawables itself. Older versions
            // resolve them by resource ID through AppCompatResources, which can also load vector
            // drawables there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                left = attributeArray.getDrawable(R.styleable.CustomTextView_drawableLeftCustom);
                right = attributeArray.getDrawable(R.styleable.CustomTextView_drawableRightCustom);
                bottom = attributeArray.getDrawable(R.styleable.CustomTextView_drawableBottomCustom);
                top = attributeArray.getDrawable(R.styleable.CustomTextView_drawableTopCustom);
            } else {
                // -1 marks an absent attribute, and that side's drawable stays null.
                int leftId = attributeArray.getResourceId(R.styleable.CustomTextView_drawableLeftCustom, -1);
                int rightId = attributeArray.getResourceId(R.styleable.CustomTextView_drawableRightCustom, -1);
                int bottomId = attributeArray.getResourceId(R.styleable.CustomTextView_drawableBottomCustom, -1);
                int topId = attributeArray.getResourceId(R.styleable.CustomTextView_drawableTopCustom, -1);
                if (leftId != -1)
                    left = AppCompatResources.getDrawable(context, leftId);
                if (rightId != -1)
                    right = AppCompatResources.getDrawable(context, rightId);
                if (bottomId != -1)
                    bottom = AppCompatResources.getDrawable(context, bottomId);
                if (topId != -1)
                    top = AppCompatResources.getDrawable(context, topId);
            }
            // Note the argument order: left, top, right, bottom. Null sides get no drawable.
            setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            // Recycled only after the last read, since the typed array must not be used after
            // recycle.
            attributeArray.recycle();
        }
    }
}
