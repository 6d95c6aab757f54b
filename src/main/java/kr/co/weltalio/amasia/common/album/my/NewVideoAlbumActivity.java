/*
 * Lets the user attach one video to a new album, either by recording it or by picking it from the
 * device, and then hands it to NewAlbumPinSettingActivity for pricing and upload. Both sources go
 * through an encoding callback that rejects clips outside 10 to 30 seconds and otherwise stores
 * the resulting VideoModel in video. updateVideoViews maps video to the visible controls, and each
 * change to video is followed by a call to it. When the pin screen reports success, this activity
 * finishes as well.
 */
package kr.co.weltalio.amasia.common.album.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.util.ArrayList;

import kr.co.weltalio.amasia.common.album.my.Dialog.VideoSelectionDialog;
import kr.co.weltalio.amasia.common.gallery.GalleryDetailSingleChoiceActivity;
import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.video.AMVideoActivity;
import kr.co.weltalio.amasia.util.video.VideoEncoder;
import kr.co.weltalio.amasia.util.video.VideoRecordingUtil;

public class NewVideoAlbumActivity extends AMActivity implements View.OnClickListener {

  @BindView(R.id.video_del_btn)
  ImageButton videoDelBtn;
  @BindView(R.id.plus_btn)
  ImageButton videoAddBtn;
  @BindView(R.id.video_thumb_imageview)
  ImageView videoThumbImageview;

  /**
   * Null means no video is attached; the OK handler and playVideo both check for it.
   */
  private VideoModel video;

  /**
   * Shows a progress dialog while encoding runs and closes it on each of the ready, wrong-length
   * and error outcomes.
   */
  private void recordVideo() {
    logDebug("doRecording");
    int minSec = 10;
    int maxSec = 30;
    VideoRecordingUtil util = new VideoRecordingUtil();
    util.startRecording(this, minSec, maxSec, new VideoRecordingUtil.RecordingCallback() {
      @Override
      public void onVideoReady(VideoModel videoModel) {
        dismissProgressDialog();
        video = videoModel;
        updateVideoViews();
      }

      @Override
      public void onEncodingStarted() {
        showProgressDialog();
        updateProgressMessage(getString(R.string.recording_video_step));
      }

      @Override
      public void onInvalidDuration(long l) {
        dismissProgressDialog();
        // The alert quotes the same 10 and 30 second limits that were passed to the recorder.
        String msg = String.format(getString(R.string.video_min_max_time_err), minSec, maxSec);
        BasicDialogFactory.createTitledAlert(NewVideoAlbumActivity.this, getString(R.string.video_sending_err), msg).show();
      }

      @Override
      public void onError(String s) {
        dismissProgressDialog();
      }
    });
  }

  private void pickVideoFile() {
    logDebug("doVideoFile");
    // The picker opens only if at least one video is found, and its selection limit is set to the
    // number of videos found.
    ArrayList<String> videoPaths = VideoEncoder.getVideoPaths(NewVideoAlbumActivity.this);
    int videoCount = videoPaths.size();
    if(videoCount > 0) {
      Intent intent = new Intent(this, GalleryDetailSingleChoiceActivity.class);
      intent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", videoCount);
      intent.putExtra("INTENT_DETAIL_GALLERY_ACTIVITY_TITLE", getString(R.string.gallery_title_video));
      intent.putExtra("INTENT_DETAIL_GALLERY_ACTIVITY_VIDEOS", videoPaths);
      // Request code 1019 is matched in onActivityResult to read the chosen path.
      startActivityForResult(intent, 1019);
    } else {
      BasicDialogFactory.createAlert(this, getString(R.string.no_exist_video_file)).show();
    }
  }

