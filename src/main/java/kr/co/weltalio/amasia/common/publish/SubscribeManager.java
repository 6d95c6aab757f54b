/*
 * Keeps one in-memory list of the current user's subscriptions. fetchSubscribes loads it from the
 * server, and the other methods query or trim it locally afterwards. A successful fetch also puts
 * the returned subscriptions into GlobalUserPool. SubscribeCallback is told the outcome only after
 * the list has been replaced.
 */
package kr.co.weltalio.amasia.common.publish;

import java.util.ArrayList;
import java.util.List;

import app.session.AppSession;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.SubscribeModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;

import retrofit2.Response;

public class SubscribeManager {
    /**
     * Created lazily by the first getInstance call and reused afterwards.
     */
    private static SubscribeManager instance;
    private List<SubscribeModel> subscribes;

    private SubscribeManager() {
        subscribes = new ArrayList<>();
    }

    public static SubscribeManager getInstance() {
        if(instance == null) instance = new SubscribeManager();
        return instance;
    }

    public int getSubscribeCount() { return subscribes.size(); }

    /**
     * Requests the list with the session token and the current user's id. The list is set before
     * either callback runs, so handlers can read it at once.
     */
    public void fetchSubscribes(SubscribeCallback callback) {
        RetrofitClient.instance.getApi().subscribeList(
                AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId()).enqueue(new ApiCallback<AMResponse<List<SubscribeModel>>>() {

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the list is emptied.
                setSubscribes(new ArrayList<>());
                callback.onFailure();
            }

            @Override
            public void onResponse(Response<AMResponse<List<SubscribeModel>>> response) {
                // The response data becomes the list as is, and the same data goes into
                // GlobalUserPool before onSuccess.
                setSubscribes(response.body().data);

                // 전역 유저리스트 관리
                GlobalUserPool.getInstance().putAll(response.body().data);

               callback.onSuccess();
            }

        });
    }

    /**
     * One id per subscription, in list order, taken from the publisher's user; an empty list
     * yields an empty array.
     */
    public String[] getPublisherIds() {
        String[] userIds = new String[subscribes.size()];
        for(int i = 0; i < subscribes.size(); i++) {
            userIds[i] = subscribes.get(i).getPublisher().getUser().getUserId();
        }
        return userIds;
    }

    /**
     * Returns the held list itself, so a caller's changes are seen here.
     */
    public List<SubscribeModel> getSubscribes() { return subscribes; }

    /**
     * Linear search returning the first subscription whose publisher id equals the argument, or
     * null.
     */
    public SubscribeModel findSubscribe(String publisherId) {
        for(SubscribeModel subscribe : subscribes) {
            if(subscribe.getPublisherId().equals(publisherId)) return subscribe;
        }
        return null;
    }

    public boolean isSubscribed(String publisherId) {
        for(SubscribeModel subscribe : subscribes) {
            if(subscribe.getPublisherId().equals(publisherId))
                return true;
        }
        return false;
    }

    /**
     * Removes only the first match; break ends the loop before the indices shift.
     */
    public void removeSubscribe(String publisherId) {
        for(int i = 0; i < subscribes.size(); i++) {
            if(subscribes.get(i).getPublisherId().equals(publisherId)) {
                subscribes.remove(i);
                break;
            }
        }
    }

    /**
     * Keeps the given list reference, so later changes to that list show up here.
     */
    public void setSubscribes(List<SubscribeModel> subscribes) { this.subscribes = subscribes; }

    public interface SubscribeCallback {
        void onSuccess();
        void onFailure();
    }
}
