/*
 * Watches both the internal and the external image stores. On each change it looks up the newest
 * image and reports it to the listener when the image was added after listening began and its path
 * contains a keyword. startListen records the start time and registers the two observers with a
 * main-thread handler, and stopListen unregisters them. mLastPath keeps repeated notifications for
 * the same file from reporting it twice.
 */
package com.ixriren.appexam.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * 截屏监听：监听媒体库图片的变化，开始监听后新增的、路径带截屏关键字的图片回调一次
 */
public class ScreenShotListenManager {

    /**
     * Entries are matched against the lowercased path, so each Latin entry must itself be
     * lowercase to ever match.
     */
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏", "截图"
    };

    private final Context mContext;
    private OnScreenShotListener mListener;
    private ContentObserver mExternalObserver;
    private ContentObserver mInternalObserver;
    private long mStartTime;
    /**
     * Path of the last reported screenshot; several change callbacks for one file produce only one
     * report.
     */
    private String mLastPath;

    private ScreenShotListenManager(Context context) {
        mContext = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // Recorded in milliseconds; isScreenShot divides it down to compare with date_added
        // seconds.
        mStartTime = System.currentTimeMillis();
        // Using the main looper means each observer callback, and so the listener, runs on the
        // main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        mInternalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        mExternalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mInternalObserver);
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mExternalObserver);
    }

    /**
     * Each observer is unregistered only if present, so calling this twice or before startListen
     * does nothing.
     */
    public void stopListen() {
        if (mInternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            mInternalObserver = null;
        }
        if (mExternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            mExternalObserver = null;
        }
    }

    /**
     * 取媒体库最新的一张图片，判断是否为截屏
     */
    private void handleMediaChange(Uri contentUri) {
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        try (Cursor cursor = mContext.getContentResolver().query(contentUri, projection, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED));
            // Both tests must pass: a screenshot whose path equals the last reported one is
            // skipped.
            if (isScreenShot(path, dateAdded) && !path.equals(mLastPath)) {
                mLastPath = path;
                if (mListener != null) {
                    mListener.onShot(path);
                }
            }
        }
    }

    /**
     * date_added以秒计，须不早于开始监听的那一秒
     */
    private boolean isScreenShot(String path, long dateAddedSeconds) {
        // Integer division drops the milliseconds: a start of 5,500 ms gives 5, so an image added
        // at second 5 passes and one added at second 4 is rejected; a null path also fails.
        if (path == null || dateAddedSeconds < mStartTime / 1000) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each observer remembers the store it watches, so handleMediaChange queries the same URI that
     * changed.
     */
    private class MediaObserver extends ContentObserver {
        private final Uri mContentUri;

        MediaObserver(Uri contentUri, Handler handler) {
            super(handler);
            mContentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleMediaChange(mContentUri);
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
