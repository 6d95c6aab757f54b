/*
 * Keeps the current user's block records in memory as one shared list. fetchBlockList replaces the
 * list with the server's list, or with an empty one on failure, before calling back; the other
 * methods read, add or remove entries by blocked user id. getBlockList hands out the live list, so
 * callers see in-place changes but not a replacement made by setBlockList.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.block;

import app.session.AppSession;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;

import retrofit2.Response;

public class BlockStore {
    private static BlockStore instance;
    private List<BlockModel> blocks = new ArrayList<>();

    private BlockStore() {

    }

    /**
     * The instance is created on the first call and is never reset by this class.
     */
    public static BlockStore getInstance() {
        if (instance == null) {
            instance = new BlockStore();
        }
        return instance;
    }

    public interface BlockListCallback{
        void onSuccess();
        void onFailure();
    }

    public void addBlock(BlockModel blocked) {
        // Inserts at index 0, so the newest block comes first.
        blocks.add(0, blocked);
    }

    public long findBlockIdByUserId(String userId) {
        for (BlockModel blockModel : blocks) {
            if (blockModel.getUser().getUserId().equals(userId)) {
                return blockModel.getId();
            }
        }

        // Returns -1 when no record has the given user id; otherwise it returns the first match's
        // block id.
        return -1;
    }

    public void fetchBlockList(final BlockListCallback callback) {
        RetrofitClient.instance.getApi().blockList(
                AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId()
        ).enqueue(new ApiCallback<AMResponse<List<BlockModel>>>() {
            @Override
            public void onFailure(Throwable t) {
                // On failure the cached list becomes empty before the callback runs.
                setBlockList(new ArrayList<BlockModel>());

                callback.onFailure();
            }
            @Override
            public void onResponse(Response<AMResponse<List<BlockModel>>> response) {
                setBlockList(response.body().data);

                callback.onSuccess();
            }

        });
    }

    public List<BlockModel> getBlockList() {
        return blocks;
    }

    public boolean hasBlockedUser(String blockedUserId) {
        for (BlockModel block : blocks) {
            if (block.getUser().getUserId().equals(blockedUserId)) {
                return true;
            }
        }
        return false;
    }

    public void removeBlockByUserId(String userId) {
        for (BlockModel block : blocks) {
            if (block.getUser().getUserId().equals(userId)) {
                blocks.remove(blocks.indexOf(block));
                // Only the first matching record is removed. Leaving the loop at once also stops
                // the for-each from iterating a list it just changed, which would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    public void clearBlocks() {
        blocks.clear();
    }

    public void setBlockList(List<BlockModel> blocks) {
        this.blocks = blocks;
    }
}
