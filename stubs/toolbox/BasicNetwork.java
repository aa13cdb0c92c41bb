// Stand-in for the HTTP request-queue library's BasicNetwork: returns the body of a 2xx reply, else fails.
package toolbox;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import volley.VolleyError;

public class BasicNetwork {
    private final HurlStack stack;

    public BasicNetwork(HurlStack stack) {
        this.stack = stack;
    }

    /**
     * Unlike Volley, this makes one attempt with no retry policy and no 304 handling, and returns
     * the raw body bytes.
     */
    public byte[] performRequest(String url) throws IOException, VolleyError {
        HttpURLConnection connection = stack.execute(url);
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new VolleyError("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }
}
