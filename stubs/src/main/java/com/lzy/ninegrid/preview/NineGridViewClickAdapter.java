// Stand-in for com.lzy.ninegrid.preview.NineGridViewClickAdapter (jeasonlzy NineGridView): the library is not
// served by the registry. A tap on a cell opens a plain full-screen dialog with the big image; a tap closes it.
package com.lzy.ninegrid.preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.BLACK);
        image.setOnClickListener(v -> dialog.dismiss());
        NineGridView.ImageLoader loader = NineGridView.getImageLoader();
        if (loader != null) {
            loader.onDisplayImage(context, image, imageInfo.get(index).getBigImageUrl());
        }
        dialog.setContentView(image);
        dialog.show();
    }
}
