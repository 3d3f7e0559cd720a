/*
 * Pages through a fixed list of ImageViews, where each page's key object is the view itself.
 */
package com.calvetra.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One page per image of the guide pages, in list order.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final List<ImageView> views;

    public ImagePagerAdapter(List<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Because instantiateItem returns the view as the page key, an identity comparison matches
        // a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view on destroy lets the same ImageView be added again when the pager comes
        // back to that page, since a view can have only one parent.
        container.removeView((View) object);
    }
}
