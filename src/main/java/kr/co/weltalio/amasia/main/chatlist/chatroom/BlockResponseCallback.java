/*
 * Handles the reply to the block request started by BlockClickListener. A reply carrying data is
 * recorded in the shared BlockStore, and then the chat room is told to leave after the block and
 * to redraw its block overlay.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

class BlockResponseCallback extends ApiCallback<AMResponse<BlockModel>> {
    final BlockClickListener listener;

    BlockResponseCallback(BlockClickListener clickListener, AMActivity activity) {
        super(activity);
        listener = clickListener;
    }

    @Override
    public void onResponse(Response<AMResponse<BlockModel>> response) {
        // A reply without data returns here, so nothing is stored and the room stays open.
        if (response.body().data == null) {
            return;
        }
        BlockStore.getInstance().addBlock(response.body().data);
        // Storing the block first matters, because updateBlockView checks BlockStore to decide
        // whether the overlays are shown.
        listener.activity.exitAfterBlock(listener.model);
        listener.activity.updateBlockView();
    }

    @Override
    public void onFailure(Throwable t) {

    }
}
