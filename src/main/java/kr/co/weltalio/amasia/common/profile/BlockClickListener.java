/*
 * Confirm-button handler for the profile block dialog. On click it sends an addBlock request with
 * the captured token, both user ids and the current user's gender. The reply goes to
 * BlockResponseCallback, which reads the activity and user back from this listener.
 */
package kr.co.weltalio.amasia.common.profile;

import android.view.View;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.RetrofitClient;

class BlockClickListener implements View.OnClickListener {
    final ProfileActivity activity;
    final String token;
    final String currentUserId;
    final String targetUserId;
    final String gender;
    /**
     * Kept only so the callback can pass it to blockUserAndExit once the server accepts the block.
     */
    final UserModel user;

    BlockClickListener(ProfileActivity activity, String token, String currentUserId, String targetUserId, String gender, UserModel user) {
        this.activity = activity;
        this.token = token;
        this.currentUserId = currentUserId;
        this.targetUserId = targetUserId;
        this.gender = gender;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        RetrofitClient.instance.getApiForActivity(activity)
                .addBlock(token, currentUserId, targetUserId, gender)
                .enqueue(new BlockResponseCallback(this, activity));
    }
}
