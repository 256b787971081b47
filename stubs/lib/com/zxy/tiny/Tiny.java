/*
 * Stand-in for the image compression library com.zxy.tiny, which no package registry serves.
 * Written from the app's calls alone: source(path or Uri).asFile().withOptions(options).compress(callback).
 * It decodes the photo on a worker thread, writes it as JPEG to a new file and calls back on the
 * main thread. A source that does not decode is handed on as it is (isSuccess false, with the cause).
 */
package com.zxy.tiny;

import android.app.AppGlobals;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Source source(String path) {
        return new Source(Uri.fromFile(new File(path)));
    }

    public Source source(Uri uri) {
        return new Source(uri);
    }

    public static class FileCompressOptions {
        public int quality = 76;
    }

    public interface FileWithBitmapCallback {
        void callback(boolean isSuccess, Bitmap bitmap, String outfile, Throwable t);
    }

    public static final class Source {
        private final Uri uri;
        private FileCompressOptions options = new FileCompressOptions();

        private Source(Uri uri) {
            this.uri = uri;
        }

        public Source asFile() {
            return this;
        }

        public Source withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(FileWithBitmapCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = AppGlobals.getInitialApplication().getContentResolver().openInputStream(uri)) {
                    byte[] bytes = in.readAllBytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    File out = File.createTempFile("tiny", ".jpg");
                    try (OutputStream os = new FileOutputStream(out)) {
                        if (bitmap != null) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, os);
                        } else {
                            os.write(bytes);
                        }
                    }
                    Throwable cause = bitmap == null ? new IOException("not an image: " + uri) : null;
                    main.post(() -> callback.callback(bitmap != null, bitmap, out.getAbsolutePath(), cause));
                } catch (IOException e) {
                    main.post(() -> callback.callback(false, null, null, e));
                }
            }).start();
        }
    }
}
