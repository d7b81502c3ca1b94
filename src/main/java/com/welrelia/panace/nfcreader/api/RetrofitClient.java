/*
 * Lazily builds one shared OkHttp client and Retrofit instance and hands out service proxies from
 * them. The first call to `createService` builds the client with 15-second timeouts, body logging
 * only in debuggable builds, an RxJava2 call adapter and two converters; later calls reuse it
 * until `reset` clears both. The base URL is resolved once by `getBaseUrl` and cached in
 * `baseUrl`. `reset` leaves `baseUrl` in place, so a rebuilt Retrofit keeps the same URL unless
 * `baseUrl` is set back to null.
 */
package com.welrelia.panace.nfcreader.api;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.welrelia.panace.nfcreader.CApp;
import com.welrelia.panace.nfcreader.util.AppDebug;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class RetrofitClient {
    /**
     * Null means not yet resolved; getBaseUrl fills it on first use.
     */
    public static String baseUrl;
    private static Retrofit retrofit;
    private static OkHttpClient httpClient;

    /**
     * Trust every server - don't check for any certificate. This is not a
     * secure solution...
     *
     * @param builder : original builder to configure
     * @return modified {@link OkHttpClient.Builder} object
     */
    public static OkHttpClient.Builder trustAllCertificates(final OkHttpClient.Builder builder) {
        // Create a trust manager that does not validate certificate chains
        final TrustManager[] trustManager = new TrustManager[]{
                new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain,
                                                   String authType) {
                    }

                    public void checkServerTrusted(X509Certificate[] chain,
                                                   String authType) {
                    }

                    public X509Certificate[] getAcceptedIssuers() {
                        return null;
                    }
                }
        };

        // Install the all-trusting trust manager
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{
                    new X509TrustManager() {
                        public void checkServerTrusted(
                                java.security.cert.X509Certificate[] arg0, String arg1)
                                throws CertificateException {

                        }

                        public void checkClientTrusted(
                                java.security.cert.X509Certificate[] arg0, String arg1)
                                throws CertificateException {
                        }

                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            }, new SecureRandom());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        // Create an ssl socket factory with our all-trusting manager
        try {
            final HostnameVerifier myHostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            };

            builder.sslSocketFactory(sslContext.getSocketFactory());
            builder.hostnameVerifier(myHostnameVerifier);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder;
    }

    /**
     * Synchronized so concurrent first calls cannot build two clients or two Retrofit instances.
     */
    public synchronized static <T> T createService(Class<T> serviceClass) {
        if (httpClient == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY logs headers and full request and response bodies; NONE logs nothing.
            logging.setLevel(AppDebug.isDebuggable(CApp.getInstance()) ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

            OkHttpClient.Builder httpBuilder = new OkHttpClient().newBuilder();

            httpBuilder.connectTimeout(15, TimeUnit.SECONDS);
            httpBuilder.writeTimeout(15, TimeUnit.SECONDS);
            httpBuilder.readTimeout(15, TimeUnit.SECONDS);

            httpBuilder.addInterceptor(logging);
            httpBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();

                    Request.Builder requestBuilder = original.newBuilder();
                    Request request = requestBuilder.build();

                    return chain.proceed(request);
                }
            });

            // Built once and kept until reset().
            httpClient = httpBuilder.build();

            // Create Retrofit
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(getBaseUrl());
            builder.client(httpClient);
            // Lets service methods return RxJava2 types. Methods returning Call, such as
            // ApiService.submitJson, use Retrofit's built-in adapter.
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // Retrofit asks converter factories in the order they were added. String parameters
            // and results are therefore handled as raw text here, and all other types fall through
            // to the lenient Gson converter.
            builder.addConverterFactory(new StringConverterFactory());
            builder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
            retrofit = builder.build();
        }

        // Each call returns a new service proxy backed by the shared Retrofit instance.
        return retrofit.create(serviceClass);
    }

    public static String getBaseUrl() {
        // Resolved only once; later changes to the ApiUrls fields take effect only after baseUrl
        // is set back to null.
        if (RetrofitClient.baseUrl == null) {
            RetrofitClient.baseUrl = resolveBaseUrl(2);

            if (RetrofitClient.baseUrl == null)
                RetrofitClient.baseUrl = ApiUrls.backupUrl;
        }

        return RetrofitClient.baseUrl;
    }

    // Steps down from the backup URL to the primary one when a URL is empty, wrapping around from the primary.
    private static String resolveBaseUrl(final int urlIndex) {
        // Example: backupUrl empty and fallbackUrl set makes case 2 recurse to case 1, which
        // returns fallbackUrl.
        switch (urlIndex) {
            case 2:
                if (TextUtils.isEmpty(ApiUrls.backupUrl)) {
                    return resolveBaseUrl(urlIndex - 1);
                }

                return ApiUrls.backupUrl;

            case 1:
                if (TextUtils.isEmpty(ApiUrls.fallbackUrl)) {
                    return resolveBaseUrl(urlIndex - 1);
                }

                return ApiUrls.fallbackUrl;

            case 0:
                if (TextUtils.isEmpty(ApiUrls.primaryUrl)) {
                    return resolveBaseUrl(2);
                }

                return ApiUrls.primaryUrl;

            // Reached only for an index outside 0..2; getBaseUrl always starts at 2.
            default:
                return null;
        }
    }

    /**
     * The next createService call rebuilds the client, so the logging level is read again, but the
     * cached baseUrl is reused.
     */
    public static void reset() {
        RetrofitClient.retrofit = null;
        RetrofitClient.httpClient = null;
    }
}
