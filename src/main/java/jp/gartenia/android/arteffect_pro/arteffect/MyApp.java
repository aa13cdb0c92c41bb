/*
 * Builds one request queue when the process starts and sends one JSON request whose address comes
 * from the native library. The parsed reply is kept in two static fields that other code can read.
 * onCreate does this in a fixed order. It sets the instance first, builds a disk cache and network
 * stack, stops any dispatcher threads the queue already holds, and starts one cache dispatcher
 * plus one network dispatcher for each slot in the queue's array. Only then does it register the
 * request, so the request is enqueued after dispatchers are running.
 */
package jp.gartenia.android.arteffect_pro.arteffect;

import android.app.Application;
import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import toolbox.BasicNetwork;
import toolbox.DiskBasedCache;
import toolbox.HurlStack;
import toolbox.JsonObjectRequest;

import volley.CacheDispatcher;
import volley.NetworkDispatcher;
import volley.RequestQueue;
import volley.Response;
import volley.VolleyError;

public class MyApp extends Application {

    /**
     * Set at the start of onCreate and never cleared; it is null until then.
     */
    public static MyApp instance;

    /**
     * Valid only after onCreate has run; before that, instance is null and this call throws a
     * NullPointerException.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    // Loads the native library that implements stringFromJNI().
    static {
        System.loadLibrary("arteffect");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getAppContext works for any code reached from the rest of onCreate.
        instance = this;
        BasicNetwork network = new BasicNetwork(new HurlStack());
        // Responses are cached on disk under a "volley" folder inside the app's private cache
        // directory.
        DiskBasedCache cache = new DiskBasedCache(new File(getCacheDir(), "volley"));
        final RequestQueue queue = new RequestQueue(cache, network);

        // Start the queue: stop any running dispatchers, then launch the cache and network dispatchers.
        CacheDispatcher cacheDispatcher = queue.cacheDispatcher;
        if (cacheDispatcher != null) {
            cacheDispatcher.quit = true;
            cacheDispatcher.interrupt();
        }
        NetworkDispatcher[] runningDispatchers = queue.dispatchers;
        for (NetworkDispatcher dispatcher : runningDispatchers) {
            if (dispatcher != null) {
                dispatcher.quit = true;
                dispatcher.interrupt();
            }
        }
        // A new cache dispatcher shares the queue's cache queue, network queue, cache and
        // delivery, so requests can move from the cache path to the network path.
        queue.cacheDispatcher = new CacheDispatcher(queue.cacheQueue, queue.networkQueue, queue.cache, queue.delivery);
        queue.cacheDispatcher.start();
        // One network dispatcher is created and started for each slot in the dispatchers array, so
        // the array length sets the worker count.
        for (int i = 0; i < queue.dispatchers.length; i++) {
            NetworkDispatcher dispatcher = new NetworkDispatcher(queue.networkQueue, queue.network, queue.cache, queue.delivery);
            queue.dispatchers[i] = dispatcher;
            dispatcher.start();
        }

        // Request method code 0 with no request body, sent to the address returned by the native
        // method.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(0, stringFromJNI(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // the response is already constructed as a JSONObject!
                        try {
                            // If "banner_id2" parses but "use" is missing, sharedText is already
                            // updated while sharedKey keeps its previous value.
                            sharedText = response.getString("banner_id2");
                            sharedKey = response.getString("use");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, and both shared fields keep their previous values.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // Add the request to the queue.
        jsonRequest.requestQueue = queue;
        // currentRequests is shared with the dispatcher threads, so additions are made under its
        // lock.
        synchronized (queue.currentRequests) {
            queue.currentRequests.add(jsonRequest);
        }
        // Each request gets the next number from the queue's shared counter.
        jsonRequest.sequence = queue.sequenceGenerator.incrementAndGet();
        jsonRequest.addMarker("add-to-queue");
        // A request marked not cacheable goes straight to the network queue; otherwise the cache
        // dispatcher sees it first.
        if (!jsonRequest.shouldCache) {
            queue.networkQueue.add(jsonRequest);
        } else {
            queue.cacheQueue.add(jsonRequest);
        }
    }

    /**
     * Static, written only by the response listener; readers must expect null until a reply with
     * both keys arrives.
     */
    public static String sharedText;
    public static String sharedKey;

    /**
     * Returns the address that the JSON request is sent to; implemented in the native library.
     */
    public native String stringFromJNI();
}
