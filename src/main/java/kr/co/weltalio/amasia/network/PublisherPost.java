/*
 * Sends a chat message over the shared chat socket as a publisher_post event carrying the user id,
 * the message text and the activeno value under the key type.
 */
package kr.co.weltalio.amasia.network;

import com.github.nkzawa.socketio.client.Socket;
import org.json.JSONException;
import org.json.JSONObject;

public class PublisherPost {

    public void publishPost(String message, String activeno, String userId) {

        final Socket socket = ChatSocketManager.getExistingInstance().getSocket();

        final JSONObject requestData = new JSONObject();

        try {
            requestData.put("userId", userId);
            requestData.put("message", message);
            requestData.put("type", activeno);
            // The emit sits inside the try, so nothing is sent if any put fails.
            socket.emit("publisher_post", requestData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
