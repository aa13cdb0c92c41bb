// Stand-in for the HTTP request-queue library's VolleyError: any failure of a request.
package volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
