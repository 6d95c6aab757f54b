/*
 * Shows a feed of other users' albums one at a time, with a side panel about the current album's
 * owner, and offers follow, chat, block, report, star, preview and purchase actions. loadAlbums
 * fetches the list chosen by listType and appends it to albums, clearing albums first when
 * reloadPending is set. filterAlbums then narrows it through the sort toggles, and the result goes
 * to MemberAlbumAdapter. getCurrentAlbums plus currentIndex pick the album that showCurrentAlbum
 * renders, and snapping scrolls move currentIndex. Purchase state comes from purchasedAlbums and
 * serverTime, filled by loadPurchasedAlbums and updated by purchaseAlbum. initSortSelection must
 * run before setupRecyclerView, because every album callback reads sortSelected.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.session.AppSession;
import kr.co.weltalio.amasia.common.album.open.OpenAlbumActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.common.publish.PublishActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.memberlist.MemberAlbumAdapter.AlbumAction;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.PurchasedAlbumModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.network.api.API;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.payment.PurchaseStarDialog;
import kr.co.weltalio.amasia.ui.GuideImageActivity;
import kr.co.weltalio.amasia.ui.SendStarDialog;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.BaseFragment;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.Country;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.video.AMVideoActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MemberViewFragment extends BaseFragment implements MainActivity.FragmentCallback, MemberAlbumAdapter.AlbumListener
{
    /**
     * One flag per SortFilter, indexed by ordinal. It stays null until initSortSelection runs, and
     * filterAlbums and getCurrentAlbums both dereference it.
     */
    boolean[]       sortSelected = null;
    /**
     * Sort keys cycled through by the RECOMMEND list, one key per load, in this order.
     */
    final String[]  sortKeys = new String[] {"purchased", "recently", "like", "mostPurchased", "random", "premium" };
    /**
     * Starts at -1 so the first RECOMMEND load advances it to 0 and asks for "purchased" first.
     */
    private int     recommendIndex = -1;
    private List<AlbumModel>   albums = new ArrayList<>();
    /**
     * Position of the shown album within whichever list getCurrentAlbums returns (full or
     * filtered), not necessarily within albums.
     */
    private int     currentIndex = 0;
    /**
     * Purchase records for the signed-in user. Their expiry is judged against serverTime, not the
     * device clock.
     */
    private ArrayList<PurchasedAlbumModel>   purchasedAlbums = new ArrayList<>();
    private ListType    listType = ListType.RECOMMEND;

    /**
     * Static, so the one-second play debounce is shared by every instance of this fragment.
     */
    private static long    lastPlayClickTime = 0;
    /**
     * Reused buffer that filterAlbums clears and refills whenever the "all" toggle is off.
     */
    ArrayList<AlbumModel> filteredAlbums = new ArrayList<>();
    UserModel           currentUser;
    /**
     * The three page fields are item offsets, not page numbers: each LIKE, SUBSCRIBE or PREMIUM
     * response adds its item count, and the total is sent as the next request's offset.
     */
    int                 likePage = 0;
    int                 subscribePage = 0;
    int                 premiumPage = 0;
    /**
     * Set when the next response must replace albums rather than append to it; loadAlbums clears
     * both the list and the flag when that response arrives.
     */
    private boolean     reloadPending = false;
    /**
     * Server clock value taken from the purchased-albums response, used for expiry checks and
     * due-time text.
     */
    private long        serverTime;

    @BindView(R.id.age_textview)    TextView            age;
    @BindViews({R.id.album_list_recommend_button, R.id.album_list_random_button, R.id.album_list_like_button, R.id.album_list_subscribe_button, R.id.album_list_premium_button})   Button[]          albumListButtons;
    @BindColor(R.color.white) int whiteColor;
   @BindColor(R.color.black) int blackColor;
   @BindColor(R.color.greyish_brown) int greyColor;
    @BindView(R.id.chat_pin_textview)    TextView           chatpin;
    @BindViews({R.id.dot0, R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5, R.id.dot6, R.id.dot7, R.id.dot8})   ImageView[]        dots;
    @BindView(R.id.drawer_layout)    DrawerLayout       drawer;
    /**
     * Voice greeting of the shown user, refreshed by showCurrentAlbum and handed to
     * startVoicePlayback as JSON text.
     */
    private String voiceMessageUrl;

    @BindView(R.id.list_empty_framelayout)    FrameLayout         emptyListFramelayout;
    @BindDrawable(R.drawable.btn_main_sidemenu_heart_on) Drawable likeHeartOnDrawable;
 @BindDrawable(R.drawable.btn_main_sidemenu_heart) Drawable likeHeartOffDrawable;
    @BindView(R.id.like_imageview)    ImageView          likeImageView;
    @BindView(R.id.location_imageview)     ImageView         locationImageView;
    @BindView(R.id.nickname_textview)     TextView          nickname;
    @BindView(R.id.distance_textview)     TextView          distanceTextView;
    @BindView(R.id.description_textview)     TextView          descTextView;
    @BindView(R.id.dots)     LinearLayout          dotLayout;
    @BindView(R.id.status_imageview)     ImageView         statusImageView;
    @BindView(R.id.status_textview)     TextView          statusTextView;

    @BindView(R.id.location_textview)     TextView          location;
    @BindView(R.id.subscribe_textview)     TextView			subscribeTextView;
    @BindView(R.id.subscribe_imageview)     ImageView         subscribeImageView;
    @BindDrawable(R.drawable.btn_pause_profile) Drawable          pauseMiniDrawable;
    @BindDrawable(R.drawable.icon_profile_voice) Drawable          playMiniDrawable;
    @BindDrawable(R.drawable.icon_play) Drawable          playDrawable;
    @BindDrawable(R.drawable.icon_repurchase) Drawable          repurchaseDrawble;
    @BindDrawable(R.drawable.icon_album_menu_select) Drawable uncheck;
 @BindDrawable(R.drawable.icon_album_menu_select_on) Drawable check;
    @BindDrawable(R.drawable.icon_dot_copy_selected) Drawable dotOn;
 @BindDrawable(R.drawable.icon_dot_copy_unselected) Drawable dotOff;

    @BindView(R.id.purchase_icon_text)     TextView          purchaseAlbumIconText;
    @BindView(R.id.play_icon)     ImageView         playIcon;
    @BindView(R.id.recycler_view)     RecyclerView      recyclerView;
    @BindView(R.id.swipy)     SwipyRefreshLayout refreshLayout;
    @BindViews({R.id.sort_all_view, R.id.sort_korean_view, R.id.sort_foreign_view, R.id.sort_subscribe_view})    RelativeLayout[]  sorts;
    @BindViews({R.id.sort_all_imageview, R.id.sort_korean_imageview, R.id.sort_foreign_imageview, R.id.sort_subscribe_imageview})    ImageView[]       sortImageViews;
    @BindViews({R.id.sort_all_textview, R.id.sort_korean_textview, R.id.sort_foreign_textview, R.id.sort_subscribe_textview})    TextView[]        sortTexts;
    @BindDrawable(R.drawable.icon_album_purchasealbum_lock) Drawable          purchaseDrawble;
    @BindView(R.id.purchase_icon)    ImageView          purchaseAlbumIcon;
    @BindView(R.id.premium_imageview)    ImageView          premiumImage;
    @BindView(R.id.profile_imageview)     ImageView         profileImage;
    @BindDrawable(R.drawable.btn_main_sidemenu_active) Drawable purchaseUnlock;
 @BindDrawable(R.drawable.btn_main_sidemenu_lock) Drawable purchaseLock;
    private MemberAlbumAdapter adapter;
    /**
     * Null whenever no voice greeting is playing; onClickPlayVoiceProfile uses that to decide
     * between start and stop.
     */
    private MediaPlayer mediaPlayer;
    @BindView(R.id.profile_voice_play_btn) ImageButton           voicePlayBtn;

    @Override
    public boolean isPurchased(long albumId)
    {
        // Linear scan by album id; any record, expired or not, counts as purchased.
        for (PurchasedAlbumModel purchasedAlbum : purchasedAlbums)
        {
            if (purchasedAlbum.getAlbumId() == albumId) { return true; }
        }
        return false;
    }

    @Override
    public boolean isFullyPurchased(long albumId)
    {
        // Returns false for an empty list, and for any album that is premium in the current list,
        // before the purchase records are consulted.
        List<AlbumModel> currentAlbums = getCurrentAlbums();
        if (currentAlbums == null)
        {
            return false;
        }

        for (int i = 0; i < currentAlbums.size(); ++i)
        {
            AlbumModel album = currentAlbums.get(i);
            if (album.getId() == albumId && album.isPremium())
            {
                return false;
            }
        }

        // For a non-premium album, the answer is the expiry state of its first matching purchase
        // record; with no record it is false. Callers treat true as "bought before but expired":
        // they show the repurchase icon and allow buying again.
        for (PurchasedAlbumModel purchasedAlbum : purchasedAlbums)
        {
            if (purchasedAlbum.getAlbumId() == albumId )
            {
                return purchasedAlbum.isExpired(serverTime);
            }
        }
        return false;
    }

    @Override
    public void setButtonState(AlbumAction action, boolean show)
    {
        // Both icons are hidden first, so at most one of them is visible afterwards, and only when
        // show is true.
        updatePurchaseIcon(false);
        updatePlayIcon(false);

        switch (action)
        {
            case PURCHASE:
                updatePurchaseIcon(show);
                break;

            case PLAY:
                updatePlayIcon(show);
                break;

            default:
                break;
        }
    }

    private enum ListType
    {
        RECOMMEND,
        RANDOM,
        LIKE,
        SUBSCRIBE, PREMIUM
    }

    @Override
    public void onSwipeDrawer() {
        // Toggles the start drawer: closes it when open, otherwise opens it.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onMoreClicked()
    {
        List<AlbumModel> currentAlbums = getCurrentAlbums();
        // Guards against an empty list and against an index left past the end after the list
        // shrank.
        if (currentAlbums == null || currentIndex >= currentAlbums.size()) {
            return;
        }
        AlbumModel album = currentAlbums.get(currentIndex);
        new MemberLongClickMenuDialog(getContext(), album.getUser(), longClickListener).show();
    }

    private MemberLongClickMenuDialog.OnMenuItemSelectedListener longClickListener = new MemberLongClickMenuDialog.OnMenuItemSelectedListener() {
        @Override
        public void onMenuItemSelected(MemberLongClickMenuDialog.MenuAction action, UserModel targetUser)
        {
            Intent i;
            // Each menu action works on the user the menu was opened for, not on whatever album is
            // current when the item is picked.
            switch (action)
            {
                case Follow:
                    followUser(targetUser);
                    break;
                case UnFollow:
                    unfollowUser(targetUser);
                    break;
                case Chat:
                    ChatRoomActivity.start(getActivity(), targetUser.getUserId());
                    break;
                case Album:
                    i = new Intent(getActivity(), OpenAlbumActivity.class);
                    i.putExtra("INTENT_OPENALBUM_USER", targetUser);
                    startActivity(i);
                    break;
                case Block:
                    // Block toggles: an already blocked user is unblocked at once, while anyone
                    // else goes through the confirmation in confirmBlock.
                    if (BlockStore.getInstance().hasBlockedUser(targetUser.getUserId()))
                    {
                        unblockUser(targetUser);
                    }
                    else
                    {
                        confirmBlock(targetUser);
                    }
                    break;
                case Report:
                    i = new Intent(getContext(), ReportActivity.class);
                    i.putExtra("INTENT_REPORT_USERID", targetUser.getUserId());
                    startActivity(i);
                    break;
            }
        }
    };


    private void confirmBlock(UserModel userToBlock)
    {
        // Users for which BlockModel.isPublisherBlock is true are not blocked here; the dialog's
        // confirm button instead opens PublishActivity for that user.
        if(BlockModel.isPublisherBlock(userToBlock.getUserId())) {
            final BasicDialog dialog = BasicDialogFactory.createConfirm(getActivity(), getString(R.string.pub_block_info));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), PublishActivity.class);
                    i.putExtra("PUB_USER", userToBlock.getUserId());
                    startActivity(i);
                }
            });
            dialog.show();
        }
        else
        {
            // Ids listed in the session's masterIds can never be blocked; the user only gets a
            // toast.
            if(AppSession.getInstance().masterIds.contains(userToBlock.getUserId())){
                Toast.makeText(getActivity(), getString(R.string.masterid_block), Toast.LENGTH_SHORT).show();
                return;
            }
            final String token = AppSession.getInstance().getToken();
            final String blocker = AppSession.getInstance().currentUser.getUserId();
            final String blocked = userToBlock.getUserId();
            final String gender = AppSession.getInstance().currentUser.getGender().toString();

            String nickname = userToBlock.getNickname();
            String conifmText = String.format(getString(R.string.block_check), nickname);
            BasicDialog dialog = BasicDialogFactory.createConfirm(getActivity(), conifmText);
            // Confirming hands the ids, token and gender to MemberViewBlockClickListener.
            // BlockResponseCallback reads fragment and user from that listener to record the block
            // and call notifyBlocked.
            dialog.setRightClickListener(new MemberViewBlockClickListener(this, token, blocker, blocked, gender, userToBlock));
            dialog.show();
        }
    }

    private void followUser(UserModel targetUser)
    {
        String token = AppSession.getInstance().getToken();
        final String followerId = AppSession.getInstance().currentUser.getUserId();
        final String followeeId = targetUser.getUserId();

        RetrofitClient.instance.getApiForFragment(this)
                .addFollowee(token, followerId, followeeId)
                .enqueue(new ApiCallback<AMResponse<FollowingModel>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<FollowingModel>> response)
                    {
                        // On success the returned following entry is added to
                        // FollowingListManager, so later isFollowing checks and the heart icon
                        // reflect it.
                        if (response.body().success) {
                            FollowingModel following = response.body().data;
                            FollowingListManager.getInstance().addFollowing(following);

                            String result = String.format(getString(R.string.following_start), targetUser.getNickname());
                            Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    private void unfollowUser(UserModel targetUser)
    {
        // The server call needs the following-record id, not the user id; -1 means the local list
        // has no such record, and nothing is sent.
        long followeeId = FollowingListManager.getInstance().getFollowingId(targetUser.getUserId());
        if (followeeId == -1L)
        {
            return;
        }

        String token = AppSession.getInstance().getToken();
        RetrofitClient.instance.getApiForFragment(this)
                .removeFollowee(token, followeeId)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(this)
                {
                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response)
                    {
                        AMResponse<ResponseBody> amResponse = response.body();
                        if (amResponse.success)
                        {
                            // The local following entry is removed only after the server confirms
                            // success.
                            FollowingListManager.getInstance().removeFollowing(targetUser);

                            String result = String.format(getString(R.string.following_end), targetUser.getNickname());
                            Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {}
                });
    }

    private void purchaseAlbum(final int position)
    {
        // The album is taken from currentIndex of the current list; the position argument plays no
        // part.
        final AlbumModel album = getCurrentAlbums().get(currentIndex);
        final long albumId = album.getId();
        final int pinToSpend = album.getPin();

        UserModel me = AppSession.getInstance().currentUser;
        // With too few pins, no request is sent; the dialog's buy button opens PurchasePinDialog
        // instead.
        if (me.getPin() < pinToSpend)
        {
            String message = getResources().getString(R.string.star_dialog_need_more_info);
            final BasicDialog errorDialog = BasicDialogFactory.createConfirm(getActivity(), message);
            errorDialog.setRightText(getResources().getString(R.string.buy));
            errorDialog.setRightClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new PurchasePinDialog(getActivity()).show();
                }
            });
            errorDialog.show();
            return;
        }

        String token = AppSession.getInstance().getToken();
        String buyerId = AppSession.getInstance().currentUser.getUserId();
        String sellerId = album.getUserId();

        RetrofitClient.instance.getApiForFragment(this)
                .purchaseAlbum(token, buyerId, sellerId, albumId, pinToSpend)
                .enqueue(new ApiCallback<AMResponse<PurchasedAlbumModel>>()
                {
                    @Override
                    public void onResponse(Response<AMResponse<PurchasedAlbumModel>> response)
                    {
                        // The spent pins are deducted from the local session user only after the
                        // server responds, so the balance shown may lag the request.
                        AppSession.getInstance().currentUser.addPin(-pinToSpend);
                        getCurrentAlbums();

                        // The album for the purchase notice is read from the unfiltered albums
                        // list at currentIndex.
                        AlbumModel album = albums.get(currentIndex);
                        sendPurchaseNotice(album);

                        PurchasedAlbumModel newPurchasedAlbum = response.body().data;

                        long albumIdToPurchase = newPurchasedAlbum.getAlbumId();
                        int indexToRemove = -1;
                        // Any existing record for the same album (the last match found) is
                        // replaced by the new one, so renewing an expired purchase leaves one
                        // record per album id.
                        for (int i = 0; i < purchasedAlbums.size(); ++i)
                        {
                            PurchasedAlbumModel purchased = purchasedAlbums.get(i);
                            if (albumIdToPurchase == purchased.getAlbumId())
                            {
                                indexToRemove = i;
                            }
                        }
                        if (indexToRemove != -1)
                        {
                            purchasedAlbums.remove(indexToRemove);
                        }
                        purchasedAlbums.add(newPurchasedAlbum);

                        // Re-rendering the panel and the adapter item switches the icons from
                        // purchase to play for the bought album.
                        showCurrentAlbum();
                        adapter.notifyItemChanged(currentIndex);

                        MemberViewFragment.this.hideProgress();
                    }

                    @Override
                    public void onFailure(Throwable t)
                    {
                        MemberViewFragment.this.hideProgress();
                    }
                });
    }

    private void unblockUser(final UserModel userToUnblock)
    {
        String token = AppSession.getInstance().getToken();
        // The server call needs the block record's id, looked up in BlockStore from the user id.
        long blockId = BlockStore.getInstance().findBlockIdByUserId(userToUnblock.getUserId());

        String blocker = AppSession.getInstance().currentUser.getUserId();
        String blocked = userToUnblock.getUserId();
        String gender = AppSession.getInstance().currentUser.getGender().toString();
        RetrofitClient.instance.getApiForFragment(this)
                .removeBlock(token, blockId, blocker, blocked, gender)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>()
                {
                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response)
                    {
                        // On success, the local BlockStore entry is removed later, by
                        // notifyUnblocked after its chat message is sent, not here.
                        if (response.body().success)
                        {
                            notifyUnblocked(userToUnblock);
                        }
                        else
                        {
                            MemberViewFragment.this.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t)
                    {
                        MemberViewFragment.this.hideProgress();
                    }
                });
    }

    private void refreshDots()
    {
        // Resets the page dots so that the first one is lit; dot visibility is left as it was.
        for (int i = 0; i < dots.length; ++i)
        {
            dots[i].setImageDrawable(i == 0 ? dotOn : dotOff);
        }
    }

    private List<AlbumModel> getCurrentAlbums()
    {
        // With the "all" toggle on, the unfiltered albums list itself is returned; otherwise the
        // filtered buffer is.
        List<AlbumModel> currentAlbums = sortSelected[SortFilter.ALL.ordinal()] ? albums : filteredAlbums;

        // Returns null for an empty list, and as a side effect shows the empty-list overlay, so
        // every caller that finds nothing also reveals it. onSelectSort and onRecommendMember hide
        // it again.
        if (currentAlbums.size() == 0)
        {
            currentAlbums = null;
            emptyListFramelayout.setVisibility(View.VISIBLE);
        }

        return currentAlbums;
    }


    private void loadAlbums()
    {
        ApiCallback<AMResponse<List<AlbumModel>>>  callback = new ApiCallback<AMResponse<List<AlbumModel>>>(this)
        {
            @Override
            public void onResponse(Response<AMResponse<List<AlbumModel>>> response)
            {
                refreshLayout.setRefreshing(false);
                // A pending reload replaces the list; otherwise the new items are appended, which
                // is how bottom-swipe paging grows the feed.
                if (reloadPending)
                {
                    albums.clear();
                    reloadPending = false;
                }
                if (listType == ListType.LIKE)
                {
                    albums.addAll(removeWithdrawnUsers(response.body().data));
                    // The shuffle happens only on the first page, when the offset is still 0
                    // before this response's count is added. For example, a first LIKE page of 20
                    // items is shuffled and likePage becomes 20; the next page is appended
                    // unshuffled and sent offset 20.
                    if (likePage == 0)
                    {
                        Collections.shuffle(albums);
                    }
                    GlobalUserPool.getInstance().putAll(albums);
                    likePage += response.body().data.size();
                }
                else if (listType == ListType.SUBSCRIBE)
                {
                    albums.addAll(removeWithdrawnUsers(response.body().data));
                    if (subscribePage == 0)
                    {
                        Collections.shuffle(albums);
                    }
                    GlobalUserPool.getInstance().putAll(albums);
                    subscribePage += response.body().data.size();
                }
                else if (listType == ListType.PREMIUM)
                {
                    albums.addAll(removeWithdrawnUsers(response.body().data));
                    if (premiumPage == 0) {
                        Collections.shuffle(albums);
                    }
                    GlobalUserPool.getInstance().putAll(albums);
                    premiumPage += response.body().data.size();
                }
                else
                {
                    // RECOMMEND and RANDOM keep no offset: each response is appended and the whole
                    // accumulated list is reshuffled.
                    albums.addAll(removeWithdrawnUsers(response.body().data));
                    Collections.shuffle(albums);

                    GlobalUserPool.getInstance().putAll(albums);
                }

                // Filtering must come before showCurrentAlbum so that getCurrentAlbums sees the
                // refreshed filtered list.
                applyFilter();
                showCurrentAlbum();

                MemberViewFragment.this.hideProgress();

                // The guide screen is shown once, after the first successful album load, and the
                // preference is set before it starts so it is not shown again.
                if (!AppPreferences.getInstance().getBoolean2("IS_CHECKED_GUIDE")) {
                    AppPreferences.getInstance().putBoolean("IS_CHECKED_GUIDE", true);
                    startActivity(new Intent(getActivity(), GuideImageActivity.class));
                    getActivity().overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                refreshLayout.setRefreshing(false);
                MemberViewFragment.this.hideProgress();
            }
        };

        final API api = RetrofitClient.instance.getApiForFragment(this);

        Call<AMResponse<List<AlbumModel>>>   call = null;
        switch (listType)
        {
            case RECOMMEND:
                // Cycles through sortKeys: calls one to six use "purchased" through "premium", and
                // the seventh wraps back to "purchased".
                recommendIndex = (recommendIndex + 1) % sortKeys.length;
                final String    sort = sortKeys[recommendIndex];
                call = api.getPictokAlbums(AppSession.getInstance().getToken(), sort);
                break;
            case RANDOM:
                call = api.getPictokAlbums(AppSession.getInstance().getToken(), "random");
                break;
            case LIKE:
                String userId = AppSession.getInstance().currentUser.getUserId();
                String token = AppSession.getInstance().getToken();
                call = api.getPictokLikeAlbums(token, userId, likePage);
                break;

            case SUBSCRIBE:
                String token2 = AppSession.getInstance().getToken();
                call = api.getPictokSubscribeAlbums(token2, subscribePage);
                break;

            case PREMIUM:
                // Any listType outside these cases returns without sending a request, so call is
                // never enqueued while still null.
                Log.d("!!!!!!!!", "premium");
                String premiumToken = AppSession.getInstance().getToken();
                call = api.getPictokPremiumAlbums(premiumToken, premiumPage);
                break;

            default:
                return;
        }

        call.enqueue(callback);
    }

    private void loadPurchasedAlbums()
    {
        ApiCallback<AMResponse<List<PurchasedAlbumModel>>> cb = new ApiCallback<AMResponse<List<PurchasedAlbumModel>>>(this)
        {
            @Override
            public void onResponse(Response<AMResponse<List<PurchasedAlbumModel>>> response)
            {
                AMResponse<List<PurchasedAlbumModel>> body = response.body();
                // serverTime is updated from every response, even an empty one, before any expiry
                // check runs.
                serverTime = body.getServerTimeMiils();

                // An empty response clears the local records. A non-empty one is appended without
                // clearing, so callers that reload must clear first, as onPageSelected2 does.
                if (body.data.size() == 0)
                {
                    purchasedAlbums.clear();
                    return;
                }

                for (PurchasedAlbumModel pa : body.data)
                {
                    purchasedAlbums.add(pa);
                }
                // The records are also placed in GlobalUserPool through a raw Collection cast.
                GlobalUserPool.getInstance().putAll((Collection) body.data);
            }

            @Override
            public void onFailure(Throwable t) { }
        };

        String token = AppSession.getInstance().getToken();
        String userId = AppSession.getInstance().currentUser.getUserId();
        RetrofitClient.instance
                .getApiForFragment(this)
                .purchasedAlbumList(token, userId)
                .enqueue(cb);
    }

    /**
     * Voice greetings are stored as JSON text with a "url" field. Malformed text is logged and
     * yields an empty string, which is then given to MediaPlayer as the source.
     */
    private String parseVideoUrl(String videoUrl) {
        String url = "";
        try {
            url = new JSONObject(videoUrl).getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    private void setupRecyclerView()
    {
        adapter = new MemberAlbumAdapter(this);
        recyclerView.setAdapter(adapter);
        // Turning off change animations makes notifyItemChanged redraw an item in place, without
        // the default cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // PagerSnapHelper makes each fling settle on exactly one album, so the snapped view
        // identifies the current one.
        final SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // Work happens only once scrolling stops, so intermediate positions never change
                // currentIndex.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    View centerView = snapHelper.findSnapView(layoutManager);
                    if (centerView == null)
                        return;

                    currentIndex = layoutManager.getPosition(centerView);
                    List<AlbumModel> currentAlbums = getCurrentAlbums();
                    if (currentIndex < currentAlbums.size())
                    {
                        AlbumModel album = currentAlbums.get(currentIndex);
                        // Premium albums hide the page dots; others show one dot per image.
                        if (album.isPremium())
                        {
                            dotLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            dotLayout.setVisibility(View.VISIBLE);
                        }
                        setDotCount(album.getImages().length);
                        adapter.notifyItemChanged(currentIndex);
                        showCurrentAlbum();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction)
            {
                // Top swipes restart the LIKE, SUBSCRIBE and PREMIUM lists from offset 0 and mark
                // them for replacement. Bottom swipes keep the offset and fetch the next page to
                // append. RECOMMEND and RANDOM always restart the index and scroll, but without
                // reloadPending their new batch is appended to the existing list.
                boolean reallyRefresh = true;
                switch (listType) {
                    case RECOMMEND:
                    case RANDOM:
                        reallyRefresh = true;
                        break;
                    case LIKE:
                        if (direction == SwipyRefreshLayoutDirection.TOP) {
                            likePage = 0;
                            reallyRefresh = true;
                            reloadPending = true;
                        } else {
                            reallyRefresh = false;
                        }
                        break;
                    case SUBSCRIBE:
                        if (direction == SwipyRefreshLayoutDirection.TOP) {
                            subscribePage = 0;
                            reallyRefresh = true;
                            reloadPending = true;
                        } else {
                            reallyRefresh = false;
                        }
                        break;
                    case PREMIUM:
                        if (direction == SwipyRefreshLayoutDirection.TOP) {
                            premiumPage = 0;
                            reallyRefresh = true;
                            reloadPending = true;
                        } else {
                            reallyRefresh = false;
                        }
                        break;
                    default:
                        reallyRefresh = false;
                        break;
                }

                if (reallyRefresh)
                {
                    currentIndex = 0;
                    adapter.clearPageIndexes();
                    loadAlbums();
                    recyclerView.scrollToPosition(0);
                }
                else
                {
                    loadAlbums();
                    Log.d("speldipn", "itemPos: " + currentIndex);
                }
            }
        });

        loadPurchasedAlbums();

        // The first load always shows the SUBSCRIBE list, whatever listType was initialised to.
        listType = ListType.SUBSCRIBE;
        loadAlbums();
    }

    private void initSortSelection()
    {
        // Only the "all" flag starts selected; the toggle views' drawables are not changed here.
        sortSelected = new boolean[sorts.length];
        sortSelected[0] = true;
    }

    private void updatePlayIcon(boolean shouldShow)
    {
        if (shouldShow)
        {
            List<AlbumModel> currentAlbums = getCurrentAlbums();
            if (currentAlbums == null) return;

            AlbumModel album = currentAlbums.get(currentIndex);
            // An expired purchase shows the repurchase icon; a current or missing purchase shows
            // the plain play icon.
            if (isFullyPurchased(album.getId()))
            {
                playIcon.setImageDrawable(repurchaseDrawble);
            }
            else
            {
                playIcon.setImageDrawable(playDrawable);
            }
            playIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            playIcon.setVisibility(View.GONE);
        }
    }

    private void startVoicePlayback(String emUrl) {

        // Any previous player is released first, so at most one voice greeting plays at a time.
        stopVoicePlayback();
        setVoiceButtonState(true);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(parseVideoUrl(emUrl));
            // Preparation is asynchronous, and playback starts only from the prepared callback set
            // below. An IOException from the data source is only logged.
            mediaPlayer.prepareAsync();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the end releases the player and resets the button, just as a manual
                // stop does.
                stopVoicePlayback();
            }
        });
    }

    public void stopVoicePlayback()
    {
        // Called both from the button and from completion; IllegalStateException from a player in
        // a bad state is swallowed so that mediaPlayer is still nulled.
        setVoiceButtonState(false);
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (IllegalStateException e) { }
            mediaPlayer = null;
        }
    }

    private void updatePurchaseIcon(boolean shouldShow)
    {
        if (shouldShow)
        {
            List<AlbumModel> currentAlbums = getCurrentAlbums();
            if (currentAlbums == null)
            {
                return;
            }

            AlbumModel album = currentAlbums.get(currentIndex);
            // Expired purchases show the repurchase icon without the price text; albums not yet
            // bought show the lock icon with its text.
            if (isFullyPurchased(album.getId()))
            {
                purchaseAlbumIcon.setImageDrawable(repurchaseDrawble);
                purchaseAlbumIconText.setVisibility(View.GONE);
            }
            else
            {
                purchaseAlbumIcon.setImageDrawable(purchaseDrawble);
                purchaseAlbumIconText.setVisibility(View.VISIBLE);
            }
            purchaseAlbumIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            purchaseAlbumIcon.setVisibility(View.GONE);
            purchaseAlbumIconText.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_member_view, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Order matters: sortSelected must exist before setupRecyclerView starts loads whose
        // callbacks filter through it.
        initSortSelection();
        setupRecyclerView();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The panel is redrawn on return only when albums have already loaded, since showing needs
        // a non-empty list.
        if (albums.size() > 0)
        {
            showCurrentAlbum();
        }
    }

    private void notifyUnblocked(final UserModel user)
    {
        // Progress stays visible until the unblock chat message is acknowledged. The BlockStore
        // entry is removed in that callback, and the feed then reloads.
        showProgress();
        ChatMessageSender sender = new ChatMessageSender(user.getUserId(), user.getChatPin(), new ChatMessageSender.MessageListener()
        {
            @Override
            public void onMessage(MessageModel message)
            {
                // A detached fragment only drops the local block entry.
                final Activity activity = getActivity();
                if (activity == null)
                {
                    BlockStore.getInstance().removeBlockByUserId(user.getUserId());
                    return;
                }
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String msg = String.format(getString(R.string.block_unblocked), user.getNickname());
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        MemberViewFragment.this.hideProgress();

                        BlockStore.getInstance().removeBlockByUserId(user.getUserId());

                        loadAlbums();
                    }
                });
            }
        });
        sender.sendBlocked(false);
    }

    private void sendPurchaseNotice(AlbumModel album)
    {
        // The seller is looked up in GlobalUserPool, which loadAlbums fills, to get their chat
        // pin; the notice carries the price and thumbnail, and its reply is ignored.
        UserModel user = GlobalUserPool.getInstance().get(album.getUserId());
        ChatMessageSender sender = new ChatMessageSender(user.getUserId(), user.getChatPin(), new ChatMessageSender.MessageListener()
        {
            @Override
            public void onMessage(MessageModel message) { }
        });
        sender.sendAlbumBuy(album.getPin(), album.getThumb());
    }

    final void notifyBlocked(final UserModel user)
    {
        // Runs after BlockResponseCallback has stored the block. It sends the block chat message,
        // and once that is acknowledged it adds the user to the session's recentIds.
        showProgress();
        ChatMessageSender sender = new ChatMessageSender(user.getUserId(),
                user.getChatPin(),
                new ChatMessageSender.MessageListener()
        {
            @Override
            public void onMessage(MessageModel message)
            {
                // A detached fragment only records the blocked id.
                final Activity activity = getActivity();
                if (activity == null)
                {
                    AppSession.getInstance().recentIds.add(user.getUserId());
                    return;
                }
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        String msg = String.format(getString(R.string.block_blocked), user.getNickname());
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        MemberViewFragment.this.hideProgress();

                        AppSession.getInstance().recentIds.add(user.getUserId());
                    }
                });
            }
        });

        sender.sendBlocked(true);
    }

    private void showCurrentAlbum()
    {
        List<AlbumModel> currentAlbums = getCurrentAlbums();
        if (currentAlbums == null) return;

        // Clamps the index when the list has shrunk, for example after filtering: index 7 in a
        // list that is now 4 long becomes 3.
        if (currentIndex >= currentAlbums.size()) currentIndex = currentAlbums.size()-1;
        AlbumModel album = currentAlbums.get(currentIndex);
        currentUser = album.getUser();
        // Video albums show the play icon; other albums hide both the play and the purchase icons.
        if(album.isVideo()) {
            setButtonState(AlbumAction.PLAY, true);
        }
        else
        {
            setButtonState(AlbumAction.PURCHASE, false);
        }
        if(album.isPremium()) {
            premiumImage.setVisibility(View.VISIBLE);
        }
        else {
            premiumImage.setVisibility(View.GONE);
        }

        int pin = album.getPin();
        String pinString = pin+"P";
        chatpin.setText(pinString);


        {
            // The owner's photo is loaded through Glide with a circular crop; the status icon,
            // text and colour come from the user's last login time.
            RequestBuilder profileRequest = Glide.with(getContext()).asDrawable();
            profileRequest.load(currentUser.getImageUrl());
            ((RequestBuilder) profileRequest.circleCrop()).into(profileImage);
            statusImageView.setImageDrawable(currentUser.getLastLoggedInTimeDrawable(statusImageView.getContext()));
            statusTextView.setText(currentUser.getLastLoggedInTime(statusTextView.getContext()));
            statusTextView.setTextColor(currentUser.getLastLoggedInTimeTextColor(statusTextView.getContext()));
            subscribeImageView.setVisibility(currentUser.isPublisher() ? View.VISIBLE : View.GONE);
            subscribeTextView.setVisibility(currentUser.isPublisher() ? View.VISIBLE : View.GONE);
        }

        String purchaseValidTime = getString(R.string.memberview_sidebar_purchase);
        // Builds the remaining-time text for purchases that have not expired.
        for (PurchasedAlbumModel purchasedAlbumModel : purchasedAlbums)
        {
            if (album.getId() == purchasedAlbumModel.getAlbumId()
                    && !isFullyPurchased(album.getId()))
            {
                purchaseValidTime += purchasedAlbumModel.getDueTimeSimple(serverTime, getContext());

            }
        }


        nickname.setText(currentUser.getNickname());
        age.setText("" + currentUser.getAge());

        Country locale = currentUser.getLocale();

        // Owners in the viewer's own country show province and city with a location pin; others
        // show their flag and country name.
        if(AppSession.getInstance().currentUser.getLocale().isSameCountry(locale)) {
            locationImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_location));
            location.setText(currentUser.getProvince() + ' ' + currentUser.getCity());
        } else {
            RequestBuilder flagRequest = Glide.with(getContext()).asDrawable();
            flagRequest.load(locale.getFlagImageUrl());
            ((RequestBuilder) flagRequest.circleCrop()).into(locationImageView);
            location.setText(locale.getDisplayName());
        }

        // Whole kilometres by integer division, grouped in US style: 1,234,567 m becomes "1,234
        // km". Values of 999999 or more show the "unknown" string instead.
        int distance = currentUser.getMeters() / 1000;
        String distanceString = distance >= 999999 ? getString(R.string.unknown) : NumberFormat.getNumberInstance(Locale.US).format(distance);
        distanceTextView.setText(distanceString + " km");
        String statusMessage = currentUser.getStatusMessage();
        if (statusMessage != null)
        {
            descTextView.setText(statusMessage);
        }
        else
        {
            descTextView.setText("");
        }

        voiceMessageUrl = currentUser.getVoiceGreetingMessage();
        if (voiceMessageUrl != null)
        {
            voicePlayBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            voicePlayBtn.setVisibility(View.GONE);
        }

        // The heart reflects whether the viewer follows the owner, while the count beside it is
        // the album's like count.
        boolean likeSelected = FollowingListManager.getInstance().isFollowing(currentUser.getUserId());
        likeImageView.setImageDrawable(likeSelected ? likeHeartOnDrawable : likeHeartOffDrawable);
        likeTextView.setText(NumberFormat.getNumberInstance(Locale.US).format(album.getLikeCount()));

    }

    @BindView(R.id.like_textview) TextView       likeTextView;

    @OnClick void onClickLike()
    {
        List<AlbumModel> currentAlbums = getCurrentAlbums();
        if (currentAlbums == null) return;

        AlbumModel album = currentAlbums.get(currentIndex);
        // The current state is read from the drawable's identity: the off heart means follow,
        // anything else means unfollow. The icon is switched before the server replies.
        if (likeImageView.getDrawable() == likeHeartOffDrawable)
        {
            likeImageView.setImageDrawable(likeHeartOnDrawable);
            followUser(album.getUser());
        }
        else
        {
            likeImageView.setImageDrawable(likeHeartOffDrawable);
            unfollowUser(album.getUser());
        }
    }

    @OnClick void onClickTextArea()
    {
        log("clicked TextArea.");

        Intent i = new Intent(getContext(), ChatRoomActivity.class);
        List<AlbumModel> currentAlbums = getCurrentAlbums();
        if (currentAlbums == null) return;
        // Opens a chat with the current album's owner, passing their user id.
        i.putExtra("INTENT_CHAT_ROOM_RECEIVER", currentAlbums.get(currentIndex).getUser().getUserId());
        getContext().startActivity(i);
    }

    @OnClick void onClickProfile()
    {
        Intent i = new Intent(getContext(), ProfileActivity.class);
        List<AlbumModel> currentAlbums = getCurrentAlbums();
        if (currentAlbums == null) return;

        i.putExtra("INTENT_PROFILE_ACTIVITY", currentAlbums.get(currentIndex).getUser().getUserId());
        getContext().startActivity(i);
    }

    @OnClick void onSubscribeToUser()
    {
    }

    @OnClick void onClickStar()
    {
        List<AlbumModel> currentAlbums = getCurrentAlbums();
        if (currentAlbums == null) return;

        // The recipient is captured now, so scrolling while the dialog is open does not change who
        // receives the stars.
        final UserModel user = currentAlbums.get(currentIndex).getUser();
        SendStarDialog dlg = new SendStarDialog(getContext(), new SendStarDialog.SendStarListener()
        {
            @Override
            public void onSendConfirmed(final int amount)
            {
                MemberViewFragment.this.showProgress();
                ChatMessageSender sender = new ChatMessageSender(user.getUserId(), user.getChatPin(), new ChatMessageSender.MessageListener()
                {
                    @Override
                    public void onMessage(MessageModel message)
                    {
                        // The stars are deducted locally once the message is acknowledged. If the
                        // fragment has been detached by then, the toast and the progress dismissal
                        // are skipped.
                        AppSession.getInstance().currentUser.addStar(-amount);
                        final Activity activity = MemberViewFragment.this.getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                String msg = String.format(getString(R.string.chat_room_sent_star),
                                                           user.getNickname(),
                                                           String.valueOf(amount));
                                MemberViewFragment.this.hideProgress();
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                sender.sendStar(amount);
            }

            @Override
            public void onNotEnoughStars()
            {
            }

            @Override
            public void onPurchaseRequested()
            {
                // Asking to buy stars opens the star purchase dialog, whose listener can in turn
                // open the pin purchase dialog.
                PurchaseStarDialog dlg = new PurchaseStarDialog(getActivity());
                dlg.setListener(starPurchaseListener);
                dlg.show();
            }
        });
        dlg.show();
    }

    private PurchaseStarDialog.StarPurchaseListener starPurchaseListener = new PurchaseStarDialog.StarPurchaseListener() {
        @Override
        public void onStarPurchased(int amount) {
        }

        @Override
        public void onBuyRequested() {
            PurchasePinDialog dialog = new PurchasePinDialog(getContext());
            dialog.setPurchaseListener(new PurchasePinDialog.PurchaseListener() {
                @Override
                public void onPurchased(int amount) {
                }
            });
            dialog.show();

        }
    };

    @OnClick void onPlayAlbumIcon()
    {
        // Ignores taps that come within 1000 ms of the previous accepted tap.
        if (SystemClock.elapsedRealtime() - lastPlayClickTime < 1000)
        {
            return;
        }
        lastPlayClickTime = SystemClock.elapsedRealtime();

        List<AlbumModel> currentAlbums = getCurrentAlbums();


        if (currentAlbums == null) return;

        AlbumModel album = currentAlbums.get(currentIndex);

        String videoPath;
        String thumbPath;
        // Premium albums play the video of the page the adapter recorded for this album's
        // position, falling back to page 0; other albums have a single video.
        if (album.isPremium()) {
            int index = 0;
            if (adapter.getPageIndexes().size() != 0)
            {
                Integer savedIndex = adapter.getPageIndexes().get(currentAlbums.indexOf(album));
                if (savedIndex != null)
                {
                    index = savedIndex;
                }
            }
            videoPath = album.getVideoModel(index).getVideoURL();
            thumbPath = album.getVideoModel(index).getThumbURL();

        } else {
            videoPath = album.getVideoModel().getVideoURL();
            thumbPath = album.getVideoModel().getThumbURL();
        }

        VideoModel videoModel = new VideoModel(videoPath, thumbPath);

        // Only a purchased, unexpired album plays in full. Anything else plays with a duration
        // argument of 3, and the purchase dialog opens when that playback finishes.
        if (isPurchased(album.getId()) && !isFullyPurchased(album.getId()))
        {
            AMVideoActivity.startVideo((AMActivity) getActivity(), videoModel);
        }
        else
        {
            // Preview playback; the purchase dialog opens when it ends
            AMVideoActivity.startVideoWithDuration((AMActivity) getActivity(), videoModel, 3, new AMVideoActivity.OnFinishListener()
            {
                @Override
                public void onFinished()
                {
                    showPurchaseDialog();
                }
            });
        }
    }

    @OnClick void onClickPlayVoiceProfile()
    {
        // Toggles playback: a null player means nothing is playing.
        if (mediaPlayer == null)
        {
            startVoicePlayback(voiceMessageUrl);
        }
        else
        {
            stopVoicePlayback();
        }
    }

    @OnClick void onPurchasedAlbumIcon()
    {
        showPurchaseDialog();
    }

    void showPurchaseDialog()
    {
        List<AlbumModel> currentAlbums = getCurrentAlbums();
        if (currentAlbums == null) return;

        AlbumModel album = currentAlbums.get(currentIndex);
        // The purchase offer appears only for albums never bought, or bought and expired; a
        // current purchase makes this a no-op.
        if (!isPurchased(album.getId()) || isFullyPurchased(album.getId())) {

            String title = getString(R.string.open_album_buy_dialog_title);
            String desc = String.format(getResources().getString(R.string.open_album_buy_dialog_desc),
                    album.getPin()
            );
            BasicDialog dialog = BasicDialogFactory.createTitledConfirm(getActivity(), title, desc);
            dialog.setRightClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Buys the album at currentIndex when the dialog is confirmed, which may
                    // differ from the album shown when the dialog opened.
                    purchaseAlbum(currentIndex);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void setSwipeEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    @Override
    public void onPageSelected2() {
        Log.d("speldipn","onPageSelected called memeber view fragment");
        // Clearing before the reload matters, because loadPurchasedAlbums appends to the existing
        // list.
        purchasedAlbums.clear();
        loadPurchasedAlbums();
    }


    @OnClick @RequiresApi(api = Build.VERSION_CODES.M) void onRecommendMember()
    {
        // Toggles the "all" filter through the normal sort handler, then switches to the recommend
        // list.
        onSelectSort(sorts[0]);
        onClickAlbumList(albumListButtons[0]);
        emptyListFramelayout.setVisibility(View.GONE);
    }

    @OnClick void onSelectSort(View view)
    {
        switch (view.getId())
        {
            // "All" sets every toggle to the opposite of its own current state. Any other toggle
            // flips itself and clears "all": from the initial state, tapping Korean leaves only
            // Korean owners. Selecting both Korean and foreign excludes every album.
            case R.id.sort_all_view:
                setAllSortStates(!sortSelected[SortFilter.ALL.ordinal()]);
                break;
            case R.id.sort_korean_view:
                setSortState(SortFilter.KOREAN, !sortSelected[SortFilter.KOREAN.ordinal()]);
                setSortState(SortFilter.ALL, false);
                break;
            case R.id.sort_foreign_view:
                setSortState(SortFilter.FOREIGN, !sortSelected[SortFilter.FOREIGN.ordinal()]);
                setSortState(SortFilter.ALL, false);
                break;
            case R.id.sort_subscribe_view:
                setSortState(SortFilter.SUBSCRIBE, !sortSelected[SortFilter.SUBSCRIBE.ordinal()]);
                setSortState(SortFilter.ALL, false);
                break;
        }

        // The overlay is hidden before refiltering; getCurrentAlbums shows it again if the new
        // filter leaves nothing.
        if (emptyListFramelayout.getVisibility() == View.VISIBLE) {
            emptyListFramelayout.setVisibility(View.GONE);
        }
        applyFilter();
        showCurrentAlbum();

        final List<AlbumModel> currentAlbums = getCurrentAlbums();
        if (currentAlbums != null)
        {
            final AlbumModel album = currentAlbums.get(currentIndex);
            setDotCount(album.getImages().length);
            adapter.notifyItemChanged(currentIndex);
        }
    }

    private void setSortState(SortFilter sortFilter, boolean selected)
    {
        int index = sortFilter.ordinal();
        // Updates background, text colour and check icon together, and records the flag that
        // filterAlbums reads.
        sorts[index].setBackgroundResource(selected ? R.drawable.btn_main_select_on : R.drawable.btn_main_select);
        sortTexts[index].setTextColor(selected ? whiteColor : blackColor);
        sortImageViews[index].setImageDrawable(selected ? check : uncheck);
        sortSelected[index] = selected;
    }

    private void setAllSortStates(boolean selected)
    {
        // Relies on sorts being bound in SortFilter ordinal order: all, Korean, foreign,
        // subscribe.
        for (int i = 0; i < sorts.length; ++i) {
            setSortState(SortFilter.values()[i], selected);
        }
    }

    private void applyFilter()
    {
        List<AlbumModel>   final_albums = filterAlbums();
        // The adapter receives either albums itself or the filtered buffer, and the dots reset to
        // the first page.
        adapter.setAlbums(final_albums);
        refreshDots();
    }

    enum SortFilter
    {
        ALL,
        KOREAN,
        FOREIGN,
        SUBSCRIBE
    }

    private List<AlbumModel> filterAlbums()
    {

        // The buffer is cleared even when "all" is on, so it never keeps stale entries.
        filteredAlbums.clear();
        if (sortSelected[SortFilter.ALL.ordinal()])
        {
            return albums;
        }

        for (int i = 0; i < albums.size(); ++i)
        {
            AlbumModel album = albums.get(i);
            UserModel  user  = album.getUser();

            // The selected toggles combine with AND: an album is kept only if its owner passes
            // every selected one.
            if (sortSelected[SortFilter.KOREAN.ordinal()] && !user.getLocale().isKorea()) continue;
            if (sortSelected[SortFilter.FOREIGN.ordinal()] && user.getLocale().isKorea()) continue;
            if (sortSelected[SortFilter.SUBSCRIBE.ordinal()] && !user.isPublisher()) continue;
            filteredAlbums.add(album);
        }

        return filteredAlbums;
    }

    ////////////////////////////////////////////////////////////////////
    // Albums를 보여주는 방식(리스트, 서브스트라이브, ...) 변경

    @OnClick @RequiresApi(api = Build.VERSION_CODES.M)
    void onClickAlbumList(View view)
    {
        // The tapped button gets the selected style and every other button the unselected style.
        // The Japanese ja_JP locale uses its own styles, and devices below API 23 use the
        // context-taking setTextAppearance.
        for (int i = 0; i < albumListButtons.length; ++i) {

            if (view.getId() == albumListButtons[i].getId())
            {
                if(Build.VERSION.SDK_INT >= 23) {
                    if(getActivity().getResources().getConfiguration().locale.toString().equals("ja_JP"))
                        albumListButtons[i].setTextAppearance(R.style.JpAlbumListSelection);
                    else
                        albumListButtons[i].setTextAppearance(R.style.AlbumListSelection);
                }
                else
                {
                    if(getActivity().getResources().getConfiguration().locale.toString().equals("ja_JP"))
                        albumListButtons[i].setTextAppearance(getContext(), R.style.JpAlbumListSelection);
                    else
                        albumListButtons[i].setTextAppearance(getContext(), R.style.AlbumListSelection);
                }
            }
            else
            {
                if(Build.VERSION.SDK_INT >= 23) {
                    if(getActivity().getResources().getConfiguration().locale.toString().equals("ja_JP"))
                        albumListButtons[i].setTextAppearance(R.style.JpAbumListNotSelection);
                    else
                        albumListButtons[i].setTextAppearance(R.style.AlbumListNotSelection);
                }
                else
                {
                    if(getActivity().getResources().getConfiguration().locale.toString().equals("ja_JP"))
                        albumListButtons[i].setTextAppearance(getContext(), R.style.JpAbumListNotSelection);
                    else
                        albumListButtons[i].setTextAppearance(getContext(), R.style.AlbumListNotSelection);
                }
            }
        }

        // The premium list hides the page dots.
        if (view.getId() == R.id.album_list_premium_button) {
            dotLayout.setVisibility(View.GONE);
        } else {
            dotLayout.setVisibility(View.VISIBLE);
        }

        // Switching to LIKE, PREMIUM or SUBSCRIBE also resets its offset, the index, the adapter's
        // saved pages and the scroll position. Switching to RANDOM or RECOMMEND only marks the
        // list for replacement. Tapping the list already shown marks nothing, so the load below
        // appends another page or batch.
        switch (view.getId())
        {
            case R.id.album_list_like_button:
                if (listType != ListType.LIKE)
                {
                    likePage = 0;
                    listType = ListType.LIKE;
                    currentIndex = 0;
                    adapter.clearPageIndexes();
                    recyclerView.scrollToPosition(0);
                    reloadPending = true;
                }
                break;
            case R.id.album_list_random_button:
                if (listType != ListType.RANDOM)
                {
                    listType = ListType.RANDOM;
                    reloadPending = true;
                }
                break;

            case R.id.album_list_premium_button:
                if (listType != ListType.PREMIUM)
                {
                    premiumPage = 0;
                    listType = ListType.PREMIUM;
                    currentIndex = 0;
                    adapter.clearPageIndexes();
                    recyclerView.scrollToPosition(0);
                    reloadPending = true;
                }
                break;

            case R.id.album_list_recommend_button:
                if (listType != ListType.RECOMMEND)
                {
                    listType = ListType.RECOMMEND;
                    reloadPending = true;
                }
                break;

            case R.id.album_list_subscribe_button:
                if (listType != ListType.SUBSCRIBE)
                {
                    subscribePage = 0;
                    listType = ListType.SUBSCRIBE;
                    currentIndex = 0;
                    adapter.clearPageIndexes();
                    recyclerView.scrollToPosition(0);
                    reloadPending = true;
                }
                break;
            default:
                break;
        }

        loadAlbums();
    }

    @OnClick
    void onClickAlbumMore() {
        Intent i = new Intent(getContext(), OpenAlbumActivity.class);
        i.putExtra("INTENT_OPENALBUM_USER", currentUser);
        startActivity(i);
    }

    private List<AlbumModel> removeWithdrawnUsers(List<AlbumModel> albums)
    {
        // Builds a new list with the albums of withdrawn owners left out; the argument is left
        // unchanged.
        List<AlbumModel> result = new ArrayList<>();
        for (AlbumModel album : albums)
        {
            if (!album.getUser().isWithdraw())
            {
                result.add(album);
            }
        }
        return result;
    }

    public void setVoiceButtonState(boolean isPlaying) {
        voicePlayBtn.setImageDrawable((isPlaying) ? pauseMiniDrawable : playMiniDrawable);
    }

    ////////////////////////////////////////////////////////////////////
    // 페이지네이션

    public void setDotSelection(int selectedIndex)
    {
        // Lights only the dot at selectedIndex; an index outside the dots lights none.
        for (int i = 0; i < dots.length; i++)
        {
            dots[i].setImageDrawable(selectedIndex == i ? dotOn : dotOff);
        }
    }

    public void setDotCount(int dotCount)
    {
        // Shows the first dotCount dots and hides the rest, with the first lit. For example, 3
        // images show dots 0 to 2, and a count above the number of dots shows them all.
        for (int i = 0; i < dots.length; ++i)
        {
            dots[i].setImageDrawable(dotOff);
            if (i < dotCount)
            {
                dots[i].setVisibility(View.VISIBLE);
            }
            else
            {
                dots[i].setVisibility(View.GONE);
            }
        }
        dots[0].setImageDrawable(dotOn);
    }
}
