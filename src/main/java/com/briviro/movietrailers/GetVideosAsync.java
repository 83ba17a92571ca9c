/*
 * Loads one page of a playlist's videos from the Dailymotion API and parses the JSON into a
 * GetVideosResult. The request URL is built from the playlist id, the page number and the sort
 * order stored in SessionProvider. Paging fields (explicit, has_more, limit, page, total) are
 * copied onto the result, and each element of "list" becomes a MyPlaylist whose creation time
 * getDate turns into a display date. The code returned by doInBackground, 1 or -1, decides in
 * onPostExecute whether the listener receives the result or the stored exception. Cookies live in
 * a static store shared by all instances.
 */
package com.briviro.movietrailers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.crash.FirebaseCrash;
import com.briviro.movietrailers.item.GetVideosResult;
import com.briviro.movietrailers.item.MyPlaylist;
import com.briviro.movietrailers.util.SessionProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads one page of up to 12 videos from a playlist, using the sort order saved in
 * SessionProvider. It reports to a GetVideosResultListener listener on the UI thread.
 */
public class GetVideosAsync extends AsyncTask<Void, Integer, Integer> {
    static final String COOKIES_HEADER = "Set-Cookie";
    static CookieManager msCookieManager = new CookieManager();
    /**
     * Inserted into the URL path as is, without encoding.
     */
    String id;
    GetVideosResult result;
    /**
     * Passed unchanged as the API's page query parameter.
     */
    int PageNo;
    private Context context;
    private GetVideosResultListener listener = null;
    private Exception e;

    public GetVideosAsync(Context context, String id, int PageNo) {
        this.context = context;
        this.PageNo = PageNo;
        this.id = id;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {


            // The sort value is read from SessionProvider when the task runs and lowercased, so a
            // sort order saved before execute applies to this request. The fields parameter
            // restricts each video to the six properties parsed below.
            URL url = new URL(
                    "https://api.dailymotion.com/playlist/" + id + "/videos?page=" + PageNo + "&limit=12&sort=" + new SessionProvider(context).getSortBy().toLowerCase() + "&family_filter=true&fields=id,title,thumbnail_360_url,duration,created_time,views_total");

            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setReadTimeout(60000);
            connection.setConnectTimeout(60000);
            // Stored cookies, if any, are joined with ';' into a single Cookie header.
            if (msCookieManager.getCookieStore().getCookies().size() > 0) {
                connection.setRequestProperty("Cookie",
                        TextUtils.join(";", msCookieManager.getCookieStore().getCookies()));
            }
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            int status = connection.getResponseCode();
            // Any status other than 200 throws and ends in the catch, so the listener gets
            // onError.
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
            while ((line = br.readLine()) != null) {
                response += line;
            }

            JSONObject jsono = new JSONObject(response);
            result = new GetVideosResult();
            // Each of these getters throws if its key is absent, which fails the whole page.
            result.setExplicit(jsono.getString("explicit"));
            result.setHas_more(jsono.getString("has_more"));
            result.setLimit(jsono.getInt("limit"));
            result.setPage(jsono.getInt("page"));
            result.setTotal(jsono.getInt("total"));
            JSONArray array = jsono.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.getJSONObject(i);
                MyPlaylist playlist = new MyPlaylist();
                playlist.setId(j.getString("id"));
                playlist.setTitle(j.getString("title"));
                // created_time is read as a string and handed to getDate, which expects seconds
                // since the epoch.
                playlist.setCreated_time(getDate(j.getString("created_time")));
                playlist.setViews_total(j.getInt("views_total"));
                playlist.setThumbnail_120_url(j.getString("thumbnail_360_url"));
                // Only duration has its own catch: a missing or non-numeric value is logged and
                // reported, but the video is still added with MyPlaylist's default duration.
                try {
                    playlist.setDuration(j.getDouble("duration"));
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                }
                result.getList().add(playlist);
            }


            return 1;


        } catch (Exception e) {
            this.e = e;
            FirebaseCrash.report(e);


        }


        return -1;
    }

    @Override
    protected void onPostExecute(final Integer success) {

        // Only 1 or -1 can arrive here; with no listener registered, the outcome is dropped.
        if (success == 1)

        {

            if (listener != null)
                listener.OnSuccess(result);


        } else if (success < 0) {

            if (e != null && listener != null)
                listener.onError(e);


        }
    }

    public void setResponseListener(GetVideosResultListener listener) {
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

    public static interface GetVideosResultListener {
        public void OnSuccess(GetVideosResult result);

        public void onError(Exception e);
    }

    /**
     * Formats a seconds-since-epoch string as "dd MMM yyyy" using the device's default locale and
     * time zone. A non-numeric input such as "abc" makes parseLong throw, so "" is returned and
     * the error is reported.
     */
    private String getDate(String time) {
        try {
            long timeLong = Long.parseLong(time);

            Date date = new Date(timeLong * 1000L); // *1000 is to convert seconds to milliseconds
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            return sdf.format(date);
        } catch (NumberFormatException e) {
            FirebaseCrash.report(e);
            return "";
        }
    }
}
