/*
 * Declares the Retrofit calls to a single "Api.php" endpoint that return raw String bodies. Each
 * method passes the operation name as the "action" query parameter, plus one argument: a url,
 * username, highlight_id or ad id. The caller supplies the action string, for example "profile",
 * "stories" or "ads_random", and decides how to parse the response.
 */
package com.obvotor.instacopy.downloader.Service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InstagramEndpoints {
    @GET("Api.php")
    Call<String> getGenericData(@Query("action") String action, @Query("url") String url);
    @GET("Api.php")
    Call<String> getProfileData(@Query("action") String action, @Query("username") String username);
    @GET("Api.php")
    Call<String> getStoriesData(@Query("action") String action, @Query("username") String username);
    @GET("Api.php")
    Call<String> getHighlightsData(@Query("action") String action, @Query("username") String username);
    @GET("Api.php")
    Call<String> getHighlightStoriesData(@Query("action") String action, @Query("highlight_id") String highlightId);
    // دریافت تبلیغ رندوم
    @GET("Api.php")
    Call<String> getRandomAd(@Query("action") String action);
    // متد برای ثبت کلیک
    @GET("Api.php")
    Call<String> registerAdClick(@Query("action") String action, @Query("id") int adId);
}
