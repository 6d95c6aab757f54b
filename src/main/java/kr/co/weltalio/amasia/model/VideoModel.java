/*
 * Holds a video URL and its thumbnail URL, converts them to and from one JSON object text, and
 * lets toString return that same text. The String constructor and toJSONString agree on the two
 * keys, so a model stored through toJSONString comes back with both URLs.
 */
package kr.co.weltalio.amasia.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An uploaded video and its thumbnail. In messages, albums and profile backgrounds it travels as
 * the JSON text {"videoURL": ..., "thumbURL": ...}; Gson writes the same keys for a list of them.
 */
public class VideoModel implements Serializable {
    private String videoURL;
    private String thumbURL;

    public VideoModel(String videoURL, String thumbURL) {
        this.videoURL = videoURL;
        this.thumbURL = thumbURL;
    }

    /**
     * Reads the JSON text written by toJSONString. Text that is not JSON leaves both URLs null.
     */
    public VideoModel(String json) {
        // A failed parse, including one that throws NullPointerException, leaves both fields at
        // their default null, so the constructor does not throw for these two cases.
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The null fallback makes a missing key give null rather than "".
            this.videoURL = jsonObject.optString("videoURL", null);
            this.thumbURL = jsonObject.optString("thumbURL", null);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public String toJSONString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a missing URL is left out of the text
            // and reads back as null.
            jsonObject.put("videoURL", videoURL);
            jsonObject.put("thumbURL", thumbURL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // Returns the JSON text, so string concatenation produces the stored form.
        return toJSONString();
    }
}
