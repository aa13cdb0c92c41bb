// Stand-in for the image library's Glide entry point: only what PhotoShareActivity uses.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(new Glide(), context);
    }
}
