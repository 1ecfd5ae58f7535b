package app.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import crypto.CipherUtil;

import push.SystemUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 푸시매니저 Lib의 기본 운영 Class
 * 사용요청 시 최초 등록되어야 하는 기능이 담겨있다. 
 */
public class PushManager implements PushListener {

	/**
	 * 회원번호
	 */
	public String memberNo = ""; // 회원번호
	/**
	 * 푸시매니저 객체
	 */
	static public PushManager instance = null; // 객체

	/**
	 * context
	 */
	public Context context = null;

	/**
	 * Http Client
	 */
	public PushHttpClient apiClient = null;

	/**
	 * 수신자.
	 */

	public PushListener listener;    // Push 수신 이벤트를 받기 위한 Receiver


	/**
	 * Device Information update
	 * 디바이스 정보 업데이트 기능
	 * 
	 * @param skipIfUnchanged true 이면 등록 정보가 변경된 경우에만 등록
	 */
	public void updateDevice(String memberNo, String appNo, boolean skipIfUnchanged)
	{
		// "" when regId.dat is missing, empty or holds "NOT REGISTED".
		String regId = this.getRegId();                                             // Registration ID
		String osVersion = Build.VERSION.RELEASE;
		String applicationVersion ="";

		try
		{
			applicationVersion = this.context.getPackageManager().getPackageInfo(SystemUtil.getAppPackageName(this.context), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		String model = Build.MODEL;

		// A single read of at most 5120 bytes, so longer file content is cut off.
		final int fileBufferSize = 1024 * 5;                                        // buffer size 5kbytes
		byte[] fileBuffer = new byte[fileBufferSize];
		int length;                                                                 // 읽어 들인 바이트 수
		String push_Info="";		

		// push_Info에 memberNo가 변경된 경우
		// 다시 등록
		boolean isChanged=false;
		
		// 파일에서 기존 내용 읽기
		String info = memberNo + "," + regId + "," + appNo;

		FileInputStream iStream;
		try{
			iStream = this.context.openFileInput("push_Info.dat");
			length = iStream.read(fileBuffer);
			iStream.close();
			if( length > 0 ){
				push_Info = new String(fileBuffer, 0, length);

				// 암복호화 실패 시 읽은 내용 그대로 사용
				try{
					// The key comes from the Android id. A plain file is rewritten encrypted when
					// encryption is enabled. Any failure keeps the content as read, and content
					// still encrypted then counts as changed.
					CipherUtil cu = new CipherUtil(SystemUtil.getAndroidId(this.context));
					if( cu.isEncrypted(push_Info) ){
						push_Info = cu.decrypt(push_Info);
					}else{
						if( SystemUtil.isEncryptionEnabled(this.context) ){
							// Encrypted Data
							String encrypted = cu.encrypt(push_Info);
							FileOutputStream oStream = this.context.openFileOutput("push_Info.dat", Context.MODE_PRIVATE);
							oStream.write(encrypted.getBytes());
							oStream.close();
						}
					}
				}catch(Exception e){
				}
			}
		}catch(Exception e){
			push_Info = "";
		}

		// 저장된 정보와 현재 입력정보가 다르면 변경된 것임
		isChanged=!push_Info.equals(info);
		
		String version_Info="";
		// 파일에서 기존 내용 읽기
		String version = osVersion+","+applicationVersion;
		FileInputStream iStream1;
		try{
			iStream1 = this.context.openFileInput("version_Info.dat");
			length = iStream1.read(fileBuffer);
			iStream1.close();
			if( length > 0 ){
				version_Info = new String(fileBuffer, 0, length);
			}
		}catch(Exception e){
			version_Info = "";
		}
		// version_Info에 변경된 경우
		// 버전 등록 수행
		boolean isChangedv=false;
		isChangedv=!version_Info.equals(version);

		// skipIfUnchanged false forces a full registration even when nothing changed.
		if( !skipIfUnchanged || isChanged ){

			
			// Reports C901 when no token is stored yet.
			if(this.getRegId().equals("") || this.getRegId().equals("NOT REGISTED") ){
				// Listener 응답 (토큰 가져오기 전)
				if( this.listener != null ){
					this.listener.onDeviceRegistered("C901", null);
				}

				return;
			}
			else{
				regId = this.getRegId();
			}
			
			if(memberNo.equals("") || memberNo.isEmpty()){
				// Listener 응답
				if( this.listener != null ){
					// C105 means no member number; C104 below means no app number.
					this.listener.onDeviceRegistered("C105", null);
				}

				return;
			}

			if(appNo.equals("") || appNo.isEmpty()){
				// Listener 응답
				if( this.listener != null ){
					this.listener.onDeviceRegistered("C104", null);
				}

				return;
			}
			
			// appNo is not sent; it only takes part in the change check.
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("memberNo", memberNo);
			parameters.put("pushToken", regId);
			parameters.put("osVer", osVersion);
			parameters.put("applicationVer", applicationVersion);
			parameters.put("model", model);

			// Request with Device registration
			this.apiClient.sendRequest("/device/android", parameters);
		}
		else{
			// 등록 정보 변경이 없을 때는, 버전이 다르면 버전만 업데이트
			if(isChangedv){
				// The version-only request carries no member number or token.
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("applicationVer", applicationVersion);
				parameters.put("osVer", osVersion);
				// Request with Device Version registration
				this.apiClient.sendRequest("/device/version/android", parameters);
			}else{
				// Listener 응답.
				if( this.listener != null ){
					// C902 means neither registration data nor version changed.
					this.listener.onDeviceRegistered("C902", null);
				}
			}


		}
	}

	/**
	 *          토큰을 파일에 저장하고, 저장된 회원번호로 사용자 등록.
	 * 
	 *          <p> {@link PushListener#onDeviceRegistered PushListener.onDeviceRegistered()} 응답.
	 * <p>Callback &nbsp;&nbsp; : : &nbsp;&nbsp; {@link PushListener#onDeviceRegistered PushListener.onDeviceRegistered(code, request)}
	 * @param regId          Device 토큰
	 */
	public void saveRegIdAndRegister(String regId)
	{
		// A null regId throws here rather than reporting C901.
		if(regId.isEmpty())
		{
			if( this.listener != null )
			{
				this.listener.onDeviceRegistered("C901", null);
			}
			return;
		}
		
		
		// 파일에 쓰기
		try {
			FileOutputStream outputStream;
			outputStream = this.context.openFileOutput("regId.dat", Context.MODE_PRIVATE);
			outputStream.write(regId.getBytes());
			outputStream.close();

		} catch (Exception e) {
			if( this.listener != null )
			{
				// C903 reports that the token could not be saved.
				this.listener.onDeviceRegistered("C903", null);
			}
			Log.d("n", e.toString());
			return;
		}
		
		String androidId = SystemUtil.getAndroidId(this.context);
		// C104 is reused here for a missing Android id.
		if (androidId == null || androidId.isEmpty()) {
			// Listener 응답 (토큰 가져오기 성공 시)
			if( this.listener != null ){
				this.listener.onDeviceRegistered("C104", null);
			}
			return;
		}
		

		String memberNo="";	// 회원번호,고객번호
		String push_Info="";
		
		int fileBufferSize = 1024 * 5; // buffer size 5kbytes  
		byte[] fileBuffer = new byte[fileBufferSize];
		int length; // 읽어 들인 바이트 수

		// 파일에서 기존 내용 읽어오기
		FileInputStream iStream;
		try{
			iStream = this.context.openFileInput("push_Info.dat");
			length = iStream.read(fileBuffer);
			iStream.close();
			if( length > 0 ){ 
				push_Info = new String(fileBuffer, 0, length);

				// Unlike updateDevice, a decryption failure here lands in the outer catch, which
				// clears push_Info and ends in C105.
				CipherUtil cu = new CipherUtil(SystemUtil.getAndroidId(this.context));
				if( cu.isEncrypted(push_Info) ){
					push_Info = cu.decrypt(push_Info);
				}
			}
		}catch(Exception e){
			push_Info = "";
		}

		// 저장된 앱넘버 형식이 맞으면 회원번호 사용
		String[] push_Infos = push_Info.split(",");
		if( push_Infos.length > 0 ){
			if( push_Infos.length == 3 ){
				// The member number is used only if the third field is 15 digits, 16 letters or
				// digits, or a 36-character 8-4-4-4-12 dashed form.
				if( Pattern.matches("^[0-9]*$",push_Infos[2]) && push_Infos[2].length() == 15){
					memberNo = push_Infos[0];
				}else if( Pattern.matches("^[a-zA-Z0-9]*$",push_Infos[2]) && push_Infos[2].length() == 16){
					memberNo = push_Infos[0];
				}else if( Pattern.matches("\\w{8}-\\w{4}-\\w{4}-\\w{4}-\\w{12}",push_Infos[2]) && push_Infos[2].length() == 36){
					memberNo = push_Infos[0];
				}
			}
		}

		if(memberNo == null || memberNo.isEmpty()){
			// Listener 응답 (토큰 가져오기 성공 시)
			if( this.listener != null ){
				this.listener.onDeviceRegistered("C105", null);
			}
			return;
		}

		// regId becomes strings[0] in MemberRegisterTask.doInBackground.
		new MemberRegisterTask(this, memberNo).execute(regId);
	}


	/**
	 * Get Registration ID
	 *
	 * 파일에 저장된 Device 토큰을 가져오는 기능
	 */
	public String getRegId() 
	{
		String regid = "";

		// A single read of at most 4000 bytes.
		int fileBufferSize = 4000; // buffer size
		byte[] fileBuffer = new byte[fileBufferSize];
		int length; // 읽어 들인 바이트 수

		// 파일에서 기존 내용 읽기
		FileInputStream iStream;
		try{
			iStream = this.context.openFileInput("regId.dat");
			length = iStream.read(fileBuffer);
			iStream.close();
			if( length > 0 ){ 
				regid = new String(fileBuffer, 0, length);  
			} else {
				regid = "";
			}
			// "NOT REGISTED" is a sentinel meaning no token, so callers get "" for it.
			if( regid.equals("NOT REGISTED")) regid = "";
		}catch(Exception e){
			regid = "";
		}

		return regid;
	}

	
	/**
	 * Set Notification Agree
	 *
	 * 알림메세지 수신설정
	 *
	 * @param appNo			앱넘버
	 * @param memberNo		회원번호,
	 * @param msgType		MsgType
	 * @param notificationAgreeYn	Notification Agree Y / N
	 */
	public void setNotificationAgree(String appNo, String memberNo, String msgType, boolean notificationAgreeYn)
	{
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("memberNo", memberNo);
		parameters.put("appNo", appNo);
		parameters.put("msgType", msgType);
		parameters.put("notificationYn", notificationAgreeYn ? "Y" : "N");

		this.apiClient.sendRequest("/device/notification/agree",parameters);
	}

	/**
	 * 생성자
	 * @param context
	 */
	public PushManager(Context context) {
		// apiClient stays null here and must be assigned before updateDevice or
		// setNotificationAgree send requests.
		this.context = context; // Context 만 저장
	}

	/**
	 * Singleton
	 * @return PushManager 객체
	 */
	static public PushManager getInstance(Context context) {
		// Only the first call creates the instance; context arguments of later calls are ignored.
		synchronized (PushManager.class) {
			if (PushManager.instance == null) {
				PushManager.instance = new PushManager(context);
			}
		}

		return PushManager.instance;
	}

	/**
	 * 응답 받은 후 처리 - 기기 토큰 서버 전송 후
	 * @param resCode 
	 * @param data JSONObject
	 */
	@Override
	public void onDeviceRegistered(String resCode, JSONObject data) {
		
	}

	/**
	 * 응답 받은 후 처리 - 응답 상태 변경시
	 * @param resCode resCode
	 * @param regId regId
	 */
	@Override
	public void onStatusChanged(String resCode, String regId){
		// Listener 호출
		if( this.listener != null ){
			// Forwards the status unchanged when a listener is set; otherwise the status is
			// dropped.
			this.listener.onStatusChanged(resCode, regId);
		}
	}

	@Override
	public void onTopicListReceived(String resCode, JSONObject data) {

	}

	@Override
	public void onTopicAgreed(String resCode, String msgType, String parameterMemberNo, String parameterAppNo, String parameterTopicNo, JSONObject data) {

	}

	@Override
	public void onLimitTimeReceived(String resCode, String list, JSONObject data) {

	}

	@Override
	public void onAgreeListReceived(String resCode, JSONObject data) {

	}

	@Override
	public void onNotificationAgreed(String resultCode, String desc, JSONObject data) {

	}

	@Override
	public void onAgreeListSet(String resCode) {

	}

	@Override
	public void onNotificationReceived(String resCode, JSONObject data) {

	}
}
