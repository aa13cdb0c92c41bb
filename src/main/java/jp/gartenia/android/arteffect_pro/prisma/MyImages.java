/*
 * Shows the images stored in a folder under the public Pictures directory as a grid, or an empty
 * view when there are none. Before the grid is filled, onCreate lazily creates the shared
 * ImageLoader singleton and builds its configuration. Settings are filled in step by step on a
 * builder, with defaults for anything left unset. Only the first configuration is kept.
 * loadImagePaths clears and refills the single imagePaths list that the adapter is built from.
 * onResume repeats this and builds a new adapter, so files added or removed elsewhere show up when
 * the screen returns.
 */
package jp.gartenia.android.arteffect_pro.prisma;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import appcompat.ActionBar;
import appcompat.AppCompatActivity;

import decode.BaseImageDecoder;

import defaults.DefaultFileNameGenerator;

import diskcache.UnlimitedDiskCache;

import download.BaseImageDownloader;

import filenames.ConfiguredFileNameGenerator;

import imageloader.DefaultConfigurationFactory;
import imageloader.DisplayImageOptions;
import imageloader.ImageLoader;
import imageloader.ImageLoaderConfiguration;

import imageutils.KeyComparator;
import imageutils.LoaderLog;

import memorycache.FuzzyKeyMemoryCache;
import memorycache.LruMemoryCache;

import naming.FileNameGenerator;

import app.screens.GalleryAdapter;
import app.screens.GalleryItemClickListener;

import storage.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import jp.gartenia.android.arteffect_pro.R;

public class MyImages extends AppCompatActivity {
    public GridView gridView;
    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Static, so the adapter outlives this activity instance; each onCreate and onResume replaces
     * it.
     */
    public static GalleryAdapter adapter;
    public File[] files;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myimages);
        emptyView = findViewById(R.id.empty);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);


        gridView = findViewById(R.id.gridView1);
        // Double-checked creation: the second check under the class lock stops two threads from
        // each creating an instance.
        if (ImageLoader.instance == null) {
            synchronized (ImageLoader.class) {
                if (ImageLoader.instance == null) {
                    ImageLoader.instance = new ImageLoader();
                }
            }
        }
        ImageLoader imageLoader = ImageLoader.instance;

        // Build the image loader configuration.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(MyImages.this);
        // These warnings fire only when the builder already holds executors; the null checks below
        // then keep those executors and mark them custom.
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            LoaderLog.log(Log.WARN, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // Set before the executors are created below, because both take this priority.
        builder.threadPriority = 3;
        builder.denyCacheImageMultipleSizesInMemory = true;
        ConfiguredFileNameGenerator fileNameGenerator = new ConfiguredFileNameGenerator(6);
        if (builder.diskCache != null) {
            LoaderLog.log(Log.WARN, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        builder.diskCacheFileNameGenerator = fileNameGenerator;
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            LoaderLog.log(Log.WARN, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // The same value goes to both executors: as a literal for the first and through this field
        // for the second.
        builder.tasksProcessingType = 2;
        if (builder.taskExecutor == null) {
            // Both executors get a pool size of 3.
            builder.taskExecutor = DefaultConfigurationFactory.createExecutor(3, builder.threadPriority, 2);
        } else {
            builder.customExecutor = true;
        }
        if (builder.taskExecutorForCachedImages == null) {
            builder.taskExecutorForCachedImages = DefaultConfigurationFactory.createExecutor(3, builder.threadPriority, builder.tasksProcessingType);
        } else {
            builder.customExecutorForCachedImages = true;
        }
        if (builder.diskCache == null) {
            if (builder.diskCacheFileNameGenerator == null) {
                builder.diskCacheFileNameGenerator = new DefaultFileNameGenerator(10);
            }
            Context context = builder.context;
            FileNameGenerator generator = builder.diskCacheFileNameGenerator;
            File cacheDir = StorageUtils.getCacheDirectory(context, false);
            File imagesDir = new File(cacheDir, "uil-images");
            // Uses the "uil-images" subfolder if it exists or can be created; otherwise it falls
            // back to the cache folder itself.
            File reserveDir = imagesDir.exists() || imagesDir.mkdir() ? imagesDir : cacheDir;
            File preferredDir = StorageUtils.getCacheDirectory(context, true);
            builder.diskCache = new UnlimitedDiskCache(preferredDir, reserveDir, generator);
        }
        if (builder.memoryCache == null) {
            Context context = builder.context;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = activityManager.getMemoryClass();
            // use an eighth of the available heap, the large heap if the app requests it
            boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
            // Worked example: with a 256 MB memory class and no large heap, 256 * 1048576 / 8 =
            // 33554432 bytes (32 MB). The int product stays in range only below 2048 MB.
            int memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
            builder.memoryCache = new LruMemoryCache(memoryCacheSize);
        }
        if (builder.denyCacheImageMultipleSizesInMemory) {
            // The flag is set true earlier in this method, so the LRU cache is always wrapped
            // here.
            builder.memoryCache = new FuzzyKeyMemoryCache(builder.memoryCache, new KeyComparator());
        }
        if (builder.downloader == null) {
            builder.downloader = new BaseImageDownloader(builder.context);
        }
        if (builder.decoder == null) {
            builder.decoder = new BaseImageDecoder(false);
        }
        if (builder.defaultDisplayImageOptions == null) {
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            builder.defaultDisplayImageOptions = new DisplayImageOptions(optionsBuilder, null);
        }
        ImageLoaderConfiguration config = new ImageLoaderConfiguration(builder, null);

        // Initialize the image loader once with the configuration.
        synchronized (imageLoader) {
            // The first configuration wins; on later creations of this screen the new config is
            // dropped and only a warning is logged.
            if (imageLoader.configuration == null) {
                if (LoaderLog.writeDebugLogs) {
                    LoaderLog.log(Log.DEBUG, null, "Initialize ImageLoader with configuration");
                }
                imageLoader.configuration = config;
            } else {
                LoaderLog.log(Log.WARN, null,
                        "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }

        // loadImagePaths returns the imagePaths field itself, so the adapter and the emptiness
        // check below see the same list.
        adapter = new GalleryAdapter(MyImages.this, loadImagePaths());
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener(new GalleryItemClickListener(this));

        if (imagePaths.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                Log.d("onback", "yes");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("onresume", "yes");
        // Notifies the current adapter before the list is reloaded and the adapter replaced.
        adapter.notifyDataSetChanged();


        adapter = new GalleryAdapter(MyImages.this, loadImagePaths());

        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The new adapter is attached only when there are images; in the empty case the grid
            // is hidden instead.
            gridView.setAdapter(adapter);
        }
    }


    /**
     * The list the grid's adapter shows.
     */
    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public ArrayList<String> loadImagePaths() {

        File file;
        String path = null;
        // The folder is named by the app_name2 string inside the shared Pictures directory.
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), this.getString(R.string.app_name2));

        // Cleared first, so a folder that is gone leaves the list empty.
        imagePaths.clear();
        if (file.isDirectory()) {
            files = file.listFiles();

            // listFiles gives null when the folder can't be read.
            for (File image : files != null ? files : new File[0]) {
                path = image.getAbsolutePath();
                imagePaths.add(path);
            }
        }
        // Reverses the listing order; for example, [a, b, c] becomes [c, b, a]. listFiles itself
        // does not promise any order.
        Collections.reverse(imagePaths);
        return imagePaths;
    }
}
