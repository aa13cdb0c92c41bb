/*
 * Shows the most recently saved image, whose path is read from "saved_file_string" in the "QUSHOT"
 * preferences, and offers ways to view, share or leave it. onCreate loads the file into a preview
 * through Glide. It first picks a downsampling and transformation that match the view's scale
 * type, then picks a view target that matches the decode class. Tapping the preview opens the
 * image in another app through a FileProvider content URI. Other buttons go back, jump to
 * PolishHomeActivity, or pass clicks to a MenuClickListener. onClick handles both the preview and
 * the share button.
 */
package jp.gartenia.android.arteffect_pro.prisma;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import bitmap.CenterCrop;
import bitmap.CenterInside;
import bitmap.DownsampleStrategy;
import bitmap.FitCenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import request.BaseRequestOptions;

import app.screens.MenuClickListener;
import app.screens.PermissionAwareActivity;

import target.BitmapImageViewTarget;
import target.DrawableImageViewTarget;
import target.ViewTarget;

import util.Executors;
import util.Util;

import java.io.File;
import java.util.Objects;

import jp.gartenia.android.arteffect_pro.R;

public class PhotoShareActivity extends PermissionAwareActivity implements View.OnClickListener {
    public static final int NO_FLAGS = 0;
    public LinearLayout clearButton;
    public File savedFile;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_photo);

        // With no saved path recorded, the default "" gives an empty File, which the preview and
        // share intents then use.
        this.savedFile = new File(getSharedPreferences("QUSHOT", MODE_PRIVATE).getString("saved_file_string", ""));
        RequestManager requestManager = Glide.with(getApplicationContext());
        // Decodes to Drawable, so the Drawable target branch below is the one taken.
        RequestBuilder requestBuilder = new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(this.savedFile);
        ImageView imageView = findViewById(R.id.image_view_preview);

        // Load the saved image into the preview, transformed to fit the view's scale type.
        Util.assertMainThread();
        Objects.requireNonNull(imageView, "Argument must not be null");
        BaseRequestOptions requestOptions = requestBuilder;
        // A scale-type transform is added only when option bit 2048 is not already set,
        // transformations are allowed, and the view reports a scale type.
        if (!BaseRequestOptions.isSet(requestBuilder.fields, 2048) && requestBuilder.isTransformationAllowed && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    // Works on a clone, so the base builder's options stay unchanged. CENTER_CROP
                    // crops, and FIT_XY is treated like CENTER_INSIDE.
                    requestOptions = requestBuilder.clone().optionalTransform(DownsampleStrategy.CENTER_OUTSIDE, new CenterCrop());
                    break;
                case CENTER_INSIDE:
                case FIT_XY:
                    requestOptions = requestBuilder.clone().optionalTransform(DownsampleStrategy.CENTER_INSIDE, new CenterInside());
                    requestOptions.isScaleOnlyOrNoTransform = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    requestOptions = requestBuilder.clone().optionalTransform(DownsampleStrategy.FIT_CENTER, new FitCenter());
                    requestOptions.isScaleOnlyOrNoTransform = true;
                    break;
                default:
                    break;
            }
        }
        Class transcodeClass = requestBuilder.transcodeClass;
        ViewTarget target;
        // A Bitmap decode class gets a bitmap target, and any Drawable subtype gets a drawable
        // target. Any other class is rejected with an exception.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new BitmapImageViewTarget(imageView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new DrawableImageViewTarget(imageView);
        }
        // Results are delivered through the main-thread executor, so the image view is updated on
        // the UI thread.
        requestBuilder.into(target, null, requestOptions, Executors.MAIN_THREAD_EXECUTOR);

        // Preview taps go through the activity's own onClick, which launches the viewer.
        findViewById(R.id.image_view_preview).setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View v){
                PhotoShareActivity.this.onClick(v);
            }
        });
        findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v){
                onBackPressed();
            }
        });
        findViewById(R.id.imageViewHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v){
                Intent intent = new Intent(PhotoShareActivity.this, PolishHomeActivity.class);
                // An existing PolishHomeActivity is reused and the activities above it are
                // closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        this.clearButton = findViewById(R.id.clear_button2);
        this.clearButton.setBackgroundResource(R.drawable.ripple2);
        // Taps on the clear button are handled by a separate MenuClickListener.
        this.clearButton.setOnClickListener(new MenuClickListener(this));
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.image_view_preview:
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Builds the content URI from the savedFile loaded in onCreate, using the
                    // provider authority from resources.
                    intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getResources().getString(R.string.file_provider), this.savedFile), "image/*");
                    // The viewing app gets read and write access to the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivity(intent);
                    return;
                case R.id.linear_layout_share_more:
                    String string = getSharedPreferences("QUSHOT", MODE_PRIVATE).getString("saved_file_string", "");
                    if (string != null) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        // The stream shared is savedFile from onCreate, not the string just read
                        // from preferences.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getResources().getString(R.string.file_provider), this.savedFile));
                        String shareBody = getString(R.string.app_name) + "\n" +
                                "https://play.google.com/store/apps/details?id=" + getPackageName();
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        return;
                    }
                    Toast.makeText(this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                    return;
                default:
                    // Clicks from any other view are ignored.
                    return;
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
