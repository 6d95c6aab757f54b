/*
 * Shows the images of a purchased album full screen, paged through a ViewPager whose adapter reads
 * the album passed in the Intent. Taps in the middle of the screen toggle the top and bottom bars.
 * Buttons like or unlike the album, send stars, open a chat with its owner or close the viewer.
 * Blocking runs across three classes: blockUser checks and confirms, BlockConfirmListener calls
 * the server, and BlockResponseCallback stores the result and calls performBlock, which sends the
 * block message. Likes, stars and blocks change local state only once the server or message reply
 * arrives.
 */
package kr.co.weltalio.amasia.common.album.purchased;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import app.session.AppSession;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kr.co.weltalio.amasia.common.publish.PublishActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.PurchasedAlbumModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.payment.PurchaseStarDialog;
import kr.co.weltalio.amasia.ui.CustomViewPager;
import kr.co.weltalio.amasia.ui.ImageFlagClickMenuDialog;
import kr.co.weltalio.amasia.ui.SendStarDialog;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.video.AMVideoActivity;

import retrofit2.Call;
import retrofit2.Response;

public class PurchasedAlbumImageActivity extends AMActivity {

    @BindView(R.id.viewpager) CustomViewPager viewPager;
    @BindView(R.id.count_textview) TextView countTextView;
    @BindView(R.id.due_textview) TextView dueTextView;
    @BindView(R.id.top_view) LinearLayout topView;
    @BindView(R.id.bottom_view) LinearLayout bottomView;
    @BindView(R.id.flag_imageview) ImageView flagImageView;
    @BindView(R.id.like_btn) ImageButton likeBtn;
    @BindDrawable(R.drawable.btn_album_mygallery_view_like_on) Drawable isLikedDrawable;
    @BindDrawable(R.drawable.btn_album_mygallery_view_like) Drawable isUnlikedDrawable;

    /**
     * Tap-toggle state shared by dispatchTouchEvent and hideTask: lastTouchTime is the last
     * ACTION_DOWN time in milliseconds, and hideHandler and hideTask are set and cleared together,
     * being non-null only while a toggle waits to run.
     */
    private Long lastTouchTime = 0L;
    private Runnable hideTask = null;
    private Handler hideHandler = null;

    /**
     * Horizontal positions of the last ACTION_DOWN and ACTION_UP, compared to tell a tap from a
     * sideways swipe between pages.
     */
    private int downX = 0;
    private int upX = 0;

    private UserModel user;
    private PurchasedAlbumModel album;
    private long serverTime;
    private LayoutInflater inflater;

