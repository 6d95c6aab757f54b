/*
 * Turns the confirm button of the block dialog into a server request. The listener holds the
 * session token, both user IDs, the current user's gender and the target's model. On click it
 * sends addBlock through the API client tied to the activity. The reply goes to
 * BlockResponseCallback, which reads activity and targetUser back from this listener.
 */
package kr.co.weltalio.amasia.common.album.purchased;

import android.view.View;

import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.RetrofitClient;

import retrofit2.Call;

class BlockConfirmListener implements View.OnClickListener {

    final PurchasedAlbumImageActivity activity;
    final String token;
    final String myUserId;
    final String targetUserId;
    final String myGender;
    final UserModel targetUser;

    BlockConfirmListener(PurchasedAlbumImageActivity activity, String token, String currentId, String targetId, String currentGender, UserModel targetUser) {
        this.activity = activity;
        this.token = token;
        this.myUserId = currentId;
        this.targetUserId = targetId;
        this.myGender = currentGender;
        this.targetUser = targetUser;
    }

    @Override
    public void onClick(View v) {
        Call<AMResponse<BlockModel>> call = RetrofitClient.instance.getApiForActivity(activity)
                .addBlock(token, myUserId, targetUserId, myGender);
        call.enqueue(new BlockResponseCallback(this, activity));
    }
}
