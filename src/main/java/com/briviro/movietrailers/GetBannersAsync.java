/*
 * Background task that loads a list of video entries from the HTTPS URL passed to execute. Each
 * entry becomes a MyVideo with id, title, description and image URL. The videos are collected in a
 * GetPlaylistResult, together with the next page token when present. On success the listener
 * receives the result. Any failure outside the two id lookups is reported to Firebase Crash and
 * passed to onError.
 */
package com.briviro.movietrailers;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.crash.FirebaseCrash;
import com.briviro.movietrailers.item.GetPlaylistResult;
import com.briviro.movietrailers.item.MyVideo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBannersAsync extends AsyncTask<String, Integer, Integer> {


    private GetPlaylistResultListener listener = null;
    private Context context;
    private Exception e;
    String text;
    GetPlaylistResult result;

    public GetBannersAsync(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Integer doInBackground(String... params) {

        try {

            URL url = new URL(params[0]);

            HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
            con.setReadTimeout(60000);
            con.setConnectTimeout(60000);
            con.setRequestMethod("GET");
            con.setDoInput(true);
            con.connect();

            int response = con.getResponseCode();

            if (response != 200) {
                throw new RuntimeException("Request code " + response);
            }

            // read the results as string
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String line, jsonData = "";
            while ((line = reader.readLine()) != null) {
                jsonData += line;
            }

            JSONObject jsonObject = new JSONObject(jsonData);

            result=new GetPlaylistResult();
            JSONArray items=jsonObject.getJSONArray("items");
            // When nextPageToken is absent or JSON null, the field on the result is left unset.
            if(!jsonObject.isNull("nextPageToken"))
            {
                result.nextPageToken=jsonObject.getString("nextPageToken");
            }

            for(int i=0;i<items.length();i++)
            {

                JSONObject snippet=items.getJSONObject(i);

                MyVideo video=new MyVideo();
                // An item may carry its video id in either of two places: id.videoId or
                // contentDetails.videoId. Each lookup has its own catch, so a malformed one is
                // printed and skipped rather than failing the page.
                try {
                    if (!snippet.isNull("id") && !snippet.getJSONObject("id").isNull("videoId")) {
                        video.id= snippet.getJSONObject("id").optString("videoId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the id.videoId check, so the contentDetails value wins when both
                // exist. optString yields an empty string when videoId is missing there.
                try {
                    if (!snippet.isNull("contentDetails")) {
                        video.id= snippet.getJSONObject("contentDetails").optString("videoId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Unlike the id lookups, snippet, title, description and thumbnails are required.
                // A missing one fails the whole request with -1.
                JSONObject snippet2=snippet.getJSONObject("snippet");
                video.name=snippet2.getString("title");
                video.desc=snippet2.getString("description");
                JSONObject thumbnails=snippet2.getJSONObject("thumbnails");
                //image
                if(!thumbnails.isNull("standard"))
                {
                    video.image=thumbnails.getJSONObject("standard").getString("url");
                }
                else if(!thumbnails.isNull("medium"))
                {
                    video.image=thumbnails.getJSONObject("medium").getString("url");
                }




                result.list.add(video);

            }





            return 1;

        } catch (Exception e) {
            FirebaseCrash.report(e);
            this.e = e;
            // Something went wrong
            return -1;
        }
    }


    @Override
    protected void onPostExecute(Integer result) {

        // -1 always comes with an exception stored in e, set by the outer catch.
        if (result == 1) {

            if (listener != null) {



                listener.OnSuccess(this.result);
            }


        } else {
            if (result < 0) {
                if (e != null)
                    listener.onError(e);
            }
        }
    }



    public void setResponseListener(GetPlaylistResultListener listener) {
        this.listener = listener;
    }




    public interface GetPlaylistResultListener{

        void OnSuccess(GetPlaylistResult result);

        void onError(Exception e);
    }


}
