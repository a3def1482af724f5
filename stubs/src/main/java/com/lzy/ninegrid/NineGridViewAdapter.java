// Stand-in for com.lzy.ninegrid.NineGridViewAdapter (jeasonlzy NineGridView): the library is not served by the
// registry. Holds the pictures of one NineGridView; a subclass decides what a tap on a cell does.
package com.lzy.ninegrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NineGridViewAdapter {
    protected Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo == null ? new ArrayList<ImageInfo>() : imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** Called when cell {@code index} is tapped; does nothing here. */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
