// Stand-in for the image library's RequestBuilder: only what PhotoShareActivity uses.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.util.concurrent.Executor;
import request.BaseRequestOptions;
import target.ViewTarget;

public class RequestBuilder<T> extends BaseRequestOptions implements Cloneable {
    public final Class<T> transcodeClass;
    public File model;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        this.transcodeClass = transcodeClass;
    }

    public RequestBuilder<T> load(File file) {
        model = file;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RequestBuilder<T> clone() {
        try {
            return (RequestBuilder<T>) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Decodes the file on the calling thread; a decoded bitmap goes to the target through the executor.
     */
    public void into(ViewTarget target, Object listener, BaseRequestOptions options, Executor executor) {
        Bitmap bitmap = BitmapFactory.decodeFile(model.getPath());
        if (bitmap != null) {
            executor.execute(() -> target.setResource(bitmap));
        }
    }
}
