/*
 * Lets the user set a pin price for a new album and then uploads the album as either a list of
 * images or one video. onCreate picks the mode from the launching intent, and the seek bar
 * listener keeps pinValue and its label in step. In image mode the OK click has uploadPinImages
 * send pending paths one at a time and collect the returned URLs, and then uploadPinAlbum posts
 * them with the pin. In video mode uploadVideoAlbum posts the video's JSON directly, and a
 * successful post sets RESULT_OK and closes the screen.
 */
package kr.co.weltalio.amasia.common.album.my;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import app.session.AppSession;

import com.appsflyer.AppsFlyerLib;
import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.HashMap;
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

public class NewAlbumPinSettingActivity extends AMActivity {
  /**
   * Used as the price when the user never moves the seek bar; it is also the value at progress 0.
   */
  private int pinValue = 100;

  @BindDrawable(R.drawable.icon_chatroom_chatpin_bar_dot_on)
  Drawable dotOn;

  @BindViews({
      R.id.dot2, R.id.dot3, R.id.dot4
  })
  ImageView[] dots;
  @BindView(R.id.pin_textview)
  AMSquareTextView pinTextView;
  @BindView(R.id.seekBar)
  SeekBar seekBar;

  private VideoModel video;

  /**
   * selectedImages snapshots the paths of the current attempt, pendingImages holds those not yet
   * uploaded, and uploadedImageUrls gathers server URLs in upload order; after a failure the
   * snapshot is copied back into pendingImages so the next OK click retries every image.
   */
  private ArrayList<String> selectedImages = new ArrayList<>();
  private ArrayList<String> pendingImages = new ArrayList<>();
  private ArrayList<String> uploadedImageUrls = new ArrayList<>();

