/*
 * Shows the current user's purchased albums in a two-column grid and lets the user filter,
 * reorder, reopen, rebuy or clear them. Every onResume fetches the full list and the server time
 * into purchasedAlbums and serverTime. sortAlbums then hands the adapter a filtered copy, never
 * the list itself. Tapping an unexpired row opens its images. An expired row leads, after checks
 * and a confirm dialog, to purchaseAlbum, which spends pins, reloads the list and sends the owner
 * a chat message. A side drawer holds the filter and order controls.
 */
package kr.co.weltalio.amasia.common.album.purchased;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.ncanvas.daytalk.R;

import app.session.AppSession;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.weltalio.amasia.common.album.recommended.RecommendedAlbumActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.PurchasedAlbumModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.ToastUtils;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class PurchasedAlbumActivity extends AMActivity {

    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.empty_view) LinearLayout emptyView;
    @BindView(R.id.drawer_layout) DrawerLayout drawer;

    /**
     * The three arrays share one index: 0 is all, 1 is purchased and 2 is expired, the same
     * numbers sortAlbums takes.
     */
    @BindViews({R.id.sort_all_imageview, R.id.sort_purchased_imageview, R.id.sort_expired_imageview}) ImageView[] sortImageViews;
    @BindViews({R.id.sort_all_textview, R.id.sort_purchased_textview, R.id.sort_expired_textview}) TextView[] sortTextViews;
    @BindViews({R.id.sort_all_view, R.id.sort_purchased_view, R.id.sort_expired_view}) RelativeLayout[] sortViews;
    @BindDrawable(R.drawable.icon_album_menu_select_on) Drawable check;
    @BindDrawable(R.drawable.icon_album_menu_select) Drawable uncheck;
    @BindColor(R.color.white) int whiteColor;
    @BindColor(R.color.greyish_brown) int greyColor;
    /**
     * onImage and offImage mark which of newest-first and oldest-first is currently chosen.
     */
    @BindDrawable(R.drawable.icon_mypage_select_on) Drawable onImage;
    @BindDrawable(R.drawable.icon_mypage_select) Drawable offImage;
    @BindView(R.id.newest_img) ImageView newestImageView;
    @BindView(R.id.oldest_img) ImageView oldestImageView;

    private PurchasedAlbumAdapter adapter;

    /**
     * Server time from the latest list response. It is used for every expiry check here and passed
     * on when an album is opened, and it is 0 until the first load returns.
     */
    private long serverTime;
    /**
     * The unfiltered list from the last load. It starts empty in onCreate, so the button guards
     * can test its size before any response arrives.
     */
    private List<PurchasedAlbumModel> purchasedAlbums;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // getChildLayoutPosition only accepts direct children of the RecyclerView, so a tap on
            // profile_area climbs two parents to reach the row root. This relies on profile_area
            // sitting exactly two levels below that root.
            if (view.getId() == R.id.profile_area) {
                ViewGroup v0 = (ViewGroup) view.getParent();
                ViewGroup v1 = (ViewGroup) v0.getParent();
                int clickedPosition = recyclerView.getChildLayoutPosition(v1);
                PurchasedAlbumModel album = adapter.getItem(clickedPosition);
                Intent intent = new Intent(PurchasedAlbumActivity.this, ProfileActivity.class);
                intent.putExtra("INTENT_PROFILE_ACTIVITY", album.getAlbum().getUser().getUserId());
                startActivity(intent);
                return;
            }

            // Otherwise the tapped view is taken to be the row root itself.
            int clickedPosition = recyclerView.getChildLayoutPosition(view);
            PurchasedAlbumModel album = adapter.getItem(clickedPosition);
            // Deleted albums and albums whose owner has withdrawn get an alert instead of the buy
            // dialog. The deleted check comes first, so an album that is both shows only the
            // deleted message.
            if (album.isExpired(serverTime)) {  // 기간이 지났으면 살지 물어보기

                if (album.getAlbum().isDeleted()) {
                    BasicDialogFactory
                            .createAlert(PurchasedAlbumActivity.this, getString(R.string.purchased_album_cant_buy_deleted))
                            .show();
                } else if (album.getAlbum().getUser().isWithdraw()) {
                    BasicDialogFactory
                            .createAlert(PurchasedAlbumActivity.this, getString(R.string.purchased_album_cant_buy_withdrawed))
                            .show();
                } else {

                    String title = getString(R.string.open_album_buy_dialog_title);
                    // The description's format string receives the album's pin price.
                    String desc = String.format(getResources().getString(R.string.open_album_buy_dialog_desc),
                            album.getAlbum().getPin());

                    BasicDialog d = BasicDialogFactory.createTitledConfirm(PurchasedAlbumActivity.this, title, desc);
                    d.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is captured at tap time, and purchaseAlbum reads the
                            // adapter again at that index when the button is pressed.
                            purchaseAlbum(clickedPosition);
                        }
                    });
                    d.show();
                }
            } else {
                openAlbumImage(album);
            }
        }
    };

    /**
     * Reads the price and id from the adapter at clickedPosition, checks the balance, then sends
     * the purchase request.
     */
    private void purchaseAlbum(int clickedPosition) {

        long albumId = adapter.getItem(clickedPosition).getAlbum().getId();
        int albumPin = adapter.getItem(clickedPosition).getAlbum().getPin();

        // 핀이 부족할 때 핀 구매 창
        if (AppSession.getInstance().currentUser.getPin() < albumPin) {
            // A balance below the price stops here and sends no request. A balance of 3 against a
            // price of 5 shows this dialog, while 5 against 5 goes on to buy.
            BasicDialog d = BasicDialogFactory.createConfirm(
                    PurchasedAlbumActivity.this,
                    getString(R.string.chat_room_not_enough_pin)
            );

            // The left button only shows a toast, while the right one opens the pin purchase
            // dialog.
            d.setLeftText(getString(R.string.purchase_pin_for_free));
            d.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showFreePinUnavailable(PurchasedAlbumActivity.this);
                }
            });

            d.setRightText(getString(R.string.purchase_pin_title));
            d.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PurchasePinDialog(PurchasedAlbumActivity.this).show();
                }
            });
            d.show();
            return;
        }

        String token = AppSession.getInstance().getToken();
        String purchaseUserId = AppSession.getInstance().currentUser.getUserId();
        String ownerUserId = adapter.getItem(clickedPosition).getAlbum().getUserId();

        // Sends the buyer, the owner, the album id and the price read above.
        RetrofitClient.instance.getApiForActivity(this).purchaseAlbum(
                token, purchaseUserId, ownerUserId, albumId, albumPin)
                .enqueue(new ApiCallback<AMResponse<PurchasedAlbumModel>>() {
            @Override
            public void onResponse(Response<AMResponse<PurchasedAlbumModel>> response) {

                // deductPin lowers the local balance by the price and starts a reload of the list.
                deductPin(albumPin);

                // The album is read from the adapter again here, at the position captured before
                // the request.
                sendAlbumMessage(adapter.getItem(clickedPosition).getAlbum());

                // The buyAlbum analytics event carries the buyer's id, gender, age and country
                // plus the owner's id.
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
                eventValue.put("gender", AppSession.getInstance().currentUser.getGender().toString());
                eventValue.put("age", AppSession.getInstance().currentUser.getAge());
                eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
                eventValue.put("owner", ownerUserId);
                AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "buyAlbum", eventValue);
            }

            // A failed purchase leaves the balance and the list as they were.
            @Override
            public void onFailure(Throwable t) {}
        });
    }

    /**
     * Fetches the whole purchased list for the session user. The adapter and this activity both
     * take the response's server time before the list is examined, so expiry checks use the new
     * time.
     */
    private void loadPurchasedAlbums() {

        String token = AppSession.getInstance().getToken();
        String buyerUserId = AppSession.getInstance().currentUser.getUserId();

        RetrofitClient.instance
                .getApiForActivity(this)
                .purchasedAlbumList(token, buyerUserId)
                .enqueue(new ApiCallback<AMResponse<List<PurchasedAlbumModel>>>(PurchasedAlbumActivity.this) {
                    @Override
                    public void onResponse(Response<AMResponse<List<PurchasedAlbumModel>>> response) {
                        adapter.setCurrentTime(response.body().getServerTimeMiils());
                        serverTime = response.body().getServerTimeMiils();
                        // On an empty response the empty view shows and the grid is emptied. The
                        // filter buttons then report no results.
                        if (response.body().data.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            purchasedAlbums = new ArrayList<PurchasedAlbumModel>();
                            adapter.setItems(purchasedAlbums);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            // The list is handed to GlobalUserPool.putAll, and sendAlbumMessage
                            // later looks owners up in that pool by user id.
                            GlobalUserPool.getInstance()
                                    .putAll(response.body().data);
                            emptyView.setVisibility(View.GONE);
                            // Kept as the source that sortAlbums filters from; the grid shows a copy
                            // in the order the user chose.
                            purchasedAlbums = response.body().data;
                            // Filter 0 shows everything. It is called directly, so the drawer's
                            // filter buttons keep whatever highlight they had.
                            sortAlbums(0);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {}
                });
    }

    /**
     * The image screen receives the album model and the serverTime this list was judged with.
     */
    private void openAlbumImage(PurchasedAlbumModel album) {
        Intent intent = new Intent(this, PurchasedAlbumImageActivity.class);
        intent.putExtra("INTENT_PURCHASED_ALBUM_IMAGE_ACTIVITY", album);
        intent.putExtra("INTENT_PURCHASED_ALBUM_IMAGE_ACTIVITY_SERVER_TIME", serverTime);
        startActivity(intent);
    }

    /**
     * Looks the owner up in GlobalUserPool by the album's user id and sends an album-purchase chat
     * message carrying the pin price and the thumbnail. The owner must already be in the pool, and
     * the listener ignores the message it is given.
     */
    private void sendAlbumMessage(AlbumModel album) {
        UserModel albumOwner = GlobalUserPool.getInstance().get(album.getUserId());
        ChatMessageSender sender = new ChatMessageSender(albumOwner.getUserId(), albumOwner.getChatPin(), new ChatMessageSender.MessageListener() {
            @Override
            public void onMessage(MessageModel message) {}
        });
        sender.sendAlbumBuy(album.getPin(), album.getThumb());
    }

    /**
     * Builds a new list from purchasedAlbums, so filtering never changes the kept list, and hands
     * that copy to the adapter.
     */
    private void sortAlbums(int type) { //  0: all, 1: purchased, 2: expired
        List<PurchasedAlbumModel> filteredList = new ArrayList<PurchasedAlbumModel>();

        if (type == 0) { // all

            filteredList.addAll(purchasedAlbums);

        } else if (type == 1) { // only purchased

            for (PurchasedAlbumModel item : purchasedAlbums) {
                // Purchased here means not yet expired at serverTime.
                if (!item.isExpired(serverTime)) {
                    filteredList.add(item);
                }
            }

        } else if (type == 2) { // only expired

            for (PurchasedAlbumModel item : purchasedAlbums) {
                if (item.isExpired(serverTime)) {
                    filteredList.add(item);
                }
            }

        }

        // An empty result for all or purchased shows a toast and falls back to all through
        // sortAll, which also restyles the buttons. If three albums have all expired, choosing
        // purchased finds none and the grid shows all three. The chain ends because sortAll
        // returns early on an empty kept list, and filter 0 of a non-empty list is never empty. An
        // empty expired result, or an unknown type, just shows an empty grid.
        if ((type == 0 || type == 1) && filteredList.size() == 0) {
            Toast.makeText(this, getString(R.string.purchased_album_sort_result_null), Toast.LENGTH_SHORT).show();
            sortAll();
            return;
        }

        // The copy keeps purchasedAlbums' order unless the adapter is set to oldest-first, in
        // which case it is reversed before display.
        if (!adapter.isNewestFirst()) {
            Collections.reverse(filteredList);
        }
        adapter.setItems(filteredList);
    }

    /**
     * Subtracts the price from the session user's local balance, then reloads the list from the
     * server.
     */
    private void deductPin(int pin) {
        AppSession.getInstance().currentUser.addPin(-pin);
        loadPurchasedAlbums();
    }

    @OnClick
    public void deleteAll() {
        // With nothing to delete, a hint toast is shown and no request is sent.
        if (purchasedAlbums.size() == 0) {
            Toast.makeText(this, getString(R.string.purchased_album_empty_hint1), Toast.LENGTH_SHORT).show();
            return;
        }

        String title = getString(R.string.purchased_album_delete_dialog_title);
        String desc = getString(R.string.purchased_album_delete_dialog_info);
        BasicDialog dialog = BasicDialogFactory.createTitledConfirm(PurchasedAlbumActivity.this, title, desc);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = AppSession.getInstance().getToken();
                String userId = AppSession.getInstance().currentUser.getUserId();

                // The list is reloaded only after the server answers, and a failure leaves it as
                // it was.
                RetrofitClient.instance.getApiForActivity(PurchasedAlbumActivity.this)
                        .purchaseAlbumsDeleteAll(token, userId).enqueue(new ApiCallback<AMResponse<ResponseBody>>(PurchasedAlbumActivity.this) {

                    @Override
                    public void onFailure(Throwable t) {}

                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        loadPurchasedAlbums();
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // An open drawer on the end side takes the back key, so the screen stays open.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick void onClickBackBtn() {
        finish();
    }

    @OnClick void onClickMoreBtn() {
        startActivity(new Intent(this, RecommendedAlbumActivity.class));
    }

    @OnClick void onClickNaviBtn() {
        drawer.openDrawer(Gravity.END);
    }

    /**
     * Only the two order icons change here, and the reordering itself is left to the adapter.
     */
    @OnClick void onClickSortByNewest() {
        oldestImageView.setImageDrawable(offImage);
        newestImageView.setImageDrawable(onImage);
        adapter.sortByNewest();
    }

    @OnClick void onClickSortByOldest() {
        oldestImageView.setImageDrawable(onImage);
        newestImageView.setImageDrawable(offImage);
        adapter.sortByOldest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchased_album);

        // The adapter gets the shared row listener. The list itself arrives in onResume, which
        // follows onCreate, so no load is started here.
        adapter = new PurchasedAlbumAdapter(itemClickListener);

        recyclerView.setLayoutManager(new GridLayoutManager(PurchasedAlbumActivity.this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        purchasedAlbums = new ArrayList<PurchasedAlbumModel>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPurchasedAlbums();
    }

    /**
     * Each filter button is ignored with a toast while the kept list is empty. Otherwise it
     * highlights its own slot in the three arrays and runs sortAlbums with the matching index.
     */
    @OnClick void sortAll() {
        if (purchasedAlbums.size() == 0) {
            Toast.makeText(this, getString(R.string.purchased_album_sort_result_null), Toast.LENGTH_SHORT).show();
            return;
        }
        sortViews[0].setBackgroundResource(R.drawable.btn_oval_h140_on);
        sortViews[1].setBackgroundResource(R.drawable.btn_oval_h140);
        sortViews[2].setBackgroundResource(R.drawable.btn_oval_h140);
        sortTextViews[0].setTextColor(whiteColor);
        sortTextViews[1].setTextColor(greyColor);
        sortTextViews[2].setTextColor(greyColor);
        sortImageViews[0].setImageDrawable(check);
        sortImageViews[1].setImageDrawable(uncheck);
        sortImageViews[2].setImageDrawable(uncheck);
        sortAlbums(0);
    }

    /**
     * Highlights slot 2. Unlike the other two filters, an empty result here is not replaced by
     * all.
     */
    @OnClick void sortExpired() {
        if (purchasedAlbums.size() == 0) {
            Toast.makeText(this, getString(R.string.purchased_album_sort_result_null), Toast.LENGTH_SHORT).show();
            return;
        }
        sortViews[0].setBackgroundResource(R.drawable.btn_oval_h140);
        sortViews[1].setBackgroundResource(R.drawable.btn_oval_h140);
        sortViews[2].setBackgroundResource(R.drawable.btn_oval_h140_on);
        sortTextViews[0].setTextColor(greyColor);
        sortTextViews[1].setTextColor(greyColor);
        sortTextViews[2].setTextColor(whiteColor);
        sortImageViews[0].setImageDrawable(uncheck);
        sortImageViews[1].setImageDrawable(uncheck);
        sortImageViews[2].setImageDrawable(check);
        sortAlbums(2);
    }

    /**
     * Highlights slot 1 before filtering, so if nothing is unexpired, the fallback in sortAlbums
     * to sortAll moves the highlight back to slot 0.
     */
    @OnClick void sortPurchased() {
        if (purchasedAlbums.size() == 0) {
            Toast.makeText(this, getString(R.string.purchased_album_sort_result_null), Toast.LENGTH_SHORT).show();
            return;
        }
        // bring in on off images by sort type
        sortViews[0].setBackgroundResource(R.drawable.btn_oval_h140);
        sortViews[1].setBackgroundResource(R.drawable.btn_oval_h140_on);
        sortViews[2].setBackgroundResource(R.drawable.btn_oval_h140);
        sortTextViews[0].setTextColor(greyColor);
        sortTextViews[1].setTextColor(whiteColor);
        sortTextViews[2].setTextColor(greyColor);
        sortImageViews[0].setImageDrawable(uncheck);
        sortImageViews[1].setImageDrawable(check);
        sortImageViews[2].setImageDrawable(uncheck);
        sortAlbums(1);
    }
}
