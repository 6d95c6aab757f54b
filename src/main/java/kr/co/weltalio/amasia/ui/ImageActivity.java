/*
 * Full-screen image viewer that pages through one or more image URLs from its intent and, when a
 * user is attached, offers block and report actions for that user. onCreate reads the intent,
 * fills urls and attaches the pager adapter, which inflates one page per URL and loads it with
 * Glide. Blocking runs as a chain: blockUser filters and confirms, BlockClickListener calls the
 * server, and BlockResponseCallback stores the result and calls requestBlock. requestBlock sends a
 * block chat message and restarts MainActivity. Reporting opens ReportActivity with a target
 * chosen from the fromTo extra and fromChatRoom.
 */
package kr.co.weltalio.amasia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.ncanvas.daytalk.R;

import app.session.AppSession;
import kr.co.weltalio.amasia.common.publish.PublishActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

public class ImageActivity extends AMActivity {

    /**
     * Source tag from INTENT_IMAGE_ACTIVITY_FROM_TO; clickedImageFlag compares it with bgImage and
     * profileImage to pick the report target.
     */
    private String fromTo = "";
    /**
     * Owner of the images; when null, onCreate hides the report layout and clickedImageFlag
     * returns without acting.
     */
    private UserModel user;


    /**
     * 사진이 하나 일경우의 데이터
     */
    private boolean fromChatRoom;


    /**
     * These four views are assigned by ImageActivity_ViewBinding; onCreate uses them right after
     * setContentView.
     */
    @BindView(R.id.viewpager) CustomViewPager viewPager;
    @BindView(R.id.image_report_layout) LinearLayout reportLayout;
    @BindView(R.id.image_text) TextView imageText;
    @BindView(R.id.image_back_view) RelativeLayout bgView;

    /**
     * Image URLs shown by the pager, one page each; must be set before the adapter is attached
     * because getCount and the counter text read its length.
     */
    private String[] urls;

    private LayoutInflater inflater;


    /**
     * Pages are plain views: instantiateItem returns the inflated view itself, which is why
     * isViewFromObject compares identity and destroyItem can cast the object back to a View.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container below; the inflater field
            // is set in onCreate before the adapter is attached.
            View v = inflater.inflate(R.layout.item_image, null);

            // find views
            PhotoView imageView = v.findViewById(R.id.imageview);

            /* Setup imageview */
            Glide.with(ImageActivity.this).load(urls[position]).into(imageView);

            /* Setup overlay view */
            if (fromChatRoom) {
                // Only the single-URL branch of onCreate can set fromChatRoom, so the overlay
                // appears only on that one page.
                setupOverlay(v);
            }

