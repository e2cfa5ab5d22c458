/*
 * Shows one local picture. The path travels in the arguments Bundle, and onCreateView loads that
 * File with Glide into a fit-centre ImageView that is the whole page view.
 */
package com.norbetro.print.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * One page of the local image preview: the picture file at the given path, fitted to the screen.
 */
public class ImagePreview extends Fragment {
    private static final String ARG_PATH = "path";

    /**
     * Used by the framework when it recreates the page; the path comes back from the arguments.
     */
    public ImagePreview() {
    }

    /**
     * The path goes into the arguments rather than a field, so it is still there when the
     * framework recreates the page with the no-argument constructor.
     */
    public ImagePreview(String path) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A null path makes new File throw NullPointerException.
        String path = getArguments().getString(ARG_PATH);
        Glide.with(this).load(new File(path)).into(imageView);
        return imageView;
    }
}
