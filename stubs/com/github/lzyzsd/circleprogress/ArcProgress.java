// Stand-in for the ArcProgress widget, which no registry here serves: a view that draws an arc
// for its progress out of 100, with the percentage in its middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private static final float SWEEP = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public ArcProgress(Context context, AttributeSet attrs) {
        // Only View reads attrs here. The library's ArcProgress takes its colours, stroke width
        // and maximum from its own attributes, while this stub uses fixed paint settings and
        // counts 100 as full.
        super(context, attrs);
        paint.setStrokeWidth(12f);
        paint.setTextSize(36f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth();
        bounds.set(0, 0, size, size);
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 135f, SWEEP, false, paint);
        paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        canvas.drawArc(bounds, 135f, SWEEP * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(progress + "%", bounds.centerX(), bounds.centerY(), paint);
    }
}
