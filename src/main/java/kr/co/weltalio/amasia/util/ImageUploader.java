/*
 * upload is the single path to the server: it wraps the file in a multipart part with a MIME type
 * taken from its name and picks the API call by forSignup. uploadImage and uploadVideo only
 * prepare the path or the type first. The constructor fixes which API object is used, plain or
 * tied to the activity, and whether the sign-up call is used.
 */
package kr.co.weltalio.amasia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

import app.session.AppSession;

import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.network.api.API;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends one local file to the server's uploader as a multipart part named "file"; the response's
 * data is the stored file's URL. With an activity the activity's progress dialog is shown while
 * the request runs (RetrofitClient.getApiForActivity). During sign-up there is no token yet, so
 * the upload goes to uploadForSignup.
 */
public class ImageUploader {

    /** Longest side of an image sent by uploadImage. */
    private static final int MAX_IMAGE_SIZE = 1280;

    /**
     * Null means no progress dialog; it also decides where scaled images are written.
     */
    private final AMActivity activity;
    private final boolean forSignup;

    public ImageUploader() {
        this(null, false);
    }

    public ImageUploader(AMActivity activity) {
        this(activity, false);
    }

    public ImageUploader(AMActivity activity, boolean forSignup) {
        this.activity = activity;
        this.forSignup = forSignup;
    }

    /**
     * Uploads the file at path as it is. type names the server folder ("profile", "audio",
     * "chatting", "video", ...).
     */
    public void upload(String path, String type, ApiCallback<AMResponse<String>> callback) {
        File file = new File(path);
        String mimeType = getMimeType(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);

        // Only the activity variant shows the progress dialog while the call runs.
        API api = activity == null ? RetrofitClient.instance.getApi() : RetrofitClient.instance.getApiForActivity(activity);
        if (forSignup) {
            api.uploadForSignup(type, part).enqueue(callback);
        } else {
            // The session token is read at call time, so an upload made after a new login uses the
            // new token.
            api.upload(AppSession.getInstance().getToken(), type, part).enqueue(callback);
        }
    }

    /**
     * Uploads a picture scaled down so that its longer side is at most MAX_IMAGE_SIZE, re-encoded as
     * JPEG. A file that cannot be decoded or written is sent as it is.
     */
    public void uploadImage(String path, String type, ApiCallback<AMResponse<String>> callback) {
        // The scaled copy is a new file; the original at path is left as it is.
        upload(scaleImage(path), type, callback);
    }

    public void uploadVideo(String path, ApiCallback<AMResponse<String>> callback) {
        upload(path, "video", callback);
    }

    private String scaleImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Only the bounds are read, so nothing is decoded into memory yet; a file that is not an
        // image gives no size and is sent unchanged.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return path;

        // The loop doubles the sample size while halving the picture again would still leave its
        // longer side at or above MAX_IMAGE_SIZE, so the decoded picture is never smaller than
        // that. Example: 4000x3000 stops at sampleSize 2 and decodes to about 2000x1500.
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_IMAGE_SIZE) sampleSize *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return path;

        // Continuing the example: 1280 / 2000 = 0.64, so the bitmap becomes 1280x960. A smaller
        // picture keeps scale 1 and its size.
        float scale = Math.min(1f, (float) MAX_IMAGE_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }

        File dir = activity != null ? activity.getCacheDir() : new File(path).getParentFile();
        // The time in the name keeps each scaled copy apart; the files are not deleted here.
        File scaled = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(scaled)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)) return path;
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
        return scaled.getPath();
    }

    private static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // The extension is matched case-insensitively, so "IMG.JPG" gives image/jpeg; a name
        // without a dot goes straight to the fallback guess.
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase());
        if (type == null) type = URLConnection.guessContentTypeFromName(fileName);
        // octet-stream when neither lookup knows the name, so MediaType.parse always gets a type
        // string.
        return type == null ? "application/octet-stream" : type;
    }
}
