/*
 * Lists draft letters with a title of author name plus creation date, the content and a delete
 * button. Delete opens a confirm dialog, and on OK the row is removed from the adapter, a delete
 * request is sent by letter id and a success toast is shown. The context must be a BaseActivity
 * because the dialog is shown with its fragment manager.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.letter.LetterListResp;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.view.YDLetterConfirmDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class LetterDraftBoxListAdapter extends BaseQuickAdapter<LetterListResp.DataBean.DatasBean, BaseViewHolder> {

    private Context mContext;

    public LetterDraftBoxListAdapter(Context context, List<LetterListResp.DataBean.DatasBean> data) {
        super(R.layout.item_letter_draft_box_list, data);
        this.mContext = context;
    }

    /**
     * The delete handler reads the holder's adapter position when OK is pressed, not at bind time,
     * so it targets the row's current place after earlier removals.
     */
    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final LetterListResp.DataBean.DatasBean item) {
        // The title is "userName•yyyy-MM-dd".
        baseViewHolder.setText(R.id.tv_title, item.getUserName() + "•" + TimeUtils.date2String(TimeUtils.string2Date(item.getCreateTime()), new SimpleDateFormat("yyyy-MM-dd")));
        baseViewHolder.setText(R.id.tv_content, item.getContent());
        baseViewHolder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast to BaseActivity fails at runtime if the adapter was built with another
                // kind of context.
                new YDLetterConfirmDialog().setTitle("确定要删除信件么？").setContent("删除之后无法恢复哦~").setListener(new YDLetterConfirmDialog.YDExitWriterListener() {
                    @Override
                    public void ok() {
                        // The row is removed before the request is sent. The toast that follows
                        // does not depend on any server reply.
                        deleteLetter(baseViewHolder.getAdapterPosition(), item);

                        Toast.makeText(YDApplication.getInstance().getApplicationContext(), "删除成功", Toast.LENGTH_LONG).show();
                    }
                }).show(((BaseActivity) mContext).getSupportFragmentManager());
            }
        });
    }

    /**
     * Removes the row locally first, then builds the delete URL from the item id and fires a GET
     * whose response this code does not read.
     */
    private void deleteLetter(int adapterPosition, LetterListResp.DataBean.DatasBean item) {
        remove(adapterPosition);
        String url = Urls.deleteLetterById(item.getId());
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(null);
    }
}
