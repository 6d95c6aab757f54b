/*
 * Shows the signed-in user's purchased albums in a two-column grid and lets them filter, reorder,
 * open, re-buy or delete all of them. onStart builds the adapter and resets the list, and onResume
 * then loads the list from the server, so every load runs after the adapter exists. Each load
 * stores the full list in albums and the server's clock in serverTime. The filter tabs and the
 * click handler read both of these. Re-buying an expired album sends a purchase request, then
 * lowers the local pin balance, reloads the list and sends a chat message to the album's owner.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.weltalio.amasia.common.album.purchased.PurchasedAlbumAdapter;
import kr.co.weltalio.amasia.common.album.purchased.PurchasedAlbumImageActivity;
import kr.co.weltalio.amasia.common.album.recommended.RecommendedAlbumActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.PurchasedAlbumModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.util.BaseFragment;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class PurchasedAlbumFragment extends BaseFragment implements MainActivity.FragmentCallback {
    /**
     * Indicator drawables for the newest/oldest toggle: the selected direction shows onImage and
     * the other shows offImage.
     */
    @BindDrawable(R.drawable.icon_mypage_select_on) Drawable onImage;
    @BindDrawable(R.drawable.icon_mypage_select) Drawable offImage;
    @BindDrawable(R.drawable.icon_album_menu_select) Drawable uncheck;
    @BindDrawable(R.drawable.icon_album_menu_select_on) Drawable check;
    @BindView(R.id.newest_img) ImageView newestImageView;
    @BindView(R.id.oldest_img) ImageView oldestImageView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * The three arrays are indexed 0 = all, 1 = purchased, 2 = expired, the same codes that
     * applySort takes.
     */
    @BindViews({R.id.sort_all_view, R.id.sort_purchased_view, R.id.sort_expired_view})
    RelativeLayout[] sortViews;
    @BindViews({R.id.sort_all_textview, R.id.sort_purchased_textview, R.id.sort_expired_textview})
    TextView[] sortTextViews;
    @BindViews({R.id.sort_all_imageview, R.id.sort_purchased_imageview, R.id.sort_expired_imageview})
    ImageView[] sortImageViews;
    @BindColor(R.color.white) int whiteColor;
    @BindColor(R.color.greyish_brown) int greyColor;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private PurchasedAlbumAdapter adapter;

    /**
     * Server clock from the last list response, used for every expiry check in place of the device
     * clock; it stays 0 until the first load returns.
     */
    private long serverTime;
    /**
     * Full, unfiltered result of the last load; filters build new lists from it and never change
     * it.
     */
    private List<PurchasedAlbumModel> albums;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.profile_area) {
                // The profile area's grandparent is the grid child, so its layout position is the
                // adapter index of the tapped album.
                int position = recyclerView.getChildLayoutPosition((View) v.getParent().getParent());
                final PurchasedAlbumModel album = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), ProfileActivity.class);
                intent.putExtra("INTENT_PROFILE_ACTIVITY", album.getAlbum().getUser().getUserId());
                startActivity(intent);
            } else {
                // Any other click comes from the grid child itself.
                final int position = recyclerView.getChildLayoutPosition(v);
                PurchasedAlbumModel album = adapter.getItem(position);
                // 기간이 만료된 일반(프리미엄이 아닌) 앨범인 경우
                if (album.isExpired(serverTime) && !album.getAlbum().isPremium()) {
                    // An expired album can't be bought again if it was deleted or its owner has
                    // withdrawn; only an alert is shown and no request is made.
                    if (album.getAlbum().isDeleted()) {
                        BasicDialogFactory.createAlert(getActivity(), getString(R.string.purchased_album_cant_buy_deleted)).show();
                    } else if(album.getAlbum().getUser().isWithdraw()) {
                        BasicDialogFactory.createAlert(getActivity(), getString(R.string.purchased_album_cant_buy_withdrawed)).show();
                    } else {
                        String title = getString(R.string.open_album_buy_dialog_title);
                        // The confirm text is filled in with the album's price in pins.
                        String desc = String.format(getResources().getString(R.string.open_album_buy_dialog_desc), album.getAlbum().getPin());
                        BasicDialog basicDialog = BasicDialogFactory.createTitledConfirm(getActivity(), title, desc);
                        basicDialog.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                buyAlbum(position);
                            }
                        });
                        basicDialog.show();
                    }
                } else {
                    openAlbum(album);
                }
            }
        }
    };

    /**
     * Checks the session user's pin balance against the album's price before calling the server.
     * For example, a balance of 30 and a price of 50 shows the buy-pins prompt and sends no
     * request, while a balance of 50 and a price of 50 goes ahead, because the test is a strict
     * less-than.
     */
    private void buyAlbum(final int position) {
        long albumId = adapter.getItem(position).getAlbum().getId();
        final int pin = adapter.getItem(position).getAlbum().getPin();
        int userPin = AppSession.getInstance().currentUser.getPin();
        if (userPin < pin) {
            // 핀이 부족하면 핀 구매 안내 다이얼로그를 띄운다
            BasicDialog dialog = BasicDialogFactory.createConfirm(getActivity(),
                    getResources().getString(R.string.star_dialog_need_more_info));
            dialog.setRightText(getResources().getString(R.string.buy));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PurchasePinDialog(getActivity()).show();
                }
            });
            dialog.show();
            return;
        }

        String token = AppSession.getInstance().getToken();
        String userId = AppSession.getInstance().currentUser.getUserId();
        String albumUserId = adapter.getItem(position).getAlbum().getUserId();
        // Sends the session token, buyer id, owner id, album id and price.
        RetrofitClient.instance
                .getApiForFragment(this)
                .purchaseAlbum(token, userId, albumUserId, albumId, pin)
                .enqueue(new ApiCallback<AMResponse<PurchasedAlbumModel>>() {
                    @Override
                    public void onResponse(Response<AMResponse<PurchasedAlbumModel>> response) {
                        // The balance is lowered locally by the price, and that call also reloads
                        // the list; the album at the same position is then announced to its owner.
                        deductPin(pin);
                        sendAlbumMessage(adapter.getItem(position).getAlbum());
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Fetches the purchased list and gives the server time to both the adapter and serverTime, so
     * the grid and the click handler judge expiry against the same clock.
     */
    private void loadPurchasedAlbums() {
        String token = AppSession.getInstance().getToken();
        String userId = AppSession.getInstance().currentUser.getUserId();
        RetrofitClient.instance
                .getApiForFragment(this)
                .purchasedAlbumList(token, userId)
                .enqueue(new ApiCallback<AMResponse<List<PurchasedAlbumModel>>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<List<PurchasedAlbumModel>>> response) {
                        adapter.setCurrentTime(response.body().getServerTimeMiils());
                        serverTime = response.body().getServerTimeMiils();
                        // On an empty result, albums becomes a fresh empty list, so the filter
                        // tabs and deleteAll then report that there is nothing to show.
                        if (response.body().data.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            albums = new ArrayList<>();
                            adapter.setItems(albums);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            // The response list is handed to GlobalUserPool, which
                            // sendAlbumMessage later queries by the owner's id.
                            GlobalUserPool.getInstance().putAll(response.body().data);
                            emptyView.setVisibility(View.GONE);
                            adapter.setItems(response.body().data);
                            albums = response.body().data;
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Passes the model together with serverTime, so the image screen gets the same clock this list
     * used.
     */
    private void openAlbum(PurchasedAlbumModel model) {
        Intent intent = new Intent(getActivity(), PurchasedAlbumImageActivity.class);
        intent.putExtra("INTENT_PURCHASED_ALBUM_IMAGE_ACTIVITY", model);
        intent.putExtra("INTENT_PURCHASED_ALBUM_IMAGE_ACTIVITY_SERVER_TIME", serverTime);
        startActivity(intent);
    }

    /**
     * Looks up the album owner in GlobalUserPool, builds a sender for that owner's chat pin with a
     * listener that ignores replies, and sends an album-bought message carrying the price and
     * thumbnail.
     */
    private void sendAlbumMessage(AlbumModel model) {
        UserModel user = GlobalUserPool.getInstance().get(model.getUserId());
        ChatMessageSender messageSender = new ChatMessageSender(user.getUserId(), user.getChatPin(), new ChatMessageSender.MessageListener() {
            @Override
            public void onMessage(MessageModel message) {
            }
        });
        messageSender.sendAlbumBuy(model.getPin(), model.getThumb());
    }

    /**
     * Builds a new list from albums for code 0 (all), 1 (not yet expired) or 2 (expired).
     */
    private void applySort(int sort) {
        List<PurchasedAlbumModel> list = new ArrayList<>();
        if (sort == 0) {  // 전체
            list.addAll(albums);
        } else if (sort == 1) { // 구입한것
            for (PurchasedAlbumModel model : albums) {
                if (!model.isExpired(serverTime)) list.add(model);
            }
        } else if (sort == 2) { // 마감된것
            for (PurchasedAlbumModel model : albums) {
                if (model.isExpired(serverTime)) list.add(model);
            }
        }

        // An empty result for "all" or "purchased" shows a toast and falls back to sortAll. For
        // example, if every album is expired, tapping "purchased" ends with the "all" tab selected
        // and the full list shown. An empty "expired" result is shown as an empty grid.
        if (sort == 0 || sort == 1) {
            if (list.size() == 0) {
                Toast.makeText(getActivity(), getString(R.string.purchased_album_sort_result_null), Toast.LENGTH_SHORT).show();
                sortAll();
                return;
            }
        }

        // albums keeps the server's order, so in oldest-first mode the filtered copy is reversed
        // to match the current direction.
        if (!adapter.isNewestFirst()) {
            Collections.reverse(list);
        }
        adapter.setItems(list);
    }

    /**
     * Adds the negative price to the session balance, then reloads so the grid shows the newly
     * bought album.
     */
    private void deductPin(int pin) {
        AppSession.getInstance().currentUser.addPin(-pin);
        loadPurchasedAlbums();
    }

    @OnClick
    void onClickNaviBtn() {
        // The drawer is locked closed in onStart, which blocks swipe-opening but still lets this
        // call open it.
        drawer.openDrawer(GravityCompat.START);
    }

    @OnClick
    void onClickBackBtn() {

    }

    @OnClick
    void onClickMoreBtn() {
        Intent intent = new Intent(getActivity(), RecommendedAlbumActivity.class);
        startActivity(intent);
    }

    @OnClick
    void onClickSortByNewest() {
        oldestImageView.setImageDrawable(offImage);
        newestImageView.setImageDrawable(onImage);
        // The adapter reorders its own items; the fragment only swaps the indicator images.
        adapter.sortByNewest();
    }

    @OnClick
    void onClickSortByOldest() {
        oldestImageView.setImageDrawable(onImage);
        newestImageView.setImageDrawable(offImage);
        adapter.sortByOldest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchased_album, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPurchasedAlbums();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh adapter is created on every start, wired to itemClickListener so that item and
        // profile taps reach this fragment.
        adapter = new PurchasedAlbumAdapter(itemClickListener);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Reset so a filter tap before the first response sees an empty list and shows the toast
        // instead of filtering stale data.
        albums = new ArrayList<>();

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onListClicked() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onRefresh() {
        loadPurchasedAlbums();
    }

    @Override
    public void onMoreClicked() {
        deleteAll();
    }

    @OnClick
    void sortAll() {
        if (albums.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.purchased_album_sort_result_null), Toast.LENGTH_SHORT).show();
            return;
        }
        sortViews[0].setBackgroundResource(R.drawable.btn_main_select_on);
        sortViews[1].setBackgroundResource(R.drawable.btn_main_select);
        sortViews[2].setBackgroundResource(R.drawable.btn_main_select);

        sortTextViews[0].setTextColor(whiteColor);
        sortTextViews[1].setTextColor(greyColor);
        sortTextViews[2].setTextColor(greyColor);

        sortImageViews[0].setImageDrawable(check);
        sortImageViews[1].setImageDrawable(uncheck);
        sortImageViews[2].setImageDrawable(uncheck);

        applySort(0);
    }

    @OnClick
    void sortPurchased() {
        if (albums.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.purchased_album_sort_result_null), Toast.LENGTH_SHORT).show();
            return;
        }
        sortViews[0].setBackgroundResource(R.drawable.btn_main_select);
        sortViews[1].setBackgroundResource(R.drawable.btn_main_select_on);
        sortViews[2].setBackgroundResource(R.drawable.btn_main_select);

        sortTextViews[0].setTextColor(greyColor);
        sortTextViews[1].setTextColor(whiteColor);
        sortTextViews[2].setTextColor(greyColor);

        sortImageViews[0].setImageDrawable(uncheck);
        sortImageViews[1].setImageDrawable(check);
        sortImageViews[2].setImageDrawable(uncheck);

        applySort(1);
    }

    @OnClick
    void sortExpired() {
        if (albums.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.purchased_album_sort_result_null), Toast.LENGTH_SHORT).show();
            return;
        }
        sortViews[0].setBackgroundResource(R.drawable.btn_main_select);
        sortViews[1].setBackgroundResource(R.drawable.btn_main_select);
        sortViews[2].setBackgroundResource(R.drawable.btn_main_select_on);

        sortTextViews[0].setTextColor(greyColor);
        sortTextViews[1].setTextColor(greyColor);
        sortTextViews[2].setTextColor(whiteColor);

        sortImageViews[0].setImageDrawable(uncheck);
        sortImageViews[1].setImageDrawable(uncheck);
        sortImageViews[2].setImageDrawable(check);

        applySort(2);
    }

    @OnClick
    public void deleteAll() {
        if (albums.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.purchased_album_empty_hint1), Toast.LENGTH_SHORT).show();
            return;
        }
        BasicDialog dialog = BasicDialogFactory.createTitledConfirm(getActivity(),
                getString(R.string.purchased_album_delete_dialog_title),
                getString(R.string.purchased_album_delete_dialog_info));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = AppSession.getInstance().getToken();
                String userId = AppSession.getInstance().currentUser.getUserId();
                RetrofitClient.instance
                        .getApiForFragment(PurchasedAlbumFragment.this)
                        .purchaseAlbumsDeleteAll(token, userId)
                        .enqueue(new ApiCallback<AMResponse<ResponseBody>>(PurchasedAlbumFragment.this) {
                            @Override
                            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                                loadPurchasedAlbums();
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
            }
        });
        dialog.show();

    }
}
