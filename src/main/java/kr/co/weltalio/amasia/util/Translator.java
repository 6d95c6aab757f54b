/*
 * Translates one chat message into the signed-in user's language and announces the result by a
 * local broadcast keyed by channel and message id. Results are cached in AppPreferences under the
 * message id, and translate serves from that cache unless forced. Otherwise the text goes through
 * an AsyncTask: the request body is built, posted with a blocking OkHttp call on the background
 * thread, and the first translation parsed out; storing and broadcasting then happen in
 * onPostExecute.
 */
package kr.co.weltalio.amasia.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.session.AppSession;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Translator {
    private Context context;

    public Translator(Context context) {
        this.context = context;
    }

    /**
     * @param receivedObject are used by google cloud translation api to translate the message
     * If String is passed, than string value will be translated.
     * If String[] is passed, than array of string will be translated.
     * @param translatedLangCode is the language to translate
     * @return request body with the text under "q" and the language under "target"
     * @throws JSONException
     */
    private JSONObject buildTranslateBody(Object receivedObject, String translatedLangCode) throws JSONException {
        // Any other type leaves out "q", so the body carries only "target".
        JSONObject textBody = new JSONObject();
        if (receivedObject instanceof String) {
            String receivedText = (String)receivedObject;
            textBody.put("q", receivedText);
        }else if (receivedObject instanceof String[]) {
            JSONArray stringBodysForTranslation = new JSONArray();
            for (String text : (String[])receivedObject) {
                stringBodysForTranslation.put(text);
            }
            textBody.put("q", stringBodysForTranslation);
        }
        textBody.put("target", translatedLangCode);
        return textBody;
    }

    /**
     * Expects data.translations as an array of objects with translatedText; index picks the entry
     * for the matching input string, and a missing field throws JSONException.
     */
    private String parseTranslatedText(JSONObject data, int index) throws JSONException {
        JSONObject translateResult = data.getJSONObject("data");
        JSONArray transaltedArray = translateResult.getJSONArray("translations");
        return transaltedArray.getJSONObject(index).getString("translatedText");
    }

    private JSONObject requestTranslation(JSONObject textBody) throws IOException, JSONException {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON, textBody.toString());

        // The endpoint comes from the daytalk.translateUrl system property, with the literal URL
        // as fallback.
        Request build2 = new Request.Builder().url(System.getProperty("daytalk.translateUrl", "https://translation.googleapis.com/language/translate/v2?key=YOUR_API_KEY")).post(body).build();
        // execute blocks until the response arrives, so this must run off the main thread, as it
        // does inside doInBackground.
        Response response = client.newCall(build2).execute();
        // The whole body is read as text; a non-JSON reply throws JSONException, which translate
        // catches.
        return new JSONObject(response.body().string());
    }

    private void broadcastTranslation(String channelId, String key, String translatedText) {
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(context);
        JSONObject broadCastObject = new JSONObject();
        try {
            broadCastObject.put("CHAT_SOCKET_BROADCASTER_KEY", "CHAT_SOCKET_BROADCASTER_KEY");
            broadCastObject.put("channelId", channelId);
            broadCastObject.put("messageId", key);
            broadCastObject.put("translatedText", translatedText);

            // Receivers get the payload as one JSON string under the "data" extra of an intent
            // with action CHAT_SOCKET_BROADCASTER_KEY.
            Intent intent = new Intent();
            intent.putExtra("data",broadCastObject.toString());
            intent.setAction("CHAT_SOCKET_BROADCASTER_KEY");
            broadcaster.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores an empty string rather than removing the key, so a later non-forced translate finds
     * it and broadcasts empty text without calling the API.
     */
    public void clearSavedTranslation(String messageId) {
        AppPreferences.getInstance().putString(messageId, "");
    }

    public void translate(String channelId, String messageId, String text, boolean allowApi, boolean force) {
        if (!force) {
            // Any stored value counts as cached, including the empty string left by
            // clearSavedTranslation or by a call with the API disallowed.
            if (AppPreferences.getInstance().getString2(messageId) != null) {
                String translatedText = AppPreferences.getInstance().getString2(messageId);
                Log.e("translated"," by saved local data : "+translatedText);
                broadcastTranslation(channelId, messageId, translatedText);
                return;
            } else {
                if (!allowApi) {
                    // With the API disallowed, an empty string is stored and broadcast, so this
                    // message stays untranslated on later calls until one is forced.
                    AppPreferences.getInstance().putString(messageId, "");
                    broadcastTranslation(channelId, messageId, "");
                    return;
                }
            }
        }

        // A one-element array lets the background step hand its result to onPostExecute, since the
        // anonymous class can only capture effectively final locals.
        final String[] result = new String[1];

        AsyncTask<Void, Void, Void> backgroundTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    //text using google cloud translation api
                    JSONObject translateRequestBody = buildTranslateBody(text, AppSession.getInstance().currentUser.getLang());
                    JSONObject translatedResult = requestTranslation(translateRequestBody);

                    result[0] = parseTranslatedText(translatedResult, 0);
                } catch (IOException e) {
                    // On a network or parse failure result[0] stays null and onPostExecute still
                    // runs.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                Log.e("translated"," by api : "+result[0]);

                // add to preferences
                AppPreferences.getInstance().putString(messageId, result[0]);

                broadcastTranslation(channelId, messageId, result[0]);
            }
        };

        backgroundTask.execute();
    }
}