    /**
     * Handles the flag menu: Report opens ReportActivity for the chosen user with request code
     * 1018 and "album" as the source, Block goes through blockUser's checks, and any other action
     * is ignored.
     */
    private ImageFlagClickMenuDialog.MenuClickListener menuListener = new ImageFlagClickMenuDialog.MenuClickListener() {
        @Override
        public void onMenuSelected(ImageFlagClickMenuDialog.MenuAction action, final UserModel user) {
            switch (action) {
                case Report: {
                    Intent intent = new Intent(PurchasedAlbumImageActivity.this, ReportActivity.class);
                    intent.putExtra("INTENT_REPORT_USERID", user.getUserId());
                    intent.putExtra("INTENT_REPORT_REPORT_TO", "album");
                    startActivityForResult(intent, 1018);
                }
                break;
                case Block: {
                    blockUser(user);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens the report/block menu only when a user was passed in and that user is not the
     * signed-in one, so nobody can report or block themselves.
     */
    @OnClick
    void clickedImageFlag() {
        if (user != null &&
                !user.getUserId().equals(AppSession.getInstance().currentUser.getUserId()) ) {
            ImageFlagClickMenuDialog menu = new ImageFlagClickMenuDialog(this, user, menuListener);
            menu.show();
        }
    }

    /**
     * Keeps the counter in step with page changes; onCreate sets the first value itself.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int i, float v, int i1) {}
        @Override public void onPageSelected(int i) {
            updatePageCounter(i);
        }
        @Override public void onPageScrollStateChanged(int i) {}
    };

    /**
     * Star shop callbacks: a buy request opens the pin purchase dialog, while the
     * completed-purchase callbacks do nothing here.
     */
    private PurchaseStarDialog.StarPurchaseListener starDialogListener = new PurchaseStarDialog.StarPurchaseListener() {
        @Override
        public void onBuyRequested() {
            PurchasePinDialog dialog = new PurchasePinDialog(PurchasedAlbumImageActivity.this);
            dialog.setPurchaseListener(new PurchasePinDialog.PurchaseListener() {
                @Override
                public void onPurchased(int pins) {
                }
            });
            dialog.show();
        }

        @Override
        public void onStarPurchased(int stars) { }
    };

    /**
     * One page per entry of the album's image array; each page object is the inflated view itself,
     * which is why isViewFromObject compares by identity and destroyItem casts the object back to
     * a View.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return album.getAlbum().getImages().length;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {

            // Inflated without a parent; addView below attaches it, and it is returned as the page
            // key.
            View view = inflater.inflate(R.layout.item_image, null);
            PhotoView iv = view.findViewById(R.id.imageview);
            Glide.with(PurchasedAlbumImageActivity.this).load(album.getAlbum().getImages()[position]).into(iv);
            // For a video album the play button shows and tapping the image starts AMVideoActivity
            // with the album's video; otherwise the button is hidden and the click listener
            // cleared, since the zoomable image then has nothing to open.
            if (album.getAlbum().isVideo()) {
                view.findViewById(R.id.play_btn).setVisibility(View.VISIBLE);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AMVideoActivity.startVideo(PurchasedAlbumImageActivity.this, album.getAlbum().getVideoModel());
                    }
                });
            } else {
                view.findViewById(R.id.play_btn).setVisibility(View.GONE);
                iv.setOnClickListener(null);
            }

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(final View v, final Object o) {
            return v == o;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        hideActionBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_album_image);

        // FLAG_SECURE keeps the purchased images out of screenshots and screen recordings and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The album extra is required, because the adapter and the setup lines below read it
        // directly; a missing user only disables the flag menu, and a missing server time falls
        // back to 0 for the due text.
        user =(UserModel) getIntent().getSerializableExtra("INTENT_IMAGE_ACTIVITY_USERMODEL");
        album = (PurchasedAlbumModel) getIntent().getSerializableExtra("INTENT_PURCHASED_ALBUM_IMAGE_ACTIVITY");
        serverTime = getIntent().getLongExtra("INTENT_PURCHASED_ALBUM_IMAGE_ACTIVITY_SERVER_TIME", 0L);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewPager.setAdapter(pagerAdapter);
        // The page limit equals the image count, so once created every page stays loaded and
        // swiping back does not reload its image.
        viewPager.setOffscreenPageLimit(album.getAlbum().getImages().length);
        viewPager.addOnPageChangeListener(pageListener);
        // The first page is never reported through onPageSelected, so the counter is set here to 1
        // over the total.
        updatePageCounter(0);
        dueTextView.setText(album.getDueTime(serverTime, this));

        // Only the liked state swaps the icon here; otherwise the button keeps the image the
        // layout gave it.
        if (album.isLiked()) {
            likeBtn.setImageDrawable(isLikedDrawable);
        }

    }

    /**
     * Shows a 1-based position over the album's total count; for example, index 2 with a total of
     * 10 gives "3/10". The total comes from getTotalCount, not from the length of the loaded image
     * array.
     */
    private void updatePageCounter(int index) {
        String counterText = (index + 1) + "/" + album.getAlbum().getTotalCount();
        countTextView.setText(counterText);
    }

    @OnClick
    void onClickCloseBtn() {
        logDebug("close");
        finish();
    }

    /**
     * Watches each touch before the views receive it, only to toggle the bars, and always passes
     * the event on so paging, zoom and buttons keep working. The raw Y is compared with the top
     * bar's height and the bottom bar's Y.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int tappedHeight = (int) ev.getRawY();
        // touches on the top and bottom bars are passed on without toggling them
        if (topView.getHeight() > tappedHeight) {
        } else if (bottomView.getY() < tappedHeight) {
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP: {
                    upX = (int) ev.getX();
                    logDebug("distance: " + Math.abs(upX - downX));
                    // a second tap cancels a pending toggle, a short tap schedules one
                    if (null != hideHandler) {
                        hideHandler.removeCallbacks(hideTask);
                        hideHandler = null;
                        hideTask = null;
                    } else if (Math.abs(upX - downX) > 150) {
                        if (null != hideHandler) {
                            hideHandler.removeCallbacks(hideTask);
                            hideHandler = null;
                            hideTask = null;
                        }
                    } else if (Calendar.getInstance().getTimeInMillis() - lastTouchTime < 160) {
                        hideTask = new Runnable() {
                            @Override
                            public void run() {
                                // Reads the top bar to choose the new state, applies it to both
                                // bars and the counter together, and resets the pending state so
                                // the next tap starts fresh.
                                int type = topView.getVisibility() == View.VISIBLE
                                        ? View.INVISIBLE
                                        : View.VISIBLE ;
                                topView.setVisibility(type);
                                bottomView.setVisibility(type);
                                countTextView.setVisibility(type);
                                lastTouchTime = 0L;
                                hideHandler = null;
                                hideTask = null;
                            }
                        };
                        hideHandler = new Handler();
                        hideHandler.postDelayed(hideTask, 200);
                    }
                }
                break;
                // Records only the start time and X position that the next ACTION_UP compares
                // against.
                case MotionEvent.ACTION_DOWN: {
                    lastTouchTime = Calendar.getInstance().getTimeInMillis();
                    downX = (int) ev.getX();
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Flips the like on the server according to the album's current flag; a withdrawn owner stops
     * it with a toast. The flag and icon change only inside onResponse, so a failed call leaves
     * both as they were.
     */
    @OnClick
    void onClickLikeBtn() {
        if (album.getAlbum().getUser().isWithdraw()) {
            Toast.makeText(this, getString(R.string.profile_withrawed), Toast.LENGTH_SHORT).show();
            return;
        }
        logDebug("like");

        // 좋아요 여부 반전
        Call<AMResponse<ResponseBody>> call;

        if (album.isLiked()) {
            call = RetrofitClient.instance.getApiForActivity(this)
                    .unlikeAlbum(AppSession.getInstance().getToken(), album.getId());

            call.enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
                @Override
                public void onResponse(Response<AMResponse<ResponseBody>> response) {
                    album.setLiked(false);
                    likeBtn.setImageDrawable(isUnlikedDrawable);
                    Toast.makeText(PurchasedAlbumImageActivity.this, getString(R.string.purchased_album_unliked), Toast.LENGTH_SHORT).show();
                }

                @Override public void onFailure(Throwable t) {}
            });
        } else {
            call = RetrofitClient.instance.getApiForActivity(this)
                    .likeAlbum(AppSession.getInstance().getToken(), album.getId());
            call.enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
                @Override
                public void onResponse(Response<AMResponse<ResponseBody>> response) {
                    // A successful like also logs an addAlbumlike event to AppsFlyer with the
                    // current user's ID, gender, age and country and the album ID before updating
                    // the flag.
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", AppSession.getInstance().currentUser.getUserId());
                    map.put("gender", AppSession.getInstance().currentUser.getGender().toString());
                    map.put("age", AppSession.getInstance().currentUser.getAge());
                    map.put("country", AppSession.getInstance().currentUser.getCountry());
                    map.put("albumId", album.getAlbumId());
                    AppsFlyerLib.getInstance().logEvent(
                            getApplicationContext(),
                            "addAlbumlike",
                            map
                    );

                    album.setLiked(true);
                    likeBtn.setImageDrawable(isLikedDrawable);
                    Toast.makeText(PurchasedAlbumImageActivity.this, getString(R.string.purchased_album_liked), Toast.LENGTH_SHORT).show();
                }

                @Override public void onFailure(Throwable t) {}
            });
        }
    }

