/*
 * Scanner view whose framing rectangle is a square, inset from the viewfinder and shifted upward
 * from centre.
 */
package com.cj.chefgo.barcode;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.BarcodeView;

import kotlin.jvm.internal.Intrinsics;

public final class ChefGoBarcodeView extends BarcodeView {

    public ChefGoBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Rect calculateFramingRect(Rect viewfinder, Rect previewSize) {
        Rect framingRect = new Rect(viewfinder);
        int centerY = framingRect.height() / 2;
        int width = framingRect.width();
        // The inset on every side is the smaller of width and height times the margin fraction.
        // For example, a 1000x2000 viewfinder with fraction 0.1 gives min(100, 200) = 100, leaving
        // 800x1800.
        int scaledWidth = (int) Math.min((double) width * getMarginFraction(), (double) framingRect.height() * getMarginFraction());
        int inset = scaledWidth;
        framingRect.inset(inset, inset);
        // Trims top and bottom equally so the frame becomes square, so 800x1800 loses 500 on each
        // side and becomes 800x800.
        if (framingRect.height() > framingRect.width()) {
            /* Preferred height is taller than width */
            framingRect.inset(0, (framingRect.height() - framingRect.width()) / 2);
        }

        int maxHeightFromCenter = (centerY - (framingRect.height() / 2));
        // Moves the frame up by 30% of half the original height minus half the frame height: 1000
        // - 400 = 600, so it rises 180 pixels.
        int offset = - (int) (maxHeightFromCenter * 0.3);
        framingRect.offset(0, offset);

        return framingRect;
    }
}
