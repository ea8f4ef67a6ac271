package com.cyrilia.photoghosteffect.gosteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.b.a.b.a.g;
import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.cyrilia.photoghosteffect.R;

import java.util.ArrayList;

/**
 * Grid of file names in the "tattoo" asset folder. Images are loaded through d_2.a() after
 * initImageLoader has configured it.
 */
public class TattooAdapter extends BaseAdapter {
	class TattooHolder {
		ImageView image;
	}

	Context context;
	LayoutInflater inflater;
	ArrayList<String> names = new ArrayList<String>();
	final int thumbSize = 110;

	public TattooAdapter(Context context,
			ArrayList<String> names) {
		this.context = context;
		this.names = names;
		// The shared loader is configured again each time an adapter is created.
		this.initImageLoader(context);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public static void initImageLoader(Context context) {
		// These display options are built but not handed to the configuration below
		new c_2.a()
				.a(true)
				.b(true)
				.a(android.R.drawable.stat_sys_download)
				.b(android.R.drawable.ic_dialog_alert)
				.c(android.R.drawable.stat_notify_error)
				.d(true)
				.a(Bitmap.Config.RGB_565)
				.a(com.b.a.b.a.d.EXACTLY_STRETCHED).a();

		e_2 config = new e_2.a(
				context)
				.a(3)
				.a()
				.a(new com.b.a.a.a.b.c())
				.a(g.LIFO)
				.a((c_2) null)
				.b();
		// Set up the shared image loader used by getView
		d_2.a().a(config);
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
		// A recycled row keeps its holder, so only the image request changes with each position.
		if (view == null) {
			holder = new TattooHolder();
			view = this.inflater.inflate(R.layout.custome_ghost_act,
					null);
			holder.image = (ImageView) view.findViewById(R.id.grid_item);
			view.setTag(holder);
		} else {
			holder = (TattooHolder) view.getTag();
		}
		// names hold bare file names, so the asset folder is added in front here.
		d_2.a().a("assets://tattoo/" + names.get(position),
				holder.image);
		
		return view;
	}
}
