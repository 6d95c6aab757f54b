/*
 * Handles the server's reply to a block request. When the reply carries a BlockModel, the model is
 * first recorded in BlockStore, and only then does the activity's performBlock run for the target
 * user. A reply without data ends the flow, so no block message is sent.
 */
package kr.co.weltalio.amasia.common.album.purchased;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

class BlockResponseCallback extends ApiCallback<AMResponse<BlockModel>> {

    final BlockConfirmListener listener;

    BlockResponseCallback(BlockConfirmListener listener, AMActivity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onResponse(Response<AMResponse<BlockModel>> response) {
        if (response.body().data == null) {
            return;
        }
        BlockStore.getInstance().addBlock(response.body().data);
        listener.activity.performBlock(listener.targetUser);
    }

    @Override
    public void onFailure(Throwable t) {}

}
