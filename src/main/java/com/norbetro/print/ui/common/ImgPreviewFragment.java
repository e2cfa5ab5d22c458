package com.norbetro.print.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norbetro.print.activities.R;

import java.io.File;

/**
 * One page of the scanned-image preview: shows the image file at the given path.
 */
public class ImgPreviewFragment extends Fragment {

    private static final String PATH = "path";

    @BindView(R.id.img_preview)
    ImageView imgPreview;

    public static ImgPreviewFragment newInstance(String path) {
        ImgPreviewFragment fragment = new ImgPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PATH, path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img_preview, container, false);
        ButterKnife.bind(this, view);
        Glide.with(this).load(new File(getArguments().getString(PATH))).into(imgPreview);
        return view;
    }
}
