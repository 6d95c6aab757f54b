/*
 * Lets the user pick a pin value with a seek bar and then submits a new premium album of images or
 * videos, chosen by the "isVideo" intent extra. For images, the OK click copies the paths into
 * uploadedImages, uploadNextImage uploads the head of pendingImages one at a time and collects the
 * returned URLs, and after the last one submitImageAlbum posts the pin and URL list. For videos,
 * submitVideoAlbum posts the VideoModel list as JSON directly. Success logs an analytics event,
 * sets RESULT_OK and finishes; an image failure restores the lists so the next OK click starts
 * over.
 */
package kr.co.weltalio.amasia.common.albumPre.my;

import com.google.gson.Gson;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import app.session.AppSession;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AMSquareTextView;
import kr.co.weltalio.amasia.util.ImageUploader;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import org.json.JSONArray;

import retrofit2.Response;

public class NewAlbumPinSettingPreActivity extends AMActivity {

    @BindViews({R.id.dot2, R.id.dot3})
    ImageView[] dots;
    @BindView(R.id.pin_textview)
    AMSquareTextView pinTextView;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindDrawable(R.drawable.icon_chatroom_chatpin_bar_dot_on)
    Drawable dotOn;

    /**
     * 3000 matches seek bar progress 0 under the formula in onProgressChanged, so the value is
     * right before the user moves the bar.
     */
    private int pin = 3000;

    boolean isVideo = false;

    Gson converter = new Gson();

    /**
     * Full copy of the chosen paths, kept only to rebuild pendingImages after a failure.
     */
    private ArrayList<String> uploadedImages = new ArrayList<>();
    /**
     * Paths still to upload; the head is the one in flight and is removed only after it succeeds.
     */
    private ArrayList<String> pendingImages = new ArrayList<>();
    /**
     * Server URLs in upload order; submitImageAlbum sends these.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();

    private ArrayList<VideoModel> videos = new ArrayList<>();

    /**
     * The binding class attaches this handler to ok_btn.
     */
    @OnClick
    void onClickOkBtn(){
        if(isVideo){
            submitVideoAlbum();
        } else {
            // uploadNextImage reads index 0, so at least one pending path is needed here.
            uploadedImages.addAll(pendingImages);
            uploadNextImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_album_pin_setting_pre);
        setBackTitle(getString(R.string.my_album_new_pin_title));
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        if(isVideo){
            // Both extras must be present: addAll on a null collection throws
            // NullPointerException.
            videos.addAll((List)getIntent().getSerializableExtra("INTENT_NEW_ALBUM_VIDEOS"));
            Log.d("~~~~", videos.toString());
        } else {
            pendingImages.addAll(getIntent().getStringArrayListExtra("INTENT_NEW_ALBUM_IMAGES"));
        }
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // temp is always a multiple of 100, so temp%100 is 0 and both following steps leave
            // pin equal to temp; e.g. progress 5 gives 3500.
            int temp = 3000+progress*100;
            pin = temp - (temp%100);
            pin = (temp%100)==0?temp:pin;
            logDebug(String.valueOf(progress) + "," + pin);
            String pinStr = String.format(getString(R.string.multimsg_pin2), pin);
            pinTextView.setText(pinStr);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Runs only after every image is uploaded; it sends the pin, the premium flag and the URL
     * list.
     */
    private void submitImageAlbum(){
        JSONArray jsonArray = new JSONArray();
        for(String url : uploadedUrls){
            jsonArray.put(url);
        }

        JsonRequestBody bodyData = new JsonRequestBody();
        bodyData.put("pin", pin);
        bodyData.put("isPremium", true);
        // Passes the array's text, not the JSONArray object, as the images value.
        bodyData.put("images", jsonArray.toString());
        RetrofitClient.instance.getApiForActivity(this).addPreAlbum(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), bodyData.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(this){

                    @Override
                    public void onFailure(Throwable t) {
                        dismissProgressDialog();
                        // Order matters: pendingImages is rebuilt from the full copy before that
                        // copy is cleared, so a retry uploads every path again and starts with no
                        // URLs.
                        uploadedUrls.clear();
                        pendingImages.clear();
                        pendingImages.addAll(uploadedImages);
                        uploadedImages.clear();
                        BasicDialogFactory.createAlert(NewAlbumPinSettingPreActivity.this, getString(R.string.upload_image_fail)).show();
                    }

                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        Map<String, Object> eventValue = new HashMap<>();
                        eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
                        eventValue.put("gender", AppSession.getInstance().currentUser.getGender().toString());
                        eventValue.put("age", AppSession.getInstance().currentUser.getAge());
                        eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
                        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "uploadAlbum", eventValue);
                        // The result is set before finish so the calling screen receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        Toast.makeText(NewAlbumPinSettingPreActivity.this, getString(R.string.my_album_new_pin_uploaded), Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                        finish();
                    }
                });
    }

    private void uploadNextImage(){
        ImageUploader imageUploader = new ImageUploader(this);
        // Uploads only the current head path; the next upload starts from this callback, so
        // uploads never overlap and URLs stay in path order.
        imageUploader.uploadImage(pendingImages.get(0), "album", new ApiCallback<AMResponse<String>>(){
            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();
                // Same restore as the submit failure, so a failed upload of any path restarts the
                // whole list.
                uploadedUrls.clear();
                pendingImages.clear();
                pendingImages.addAll(uploadedImages);
                uploadedImages.clear();
                BasicDialogFactory.createAlert(NewAlbumPinSettingPreActivity.this, getString(R.string.upload_image_fail)).show();
            }

            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                // A reply without success goes through onFailure so the same restore and alert
                // run.
                if(response.body().success){
                    uploadedUrls.add(response.body().data);
                    // With paths a, b, c: after a, URLs hold its URL and pending is b, c; after c,
                    // pending is empty and the album is submitted.
                    pendingImages.remove(0);
                    if(pendingImages.size()>0){
                        uploadNextImage();
                    } else {
                        submitImageAlbum();
                    }
                } else {
                    onFailure(new Throwable("image upload failed"));
                }
            }
        });
    }

    /**
     * Unlike images, nothing is uploaded first: the VideoModel list is serialized with Gson into
     * the images field and marked with type video.
     */
    private void submitVideoAlbum(){
        JsonRequestBody bodyData = new JsonRequestBody();
        bodyData.put("pin", pin);
        bodyData.put("images", converter.toJson(videos));
        bodyData.put("isPremium", true);
        bodyData.put("type", "video");
        RetrofitClient.instance.getApiForActivity(this).addPreAlbum(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), bodyData.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(this){

                    @Override
                    public void onFailure(Throwable t) {
                        // Only the dialog is dismissed; videos stay as they were, so another OK
                        // click sends the same request again.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        Map<String, Object> eventValue = new HashMap<>();
                        eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
                        eventValue.put("gender", AppSession.getInstance().currentUser.getGender().toString());
                        eventValue.put("age", AppSession.getInstance().currentUser.getAge());
                        eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
                        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "uploadAlbum", eventValue);
                        setResult(RESULT_OK);
                        Toast.makeText(NewAlbumPinSettingPreActivity.this, getString(R.string.my_album_new_pin_uploaded), Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                        finish();
                    }
                });
    }
}
