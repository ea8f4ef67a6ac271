/*
 * Grid adapter that shows each album as its name over a cover thumbnail, drawing from the list
 * held by BaseGalleryAdapter.
 */
package com.cyrilia.photoghosteffect.Gallery.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrilia.photoghosteffect.Gallery.models.Album;
import com.cyrilia.photoghosteffect.R;

import java.util.ArrayList;

public class AlbumAdapter extends BaseGalleryAdapter<Album> {

    public AlbumAdapter(Context context, ArrayList<Album> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder albumViewHolder;
        // A fresh cell view gets its child views cached in a holder stored as its tag; a recycled
        // view reuses that holder instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_view_item_album_select, null);
            albumViewHolder = new AlbumViewHolder();
            albumViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.image_view_album_image);
            albumViewHolder.title = (TextView) convertView.findViewById(R.id.text_view_album_name);
            convertView.setTag(albumViewHolder);
        } else {
            albumViewHolder = (AlbumViewHolder) convertView.getTag();
        }

        albumViewHolder.title.setText(items.get(position).name);
        // Glide loads the cover path into the thumbnail, cropped to fill it, with the stock image
        // shown until the load completes.
        Glide.with(context).load(items.get(position).cover).placeholder(R.drawable.image).centerCrop().into(albumViewHolder.thumbnail);

        return convertView;
    }

    private static class AlbumViewHolder {
        public TextView title;
        public ImageView thumbnail;
    }
}
