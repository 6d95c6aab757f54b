/*
 * Records a new video with the device camera app, then checks, compresses, thumbnails and uploads
 * it and reports a VideoModel. startRecording stores the activity, duration limits and callback,
 * registers itself as the activity's pick callback and launches the capture intent. When a uri
 * comes back through onImagePicked, the duration is checked and EncodeTask compresses the file and
 * saves a thumbnail. On success the task starts uploadVideo, which chains into uploadThumbnail
 * before onVideoReady is called.
 */
package kr.co.weltalio.amasia.util.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.net.URISyntaxException;

import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.BitmapUtil;
import kr.co.weltalio.amasia.util.ImageUploader;

import retrofit2.Response;

public class VideoRecordingUtil implements AMActivity.ImagePickCallback {
    public interface RecordingCallback {
        void onEncodingStarted();
        void onVideoReady(VideoModel model);
        void onError(String error);
        void onInvalidDuration(long ms);
    }

    private Context context;
    private String uploadedVideoUrl;
    private String thumbPath;
    private RecordingCallback callback;
    /**
     * Inclusive limits in whole seconds, set by startRecording and checked in onImagePicked.
     */
    private int minDuration;
    private int maxDuration;

    /**
     * Reads uploadedVideoUrl, so it only runs after uploadVideo's success has stored it.
     */
    private void uploadThumbnail() {
        ImageUploader uploader = new ImageUploader();
        uploader.uploadImage(thumbPath, "video_thumb", new ApiCallback<AMResponse<String>>() {
            @Override
            public void onFailure(Throwable t) {
                callback.onError(t.getMessage());
            }

            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                String thumbUrl = response.body().data;

                VideoModel model = new VideoModel(uploadedVideoUrl, thumbUrl);
                callback.onVideoReady(model);
            }
        });
    }

    /**
     * Each step passes failures to onError, and the thumbnail upload begins only after the video
     * URL is known.
     */
    private void uploadVideo(String videoPath) {
        ImageUploader uploader = new ImageUploader();
        uploader.uploadVideo(videoPath, new ApiCallback<AMResponse<String>>() {
            @Override
            public void onFailure(Throwable t) {
                callback.onError(t.getMessage());
            }

            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                uploadedVideoUrl = response.body().data;
                uploadThumbnail();
            }
        });
    }

    /**
     * Uses the context stored by startRecording, so it depends on startRecording having run first.
     */
    @Override
    public void onImagePicked(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, uri);
        String dataHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String dataWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long duraionMilli = Long.parseLong(duration);
        // Seconds are truncated, e.g. 30999 ms counts as 30, so a maximum of 30 still accepts it.
        long durationSeconds = duraionMilli / 1000;
        try { retriever.release(); } catch (java.io.IOException ignored) { } // declared to throw since API 29

        if(durationSeconds < minDuration || durationSeconds > maxDuration) {
            callback.onInvalidDuration(duraionMilli);
            return;
        }

        // The uri is turned into a file path because the compressor is given the input as a path
        // string.
        String selectedPath = FilePathUtil.getRealPathFromURI(context, uri);
        String outputPath = context.getExternalCacheDir().getPath() + "/";
        new EncodeTask(context).execute(selectedPath, outputPath, dataWidth, dataHeight);
    }

    /**
     * Inner class sharing thumbPath and callback with the enclosing object; its results come back
     * to onPostExecute on the UI thread.
     */
    class EncodeTask extends AsyncTask<String, String, String> {
        Context context;

        public EncodeTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.e("AMVideoRecordingUtil", "start encoding");
            callback.onEncodingStarted();
        }

        @Override
        protected String doInBackground(String... strings) {
            float width = Float.parseFloat(strings[2]);
            float height = Float.parseFloat(strings[3]);
            Log.e("AMVideoRecordingUtil", width + "," + height);
            Log.e("AMVideoRecordingUtil", strings[1]);

            // Caps the long side at 900, e.g. 1080 by 1920 becomes 506.25 by 900, which the int
            // casts below turn into 506 by 900.
            float longSide = (width > height) ? width : height;
            if(longSide > 900) {
                if(longSide == width) {
                    height *= 900 / width;
                    width = 900;
                } else {
                    width *= 900 / height;
                    height = 900;
                }
            }

            Log.e("AMVideoRecordingUtil", width + "," + height);
            int intWidth = (int) width;
            int intHeight = (int) height;

            String convertedVideo = null;
            try {
                convertedVideo = com.iceteck.silicompressorr.SiliCompressor.with(context).compressVideo(strings[0], strings[1], intWidth, intHeight, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return null;
            }

            // Takes the thumbnail from the compressed output and saves it under a name made from
            // the current time, dropping its first five digits.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(convertedVideo, MediaStore.Video.Thumbnails.MINI_KIND);
            thumb = BitmapUtil.fixOrientation(thumb);
            String filename = String.valueOf(System.currentTimeMillis()).substring(5);
            thumbPath = BitmapUtil.saveBitmap(context, thumb, filename);

            return convertedVideo;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("AMVideoRecordingUtil", "encoding done, path => " + s);
            // A null result from the caught exception ends the flow with an error and skips both
            // uploads.
            if (s == null) {
                callback.onError("video encoding failed");
                return;
            }
            uploadVideo(s);
        }
    }

    /**
     * Stores limits and callback before launching the capture intent so onImagePicked can use them
     * later.
     */
    public void startRecording(AMActivity activity, int minDuration, int maxDuration, RecordingCallback callback) {
        this.context = activity;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.callback = callback;

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // If no app can handle video capture, nothing is launched and no callback is called.
        if(intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.setPickCallback(this);
            activity.startActivityForResult(intent, 14124);
        }
    }
}
