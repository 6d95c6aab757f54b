/*
 * Lets the user fill six fixed slots in a three-column grid with videos, recorded live or picked
 * from the device and encoded, then hands them to the pin-setting screen. Two lists run side by
 * side: imageUrls holds what each slot shows, and videos holds the matching VideoModel. Every add,
 * delete, move-to-front and clear touches both lists at the same index. The adapter derives every
 * slot's look from imageUrls alone, so each change to it is followed by a notify call. Results
 * from other screens come back through onActivityResult as request codes 1011, 1012 and 1019.
 */
package kr.co.weltalio.amasia.common.albumPre.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.weltalio.amasia.common.album.my.Dialog.VideoSelectionDialog;
import kr.co.weltalio.amasia.common.gallery.GalleryVideoDetailActivity;
import kr.co.weltalio.amasia.common.profile.ProfileBackgroundImageDetailsActivity;
import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AMSquareRelativeLayout;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.video.VideoEncoder;
import kr.co.weltalio.amasia.util.video.VideoRecordingUtil;

/**
 * Acts as the click listener for the action bar and for every holder's plus, flag and delete
 * buttons, and onClick dispatches on the view id.
 */
public class NewPreVideoAlbumActivity extends AMActivity implements View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Holds a thumbnail URL for recorded clips and the selected file path for picked ones. Its
     * size is the number of filled slots.
     */
    private ArrayList<String> imageUrls;
    private Context context;

    /**
     * Holds the most recent VideoModel delivered by a recording or encoding callback.
     */
    private VideoModel video;
    private ArrayList<VideoModel> videos = new ArrayList<>();
    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pre_video_album);
        // The activity itself is passed as the bar's listener, so its buttons are handled in
        // onClick.
        setupTwoButtonActionBar(R.string.my_premium_video_album_new_title, R.string.next, R.drawable.btn_top_confirm, this);
        imageUrls = new ArrayList<>();
        context = this;

        adapter = new Adapter();

        // Three columns times six items gives two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
    /**
     * v must be an item's root view; its layout position is the index removed from both lists.
     * Every slot from pos through index 5 is then rebound, because later entries shift left and
     * the first empty slot moves. Example: with four videos, deleting pos 1 leaves three and
     * rebinds slots 1 to 5, so slot 3 becomes the blue plus.
     */
    private void deleteImage(View v) {
        /* DELETE */
        int pos = recyclerView.getChildLayoutPosition(v);

        logDebug("delete " + pos);
        if (imageUrls.size() > 0) {
            imageUrls.remove(pos);
            videos.remove(pos);
            for (int i = pos; i < 6; i++) {
                adapter.notifyItemChanged(i);
            }
        }
    }
    /**
     * Records with the bounds 30 and 300, the same two numbers shown in the invalid-duration
     * message. A ready clip appends its thumbnail URL and its model to the two lists.
     */
    private void recordVideo() {
        logDebug("doRecording");
        VideoRecordingUtil videoRecorder = new VideoRecordingUtil();
        videoRecorder.startRecording(this, 30, 300, new VideoRecordingUtil.RecordingCallback() {
            @Override
            public void onVideoReady(VideoModel video) {
                dismissProgressDialog();
                NewPreVideoAlbumActivity.this.video = video;
                imageUrls.add(NewPreVideoAlbumActivity.this.video.getThumbURL());
                adapter.notifyDataSetChanged();
                videos.add(video);
            }

            @Override
            public void onEncodingStarted() {
                showProgressDialog();
                updateProgressMessage(getString(R.string.recording_video_step));
            }

            @Override
            public void onInvalidDuration(long duration) {
                dismissProgressDialog();
                String message = String.format(getString(R.string.video_min_max_time_err), 30, 300);
                BasicDialogFactory.createTitledAlert(NewPreVideoAlbumActivity.this, getString(R.string.video_sending_err), message).show();
            }

            // On error, only the progress dialog is closed; neither list changes.
            @Override
            public void onError(String message) {
                dismissProgressDialog();

            }
        });
    }
    /**
     * Opens the detail screen with all current entries and the tapped slot's index, which is read
     * from the tag set in onBindViewHolder. The answer returns as request 1012.
     */
    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getBaseContext(), ProfileBackgroundImageDetailsActivity.class);
            intent.putStringArrayListExtra("INTENT_IMAGE_ACTIVITY_URLS", imageUrls);
            intent.putExtra("INTENT_IMAGE_ITEM_POSITION", (int) v.getTag(R.id.imageview));
            startActivityForResult(intent, 1012);
        }
    };

    /**
     * Queue of picked paths still to encode. Its head is the file that processVideo is currently
     * handling.
     */
    ArrayList<String> pendingVideoPaths;

    /**
     * The gallery opens only if the device has video files. It may pick 6 minus the filled slots,
     * so 4 filled allows 2. Its choice returns as request 1019.
     */
    private void pickVideoFile() {
        logDebug("doVideoFile");
        ArrayList<String> videos = VideoEncoder.getVideoPaths(this);
        if (videos.size() > 0) {
            Intent intent = new Intent(this, GalleryVideoDetailActivity.class);
            intent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 6 - imageUrls.size());
            intent.putExtra("INTENT_DETAIL_GALLERY_ACTIVITY_TITLE", getString(R.string.gallery_title_video)); //gallery title
            intent.putExtra("INTENT_DETAIL_GALLERY_ACTIVITY_VIDEOS", videos);
            startActivityForResult(intent, 1019);
        } else {
            BasicDialogFactory.createAlert(this, getString(R.string.no_exist_video_file)).show();
        }


    }


    /**
     * Encodes one file, and on success stores it and chains to the next queued path, so files are
     * encoded one at a time in selection order. The grid entry is taken from the queue head, not
     * from the callback, so filePath must equal that head. On invalid duration or error, no
     * further path is started and the rest stay in the queue.
     */
    private void processVideo(String filePath) {
        VideoEncoder videoEncode = new VideoEncoder();
        videoEncode.encodeVideo(this, filePath, 30, 300, new VideoEncoder.EncodeCallback() {
            @Override
            public void onVideoReady(VideoModel video) {
                dismissProgressDialog();
                NewPreVideoAlbumActivity.this.video = video;
                imageUrls.add(pendingVideoPaths.get(0));
                adapter.notifyDataSetChanged();
                pendingVideoPaths.remove(0);
                videos.add(video);
                // encode the remaining selected files one after another
                if (pendingVideoPaths.size() > 0) {
                    processVideo(pendingVideoPaths.get(0));
                }
            }

            @Override
            public void onEncodingStarted() {
                showProgressDialog();
                updateProgressMessage(getString(R.string.recording_video_step));
            }

            @Override
            public void onInvalidDuration(long duration) {
                dismissProgressDialog();
                String message = String.format(getString(R.string.video_min_max_time_err), 30, 300);
                BasicDialogFactory.createTitledAlert(NewPreVideoAlbumActivity.this, getString(R.string.video_sending_err), message).show();
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();

            }
        });
    }


    /**
     * Only RESULT_OK results are handled. Request 1011 means the pin-setting screen completed, so
     * this screen closes as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 1011: {
                finish();
                break;
            }
            case 1019: {
                if (data != null) {
                    ArrayList<String> videos = (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
                    pendingVideoPaths = videos;
                    // The first path is read without a size check, so the returned list is
                    // expected to hold at least one entry. processVideo removes it and continues
                    // with the rest.
                    processVideo(videos.get(0));
                }
                break;
            }
            case 1012: {

                // 100 acts as the no-value default. A real INTENT_IMAGE_ITEM_POSITION means that
                // slot is deleted from both lists.
                if (data.getIntExtra("INTENT_IMAGE_ITEM_POSITION", 100) != 100) {
                    imageUrls.remove(data.getIntExtra("INTENT_IMAGE_ITEM_POSITION", 100));
                    videos.remove(data.getIntExtra("INTENT_IMAGE_ITEM_POSITION", 100));
                } else {
                    // Otherwise INTENT_IMAGE_FLAG_POSITION names the slot to move to the front of
                    // both lists. For example, flag 2 turns [a,b,c,d] into [c,a,b,d].
                    String videoUrl = imageUrls.get(data.getIntExtra("INTENT_IMAGE_FLAG_POSITION", 100));
                    imageUrls.remove(data.getIntExtra("INTENT_IMAGE_FLAG_POSITION", 100));
                    imageUrls.add(0, videoUrl);
                    // remove(int) returns the removed model, which is reinserted at index 0 so
                    // videos keeps matching imageUrls.
                    videos.add(0, videos.remove(data.getIntExtra("INTENT_IMAGE_FLAG_POSITION", 100)));

                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Always shows six slots. Indexes below imageUrls.size() show a thumbnail, the slot at exactly
     * that size shows the active blue plus, and later slots show a grey plus.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_bg, parent, false);
            // Tapping the item itself only rebinds that slot.
            view.setOnClickListener(itemClickListener);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // The flag button appears only on slot 0, and only once at least one video exists.
            if (position == 0 && imageUrls.size() > 0) {
                holder.flagBtn.setVisibility(View.VISIBLE);
            } else {
                holder.flagBtn.setVisibility(View.INVISIBLE);
            }

            if (position < imageUrls.size()) {
                holder.addedLayout.setVisibility(View.VISIBLE);
                holder.emptyLayout.setVisibility(View.GONE);

                holder.imageView.setOnClickListener(imageClickListener);
                // The tag is reset on every bind because holders are recycled. imageClickListener
                // reads the position from it.
                holder.imageView.setTag(R.id.imageview, position);

                // The string may be a remote thumbnail URL or a local file path; Glide loads
                // either into the slot.
                Glide.with(context).load(imageUrls.get(position)).into(holder.imageView);

            } else {
                // Only the next free slot gets the blue plus. With two videos, slot 2 is blue and
                // slots 3 to 5 are grey.
                holder.updatePlusButton(position == imageUrls.size());
                holder.addedLayout.setVisibility(View.GONE);
                holder.emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at six, the same limit used by onClickAddAll and pickVideoFile.
            return 6;
        }

        /**
         * Holds one slot's views. The flag and delete buttons go to the activity's onClick, which
         * finds the slot through the button's grandparent view.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.empty_layout)
            AMSquareRelativeLayout emptyLayout;

            @BindView(R.id.added_layout)
            AMSquareRelativeLayout addedLayout;

            @BindView(R.id.plus_btn)
            ImageButton plusBtn;

            @BindView(R.id.flag_btn)
            ImageButton flagBtn;

            @BindView(R.id.delete_btn)
            ImageButton deleteBtn;

            @BindView(R.id.imageview)
            ImageView imageView;

            @BindDrawable(R.drawable.selector_bgalbum_plus_b)
            Drawable plusB;

            @BindDrawable(R.drawable.selector_bgalbum_plus_g)
            Drawable plusG;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                flagBtn.setOnClickListener(NewPreVideoAlbumActivity.this);
                deleteBtn.setOnClickListener(NewPreVideoAlbumActivity.this);
            }

            /**
             * The grey plus has its listener removed, so only the next free slot can start adding
             * a video.
             */
            public void updatePlusButton(boolean isBlue) {
                if (isBlue) {
                    plusBtn.setImageDrawable(plusB);
                    plusBtn.setOnClickListener(NewPreVideoAlbumActivity.this);
                } else {
                    plusBtn.setImageDrawable(plusG);
                    plusBtn.setOnClickListener(null);
                }
            }
        }

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = recyclerView.getChildLayoutPosition(v);
                notifyItemChanged(pos);
            }
        };
    }

    /**
     * Handles the action bar's back and ok buttons and the holder buttons by view id.
     */
    @Override
    public void onClick(View v) {
        BasicDialog dialog;
        if (v.getId() == R.id.back_button) {
            // Leaves at once when nothing was added; otherwise it asks for confirmation before
            // finishing.
            if (imageUrls.size() == 0) {
                finish();
            } else {
                dialog = BasicDialogFactory.createConfirm(this, getString(R.string.dialog_out));
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.show();
            }

        } else if (v.getId() == R.id.ok) {
            logDebug("ok");
            if (imageUrls.size() >= 1) {

                // Detects duplicates by passing the entries through a HashSet. For example,
                // [a,b,a] shrinks to two entries, which differs from three, so the warning is
                // shown.
                List<String> checker = new ArrayList<>();
                checker.addAll(imageUrls);

                Set<String> set = new HashSet<>();
                set.addAll(checker);
                checker.clear();
                checker.addAll(set);

                if (checker.size() != imageUrls.size()) {
                    BasicDialogFactory.createAlert(this, getString(R.string.my_album_img_duplicated_warning)).show();
                } else {
                    // Sends the video models with isVideo set. Request 1011 makes this screen
                    // close too once that screen succeeds.
                    Intent intent = new Intent(this, NewAlbumPinSettingPreActivity.class);
                    intent.putExtra("INTENT_NEW_ALBUM_VIDEOS", videos);


                    boolean isVideo =  true;
                    intent.putExtra("isVideo", isVideo);

                    Log.d("~~~~", ""+videos);
                    startActivityForResult(intent, 1011);
                }
            } else {
                dialog = BasicDialogFactory.createAlert(context, getString(R.string.my_premium_album_new_video_warnning_dialog_info));
                dialog.setRightText(getString(R.string.close));
                dialog.show();
            }

        } else if (v.getId() == R.id.plus_btn) {
            onClickAddAll();
        } else if (v.getId() == R.id.flag_btn) {
            // The button's grandparent is taken as the item root. Only its position is logged;
            // moving a video to the front happens through the detail screen's result.
            View parent = (View) v.getParent().getParent();
            int pos = recyclerView.getChildLayoutPosition(parent);
            logDebug("flag " + pos);
        } else if (v.getId() == R.id.delete_btn) {
            // The item is captured now, but its position is looked up only when the user confirms,
            // inside deleteImage.
            View item = (View) v.getParent().getParent();
            BasicDialog dialog1 = BasicDialogFactory.createConfirm(this, getString(R.string.delete_image));
            dialog1.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteImage(item);
                }
            });
            dialog1.show();
        }
    }

    /**
     * Also reached from the add_all view. Below six filled slots it offers recording or picking a
     * file; otherwise it shows the maximum toast.
     */
    @OnClick
    public void onClickAddAll() {
        if (imageUrls.size() < 6) {
            logDebug("addVideo");

            VideoSelectionDialog videoSelectionDialog = new VideoSelectionDialog(NewPreVideoAlbumActivity.this, VideoSelectionDialog.VideoAccess.PREMIUM_VIDEO, new VideoSelectionDialog.VideoTypeListener() {
                @Override
                public void onVideoTypeSelected(VideoSelectionDialog.VideoType type) {

                    switch (type) {
                        case VideoReocrd:
                            recordVideo();
                            break;

                        case VideoFile:
                            pickVideoFile();
                            break;

                        default:
                            break;
                    }
                }
            });
            videoSelectionDialog.show();

        } else
            Toast.makeText(this, getString(R.string.photo_maximum), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reached from the del_all view. After confirmation it clears both lists together; when
     * nothing is filled it does nothing.
     */
    @OnClick
    public void onClickDeleteAll() {
        if (imageUrls.size() != 0) {
            BasicDialog dialog = BasicDialogFactory.createConfirm(this, getString(R.string.delete_all_image));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageUrls.clear();
                    videos.clear();
                    adapter.notifyDataSetChanged();
                }
            });

            dialog.show();
        }
    }
}
