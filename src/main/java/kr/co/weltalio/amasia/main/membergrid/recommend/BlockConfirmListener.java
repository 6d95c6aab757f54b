/*
 * Sends the block request once the user confirms the block dialog built in
 * MemberRecommendActivity.blockUser, using the token, both user ids and gender captured there. The
 * reply goes to BlockRequestCallback, which reads activity and user back from this listener to
 * continue the block flow.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import android.view.View;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.RetrofitClient;

class BlockConfirmListener implements View.OnClickListener {

    /**
     * Kept so BlockRequestCallback can call startChat on the same screen after the server replies.
     */
    final MemberRecommendActivity activity;

    final String token;
    final String myUserId;
    final String targetUserId;
    final String myGender;
    final UserModel user;
    BlockConfirmListener(MemberRecommendActivity activity, String token, String myUserId, String targetUserId, String myGender, UserModel user){
        this.activity = activity;
        this.token = token;
        this.myUserId = myUserId;
        this.targetUserId = targetUserId;
        this.myGender = myGender;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The ids and gender are passed in the order the addBlock call takes them.
        RetrofitClient.instance.getApiForActivity(activity).addBlock
                (token, myUserId, targetUserId, myGender)
                .enqueue(new BlockRequestCallback(this, activity));

    }
}
