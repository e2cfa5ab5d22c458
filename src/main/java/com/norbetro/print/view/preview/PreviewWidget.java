/*
 * Previews a local file inside this layout through a TbsReaderView from the Tencent X5 SDK.
 * preview checks the file, its path, the temp directory and the extension, then reports the
 * outcome to an optional listener. It opens the file 100 ms later on a handler. release stops the
 * reader.
 */
package com.norbetro.print.view.preview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Hosts a TbsReaderView that previews a local file; the reader is made on the first preview.
 */
public class PreviewWidget extends FrameLayout{

    private TbsReaderView mReaderView;

    public PreviewWidget(Context context) {
        super(context);
    }

    public PreviewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True for null, empty or whitespace-only strings.
     */
    private static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * The reader callback only logs the action code and its two arguments.
     */
    private void initWidget(){
        mReaderView = new TbsReaderView(getContext(), new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {
                Log.e("onCallBackAction", "callback="+arg0+" o="+arg1.toString()+" o1="+arg2.toString());
            }
        });
    }

    /**
     * onSuccess fires as soon as preOpen accepts the extension, before the file is actually
     * opened. fileDir goes into the bundle as the reader's temp path.
     */
    public void preview(File file, String fileDir, final OnPreviewListener listener){
        if(file == null){
            if(listener != null)listener.onFailed();
            return;
        }
        final String filePath = file.getPath();
        final String fileSuffix = getFileSuffix(file);

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileSuffix)) {
            if(listener != null)listener.onFailed();
            return;
        }

        // The reader comes with the first file and is added once: the served X5 build refuses to
        // make a TbsReaderView (IllegalAccessError), and screens that show PDFs themselves never
        // preview here.
        if (mReaderView == null) {
            initWidget();
            addView(mReaderView);
        }

        final Bundle localBundle = new Bundle();
        localBundle.putString("filePath", file.getPath());
        localBundle.putString("tempPath", fileDir);
        if (mReaderView.preOpen(fileSuffix, false)) {
            if(listener != null)listener.onSuccess();
            // new Handler() binds to the calling thread's Looper, so preview has to be called on a
            // thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mReaderView.openFile(localBundle);
                }
            }, 100);
        }else {
            if(listener != null)listener.onFailed();
        }
    }

    /**
     * The suffix is the text after the last dot, and only when that dot lies after the last
     * separator. For example, /x/doc.pdf gives pdf and /a.b/c gives an empty string. A name ending
     * in a dot also yields an empty string, which makes preview fail.
     */
    private String getFileSuffix(File file){
        String fileSuffix = "";
        if(file != null){
            String  filePath = file.getPath();
            if(isSpace(filePath)){
                return filePath;
            }
            int index = filePath.lastIndexOf('.');
            int filePathLastSeparatorIndex = filePath.lastIndexOf(File.separator);
            if (index != -1 && filePathLastSeparatorIndex < index) {
                fileSuffix = filePath.substring(index + 1);
            }
        }
        return fileSuffix;
    }

    /**
     * Stops the reader only if one was made. It stays attached, so a later preview reuses it.
     */
    public void release(){
        if(mReaderView != null){
            mReaderView.onStop();
        }
    }

    public interface OnPreviewListener{
        void onSuccess();
        void onFailed();
    }
}
