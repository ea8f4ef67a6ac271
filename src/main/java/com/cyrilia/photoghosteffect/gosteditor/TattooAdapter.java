package com.cyrilia.photoghosteffect.gosteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.cyrilia.photoghosteffect.R;

import java.util.ArrayList;

/**
 * Grid of file names in the "tattoo" asset folder. Images are loaded through ImageLoader after
 * initImageLoader has configured it.
 */
public class TattooAdapter extends BaseAdapter {
	class TattooHolder {
		ImageView image;
	}

	Context context;
	LayoutInflater inflater;
	/**
	 * The empty list only serves until the constructor replaces it with the caller's list.
	 */
	ArrayList<String> names = new ArrayList<String>();
	final int thumbSize = 110;

	public TattooAdapter(Context context,
			ArrayList<String> names) {
		this.context = context;
		this.names = names;
		this.initImageLoader(context);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Builds the configuration for the process-wide ImageLoader singleton. It uses thread priority
	 * 3, LIFO task order so the most recently requested cells load first, a single cached size per
	 * image in memory, and MD5-hashed disk cache file names.
	 */
	public static void initImageLoader(Context context) {
		// These display options are built but not handed to the configuration below
		new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnLoading(android.R.drawable.stat_sys_download)
				.showImageForEmptyUri(android.R.drawable.ic_dialog_alert)
				.showImageOnFail(android.R.drawable.stat_notify_error)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(null)
				.build();
		// Set up the shared image loader used by getView
		ImageLoader.getInstance().init(config);
	}

	public String getName(int position) {
		return names.get(position);
	}

	@Override
	public int getCount() {

		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return getName(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TattooHolder holder;
		if (view == null) {
			holder = new TattooHolder();
			view = this.inflater.inflate(R.layout.custome_ghost_act,
					null);
			holder.image = (ImageView) view.findViewById(R.id.grid_item);
			view.setTag(holder);
		} else {
			holder = (TattooHolder) view.getTag();
		}
		// The URI joins the tattoo asset folder with the file name. The names must therefore be
		// plain file names from that folder, as produced by listing it.
		ImageLoader.getInstance().displayImage("assets://tattoo/" + names.get(position),
				holder.image);
		
		return view;
	}
}
