/*
 * Application subclass that keeps a static reference to the running instance and lazily builds one
 * shared Volley request queue and an image loader on top of it. getInstance returns null until
 * onCreate has run. onCreate also installs a default uncaught-exception handler that reports the
 * throwable to Firebase Crash and then passes it to handleUncaughtException.
 */
package com.briviro.movietrailers;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.firebase.crash.FirebaseCrash;
import com.briviro.movietrailers.util.LruBitmapCache;

public class AppController extends Application {


	private static final String TAG = AppController.class.getSimpleName();
	private RequestQueue globalRequestQueue;
	private ImageLoader mImageLoader;
	private static AppController mInstance;
	public static String Url="https://content-service.example/access.php";
	public static String Key="";

	@Override
	public void onCreate() {


		super.onCreate();
		mInstance = this;
		Thread.setDefaultUncaughtExceptionHandler(
				new Thread.UncaughtExceptionHandler() {
					@Override
					public void uncaughtException(Thread thread, Throwable ex) {
						FirebaseCrash.report(ex);
						handleUncaughtException(thread, ex);

					}
				});
	}

	public void handleUncaughtException(Thread thread, Throwable e) {

		System.exit(2);

		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(thread, e);
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	/**
	 * Created on the first call and reused afterwards, so every caller shares one queue.
	 */
	public RequestQueue getRequestQueue() {
		if (globalRequestQueue == null) {
			globalRequestQueue = Volley.newRequestQueue(this);
		}
		return globalRequestQueue;
	}

	public ImageLoader getImageLoader() {

		if (mImageLoader == null) {
			// Built over the shared queue, so image requests go through the same queue as all
			// other requests made via getRequestQueue.
			mImageLoader = new ImageLoader(
					getRequestQueue(),
					new LruBitmapCache());
		}
		return mImageLoader;
	}
	public static String getKey()
	{
		return Key;
	}



}
