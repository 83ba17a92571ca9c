/*
 * Background task that loads a page of playlist entries from the HTTPS URL passed to execute. It
 * keeps only entries whose title starts with a digit, removing that first character. Each kept
 * entry carries its id, title, description and medium thumbnail URL. The total from
 * pageInfo.totalResults is stored however many entries pass the filter. Results reach the listener
 * on the main thread. Failures are also reported to Firebase Crash and passed to onError.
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

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllShowAsync extends AsyncTask <String,Integer,Integer>{

    private GetVideosResultListener listener = null;
    private Context context;
    private Exception e;
    int PageNo;
    String id;
    GetVideosResult result;
    public GetAllShowAsync(Context context, String Id, int PageNo) {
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

            // params[0] must be an https URL. Any other scheme fails the HttpsURLConnection cast,
            // and the catch turns that into -1.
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

            JSONObject jsonObject=new JSONObject(jsonData);

            // Only the main list is filled here; otherItems is never assigned by this task.
            result=new GetVideosResult();

            //Total results
            result.setTotal(jsonObject.getJSONObject("pageInfo").getInt("totalResults"));



            JSONArray items=jsonObject.getJSONArray("items");

            for(int i=0;i<items.length();i++)
            {

                JSONObject temp_item=items.getJSONObject(i);

                MyPlaylist playlist=new MyPlaylist();


                //Id
                playlist.setId(temp_item.getString("id"));

                JSONObject snippet=temp_item.getJSONObject("snippet");

                playlist.setTitle(snippet.getString("title"));
                // Every snippet must have a description. A missing key throws and the whole page
                // fails with -1.
                playlist.description = snippet.getString("description");

                JSONObject thumbnails=snippet.getJSONObject("thumbnails");
                playlist.setThumbnail_120_url(thumbnails.getJSONObject("medium").getString("url"));








                // only titles starting with a digit are shown, without that leading digit
                if(toAdd(playlist.getTitle()))
                {
                    // Drops exactly one character. For example, "1Drama" becomes "Drama", and
                    // "12Comedy" becomes "2Comedy" because only the first digit is removed.
                    playlist.setTitle(playlist.getTitle().substring(1,playlist.getTitle().length()));
                    result.getList().add(playlist);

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
     * Returns true when the first character is an ASCII digit 0 to 9, checking one digit at a
     * time. An empty title matches none of them and gives false.
     */
    boolean toAdd(String title) {
       if(title.startsWith("1"))
        {
            return true;
        }
        else if(title.startsWith("2"))
        {
            return true;
        }
        else if(title.startsWith("3"))
        {
            return true;
        }
        else if(title.startsWith("4"))
        {
            return true;
        }
        else if(title.startsWith("5"))
        {
            return true;
        }
        else if(title.startsWith("6"))
        {
            return true;
        }
        else if(title.startsWith("7"))
        {
            return true;
        }
        else if(title.startsWith("8"))
        {
            return true;
        }
        else if(title.startsWith("9"))
        {
            return true;
        }
        else if(title.startsWith("0"))
        {
            return true;
        }

        return false;
    }

    @Override
    protected void onPostExecute(Integer result) {

        // An empty list after filtering still counts as success and is passed to OnSuccess.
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
