/*
 * Loads a url into an ImageView with Glide, either center-cropped with rounded corners or cut to a
 * circle.
 */
package com.gartadex.python.utils.baserecycler;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {

    public static void loadRoundCenterImage(ImageView imageView, int radius, String url) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image
        // that fills the view; Glide takes radius in pixels.
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    public static void loadCircleImage(ImageView imageView, String url) {
        // CircleCrop cuts the image to the largest centered circle.
        Glide.with(imageView).load(url).transform(new CircleCrop()).into(imageView);
    }
}
