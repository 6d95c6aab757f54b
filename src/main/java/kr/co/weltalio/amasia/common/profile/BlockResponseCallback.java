/*
 * Handles the addBlock reply. When block data comes back, it is stored in the shared BlockStore
 * and the listener's activity runs blockUserAndExit for the listener's user. Failures are ignored.
 */
package kr.co.weltalio.amasia.common.profile;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

class BlockResponseCallback extends ApiCallback<AMResponse<BlockModel>>{
    final BlockClickListener listener;

    BlockResponseCallback(BlockClickListener listener, AMActivity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onFailure(Throwable t) {

    }

    @Override
    public void onResponse(Response<AMResponse<BlockModel>> response) {
        // Null data means no block record came back, so neither the store nor the screen changes.
        if (response.body().data == null) {
            return;
        }
        BlockStore store = BlockStore.getInstance();
        store.addBlock(response.body().data);
        listener.activity.blockUserAndExit(listener.user);
    }
}
