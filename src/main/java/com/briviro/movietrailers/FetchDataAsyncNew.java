/*
 * Background task that asks a status service for one video's player paths by id, parses the JSON
 * reply and stores the 240, 360, 480, 720 and 1080 addresses on the given MyPlaylist. On success
 * it returns 1, and the listener's OnSuccess receives the video, list position and ImageView from
 * the constructor. Any failure is reported to Firebase Crash, kept, and passed to onError with the
 * position. This includes a non-200 status, bad JSON or a missing key. The listener must be set
 * before execute.
 */
package com.briviro.movietrailers;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.google.firebase.crash.FirebaseCrash;
import com.briviro.movietrailers.item.MyPlaylist;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class FetchDataAsyncNew extends AsyncTask<Void, Integer, Integer> {
    private FetchDataListener listener = null;
    private Context context;
    private MyPlaylist video;
    private ImageView imageview;
    private Exception e;
    int position =0;
    public FetchDataAsyncNew(Context context, MyPlaylist video, ImageView imageview, int position) {
        this.context = context;
        this.position=position;
        this.imageview=imageview;
        this.video=video;
    }

    @Override
    protected void onPreExecute() {


    }

    @Override
    protected Integer doInBackground(Void... params) {


        try {

            URL json = new URL("http://status-service.example/whatsappstatusws.svc/getdata/"+video.getId());
            HttpURLConnection jsonConn = (HttpURLConnection) json.openConnection();
            jsonConn.setReadTimeout(60000);
            jsonConn.setConnectTimeout(60000);
            jsonConn.setRequestMethod("GET");
            jsonConn.setDoInput(true);
            jsonConn.connect();
            int response = jsonConn.getResponseCode();

            // Non-200 replies throw, so they follow the same error path as I/O and JSON failures.
            if (response != 200) {
                throw new RuntimeException("response code " + response);
            }
//read the results as string
            BufferedReader jsonReader = new BufferedReader(new InputStreamReader(jsonConn.getInputStream()));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = jsonReader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            //disconnect from service
            jsonConn.disconnect();



            // Expects a top-level object holding GetVideoPlayerPathResult. getString throws on the
            // first missing finalpath key. The URLs set before that key stay on the video while
            // the task still ends with -1.
            JSONObject jsonObject=new JSONObject(builder.toString());

            JSONObject jsonObject2=jsonObject.getJSONObject("GetVideoPlayerPathResult");

            video.setVideo_360_url(jsonObject2.getString("finalpath_360"));
            video.setVideo_240_url(jsonObject2.getString("finalpath_240"));
            video.setVideo_480_url(jsonObject2.getString("finalpath_480"));
            video.setVideo_720_url(jsonObject2.getString("finalpath_720"));
            video.setVideo_1080_url(jsonObject2.getString("finalpath_1080"));


            return 1;

        } catch (Exception e) {
           FirebaseCrash.report(e);
            // Something went wrong
            this.e = e;

            return -1;
        }


    }

    /**
     * Locates the first occurrence of the quoted quality label, skips a fixed 47 characters from
     * there, cuts at the next quote and removes backslashes. Returns an empty string when the
     * label is absent.
     */
    private String getPath(String builder, String quality) {
        //    "stream_h264_ld_url\":\"http:\/\/www.dailymotion.com\/cdn\/H264-320x240\/video\/7768\/3449\/37443867.mp4?auth=1475892344\",
        if(builder.contains("\""+quality+"\""))
        {
            int i=builder.indexOf("\""+quality+"\"");
            String temp=builder.substring(i);


            return temp.substring(47).split("\"")[0].replace("\\","");

        }

        return "";
    }

    @Override
    protected void onPostExecute(Integer result) {

        // 1 means all five URLs were set. -1 means an exception was stored in e.
        if (result == 1) {

            if (listener != null)
                listener.OnSuccess(video,position,imageview);
        } else {
            if (result < 0) {
                if (e != null)
                    listener.onError(e,position);
            }
        }
    }

    public void setResponseListener(FetchDataListener listener) {
        this.listener = listener;
    }

    public interface FetchDataListener {
        void OnSuccess(MyPlaylist video, int position, ImageView imageview);

        void onError(Exception e,int position);
    }

}
