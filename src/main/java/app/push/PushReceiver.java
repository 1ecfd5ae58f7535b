package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * FCM 토큰을 받아 파일에 저장하고 서버에 등록하기 위한 Class
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * Tag 값
	 */
	public static final String TAG = PushReceiver.class.getSimpleName();

	/**
	 * 회원번호
	 */
	public String            memberNo=""; // 회원번호.
	/**
	 * Http Client
	 */
	public PushHttpClient apiClient;    // HTTP Request 를 위한 Client
	/**
	 * context
	 */
	public Context context;
	/**
	 * 토큰 요청하기
	 */
	public final void requestPushToken() {
		// 토큰 가져오기
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
			@Override
			public void onComplete(@NonNull Task<String> task) {
				// 토큰 가져오기 실패
				if (!task.isSuccessful()) {
					task.getException();
                    return;
                }
				// Get new FCM registration token
				final String token = task.getResult();

				// A null or empty token stops here, so nothing is written and nothing is
				// registered.
				if (token == null || token.isEmpty()) {
					return;
				}

				// 파일에 쓰기
				try {
					FileOutputStream outputStream;
					// regId.dat is the file getRegId reads back; MODE_PRIVATE overwrites it, so it
					// holds only the newest token.
					outputStream = context.openFileOutput("regId.dat", Context.MODE_PRIVATE);
					outputStream.write(token.getBytes());
					outputStream.close();
				} catch (IOException e) {
					// A failed write is only logged, and registration below still runs with the
					// token.
					Log.d(TAG, e.toString());
				}

				// register
				new TokenRegisterTask(PushReceiver.this, token).execute();
			}
		});
	}

	/**
	 * 생성자
	 */
	public PushReceiver(){
		super();
	}

	/**
	 * BroadcastReceiver 에서 수신된 메시지 처리
	 */
	@Override
	public void onReceive(Context mContext, Intent intent)
	{
	}
}
