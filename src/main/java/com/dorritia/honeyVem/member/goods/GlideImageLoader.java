/*
 * Adapts a banner's image loading to image views: it creates a SimpleDraweeView for each slide and
 * fills it from a path. Both Glide and a parsed URI are applied to the same view.
 */
package com.dorritia.honeyVem.member.goods;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class GlideImageLoader extends ImageLoader {
    public List<String> list=null;
    GlideImageLoader(List<String> list) {
        this.list=list;
    }
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
        // The cast requires every banner path to be a String; any other type throws
        // ClassCastException.
        imageView.setImageURI(Uri.parse((String)path));

    }

    @Override
    public ImageView createImageView(Context context) {
        // SimpleDraweeView is an ImageView subclass, so it meets the loader's return type.
        SimpleDraweeView sim=new SimpleDraweeView(context);
        return sim;
    }
}
