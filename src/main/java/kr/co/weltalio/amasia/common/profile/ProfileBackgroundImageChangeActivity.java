/*
 * Lets the user pick, reorder and delete up to nine profile background images in a three-column
 * grid, plus one background video for female users, then saves them to the server. The working
 * list pendingImageUrls starts from the session user's images. It is edited by the grid buttons,
 * the gallery result (request 1003) and the details-screen result (request 1012). Pressing OK
 * snapshots that list, then uploadNextImage drains it front to back into uploadedImageUrls, and
 * saveBackgroundInfo sends the result. Any failure restores the snapshot.
 */
package kr.co.weltalio.amasia.common.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.AppSession;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.util.ArrayList;

import kr.co.weltalio.amasia.common.gallery.GalleryActivity;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AMSquareRelativeLayout;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.ImageUploader;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.video.AMVideoActivity;
import kr.co.weltalio.amasia.util.video.VideoRecordingUtil;

import org.json.JSONArray;

import retrofit2.Response;

public class ProfileBackgroundImageChangeActivity extends AMActivity implements View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private Adapter gridAdapter;

    /**
     * uploadedImageUrls collects server URLs in grid order. pendingImageUrls is both what the grid
     * shows and what still has to be uploaded. previousBgImages is the copy restored when an
     * upload or save fails.
     */
    private ArrayList<String> uploadedImageUrls;
    private ArrayList<String> pendingImageUrls;
    private ArrayList<String> previousBgImages;

    /**
     * Set to this activity in onCreate and used for Glide loads in the adapter and the video
     * thumbnail.
     */
    private Context activityContext;

    // video
    @BindView(R.id.video_del_btn)
    ImageButton videoDelBtn;
    @BindView(R.id.plus_video_btn)
    ImageButton videoAddBtn;
    @BindView(R.id.video_thumb_imageview)
    ImageView videoThumbImageview;
    @BindView(R.id.video_layout)
    View videoLayout;

    /**
     * The background video, or null for none. Changes here stay local until saveBackgroundInfo
     * succeeds.
     */
    private VideoModel bgVideoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_background_image_change);
        setupTwoButtonActionBar(R.string.profile_change_bg_title, R.string.ok, R.drawable.btn_top_confirm, this);

        this.uploadedImageUrls  = new ArrayList<>();
        this.pendingImageUrls   = new ArrayList<>();
        this.previousBgImages   = new ArrayList<>();

        // Seeds the grid from the session user. A null array leaves the list empty, so the grid
        // shows only the active plus cell.
        String[] bgImages = AppSession.getInstance().currentUser.getBgImages();
        if (bgImages != null) {
            for (String img : bgImages) {
                this.pendingImageUrls.add(img);
            }
        }

        this.activityContext = this;
        this.gridAdapter = new Adapter();
        // Three columns over the adapter's fixed nine cells make a three-by-three grid.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.gridAdapter);

        // The video section is made visible only for female users, matching saveBackgroundInfo,
        // which sends bgVideo only for them.
        if (AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) {
            videoLayout.setVisibility(View.VISIBLE);
        }

        bgVideoModel = AppSession.getInstance().currentUser.getBgVideo();
        refreshVideoViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1003 is the gallery picker started from the plus cell; 1012 is the details screen opened
        // by tapping an image.
        switch (requestCode) {

            // gallery activity
            case 1003:
                if (resultCode == RESULT_OK && data != null) {
                    // Picked images are appended after the existing ones. The gallery was given
                    // the remaining capacity, so the total is expected to stay within nine.
                    ArrayList<String> images = (ArrayList<String>)data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
                    pendingImageUrls.addAll(images);
                    gridAdapter.notifyDataSetChanged();
                }
                break;

            // image detail view check
            case 1012:
                if (resultCode == RESULT_OK && data != null) {

                    // 100 is the fallback getIntExtra returns when the extra is absent. If the
                    // item position is present, the image at that index was deleted on the details
                    // screen. Otherwise INTENT_IMAGE_FLAG_POSITION names an image to move to the
                    // front. Because the int overload of remove is used, removal is by index.
                    int delPosition = data.getIntExtra("INTENT_IMAGE_ITEM_POSITION", 100);
                    if (delPosition != 100) {
                        pendingImageUrls.remove(data.getIntExtra("INTENT_IMAGE_ITEM_POSITION", 100));
                    } else
                    {
                        // Moving the image to index 0 makes it the flagged first image. For
                        // example, [A,B,C] with flag position 2 becomes [C,A,B].
                        String imgurl   = pendingImageUrls.get(data.getIntExtra("INTENT_IMAGE_FLAG_POSITION", 100));

                        // move
                        pendingImageUrls.remove(data.getIntExtra("INTENT_IMAGE_FLAG_POSITION", 100));
                        pendingImageUrls.add(0, imgurl);
                    }
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the action bar buttons plus the flag, delete and plus buttons of grid cells,
        // which the ViewHolder registers with this activity.
        if (view.getId() == R.id.back_button) {
            finish();

        } else if (view.getId() == R.id.ok) {
            logDebug("ok");

            // With nothing pending, the save goes out directly using uploadedImageUrls, which is
            // empty at this point in the normal flow, so the server receives an empty bgImages
            // array.
            if (pendingImageUrls.size() == 0) {
                saveBackgroundInfo();
            } else {
                // The snapshot is taken before uploadNextImage starts removing entries, so a
                // failed upload or save can put the list back as it was.
                previousBgImages.addAll(pendingImageUrls);
                uploadNextImage();
            }

        } else if (view.getId() == R.id.flag_btn) {
            // The button sits two levels below the cell root. Calling getParent twice reaches the
            // view whose layout position the RecyclerView can report. A flag tap only logs.
            View root = (View) view.getParent().getParent();
            logDebug("flag "+recyclerView.getChildLayoutPosition(root));

        } else if (view.getId() == R.id.delete_btn) {
            View root = (View) view.getParent().getParent();
            int position = recyclerView.getChildLayoutPosition(root);
            logDebug("delete "+position);

            // Removal shifts every later image one cell left, so cells from the deleted position
            // through the last cell (index 8) are rebound. For example, deleting position 2 of
            // five images rebinds cells 2 to 8, and the active plus button moves to cell 4.
            if (pendingImageUrls.size() > 0) {
                pendingImageUrls.remove(position);
                for (int i = position; i < 9; i++) {
                    gridAdapter.notifyItemChanged(i);
                }
            }

        } else if (view.getId() == R.id.plus_btn) {

            // The gallery may return only as many images as there are free cells; with six images
            // it is asked for at most three. At nine images a toast is shown instead.
            if (pendingImageUrls.size() < 9) {
                int remainCount  = 9 - pendingImageUrls.size();
                Intent galleryIntent = new Intent(this, GalleryActivity.class);
                galleryIntent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", remainCount);
                startActivityForResult(galleryIntent, 1003);
            } else {
                Toast.makeText(this, getString(R.string.photo_maximum), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * bgImages is sent as a JSON array string of the uploaded URLs. The session user's images are
     * updated once the server responds.
     */
    private void saveBackgroundInfo() {
        // Reads uploadedImageUrls, so it runs either after the upload chain has emptied
        // pendingImageUrls or when nothing was pending.
        final JSONArray bgImageArray = new JSONArray();

        for (String json: uploadedImageUrls)
        {
            bgImageArray.put(json);
        }

        JsonRequestBody jsonRequestBody = new JsonRequestBody();
        jsonRequestBody.put("bgImages", bgImageArray.toString());
        // Female users also send bgVideo, as the model's JSON string or as an empty string when
        // the video was deleted.
        if (AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) {
            String videoModelString = bgVideoModel != null ? bgVideoModel.toJSONString() : "";
            jsonRequestBody.put("bgVideo", videoModelString);
        }

        RetrofitClient.instance.getApiForActivity(this).updateUserInfo(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), jsonRequestBody.toRequestBody()).enqueue(new ApiCallback<AMResponse<UserModel>>(ProfileBackgroundImageChangeActivity.this) {
            @Override
            public void onResponse(Response<AMResponse<UserModel>> response) {
                // The session's images and video change only once the server responds.
                AppSession.getInstance().currentUser.setBgImages(bgImageArray.toString());
                if (bgVideoModel != null) {
                    AppSession.getInstance().currentUser.setBgVideo(bgVideoModel);
                } else {
                    AppSession.getInstance().currentUser.removeBgVideo();
                }
                finish();
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure, the working lists are reset to the copy taken at OK, so the same
                // images remain pending and OK can be pressed again.
                uploadedImageUrls.clear();
                pendingImageUrls.clear();
                pendingImageUrls.addAll(previousBgImages);
                previousBgImages.clear();
            }
        });
    }

    /**
     * Handles the head of pendingImageUrls and recurses until the list is empty. Images therefore
     * go one at a time in grid order, and the first, flagged image stays first in
     * uploadedImageUrls. The list must be non-empty on entry, which onClick ensures.
     */
    private void uploadNextImage() {

        // Entries starting with http are already on the server and are moved across without
        // uploading; other entries are local paths from the gallery.
        if (pendingImageUrls.get(0).startsWith("http")) {

            uploadedImageUrls.add(pendingImageUrls.get(0));
            pendingImageUrls.remove(0);

            if (pendingImageUrls.size() > 0) {
                uploadNextImage();
            } else {
                saveBackgroundInfo();
            }

        } else {

            // The next upload starts only from this callback, so uploads never overlap. The head
            // is removed only after its server URL has been recorded.
            new ImageUploader(this).uploadImage(pendingImageUrls.get(0), "background", new ApiCallback<AMResponse<String>>() {
                @Override
                public void onResponse(Response<AMResponse<String>> response) {
                    // A response whose body reports no success is handled the same way as a
                    // transport failure.
                    if (response.body().success) {
                        uploadedImageUrls.add(response.body().data);
                        pendingImageUrls.remove(0);
                        if (pendingImageUrls.size() > 0) {
                            uploadNextImage();
                        } else {
                            saveBackgroundInfo();
                        }
                    } else {
                        this.onFailure(new Throwable("upload image failed"));
                    }
                }
                @Override
                public void onFailure(Throwable t) {

                    // Failure drops every URL uploaded so far, restores the list the grid had when
                    // OK was pressed, and then shows an alert.
                    dismissProgressDialog();

                    uploadedImageUrls.clear();
                    pendingImageUrls.clear();

                    // recover
                    pendingImageUrls.addAll(previousBgImages);
                    previousBgImages.clear();

                    BasicDialogFactory.createAlert(ProfileBackgroundImageChangeActivity.this, getString(R.string.upload_image_fail)).show();
                }
            });
        }
    }


    // ================================================================
    // Album
    // ================================================================

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        // ----------------------------------------------------------------
        // ViewHolder
        // ----------------------------------------------------------------

        class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Each cell has two alternate layouts: addedLayout shows an image with flag and delete
             * buttons, and emptyLayout holds the plus button.
             */
            @BindView(R.id.empty_layout) AMSquareRelativeLayout emptyLayout;
            @BindView(R.id.added_layout) AMSquareRelativeLayout addedLayout;
            @BindView(R.id.plus_btn) ImageButton plusBtn;
            @BindView(R.id.flag_btn) ImageButton flagBtn;
            @BindView(R.id.delete_btn) ImageButton deleteBtn;
            @BindView(R.id.imageview) ImageView imageView;

            @BindDrawable(R.drawable.selector_bgalbum_plus_b) Drawable plusB;

            @BindDrawable(R.drawable.selector_bgalbum_plus_g) Drawable plusG;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

                // Flag and delete go to the activity's onClick, which finds this cell by walking
                // two parents up from the button.
                flagBtn.setOnClickListener(ProfileBackgroundImageChangeActivity.this);
                deleteBtn.setOnClickListener(ProfileBackgroundImageChangeActivity.this);
            }

            /**
             * Only the first empty cell is usable: it gets plusB and the activity as listener.
             * Later empty cells get plusG and no listener, so tapping them does nothing.
             */
            public void updatePlusButton(boolean useable) {
                if (useable) {
                    this.plusBtn.setImageDrawable(plusB);
                    this.plusBtn.setOnClickListener(ProfileBackgroundImageChangeActivity.this);
                } else {
                    this.plusBtn.setImageDrawable(plusG);
                    this.plusBtn.setOnClickListener(null);
                }
            }
        }


        // ----------------------------------------------------------------
        // RecyclerView.Adapter
        // ----------------------------------------------------------------

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View cell = inflater.inflate(R.layout.item_change_bg, parent, false);
            // Tapping a cell root rebinds that cell through itemClickListener.
            cell.setOnClickListener(itemClickListener);
            return new ViewHolder(cell);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The flag appears only on the first cell, and only when that cell holds an image.
            if (position == 0 && pendingImageUrls.size() > 0) {
                holder.flagBtn.setVisibility(View.VISIBLE);
            } else {
                holder.flagBtn.setVisibility(View.INVISIBLE);
            }

            // Cells below the list size show the image at that index. The index is stored as a tag
            // so imageClickListener can pass it to the details screen.
            if (position < pendingImageUrls.size()) {
                holder.addedLayout.setVisibility(View.VISIBLE);
                holder.emptyLayout.setVisibility(View.GONE);
                holder.imageView.setOnClickListener(imageClickListener);
                holder.imageView.setTag(R.id.imageview, position);
                Glide.with(activityContext).load(pendingImageUrls.get(position)).into(holder.imageView);
            } else {
                // Among empty cells, only the one right after the last image gets the active plus
                // button; for example, cell 3 when three images exist.
                holder.updatePlusButton(position == pendingImageUrls.size());
                holder.addedLayout.setVisibility(View.GONE);
                holder.emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * There are always nine cells, the same limit the plus button and the gallery count
         * enforce.
         */
        @Override
        public int getItemCount() {
            return 9;
        }


        // ----------------------------------------------------------------
        // Events
        // ----------------------------------------------------------------

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = recyclerView.getChildLayoutPosition(view);
                notifyItemChanged(position);
            }
        };

        View.OnClickListener imageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the whole list and the tapped index. The details screen's result returns
                // under request code 1012 and is applied in onActivityResult.
                Intent intent = new Intent(getBaseContext(), ProfileBackgroundImageDetailsActivity.class);
                intent.putStringArrayListExtra("INTENT_IMAGE_ACTIVITY_URLS", pendingImageUrls);
                intent.putExtra("INTENT_IMAGE_ITEM_POSITION", (int)view.getTag(R.id.imageview));
                startActivityForResult(intent, 1012);
            }
        };
    }


    // ----------------------------------------------------------------
    // Video
    // ----------------------------------------------------------------

    @OnClick(R.id.play_btn)
    void playVideo() {
        logDebug("playVideo");
        // Does nothing when no video is set.
        if (bgVideoModel != null) {
            AMVideoActivity.startVideo(this, bgVideoModel);
        }
    }

    @OnClick(R.id.plus_video_btn)
    void addVideo() {
        logDebug("addVideo");

        // Recording is started with the limits 5 and 20, the same values the duration error
        // messages report. Every callback outcome closes the progress dialog.
        new VideoRecordingUtil().startRecording(this, 5, 20, new VideoRecordingUtil.RecordingCallback() {

            @Override
            public void onEncodingStarted() {
                showProgressDialog();
                updateProgressMessage(getString(R.string.recording_video_step));
            }

            @Override
            public void onInvalidDuration(long d) {
                dismissProgressDialog();
                // d is compared in milliseconds. A value under 5000 picks the minimum-length
                // message and anything else the maximum-length one; for example, 3000 shows the 5
                // message and 25000 the 20 message.
                String message = d < 5000L ? String.format(getString(R.string.video_min_time_err), 5) : String.format(getString(R.string.video_max_time_err), 20);
                Toast.makeText(ProfileBackgroundImageChangeActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVideoReady(VideoModel model) {
                dismissProgressDialog();
                // The new video replaces the old one only locally; it reaches the server on the
                // next OK.
                bgVideoModel = model;
                refreshVideoViews();
            }

            @Override
            public void onError(String r) {
                dismissProgressDialog();
            }
        });
    }

    @OnClick(R.id.video_del_btn)
    void deleteVideo() {
        logDebug("deleteVideo");
        // Deleting only clears the local model. On OK, a female user's save sends an empty
        // bgVideo, and the session video is then removed.
        bgVideoModel = null;
        refreshVideoViews();
    }

    /**
     * Shows either the add button, or the delete button and thumbnail, depending on whether a
     * video is set; never both.
     */
    private void refreshVideoViews() {
        if (bgVideoModel != null) {
            videoAddBtn.setVisibility(View.GONE);
            videoDelBtn.setVisibility(View.VISIBLE);
            videoThumbImageview.setVisibility(View.VISIBLE);
            Glide.with(activityContext).load(bgVideoModel.getThumbURL()).into(videoThumbImageview);
        } else {
            videoAddBtn.setVisibility(View.VISIBLE);
            videoDelBtn.setVisibility(View.GONE);
            videoThumbImageview.setVisibility(View.GONE);
        }
    }

}
