/*
 * Shows a saved list of local Word files, read back through InputUtil from the file named
 * LocalWord.out, with an upload button per row that opens UploadActivity after confirmation. The
 * list is read once in initView, and tvNoFiles is shown only when that list is empty.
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

public class WordFragment extends BaseFragment {

    @BindView(R.id.tvNoFiles)
    TextView tvNoFiles;

    @BindView(R.id.rv_file)
    RecyclerView rvFile;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        List<LocalFileBean> mList = new InputUtil<LocalFileBean>().readListFromSdCard("LocalWord.out");
        // A null result from the read is treated as an empty list, so the empty-state check and
        // the adapter still get a list.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mList.size() == 0) {
            tvNoFiles.setVisibility(View.VISIBLE);
        } else {
            tvNoFiles.setVisibility(View.GONE);
        }

        LocalFileAdapter adapter = new LocalFileAdapter();
        // The adapter reports a row's upload tap here. Confirming the dialog starts UploadActivity
        // with that file's path, and any exception while showing the dialog is only printed.
        adapter.setOnItemBtnClickListener(new LocalFileAdapter.OnItemBtnClickListener() {
            @Override
            public void upload(LocalFileBean localFileBean) {
                try {
                    new YDConfirmDialog().message("确定上传该文件？")
                            .show(getFragmentManager())
                            .setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                                @Override
                                public void ok() {
                                    Intent intent = new Intent(getActivity(), UploadActivity.class);
                                    intent.putExtra(UploadActivity.FILE_PATH, localFileBean.getFilePath());
                                    startActivity(intent);
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        rvFile.setAdapter(adapter);
        adapter.setNewData(mList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds tvNoFiles and rvFile on the inflated root view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_file_list;
    }
}
