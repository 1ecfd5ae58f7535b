/*
 * Static Android helpers for the push code: download an image as a Bitmap, read the package name,
 * resolve the notification icon and encryption flag from manifest meta-data, read the device
 * ANDROID_ID, and find an activity among running tasks. Failures are caught and turned into a
 * default (null, empty string, 0 or false), though downloadBitmap catches only URL and I/O errors
 * and indexOfRunningTask catches nothing.
 */
package push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class SystemUtil {

  public static Bitmap downloadBitmap(String imgUrl) {
    Bitmap img = null;
    try {
      URL url = new URL(imgUrl);
      HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
      // The stream is read through a 10 KB buffer; decodeStream returns null when the data is not
      // a decodable image, and that null is returned as is.
      BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), 10 * 1024);

      img = BitmapFactory.decodeStream(bis);
      bis.close();
    } catch (MalformedURLException e) {
      Log.d("SystemUtil", e.toString());
    } catch (IOException e) {
      Log.d("SystemUtil", e.toString());
    }
    return img;
  }

  public static String getAppPackageName(Context context) {
    String appPkg = "";
    try {
      appPkg = context.getApplicationContext().getPackageName();
    } catch (Exception e) {
      Log.d("SystemUtil", e.toString());
    }
    return appPkg;
  }

  public static int getPushIconResId(Context context) {
    int myResId = 0;
    try {
      ApplicationInfo oAInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(SystemUtil.getAppPackageName(context), PackageManager.GET_META_DATA);
      Bundle bnd = oAInfo.metaData;
      // Reduces the pushIcon meta-data value to a bare resource name, e.g.
      // res/drawable/ic_push.png becomes ic_push, then looks it up as a drawable. getIdentifier
      // gives 0 on no match, and missing meta-data ends in the catch, also returning 0.
      String iconName = (String) bnd.get("pushIcon");
      String[] iconNpath = iconName.split("/");
      iconName = iconNpath[iconNpath.length - 1];
      String myResName = iconName.split("\\.")[0];
      myResId = context.getResources().getIdentifier(myResName, "drawable", SystemUtil.getAppPackageName(context));
    } catch (Exception e) {
      Log.d("SystemUtil", e.toString());
    }
    return myResId;
  }

  public static boolean isEncryptionEnabled(Context context) {
    boolean isEnabled = false;
    try {
      ApplicationInfo ai = context.getApplicationContext().getPackageManager().getApplicationInfo(getAppPackageName(context), PackageManager.GET_META_DATA);
      String encyn = ai.metaData.getString("EnableEncryptYn");
      // Only the exact string Y enables encryption; a missing key or null metaData leaves the
      // result false.
      isEnabled = "Y".equals(encyn);
    } catch (Exception e) {
      Log.d("SystemUtil", e.toString());
    }
    return isEnabled;
  }

  public static String getAndroidId(Context context) {
    String androidId = "";
    try {
      androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (Exception e) {
    }
    return androidId;
  }

  public static int indexOfRunningTask(Context context, String activity, int numTasks) {
    // getRunningTasks returns at most numTasks entries, most recent first. The result is the
    // position of the first entry whose top activity class name contains the given text, or -1 if
    // none does.
    ActivityManager actMgr = (ActivityManager) context.getSystemService("activity");
    List<ActivityManager.RunningTaskInfo> taskInfoList = actMgr.getRunningTasks(numTasks);
    for (int i = 0; i < taskInfoList.size(); i++) {
      if (taskInfoList.get(i).topActivity.getClassName().contains(activity)) {
        return i;
      }
    }
    return -1;
  }
}
