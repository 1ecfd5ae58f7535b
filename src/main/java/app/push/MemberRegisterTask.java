/*
 * Registers a member's device with the push server. `execute` is called with the push token as its
 * first argument, and the background step passes it through unchanged. The main-thread step then
 * adds the member number, OS release, app version and device model, and sends them to
 * "/device/android".
 */
package app.push;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import push.SystemUtil;

/**
 * 단말등록 :사용자 등록
 * 요청 Class (Asynch Request)
 */
public class MemberRegisterTask extends AsyncTask {

	/**
	 * 소유자
	 */
	public final PushManager owner;
	/**
	 * MemberNo
	 */
	public final String memberNo; // 회원번호

	public MemberRegisterTask(PushManager owner, String memberNo) {
		super();

		this.owner = owner;
		this.memberNo = memberNo;
	}

	/**
	 * Does no real work off the main thread and only forwards the first argument, so `execute`
	 * must be given at least one argument.
	 */
	@Override
	public Object doInBackground(Object[] strings) {
		// 전달된 PushToken 반환
		return strings[0];
	}

	@Override
	public void onPostExecute(Object voids) {
		String pushToken = (String)voids;

		// PushToken 누락 시 종료
		if( TextUtils.isEmpty(pushToken) ){
			// A null or empty token ends the task without sending a request or notifying any
			// listener.
			return;
		}


		// Create Http Client
		PushHttpClient apiClient = new PushHttpClient(owner.context);

		String osVersion = Build.VERSION.RELEASE;
		String model = Build.MODEL;
		// Stays empty if the package lookup fails, and the request is still sent with an empty
		// `applicationVer`.
		String applicationVersion ="";

		try
		{
			// 앱의 버전
			applicationVersion = owner.context.getPackageManager().getPackageInfo(SystemUtil.getAppPackageName(owner.context), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.d("n", e.toString());
		}

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("memberNo", memberNo);
		parameters.put("pushToken", pushToken);
		parameters.put("osVer", osVersion);
		parameters.put("applicationVer", applicationVersion);
		parameters.put("model", model);

		// Request with Token registration
		apiClient.sendRequest("/device/android", parameters);
	}
}
