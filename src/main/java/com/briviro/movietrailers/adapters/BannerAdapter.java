/*
 * Pager adapter that builds one banner page per MyVideo in the list it is given, showing the video
 * name and image. Every page carries its MyVideo as a tag and shares one VideoClickListener for
 * clicks.
 */
package com.briviro.movietrailers.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviro.movietrailers.R;
import com.briviro.movietrailers.VideoClickListener;
import com.briviro.movietrailers.item.MyVideo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<MyVideo> listBannerItems;
    VideoClickListener mVideoClickListener;

    /**
     * The list is kept by reference, so getCount follows later changes to it. The context must be
     * an Activity because instantiateItem casts it to get a layout inflater.
     */
    public BannerAdapter(Context context, List<MyVideo> listBannerItems) {
        this.mContext = context;
        this.listBannerItems = listBannerItems;
        mVideoClickListener = new VideoClickListener();
    }

    @Override
    public int getCount() {
        return listBannerItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and added to the container by hand below, so destroyItem can
        // remove the same view.
        View v = ((Activity)mContext).getLayoutInflater().inflate(R.layout.item_banner, null);
        ((TextView)v.findViewById(R.id.tv_title)).setText(listBannerItems.get(position).name);

        ImageView imageView = v.findViewById(R.id.iv_banner);

        // If Picasso throws, the page is still added with its title but without the image.
        try {
            Picasso.with(mContext).load(listBannerItems.get(position).image).into(imageView);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        container.addView(v);

        v.setTag(listBannerItems.get(position));
        v.setOnClickListener(mVideoClickListener);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
