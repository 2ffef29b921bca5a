package com.galrovel.oto18.ClipViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter with a ListAdapter-style getView: pages that the pager drops are kept and handed
 * back to getView as convertView for the next page, so subclasses can reuse views and their
 * holders. All pages are of one kind.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final List<View> recycledViews = new ArrayList<>();

    public RecyclingPagerAdapter() {
    }

    /**
     * Returns the page view for position; convertView is a dropped page to reuse, or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
