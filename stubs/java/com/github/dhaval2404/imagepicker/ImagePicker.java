// Stand-in for the ImagePicker library (not served here): starts ImagePickerActivity for a camera or gallery image; the result comes back in the caller's onActivityResult.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

@SuppressWarnings("deprecation")
public class ImagePicker {
    /** The result code of a failed pick; getError tells why. */
    public static final int RESULT_ERROR = 64;
    static final int REQUEST_CODE = 2404;
    static final String EXTRA_CAMERA_ONLY = "imagepicker.camera_only";
    static final String EXTRA_CROP_SQUARE = "imagepicker.crop_square";
    static final String EXTRA_MAX_SIZE_KB = "imagepicker.max_size_kb";
    static final String EXTRA_ERROR = "imagepicker.error";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** The message of a RESULT_ERROR result. */
    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error == null ? "Unknown Error!" : error;
    }

    public static class Builder {
        private final Activity activity;
        private boolean cameraOnly;
        private boolean cropSquare;
        private int maxSizeKb;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder cameraOnly() {
            cameraOnly = true;
            return this;
        }

        public Builder galleryOnly() {
            cameraOnly = false;
            return this;
        }

        /** Cuts the picture to the largest centred square. */
        public Builder cropSquare() {
            cropSquare = true;
            return this;
        }

        /** Keeps the saved JPEG at or below maxSizeKb kilobytes (0: no limit). */
        public Builder compress(int maxSizeKb) {
            this.maxSizeKb = maxSizeKb;
            return this;
        }

        public void start() {
            Intent intent = new Intent(activity, ImagePickerActivity.class)
                    .putExtra(EXTRA_CAMERA_ONLY, cameraOnly)
                    .putExtra(EXTRA_CROP_SQUARE, cropSquare)
                    .putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
