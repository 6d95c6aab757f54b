/*
 * Confirm-button listener for blocking a user from ImageActivity. On click it sends the addBlock
 * request with the token, caller id, target id and gender it was built with. It hands the reply to
 * BlockResponseCallback, which reads the activity and user back from this listener.
 */
package kr.co.weltalio.amasia.ui;

import android.view.View;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.RetrofitClient;

class BlockClickListener implements View.OnClickListener {
    final ImageActivity activity;
    final String token, myId, targetId, gender;
    final UserModel user;
    BlockClickListener(ImageActivity activity, String token, String myId, String targetId, String gender, UserModel user) {
        this.activity = activity;
        this.token = token;
        this.myId = myId;
        this.targetId = targetId;
        this.gender = gender;
        this.user = user;
    }
    @Override
    public void onClick(View view) {
        RetrofitClient.instance.getApiForActivity(activity).addBlock(token, myId, targetId, gender)
                .enqueue(new BlockResponseCallback(this, activity));
    }
}
