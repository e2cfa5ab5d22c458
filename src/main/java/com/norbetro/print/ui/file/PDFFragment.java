/*
 * Lists the locally saved PDF entries in a RecyclerView and lets the user send one to
 * UploadActivity after confirming. initView loads the saved list, switches the empty-state text,
 * and wires the adapter's upload callback to a confirmation dialog. The dialog's ok callback
 * starts UploadActivity with the chosen file's path. onCreateView binds tvNoFiles and rvFile
 * through ButterKnife, so both fields stay null until that bind has run.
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

public class PDFFragment extends BaseFragment {

    /**
     * Filled in by ButterKnife from the inflated layout, and visible only when the loaded list is
     * empty.
     */
    @BindView(R.id.tvNoFiles)
    TextView tvNoFiles;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;

    @Override
    protected int getLayoutId() {
        // PPTFragment uses the same layout; only the list name read in initView differs.
        return R.layout.fragment_local_file_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // A null result is replaced by an empty list, so the size check and setNewData below never
        // receive null.
        List<LocalFileBean> fileBeans = new InputUtil<LocalFileBean>().readListFromSdCard("LocalPDF.out");
        if (fileBeans == null)
            fileBeans = new ArrayList<>();

        // An empty list shows the no-files text, and any entries hide it; for example, three saved
        // PDFs set it to GONE.
        if (fileBeans.size() == 0)
            tvNoFiles.setVisibility(View.VISIBLE);
        else
            tvNoFiles.setVisibility(View.GONE);

        LocalFileAdapter mAdapter = new LocalFileAdapter();
        mAdapter.setOnItemBtnClickListener(new LocalFileAdapter.OnItemBtnClickListener() {
            @Override
            public void upload(LocalFileBean fileBean) {
                // The dialog asks the user to confirm the upload, and only its ok callback is
                // handled, so nothing starts unless the user confirms.
                new YDConfirmDialog().message("确定上传该文件？").show(getFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        Intent intent = new Intent(getActivity(), UploadActivity.class);
                        // Only the file path is handed over, under the FILE_PATH key that
                        // UploadActivity defines.
                        intent.putExtra(UploadActivity.FILE_PATH, fileBean.getFilePath());
                        startActivity(intent);
                    }
                });
            }
        });
        rvFile.setAdapter(mAdapter);
        mAdapter.setNewData(fileBeans);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to views inside the layout returned by super; the Unbinder
        // that bind returns is not kept.
        ButterKnife.bind(this, view);
        return view;
    }
}