    /**
     * Sends stars to the album owner unless the owner has withdrawn or is in the local block list;
     * the amount comes from SendStarDialog, which can also lead to the star shop.
     */
    @OnClick
    void onClickStarBtn() {
        if (album.getAlbum().getUser().isWithdraw()) {
            Toast.makeText(this, getString(R.string.profile_withrawed), Toast.LENGTH_SHORT).show();
            return;
        }
        if (BlockStore.getInstance().hasBlockedUser(album.getAlbum().getUserId())) {
            BasicDialogFactory.createAlert(this, getString(R.string.block_info)).show();
            return;
        }
        SendStarDialog dialog = new SendStarDialog(this, new SendStarDialog.SendStarListener() {
            @Override
            public void onSendConfirmed(final int stars) {
                // The progress dialog stays up until the message sender reports the sent message,
                // and only then does the local balance drop by the amount; sending 5 stars applies
                // addStar(-5).
                showProgressDialog();
                new ChatMessageSender(album.getAlbum().getUserId(),
                        album.getAlbum().getUser().getChatPin(),
                        new ChatMessageSender.MessageListener() {
                            @Override
                            public void onMessage(MessageModel received) {
                                // 내 스타 줄이기
                                AppSession.getInstance().currentUser.addStar(-stars);
                                // The toast and dismissal are posted with runOnUiThread so they
                                // run on the main thread, whichever thread delivers onMessage.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String msg = String.format(getString(R.string.chat_room_sent_star),
                                                album.getAlbum().getUser().getNickname(),
                                                String.valueOf(stars));
                                        dismissProgressDialog();
                                        Toast.makeText(PurchasedAlbumImageActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }).sendStar(stars);
            }

            @Override
            public void onNotEnoughStars() {

            }

            @Override
            public void onPurchaseRequested() {
                PurchaseStarDialog dialog = new PurchaseStarDialog(PurchasedAlbumImageActivity.this);
                dialog.setListener(starDialogListener);
                dialog.show();
            }
        });
        dialog.show();
    }

    /**
     * Opens the chat by the album owner's ID; no withdrawn or block check runs here.
     */
    @OnClick
    void onClickTalkBtn() {
        ChatRoomActivity.start(this, album.getAlbum().getUser().getUserId());
    }

    /**
     * Runs these checks in order before any request: a publisher account gets a dialog that can
     * open PublishActivity instead, a master ID is refused with a toast, and an ID already blocked
     * gets an alert. Only after that is a confirm dialog naming the user shown, and its right
     * button hands the token, both IDs and the current gender to BlockConfirmListener.
     */
    private void blockUser(final UserModel user) {
        if (BlockModel.isPublisherBlock(user.getUserId())) {
            final BasicDialog dialog =  BasicDialogFactory.createConfirm(PurchasedAlbumImageActivity.this,
                    getString(R.string.pub_block_info));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PurchasedAlbumImageActivity.this, PublishActivity.class);
                    intent.putExtra("PUB_USER", user.getUserId());
                    startActivity(intent);
                }
            });
            dialog.show();
            return;
        }
        if (AppSession.getInstance().masterIds.contains(user.getUserId())) {
            Toast.makeText(this,
                    getString(R.string.masterid_block), Toast.LENGTH_SHORT).show();
            return;
        }
        String targetId = user.getUserId();
        if (BlockStore.getInstance().hasBlockedUser(targetId)) {
            BasicDialogFactory.createAlert(this, getString(R.string.block_already_blocked)).show();
            return;
        }
        // 서버로 날림
        String token = AppSession.getInstance().getToken();
        String currentId = AppSession.getInstance().currentUser.getUserId();
        String currentGender = AppSession.getInstance().currentUser.getGender().toString();
        String targetNickname = user.getNickname();

        // 본인이 차단하려는 유저
        String msg = getString(R.string.block_check);
        msg = String.format(msg, targetNickname);
        BasicDialog dialog = BasicDialogFactory.createConfirm(this, msg);
        dialog.setRightClickListener(new BlockConfirmListener(this, token, currentId, targetId, currentGender, user));
        dialog.show();
    }

    /**
     * Package-visible so that BlockResponseCallback can call it once the server has accepted the
     * block. It sends a blocked message over chat to the target's pin. Once the sender reports it,
     * it shows the toast, closes the progress dialog and adds the ID to the session's recent IDs.
     */
    final void performBlock(final UserModel user) {
        showProgressDialog();
        new ChatMessageSender(user.getUserId(), user.getChatPin(),
                new ChatMessageSender.MessageListener() {
                    @Override
                    public void onMessage(MessageModel received) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = String.format(getString(R.string.block_blocked), user.getNickname());
                                Toast.makeText(PurchasedAlbumImageActivity.this, msg, Toast.LENGTH_SHORT).show();
                                dismissProgressDialog();
                                AppSession.getInstance().recentIds.add(user.getUserId());
                            }
                        });
                    }
                }).sendBlocked(true);
    }
}
