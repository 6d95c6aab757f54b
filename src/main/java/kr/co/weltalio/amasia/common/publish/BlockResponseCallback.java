/*
 * Handles the reply to the addBlock request. A reply with no body or no data is ignored and
 * nothing changes. Otherwise the returned block is recorded in BlockStore, and the listener's
 * activity is asked to send the block notice for the listener's model.
 */
package kr.co.weltalio.amasia.common.publish;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

class BlockResponseCallback extends ApiCallback<AMResponse<BlockModel>> {

    final BlockClickListener listener;

    BlockResponseCallback(BlockClickListener listener, AMActivity activity) {
        super(activity);
        this.listener = listener;
    }

    /**
     * A failed request is dropped with no toast and no retry, so BlockStore and the screen stay
     * unchanged.
     */
    @Override
    public void onFailure(Throwable t) {

    }

    @Override
    public void onResponse(Response<AMResponse<BlockModel>> response) {
        if (response.body() == null || response.body().data == null) {
            return;
        }
        BlockStore.getInstance().addBlock(response.body().data);
        listener.activity.notifyBlocked(listener.model);
    }
}
