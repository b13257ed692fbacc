package dalrerix.com.secratecodeshack;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

    /**
     * This constructor has no attributes, so no drawables are applied.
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
        // With null attrs, nothing is read and existing compound drawables are kept.
        if (attrs != null) {
            TypedArray attributeArray = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.CustomTextView);
            Drawable left = null;
            Drawable right = null;
            Drawable bottom = null;
            Drawable top = null;
            // styleable indices: 0 bottom, 1 left, 2 right, 3 top
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                left = attributeArray.getDrawable(1);
                right = attributeArray.getDrawable(2);
                bottom = attributeArray.getDrawable(0);
                top = attributeArray.getDrawable(3);
            } else {
                int leftId = attributeArray.getResourceId(1, -1);
                int rightId = attributeArray.getResourceId(2, -1);
                int bottomId = attributeArray.getResourceId(0, -1);
                int topId = attributeArray.getResourceId(3, -1);
                if (leftId != -1)
                    left = android.support.v7.content.res.AppCompatResources.getDrawable(context, leftId);
                if (rightId != -1)
                    right = android.support.v7.content.res.AppCompatResources.getDrawable(context, rightId);
                if (bottomId != -1)
                    bottom = android.support.v7.content.res.AppCompatResources.getDrawable(context, bottomId);
                if (topId != -1)
                    top = android.support.v7.content.res.AppCompatResources.getDrawable(context, topId);
            }
            // The argument order is left, top, right, bottom, which differs from the styleable
            // order. Unset sides are passed as null.
            setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
            // The array must not be read after recycle.
            attributeArray.recycle();
        }
    }
}
