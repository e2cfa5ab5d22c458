/*
 * Binds a list of BookPageItem entries to the two page views a BookWidget holds, and moves an
 * index through that list as pages turn. setData stores the list, inflates both page views from a
 * layout and draws the item at the current index on each of them. nextPage and prePage move the
 * index one step and put the page being left on the widget's current view and the target page on
 * its next view. They also record the direction in mCurrentMode, so the public showData() can
 * redraw the same pair later. cancelPage rolls the index back to where the latest turn started.
 */
package com.norbetro.print.view.pageflip;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norbetro.print.activities.R;
import com.norbetro.print.ui.article.book.BookPageItem;
import com.norbetro.print.utils.api.ApiBase;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PageFactory {

    private BookWidget mBookWidget;
    private List<BookPageItem> mData;
    private Context mContext;
    /**
     * Index into mData of the page in view. prePage and nextPage only move it to an index inside
     * the list, and setData pulls it back when a new list is shorter.
     */
    private int mCurrentPageIndex = 0;
    /**
     * Index held before the latest prePage or nextPage; cancelPage copies it back into
     * mCurrentPageIndex.
     */
    private int mCancelPageIndex;

    private static final int MODE_INIT = 0X00;
    private static final int MODE_NEXT_PAGE = 0X01;
    private static final int MODE_PRE_PAGE = 0X02;

    /**
     * Direction of the latest turn, or MODE_INIT after setData; the public showData() picks which
     * items to redraw from it.
     */
    private int mCurrentMode;

    private OnPageChangeListener onPageChangeListener;

    /**
     * The factory registers itself with the widget, so the widget holds it from construction on.
     */
    public PageFactory(BookWidget bookWidget, Context context){
        mBookWidget = bookWidget;
        mContext = context;
        mBookWidget.setPageFactory(this);
    }

    /**
     * Redraws the current and next page views for the last recorded turn without moving the index.
     * After nextPage goes from index 2 to 3, the current view gets item 2 and the next view gets
     * item 3. After prePage goes from 3 to 2, the current view gets item 3 and the next view gets
     * item 2. Each view is redrawn only when its index passes the guard before it.
     */
    public void showData(){

        final View curPage = mBookWidget.getCurPage();
        final View nextPage = mBookWidget.getNextPage();

        switch (mCurrentMode){
            case MODE_INIT:
                // At start both views show the same item; an empty list leaves them as they were
                // inflated.
                if(mData.size() > 0){
                    showData(curPage, mData.get(mCurrentPageIndex));
                    showData(nextPage, mData.get(mCurrentPageIndex));
                }
                break;
            case MODE_NEXT_PAGE:
                if(mCurrentPageIndex - 1 > 0 && mCurrentPageIndex - 1 < mData.size()){
                    showData(curPage, mData.get(mCurrentPageIndex - 1));
                }
                if(mCurrentPageIndex > 0 && mCurrentPageIndex < mData.size()){
                    showData(nextPage, mData.get(mCurrentPageIndex));
                }
                break;
            case MODE_PRE_PAGE:
                if(mCurrentPageIndex + 1 > 0 && mCurrentPageIndex + 1 < mData.size()){
                    showData(curPage, mData.get(mCurrentPageIndex + 1));
                }
                if(mCurrentPageIndex > 0 && mCurrentPageIndex < mData.size()){
                    showData(nextPage, mData.get(mCurrentPageIndex));
                }
                break;
        }
    }

    /**
     * Draws the item at the current index on both views and resets the mode, so a later showData()
     * repeats this same draw.
     */
    private void initShow(){

        final View curPage = mBookWidget.getCurPage();
        final View nextPage = mBookWidget.getNextPage();

        if(mData.size() > 0){
            showData(curPage, mData.get(mCurrentPageIndex));
            showData(nextPage, mData.get(mCurrentPageIndex));
        }
        mCurrentMode = MODE_INIT;
    }

    /**
     * Returns false and changes nothing when already at index 0. Otherwise it saves the old index
     * for cancelPage, steps back one, and draws the page being left on the current view and the
     * target page on the next view.
     */
    public boolean prePage(){
        if(mCurrentPageIndex - 1 < 0 || mCurrentPageIndex - 1 >= mData.size()){
            return false;
        }
        mCancelPageIndex = mCurrentPageIndex;
        mCurrentPageIndex--;
        View curPage = mBookWidget.getCurPage();
        View nextPage = mBookWidget.getNextPage();

        showData(curPage, mData.get(mCurrentPageIndex + 1));
        showData(nextPage, mData.get(mCurrentPageIndex));

        mCurrentMode = MODE_PRE_PAGE;
        return true;
    }

    /**
     * At the last index, or on an empty list, it calls the listener's lastPage and returns false
     * without moving. For example, at index 4 of 5 items, index 5 is out of range. Otherwise it
     * mirrors prePage one step forward.
     */
    public boolean nextPage(){
        if(mCurrentPageIndex + 1 < 0 || mCurrentPageIndex + 1 >= mData.size()){
            if(onPageChangeListener != null){
                onPageChangeListener.lastPage();
            }
            return false;
        }

        mCancelPageIndex = mCurrentPageIndex;
        mCurrentPageIndex ++;
        View curPage = mBookWidget.getCurPage();
        View nextPage = mBookWidget.getNextPage();
        showData(curPage, mData.get(mCurrentPageIndex - 1));
        showData(nextPage, mData.get(mCurrentPageIndex));

        mCurrentMode = MODE_NEXT_PAGE;
        return true;
    }

    /**
     * Only restores the index saved by the latest turn. No view is redrawn here, and mCurrentMode
     * keeps the direction of that turn.
     */
    public void cancelPage(){
        mCurrentPageIndex = mCancelPageIndex;
    }

    /**
     * Fills one page view from an item. The view must contain all seven ids looked up here. The
     * item's chapter supplies the cover, title, avatar, nickname and creation time. Image paths
     * are appended to ApiBase.SERVER_URL_DOT_NET to form full URIs.
     */
    private void showData(View view, BookPageItem data){
        SimpleDraweeView ivCover = view.findViewById(R.id.iv_cover);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        LinearLayout llBottom = view.findViewById(R.id.ll_bottom);
        SimpleDraweeView ivHead = view.findViewById(R.id.iv_head);
        TextView tvNick = view.findViewById(R.id.tv_nick);
        TextView tvTime = view.findViewById(R.id.tv_time);

        ivCover.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + data.getChapter().getImage()));
        tvTitle.setText(data.getChapter().getArticleName());
        tvContent.setText(data.getPageContent());
        ivHead.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + data.getChapter().getHeaderImg()));
        tvNick.setText(data.getChapter().getUserNick());

        // The creation time string is parsed to milliseconds by TimeUtils and printed back in a
        // year.month.day pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        tvTime.setText(TimeUtils.millis2String(TimeUtils.string2Millis(data.getChapter().getCreateTime()), simpleDateFormat));

        // The page type picks which parts show: 0 shows everything, 1 hides the bottom bar, 2
        // hides the cover and title, and 3 shows only the content. Any other value leaves the
        // visibility set by whatever item this reused view showed before.
        switch (data.getPageType()) {
            case 0:
                ivCover.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivCover.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                break;
            case 2:
                ivCover.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                break;


            case 3:
                ivCover.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The list is kept by reference. The current index is not reset, so the new list opens at the
     * old position, or at its last page when it is shorter. Each call inflates two fresh page views
     * with no parent.
     */
    public void setData(List<BookPageItem> pageItems, int layoutId) {
        mData = pageItems;
        // For example, index 7 with a new list of 5 items becomes 4. An empty list gives 0, and
        // getCurrentItem then returns null.
        if(mCurrentPageIndex >= mData.size()){
            mCurrentPageIndex = Math.max(0, mData.size() - 1);
        }

        View currentPage = LayoutInflater.from(mContext).inflate(layoutId, null);
        View nextPage = LayoutInflater.from(mContext).inflate(layoutId, null);

        mBookWidget.setWidgetWidthAndHeight(mBookWidget.getWidth(), mBookWidget.getHeight());

        // The views are handed to the widget before initShow, because initShow fetches them back
        // through getCurPage and getNextPage.
        mBookWidget.setPageView(nextPage, currentPage);

        initShow();
    }

    /**
     * Returns null before any setData and when the index is past the end of the list, which an
     * empty list causes.
     */
    public BookPageItem getCurrentItem(){
        if(mData == null) return null;
        if(mCurrentPageIndex >= mData.size()) return null;
        return mData.get(mCurrentPageIndex);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener){
        onPageChangeListener = listener;
    }

    public interface OnPageChangeListener{
        void lastPage();
    }
}
