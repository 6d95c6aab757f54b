/*
 * Keeps one shared in-memory list of the current user's followings. loadFollowings fills it from
 * the server, and addFollowing and removeFollowing then edit it as follow actions succeed
 * elsewhere. Every caller reaches the same list through the single instance from getInstance. The
 * read methods re-sort by nickname on each call, and getFollowings also drops withdrawn users
 * first, so callers see the list already cleaned and ordered. Lookups match entries by the user id
 * string of each entry's user.
 */
package kr.co.weltalio.amasia.main.followinglist;

import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.session.AppSession;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.GlobalApplication;

import retrofit2.Response;

public class FollowingListManager {

    /**
     * setFollowings stores the given list object as it is, so later sorts, removals and clears
     * change that same list for anyone still holding it.
     */
    private List<FollowingModel> followings;

    private static FollowingListManager instance = null;

    private FollowingListManager () {
        followings = new ArrayList<>();
    }

    /**
     * The instance is created on the first call and reused afterwards. Creation has no locking, so
     * the first call should come from a single thread.
     */
    public static FollowingListManager getInstance() {
        if (instance == null)
            instance = new FollowingListManager();

        return instance;
    }

    private void sortByNickname() {
        class NicknameComparator implements Comparator<FollowingModel> {

            @Override
            public int compare(FollowingModel user1, FollowingModel user2) {
                String u1 = user1.getUser().getNickname();
                String u2 = user2.getUser().getNickname();
                int result;
                // Case-insensitive order decides first, e.g. "amy" before "Bob". Only on a tie
                // such as "Amy" and "amy" does the case-sensitive compareTo break it, putting
                // "Amy" first, so the order is total.
                if ((result = String.CASE_INSENSITIVE_ORDER.compare(u1, u2)) == 0)
                    return u1.compareTo(u2);
                return result;
            }
        }

        Comparator compare = new NicknameComparator();
        Collections.sort(followings, compare);
    }

    // Add Following into followings
    public void addFollowing(FollowingModel model) {
        // The entry is appended and the whole list re-sorted, so its position follows the
        // nickname, not the time of the follow.
        followings.add(model);
        sortByNickname();

        // Builds an analytics event that pairs the current user's id, age and country with the
        // followee's, logged through AppsFlyer under the name "addLike".
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
        eventValue.put("age", AppSession.getInstance().currentUser.getAge());
        eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
        eventValue.put("followeeId", model.getUser().getUserId());
        eventValue.put("followeeAge", model.getUser().getAge());
        eventValue.put("followeeCountry", model.getUser().getCountry());
        AppsFlyerLib.getInstance().logEvent(GlobalApplication.getInstance(), "addLike", eventValue);
    }

    public void removeWithdrawnUsers() {
        List<Integer> list = new ArrayList<>();

        // Indexes are collected first and removed afterwards, because removing inside this loop
        // would shift the later elements and skip one.
        for (int i = 0 ; i < followings.size() ; i++) {
            if (followings.get(i).getUser().isWithdraw()) {
                list.add(i);
            }
        }

        // Removing from the highest index down keeps the lower indexes valid. For collected
        // indexes [1, 3], 3 is removed and then 1. The int cast selects remove(int index) rather
        // than remove(Object).
        for (int i = list.size() - 1 ; i >= 0 ; i--) {
            followings.remove((int)list.get(i));
        }
    }

    /**
     * On success the list is replaced by the server data before the callback runs. On failure it
     * is set to an empty list.
     */
    public void loadFollowings(final FollowingCallback callback) {
        RetrofitClient.instance.getApi().followingList(
                AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId()).enqueue(new ApiCallback<AMResponse<List<FollowingModel>>>() {
            @Override
            public void onResponse(Response<AMResponse<List<FollowingModel>>> response) {
                // The server list becomes the shared list itself, and its users also go into the
                // global pool before onSuccess runs.
                setFollowings(response.body().data);

                // Global user pool
                GlobalUserPool.getInstance().putAll(response.body().data);
                callback.onSuccess();
            }

            @Override
            public void onFailure(Throwable throwable) {
                setFollowings(new ArrayList<FollowingModel>());
                callback.onFailure();
            }
        });
    }

    /**
     * Returns the following entry's own id, not the user id, for the first entry whose user id
     * matches, or -1 when none does.
     */
    public long getFollowingId(String userId) {
        for (FollowingModel model : followings) {
            if (model.getUser().getUserId().equals(userId))
                return model.getId();
        }
        return -1;
    }

    // Get followings
    public List<FollowingModel> getFollowings() {

        // The null branch is reached only after setFollowings was given null; it then installs an
        // empty list and returns it.
        if (followings != null) {
            removeWithdrawnUsers();
            sortByNickname();
        }
        else
            this.followings = new ArrayList<>();

        return followings;
    }

    // Get unblocked followings
    public List<FollowingModel> getUnblockedFollowings() {
        // Sorts the shared list in place, then returns a new list without the users that
        // BlockStore reports as blocked. The shared list keeps them, and in the null case the new
        // empty shared list itself is returned.
        if (followings != null) {
            sortByNickname();
            List <FollowingModel> uf = new ArrayList<>();
            for (FollowingModel followingModel : followings) {
                if (!BlockStore.getInstance().hasBlockedUser(followingModel.getUser().getUserId()))
                    uf.add(followingModel);
            }
            return uf;
        }

        else
            this.followings = new ArrayList<>();
        return this.followings;
    }

    public boolean isFollowing(String userId) {
        for (FollowingModel model: followings) {
            if (model.getUser().getUserId().equals(userId))
                return true;
        }
        return false;
    }

    public void removeFollowing(UserModel model) {
        // The break right after the removal ends the for-each before its iterator advances again,
        // which would otherwise throw ConcurrentModificationException.
        for (FollowingModel following: followings) {
            if (following.getUser().getUserId().equals(model.getUserId())) {
                followings.remove(following);
                break;
            }
        }
    }

    /**
     * Clears the current list object in place, so the list earlier returned by getFollowings is
     * emptied too.
     */
    public void clearFollowings() {
        if (this.followings == null)
            return;
        followings.clear();
    }

    public void setFollowings(List<FollowingModel> followings) {
        this.followings = followings;
    }

    /**
     * Neither result carries data; callers read the list back through getFollowings or
     * getUnblockedFollowings.
     */
    public interface FollowingCallback {
        void onSuccess();
        void onFailure();
    }
}
