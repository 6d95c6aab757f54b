/*
 * Runs a support question chat that either starts a fresh thread with only an intro message or
 * continues a thread passed in through the intent, and lets the user send text or one gallery
 * image as questions. The shared feedbackList backs the RecyclerView adapter, and getLastMessage
 * reads its tail to pick the thread id and to decide whether the thread is closed. Sending goes
 * through sendMessage, which posts to the feedback API and appends the message locally only in the
 * response callback. Images are first uploaded by uploadImage and then sent with their returned
 * URL as the message. The category buttons act as a single choice that sets feedbackType, which is
 * sent with every message, and their picker is hidden once the thread has a message.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.session.AppSession;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.common.gallery.GalleryActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.faq.FaqActivity;
import kr.co.weltalio.amasia.model.FeedbackModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.ImageActivity;
import kr.co.weltalio.amasia.ui.SelectableButton;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.BaseAsyncTask;
import kr.co.weltalio.amasia.util.DateUtil;
import kr.co.weltalio.amasia.util.ImageUploader;

import retrofit2.Response;

/**
 * 문의채팅 화면
 */

public class FeedbackChatActivity extends AMActivity {

    /**
     * Toolbar actions: the back button closes this screen and the FAQ button opens the FAQ screen
     * on top of it; any other id is ignored.
     */
    private View.OnClickListener  toolbarClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view){
            if(view.getId() == R.id.back_button){
                finish();
            }else if(view.getId() == R.id.faq_btn){
                startActivity(new Intent(FeedbackChatActivity.this, FaqActivity.class));
            }
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The clicked row's layout position is used directly as the index into feedbackList,
            // because the adapter shows the list one row per item in the same order.
            int itemPosition = recyclerView.getChildLayoutPosition(view);
            FeedbackModel item = feedbackList.get(itemPosition);

            // For non-text items the message field holds the image URL, since uploadImage sends
            // the uploaded URL as the message, so it is handed to ImageActivity for a full view;
            // tapping a text item does nothing.
            if (!item.isText()){
                Intent intent = new Intent(FeedbackChatActivity.this, ImageActivity.class);
                intent.putExtra("INTENT_IMAGE_ACTIVITY_URL", item.getMessage());
                startActivity(intent);
            }
        }
    };

    /**
     * Makes the category buttons behave as a single choice. Selecting one deselects all the others
     * and stores its array index as feedbackType. Deselecting the current button turns it back on,
     * so one button stays selected.
     */
    private SelectableButton.SelectionListener selectableListener = new SelectableButton.SelectionListener() {

        @Override
        public void onSelectionChanged(View view, boolean selected) {
            if (selected) {
                for (int i = 0; i < selectableButtons.length; i++) {
                    if (selectableButtons[i].getId() != view.getId()) {
                        selectableButtons[i].setSelected(false);
                    } else {
                        // feedbackType is the position in selectableButtons, not a number taken
                        // from the id; with the bound order type0 to type9 and then type99,
                        // tapping type99 gives 10.
                        feedbackType = i;
                        updateCategoryTitle();
                    }
                }

            } else {
                ((SelectableButton) view).setSelected(true);
            }

            // The panel closes 500 ms later in both branches, so the new selection stays visible
            // briefly before the panel hides.
            BaseAsyncTask.runDelayed(FeedbackChatActivity.this, 500, new Runnable() {
                @Override
                public void run() {
                    hideCategory();
                }
            });

        }
    };

    @BindView(R.id.category_view) LinearLayout categoryView;
    @BindView(R.id.category_arrow_btn) ImageButton categoryImageBtn;
    /**
     * The order of these ids sets each button's index and so the feedbackType it stands for;
     * reordering them changes the type sent to the server.
     */
    @BindViews({R.id.type0, R.id.type1, R.id.type2, R.id.type3, R.id.type4, R.id.type5, R.id.type6, R.id.type7,
            R.id.type8, R.id.type9, R.id.type99}) SelectableButton[] selectableButtons;
    @BindView(R.id.message_edittext) EditText msgEditText;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    /**
     * The arrow drawables are swapped by showCategory and hideCategory: the open panel shows
     * downArrow and the closed one shows upArrow.
     */
    @BindDrawable(R.drawable.btn_main_arrow) Drawable downArrow;
    @BindDrawable(R.drawable.btn_main_arrow_on) Drawable upArrow;
    @BindView(R.id.category_title_textview) TextView categoryTItleTextView;
    @BindView(R.id.edit_text_area) LinearLayout editTextArea;
    @BindView(R.id.category_arrow_holder) LinearLayout categoryArrowView;

    private Context context;
    /**
     * Backs the adapter and in both onCreate branches starts with the intro message at index 0, so
     * getLastMessage never reads an empty list.
     */
    private List<FeedbackModel> feedbackList;
    private FeedbackAdapter adapter;
    /**
     * Index of the chosen category button, sent as "type" with every message; it is 0 for a new
     * chat and is taken from the first real message for an existing one.
     */
    private int feedbackType = 0;
    private boolean isNewChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback_chat);
        // Installs the custom action bar whose back and FAQ buttons are routed to
        // toolbarClickListener.
        setupBackActionBar(R.layout.actionbar_feedback, toolbarClickListener);

        context = this;
        // The presence of this extra decides the mode: with it the screen continues an existing
        // thread, and without it a new one is started.
        isNewChat = !getIntent().hasExtra("INTENT_CHANGE_ROOMNAME_CURRENT_ROOMNAME");

        if (!isNewChat) {
            // The passed list must be non-empty, because get(0) below supplies the intro's
            // creation time and an empty list would throw.
            feedbackList = (ArrayList<FeedbackModel>)getIntent()
                    .getSerializableExtra("INTENT_CHANGE_ROOMNAME_CURRENT_ROOMNAME");
            // Prepending the intro message shifts the real messages up by one, which is why the
            // type is read from index 1 and not 0.
            feedbackList.add(0, FeedbackModel.createFirstMsg(this, feedbackList.get(0).getCreatedAt()));
            // An existing thread keeps its category, so the picker arrow is hidden and the panel
            // is closed.
            categoryArrowView.setVisibility(View.GONE);
            feedbackType = feedbackList.get(1).getType();
            hideCategory();
        }else{
            feedbackList = new ArrayList<>();
            // The intro gets no creation time here, because there is no earlier message to take it
            // from.
            feedbackList.add(0, FeedbackModel.createFirstMsg(this, null));
        }

        // A closed thread hides the input area so nothing more can be sent; for a new chat the
        // last message is the intro itself.
        if (getLastMessage().isEnd()) {
            editTextArea.setVisibility(View.GONE);
        }

        adapter = new FeedbackAdapter();
        recyclerView.setAdapter(adapter);
        // Starts at the newest message; getItemCount() - 1 is at least 0 because the list always
        // holds the intro.
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);


        for (int i = 0; i < selectableButtons.length; i++) {
            selectableButtons[i].setSelectableListener(selectableListener);
        }

        // Shows the category name for the current feedbackType, which is either the default 0 or
        // the existing thread's type.
        updateCategoryTitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            // 1003 is the request code used by onClickGalleryBtn. The gallery is capped at one
            // image, so only the first returned path is uploaded.
            if (requestCode == 1003) {
                ArrayList<String> result = (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
                logDebug(result.get(0));
                uploadImage(result.get(0));
            }
        }
    }

    @OnClick(R.id.category_arrow_btn)
    void onClickCategoryArrowBtn() {

        // Toggles the category panel based on its current visibility.
        if (categoryView.getVisibility() == View.VISIBLE) {
            hideCategory();
        } else {
            showCategory();
        }
    }

    @OnClick(R.id.gallery_btn)
    void onClickGalleryBtn() {
        Intent intent = new Intent(this, GalleryActivity.class);
        // Caps the selection at one picture, which matches onActivityResult reading only index 0.
        intent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 1);
        startActivityForResult(intent, 1003);
    }

    @OnClick(R.id.send_btn)
    void onClickSendBtn() {

        String message = msgEditText.getText().toString();

        // Messages shorter than five characters are refused with a toast: "abcd" (4) is rejected
        // and "abcde" (5) is sent.
        if (message == null || message.length() < 5) {
            Toast.makeText(this, getString(R.string.feedback_chat_too_short), Toast.LENGTH_SHORT).show();
        } else {
            sendMessage(message, "text");
        }
    }

    /**
     * Posts one question message to the server and appends it to the chat only when the response
     * arrives. messageType is "text" for typed messages, or "image" when message is an uploaded
     * image URL.
     */
    private void sendMessage(String message, String messageType) {

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard before the request, so the list is in view when the new message
        // appears.
        imm.hideSoftInputFromWindow(msgEditText.getWindowToken(),0);

        // Reuses the last message's thread id, or generates a new one when it has none. The item
        // appended on success stores that id, so later sends from this screen reuse it.
        String threadId = getLastMessage().getThreadId() == null ? generateThreadId() : getLastMessage().getThreadId();

        JsonRequestBody body = new JsonRequestBody();

        body.put("userId", AppSession.getInstance().currentUser.getUserId());
        body.put("threadId", threadId);
        body.put("type", feedbackType);
        body.put("message", message);
        body.put("messageType", messageType);
        // Every message sent from this screen is marked as a question ("Q") and as not ending the
        // thread.
        body.put("qna", "Q");
        body.put("isEnd", Boolean.FALSE);

        RetrofitClient.instance.getApiForActivity(this).addFeedback(AppSession.getInstance().getToken(), body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        // The local item is created and added only in this callback, so when
                        // onFailure runs instead, the list and the typed text stay unchanged.
                        FeedbackModel item = new FeedbackModel(threadId, feedbackType, message, messageType, "Q");
                        feedbackList.add(item);
                        adapter.notifyItemInserted(feedbackList.size() - 1);
                        recyclerView.smoothScrollToPosition(feedbackList.size() - 1);
                        msgEditText.setText("");
                        // After the first sent message the category arrow is hidden and the panel
                        // closed, which fixes the type for the rest of the thread.
                        categoryArrowView.setVisibility(View.GONE);
                        hideCategory();
                        Toast.makeText(FeedbackChatActivity.this, getString(R.string.feedback_chat_ok), Toast.LENGTH_SHORT).show();
                    }

                    // Failures are ignored here: nothing is added to the list and this code shows
                    // no message.
                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Looks up the category for feedbackType and inserts its localized name into the
     * feedback_chat_category format string.
     */
    private void updateCategoryTitle() {

        String sType = FeedbackModel.FeedbackType.byInt(feedbackType).toString(this);
        String message = String.format(getString(R.string.feedback_chat_category), sType);
        categoryTItleTextView.setText(message);
    }

    /**
     * Opening the panel shows downArrow; hideCategory does the reverse with upArrow.
     */
    private void showCategory() {
        categoryView.setVisibility(View.VISIBLE);
        categoryImageBtn.setImageDrawable(downArrow);
    }

    private void hideCategory() {
        categoryView.setVisibility(View.GONE);
        categoryImageBtn.setImageDrawable(upArrow);
    }

    /**
     * feedbackList always holds at least the intro message, so size() - 1 is never negative.
     */
    private FeedbackModel getLastMessage() {
        return feedbackList.get(feedbackList.size() - 1);
    }

    /**
     * Combines the user id with the current time to the second; for example, user id "u1" gives
     * "u1_" followed by a 14-digit yyyyMMddHHmmss stamp.
     */
    private String generateThreadId() {
        return AppSession.getInstance().currentUser.getUserId() + "_" + DateUtil.format("yyyyMMddHHmmss");
    }

    /**
     * Shows feedbackList one row per item and picks one of four row layouts from whether the item
     * is a question and whether it is text.
     */
    class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackItemViewHolder> {


        public FeedbackModel getItem(int position) {
            return feedbackList.get(position);
        }

        @Override
        public FeedbackItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            FeedbackItemViewHolder viewHolder;
            // Maps the view types from getItemViewType: 2 is reply text, 0 is own text, 3 is reply
            // photo, and any other value (in practice 1) is own photo.
            if (viewType == 2) {
                itemView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_feedback_your, parent, false);
                viewHolder = new YourViewHolder(itemView);
            } else if (viewType == 0){
                itemView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_feedback_my, parent, false);
                viewHolder = new MyViewHolder(itemView);
            } else if (viewType == 3){
                itemView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_feedback_your_photo, parent, false);
                viewHolder = new YourPhotoViewHolder(itemView);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_feedback_my_photo, parent, false);
                viewHolder = new MyPhotoViewHolder(itemView);
            }
            // Every row gets the shared click listener, which opens images and ignores text.
            itemView.setOnClickListener(itemClickListener);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(FeedbackItemViewHolder holder, int position) {
            // Passes the adapter position along so holders can check whether the row is the first
            // or the last.
            holder.bind(getItem(position), position);
        }

        @Override
        public int getItemCount() {
            // The count equals the list size, including the intro row.
            return feedbackList.size();
        }

        @Override
        public int getItemViewType(int position) {

            FeedbackModel item = getItem(position);

            boolean isQuestion = item.isQuestion();
            boolean isText = item.isText();

            // 0: my text, 1: my photo, 2: reply text, 3: reply photo
            if (isQuestion) {
                return isText ? 0 : 1;
            } else {
                return isText ? 2 : 3;
            }
        }

        /**
         * Base holder that binds its annotated views in the constructor and receives the position
         * in bind, so rows can tell whether they are first or last.
         */
        abstract class FeedbackItemViewHolder extends RecyclerView.ViewHolder {

            public FeedbackItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            abstract void bind(FeedbackModel item, int position);
        }

        /**
         * Reply text row that also carries the start banner for the first row and the closing
         * banner for the last row of a closed thread.
         */
        class YourViewHolder extends FeedbackItemViewHolder {

            @BindView(R.id.message_textview) TextView messageTextView;
            @BindView(R.id.start_view) LinearLayout startDateView;
            @BindView(R.id.end_view) LinearLayout endDateView;
            @BindView(R.id.start_date_textview) TextView startDateTextView;
            @BindView(R.id.end_date_textview) TextView endDateTextView;

            public YourViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            void bind(FeedbackModel item, int position) {
                messageTextView.setText(item.getMessage());

                // Only row 0, the intro message, shows the start banner, with its creation time
                // when it has one and the start label otherwise.
                if (position == 0) {
                    startDateView.setVisibility(View.VISIBLE);
                    if(item.hasCreatedAt()){
                        startDateTextView.setText(item.getCreatedMins());
                    }else{
                        startDateTextView.setText(context.getString(R.string.feedback_chat_start));
                    }
                } else {
                    startDateView.setVisibility(View.GONE);
                }

                // The end banner appears only on the last row and only when that message closed
                // the thread, prefixed by the end title. Other rows explicitly hide it because
                // recycled holders may still show it from an earlier bind.
                if (position == feedbackList.size() - 1 && item.isEnd()) {
                    endDateView.setVisibility(View.VISIBLE);
                    endDateTextView.setText(getString(R.string.feedback_chat_end_title) + " " + item.getCreatedMins());
                } else {
                    endDateView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Own text row that shows only the message text, with no date banners.
         */
        class MyViewHolder extends FeedbackItemViewHolder {


            @BindView(R.id.message_textview) TextView messageTextView;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            void bind(FeedbackModel item,  int position) {
                messageTextView.setText(item.getMessage());
            }
        }

        /**
         * Reply photo row whose message holds the image URL and which can show the closing banner.
         */
        class YourPhotoViewHolder extends FeedbackItemViewHolder {


            @BindView(R.id.photo_imageview) ImageView imageView;
            @BindView(R.id.end_view) LinearLayout endDateView;
            @BindView(R.id.end_date_textview) TextView endDateTextView;

            public YourPhotoViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            void bind(FeedbackModel item, int position) {
                // Glide loads the URL stored as the message, center-cropped, into the row's image
                // view.
                Glide.with(context).load(item.getMessage()).centerCrop().into(imageView);

                // Uses the same end rule as YourViewHolder, but the banner shows only the time,
                // without the end title.
                if (position == feedbackList.size() - 1 && item.isEnd()) {
                    endDateView.setVisibility(View.VISIBLE);
                    endDateTextView.setText(item.getCreatedMins());
                } else {
                    endDateView.setVisibility(View.GONE);
                }
            }
        }


        /**
         * Own photo row that shows only the image, loaded from the URL stored as the message.
         */
        class MyPhotoViewHolder extends FeedbackAdapter.FeedbackItemViewHolder {

            @BindView(R.id.photo_imageview) ImageView imageView;

            public MyPhotoViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            void bind(FeedbackModel item, int position) {
                Glide.with(context).load(item.getMessage()).centerCrop().into(imageView);
            }
        }
    }

    /**
     * Uploads the picked file under the "other" category and then sends the returned URL as an
     * image message. When the body reports no success, or the upload fails, nothing is sent.
     */
    private void uploadImage(String imagePath) {
        new ImageUploader(this).upload(imagePath, "other", new ApiCallback<AMResponse<String>>(){

            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                if (response.body().success) {
                    String imgUrl = response.body().data;
                    sendMessage(imgUrl, "image");
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });

    }
}
