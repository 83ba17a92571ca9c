/*
 * Background task that downloads a page for one video over HTTP, scans its text for quoted quality
 * labels and writes the found stream addresses into the given MyPlaylist. doInBackground returns 1
 * on success. On any failure it returns -1 after reporting the exception to Firebase Crash and
 * keeping it. onPostExecute then calls the listener on the main thread with the video, list
 * position and ImageView given to the constructor, so the caller can match the answer to its row.
 * setResponseListener must be called before execute for the callback to arrive.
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

public class FetchDataAsync extends AsyncTask<Void, Integer, Integer> {
    private FetchDataListener listener = null;
    private Context context;
    private MyPlaylist video;
    private ImageView imageview;
    private Exception e;
    int position =0;
public FetchDataAsync(Context context, MyPlaylist video, ImageView imageview, int position) {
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

        URL json = new URL("http://www.dailymotion.com/video/"+video.getId()+"_something_goes_here");
        HttpURLConnection jsonConn = (HttpURLConnection) json.openConnection();
        jsonConn.setReadTimeout(60000);
        jsonConn.setConnectTimeout(60000);
        jsonConn.setRequestProperty(
                "User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.116 Safari/537.36"
        );
        jsonConn.setRequestMethod("GET");
        jsonConn.setDoInput(true);
        jsonConn.connect();
        int response = jsonConn.getResponseCode();

        // Any status other than 200 becomes an exception, so it takes the same -1 path as network
        // failures.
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
        // The page text is scanned once per quality. A label that is not found leaves an empty
        // string in its field rather than null.
        video.setVideo_360_url(getPath(builder.toString(),"360"));
        video.setVideo_720_url(getPath(builder.toString(),"720"));
        video.setVideo_240_url(getPath(builder.toString(),"240"));
        video.setVideo_380_url(getPath(builder.toString(),"380"));
        video.setVideo_480_url(getPath(builder.toString(),"480"));


        return 1;

    } catch (Exception e) {
FirebaseCrash.report(e);
        // Something went wrong
        this.e = e;

        return -1;
    }


}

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

    // Result is either 1 or -1. The error callback is attempted only when an exception was kept.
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
