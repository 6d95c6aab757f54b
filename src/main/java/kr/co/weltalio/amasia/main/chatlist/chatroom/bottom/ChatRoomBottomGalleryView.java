package kr.co.weltalio.amasia.main.chatlist.chatroom.bottom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.Collections;

import kr.co.weltalio.amasia.common.gallery.GalleryActivity;

/**
 * Horizontal strip of device images. Tapping toggles selection up to maxCount, and every change
 * reports the selected paths, in tap order, to the listener.
 */
public class ChatRoomBottomGalleryView extends RelativeLayout {

    public interface ImageSelectionListener {
        void onImagesSelected(ArrayList<String> selectedImages);
    }

    @BindView(R.id.recyclerview) RecyclerView recyclerView;

    private ArrayList<String> imagePaths; // an array list that consists paths of all shown images

    /**
     * Invariant: selected entries hold 1..n with no gaps, where n is the selected count. For
     * example, [0, 2, 1, 0] means the third image was tapped first.
     */
    private int[] selectionOrder; // an array that holds the selection order of each image, 0 if not selected
    private ImageSelectionListener listener;
    /**
     * Read on every tap, so setMaxCount affects only later taps. It is also passed on to
     * GalleryActivity.
     */
    private int maxCount = 10;  // max count of selectable pictures

    public ChatRoomBottomGalleryView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // layout inflate
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(inflater);
        View viewRoot = layoutInflater.inflate(R.layout.view_chat_bottom_gallery, this, false);
        addView(viewRoot);
        ButterKnife.bind(this, viewRoot);

        // get path list of all images on my phone
        imagePaths = getAllShownImagesPath();

        // initialize recycler view with images
        ImageAdapter imageAdapter = new ImageAdapter();
        // imagePaths and selectionOrder are both sized by now. The adapter indexes both by the
        // same position.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(imageAdapter);

    }

    // get images path in the phone
    private ArrayList<String> getAllShownImagesPath() {
        ArrayList<String> listOfAllImages = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String absolutePathOfImage = null;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null);

        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);

            listOfAllImages.add(absolutePathOfImage);
        }
        cursor.close();

        // Reversed after reading, so the first item shown is the last row the provider returned.
        Collections.reverse(listOfAllImages);

        // create an array with each array having same size as imagePaths and having zeros
        selectionOrder = new int[listOfAllImages.size()];
        // New int arrays already start at 0. The loop only restates that 0 means not selected.
        for (int i = 0; i < selectionOrder.length; i++)
            selectionOrder[i] = 0;

        return listOfAllImages;
    }

    // get how much images are selected
    public int getSelectedCounts() {
        int counter = 0;
        for (int num: selectionOrder) {
            if (num > 0)
                counter++;
        }
        return counter;
    }

    // get paths of images selected, in selection order
    public ArrayList<String> getSelectedPaths() {
        // Example: orders [0, 2, 1] give the path at index 2 first, then the path at index 1.
        ArrayList<Integer> orderList = new ArrayList<>();
        ArrayList<String> pathList = new ArrayList<>();

        // add selected ones to two arrays.
        for (int i = 0; i < selectionOrder.length; i++) {
            if (selectionOrder[i] > 0) {
                pathList.add(imagePaths.get(i));
                orderList.add(selectionOrder[i]);
            }
        }

        // sort both arrays by selection order
        for (int i = 0; i < orderList.size() - 1; i++)
        {
            // orderList and pathList must be swapped together to stay aligned. There are at most
            // maxCount entries, so the quadratic sort stays cheap.
            for (int j = i+1; j < orderList.size(); j++) {
                if (orderList.get(i) > orderList.get(j)) {
                    int temp = orderList.get(i);
                    orderList.set(i, orderList.get(j));
                    orderList.set(j, temp);

                    String tmpStr = pathList.get(i);
                    pathList.set(i, pathList.get(j));
                    pathList.set(j, tmpStr);
                }
            }
        }

        return pathList;
    }

    @OnClick
    void openGallery() {
        Intent intent = new Intent(getContext(), GalleryActivity.class);
        // The extra key and request code 1003 must match what GalleryActivity and the host's
        // onActivityResult expect. The context must be an Activity for this cast.
        intent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", maxCount);
        ((Activity)getContext()).startActivityForResult(intent, 1003);
    }

    // recyclerview adapter
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

        class ImageViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.imageview) ImageView imageView;
            @BindView(R.id.selected_view) RelativeLayout selectedView;
            @BindView(R.id.order_textview) TextView orderTextView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        // toggle the selection of the clicked image
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get the array order of selected image. if it's 0, we can select new one.
                // if not, then we can unselect it.

                int selectedIndex = recyclerView.getChildLayoutPosition(view);

                // The position of the tapped child indexes selectionOrder directly.
                if (selectionOrder[selectedIndex] == 0) { // new image is selected here.
                    int selectedNum = getSelectedCounts(); // get current count

                    if (selectedNum >= maxCount) // we can't select new one
                        return;

                    // A new item gets the next order; with 2 already selected, it becomes 3.
                    selectionOrder[selectedIndex] = getSelectedCounts() + 1;
                } else { // old image is selected here
                    // Unselecting closes the gap: higher orders move down by one and are redrawn.
                    // Example: unselecting order 2 in [1, 3, 2] gives [1, 2, 0].
                    for (int i = 0; i < selectionOrder.length; i++) {
                        if (selectionOrder[i] > selectionOrder[selectedIndex]) {
                            selectionOrder[i]--;
                            notifyItemChanged(i);
                        }
                    }

                    selectionOrder[selectedIndex] = 0;
                }

                // The listener must be set through setBottomGalleryListener before the first tap.
                notifyItemChanged(selectedIndex);

                // send the paths of selected images to the listener
                listener.onImagesSelected(getSelectedPaths());
            }
        };

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            Glide.with(getContext())
                    .load(imagePaths.get(position))
                    .centerCrop()
                    .into(holder.imageView);

            // if selectionOrder value is positive, the image is currently selected.
            if (selectionOrder[position] > 0) {
                // Both branches set the text and the visibility, because a holder can be reused
                // for another position.
                holder.orderTextView.setText(String.valueOf(selectionOrder[position]));
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedView.setVisibility(View.INVISIBLE);
                holder.orderTextView.setText(null);
            }
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_bottom_gallery, viewGroup, false);

            view.setOnClickListener(itemClickListener);

            return new ImageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
        }
    }

    public void setBottomGalleryListener(ImageSelectionListener listener) {
        this.listener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
