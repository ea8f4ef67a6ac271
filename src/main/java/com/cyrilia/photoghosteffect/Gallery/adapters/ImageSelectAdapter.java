/*
 * Grid adapter for the photos of one album, where tapping a photo opens it for cropping. Each cell
 * is made square from columnWidth and dimmed by a half-transparent overlay when its Image is
 * marked selected. The tap passes the photo path to CropImageActivity through static fields rather
 * than the intent.
 */
package com.cyrilia.photoghosteffect.Gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrilia.photoghosteffect.Gallery.activities.CropImageActivity;
import com.cyrilia.photoghosteffect.Gallery.models.Image;
import com.cyrilia.photoghosteffect.Gallery.models.SelectedImage;
import com.cyrilia.photoghosteffect.R;
import com.cyrilia.photoghosteffect.croperview.CropData;

import java.util.ArrayList;

public class ImageSelectAdapter extends BaseGalleryAdapter<Image> {

    Activity activity;

    public ImageSelectAdapter(Context context, ArrayList<Image> items, Activity activity) {
        super(context, items);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ImageViewHolder imageViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_view_item_image_select, null);
            imageViewHolder = new ImageViewHolder();

            imageViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.image_view_image_select);
            imageViewHolder.overlay = convertView.findViewById(R.id.view_alpha);
            convertView.setTag(imageViewHolder);

        } else {
            imageViewHolder = (ImageViewHolder) convertView.getTag();
        }

        // Both views are made columnWidth square on every bind; columnWidth stays 0 until
        // setColumnWidth is called.
        imageViewHolder.thumbnail.getLayoutParams().height = columnWidth;
        imageViewHolder.thumbnail.getLayoutParams().width = columnWidth;
        imageViewHolder.overlay.getLayoutParams().height = columnWidth;
        imageViewHolder.overlay.getLayoutParams().width = columnWidth;

        // Selected cells show the overlay at half alpha; others hide it and clear the root's
        // foreground, which relies on the cell layout's root being a FrameLayout.
        if (items.get(position).isSelected)
            imageViewHolder.overlay.setAlpha(0.5f);
        else {
            imageViewHolder.overlay.setAlpha(0.0f);
            ((FrameLayout) convertView).setForeground(null);
        }

        Glide.with(context).load(items.get(position).path).placeholder(R.drawable.image).into(imageViewHolder.thumbnail);

        // The listener is replaced on every bind, so a recycled cell opens the photo at its
        // current position, not the one it first showed.
        imageViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // SelectedImage.uri is what CropImageActivity decodes when it is created; the same
                // Uri also goes to CropData.pickedUri.
                SelectedImage.uri = Uri.parse(ImageSelectAdapter.this.items.get(position).path);
                CropData.pickedUri = SelectedImage.uri;

                Intent intent = new Intent(activity, CropImageActivity.class);
                activity.startActivity(intent);

            }
        });

        return convertView;
    }

    private static class ImageViewHolder {
        public ImageView thumbnail;
        public View overlay;

    }
}
