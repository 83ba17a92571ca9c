/*
 * Plays a single video full screen in a VideoView. If the intent carries a "url" extra, that URL
 * is played directly. Otherwise a MyPlaylist holding the "video_id" extra is filled by
 * FetchDataAsyncNew, and the stream whose quality matches the stored preference is played. A
 * progress bar and banner ad stay visible while the stream prepares or buffers and are hidden
 * while it plays. The playback position is saved in onSaveInstanceState and restored by loadVideo
 * from the saved bundle.
 */
package com.briviro.movietrailers.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crash.FirebaseCrash;
import com.briviro.movietrailers.FetchDataAsyncNew;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.item.MyPlaylist;
import com.briviro.movietrailers.util.SessionProvider;

public class VideoPlayerActivity extends Activity {
	VideoView mVideoView;
	ProgressBar progressBar;

    AdView adBanner;
    MediaController controller;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);

		try {
			// Hides the status bar and the action bar. A failure here is reported but does not
			// stop the video setup below.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (getActionBar() != null) {
				getActionBar().hide();
			}
		} catch (Exception ex) {
			FirebaseCrash.report(ex);
			ex.printStackTrace();
		}
		try{

			adBanner=findViewById(R.id.addBanner);
			progressBar = findViewById(R.id.progress1);

			String url=getIntent().getStringExtra("url");
			// The direct-URL path returns early, so it skips the fetch and never loads the banner
			// ad.
			if(url!=null){

				loadVideo(savedInstanceState,url);
				return;}
			final MyPlaylist data=new MyPlaylist();
			data.setId(getIntent().getStringExtra("video_id"));

			// The callback below reads the stream URLs from data, not from its st argument.
			final FetchDataAsyncNew fetchTask=new FetchDataAsyncNew(VideoPlayerActivity.this,data,null,0);
			data.setIs_loading(true);

			fetchTask.setResponseListener(new FetchDataAsyncNew.FetchDataListener() {
				@Override
				public void OnSuccess(MyPlaylist st, int position, ImageView img) {
					try{
						AdRequest request = new AdRequest.Builder()
								.build();
						adBanner.loadAd(request);
						SessionProvider sp=new SessionProvider(VideoPlayerActivity.this);
						// Qualities are tested in the order 240, 144, 360, 380, 480, 720, 1080.
						// The first one whose number appears in p and whose URL is non-empty wins.
						// For example, a preference of "720p" with an empty 720 URL falls through
						// to the 240 stream.
						String p=sp.getQuality();
						// pick the stream matching the preferred quality, falling back to 240p
						if(p.contains("240") && hasUrl(data.getVideo_240_url())){
							loadVideo(savedInstanceState,data.getVideo_240_url());
						}else if(p.contains("144") && hasUrl(data.getVideo_144_url())){
							loadVideo(savedInstanceState,data.getVideo_144_url());

						} else if(p.contains("360") && hasUrl(data.getVideo_360_url())){
							loadVideo(savedInstanceState,data.getVideo_360_url());

						} else if(p.contains("380") && hasUrl(data.getVideo_380_url())){
							loadVideo(savedInstanceState,data.getVideo_380_url());


						}else if(p.contains("480") && hasUrl(data.getVideo_480_url())){
							loadVideo(savedInstanceState,data.getVideo_480_url());

						}else  if(p.contains("720") && hasUrl(data.getVideo_720_url())){
							loadVideo(savedInstanceState,data.getVideo_720_url());

						}else if(p.contains("1080") && hasUrl(data.getVideo_1080_url())){
							loadVideo(savedInstanceState,data.getVideo_1080_url());
						}else{
							loadVideo(savedInstanceState,data.getVideo_240_url());

						}}catch (Exception ec){

						// Exceptions thrown by loadVideo for the chosen URL are reported here, and
						// the activity stays open.
						FirebaseCrash.report(ec);
					}
				}



				@Override
				public void onError(Exception ex, int position) {

					// Clears the loading flag on data, tells the user, and closes the player.
					data.setIs_loading(false);
					Toast.makeText(VideoPlayerActivity.this,"Can't play this video",Toast.LENGTH_SHORT).show();

					finish();
				}
			});
			fetchTask.execute();
		}
		catch (Exception ex) {

			FirebaseCrash.report(ex);
			ex.printStackTrace();
		}
	}

    /**
     * Returns true only for a non-null, non-empty URL.
     */
    boolean hasUrl(String url){
        if(url==null){
            return false;
        }else if(url.isEmpty()){
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * Wires the VideoView to the URL and attaches the prepare, error and info listeners. When the
     * view is prepared, playback starts, the progress bar and banner are hidden, and the media
     * controller is anchored to the frame layout.
     */
    public void loadVideo(Bundle savedInstanceState,String url) throws Exception{
        mVideoView = findViewById(R.id.video_play);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        controller=new MediaController(this);
        Uri video = Uri.parse(url);
        mVideoView.setMediaController(controller);
        mVideoView.setVideoURI(video);

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);

                adBanner.setVisibility(View.GONE);
                mVideoView.start();
                FrameLayout layout=findViewById(R.id.frame);
                controller.setAnchorView(layout);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VideoPlayerActivity.this, "Selected format or quality is not Supported on your device!",Toast.LENGTH_LONG).show();
                // A playback error closes the player after the toast.
                finish();
                return false;
            }
        });
        // Buffering events toggle the progress bar and banner only on API 17 and above; on older
        // versions they stay hidden after prepare.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            progressBar.setVisibility(View.VISIBLE);

                            adBanner.setVisibility(View.VISIBLE);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            progressBar.setVisibility(View.GONE);

                            adBanner.setVisibility(View.GONE);
                            break;
                    }
                    return false;
                }
            });
        }

        if(savedInstanceState !=null){
            // Restores the position saved by onSaveInstanceState, or 0 if none was stored.
            mVideoView.seekTo(savedInstanceState.getInt("pos", 0));
        }
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	//SAVE CURRENT POSITION
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// mVideoView is assigned only in loadVideo, so it is still null while the fetch is pending
		// or after it has failed.
		if (mVideoView != null) {
			outState.putInt("pos", mVideoView.getCurrentPosition());
		}

	}


}
