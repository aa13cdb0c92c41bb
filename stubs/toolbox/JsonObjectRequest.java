// Stand-in for the HTTP request-queue library's JsonObjectRequest: a GET whose reply is parsed as a JSONObject (method and body are ignored).
package toolbox;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import volley.Request;
import volley.Response;

public class JsonObjectRequest extends Request<JSONObject> {
    public JsonObjectRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected JSONObject parse(byte[] data) throws JSONException {
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }
}
