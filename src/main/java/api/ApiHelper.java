/*
 * One class plays three roles, chosen by constructor and kind. The Context constructor builds the
 * Retrofit InstagramEndpoints with a plain-string converter; the other two constructors make
 * callbacks whose b and c hold what onResponse needs. onResponse parses every answer with
 * ApiCallback.read. Kind 4 shows a story through MediaLoadTask, and any other kind opens
 * ActivityDialog with the ad fields as extras. onFailure reports errors for stories alone.
 */
package api;

import android.content.Context;
import android.content.Intent;

import app.io.Holder;
import app.io.PostingExecutor;

import com.obvotor.instacopy.downloader.Activity.ActivityDialog;
import com.obvotor.instacopy.downloader.DataModel.InstagramMedia;
import com.obvotor.instacopy.downloader.R;
import com.obvotor.instacopy.downloader.Service.InstagramEndpoints;

import home.handlers.ErrorMessageTask;
import home.handlers.MediaLoadTask;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Built as new ApiHelper(context) it is the API helper: b the Context, c the InstagramEndpoints
 * for the address in R.string.api_base_url. Built as new ApiHelper(4, host, username) it is the
 * stories callback, and as new ApiHelper(helper, context, 5, false) the random-ad callback.
 */
public final class ApiHelper implements Callback<String> {
    /**
     * 0 for the API helper itself; onResponse and onFailure only tell 4 apart from every other
     * value.
     */
    public final int kind;
    public final Object b;
    public final Object c;

    public ApiHelper(Context context) {
        this.kind = 0;
        this.b = context;
        this.c = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                // Answers are handed on on the main thread, where the views are.
                .callbackExecutor(new PostingExecutor(0))
                .build()
                .create(InstagramEndpoints.class);
    }

    public ApiHelper(int kind, Holder host, String username) {
        this.kind = kind;
        this.b = host;
        this.c = username;
    }

    public ApiHelper(ApiHelper helper, Context context, int kind, boolean clicked) {
        this.kind = kind;
        this.b = helper;
        this.c = context;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        JSONObject answer;
        try {
            // read throws on an error answer before the kind is checked, so both callback roles
            // share the same error handling.
            answer = ApiCallback.read(response);
            if (kind == 4) {
                // The first story of the user is shown.
                List<InstagramMedia> stories = ApiCallback.toMedia(answer).getCarouselItems();
                if (stories.isEmpty()) {
                    // For kind 4, c holds the username, so for city.walks the message is "No
                    // stories found for city.walks".
                    throw new IOException("No stories found for " + c);
                }
                // Only the first story is shown; the rest of the list is dropped.
                new MediaLoadTask((Holder) b, stories.get(0), 0).run();
                // The return keeps a stories answer out of the ad path below.
                return;
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            onFailure(call, e);
            return;
        }
        // The ad opens in ActivityDialog, whose button follows its action link.
        Context context = (Context) c;
        Intent intent = new Intent(context, ActivityDialog.class);
        // Each key is copied with optString, so a key the answer lacks arrives as an empty string
        // rather than a missing extra.
        for (String key : new String[] {"title", "content1", "content2", "btn_text", "img_link", "action"}) {
            intent.putExtra(key, answer.optString(key));
        }
        context.startActivity(intent);
    }

    /**
     * A failed stories request is shown as an error; a missing ad shows nothing.
     */
    @Override
    public final void onFailure(Call<String> call, Throwable t) {
        if (kind == 4) {
            new ErrorMessageTask((Holder) b, t.getMessage(), 0).run();
        }
    }
}
