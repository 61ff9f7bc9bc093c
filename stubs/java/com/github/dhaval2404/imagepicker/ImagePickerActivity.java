// Stand-in for the ImagePicker library (not served here): runs the system camera or gallery, crops and compresses the image to a cache file, and returns its Uri as the result's data.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("deprecation")
public class ImagePickerActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = getIntent().getBooleanExtra(ImagePicker.EXTRA_CAMERA_ONLY, false)
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            startActivityForResult(pick, PICK);
        } catch (ActivityNotFoundException e) {
            fail("No app to take or pick a picture");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Bitmap bitmap;
            if (data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                // With no output Uri given, the camera app returns only a small thumbnail in the
                // data extra; the library has the camera write a full-size file instead.
                bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            }
            if (bitmap == null) {
                fail("Could not read the picture");
                return;
            }
            // Cuts the centred square with no crop screen, unlike the library, which opens uCrop
            // for the person to choose the crop.
            if (getIntent().getBooleanExtra(ImagePicker.EXTRA_CROP_SQUARE, false)) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            }
            int maxKb = getIntent().getIntExtra(ImagePicker.EXTRA_MAX_SIZE_KB, 0);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int quality = 100; ; quality -= 10) {
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
                if (maxKb <= 0 || bytes.size() <= maxKb * 1024 || quality <= 10) break;
            }
            File file = new File(getCacheDir(), "image_picker_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bytes.writeTo(out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            fail(String.valueOf(e.getMessage()));
            return;
        }
        finish();
    }

    private void fail(String message) {
        setResult(ImagePicker.RESULT_ERROR, new Intent().putExtra(ImagePicker.EXTRA_ERROR, message));
        finish();
    }
}
