/*
 * Tests the network client under Robolectric: each case builds a call from RetrofitClient with
 * parameters from RetrofitParam, enqueues it with a Result collector and checks what came back,
 * plus what Standin's server recorded. Standin.data runs before each request because it sets the
 * JSON the server answers with.
 */
package com.cj.chefgo;

import static org.junit.Assert.*;

import android.app.Application;
import com.cj.chefgo.data.AppVerObjData;
import com.cj.chefgo.data.AppVerResult;
import com.cj.chefgo.data.ImportantNoticeResult;
import com.cj.chefgo.network.RetrofitClient;
import com.cj.chefgo.network.RetrofitParam;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import w8.ApiCall;
import w8.ApiCallback;
import w8.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class ApiCallTest {
  /**
   * One atomic reference holds either the response or the throwable, so await returns whichever
   * came and each test casts or type-checks it.
   */
  static final class Result<T> implements ApiCallback<T> {
    final AtomicReference<Object> outcome = new AtomicReference<>();
    boolean onMain;

    @Override public void onResponse(ApiCall<T> call, ApiResponse<T> response) {
      // Recorded so a test can assert the response was delivered on the main looper's thread.
      onMain = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
      outcome.set(response);
    }

    @Override public void onFailure(ApiCall<T> call, Throwable t) {
      outcome.set(t);
    }

    Object await() {
      Standin.await(() -> outcome.get() != null);
      return outcome.get();
    }
  }

  @Test
  public void appVersionIsPostedAsFormAndParsed() {
    // The answer holds one version entry, which the client is expected to expose as a record count
    // of 1 and a one-item getObjData.
    Standin.data("{\"versions\":[{\"txtVersion\":\"1.0.8\",\"importance\":1,\"uptViewYn\":0}]}");
    Result<AppVerResult> result = new Result<>();
    RetrofitClient.INSTANCE.getRetrofitAPI().checkAppVersion(RetrofitParam.INSTANCE.appVersion("A", "1.0.7")).enqueue(result);
    @SuppressWarnings("unchecked") ApiResponse<AppVerResult> response = (ApiResponse<AppVerResult>) result.await();
    assertTrue(result.onMain);
    assertEquals(1, response.body.getIntRecordCnt());
    AppVerObjData record = response.body.getObjData().iterator().next();
    assertEquals("1.0.8", record.getTxtVersion());
    assertEquals(1, record.getImportance());
    // The parameters travel as form fields of a POST, read back below by name.
    assertTrue(Standin.server().requests.get(0).startsWith("POST /App/AppVersion "));
    assertEquals("A", Standin.server().forms.get(0).get("reqOpSystem"));
    assertEquals("1.0.7", Standin.server().forms.get(0).get("reqAppVersion"));
    assertEquals("SECRETKEY <API_SECRET>", Standin.server().headers.get(0).get("authorization"));
    assertEquals("application/json", Standin.server().headers.get(0).get("content-type"));
  }

  @Test
  public void httpErrorGivesErrorBody() {
    // The answer carries httpStatus 503; the test expects it through onResponse as an unsuccessful
    // response with a null body and the code in errorBody, not through onFailure.
    Standin.data("{\"httpStatus\":503}");
    Result<ImportantNoticeResult> result = new Result<>();
    RetrofitClient.INSTANCE.getRetrofitAPI().checkImportantNotice(RetrofitParam.INSTANCE.importantNotice(0)).enqueue(result);
    @SuppressWarnings("unchecked") ApiResponse<ImportantNoticeResult> response = (ApiResponse<ImportantNoticeResult>) result.await();
    assertFalse(response.isSuccessful());
    assertNull(response.body);
    assertEquals(503, response.errorBody.code);
    // The argument 0 is expected in the reqSystem form field as the string "0".
    assertEquals("0", Standin.server().forms.get(0).get("reqSystem"));
  }

  @Test
  public void unreachableServerGivesFailure() throws Exception {
    Standin.data("{}");
    Result<ImportantNoticeResult> result = new Result<>();
    // Enqueued and awaited inside whileDown, so the connection fails and onFailure delivers an
    // IOException instead of a response.
    Standin.whileDown(() -> {
      RetrofitClient.INSTANCE.getRetrofitAPI().checkImportantNotice(RetrofitParam.INSTANCE.importantNotice(0)).enqueue(result);
      assertTrue(result.await() instanceof java.io.IOException);
    });
  }

  @Test
  public void requestBuildsUrlWithoutSending() {
    Standin.data("{}");
    // request() only builds the HTTP request; the empty request list afterwards proves nothing was
    // sent.
    String url = RetrofitClient.INSTANCE.getRetrofitAPI().checkImportantNotice(RetrofitParam.INSTANCE.importantNotice(0)).request().httpUrl.url;
    // The path is appended directly to baseUrl, so this holds only when baseUrl ends in a slash.
    assertEquals(Standin.server().baseUrl() + "App/ImportantNotice", url);
    assertTrue(Standin.server().requests.isEmpty());
  }
}
