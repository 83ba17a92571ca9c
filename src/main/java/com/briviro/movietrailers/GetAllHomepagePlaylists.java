/*
 * Background task that loads a page of playlist entries from the HTTPS URL given as the first
 * execute argument and sorts them into the two lists of a GetVideosResult. Titles without a
 * trailing asterisk go to the main list. Starred titles lose the asterisk and go to otherItems,
 * except one titled Banners*, which is dropped. The total comes from pageInfo.totalResults. On
 * success the listener gets the result on the main thread. On failure the exception is reported to
 * Firebase Crash and passed to onError.
 */
package com.briviro.movietrailers;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.crash.FirebaseCrash;
import com.briviro.movietrailers.item.GetVideosResult;
import com.briviro.movietrailers.item.MyPlaylist;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllHomepagePlaylists extends AsyncTask <String,Integer,Integer>{

    private GetVideosResultListener listener = null;
    private Context context;
    private Exception e;
    int PageNo;
    String id;
    GetVideosResult result;
    public GetAllHomepagePlaylists(Context context, String Id, int PageNo) {
        this.context = context;
        this.PageNo=PageNo;
        this.id=Id;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Integer doInBackground(String... params) {

        try {

            // params[0] must be a full https URL. The cast to HttpsURLConnection fails for a plain
            // http address, and the catch below turns that into -1.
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
            // Lines are joined with no separator. Line breaks between JSON tokens are only
            // whitespace, so parsing is unaffected.
            String line, jsonData = "";
            while ((line = reader.readLine()) != null) {
                jsonData += line;
            }

            JSONObject jsonObject=new JSONObject(jsonData);

            result=new GetVideosResult();
            result.otherItems=new ArrayList<MyPlaylist>();

            //Total results
            result.setTotal(jsonObject.getJSONObject("pageInfo").getInt("totalResults"));



            // Each item needs id, snippet.title and snippet.thumbnails.medium.url. One missing key
            // aborts the loop with -1, so no partial list reaches the listener.
            JSONArray items=jsonObject.getJSONArray("items");

            for(int i=0;i<items.length();i++)
            {

                JSONObject temp_item=items.getJSONObject(i);

                MyPlaylist playlist=new MyPlaylist();


                //Id
                playlist.setId(temp_item.getString("id"));

                JSONObject snippet=temp_item.getJSONObject("snippet");

                playlist.setTitle(snippet.getString("title"));

                JSONObject thumbnails=snippet.getJSONObject("thumbnails");
                playlist.setThumbnail_120_url(thumbnails.getJSONObject("medium").getString("url"));








                // titles ending in "*" go to the other items, without the marker
                if(toAdd(playlist.getTitle()))
                    result.getList().add(playlist);
                else
                {
                    // Drops the last character, the "*". Example: "Top 10*" becomes "Top 10". The
                    // banner playlist, "Banners*", is left out.
                    if(!playlist.getTitle().equalsIgnoreCase("Banners*")){
                        playlist.setTitle(playlist.getTitle().substring(0,playlist.getTitle().length()-1));
                        result.otherItems.add(playlist);}
                }

            }


            return 1;

        } catch (Exception e) {
            this.e = e;
            // Something went wrong
            FirebaseCrash.report(e);
            return -1;
        }
    }

    /**
     * True when the title has no trailing asterisk. For example, "Trailers" gives true and "Top
     * 10*" gives false. An empty title also gives true.
     */
    boolean toAdd(String title) {
        if(!title.endsWith("*"))
            return true;
        return false;
    }
    @Override
    protected void onPostExecute(Integer result) {

        // this.result is the field filled in doInBackground. The parameter with the same name is
        // only the status code 1 or -1.
        if (result == 1) {

            if (listener != null)
                listener.OnSuccess(this.result);
        } else {
            if (result < 0) {
                if (this.e != null)
                    listener.onError(this.e);
            }
        }
    }



    public void setResponseListener(GetVideosResultListener listener) {
        this.listener = listener;
    }


    public interface GetVideosResultListener {
        void OnSuccess(GetVideosResult result);

        void onError(Exception e);
    }
}
