/*
 * Drives a tabbed pager with one page per library tag. The tag list gives the page count and the
 * titles, and each page is a HomeDocumentFragment that gets the same school and tag document lists
 * plus its own position.
 */
package com.norbetro.print.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norbetro.print.bean.LibraryTagBean;
import com.norbetro.print.bean.file.PGCDocumentBean;
import com.norbetro.print.bean.file.PGCDocumentOtherBean;
import com.norbetro.print.ui.home.HomeDocumentFragment;

import java.util.List;

public class DocumentPagerAdapter extends FragmentPagerAdapter {
    /**
     * getCount and getPageTitle both read this list, and only the four-argument constructor sets
     * it.
     */
    private List<LibraryTagBean> tagBeans;

    List<PGCDocumentBean.DataBean> schoolDocuments;
    List<PGCDocumentOtherBean.DataBean> tagDocuments;

    public DocumentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public DocumentPagerAdapter(FragmentManager fm, List<LibraryTagBean> tagBeans, List<PGCDocumentBean.DataBean> schoolDocuments, List<PGCDocumentOtherBean.DataBean> tagDocuments) {
        super(fm);
        this.tagBeans = tagBeans;
        this.schoolDocuments = schoolDocuments;
        this.tagDocuments = tagDocuments;
    }

    @Override
    public Fragment getItem(int position) {

        // Every page gets the same two lists; the position alone tells a page which tag it shows,
        // so it must match the index in tagBeans.
        return new HomeDocumentFragment(schoolDocuments, tagDocuments, position);
    }

    @Override
    public int getCount() {
        // For example, three tags give three pages, with positions 0 to 2 matching tagBeans
        // entries 0 to 2.
        return tagBeans.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tagBeans.get(position).getTagName();
    }
}
