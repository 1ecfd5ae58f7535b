/*
 * Viewfinder overlay that paints white L-shaped brackets on the four corners of the scanner's
 * framing rectangle, then lets the base view draw its own overlay. onDraw reads the framing rect
 * that refreshSizes fills in, and skips all drawing until both that rect and the preview's framing
 * rect exist. Each corner is two rectangles sharing the corner point: a horizontal arm and a
 * vertical arm.
 */
package com.cj.chefgo.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.journeyapps.barcodescanner.ViewfinderView;

import kotlin.jvm.internal.Intrinsics;

public final class ChefGoViewFinderView extends ViewfinderView {
    /**
     * Arm length as a fraction of the frame side: horizontal arms are width times this and
     * vertical arms are height times this, so an 800-pixel-wide frame gets 80-pixel arms.
     */
    public final float cornerRatio;
    /**
     * Arm thickness in pixels, converted from 6.5 dp with the display density, so at density 2.0
     * it is 13 pixels.
     */
    public final float cornerThickness;
    public final int cornerColor;

    public ChefGoViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRatio = 0.1f;
        cornerThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                6.5f, getResources().getDisplayMetrics());
        cornerColor = Color.WHITE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Recomputes framingRect from the camera preview before it is tested for null below.
        refreshSizes();

        if (this.framingRect == null) { // framing rect not computed yet
            return;
        }
        if (cameraPreview.getPreviewFramingRect() == null) {
            return;
        }

        Rect framingRect = this.framingRect;
        Intrinsics.checkNotNullExpressionValue(framingRect, "framingRect");

        // The shared paint takes the bracket colour, and all eight rectangles below use it.
        paint.setColor(cornerColor);

        //top-left
        if (canvas != null) {
            canvas.drawRect(framingRect.left, framingRect.top,
                    framingRect.left + framingRect.width() * cornerRatio,
                    framingRect.top + cornerThickness,
                    paint);
        }

        if (canvas != null) {
            // Vertical arm of the top-left bracket, running down the left edge; it overlaps the
            // horizontal arm in a thickness-sized square at the corner.
            canvas.drawRect(framingRect.left, framingRect.top,
                    framingRect.left + cornerThickness,
                    framingRect.top + framingRect.height() * cornerRatio,
                    paint);
        }

        //top-right
        if (canvas != null) {
            canvas.drawRect(framingRect.right - framingRect.width() * cornerRatio,
                    framingRect.top,
                    framingRect.right,
                    framingRect.top + cornerThickness,
                    paint);
        }

        if (canvas != null) {
            canvas.drawRect(framingRect.right - cornerThickness,
                    framingRect.top,
                    framingRect.right,
                    framingRect.top + framingRect.height() * cornerRatio,
                    paint);
        }

        //bottom-left
        if (canvas != null) {
            // Bottom arms start cornerThickness above the bottom edge so they stay inside the
            // frame.
            canvas.drawRect(framingRect.left,
                    framingRect.bottom - cornerThickness,
                    framingRect.left + framingRect.width() * cornerRatio,
                    framingRect.bottom,
                    paint);
        }

        if (canvas != null) {
            canvas.drawRect(framingRect.left,
                    framingRect.bottom - framingRect.height() * cornerRatio,
                    framingRect.left + cornerThickness,
                    framingRect.bottom,
                    paint);
        }

        //bottom-right
        if (canvas != null) {
            canvas.drawRect(framingRect.right - framingRect.width() * cornerRatio,
                    framingRect.bottom - cornerThickness,
                    framingRect.right,
                    framingRect.bottom,
                    paint);
        }

        if (canvas != null) {
            canvas.drawRect(framingRect.right - cornerThickness,
                    framingRect.bottom - framingRect.height() * cornerRatio,
                    framingRect.right,
                    framingRect.bottom,
                    paint);
        }

        // Base drawing runs after the brackets, so anything it paints over the frame lands on top
        // of them.
        super.onDraw(canvas);
    }
}
