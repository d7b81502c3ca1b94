/*
 * Builds a JSON array describing successful card reads and failure logs, posts it through the
 * Retrofit upload service and reports a boolean to the callback. The response body is parsed with
 * Gson, and its `success`, `resultCode` and `resultMessage` fields decide the outcome. On success
 * the uploaded records are deleted locally through DeviceUtil. On failure a toast may show either
 * the server's message or one from RESULT_MESSAGES.
 */
package com.welrelia.panace.nfcreader.api;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrelia.panace.nfcreader.CApp;
import com.welrelia.panace.nfcreader.mifare.CardData;
import com.welrelia.panace.nfcreader.mifare.FailureLog;
import com.welrelia.panace.nfcreader.util.DateFormats;
import com.welrelia.panace.nfcreader.util.DeviceUtil;
import com.welrelia.panace.nfcreader.util.Prefs;
import com.welrelia.panace.nfcreader.util.Toasts;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiHelper {
    /**
     * Row order matters: isSuccessCode treats rows 0 and 1 as the success codes, and the error
     * lookup in checkResult starts at row 1.
     */
    private static final String[][] RESULT_MESSAGES = {
            {"R0000", "정상처리"},
            {"success", "정상처리"},
            {"N0901", "DB 에러"},
            {"N0902", "필수 파라미터 누락 또는 에러"},
            {"N0903", "SYSTEM 에러"},
            {"N0999", "알수없는 에러"},
    };

    /**
     * Upload records(success or fail)
     *
     * @param success  : Success cards
     * @param failures : Failed cards or errors
     * @param callback : Callback
     */
    public static void uploadRecords(final CardData[] success, final FailureLog[] failures, final ResultCallback callback) {
        // Returns early only when both arrays are non-null and empty. If one is null and the other
        // empty, an empty array "[]" is still posted.
        if (success != null && success.length <= 0 && failures != null && failures.length <= 0) {
            if (callback != null)
                callback.onResult(true);  // Nothing to do, so assume success.

            return;
        }

        JSONArray jsonArray = new JSONArray();

        if (success != null) {
            for (CardData r : success) {
                JSONObject o = new JSONObject();
                try {
                    // `mac` is sent only when the stored preference is non-empty, and `phone` only
                    // when the marketing preference is true.
                    if (!TextUtils.isEmpty(Prefs.getString("SHARE_MAC_ADDRESS", ""))) {
                        o.put("mac", Prefs.getString("SHARE_MAC_ADDRESS", ""));
                    }
                    o.put("markettingYn", Prefs.getBoolean("SHARE_MARKETTING_YN", false) ? "Y" : "N");
                    o.put("nation", DeviceUtil.getCountry(CApp.getInstance()));
                    if (Prefs.getBoolean("SHARE_MARKETTING_YN", false)) {
                        o.put("phone", DeviceUtil.getPhoneNumber(CApp.getInstance()));
                    }
                    // Success records carry the upload time, while failure records carry their own
                    // logged time.
                    o.put("createdDate", DateFormats.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    // 0 marks an active card and 1 an inactive one; failure records put their
                    // errorCode in this field instead.
                    o.put("result", r.isActive() ? 0 : 1);
                    o.put("serial", r.getSerialCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.put(o);
            }
        }

        if (failures != null) {
            for (FailureLog r : failures) {
                JSONObject o = new JSONObject();
                try {
                    if (!TextUtils.isEmpty(Prefs.getString("SHARE_MAC_ADDRESS", ""))) {
                        o.put("mac", Prefs.getString("SHARE_MAC_ADDRESS", ""));
                    }
                    o.put("markettingYn", Prefs.getBoolean("SHARE_MARKETTING_YN", false) ? "Y" : "N");
                    o.put("nation", DeviceUtil.getCountry(CApp.getInstance()));
                    if (Prefs.getBoolean("SHARE_MARKETTING_YN", false)) {
                        o.put("phone", DeviceUtil.getPhoneNumber(CApp.getInstance()));
                    }
                    o.put("createdDate", r.time);
                    o.put("result", r.errorCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.put(o);
            }
        }

        String json = jsonArray.toString();

        ApiUrls.ApiService apiService = RetrofitClient.createService(ApiUrls.ApiService.class);
        Call<String> call = apiService.submitJson(json);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String bodyStr = response.body();

                    boolean result = false;

                    // Local records are deleted only after the server confirms; otherwise they
                    // stay stored.
                    if (bodyStr != null && isResponseOk(bodyStr)) {
                        result = true;

                        if (success != null) {  // Clear old success records only when response is OK.
                            DeviceUtil.deleteTagRecords(success);
                        }
                        if (failures != null) {   // Clear old error records only when response is OK.
                            DeviceUtil.deleteTags(failures);
                        }
                    }

                    if (callback != null)
                        callback.onResult(result);
                } else if (callback != null) {
                    // A non-2xx HTTP status counts as a failed upload.
                    callback.onResult(false);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors and body conversion failures also report false.
                if (callback != null)
                    callback.onResult(false);
            }
        });
    }


    public static boolean isResponseOk(String body) {
        // Passes displayError = true, so a rejected result may show a toast.
        return parseResponse(body, true);
    }

    public static boolean parseResponse(String body, final boolean displayError) {
        try {
            // Malformed JSON, a non-object body or any missing field throws a RuntimeException,
            // which is caught below and returns false without a toast.
            JsonElement respJson = new JsonParser().parse(body);

            JsonObject result = respJson.getAsJsonObject();

            String resultCode = result.get("resultCode").getAsString();
            String resultMessage = result.get("resultMessage").getAsString();
            boolean isSuccess = result.get("success").getAsBoolean();

            return checkResult(resultCode, isSuccess, resultMessage, displayError);
        } catch (RuntimeException e) {  // Not the answer object with these fields
            return false;
        }
    }

    /**
     * Checks in order: a true success flag wins, then a success code, otherwise failure. Example:
     * success false, resultCode "N0901" and an empty message toast that code's table message and
     * return false.
     */
    public static boolean checkResult(String resultCode, boolean isSuccess, String resultMessage, final boolean displayError) {
        if (isSuccess) {
            return isSuccess;
        }

        if (!TextUtils.isEmpty(resultCode) && isSuccessCode(resultCode)) {
            return true;
        }

        if (displayError) {
            // The table is consulted only when the server sent no message of its own; every
            // matching row from index 1 onward is shown.
            if (TextUtils.isEmpty(resultMessage) && !TextUtils.isEmpty(resultCode)) {
                for (int i = 1; i < RESULT_MESSAGES.length; ++i) {
                    if (RESULT_MESSAGES[i][0].equalsIgnoreCase(resultCode)) {
                        Toasts.show(RESULT_MESSAGES[i][1]);
                    }
                }

                return false;
            }

            if (!TextUtils.isEmpty(resultMessage)) {
                Toasts.show(resultMessage);
            }
        }

        return false;
    }

    /**
     * The comparison ignores case, so "SUCCESS" also counts. A null code matches neither row and
     * returns false.
     */
    public static boolean isSuccessCode(String resultCode) {
        if (RESULT_MESSAGES[0][0].equalsIgnoreCase(resultCode)) {
            return true;
        }

        if (RESULT_MESSAGES[1][0].equalsIgnoreCase(resultCode)) {
            return true;
        }

        return false;
    }

    /**
     * Receives true only when the server confirmed the upload or there was nothing to send.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }
}
