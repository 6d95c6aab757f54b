/*
 * Shows a three-column grid of photos or videos and returns the single one the user picks. Once
 * storage permission is granted, setupRecyclerView fills imagePaths from the intent's video list
 * or from a MediaStore image query, then attaches the adapter. The adapter's click listener moves
 * the shared selectedPosition and rebinds the old and new cells. The send view's sendResult
 * returns the picked path in a one-item list under INTENT_ALBUM_IMG_LIST and finishes with
 * RESULT_OK.
 */
package kr.co.weltalio.amasia.common.gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.video.VideoEncoder;

/**
 * 갤러리 - 한장만 선택하는 액티비티.
 */

public class GalleryDetailSingleChoiceActivity extends AMActivity {
    /**
     * True only when the items came from the video extra. The adapter reads it to show and fill
     * each cell's duration label, so it must be set before the adapter is attached.
     */
    private boolean showDuration = false;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Paths in display order. Adapter positions index straight into this list, and it is replaced
     * whole each time items are loaded.
     */
    private ArrayList<String> imagePaths;

    /**
     * Adapter position of the picked cell, or -1 while nothing is picked; sendResult returns early
     * on -1.
     */
    private int selectedPosition = -1;

    /**
     * A non-null video extra wins: its paths are shown as they are, with durations. Otherwise the
     * image query runs.
     */
    private void loadItemsFromIntent() {
        ArrayList<String> videoPaths = (ArrayList<String>) getIntent().getSerializableExtra("INTENT_DETAIL_GALLERY_ACTIVITY_VIDEOS");

        if(videoPaths == null) {
            queryGalleryImages();
        } else {
            setItems(videoPaths);
            showDuration = true;
        }
    }

    /**
     * Reads every external image row and keeps each DATA path whose bucket display name equals the
     * title extra. When the title equals the gallery_all string, every path is kept. The filtering
     * is done in this loop, not by the query.
     */
    private void queryGalleryImages() {
        String bucketName = getIntent().getStringExtra("INTENT_DETAIL_GALLERY_ACTIVITY_TITLE");

        imagePaths = new ArrayList<>();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] PROJECTION = new String[] {
                MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        };

