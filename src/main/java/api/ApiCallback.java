/*
 * Turns one API answer into an InstagramMedia and hands it to the UI tasks. onResponse reads the
 * body through read, builds the media tree with toMedia, and sends any IOException, JSONException
 * or IllegalArgumentException to onFailure, so every bad answer ends as an ErrorMessageTask and
 * never as a crash. read and toMedia are static and are shared with ApiHelper's stories and ad
 * callbacks.
 */
package api;

import app.io.Holder;

import com.obvotor.instacopy.downloader.Activity.MainActivity;
import com.obvotor.instacopy.downloader.DataModel.InstagramMedia;
import com.obvotor.instacopy.downloader.DataModel.MediaType;

import home.handlers.ErrorMessageTask;
import home.handlers.MediaLoadTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of HomeClickListener's requests: kind 0 a post, reel or igtv answer, kind 1 a profile
 * answer, whose profile is also saved. A good answer is shown through MediaLoadTask; an error
 * answer, a failed call or a body that can't be read ends in ErrorMessageTask.
 */
public final class ApiCallback implements Callback<String> {
    /**
     * Passed unchanged to MediaLoadTask or ErrorMessageTask; this callback never reads its value.
     */
    public final Holder host;
    /**
     * Only the value 1 changes what happens here: it adds the profile insert. Any other value just
     * shows the media.
     */
    public final int kind;

    public ApiCallback(Holder host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        InstagramMedia media;
        try {
            // MediaType.valueOf throws IllegalArgumentException when type names no constant, so an
            // unknown type ends as an error.
            media = toMedia(read(response));
        } catch (IOException | JSONException | IllegalArgumentException e) {
            // A parse error goes through onFailure, so both failure paths show the same task with
            // the exception's message.
            onFailure(call, e);
            return;
        }
        if (kind == 1) {
            // The row is written only after parsing succeeded, so a failed answer never stores a
            // profile.
            MainActivity.databaseHelper.insertProfile(media.getUsername(), media.getProfilePicUrl());
        }
        new MediaLoadTask(host, media, 0).run();
    }

    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        // For an error answer this is the text of its "error" key, as read throws it; for other
        // failures it is the exception's own message.
        new ErrorMessageTask(host, t.getMessage(), 0).run();
    }

    /**
     * The answer of a call; an answer of the form {"error": "..."} throws with its message.
     */
    public static JSONObject read(Response<String> response) throws IOException, JSONException {
        // A non-successful answer is parsed from errorBody, so the server's JSON error text still
        // reaches the user. A body that isn't JSON throws JSONException.
        JSONObject answer = new JSONObject(response.isSuccessful() ? response.body() : response.errorBody().string());
        // The check runs on successful answers too, so a 200 reply that carries "error" also
        // fails.
        if (answer.has("error")) {
            throw new IOException(answer.getString("error"));
        }
        return answer;
    }

    /**
     * One media item of an answer: id, type, media_url, preview_url, caption, username,
     * profile_pic_url, and the items of a carousel or of stories.
     */
    public static InstagramMedia toMedia(JSONObject item) throws JSONException {
        List<InstagramMedia> items = new ArrayList<>();
        JSONArray array = item.optJSONArray("items");
        // A missing or non-array "items" gives no children. Each child is read by this same
        // method, so nested items are kept at any depth.
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(toMedia(array.getJSONObject(i)));
        }
        // A missing key becomes an empty string through optString, and a missing type defaults to
        // image. A type of "reel" is upper-cased to REEL before valueOf. The carousel flag is true
        // exactly when at least one child was read.
        return new InstagramMedia(
                item.optString("id"),
                item.optString("media_url"),
                item.optString("preview_url"),
                MediaType.valueOf(item.optString("type", "image").toUpperCase(Locale.ROOT)),
                item.optString("caption"),
                item.optString("username"),
                item.optString("profile_pic_url"),
                !items.isEmpty(),
                items);
    }
}
