// Stand-in for the HTTP request-queue library's Request: the part the queue and dispatchers use.
package volley;

public abstract class Request<T> {
    public final String url;
    public RequestQueue requestQueue;
    public int sequence;
    public boolean shouldCache = true;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;

    protected Request(String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void addMarker(String tag) {
    }

    protected abstract T parse(byte[] data) throws Exception;

    // Parses on the calling thread; the returned task finishes the request and calls the listener.
    Runnable parsed(byte[] data) throws Exception {
        T result = parse(data);
        return () -> {
            finish();
            listener.onResponse(result);
        };
    }

    Runnable failed(Exception e) {
        VolleyError error = e instanceof VolleyError ? (VolleyError) e : new VolleyError(e);
        return () -> {
            finish();
            errorListener.onErrorResponse(error);
        };
    }

    private void finish() {
        if (requestQueue != null) {
            synchronized (requestQueue.currentRequests) {
                requestQueue.currentRequests.remove(this);
            }
        }
    }
}
