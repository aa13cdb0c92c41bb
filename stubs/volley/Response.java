// Stand-in for the HTTP request-queue library's Response: only its listener interfaces.
package volley;

public interface Response {
    interface Listener<T> {
        void onResponse(T response);
    }

    interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
