/*
 * Validates a local video's length, shrinks it on a background task, makes a thumbnail, then
 * uploads the video and the thumbnail in turn and reports the result. encodeVideo stores the
 * activity and callback in fields, checks the duration and starts EncodeTask. The task compresses
 * the file and saves the thumbnail path in a shared field. On the UI thread it then chains
 * uploadVideo into uploadThumbnail, which builds the VideoModel from the two uploaded URLs. The
 * callback gets onInvalidDuration, onEncodingStarted, onError or onVideoReady along the way. Two
 * static helpers list the device's video file paths and read a video's duration.
 */
package kr.co.weltalio.amasia.util.video;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.net.URISyntaxException;
import java.util.ArrayList;

import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.BitmapUtil;
import kr.co.weltalio.amasia.util.ImageUploader;

import retrofit2.Response;

public class VideoEncoder {
    public interface EncodeCallback {
        void onEncodingStarted();
        void onVideoReady(VideoModel model);
        void onError(String error);
        void onInvalidDuration(long ms);
    }

    private Context context;
    private String uploadedVideoUrl;
    private String thumbPath;
    private EncodeCallback callback;

    /**
     * Queries external video media in MediaStore and returns each row's file path in cursor order;
     * only the DATA column is read.
     */
    public static ArrayList<String> getVideoPaths(Context context) {
        ArrayList<String> listOfAllImages = new ArrayList<>();
        Uri uri;
        Cursor cursor;
        int columnIndexData;
        String absolutePathOfImage;
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        cursor = context.getContentResolver().query(uri, projection, null,
                null, null);

        columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);


        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(columnIndexData);
            listOfAllImages.add(absolutePathOfImage);
        }
        cursor.close();

        return listOfAllImages;
    }

    /**
     * Returns the duration in milliseconds as stored in the file's metadata.
     */
    public static long getVideoDuration(Context context, String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, Uri.parse(url));

        long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try { retriever.release(); } catch (java.io.IOException ignored) { } // declared to throw since API 29
        return duration;
    }

    /**
     * Must run after uploadVideo has set uploadedVideoUrl, since the model pairs that URL with the
     * thumbnail URL returned here.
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
     * Stores the uploaded video URL from the response body, then starts the thumbnail upload; a
     * failure at either step goes to onError and stops the chain.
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
     * Must be called before any task or upload step, because those read the context and callback
     * fields it sets.
     */
    public void encodeVideo(AMActivity activity, String selectedPath, int minDuration, int maxDuration, EncodeCallback callback) {
        this.context = activity;
        this.callback = callback;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, Uri.parse(selectedPath));
        String dataHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String dataWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long durationMilli = Long.parseLong(duration);
        // Integer division truncates, e.g. 2999 ms gives 2 seconds, so with a minimum of 3 the
        // video is rejected and onInvalidDuration receives 2999.
        long durationSeconds = durationMilli / 1000;
        try { retriever.release(); } catch (java.io.IOException ignored) { } // declared to throw since API 29

        if (durationSeconds < minDuration || durationSeconds > maxDuration) {
            callback.onInvalidDuration(durationMilli);
            return;
        }

        // Compressed output goes into the app's external cache directory; the task receives input
        // path, output directory, width and height as strings.
        String outputPath = context.getExternalCacheDir().getPath() + "/";
        new EncodeTask(context).execute(selectedPath, outputPath, dataWidth, dataHeight);
    }

    /**
     * Inner class so it can write thumbPath and reach callback and the upload methods of the
     * enclosing encoder.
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

            // Scales the long side down to 900 and the other side in proportion, e.g. 1920 by 1080
            // becomes 900 by 506.25; the float width makes 900 / width a float division.
            float longSide = (width > height) ? width : height;
            if (longSide > 900) {
                if (longSide == width) {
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

            // the encoder needs even dimensions
            intWidth = intWidth & ~1;
            // Clearing the lowest bit rounds an odd value down by one, e.g. 507 becomes 506, and
            // leaves even values unchanged.
            intHeight = intHeight & ~1;

            String convertedVideo = null;
            try {
                // Returns the path of the compressed file, which is used both for the thumbnail
                // and the upload.
                convertedVideo = com.iceteck.silicompressorr.SiliCompressor.with(context).compressVideo(strings[0], strings[1], intWidth, intHeight, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return null;
            }

            // The thumbnail is taken from the compressed file, not the original, then its
            // orientation is corrected before saving.
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(convertedVideo, MediaStore.Video.Thumbnails.MINI_KIND);
            thumb = BitmapUtil.fixOrientation(thumb);
            // Drops the first five digits of the current time in milliseconds to form the file
            // name.
            String filename = String.valueOf(System.currentTimeMillis()).substring(5);
            thumbPath = BitmapUtil.saveBitmap(context, thumb, filename);

            return convertedVideo;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            Log.e("AMVideoRecordingUtil", "encoding done, path => " + s);
            // Null comes from the caught URISyntaxException branch in doInBackground.
            if (s == null) {
                callback.onError("video encoding failed");
                return;
            }
            uploadVideo(s);
        }
    }
}
