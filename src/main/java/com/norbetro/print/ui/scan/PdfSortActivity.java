/*
 * Takes the scanned pages from the launching intent, shows them in a three-column grid numbered
 * from 1, and lets the user drag pages into a new order or delete them. Both edits work directly
 * on the adapter's list. Finish writes a copy of that list back into the launching intent as the
 * result; cancel returns RESULT_CANCELED with no data. Page numbers come from adapter positions,
 * so the grid is refreshed in full after a delete and after a drag ends.
 */
package com.norbetro.print.ui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.file.FilterItem;
import com.norbetro.print.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Orders the scanned pages: a page is dragged to its new place or removed with its delete button.
 * "Finish" returns the list under GeneratePdfActivity.PATH_LIST; "cancel" returns nothing.
 */
public class PdfSortActivity extends BaseActivity {

    @BindView(R.id.rv_img_list)
    RecyclerView rvImgList;

    /**
     * Pages handed in under PATH_LIST. The adapter is built over this list, so it must be set
     * before initImgList runs.
     */
    private ArrayList<FilterItem> mFilterList;
    private BaseQuickAdapter<FilterItem, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_sort);
        ButterKnife.bind(this);
        initImgList();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Unchecked cast: the extra must hold an ArrayList of FilterItem.
        mFilterList = (ArrayList<FilterItem>) intent.getSerializableExtra(GeneratePdfActivity.PATH_LIST);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_finish:
                Intent intent = getIntent();
                // A copy of the current order goes back on the launching intent, so that intent's
                // other extras return too.
                intent.putExtra(GeneratePdfActivity.PATH_LIST, new ArrayList<>(mAdapter.getData()));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Pages in a grid; moves and removals change the adapter's list, which "finish" returns.
     */
    private void initImgList() {
        mAdapter = new BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_pdf_sort, mFilterList) {
            @Override
            protected void convert(final BaseViewHolder helper, FilterItem item) {
                ImageView ivImg = helper.getView(R.id.iv_img);
                // Shows the filtered image when the page's filter is on, and otherwise the
                // original.
                Glide.with(PdfSortActivity.this)
                        .load(item.isShowFilter() ? item.getFilterPath() : item.getOriginalPath())
                        .into(ivImg);
                // One-based label from the current position, so the third cell reads 3.
                helper.setText(R.id.tv_index, String.valueOf(helper.getAdapterPosition() + 1));
                helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so it is still
                        // correct after drags.
                        getData().remove(helper.getAdapterPosition());
                        // Every page number after the removed one changes.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // Three pages per row.
        rvImgList.setLayoutManager(new GridLayoutManager(this, 3));
        rvImgList.setAdapter(mAdapter);

        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Drag works in all four directions because pages move across both rows and
                // columns. The swipe flags are 0, so onSwiped is never reached.
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                // Removing and then inserting moves one page: for [A, B, C, D], a move from 0 to 2
                // gives [B, C, A, D].
                mAdapter.getData().add(to, mAdapter.getData().remove(from));
                // Only the moved item is animated here; the page numbers are refreshed in
                // clearView.
                mAdapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Renumbers the pages once the drag is over.
                mAdapter.notifyDataSetChanged();
            }
        }).attachToRecyclerView(rvImgList);
    }
}
