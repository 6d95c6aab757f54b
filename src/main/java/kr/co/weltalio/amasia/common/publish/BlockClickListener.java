/*
 * Handles the confirm button of the block dialog. It holds the token, both user ids and the gender
 * captured when the dialog was built. On click it sends an addBlock request, and
 * BlockResponseCallback later reads the activity and model back from these fields.
 */
package kr.co.weltalio.amasia.common.publish;

import android.view.View;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.RetrofitClient;

class BlockClickListener implements View.OnClickListener {

    final MyFansActivity activity;
    final UserModel model;
    final String token;
    final String currentUserId;
    final String targetUserId;
    final String gender;

    BlockClickListener(MyFansActivity activity, String token, String courrentUserid, String targetUserId, String gender, UserModel model) {
        this.activity = activity;
        this.token = token;
        this.currentUserId = courrentUserid;
        this.targetUserId = targetUserId;
        this.gender = gender;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        RetrofitClient.instance.getApiForActivity(activity)
                .addBlock(token, currentUserId, targetUserId, gender)
                .enqueue(new BlockResponseCallback(this, activity));
    }
}