        Cursor cursor = getContentResolver().query(images, PROJECTION, null, null, null);
        int columnDataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int columnBucketDisplayIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        while (cursor.moveToNext()) {
            if(getString(R.string.gallery_all).equals(bucketName)) { // 모든 이미지일 경우
                imagePaths.add(cursor.getString(columnDataIndex));
            } else {
                // 특정 버켓이름을 가진 이미지만.
                String bucket = cursor.getString(columnBucketDisplayIndex) == null ? "" : cursor.getString(columnBucketDisplayIndex);

                // A null bucket was turned into an empty string above, so equals never runs on
                // null.
                if(bucket.equals(bucketName)) {
                    imagePaths.add(cursor.getString(columnDataIndex));
                }
            }
        }
        cursor.close();
        // Reverses the provider's row order; no sort order was requested.
        Collections.reverse(imagePaths);
    }

    private void setItems(List<String> paths) {
        imagePaths = new ArrayList<>();

        for(String path : paths) imagePaths.add(path);
    }

    private void setBackButtonText(String text) {
        View customView = getSupportActionBar().getCustomView();
        Button backButton = customView.findViewById(R.id.back_button);

        backButton.setText(text);
    }

    /**
     * 지금은 카운트 안씀.
     */
    private void hideCountView() {
        View customView = getSupportActionBar().getCustomView();
        View countView = customView.findViewById(R.id.actionbar_count);

        countView.setVisibility(View.GONE);
    }

    /**
     * Order matters here. The items and showDuration are loaded before the adapter exists, because
     * onCreateViewHolder and onBindViewHolder read both. The title extra serves as the back button
     * label as well as the bucket filter.
     */
    private void setupRecyclerView() {
        loadItemsFromIntent();

        String title = getIntent().getStringExtra("INTENT_DETAIL_GALLERY_ACTIVITY_TITLE");
        setBackButtonText(title);
        hideCountView();

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new Adapter());
    }

    /**
     * When permission is missing, the request is made with code 0 and setup waits for
     * onRequestPermissionsResult. Otherwise the grid is built at once.
     */
    private void checkStoragePermission() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 권한이 없어서 요청.
            ActivityCompat.requestPermissions(
                    this,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    0
            );
        } else {
            setupRecyclerView();
        }
    }

    /**
     * 선택된 정보를 가져온다.
     */
    public ArrayList<String> getSelectedItems() {
        ArrayList<String> list = new ArrayList<>();
        // Requires a pick, because get(-1) throws; sendResult checks this before calling. The path
        // is wrapped in a list so the result has the same list shape the multi-pick video screen
        // returns.
        list.add(imagePaths.get(selectedPosition));
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        setupBackActionBar(R.layout.actionbar_gallery_detail, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 권한 요청 결과 리스너.
        if(grantResults.length > 0) {
            // Any denied permission shows a toast and closes the screen without building the grid.
            // An empty grantResults array does neither, and the grid is left without an adapter.
            for(int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.permission_denied_external_storage), Toast.LENGTH_SHORT).show();
                    finish(); // 이거를 finish를 해줘야 할 지 그냥 빠꾸만 하는게 좋을 지.
                    return;
                }
            }
            setupRecyclerView();
        }
    }

    @OnClick
    void sendResult() {
        // A tap on send before any cell is picked is ignored, and the screen stays open.
        if(selectedPosition == -1) return;

        ArrayList<String> strings = getSelectedItems();
        Intent result = new Intent();
        result.putExtra("INTENT_ALBUM_IMG_LIST", strings);
        setResult(RESULT_OK, result);
        finish();
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageview)
            ImageView imageView;
            @BindView(R.id.selected_view)
            RelativeLayout selectedView;
            @BindView(R.id.order_textview)
            TextView orderTextView;
            @BindView(R.id.time_textview)
            TextView timeTextView;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_detail, parent, false);
            // One shared listener serves every cell. It finds the tapped position from the view
            // itself, so nothing is captured per holder.
            view.setOnClickListener(itemClickListener);

            if(showDuration) {
                View timeView = view.findViewById(R.id.time_textview);
                timeView.setVisibility(View.VISIBLE);
            }

            return new ViewHolder(view);
        }

        /**
         * Formats milliseconds as minutes and seconds by reading them as an instant on the UTC
         * epoch; for example, 83000 becomes 01:23.
         */
        private void setDurationText(TextView textview, long milis) {
            DateFormat dateFormat = new SimpleDateFormat("mm:ss");
            // 재생 시간이므로 UTC 기준으로 포맷.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String dateFormatted = dateFormat.format(new Date(milis));
            textview.setText(dateFormatted);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // 이미지로드
            Glide.with(GalleryDetailSingleChoiceActivity.this).load(imagePaths.get(position)).centerCrop().into(holder.imageView);

            // 클릭되어 있는 아이템인지를 판단.
            holder.orderTextView.setVisibility(View.GONE);
            // The multi-pick order badge is always hidden here; only the overlay marks the picked
            // cell.
            holder.selectedView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);

            if(showDuration) {
                long duration = VideoEncoder.getVideoDuration(GalleryDetailSingleChoiceActivity.this, imagePaths.get(position));
                setDurationText(holder.timeTextView, duration);
            }
        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
        }

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping cell 7 while cell 4 is picked sets selectedPosition to 7
                // and rebinds cells 7 and 4, so cell 4 loses its overlay. Tapping the picked cell
                // again leaves it picked. On the first tap, previousSelection is -1.
                int pos = recyclerView.getChildLayoutPosition(v);

                int previousSelection = selectedPosition;

                selectedPosition = pos;
                notifyItemChanged(pos);
                notifyItemChanged(previousSelection);
            }
        };
    }
}
