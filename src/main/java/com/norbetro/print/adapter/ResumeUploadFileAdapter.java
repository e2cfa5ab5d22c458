/*
 * Lists uploaded resume files with an icon chosen from the file name, a creation time and a
 * checkbox. At most one file is the default at a time. Each bind sets the checked flag from
 * isDefault. A tap rewrites isDefault on every item, redraws the list, and reports the chosen
 * position to the listener.
 */
package com.norbetro.print.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.resume.FileListResp;
import com.norbetro.print.utils.file.FileUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ResumeUploadFileAdapter extends BaseQuickAdapter<FileListResp.DataBean, BaseViewHolder> {

    private OnItemCheckedListener onItemCheckedListener;

    public ResumeUploadFileAdapter() {
        super(R.layout.item_resume_upload_list, new ArrayList<FileListResp.DataBean>());
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, FileListResp.DataBean file) {
        baseViewHolder.setText(R.id.tv_file_name, file.getFileName());
        // The stored creation time is parsed with TimeUtils' default pattern and reformatted to
        // minute precision.
        baseViewHolder.setText(R.id.tv_create_time, TimeUtils.millis2String(TimeUtils.string2Millis(file.getFileCreateTime()), new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        ImageView fileIcon = baseViewHolder.getView(R.id.iv_file_icon);
        // 根据文件名展示图片
        FileUtil.showFileIcons(file.getFileName(), fileIcon);

        final CheckBox checkBox = baseViewHolder.getView(R.id.cb_file);
        // isDefault is the source of truth: the bean's checked flag and the checkbox are both
        // overwritten from it on every bind.
        if (file.getIsDefault() == 1) {
            file.setChecked(true);
            checkBox.setChecked(true);
        } else {
            file.setChecked(false);
            checkBox.setChecked(false);
        }

        baseViewHolder.getView(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // correct after rows move. It is NO_POSITION while the adapter has pending
                // changes, and then a toast is shown instead.
                int position = baseViewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    List<FileListResp.DataBean> datas = getData();
                    // Makes exactly the tapped item the default. With three files and a tap on
                    // index 1, isDefault becomes [0, 1, 0].
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setChecked((i == position));
                        datas.get(i).setIsDefault((i == position) ? 1 : 0);
                    }
                    // A full rebind is needed because the previously checked row must also be
                    // redrawn as unchecked.
                    notifyDataSetChanged();
                    // The listener is called without a null check, so setOnItemCheckedListener
                    // must run before any row can be tapped.
                    onItemCheckedListener.onItemChecked(position);
                } else {
                    Toast.makeText(YDApplication.getInstance().getApplicationContext(), "操作太快了，慢点儿", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener;
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int position);
    }
}
