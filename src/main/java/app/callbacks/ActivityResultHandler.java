/*
 * Receives activity results for the web activity and passes what they carry to its page through
 * runScript. The index given at construction picks the handling. Index 0 treats the result as a
 * barcode scan and sends the trimmed scanned text under the BARCODE action. Any other index treats
 * it as a contact pick: it queries the picked row and sends its name and number under the CONTACT
 * action.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import common.ResultDto;
import permission.JsActionName;

public final class ActivityResultHandler
implements ActivityResultCallback<ActivityResult> {
    /**
     * Picks the branch in onActivityResult: 0 for scan results, any other value for contact picks.
     */
    public final int index;
    public final WebViewActivity owner;

    public ActivityResultHandler(WebViewActivity webViewActivity, int index) {
        this.index = index;
        this.owner = webViewActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        switch (this.index) {
            case 0: {
                int resultCode = activityResult.getResultCode();
                Intent data = activityResult.getData();
                ResultDto resultDto;
                // The scan extras are read only for RESULT_OK, and data must not be null then.
                if (resultCode == Activity.RESULT_OK) {
                    String contents = data.getStringExtra("SCAN_RESULT");
                    String format = data.getStringExtra("SCAN_RESULT_FORMAT");
                    byte[] rawBytes = data.getByteArrayExtra("SCAN_RESULT_BYTES");
                    int orientationExtra = data.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
                    // getIntExtra returns the Integer.MIN_VALUE default when the extra is absent,
                    // so that value stands for a missing orientation and becomes null.
                    Integer orientation = orientationExtra != Integer.MIN_VALUE ? Integer.valueOf(orientationExtra) : null;
                    String errorCorrectionLevel = data.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
                    String imagePath = data.getStringExtra("SCAN_RESULT_IMAGE_PATH");
                    resultDto = new ResultDto(contents, format, rawBytes, orientation, errorCorrectionLevel, imagePath, data);
                } else {
                    // A cancelled or failed scan keeps only the returned intent, with none of the
                    // scan extras read.
                    resultDto = new ResultDto(data);
                }
                // Only a non-null scanned text reaches the page, and it is trimmed first; for
                // example, "  ABC123\n" is sent as "ABC123".
                if (resultDto.contents != null) {
                    String action = JsActionName.BARCODE.getActionName();
                    String[] args = new String[1];
                    String contents = resultDto.contents;
                    args[0] = StringsKt.trim(contents).toString();
                    this.owner.runScript(action, args);
                }
                return;
            }
            default: {
                // A cancelled pick, or any result other than RESULT_OK, is dropped without
                // reaching the page.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    ContentResolver contentResolver = this.owner.getContentResolver();
                    Intent data = activityResult.getData();
                    Uri uri;
                    if (data == null) {
                        uri = null;
                    } else {
                        uri = data.getData();
                    }
                    // Throws when the result has no intent or the intent has no URI, so a
                    // successful pick must return the picked item's URI.
                    Intrinsics.checkNotNull(uri);
                    // The projection order fixes the column indices read below: 0 is the display
                    // name and 1 is the number.
                    Cursor cursor = contentResolver.query(uri, new String[]{"display_name", "data1"}, null, null, null);
                    if (cursor != null) {
                        // A pick that matches no row sends nothing.
                        if (!cursor.moveToFirst()) {
                            cursor.close();
                            return;
                        }
                        // A null column is sent as null instead of being read as a string.
                        String name = cursor.isNull(0) ? null : cursor.getString(0);
                        String number = cursor.isNull(1) ? null : cursor.getString(1);
                        cursor.close();
                        this.owner.runScript(JsActionName.CONTACT.getActionName(), name, number);
                    }
                }
                return;
            }
        }
    }
}
