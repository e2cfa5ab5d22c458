/*
 * Builds its view in code rather than from a layout: a FrameLayout holding a fit-centre ImageView
 * with a ProgressBar centred on top. Glide loads the URL from the arguments into the image. The
 * request listener hides the spinner on both success and failure, so it never stays spinning after
 * a finished load.
 */
package com.norbetro.print.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * One page of the image viewer: the image at the given URL, fitted to the screen, with a spinner
 * until it has loaded. A tap on the image closes the viewer.
 */
public class ImageDetailFragment extends Fragment {
    private static final String ARG_URL = "url";

    /**
     * Use this factory rather than a constructor with arguments, because the URL in the arguments
     * Bundle survives the fragment being recreated by the framework.
     */
    public static Fragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final ProgressBar progressBar = new ProgressBar(inflater.getContext());
        // The spinner is added after the image, so FrameLayout draws it on top.
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so a late click does nothing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // Requires creation through newInstance; otherwise getArguments is null here.
        String url = getArguments().getString(ARG_URL);
        // Glide.with(this) ties the request to this fragment's lifecycle, so the load stops when
        // the fragment stops.
        Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide continue its normal handling and set the error
                // placeholder, if any, on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false again leaves Glide to put the loaded drawable into the
                // ImageView.
                return false;
            }
        }).into(imageView);
        return root;
    }
}
