/*
 * Pager adapter over a fixed list of ImageViews, where each page is the list's own view. The view
 * is added to the container when the pager requests it and removed again by position. Because
 * instantiateItem returns the view itself, isViewFromObject only needs an identity check.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	private List<ImageView> images;
	public ImagePagerAdapter(List<ImageView> images) {
		this.images = images;
	}
	@Override
	public int getCount() {
		return images.size();
	}
	 @Override
     public Object instantiateItem(ViewGroup container, int position) {
		 ImageView view = images.get(position);
         container.addView(view);
         return view;
     }
     @Override
     public void destroyItem(ViewGroup container, int position, Object object) {
         container.removeView(images.get(position));
     }
	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}
}
