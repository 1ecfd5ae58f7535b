package app.push;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * FCM 서버로 부터 device 토큰 받은 후 처리를 위한 콜백 클래스
 */
public class RegIdCallback implements OnCompleteListener<String> {
	/**
	 * 소유자
	 */
	public final PushManager owner;

	/**
	 * @param owner PushManager 객체
	 */
	public RegIdCallback(PushManager owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(@NonNull Task<String> task) {
		// Fail
		if (!task.isSuccessful()) {
			task.getException();
			// Listener 응답: a failed fetch is reported like an empty token.
			if (owner.listener != null) {
				owner.listener.onStatusChanged("999", "");
			}
			return;
		}

		// Get new FCM registration token
		String token = task.getResult();

		if (token == null || token.isEmpty()) {
			// Listener 응답.
			if (owner.listener != null) {
				// "999" reports a failed fetch or a null or empty token, and "000" is sent with the
				// token only after the file was written.
				owner.listener.onStatusChanged("999", "");
			}

			return;
		}

		try {
			FileOutputStream outputStream;
			outputStream = owner.context.openFileOutput("regId.dat", Context.MODE_PRIVATE);
			outputStream.write(token.getBytes());
			outputStream.close();

			// Listener 응답.
			if (owner.listener != null) {
				owner.listener.onStatusChanged("000", token);
			}
		} catch (IOException e) {
			// A failed write is only logged, and the listener gets no call in that case.
			Log.d("n", e.toString());
		}
	}
}
