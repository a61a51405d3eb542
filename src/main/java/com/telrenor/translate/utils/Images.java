package com.telrenor.translate.utils;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public final class Images {
    private Images() {
    }

    /**
     * imageName has no extension; Picasso loads assets/images/<name>.png asynchronously.
     */
    public static void loadImageFromAssets(@NonNull ImageView imageView, @NonNull final String imageName) {
        Picasso.with(imageView.getContext()).load("file:///android_asset/images/" + imageName + ".png").into(imageView);
    }
}
