/*
 * Shows the images of one album in a three-column grid and lets the user pick up to a maximum
 * number of them, in order. Once the storage permission is confirmed, setupViews filters the
 * MediaStore image rows by the album name from the intent, reverses them and allocates
 * selectionOrder with one slot per path. Taps toggle a slot between 0 and the next pick number,
 * renumber later picks when one is removed and refresh the action bar counter. The send button
 * returns the picked paths, sorted by pick number, under INTENT_ALBUM_IMG_LIST and finishes.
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.Collections;

import kr.co.weltalio.amasia.util.AMActivity;

public class GalleryDetailActivity extends AMActivity {

    /**
     * Paths in display order: index i here, grid position i and selectionOrder[i] all refer to the
     * same image.
     */
    private ArrayList<String> imagePaths;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;

    private int maxSelect;
    /**
     * 0 means not picked, and k > 0 means picked k-th. The picked values form 1..n without gaps,
     * because an add uses count + 1 and a removal shifts every higher number down by one.
     */
    private int[] selectionOrder;

    private void loadImages() {
        // cursor를 loop 하며 해당 앨범의 이미지인지 체크 후 있으면 paths에 넣으면 된다.
        String title = getIntent().getStringExtra("INTENT_DETAIL_GALLERY_ACTIVITY_TITLE");
        imagePaths = new ArrayList<>();

        // 사진 외부 저장소 uri
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int columnBucketPath = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

        while (cursor.moveToNext()) {
            String imageFullPath = cursor.getString(columnIndexData);
            // A null bucket name becomes an empty string, so the equals check below cannot throw.
            String imagePath = (cursor.getString(columnBucketPath) == null) ? "" : cursor.getString(columnBucketPath);

            // The all-photos label matches every row, the same way the album list counts that
            // group.
            if ( (getString(R.string.gallery_all).equals(title)) || (imagePath.equals(title)) ) {
                imagePaths.add(imageFullPath);
            }
        }

        cursor.close();
        // Reversed after filtering, so the grid shows the rows in the opposite order to the query
        // result.
        Collections.reverse(imagePaths);
    }

    private void setBackButtonTitle(String title) {
        // 액션바 커스텀뷰 가져오기
        View customBar= getSupportActionBar().getCustomView();
        // 액션바 커스텀뷰에서 back_button 가져오기
        Button backButton = customBar.findViewById(R.id.back_button) ;
        // 버튼 텍스트 설정
        backButton.setText(title);
    }

    private void updateCountText() {
        // For example, 3 picks with maxSelect 10 gives (3/10).
        String countText = "(" + getSelectedCount() + "/" + maxSelect + ")";
        // 액션바 커스텀뷰 가져오기
        View customBar= getSupportActionBar().getCustomView();
        // 액션바 커스텀뷰에서 텍스트뷰 actionbar_count 가져오기
        TextView countTv = customBar.findViewById(R.id.actionbar_count) ;
        // 선택 개수 텍스트 설정
        countTv.setText(countText);
    }

    public int getSelectedCount() {
        // setupViews calls updateCountText before this array is allocated, so a null array must
        // count as zero picks.
        if (selectionOrder == null) return 0;

        int count = 0;
        for (int order : selectionOrder) {
            if (order > 0) count++;
        }
        return count;
    }

    /**
     * Collects the picked paths with their pick numbers, then sorts both lists together by pick
     * number. For example, selectionOrder [2, 0, 1] gives paths [p0, p2] with orders [2, 1], and
     * the swap turns the paths into [p2, p0], the order in which the user tapped them.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<Integer> selectionArray = new ArrayList<>();
        ArrayList<String> selectedPaths = new ArrayList<>();

        for (int index = 0; index < selectionOrder.length; index++) {
            if (selectionOrder[index] > 0) {
                selectedPaths.add(imagePaths.get(index));
                selectionArray.add(selectionOrder[index]);
            }
        }

        // selectionArray의 순서대로 selectedPaths도 정렬한다.

        for (int i = 0; i < selectionArray.size() - 1; i++) {
            // Exchange sort: after pass i, slot i holds the smallest remaining pick number. The
            // paths are swapped in step, so each path keeps its number.
            for (int j = i+1; j < selectionArray.size(); j++) {
                if (selectionArray.get(i) > selectionArray.get(j)) {
                    // i와 j를 swap
                    int tmpInt = selectionArray.get(i);
                    selectionArray.set(i, selectionArray.get(j));
                    selectionArray.set(j, tmpInt);

                    /* 선택이력과 함께 swap*/
                    String tmpString = selectedPaths.get(i);
                    selectedPaths.set(i, selectedPaths.get(j));
                    selectedPaths.set(j, tmpString);
                }
            }
        }

        return selectedPaths;
    }

    @OnClick(R.id.send)
    void sendResult() {
        ArrayList<String> selectedPaths = getSelectedPaths();
        Intent intent = new Intent();
        intent.putExtra("INTENT_ALBUM_IMG_LIST", selectedPaths);
        setResult(RESULT_OK, intent);

        finish();
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageview) ImageView imageView;
            @BindView(R.id.selected_view) RelativeLayout selectedView;
            @BindView(R.id.order_textview) TextView orderTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Glide.with(GalleryDetailActivity.this)
                    .load(imagePaths.get(position))
                    .centerCrop()
                    .into(holder.imageView);

            // Both branches set the overlay and the badge, so a recycled cell never shows another
            // image's number.
            if (selectionOrder[position] > 0) {
                holder.orderTextView.setText(String.valueOf(selectionOrder[position]));
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedView.setVisibility(View.INVISIBLE);
                holder.orderTextView.setText(null);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_detail, parent, false);
            itemView.setOnClickListener(detailClickListener);
            return new ViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
        }

        View.OnClickListener detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = recyclerView.getChildLayoutPosition(v);

                switch (selectionOrder[position]) {
                    case 0:
                        // 현재 선택한 개수가 최대요청 개수보다 낮아야 한다.
                        if (getSelectedCount() >= maxSelect) return;
                        // For example, with 2 images already picked, the new image gets 3.
                        selectionOrder[position] = getSelectedCount() + 1;

                        break;
                    // Removing a pick: with orders [2, 0, 1, 3], tapping index 0 lowers index 3 to
                    // 2, then index 0 is cleared, giving [0, 0, 1, 2].
                    default:
                        // position의 뒷순서의 숫자-- 및 업데이트
                        for (int index = 0; index < selectionOrder.length; index++) {
                            if (selectionOrder[index] > selectionOrder[position]) {
                                selectionOrder[index] -= 1;
                                // Each renumbered cell is redrawn, so its badge shows its new
                                // number.
                                notifyItemChanged(index);
                            }
                        }
                        // Cleared only after the loop, because the loop compares against this
                        // slot's old number.
                        selectionOrder[position] = 0;
                        break;
                }
                // Redraws the tapped cell and updates the counter after both an add and a removal.
                notifyItemChanged(position);
                updateCountText();
            }
        };
    }

    /**
     * The order of steps matters: the array size and the adapter both depend on imagePaths, so the
     * images load first. maxSelect is read before the counter text is drawn.
     */
    private void setupViews() {
        // 이미지 로드
        loadImages();

        // backbutton
        setBackButtonTitle(getIntent().getStringExtra("INTENT_DETAIL_GALLERY_ACTIVITY_TITLE"));

        // update count
        maxSelect = getIntent().getIntExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 10);
        updateCountText();

        selectionOrder = new int[imagePaths.size()];
        for (int i = 0; i < selectionOrder.length; i++) {
            selectionOrder[i] = 0;
        }

        // recyclerview
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Declares that item changes do not change the RecyclerView's own size, so the
        // notifyItemChanged calls made on taps need no full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new Adapter());
    }

    private void checkStoragePermission() {

        // 저장소 퍼미션 체크
        if (ContextCompat.checkSelfPermission(GalleryDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

        } else {
            setupViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);

        // The back button closes without setting a result, so the album list receives a cancel and
        // stays open.
        setupBackActionBar(R.layout.actionbar_gallery_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        checkStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Same rules as the album list: an empty result keeps the screen open without a grid, and
        // any denial shows a toast and closes the screen.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.permission_denied_external_storage), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }

            // granted
            setupViews();
        }
    }
}
