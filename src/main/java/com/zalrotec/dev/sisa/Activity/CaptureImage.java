/*
 * Lets the user photograph a service, crop the shot, stamp it with the current date and time, and
 * hand the result's Uri back to the caller. The service arrives as the Detail extra. Tapping the
 * image launches the camera into a fixed file, and the camera result starts the cropper. The crop
 * result is decoded, watermarked, written back over the cropped file and recorded in
 * service.Image. Upload returns that string under Image with RESULT_OK, while remove clears it.
 * Request codes 1, 2, 200 and the cropper's own code select the branch in onActivityResult.
 */
package com.zalrotec.dev.sisa.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.zalrotec.dev.sisa.Model.MService;
import com.zalrotec.dev.sisa.R;
import com.zalrotec.dev.sisa.Utils.Utils;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CaptureImage extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.imgCapturedImage)
    ImageView img;
    @Bind(R.id.btnUpload)
    Button btnUpload;
    @Bind(R.id.imgRemove)
    ImageView imgRemove;
    @Bind(R.id.btnback)
    ImageView btnBack;

    /**
     * Comes from the Detail extra; the remove, upload and crop branches read or write
     * service.Image, so the caller must supply it.
     */
    MService service;
    Uri CropedImagePath;
    /**
     * Holds the file Uri of the camera target between launching the camera and its result, and is
     * then passed to the cropper.
     */
    Uri ImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_image);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        service = (MService) getIntent().getSerializableExtra("Detail");
        // Shows an image already attached to the service when the screen opens.
        if (service != null && service.Image != null) {
            img.setImageURI(Uri.parse(service.Image));
        }

        img.setOnClickListener(this);
        imgRemove.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
        btnBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgCapturedImage) {
            dispatchTakePictureIntent();
        } else if (id == R.id.imgRemove) {
            img.setImageBitmap(null);
            service.Image = null;
        } else if (id == R.id.btnUpload) {
            Intent intent = new Intent();
            // service.Image is null here if no photo was cropped or it was removed.
            intent.putExtra("Image", service.Image);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.btnback) {
            finish();
        }
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no app on the device can handle image capture.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Every capture writes to the same file in the external storage root, replacing the
            // previous one.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "image.jpg");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file);
            } else {
                uri = Uri.fromFile(file);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // ImagePath keeps the plain file Uri in both cases, and the cropper is started from
            // it.
            ImagePath = Uri.fromFile(file);
            startActivityForResult(takePictureIntent, 2);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a picked image: the returned Uri is shown directly, without cropping or
        // stamping.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            ImagePath = data.getData();
            Picasso.with(this).load(ImagePath).fit().into(img);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            startCropImageActivity(ImagePath);
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                CropedImagePath = imageUri;
            } else {
                startCropImageActivity(imageUri);
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(resultUri.getPath());
                    // decodeFile returns null for an unreadable file, and the resulting exception
                    // lands in the catch with the button left as it was. The stamp's anchor is 50
                    // px from the left and halfway down, so a 1200 px tall crop puts it at y 600.
                    int height = bitmap.getHeight();

                    // Stamp the capture date and time onto the cropped photo
                    Bitmap PhotoWatermark = Utils.mark(bitmap
                            , new SimpleDateFormat("dd-MMM-yyyy h:mm a").format(new Date())
                            , new Point(50, height / 2)
                            , 1000);
                    // The stamped bitmap overwrites the cropped file as JPEG at quality 100, so
                    // the stored Uri points at the watermarked image.
                    File file = new File(resultUri.getPath());

                    FileOutputStream out = new FileOutputStream(file);
                    PhotoWatermark.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                    // Upload is enabled only after the stamped file has been written.
                    btnUpload.setEnabled(true);
                    btnUpload.setBackgroundResource(R.drawable.background_red_rounded);
                    service.Image = resultUri.toString();
                    img.setImageBitmap(PhotoWatermark);

                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                    Utils.LogException(e);
                    Utils.LogException("Exception", e.getMessage());
                }

                // Runs whether or not the stamping succeeded, reloading the file at resultUri into
                // the view.
                Picasso.with(this).load(resultUri).into(img);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void startCropImageActivity(Uri imageUri) {
        // The cropper returns through CROP_IMAGE_ACTIVITY_REQUEST_CODE, which onActivityResult
        // handles.
        CropImage.activity(imageUri).start(this);
    }


}
