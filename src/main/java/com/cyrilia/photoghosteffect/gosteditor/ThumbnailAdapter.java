/*
 * Grid adapter over image file paths that decodes each file in full and crops it to a square
 * thumbnail of thumbSize pixels for its cell. A static allPaths list remembers the list given to
 * the most recent two-argument constructor. Adapters built with only a context read that same
 * shared list.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyrilia.photoghosteffect.R;

import java.util.ArrayList;

public class ThumbnailAdapter extends BaseAdapter {
	class ThumbnailHolder {
		ImageView image;
	}

	Context context;
	LayoutInflater inflater;
	ArrayList<String> paths = new ArrayList<String>();
	static ArrayList<String> allPaths = new ArrayList<String>();
	final int thumbSize = 110;

	/**
	 * This constructor leaves inflater unset, so getView needs an adapter built with a path list.
	 * It counts the paths of the adapter built last.
	 */
	public ThumbnailAdapter(Context context) {
		this.context = context;
		this.paths = allPaths;
	}
	public ThumbnailAdapter(Context context, ArrayList<String> paths) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.paths = paths;
		// allPaths is static and hands this list to adapters built without one.
		allPaths = paths;
	}

	public String getPath(int position) {
		return paths.get(position);
	}

	@Override
	public int getCount() {

		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return getPath(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ThumbnailHolder holder;
		if (view == null) {
			holder = new ThumbnailHolder();
			view = this.inflater.inflate(R.layout.custom_gallery_grid_item,
					null);
			holder.image = (ImageView) view.findViewById(R.id.grid_item);
			view.setTag(holder);
		} else {
			holder = (ThumbnailHolder) view.getTag();
		}

		// The whole file is decoded on the calling thread before extractThumbnail scales and
		// centre-crops it. For example, a 4000x3000 photo is held at full size before being cut to
		// 110x110. A file that fails to decode gives null, which leaves the cell's image empty.
		Bitmap b = BitmapFactory.decodeFile(paths.get(position));
		b = ThumbnailUtils.extractThumbnail(b, thumbSize, thumbSize);
		holder.image.setImageBitmap(b);

		return view;
	}
}
