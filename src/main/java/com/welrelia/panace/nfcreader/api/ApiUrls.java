/*
 * Holds the candidate server base URLs and the Retrofit interface for the single upload endpoint.
 */
package com.welrelia.panace.nfcreader.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class ApiUrls {
    /**
     * RetrofitClient tries backupUrl first, then fallbackUrl, then primaryUrl, skipping empty
     * entries.
     */
    protected static String primaryUrl = "http://nfc-server.example:8080/";
    protected static String fallbackUrl = "http://nfc-server.example:8080/";
    protected static String backupUrl = "http://nfc-server.example:8080/";

    public interface ApiService {
        /**
         * Upload records
         *
         * @param json : Records as a JSON array
         * @return raw response body.
         */
        @Headers({"Content-Type: application/json"})
        @POST("api/panace")
        Call<String> submitJson(@Body String json);
    }
}
