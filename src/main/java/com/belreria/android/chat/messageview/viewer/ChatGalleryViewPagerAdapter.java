/*
 * Pages through a list of image URLs, each paired with a boolean passed on to PhotoView.load, and
 * builds a PhotoView for each page on demand. Every page first loads a thumbnail. Only the first
 * page ever instantiated, and each page later selected, get the full load, driven by the
 * page-change callbacks through a position-keyed map of live views. setData replaces the list and
 * must come before paging, since getCount reads its size. A long-press asks the hosting
 * ChatGalleryActivity for more options, and a tap closes the activity.
 */
package com.belreria.android.chat.messageview.viewer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.file.PhotoView;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ChatGalleryViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	private final LayoutInflater inflater;
	Activity context;
	private final Handler handle;
	/**
	 * Live pages by position: filled in instantiateItem and cleared in destroyItem, so
	 * onPageSelected only touches pages still attached.
	 */
	private HashMap<Integer, PhotoView> photoViews = new HashMap<Integer, PhotoView>();
	
	private ViewPager viewPager;
	/**
	 * Turns true after the first instantiateItem call, so only the page shown at start is fully
	 * loaded without a selection event.
	 */
	private boolean isFirst = false;
	private ArrayList<AbstractMap.SimpleEntry<String, Boolean>> imageUrls = new ArrayList<AbstractMap.SimpleEntry<String, Boolean>>();

	public ChatGalleryViewPagerAdapter(Activity context, ViewPager viewPager) {
		super();
		this.context = context;
		this.viewPager = viewPager;
		
		handle = new Handler();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object instantiateItem(ViewGroup container,final int position) {
		PhotoView photoView = new PhotoView(context);

		String url = imageUrls.get(position).getKey();

		photoView.img.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				((ChatGalleryActivity)context).showMoreOption(position);
				return false;
			}
		});

		photoView.img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float v, float v1) {
				context.finish();
			}
		});
		
		// Every page shows its thumbnail first; neighbors the pager creates ahead of time keep it
		// until selected.
		photoView.loadThumbImage(url, 500);

		if (isFirst == false) {
			isFirst = true;
			photoView.load(url, imageUrls.get(position).getValue());
		}
		photoView.setTag(position);
		container.addView(photoView, 0);
		
		photoViews.put(position, photoView);
		
		return photoView;
	}
	
	@Override
	public int getItemPosition(Object object) {
		int positon = (Integer) (((View) object).getTag());
		return positon;
	}
		

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		photoViews.remove(position);
		container.removeView((View) object);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
		
	}

	public void setData(ArrayList<AbstractMap.SimpleEntry<String, Boolean>> imageUrls) {
		this.imageUrls =  imageUrls;
		notifyDataSetChanged();
	}

	@Override
	public void onPageSelected(int pos) {
		// No page has been created yet, so there is nothing to load.
		if(photoViews.size() == 0){
			return;
		}
		
		AbstractMap.SimpleEntry<String, Boolean> url = imageUrls.get(pos);

		PhotoView photoView = photoViews.get(pos);
		if(photoView != null){
			photoView.load(url.getKey(), url.getValue());
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
