package kr.co.weltalio.amasia.network;

import g.b0;
import g.h0;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestBody {

    JSONObject json;

    public JsonRequestBody() {
        this.json = new JSONObject();
    }

    public h0 toRequestBody() {
        return h0.create(b0.d("application/json"), json.toString());
    }

    public void put(String key,Object value) {

        try {
            json.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