  private SeekBar.OnSeekBarChangeListener pinSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
    // Maps progress in three segments: up to 80 gives 100–300 in steps of 50, 81–160 gives 300–500
    // in steps of 50, and above 160 gives 500 upward in steps of 100. For example progress 40
    // gives 100+40*50/20=200, 81 gives 300+1*50/20=302, snapped down to 300, and 170 gives
    // 500+10*100/16=562, snapped down to 500.
    @Override
    public void onProgressChanged(SeekBar seekBar, int i,
        boolean b) { // seekBar 값 콜백.
      // 구간별로 50 또는 100 단위로 맞춤.
      if(i <= 80){
        pinValue = 100 + (i*50/20);
        // Snaps down to a multiple of 50, e.g. 100+3*50/20=107 becomes 100.
        pinValue = pinValue - (pinValue % 50);
      }else if(i <= 160){
        i -= 80;
        pinValue = 300 + (i*50/20);
        pinValue = pinValue - (pinValue % 50);
      }else{
        i -= 160;
        pinValue = 500 + (i*100/16);
        pinValue = pinValue - (pinValue % 100);
      }
      // By this point i is the offset within its segment, not the raw progress.
      logDebug(String.valueOf(i) + "," + pinValue);
      String stringPinValue = String.format(getString(R.string.multimsg_pin2), pinValue);
      pinTextView.setText(stringPinValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
  };

  /**
   * Runs only after all pending images are uploaded; the URLs go into a JSON array sent as a
   * string under "images", together with the current pinValue.
   */
  private void uploadPinAlbum() {
    JSONArray arrayJson = new JSONArray();
    for (String image : uploadedImageUrls) {
      arrayJson.put(image);
    }

    JsonRequestBody params = new JsonRequestBody();
    params.put("pin", pinValue);
    params.put("images", arrayJson.toString());

    RetrofitClient.instance.getApiForActivity(this)
        .addAlbum(AppSession.getInstance().getToken(),
            AppSession.getInstance().currentUser.getUserId(), params.toRequestBody())
        .enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
          @Override
          public void onResponse(Response<AMResponse<ResponseBody>> response) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
            eventValue.put("gender", AppSession.getInstance().currentUser.getGender().toString());
            eventValue.put("age", AppSession.getInstance().currentUser.getAge());
            eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "uploadAlbum", eventValue);

            // RESULT_OK tells the caller that the album was created; NewVideoAlbumActivity
            // finishes itself when it receives this result.
            setResult(Activity.RESULT_OK);
            Toast.makeText(NewAlbumPinSettingActivity.this, getString(R.string.my_album_new_pin_uploaded), Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            NewAlbumPinSettingActivity.this.finish();
          }

          @Override
          public void onFailure(Throwable t) {
            // Copies the whole selection back into pendingImages and drops the collected URLs, so
            // a retry starts again from the first image.
            uploadedImageUrls.clear();
            pendingImages.clear();
            pendingImages.addAll(selectedImages);
            selectedImages.clear();
          }
        });
  }

  private boolean hasVideo() {
    return video != null;
  }

  /**
   * Uploads pendingImages[0]; on success it removes that path and calls itself until the list is
   * empty, so images go up strictly one after another and the URLs keep their order. It expects at
   * least one pending path.
   */
  private void uploadPinImages() {
    ImageUploader imageUploader = new ImageUploader(this);
    imageUploader.uploadImage(pendingImages.get(0), "album",
        new ApiCallback<AMResponse<String>>() {
          @Override
          public void onResponse(Response<AMResponse<String>> response) {
            if (response.body().success) {
              uploadedImageUrls.add(response.body().data);
              pendingImages.remove(0);
              if (pendingImages.size() > 0) {
                uploadPinImages();
              } else {
                uploadPinAlbum();
              }
            } else {
              // A response whose body reports no success goes down the same path as a network
              // failure.
              onFailure(new Throwable("image upload failed"));
            }
          }

          @Override
          public void onFailure(Throwable t) {
            dismissProgressDialog();

            uploadedImageUrls.clear();
            pendingImages.clear();
            pendingImages.addAll(selectedImages);
            selectedImages.clear();
            BasicDialogFactory.createAlert(NewAlbumPinSettingActivity.this,
                getString(R.string.upload_image_fail)).show();
          }
        });
  }

  /**
   * Sends the whole VideoModel as JSON under "images" and marks the album with type "video".
   */
  private void uploadVideoAlbum() {
    JsonRequestBody params = new JsonRequestBody();
    params.put("pin", pinValue);
    params.put("images", video.toJSONString());
    params.put("type", "video");

    RetrofitClient.instance.getApiForActivity(this)
        .addAlbum(AppSession.getInstance().getToken(),
            AppSession.getInstance().currentUser.getUserId(), params.toRequestBody())
        .enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
          @Override
          public void onResponse(Response<AMResponse<ResponseBody>> response) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
            eventValue.put("gender", AppSession.getInstance().currentUser.getGender().toString());
            eventValue.put("age", AppSession.getInstance().currentUser.getAge());
            eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "uploadAlbum", eventValue);

            setResult(Activity.RESULT_OK);
            Toast.makeText(NewAlbumPinSettingActivity.this, getString(R.string.my_album_new_pin_uploaded), Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
            NewAlbumPinSettingActivity.this.finish();
          }

          @Override
          public void onFailure(Throwable t) {

          }
        });
  }

  /**
   * Video mode wins if a video is set; otherwise the pending paths are snapshotted into
   * selectedImages first, which is what the failure handlers copy back.
   */
  @OnClick
  void onClickOkBtn() {
    if(hasVideo()){
      uploadVideoAlbum();
    }else{
      selectedImages.addAll(pendingImages);
      uploadPinImages();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_album_pin_setting);

    setBackTitle(getString(R.string.my_album_new_pin_title));
    seekBar.setOnSeekBarChangeListener(pinSeekBarListener);

    // Without the images extra, the activity expects a serialized VideoModel under "videoModel",
    // as NewVideoAlbumActivity sends it.
    if(getIntent().hasExtra("INTENT_NEW_ALBUM_IMAGES")){
      pendingImages.addAll(getIntent().getStringArrayListExtra("INTENT_NEW_ALBUM_IMAGES"));
    }else{
      video = (VideoModel) getIntent().getSerializableExtra("videoModel");
    }
  }
}
