/*
 * Opens the system content picker for images once, copies each returned item into the image temp
 * folder, and finishes with the copied paths as the result. Subclasses change the pick limit with
 * getMaxCount and the result extra with getResultKey. onActivityResult reads both, so that is
 * where overrides take effect.
 */
package com.norbetro.print.ui.common;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.HtFileUtils;
import com.norbetro.print.utils.file.FileUtil;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Picks a picture from the phone's albums (the system picker) and returns it as a file path:
 * each picked image is copied into the image temp folder, and the paths go back under
 * Matisse.EXTRA_RESULT_SELECTION_PATH (read with Matisse.obtainPathResult).
 */
public class SelectPhotoActivity extends BaseActivity {

    private static final int REQUEST_ALBUM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after the screen is recreated, the earlier picker request is
        // still pending and its answer arrives in onActivityResult.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // With the default limit of 1, multi-select is not requested.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMaxCount() > 1);
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    /**
     * How many pictures may be picked at once.
     */
    protected int getMaxCount() {
        return 1;
    }

    /**
     * The extra the picked paths go back under.
     */
    protected String getResultKey() {
        return Matisse.EXTRA_RESULT_SELECTION_PATH;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_ALBUM) {
            return;
        }
        // A cancel or an empty reply sets no result, so the caller gets RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // The loop stops at getMaxCount even if the picker returned more; with the limit 1
                // and three picked items, only the first is kept.
                for (int i = 0; i < clipData.getItemCount() && uris.size() < getMaxCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // One failed copy abandons the whole batch: no result is set, and the screen still
            // finishes below.
            try {
                ArrayList<String> paths = new ArrayList<>();
                for (int i = 0; i < uris.size(); i++) {
                    paths.add(copyToFile(uris.get(i), i));
                }
                if (!paths.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra(getResultKey(), paths));
                }
            } catch (IOException e) {
                showMsg("图片读取失败，请重新选择");
            }
        }
        finish();
    }

    /**
     * Copies the picture into the image temp folder and returns the new file's path.
     */
    private String copyToFile(Uri uri, int index) throws IOException {
        // Time plus index keeps names apart within one batch, where every file may get the same
        // millisecond; the folder path is joined with no separator added.
        File file = new File(FileUtil.getImageTempDir() + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            HtFileUtils.copy(in, file);
        }
        return file.getPath();
    }
}
