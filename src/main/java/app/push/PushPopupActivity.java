/*
 * Shows a push message as a full-screen image popup. `onCreate` reads the serializable "pushInfo"
 * extra and finishes at once if the intent, extras or message are missing. It then downloads the
 * image at `IMG_URL` in an AsyncTask and builds the layout only once the bitmap arrives. Tapping
 * the "X" button closes the popup, and tapping the image opens `WEB_URL` first when it is set.
 */
package app.push;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import push.SystemUtil;

/**
 * PopupUp Activity 용 클래스
 */
public class PushPopupActivity extends Activity implements View.OnClickListener {

	/**
	 * Push 메시지.
	 */
	public PushMessage pushInfo;
	/**
	 * 이미지 뷰.
	 */
	public ImageView imageView;
	/**
	 * 클로즈 버튼.
	 */
	public Button closeButton;


	/**
	 * 클릭 이벤트
	 * @param v view
	 */
	@Override
	public void onClick(View v) {
		// Only the close button and image view created after the download are handled, and a click
		// from any other view returns before `finish()`.
		if(v == this.closeButton){
			// 닫기
		}else if(v == this.imageView){
			// When `WEB_URL` is absent or empty, tapping the image just falls through to
			// `finish()`.
			if (!TextUtils.isEmpty(this.pushInfo.values.get("WEB_URL")) ) {
				// 브라우저 오픈.
				Intent browIntent = new Intent(android.content.Intent.ACTION_VIEW);
				browIntent.setData(Uri.parse(this.pushInfo.values.get("WEB_URL")));
				startActivity(browIntent);
			}
		}else{
			return;
		}

		finish();
	}

 	@Override
 	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);                      // Title 영역 제거

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // 스크린 On

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,          // 배경 블러
							 WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		Intent intent = getIntent();
		if(intent == null)
		{
			finish();
			return;
		}

		Bundle extras = intent.getExtras();
		if(extras == null)
		{
			finish();
			return;
		}

		this.pushInfo = (PushMessage) extras.getSerializable("pushInfo");       // PushMessage 가져오기
		if(this.pushInfo == null)
		{
			finish();
			return;
		}

		// Image 다운로드.
		new AsyncTask() {
			@Override
			public Object doInBackground(Object[] voids) {
				return SystemUtil.downloadBitmap(pushInfo.values.get("IMG_URL"));
			}

			@Override
			public void onPostExecute(Object bitmap) {
				Bitmap bm = (Bitmap)bitmap;

				super.onPostExecute(bm);

				// A failed download gives null and closes the activity, so nothing is shown for a
				// message whose image could not be fetched.
				if (bm == null)
				{
					finish();
					return;
				}

				DisplayMetrics metrics = new DisplayMetrics();                      // DisplayMetrics 생성
				getWindowManager().getDefaultDisplay().getMetrics(metrics);         // Metrics 받아오기

				int displayWidth = metrics.widthPixels;                             // 가로 길이
				int displayHeight = metrics.heightPixels;                           // 세로 길이

				// The bitmap's own size is ignored; the loops below scale this fixed 2:3 box, and
				// `FIT_XY` later stretches the bitmap into it.
				double imageWidth = 400;                                            // 기본 가로, 세로 길이 설정
				double imageHeight = 600;

				float density = metrics.density;

				// 좌우 여백 50을 제거한 크기에 맞추기.
				double width = displayWidth - (50 * density);
				// `50 * density` turns a 50dp margin into pixels, so a 1080x2340 screen at density
				// 3 gives limits of 930 x 2190.
				double height = displayHeight - (50 * density);

				// 설정 가능한 최대 크기
				double maxWidth = width;
				double maxHeight = height;

				// 입력된 Bitmap이 화면 여백에 맞을 때까지 10% 크게
				while(imageWidth < maxWidth && imageHeight < maxHeight){
					double nextWidth = imageWidth * 1.1;
					double nextHeight = imageHeight * 1.1;

					// Growth stops before either side would reach its limit. With limits of 930 x
					// 2190, the box grows eight times from 400x600 to about 857x1286, because a
					// ninth step would make the width about 943.
					if(!(nextWidth < maxWidth && nextHeight < maxHeight)){
						break;
					}

					imageWidth = nextWidth;
					imageHeight = nextHeight;
				}

				// 입력된 Bitmap이 화면 여백에 맞을 때까지 10% 작게
				while(imageWidth > maxWidth || imageHeight > maxHeight){
					// This loop runs only when the starting box already exceeds a limit. For
					// example, with a 350-pixel width limit, the width shrinks 400 → 360 → 324,
					// and the height shrinks by the same factor.
					double nextWidth = imageWidth * 0.9;
					double nextHeight = imageHeight * 0.9;

					imageWidth = nextWidth;
					imageHeight = nextHeight;
				}

				RelativeLayout layout = new RelativeLayout(PushPopupActivity.this);                                                                    // layout-image의 parent
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);    // RelativeLayout에 보여질 이미지의 위치, 보기 옵션
				layout.setLayoutParams(layoutParams);
				layout.setBackgroundColor(Color.argb(125,0,0,0));
				layout.setGravity(Gravity.CENTER);

				PushPopupActivity.this.imageView = new ImageView(PushPopupActivity.this);                                                                      // ImageView 객체 생성

				// 화면의 크기를 기준으로 이미지 크기 변경.
				RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams((int) imageWidth, (int) imageHeight);           // RelativeLayout에 보여질 이미지의 위치, 보기 옵션

				PushPopupActivity.this.imageView.setLayoutParams(imageViewParams);                                                                  // imageView의 위치, 보기옵션

				// 복원된 이미지.
				PushPopupActivity.this.imageView.setImageBitmap(bm);

				// The fixed id 12 is what the close button's `ALIGN_RIGHT` and `ALIGN_TOP` rules
				// point to, so both values must stay equal.
				PushPopupActivity.this.imageView.setId(12);
				PushPopupActivity.this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);                                                          // 이미지 보기 옵션
				PushPopupActivity.this.imageView.setOnClickListener(PushPopupActivity.this);
				layout.addView(imageView);                                                                                                       // layout-image의 자식 child

				// 버튼 위치.
				RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams((int)(30 * density), (int)(30 * density));
				buttonParams.addRule(RelativeLayout.ALIGN_RIGHT, 12);
				buttonParams.addRule(RelativeLayout.ALIGN_TOP, 12);
				// These margins are raw pixels and are not scaled by density, unlike the 30dp
				// button size.
				buttonParams.setMargins(0, 20, 20, 0);

				PushPopupActivity.this.closeButton = new Button(PushPopupActivity.this);
				PushPopupActivity.this.closeButton.setLayoutParams(buttonParams);
				PushPopupActivity.this.closeButton.setOnClickListener(PushPopupActivity.this);
				PushPopupActivity.this.closeButton.setPadding(0, 0, 0, 0);
				PushPopupActivity.this.closeButton.setGravity(Gravity.CENTER);
				PushPopupActivity.this.closeButton.setBackgroundColor(Color.argb(125,0,0,0));
				PushPopupActivity.this.closeButton.setTextColor(Color.WHITE);
				PushPopupActivity.this.closeButton.setText("X");
				layout.addView(PushPopupActivity.this.closeButton);

				// The content view is set only here, so until the download finishes the activity
				// shows no layout of its own.
				setContentView(layout);
			}
		}.execute();
	}
}
