// Stand-in for com.lzy.ninegrid.preview.NineGridViewClickAdapter (jeasonlzy NineGridView, not served by the registry).
package com.lzy.ninegrid.preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.List;

/** The pictures of one grid; a tap on a cell shows its big image full-screen until tapped. */
public class NineGridViewClickAdapter {
    private final List<ImageInfo> imageInfo;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void onImageItemClick(Context context, int index) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setOnClickListener(v -> dialog.dismiss());
        NineGridView.getImageLoader().onDisplayImage(context, image, imageInfo.get(index).getBigImageUrl());
        dialog.setContentView(image);
        dialog.show();
    }
}
