package com.bralerix.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bralerix.model.Sticker2;
import com.bralerix.model.app.Category;
import com.bralerix.model.app.ResultData;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app's Retrofit client: the theme store API ({@link #getApi()}) and the sticker upload
 * service ({@link #getService()}). Both live under the base URL in the system property
 * {@value #BASE_URL_PROPERTY}; a new value takes effect at the next {@link #getInstance()}.
 * Callbacks run on the main thread.
 */
public class RequestManager {
    public static final String BASE_URL_PROPERTY = "request.base.url";
    private static final String DEFAULT_BASE_URL = "http://localhost/";
    private static final String TAG = "RequestManager";

    private static RequestManager sInstance;

    private final String mBaseUrl;
    private final Api mApi;
    private final Service mService;

    private RequestManager(String baseUrl) {
        mBaseUrl = baseUrl;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        mApi = retrofit.create(Api.class);
        mService = retrofit.create(Service.class);
    }

    public static synchronized RequestManager getInstance() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (sInstance == null || !sInstance.mBaseUrl.equals(baseUrl)) {
            sInstance = new RequestManager(baseUrl);
        }
        return sInstance;
    }

    public Api getApi() {
        return mApi;
    }

    public Service getService() {
        return mService;
    }

    /** The theme store. */
    public interface Api {
        @GET("themes/categories")
        Call<ResultData<List<Category>>> getCategories();

        @GET("themes/category")
        Call<ResultData<ThemeList>> getCategoryThemes(@Query("key") String categoryKey);

        /** The sticker groups of the keyboard's sticker panel, with their stickers. */
        @GET("stickers/groups")
        Call<ResultData<List<Sticker2.StickerGroup>>> getStickerGroups();
    }

    /** The sticker upload service: the images first, then the pack's config. */
    public interface Service {
        @Multipart
        @POST("stickers/upload")
        Call<ResultData<Sticker2.UploadStickers>> uploadStickers(@Part List<MultipartBody.Part> pics);

        @POST("stickers/config")
        Call<ResultData<Sticker2.UploadStickersConfig>> uploadStickersConfig(@Body RequestBody config);
    }

    /** Why a request was refused on the client's side. */
    public enum Error {
        /** The server refused the request (4xx). */
        REQUEST,
        /** The answer came but could not be read. */
        CONVERSION
    }

    /**
     * Sorts an answer into success (2xx), client error (4xx, or an unreadable answer), server
     * error (5xx) and network error. Error messages are the "errorMsg" of the error body, or the
     * body itself. A cancelled call reports nothing.
     */
    public abstract static class Callback<T> implements retrofit2.Callback<T> {

        public abstract void success(Response<T> response, T body);

        public void clientError(Response<T> response, Error error, String message) {
            Log.w(TAG, "client error " + error + ": " + message);
        }

        public void serverError(Response<T> response, String message) {
            Log.w(TAG, "server error " + response.code() + ": " + message);
        }

        public void networkError(IOException ioError) {
            Log.w(TAG, "network error", ioError);
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (call.isCanceled()) {
                return;
            }
            if (response.isSuccessful()) {
                success(response, response.body());
                return;
            }
            String message = errorMessage(response);
            if (response.code() >= 500) {
                serverError(response, message);
            } else {
                clientError(response, Error.REQUEST, message);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (call.isCanceled()) {
                return;
            }
            if (t instanceof IOException) {
                networkError((IOException) t);
            } else {
                clientError(null, Error.CONVERSION, String.valueOf(t.getMessage()));
            }
        }

        private static String errorMessage(Response<?> response) {
            try {
                String body = response.errorBody() == null ? "" : response.errorBody().string();
                return body.trim().startsWith("{") ? new JSONObject(body).optString("errorMsg", body) : body;
            } catch (Exception e) {
                return response.message();
            }
        }
    }

    /** A {@link Callback} that sends every kind of error to {@link #onError()} unless overridden. */
    public abstract static class RequestCallback<T> extends Callback<T> {

        public void onError() {
        }

        @Override
        public void clientError(Response<T> response, Error error, String message) {
            super.clientError(response, error, message);
            onError();
        }

        @Override
        public void serverError(Response<T> response, String message) {
            super.serverError(response, message);
            onError();
        }

        @Override
        public void networkError(IOException ioError) {
            super.networkError(ioError);
            onError();
        }
    }
}