            container.addView(v);
            return v;
        }
        // Reveals the chat room controls on a page and makes its close button finish the whole
        // activity, not just the page.
        private void setupOverlay(View parent) {
            LinearLayout chatRoomView = (LinearLayout) parent.findViewById(R.id.chat_room_view);
            ImageButton chatRoomAutoDeleteButton = parent.findViewById(R.id.chat_room_auto_delete_btn);
            View closeButton = parent.findViewById(R.id.close_btn);
            ImageView chatRoomProfileImageView = parent.findViewById(R.id.profile_imageview);
            TextView chatRoomProfileNameTextView = parent.findViewById(R.id.name_textview);
            TextView chatRoomProfileTimeTextView = parent.findViewById(R.id.time_textview);

            chatRoomAutoDeleteButton.setVisibility(View.VISIBLE);
            chatRoomView.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    };

    /**
     * Runs its checks in order and stops at the first match. Publisher accounts get a dialog
     * leading to PublishActivity, master ids get a toast, and ids already in BlockStore get an
     * alert. Only a user passing all three gets the confirm dialog whose right button starts the
     * server call.
     */
    private void blockUser(final UserModel user) {
        // Pub 사로 차단하기일 경우
        if (BlockModel.isPublisherBlock(user.getUserId())) {
            BasicDialog dialog = BasicDialogFactory.createConfirm(this, getString(R.string.pub_block_info));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ImageActivity.this, PublishActivity.class);
                    intent.putExtra("PUB_USER", user.getUserId());
                    startActivity(intent);
                }
            });
            dialog.show();
            return;
        }

        // 차단할 수 없는 마스터 아이디인 경우
        if (AppSession.getInstance().masterIds.contains(user.getUserId())) {
            Toast.makeText(this, getString(R.string.masterid_block), Toast.LENGTH_SHORT).show();
            return;
        }

        // 이미 차단한 상태이면 알림을 띄워 줌
        final String targetId = user.getUserId();
        if (BlockStore.getInstance().hasBlockedUser(targetId)) {
            BasicDialog basicDialog = BasicDialogFactory.createAlert(ImageActivity.this, getString(R.string.block_already_blocked));
            basicDialog.show();
            return;
        }

        // 차단
        String token = AppSession.getInstance().getToken();
        // The caller's token, own id and own gender travel with the request; gender is sent in its
        // string form.
        String myId = AppSession.getInstance().currentUser.getUserId();
        String gender = AppSession.getInstance().currentUser.getGender().toString();
        String name = user.getNickname();

        // block_check is a format string; the target's nickname fills its placeholder.
        BasicDialog dialog = BasicDialogFactory.createConfirm(ImageActivity.this, String.format(getString(R.string.block_check), name));
        // 확인 버튼을 추가
        dialog.setRightClickListener(new BlockClickListener(this, token, myId, targetId, gender, user));
        dialog.show();
    }

    /**
     * Second stage of a block, called by BlockResponseCallback after the server stored it. It
     * sends a block chat message to the user with their chat pin. The progress dialog shown here
     * is dismissed only when the sender reports a message, and at that point the id is remembered
     * in recentIds and MainActivity is restarted.
     */
    final void requestBlock(final UserModel user) {
        showProgressDialog();
        ChatMessageSender messageSender = new ChatMessageSender(user.getUserId(), user.getChatPin(), new ChatMessageSender.MessageListener() {
            @Override
            public void onMessage(MessageModel message) {
                // The toast, dialog dismissal and activity start are posted to the UI thread
                // rather than run on whatever thread calls the listener.
                ImageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String msg = String.format(getString(R.string.block_blocked), user.getNickname());
                        Toast.makeText(ImageActivity.this, msg, Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();

                        AppSession.getInstance().recentIds.add(user.getUserId());

                        // Move
                        Intent intent = new Intent(ImageActivity.this, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the current task, so MainActivity
                        // starts as its only activity and this viewer cannot be returned to with
                        // Back.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
        messageSender.sendBlocked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /* Initialize 'this' */
        setFullscreen();
        hideActionBar();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        /* init data */
        user = (UserModel) getIntent().getSerializableExtra("INTENT_IMAGE_ACTIVITY_USERMODEL");

        /* 인텐트에서 받는 데이터에 따라 분기처리 */
        if (getIntent().hasExtra("INTENT_IMAGE_ACTIVITY_URL")) {
            /* image url 하나만 받는 경우 */
            urls = new String[1];
            // A single URL becomes a one-element array so the adapter and counter handle both
            // cases alike; only this branch reads the chat room flag and paints a black
            // background.
            urls[0] = getIntent().getStringExtra("INTENT_IMAGE_ACTIVITY_URL");
            fromChatRoom = getIntent().getBooleanExtra("INTENT_IMAGE_ACTIVITY_FROM_CHATROOM", false);
            bgView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        } else {
            /* image url string array를 받는 경우 */
            urls = getIntent().getStringArrayExtra("INTENT_IMAGE_ACTIVITY_URLS");
        }

        /* data 공통처리 */
        fromTo = getIntent().getStringExtra("INTENT_IMAGE_ACTIVITY_FROM_TO");
        // The counter starts at the first page, e.g. three URLs show 1/3.
        imageText.setText("1/" + urls.length);

        // set inflater
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // set adapter
        viewPager.setAdapter(pagerAdapter);
        // Keeping as many offscreen pages as there are URLs keeps every page alive, so each image
        // is loaded by Glide once rather than again when swiping back.
        viewPager.setOffscreenPageLimit(urls.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so selecting position 2 of 3 URLs shows 3/3.
                imageText.setText((position + 1) + "/" + urls.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (user != null) {
            // Report and block controls are hidden when viewing one's own images or when no user
            // was passed.
            reportLayout.setVisibility(user.getUserId().equals(AppSession.getInstance().currentUser.getUserId()) ? View.GONE : View.VISIBLE);
        } else {
            reportLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.image_x_btn) void clickedXbtn() {
        finish();
    }

    /**
     * Block and report buttons share this handler, which branches on the clicked view id after the
     * same null and own-user guards used for the layout visibility in onCreate.
     */
    @OnClick({R.id.image_block_btn, R.id.image_report_btn}) void clickedImageFlag(View v) {
        if (user == null) return;
        if (user.getUserId().equals(AppSession.getInstance().currentUser.getUserId()))
            return;

        Intent intent;
        switch (v.getId()) {
            case R.id.image_block_btn:
                blockUser(user);
                break;

            case R.id.image_report_btn:
                intent = new Intent(ImageActivity.this, ReportActivity.class);
                intent.putExtra("INTENT_REPORT_USERID", user.getUserId());
                // The report target follows fromTo first, then the chat room flag; when none
                // match, no target extra is added.
                if (fromTo.equals("bgImage")) {
                    intent.putExtra("INTENT_REPORT_REPORT_TO", "profileBgImage");
                } else if (fromTo.equals("profileImage")) {
                    intent.putExtra("INTENT_REPORT_REPORT_TO", "profileImage");
                } else if (fromChatRoom) {
                    intent.putExtra("INTENT_REPORT_REPORT_TO", "chatRoom");
                }
                startActivityForResult(intent, 1018);
                break;
        }

    }
}
