/*
 * Process-wide singleton that queries MediaStore for images and carries picker state between
 * screens: checked files, how many images the caller already has, whether a pick finished, and the
 * path reserved for the next camera shot. AlbumListActivity reads currentSize to cap its selection
 * and writes checkedItems and resultOk on Done. Nothing here clears this state, so values persist
 * from one pick to the next until a caller changes them.
 */
package com.torvevik.common.widgets.album;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 本地图片：读出设备上的图片，并在相册/拍照界面和调用它们的界面之间保存选中的图片
 */
public class LocalImageHelper {

    private static LocalImageHelper instance;

    /** 选中的图片，相册和拍照都放到这里 */
    private final List<LocalFile> checkedItems = new ArrayList<>();
    /** 调用界面里已有的图片数 */
    private int currentSize;
    /** 是否选好了图片 */
    private boolean resultOk;
    private String cameraImgPath;

    private LocalImageHelper() {
    }

    public static synchronized LocalImageHelper getInstance() {
        if (instance == null) {
            instance = new LocalImageHelper();
        }
        return instance;
    }

    /**
     * 设备上的全部图片，最新的在前
     */
    public List<LocalFile> getImages(Context context) {
        List<LocalFile> files = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // query can return null, which yields an empty list.
        if (cursor == null) {
            return files;
        }
        try {
            while (cursor.moveToNext()) {
                LocalFile file = new LocalFile();
                String uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(cursor.getLong(0))).toString();
                file.setOriginalUri(uri);
                // Both fields get the same content URI, made by appending the _ID, e.g. 42, to the
                // external images URI; no separate thumbnail is looked up.
                file.setThumbnailUri(uri);
                file.setPath(cursor.getString(1));
                file.setOrientation(cursor.getInt(2));
                files.add(file);
            }
        } finally {
            // Closed in finally so an exception mid-iteration doesn't leave the cursor open.
            cursor.close();
        }
        return files;
    }

    public List<LocalFile> getCheckedItems() {
        // Returns the live list, not a copy; AlbumListActivity adds to it directly.
        return checkedItems;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    public String getCameraImgPath() {
        return cameraImgPath;
    }

    /**
     * 生成一张新照片的保存路径并记下；无法建立目录时为空串
     */
    public String setCameraImgPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Creates DCIM/Camera only when missing; if that fails the empty string is both stored and
        // returned, so callers check for it.
        if (!dir.exists() && !dir.mkdirs()) {
            cameraImgPath = "";
            return cameraImgPath;
        }
        // Named by the current second, so two calls within one second give the same path.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        cameraImgPath = new File(dir, name).getAbsolutePath();
        return cameraImgPath;
    }

    /**
     * Plain mutable holder for one image's URIs, file path and rotation.
     */
    public static class LocalFile {
        private String originalUri;
        private String thumbnailUri;
        private String path;
        private int orientation;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}
