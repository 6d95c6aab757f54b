/*
 * Sends a block request when the confirm button of the block dialog is tapped. The constructor
 * captures the session token, both user ids, the caller's gender and the peer's model. onClick
 * passes the first four to addBlock and hands the reply to a BlockResponseCallback, which reads
 * activity and model back from this object.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import android.view.View;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.RetrofitClient;

class BlockClickListener implements View.OnClickListener {
    /**
     * Package-visible so BlockResponseCallback can reach the activity and peer model once the
     * request returns.
     */
    final ChatRoomActivity activity;
    final String token;
    final String myUserId;
    final String targetUserId;
    final String gender;
    final UserModel model;

    BlockClickListener(ChatRoomActivity activity,
                              String token,
                              String myUserId,
                              String targetUserId,
                              String gender,
                              UserModel model) {
        this.activity = activity;
        this.token = token;
        this.myUserId = myUserId;
        this.targetUserId = targetUserId;
        this.gender = gender;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        RetrofitClient.instance.getApiForActivity(activity).addBlock(
                token, myUserId, targetUserId, gender).enqueue(new BlockResponseCallback(this, activity));
    }
}
