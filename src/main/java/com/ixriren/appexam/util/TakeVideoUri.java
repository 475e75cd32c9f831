/*
 * Activity result contract that asks a camera app to record a video into a target Uri and then
 * hands that Uri back. createIntent picks the target by API level and stores it in a field.
 * parseResult returns that field, so both calls must run on the same instance, in that order.
 */
package com.ixriren.appexam.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;

public class TakeVideoUri extends ActivityResultContract<Object, Uri> {
    private Uri uri;

    @Override
    public Intent createIntent(@NonNull Context context, Object input) {
        //生成视频文件的名称
        String fileName = System.currentTimeMillis() + ".mp4";
        // Android 10以上适配 使用MediaStore
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            // On Android 10 and above, a MediaStore row named <millis>.mp4 (the current
            // millisecond timestamp) is inserted under DCIM, and its content Uri becomes the
            // output.
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // Android 10以下使用FileProvider
        } else {
            File file = new File(context.getExternalCacheDir().getAbsolutePath(), fileName);
            // The authority string must match a FileProvider declared for the app, otherwise
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(context, "com.ixriren.appexam.fileprovider", file);
        }
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT,uri);
    }
    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        // Any code other than RESULT_CANCELED returns the Uri from createIntent without looking at
        // the returned intent.
        return resultCode == Activity.RESULT_CANCELED ? null : uri;
    }
}
