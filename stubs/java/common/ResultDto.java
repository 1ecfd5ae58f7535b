// Stand-in: zxing-android-embedded's scan result.
package common;

import android.content.Intent;

public final class ResultDto {
    public final String contents;
    public final String formatName;
    public final byte[] rawBytes;
    public final Integer orientation;
    public final String errorCorrectionLevel;
    public final String barcodeImagePath;
    public final Intent originalIntent;

    public ResultDto(String contents, String formatName, byte[] rawBytes, Integer orientation,
                     String errorCorrectionLevel, String barcodeImagePath, Intent originalIntent) {
        this.contents = contents;
        this.formatName = formatName;
        this.rawBytes = rawBytes;
        this.orientation = orientation;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.barcodeImagePath = barcodeImagePath;
        this.originalIntent = originalIntent;
    }

    /** A result with no contents, e.g. a cancelled scan. */
    public ResultDto(Intent intent) {
        this(null, null, null, null, null, null, intent);
    }
}
