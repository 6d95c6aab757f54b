/*
 * Handles the reply to the addBlock request started by BlockClickListener. When the response
 * carries a BlockModel, it records it in BlockStore and then asks the originating ImageActivity to
 * finish the block through requestBlock.
 */
package kr.co.weltalio.amasia.ui;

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

    @Override
    public void onResponse(Response<AMResponse<BlockModel>> response) {
        BlockModel block = response.body().data;
        // A reply without data stops here, so neither the local store nor the block chat message
        // is touched.
        if (block == null) {
            return;
        }
        BlockStore.getInstance().addBlock(block);
        listener.activity.requestBlock(listener.user);
    }

    @Override
    public void onFailure(Throwable t) {

    }
}
