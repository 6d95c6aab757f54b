// Stand-in for com.iceteck.silicompressorr.SiliCompressor (silicompressor, not served here): there is
// no video encoder here, so compressVideo copies the video unchanged into the destination folder
// and returns the copy's path, as the real one returns the compressed file's path.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SiliCompressor {
    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate)
            throws URISyntaxException {
        // The size and bitrate arguments are ignored, so the copy keeps the source's resolution,
        // unlike SiliCompressor, which re-encodes to them.
        File dir = new File(destinationDir);
        dir.mkdirs();
        File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try {
            Files.copy(new File(videoFilePath).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot copy " + videoFilePath, e);
        }
        return out.getAbsolutePath();
    }
}
