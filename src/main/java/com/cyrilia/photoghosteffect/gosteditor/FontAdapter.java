/*
 * Grid adapter that shows the word "Tattoo" once per font file name, with each cell set in a
 * typeface loaded from the tattoofont asset folder. Cells reuse their inflated views through a
 * FontHolder stored as the view tag. getItem and getFontName both return the file name at the
 * given position.
 */
package com.cyrilia.photoghosteffect.gosteditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrilia.photoghosteffect.R;

import java.util.ArrayList;

public class FontAdapter extends BaseAdapter {
	class FontHolder {
		TextView label;
	}

	Context context;
	LayoutInflater inflater;
	ArrayList<String> fontNames;
	Typeface currentTypeface;
	final int itemSize = 110;

	public FontAdapter(Context context, ArrayList<String> fontNames) {
		this.context = context;
		this.fontNames = fontNames;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public String getFontName(int position) {
		return fontNames.get(position);
	}

	@Override
	public int getCount() {
		return fontNames.size();
	}

	@Override
	public Object getItem(int position) {
		return getFontName(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FontHolder holder;
		if (view == null) {
			holder = new FontHolder();
			view = this.inflater.inflate(R.layout.custom_ghost_text_item, null);
			holder.label = (TextView) view.findViewById(R.id.textView1);
			view.setTag(holder);
		} else {
			holder = (FontHolder) view.getTag();
		}

		// A typeface is created from assets on every call, recycled cells included.
		// currentTypeface only holds the one for the cell bound most recently.
		currentTypeface = Typeface.createFromAsset(context.getAssets(),
				"tattoofont" + "/" + fontNames.get(position));
		holder.label.setTypeface(currentTypeface);
		holder.label.setText("Tattoo");
		return view;
	}
}
