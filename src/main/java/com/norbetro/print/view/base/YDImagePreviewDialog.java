/*
 * Shows one image full screen using Glide and closes when the image is tapped. The path is set
 * with setImagePath before show(fm) and saved in the instance state, so a recreated dialog loads
 * it again. onCreateView binds the views and starts the load, and the spinner is hidden once the
 * load succeeds or fails. A failed load shows an error drawable centred inside the view.
 */
package com.norbetro.print.view.base;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;
import com.norbetro.print.activities.R;
import com.norbetro.print.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class YDImagePreviewDialog extends DialogFragment {

    @BindView(R.id.imgAvatar)
    ImageView imgAvatar;

    @BindView(R.id.progress)
    SpinKitView progress;

    private String imgPath;
    /**
     * Always a one-element list that mirrors imgPath, because setImagePath rebuilds it on every
     * call.
     */
    private List<String> imgPathList;
    private int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The imgPath == null test stops the saved path from replacing one already set on this
        // instance. Restoring through setImagePath rebuilds the list as well.
        if (savedInstanceState != null && imgPath == null) {
            String savedPath = savedInstanceState.getString("imgPath");
            if (savedPath != null) {
                setImagePath(savedPath);
            }
        }
        // Set in onCreate, before the dialog is created, so the full-screen black no-title theme
        // takes effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when no path was set; onCreate then skips restoring it.
        outState.putString("imgPath", imgPath);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉Dialog的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = inflater.inflate(R.layout.dialog_image_preview, container);
        ButterKnife.bind(this, mView);
        // Must follow bind, because the Glide listener uses progress and imgAvatar.
        showImage();
        return mView;
    }

    public YDImagePreviewDialog setImagePath(String path) {
        imgPath = path;
        imgPathList = new ArrayList<>();
        imgPathList.add(path);
        return this;
    }


    private void showImage() {

        // imgPath must be set before the view is created, because it is parsed here as a Uri.
        GlideApp.with(this)
                .load(Uri.parse(imgPath))
                .thumbnail(0.1f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        progress.setVisibility(View.GONE);

                        // CENTER_INSIDE keeps the error icon from being scaled up beyond its own
                        // size.
                        imgAvatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                        // Returning false lets Glide go on to put the error drawable into the
                        // view; the success callback does the same with the loaded image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .placeholder(R.drawable.drawable_black)
                .error(R.drawable.ic_load_image_failed)
                .into(imgAvatar);

    }

    public void show(FragmentManager fm) {
        show(fm, "YDConfirmDialog");
    }

    @OnClick(R.id.imgAvatar)
    public void onClick() {

        // dismiss() can throw IllegalStateException once the fragment state has been saved; the
        // catch only logs it, so a late tap does not crash.
        try {
            dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
