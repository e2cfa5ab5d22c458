/*
 * Lists local spreadsheet entries read from the saved list file "LocalExcel.out" and lets the user
 * send one to UploadActivity after confirming. initView reads the list, shows the empty-state text
 * when there is nothing to show, and installs an adapter whose upload button opens a confirmation
 * dialog.
 */
package com.norbetro.print.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.LocalFileAdapter;
import com.norbetro.print.bean.LocalFileBean;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.ui.print.UploadActivity;
import com.norbetro.print.utils.InputUtil;
import com.norbetro.print.view.YDConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ExcelFragment extends BaseFragment {
    @BindView(R.id.tvNoFiles)
    TextView tvNoFiles;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // A null read result is replaced by an empty list, so the adapter always receives a
        // non-null list.
        List<LocalFileBean> list = new InputUtil<LocalFileBean>().readListFromSdCard("LocalExcel.out");
        if (list == null) list = new ArrayList<>();
        // The "no files" text is visible only when the list is empty and hidden otherwise.
        if (list.size() == 0) tvNoFiles.setVisibility(View.VISIBLE);
        else tvNoFiles.setVisibility(View.GONE);
        LocalFileAdapter localFileAdapter = new LocalFileAdapter();
        localFileAdapter.setOnItemBtnClickListener(new LocalFileAdapter.OnItemBtnClickListener() {
            @Override
            public void upload(final LocalFileBean localFileBean) {
                //点击上传按钮
                new YDConfirmDialog().message("确定上传该文件？")
                        .show(getFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                            @Override
                            public void ok() {
                                // Only the file path is passed on, under UploadActivity's
                                // FILE_PATH key.
                                Intent intent = new Intent(getActivity(), UploadActivity.class);
                                intent.putExtra(UploadActivity.FILE_PATH, localFileBean.getFilePath());
                                startActivity(intent);
                            }
                        });
            }
        });
        rvFile.setAdapter(localFileAdapter);
        localFileAdapter.setNewData(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the root view returned by the base class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_file_list;
    }

}
