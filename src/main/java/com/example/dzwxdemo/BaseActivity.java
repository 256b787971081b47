/*
 * Base for the app's screens: it wires a toolbar's back arrow to finish and starts camera or
 * gallery requests, keeping the camera's output file in a field so readpic can return it once the
 * result comes back. Subclasses bind their views in init.
 */
package com.example.dzwxdemo;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public abstract class BaseActivity extends AppCompatActivity {
    private File photoFile; // 相机写入的照片

    protected abstract void init();

    /**
     * Must run after the layout holding the toolbar is set.
     */
    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * 拍照，结果为请求 1
     */
    protected void takePhoto() throws IOException {
        startActivityForResult(cameraIntent(), 1);
    }

    /**
     * 前置摄像头拍照
     */
    protected void takeFrontPhoto(int requestCode) throws IOException {
        Intent intent = cameraIntent();
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选择，结果为请求 2
     */
    protected void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * 最近一次拍照的文件路径
     */
    protected String readpic() {
        // Throws NullPointerException if no camera request has been started on this instance yet.
        return photoFile.getAbsolutePath();
    }

    private Intent cameraIntent() throws IOException {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Each call creates a new, uniquely named file, so photoFile always names the latest
        // request.
        photoFile = File.createTempFile("photo", ".jpg", dir);
        // The authority must match a FileProvider declared for this app, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo into the given uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
