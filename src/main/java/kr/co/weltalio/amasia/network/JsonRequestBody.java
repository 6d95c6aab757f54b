/*
 * Collects key-value pairs into one JSON object, then serializes it whole as an application/json
 * request body, so fill it before calling toRequestBody.
 */
package kr.co.weltalio.amasia.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestBody {

    JSONObject json;

    public JsonRequestBody() {
        this.json = new JSONObject();
    }

    public RequestBody toRequestBody() {
        return RequestBody.create(MediaType.parse("application/json"), json.toString());
    }

    public void put(String key,Object value) {

        try {
            // A rejected pair is logged and skipped, and earlier pairs stay intact.
            json.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
