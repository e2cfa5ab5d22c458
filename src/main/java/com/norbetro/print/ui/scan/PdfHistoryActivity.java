/*
 * Lists the local files of the scan PDF folder sorted by time, with an empty-state text when there
 * are none. Each row's button asks for confirmation and then starts the upload screen with the
 * file's path and the scan flag. The list is read once in onCreate.
 */
package com.norbetro.print.ui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.LocalFileAdapter;
import com.norbetro.print.bean.LocalFileBean;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.print.UploadActivity;
import com.norbetro.print.utils.file.FileUtil;
import com.norbetro.print.view.YDConfirmDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The PDFs made by the scanner, newest first. A PDF's print button uploads it (UploadActivity in
 * its "from scan" mode).
 */
public class PdfHistoryActivity extends BaseActivity {

    @BindView(R.id.rv_pdf_history)
    RecyclerView rvPdfHistory;
    /**
     * Shown only when no files are found.
     */
    @BindView(R.id.img_no_data)
    TextView imgNoData;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_history);
        ButterKnife.bind(this);
        tvTitle.setText("PDF记录");

        List<LocalFileBean> pdfList = FileUtil.getLocalFiles(FileUtil.SCAN_PDF_DIR);
        // Sorted in place before the list reaches the adapter.
        Collections.sort(pdfList, new Comparator<LocalFileBean>() {
            @Override
            public int compare(LocalFileBean o1, LocalFileBean o2) {
                // The arguments are reversed for descending order: a file with time 2000 sorts
                // before one with 1000.
                return Long.compare(o2.getTimeMills(), o1.getTimeMills());
            }
        });
        // Decided once here. The list is not reloaded, so files added later appear only when the
        // screen is opened again.
        imgNoData.setVisibility(pdfList.isEmpty() ? View.VISIBLE : View.GONE);

        LocalFileAdapter adapter = new LocalFileAdapter();
        adapter.setOnItemBtnClickListener(new LocalFileAdapter.OnItemBtnClickListener() {
            @Override
            public void upload(final LocalFileBean fileBean) {
                // Only ok starts the upload; the row's button by itself does nothing more than
                // ask.
                new YDConfirmDialog().message("确定上传该文件？").show(getSupportFragmentManager()).setOnDialogClickListener(new YDConfirmDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        Intent intent = new Intent(PdfHistoryActivity.this, UploadActivity.class);
                        intent.putExtra(UploadActivity.FILE_PATH, fileBean.getFilePath());
                        // Marks the path as a scan PDF for UploadActivity.
                        intent.putExtra(UploadActivity.IS_FROM_SCAN, true);
                        startActivity(intent);
                    }
                });
            }
        });
        rvPdfHistory.setLayoutManager(new LinearLayoutManager(this));
        rvPdfHistory.setAdapter(adapter);
        adapter.setNewData(pdfList);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }
}
