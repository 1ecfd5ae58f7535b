/*
 * Retrofit service for the two app checks. Each method form-encodes its map as POST fields on a
 * path relative to the API base URL and returns a Call for the parsed result.
 */
package com.cj.chefgo.network;

import com.cj.chefgo.data.AppVerResult;
import com.cj.chefgo.data.ImportantNoticeResult;

import java.util.HashMap;

import w8.Call;

import y8.FieldMap;
import y8.FormUrlEncoded;
import y8.POST;

public interface ChefgoInterface {

    @FormUrlEncoded
    @POST(Url.APP_VER)
    Call<AppVerResult> checkAppVersion(@FieldMap HashMap<String, Object> hashMap);

    @FormUrlEncoded
    @POST(Url.IMPORTANT_NOTICE)
    Call<ImportantNoticeResult> checkImportantNotice(@FieldMap HashMap<String, Integer> hashMap);
}
