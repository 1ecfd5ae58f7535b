package com.cj.chefgo.network;

public final class Url {
    public final static String MAIN = "https://app.service.example/";
    /**
     * API_BASE must keep its trailing slash, or loading RetrofitClient throws. The system property
     * chefgo.apiBase points it elsewhere (the stand-in server on this machine).
     */
    public final static String API_BASE = System.getProperty("chefgo.apiBase", "https://api.service.example/");

    /**
     * Endpoint paths have no leading slash, so they resolve beneath API_BASE instead of replacing
     * its path.
     */
    public final static String APP_VER = "App/AppVersion";                      // 버전 체크
    public final static String IMPORTANT_NOTICE = "App/ImportantNotice";        // 중요 공지
    public final static String ERROR_PM = "Error/PM";                            // APP내 에러

    public final static String MAIN_INDEX = "Index/Index";                                        // 메인
    public final static String PUSH_AGREE_END = "Member/AppPushAgreeEnd";                        // 푸시 수신동의 완료 업데이트
    public final static String SHOW_ALL_CONTENTS = "MyPage/EnvEventBenifitPush";                 // 최신 소식 보기

    private Url(){}

}