  private void updateVideoViews(){
    if(video!=null){ // 영상 있으면 Del, Thumb 뷰만 출력
      videoAddBtn.setVisibility(View.GONE); // + 버튼
      videoDelBtn.setVisibility(View.VISIBLE); // Del 버튼
      videoThumbImageview.setVisibility(View.VISIBLE); // Thumb 뷰
      Glide.with(NewVideoAlbumActivity.this).load(video.getThumbURL()).into(videoThumbImageview);
    }else{ // 영상 없으면 + 뷰만 출력
      videoAddBtn.setVisibility(View.VISIBLE); // + 버튼
      videoDelBtn.setVisibility(View.GONE); // Del 버튼
      videoThumbImageview.setVisibility(View.GONE); // Thumb 뷰
    }
  }

  /**
   * Follows the same flow as recordVideo but starts from an existing file path, with the same 10
   * to 30 second limits.
   */
  private void loadVideoFromPath(String path){ // video 에 가지고 있을 데이터 가져오기.
    VideoEncoder videoEncoder = new VideoEncoder();
    int minSec = 10;
    int maxSec = 30;
    videoEncoder.encodeVideo(NewVideoAlbumActivity.this, path, minSec, maxSec, new VideoEncoder.EncodeCallback() {
      @Override
      public void onVideoReady(VideoModel videoModel) {
        dismissProgressDialog();
        video = videoModel;
        updateVideoViews();
      }

      @Override
      public void onEncodingStarted() {
        showProgressDialog();
        updateProgressMessage(getString(R.string.recording_video_step));
      }

      @Override
      public void onInvalidDuration(long l) {
        dismissProgressDialog();
        String msg = String.format(getString(R.string.video_min_max_time_err), minSec, maxSec);
        BasicDialogFactory.createTitledAlert(NewVideoAlbumActivity.this, getString(R.string.video_sending_err), msg).show();
      }

      @Override
      public void onError(String s) {
        dismissProgressDialog();
      }
    });
  }

  @OnClick
  void addVideo(){ // video 추가 버튼 클릭 콜백. 영상 추가 방법 선택
    logDebug("addVideo");

    new VideoSelectionDialog(this, new VideoSelectionDialog.VideoTypeListener() {
      @Override
      public void onVideoTypeSelected(VideoSelectionDialog.VideoType videoType) {
        switch (videoType) {
          case VideoReocrd:
            recordVideo();
            break;
          case VideoFile:
            pickVideoFile();
            break;
        }
      }
    }).show();
  }

  @OnClick
  void deleteVideo(){ // video 제거 버튼 클릭 콜백.
    logDebug("deleteVideo");
    // Clearing video is enough to bring the add button back.
    video = null;
    updateVideoViews();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results from either child screen are ignored, and the current video is
    // left as it was.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    // The pin screen returns RESULT_OK only after it has uploaded the album, so this screen has
    // nothing left to do.
    if (requestCode == 1011) { // pin 설정 후 확인 버튼
      finish();
    }
    if (requestCode == 1019) { // video 선택 callback
      // Only the first selected path is used.
      ArrayList<String> selectedVideos = (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
      loadVideoFromPath(selectedVideos.get(0));
    }
  }

  @Override
  public void onClick(View view) {
    if(view.getId() == R.id.back_button){
      finish();
    }else if(view.getId() == R.id.ok){
      if(video == null){
        Toast.makeText(this, String.format(getString(R.string.video_min_time_err), 10), Toast.LENGTH_SHORT).show();
      }else{
        Intent intent = new Intent(this, NewAlbumPinSettingActivity.class);
        intent.putExtra("videoModel", video);
        startActivityForResult(intent, 1011);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_video_album);
    setupTwoButtonActionBar(R.string.new_video_album_title, R.string.next, R.drawable.btn_top_confirm, this);

    // Runs once at start so that, with no video yet, only the add button is shown.
    updateVideoViews();
  }

  @OnClick
  void playVideo(){ // Play 버튼. AMVideoActivity 로 출력
    logDebug("playVideo");
    if(video!=null){
      AMVideoActivity.startVideo(this, video);
    }
  }
}
