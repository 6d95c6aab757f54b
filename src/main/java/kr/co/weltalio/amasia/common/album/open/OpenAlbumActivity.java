/*
 * Shows another user's albums in a two-column grid and merges them with the current user's
 * purchases so each cell can be locked, expired or purchased. Each onResume calls loadAlbums,
 * which on a non-empty result calls loadPurchasedAlbums, which calls refreshOpenAlbumList to
 * rebuild openAlbums and feed the adapter. Tapping a locked or expired album offers a purchase.
 * After a successful purchase, pendingSortPosition makes the next rebuild replace only that cell.
 * The sort buttons filter openAlbums in memory, and the order buttons reverse both the adapter and
 * openAlbums while also setting the order sent on the next load.
 */
package kr.co.weltalio.amasia.common.album.open;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.AppSession;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.weltalio.amasia.common.album.purchased.PurchasedAlbumImageActivity;
import kr.co.weltalio.amasia.common.album.recommended.RecommendedAlbumActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.OpenAlbumModel;
import kr.co.weltalio.amasia.model.PurchasedAlbumModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.ToastUtils;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class OpenAlbumActivity extends AMActivity {

  @BindView(R.id.drawer_layout) DrawerLayout drawer;
  @BindView(R.id.recyclerview) RecyclerView recyclerView;
  @BindView(R.id.oldest_img) ImageView oldestImageView;
  @BindView(R.id.newest_img) ImageView newestImageView;
  @BindView(R.id.back_button) Button backBtnText;
  @BindView(R.id.empty_view) LinearLayout emptyView;
  @BindView(R.id.empty_hint_view) View emptyHintView;
  @BindView(R.id.profile_imageview) GradeImageView profileImageView;
  @BindView(R.id.nickname_textview) TextView nameTextView;

  @BindViews({
          R.id.sort_all_view,
          R.id.sort_purchased_view,
          R.id.sort_expired_view
  }) RelativeLayout[] sortViews;
  @BindViews({
          R.id.sort_all_textview,
          R.id.sort_purchased_textview,
          R.id.sort_expired_textview
  }) TextView[] sortTextViews;
  @BindViews({
          R.id.sort_all_imageview,
          R.id.sort_purchased_imageview,
          R.id.sort_expired_imageview
  }) ImageView [] sortImageViews;

  @BindColor(R.color.white) int whiteColor;
  @BindColor(R.color.greyish_brown) int greyColor;
  @BindDrawable(R.drawable.icon_mypage_select_on) Drawable onImage;
  @BindDrawable(R.drawable.icon_mypage_select) Drawable offImage;
  @BindDrawable(R.drawable.icon_album_menu_select) Drawable uncheck;
  @BindDrawable(R.drawable.icon_album_menu_select_on) Drawable check;

  private OpenAlbumAdapter albumAdapter;
  private UserModel user;

  /**
   * Taken from the purchase list response and used for every status and expiry check. It stays 0
   * until the first purchase list arrives.
   */
  private long serverTime;

  /**
   * The raw album list from the last albums response; refreshOpenAlbumList pairs it with
   * purchasedAlbums.
   */
  private List<AlbumModel> albums;
  private List<PurchasedAlbumModel> purchasedAlbums;

  /**
   * The merged list that applySortFilter filters. It is a separate list from whatever the adapter
   * holds, and the order buttons reverse it in place.
   */
  private List<OpenAlbumModel> openAlbums;

  /**
   * -1 means no purchase is waiting. Otherwise it is the grid position of an album just bought,
   * read and reset by refreshOpenAlbumList.
   */
  private int pendingSortPosition = -1;
  /**
   * Sent as "DESC" or "ASC" on the next loadAlbums. Changing it does not reload by itself. It
   * starts oldest first, as bindHeader shows.
   */
  private boolean newestFirst = false;

  /**
   * Maps the tapped cell to its adapter position and decides by the album's status at serverTime.
   * LOCK and EXPIRED ask for confirmation, naming the album's pin price; PURCHASED opens the
   * album; any other status does nothing.
   */
  private View.OnClickListener itemClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      final int index = recyclerView.getChildLayoutPosition(v);
      OpenAlbumModel albumModel = albumAdapter.getItem(index);

      switch (albumModel.getStatus(serverTime)) {
        case LOCK:
        case EXPIRED:
          String title = getString(R.string.open_album_buy_dialog_title);
          String desc = String.format(getResources().getString(R.string.open_album_buy_dialog_desc), albumModel.getAlbum().getPin());

          BasicDialog basicDialog = BasicDialogFactory.createTitledConfirm(OpenAlbumActivity.this, title, desc);
          basicDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The position captured at tap time is what purchaseAlbumAt reads the album, owner
              // and price from.
              purchaseAlbumAt(index);
            }
          });
          basicDialog.show();
          break;
        case PURCHASED:
          openPurchasedAlbum(albumModel);
          break;
      }
    }
  };

  /**
   * Checks the locally held pin balance first. Only when it covers the price does it send the
   * purchase request. On a response it deducts the price locally, marks the position, reloads,
   * sends a chat message to the owner and logs an analytics event. A failure changes nothing.
   */
  private void purchaseAlbumAt(final int position) {
    final long albumId = albumAdapter.getItem(position).getAlbum().getId();
    final int requestPin = albumAdapter.getItem(position).getAlbum().getPin();

    // pin 부족하면 dialog 보여주기
    if (AppSession.getInstance().currentUser.getPin() < requestPin) {
      // With 5 pins and a price of 10, 5 < 10, so this dialog shows and no request is made; a
      // balance equal to the price goes ahead.
      final BasicDialog dialog = BasicDialogFactory.createConfirm(this, getString(R.string.chat_room_not_enough_pin));
      dialog.setLeftText(getString(R.string.purchase_pin_for_free));
      dialog.setLeftClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ToastUtils.showFreePinUnavailable(OpenAlbumActivity.this);
        }
      });
      dialog.setRightText(getString(R.string.purchase_pin_title));
      dialog.setRightClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new PurchasePinDialog(OpenAlbumActivity.this).show();
        }
      });
      dialog.show();
      return;

    }

    final String token = AppSession.getInstance().getToken();
    final String senderId = AppSession.getInstance().currentUser.getUserId();
    final String receiverId = albumAdapter.getItem(position).getAlbum().getUserId();

    RetrofitClient.instance.getApiForActivity(this).purchaseAlbum(token, senderId, receiverId, albumId, requestPin).enqueue(new ApiCallback<AMResponse<PurchasedAlbumModel>>() {
      @Override
      public void onResponse(Response<AMResponse<PurchasedAlbumModel>> response) {
        // 핀 차감해주기
        AppSession.getInstance().currentUser.addPin(-requestPin);
        // Set before loadAlbums so that, when the reload reaches refreshOpenAlbumList, only this
        // cell is replaced and the active filter and scroll are not rebuilt.
        pendingSortPosition = position;
        loadAlbums();

        // 채팅방에 앨범 구매 메세지 보내기
        sendAlbumMessage(albumAdapter.getItem(position).getAlbum());

        // AppsFlyer 등록
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
        eventValue.put("gender", AppSession.getInstance().currentUser.getGender().toString());
        eventValue.put("age", AppSession.getInstance().currentUser.getAge());
        eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
        eventValue.put("owner", receiverId);
        // Records a "buyAlbum" event with the buyer's id, gender, age and country and the album
        // owner's id.
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "buyAlbum", eventValue);
      }

      @Override
      public void onFailure(Throwable t) {
      }
    });
  }

  /**
   * Requests the viewed user's albums, with newestFirst true sent as "DESC" and false as "ASC". An
   * empty result clears the grid and stops. Otherwise the first album's owner is checked for
   * withdrawal: a withdrawn owner closes the screen with a toast, and any other owner continues to
   * loadPurchasedAlbums.
   */
  private void loadAlbums() {

    String orderBy = newestFirst ? "DESC" : "ASC";

    RetrofitClient.instance.getApiForActivity(this)
            .femaleAlbumList(AppSession.getInstance().getToken(), user.getUserId(), orderBy)
            .enqueue(new ApiCallback<AMResponse<List<AlbumModel>>>() {
              @Override
              public void onResponse(Response<AMResponse<List<AlbumModel>>> response) {

                // isDestroyed exists only from API 17, so older devices skip this guard and go on
                // to touch the views.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                  if (isDestroyed()) return;
                }

                albums = response.body().data;

                // 앨범이 비어 있을 경우 = empty album
                if (albums.size() == 0) {
                  // An empty list stops here without loading purchases. The grid and openAlbums
                  // are emptied.
                  emptyView.setVisibility(View.VISIBLE);
                  openAlbums.clear();
                  albumAdapter.setAlbums(new ArrayList<OpenAlbumModel>());
                  dismissProgressDialog();
                } else {
                  emptyView.setVisibility(View.GONE);

                  // 탈퇴한 회원인지 체크
                  List<AlbumModel> albumModels = new ArrayList<>();
                  // Only the first album is checked and only it is handed to GlobalUserPool.
                  albumModels.add(response.body().data.get(0));

                  if (albumModels.get(0).getUser().isWithdraw()) {
                    Toast.makeText(OpenAlbumActivity.this, getString(R.string.profile_withrawed), Toast.LENGTH_SHORT).show();
                    dismissProgressDialog();
                    finish();
                  } else {
                    GlobalUserPool.getInstance().putAll(albumModels);
                    loadPurchasedAlbums();
                  }
                }
              }

              @Override
              public void onFailure(Throwable t) {
                // Only the progress dialog is closed; the grid keeps whatever it showed before.
                dismissProgressDialog();
              }
            });
  }

  /**
   * Fetches the current user's purchases, stores them in GlobalUserPool even if the screen is
   * gone, then records the server time for both this screen and the adapter before merging. Both
   * must be set before refreshOpenAlbumList so that statuses are computed against the new time. A
   * failure leaves the grid as it was.
   */
  private void loadPurchasedAlbums() {
    RetrofitClient.instance.getApi().purchasedAlbumList(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId()).enqueue(new ApiCallback<AMResponse<List<PurchasedAlbumModel>>>(this) {
      @Override
      public void onResponse(Response<AMResponse<List<PurchasedAlbumModel>>> response) {

        GlobalUserPool.getInstance().putAll(response.body().data);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          if (isDestroyed()) return;
        }

        purchasedAlbums = response.body().data;
        serverTime = response.body().getServerTimeMiils();
        albumAdapter.setServerTime(response.body().getServerTimeMiils());
        refreshOpenAlbumList();
      }

      @Override
      public void onFailure(Throwable t) {

      }
    });
  }

  /**
   * Hands the viewed user, the purchase record and serverTime to the image screen, which receives
   * them under these extra keys.
   */
  private void openPurchasedAlbum(OpenAlbumModel openAlbumModel) {
    Intent intent = new Intent(this, PurchasedAlbumImageActivity.class);
    intent.putExtra("INTENT_IMAGE_ACTIVITY_USERMODEL", user);
    intent.putExtra("INTENT_PURCHASED_ALBUM_IMAGE_ACTIVITY", openAlbumModel.getPurchasedAlbum());
    intent.putExtra("INTENT_PURCHASED_ALBUM_IMAGE_ACTIVITY_SERVER_TIME", serverTime);
    startActivity(intent);
  }

  /**
   * Looks up the album owner in GlobalUserPool and sends an album-bought chat message carrying the
   * pin price and thumbnail. Messages passed back to the listener are ignored.
   */
  private void sendAlbumMessage(AlbumModel album) {
    UserModel target = GlobalUserPool.getInstance().get(album.getUserId());
    ChatMessageSender sender = new ChatMessageSender(target.getUserId(), target.getChatPin(), new ChatMessageSender.MessageListener() {
      @Override
      public void onMessage(MessageModel mm) {

      }
    });
    sender.sendAlbumBuy(album.getPin(), album.getThumb());
  }

  /**
   * Marks oldest-first as selected, matching the initial newestFirst of false, and fills in the
   * profile picture and nickname.
   */
  private void bindHeader() {
    oldestImageView.setImageDrawable(onImage);
    newestImageView.setImageDrawable(offImage);

    profileImageView.loadProfileImage(GlobalUserPool.getInstance().get(user.getUserId()).getImageUrl(), null, null);
    nameTextView.setText(user.getNickname());
  }

  /**
   * 0 shows everything. 1 keeps albums with a purchase that is not expired at serverTime, and 2
   * keeps albums with an expired purchase, so unpurchased albums appear only under 0. For example,
   * with one unpurchased, one valid and one expired album, 1 shows one album and 2 shows one. Any
   * other value shows an empty grid.
   */
  private void applySortFilter(int sortType) {
    // sortType - 0: all / 1: sort - available / 2: sort - expired
    List<OpenAlbumModel> tmp = new ArrayList<>();

    if (sortType == 0) {
      tmp.addAll(openAlbums);
    } else if (sortType == 1) {
      // sort by available
      for (OpenAlbumModel openAlbumModel : openAlbums) {
        // do nothing, when purchased album model is null
        if (openAlbumModel.getPurchasedAlbum() == null) continue;

        // album is expired
        if (openAlbumModel.getPurchasedAlbum().isExpired(serverTime)) continue;
        tmp.add(openAlbumModel);
      }
    } else if (sortType == 2) {
      // sort by expired
      for (OpenAlbumModel openAlbumModel : openAlbums) {
        // do nothing, when purchased album model is null
        if (openAlbumModel.getPurchasedAlbum() == null) continue;

        // album is available
        if (!openAlbumModel.getPurchasedAlbum().isExpired(serverTime)) continue;
        tmp.add(openAlbumModel);
      }
    }

    // An empty result for 1 or 2 shows a toast and falls back to sortAll, which also switches the
    // button highlight back to All.
    if (sortType == 1 || sortType == 2) {
      if (tmp.size() == 0) {
        // no album to display
        Toast.makeText(this, getString(R.string.purchased_album_sort_result_null), Toast.LENGTH_SHORT).show();
        sortAll();
        return;
      }
    }
    albumAdapter.setAlbums(tmp);
  }

  /**
   * Pairs each album with the first purchase whose album id matches, by a linear scan of the
   * purchases. Albums with ids 7 and 8 and a single purchase for 8 give 7 with no purchase
   * (locked) and 8 paired with its purchase. Each album is copied into openAlbums and then either
   * pushed whole to the adapter or used to update the pending cell.
   */
  private void refreshOpenAlbumList() {
    // openAlbums 업데이트
    List<OpenAlbumModel> newAlbums = new ArrayList<>();
    for (AlbumModel o : albums) {
      OpenAlbumModel newOpenAlbumModel = new OpenAlbumModel();
      newOpenAlbumModel.setAlbum(o);

      for (PurchasedAlbumModel purchasedAlbumModel : purchasedAlbums) {
        if (purchasedAlbumModel.getAlbumId() == o.getId()) {
          newOpenAlbumModel.setPurchasedAlbum(purchasedAlbumModel);
          break;
        }
      }

      newAlbums.add(newOpenAlbumModel);
    }

    openAlbums.clear();
    openAlbums.addAll(newAlbums);

    // With no pending purchase, the whole list replaces the adapter's and any active filter is
    // dropped. Otherwise only that position is updated, with the reloaded entry for the album
    // shown there.
    if (pendingSortPosition == -1) {
      albumAdapter.setAlbums(newAlbums);
    } else {
      // The id is read from the adapter's current entry before it is replaced. If the reloaded
      // list has no album with that id, nothing is updated, but the pending mark is still cleared.
      long pendingAlbumId = albumAdapter.getItem(pendingSortPosition).getAlbum().getId();
      for (OpenAlbumModel openAlbumModel : newAlbums) {
        if (openAlbumModel.getAlbum().getId() == pendingAlbumId) {
          albumAdapter.updateItem(openAlbumModel, pendingSortPosition);
          break;
        }
      }
      pendingSortPosition = -1;
    }
  }

  @OnClick void onClickBackBtn() {
    finish();
  }

  @OnClick void onClickNaviBtn() {
    drawer.openDrawer(Gravity.END);
  }

  /**
   * Always records oldest-first for the next load. The icons, the adapter and openAlbums change
   * only if the adapter is currently reversed, so a repeated tap does nothing more.
   */
  @OnClick void onClickSortByOldest() {
    newestFirst = false;
    if (albumAdapter.isReversed()) {
      oldestImageView.setImageDrawable(onImage);
      newestImageView.setImageDrawable(offImage);

      albumAdapter.disableReverse();
      Collections.reverse(openAlbums);
    }
  }

  @OnClick void onClickMoreBtn() {
    Intent intent = new Intent(this, RecommendedAlbumActivity.class);
    startActivity(intent);
  }

  /**
   * The mirror of onClickSortByOldest. openAlbums is reversed together with the adapter so that
   * later filters produce lists in the displayed order.
   */
  @OnClick void onClickSortByNewest() {
    newestFirst = true;
    if (!albumAdapter.isReversed()) {
      oldestImageView.setImageDrawable(offImage);
      newestImageView.setImageDrawable(onImage);

      albumAdapter.enableReverse();
      Collections.reverse(openAlbums);
    }
  }

  @OnClick void onClickProfile() {
    Intent profile = new Intent(this, ProfileActivity.class);
    profile.putExtra("INTENT_PROFILE_ACTIVITY", user.getUserId());
    startActivity(profile);
  }

  /**
   * Index 0, 1 and 2 of the three arrays are all, purchased and expired, in the order the binding
   * fills them. The other two sort handlers follow the same pattern and also call applySortFilter.
   */
  @OnClick void sortAll() {
    // sort all
    sortViews[0].setBackgroundResource(R.drawable.btn_oval_h140_on);
    sortViews[1].setBackgroundResource(R.drawable.btn_oval_h140);
    sortViews[2].setBackgroundResource(R.drawable.btn_oval_h140);
    sortTextViews[0].setTextColor(whiteColor);
    sortTextViews[1].setTextColor(greyColor);
    sortTextViews[2].setTextColor(greyColor);
    sortImageViews[0].setImageDrawable(check);
    sortImageViews[1].setImageDrawable(uncheck);
    sortImageViews[2].setImageDrawable(uncheck);

    applySortFilter(0);
  }

  @OnClick void sortPurchased() {
    // sort purchased
    sortViews[0].setBackgroundResource(R.drawable.btn_oval_h140);
    sortViews[1].setBackgroundResource(R.drawable.btn_oval_h140_on);
    sortViews[2].setBackgroundResource(R.drawable.btn_oval_h140);
    sortTextViews[0].setTextColor(greyColor);
    sortTextViews[1].setTextColor(whiteColor);
    sortTextViews[2].setTextColor(greyColor);
    sortImageViews[0].setImageDrawable(uncheck);
    sortImageViews[1].setImageDrawable(check);
    sortImageViews[2].setImageDrawable(uncheck);

    applySortFilter(1);
  }

  @OnClick void sortExpired() {
    // sort expired
    sortViews[0].setBackgroundResource(R.drawable.btn_oval_h140);
    sortViews[1].setBackgroundResource(R.drawable.btn_oval_h140);
    sortViews[2].setBackgroundResource(R.drawable.btn_oval_h140_on);
    sortTextViews[0].setTextColor(greyColor);
    sortTextViews[1].setTextColor(greyColor);
    sortTextViews[2].setTextColor(whiteColor);
    sortImageViews[0].setImageDrawable(uncheck);
    sortImageViews[1].setImageDrawable(uncheck);
    sortImageViews[2].setImageDrawable(check);

    applySortFilter(2);
  }

  /**
   * An open drawer on the end side is closed first; only a second back press leaves the screen.
   */
  @Override
  public void onBackPressed() {
    if (drawer.isDrawerOpen(Gravity.END)) {
      drawer.closeDrawer(Gravity.END);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Reads the viewed user from the intent, titles the back button with their nickname and sets up
   * a two-column grid. openAlbums is created here because onResume, which runs after this, starts
   * loadAlbums, and its callbacks use the list.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_open_album);
    user = (UserModel) getIntent().getSerializableExtra("INTENT_OPENALBUM_USER");

    // Header
    String title = String.format(getString(R.string.open_album_title), user.getNickname());
    backBtnText.setText(title);

    albumAdapter = new OpenAlbumAdapter(itemClickListener);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(albumAdapter);

    openAlbums = new ArrayList<>();

    bindHeader();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Reloads every time the screen comes back to the front, so returning from the album image or
   * pin purchase screens shows fresh status.
   */
  @Override
  protected void onResume() {
    super.onResume();
    loadAlbums();
  }
}
