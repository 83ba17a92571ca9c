/*
 * Fetches a user's playlists from the Dailymotion API on a background thread and hands them to a
 * registered listener. doInBackground sends an HTTPS GET and rejects any status other than 200. It
 * then reads the whole body and turns each entry of the JSON "list" array into a MyVideo with id
 * and name, returning 1 on success or -1 after storing the caught exception. onPostExecute runs on
 * the UI thread and calls OnSuccess or onError, so setResponseListener must be called before
 * execute for the outcome to reach anyone.
 */
package com.briviro.movietrailers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.crash.FirebaseCrash;
import com.briviro.movietrailers.item.GetPlaylistResult;
import com.briviro.movietrailers.item.MyVideo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPlaylistAsync extends AsyncTask<Void, Integer, Integer> {
    static final String COOKIES_HEADER = "Set-Cookie";
    /**
     * Static, so every instance of this task shares one cookie store.
     */
    static CookieManager msCookieManager = new CookieManager();
    private Context context;
    private GetPlaylistResultListener listener = null;
    /**
     * Set only when doInBackground catches an exception, and read by onPostExecute to decide
     * whether to call onError.
     */
    private Exception e;
    /**
     * Filled by doInBackground and null until parsing has started.
     */
    GetPlaylistResult result;
    String text;

    public GetPlaylistAsync(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {


    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {


            URL url = new URL(
                    "https://api.dailymotion.com/user/x1ultec/playlists?sort=most");
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setReadTimeout(60000);
            connection.setConnectTimeout(60000);
            // Any cookies already in the shared store are joined with ';' into one Cookie header;
            // when the store holds none, no header is sent.
            if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                connection.setRequestProperty("Cookie",
                        TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
            }
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            int status = connection.getResponseCode();
            // Only 200 continues; redirects and error codes throw, land in the catch below and
            // reach the caller as onError.
            switch (status) {
                case 200:
                    //Do nothing

                    break;
                default:
                    throw new RuntimeException("Request code " + status);
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line = "";
            String response = "";
            // readLine drops the line breaks, which the JSON parser does not need.
            while ((line = br.readLine()) != null) {
                response += line;
            }

            JSONObject jsono = new JSONObject(response);
            result = new GetPlaylistResult();
            // getJSONArray throws if "list" is missing, so a malformed body fails the whole task
            // instead of giving an empty result.
            JSONArray array = jsono.getJSONArray("list");

            // Entries keep the array's order; one missing "id" or "name" throws mid-loop, and the
            // partly filled result is never delivered because -1 is returned.
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.getJSONObject(i);
                MyVideo playlist = new MyVideo();
                playlist.id = j.getString("id");
                playlist.name = j.getString("name");
                result.list.add(playlist);
            }


            return 1;


        } catch (Exception e) {
            FirebaseCrash.report(e);
            this.e = e;
        }


        return -1;
    }

    @Override
    protected void onPostExecute(final Integer success) {

        // doInBackground only ever returns 1 or -1, so the else branch is the failure path; with
        // no listener set, both outcomes are dropped.
        if (success == 1)

        {
            if (listener != null)
                listener.OnSuccess(result);
        } else if (success < 0) {

            if (e != null && listener != null)
                listener.onError(e);

        }
    }

    /**
     * Both callbacks run on the UI thread because onPostExecute invokes them.
     */
    public static interface GetPlaylistResultListener {
        public void OnSuccess(GetPlaylistResult result);

        public void onError(Exception e);
    }

    public void setResponseListener(GetPlaylistResultListener listener) {
        this.listener = listener;
    }

    private void loadCookies() throws Exception {
        String uri = "http://www.dailymotion.com";

        URL url = new URL(uri);

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setReadTimeout(60000);
        connection.setConnectTimeout(60000);
        connection.connect();
        int status = connection.getResponseCode();
        switch (status) {
            case 200:
                //Do nothing

                break;
            default:
                throw new Exception("" + status);
        }
        //Get Cookies
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        List<String> cookiesHeader = headerFields.get(COOKIES_HEADER);
        if (cookiesHeader != null) {
            for (String cookie : cookiesHeader) {
                msCookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
            }
        }
        connection.disconnect();
    }
}
