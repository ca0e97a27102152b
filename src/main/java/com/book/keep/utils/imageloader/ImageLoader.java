/*
 * Static helpers that hand either a URL or a drawable resource to Glide and send both through
 * into, which builds placeholder, error and optional circle-crop options and binds the request to
 * the ImageView.
 */
package com.book.keep.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading on Glide: an online image (with placeholder and error image) or a local drawable.
 */
public class ImageLoader {

    /**
     * @param circleCrop crop the image to a circle
     */
    public static void loadImage(Context context, ImageView view, String url, @DrawableRes int placeholder,
                                 @DrawableRes int error, boolean circleCrop) {
        into(Glide.with(context).load(url), view, placeholder, error, circleCrop);
    }

    /**
     * The placeholder is also shown when the image fails to load.
     */
    public static void loadImage(Context context, ImageView view, String url, @DrawableRes int placeholder,
                                 boolean circleCrop) {
        loadImage(context, view, url, placeholder, placeholder, circleCrop);
    }

    public static void loadIcon(Context context, ImageView view, @DrawableRes int icon, @DrawableRes int placeholder,
                                boolean circleCrop) {
        // A drawable resource gets the placeholder as its error image too.
        into(Glide.with(context).load(icon), view, placeholder, placeholder, circleCrop);
    }

    public static void load(Context context, ImageView view, @DrawableRes int icon, @DrawableRes int placeholder,
                            boolean circleCrop) {
        // Only forwards to loadIcon with the same arguments.
        loadIcon(context, view, icon, placeholder, circleCrop);
    }

    private static void into(RequestBuilder<?> request, ImageView view, int placeholder, int error,
                             boolean circleCrop) {
        // New options are built on each call, so one call's crop choice never carries over to
        // another.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (circleCrop) {
            options = options.circleCrop();
        }
        // into ties the request to the view; Glide replaces any earlier request it holds for that
        // same view.
        request.apply(options).into(view);
    }
}
