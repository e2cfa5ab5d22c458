/*
 * Finds Word, PDF, Excel and PowerPoint files on external storage and shows them on a four-page
 * ViewPager kept in step with four radio buttons. On first display the four lists are read from
 * cache files, and if any of them cannot be read a full scan runs instead; a swipe-to-refresh
 * always starts a scan. A scan queues directory listings on a thread pool, then a separate thread
 * waits for the pool to finish, converts and sorts the results into the public static lists and
 * writes them back to the cache. After that a Handler on the calling thread installs a fresh pager
 * adapter and stops the refresh spinner.
 */
package com.norbetro.print.ui.file;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.adapter.LocalFilePagerAdapter;
import com.norbetro.print.bean.LocalFileBean;
import com.norbetro.print.ui.base.BaseFragment;
import com.norbetro.print.utils.InputUtil;
import com.norbetro.print.utils.OutputUtil;
import com.norbetro.print.utils.Tools;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalFileFragment extends BaseFragment {
    /**
     * Public static, so every instance of the fragment shares them. Each is swapped for a whole
     * new list by loadFileFromCache or convertToLocalFileBean rather than edited in place, and
     * after loadFileFromCache returns all four are non-null.
     */
    public static List<LocalFileBean> localWordFiles;
    public static List<LocalFileBean> localExcelFiles;
    public static List<LocalFileBean> localPDFdFiles;
    public static List<LocalFileBean> localPPTFiles;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rbWord)
    RadioButton rbWord;
    @BindView(R.id.rbPPT)
    RadioButton rbPPT;
    @BindView(R.id.rbExcel)
    RadioButton rbExcel;
    @BindView(R.id.rbPdf)
    RadioButton rbPdf;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Collects every matched File from one scan. It is replaced with a new list at the start of
     * each scan and read by the waiting thread once the pool has terminated.
     */
    private List<File> mFiles;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_file;
    }

    @BindView(R.id.vpFiles)
    ViewPager vpFiles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class inflates the view; ButterKnife then fills the @BindView fields and
        // attaches the @OnClick handler on that view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(View rootView, Bundle extras) {
        tvTitle.setText("本地文件");
        // A limit of 3 pages beside the current one keeps all four pages in memory, whichever one
        // is showing.
        vpFiles.setOffscreenPageLimit(3);
        vpFiles.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        loadFileFromCache();
    }

    @OnClick({R.id.btn_back, R.id.rbWord, R.id.rbPPT, R.id.rbExcel, R.id.rbPdf
    })
    public void onClick(View v) {
        // Buttons map to pages as Word 0, PDF 1, Excel 2, PPT 3, the same order setCurrentIndex
        // uses to check them.
        switch (v.getId()) {
            case R.id.btn_back:
                removeFragment();
                break;
            case R.id.rbWord:
                setCurrentIndex(0);
                break;
            case R.id.rbPdf:
                setCurrentIndex(1);
                break;
            case R.id.rbExcel:
                setCurrentIndex(2);
                break;
            case R.id.rbPPT:
                setCurrentIndex(3);
                break;

        }
    }

    /**
     * Both a tap and a swipe end here, so the pager and the checked button always agree. The pager
     * moves without animation. Indexes outside 0 to 3 check no button, and nothing happens while
     * vpFiles is unbound.
     */
    private void setCurrentIndex(int index) {
        if (vpFiles != null) {
            vpFiles.setCurrentItem(index, false);
            switch (index) {
                case 0:
                    rbWord.setChecked(true);
                    break;
                case 1:
                    rbPdf.setChecked(true);
                    break;
                case 2:
                    rbExcel.setChecked(true);
                    break;
                case 3:
                    rbPPT.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    public ViewPager getVpFiles() {
        return vpFiles;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }


    /**
     * Restores the lists saved by the last scan. The cache is used only if all four lists read
     * back non-null. Otherwise every list is reset to empty and a scan runs, and the adapter is
     * set only when that scan finishes.
     */
    private void loadFileFromCache() {
        localWordFiles = new InputUtil<LocalFileBean>().readListFromSdCard("LocalWord.out");
        localExcelFiles = new InputUtil<LocalFileBean>().readListFromSdCard("LocalExcel.out");
        localPPTFiles = new InputUtil<LocalFileBean>().readListFromSdCard("LocalPPT.out");
        localPDFdFiles = new InputUtil<LocalFileBean>().readListFromSdCard("LocalPDF.out");
        if (localWordFiles != null && localExcelFiles != null && localPPTFiles != null && localPDFdFiles != null) {
            vpFiles.setAdapter(new LocalFilePagerAdapter(getChildFragmentManager()));
        } else {
            localWordFiles = new ArrayList<>();
            localExcelFiles = new ArrayList<>();
            localPPTFiles = new ArrayList<>();
            localPDFdFiles = new ArrayList<>();
            loadData();
        }
    }

    private void loadData() {
        // A new FilterHandler is made for each scan, bound to the looper of the thread that calls
        // loadData, so its handleMessage runs on that thread.
        loadLocalFiles(new FilterHandler(this));
    }

    /**
     * Holds the fragment only weakly, so a scan still running does not keep a closed fragment
     * reachable. It ignores the message contents and replaces the pager adapter with a new one
     * before returning to the first page.
     */
    private static class FilterHandler extends Handler {
        WeakReference<LocalFileFragment> reference;

        FilterHandler(LocalFileFragment fragment) {
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The null checks skip whichever view is no longer bound when a long scan ends.
            if (reference.get().getVpFiles() != null) {
                reference.get().getVpFiles().setAdapter(new LocalFilePagerAdapter(reference
                        .get().getChildFragmentManager()));
                reference.get().setCurrentIndex(0);
            }
            if (reference.get().getSwipeRefreshLayout() != null) {
                reference.get().getSwipeRefreshLayout().setRefreshing(false);
            }
        }
    }

    /**
     * Starts one scan and returns at once. The pool has one thread per processor. For example, on
     * a 4-core device with 10 eligible top-level folders, 13 listing tasks are queued (storage
     * root, 10 folders, 2 fixed subfolders), and at most 4 of them run at a time.
     */
    private void loadLocalFiles(final Handler handler) {
        swipeRefreshLayout.setRefreshing(true);
        Log.e("LoadFileAsyncTask", "start_time=" + TimeUtils.millis2String(System.currentTimeMillis()));
        Log.e("LoadFileAsyncTask", "process_num=" + Runtime.getRuntime().availableProcessors());
        final ExecutorService fixedThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        // filled concurrently by the pool's worker threads
        mFiles = Collections.synchronizedList(new ArrayList<File>());
        String path = Environment.getExternalStorageDirectory().toString();
        // Files directly in the storage root are listed without recursion. Each of its folders
        // gets its own recursive task below, so the folders are scanned in parallel.
        filterFiles(path, false, fixedThreadPool);
        List<File> files = FileUtils.listFilesInDir(path, false);
        for (File file : files) {
            // Skips top-level folders whose names contain any listed string, and hidden folders
            // starting with a dot. The checks are case-sensitive, so each casing to skip has to be
            // listed.
            if (file.isDirectory() && !file.getName().contains("YinLe") && !file.getName().contains("tencent")
                    && !file.getName().contains("Tencent") && !file.getName().contains("alipay") && !file.getName().startsWith(".")) {
                filterFiles(file.getAbsolutePath(), true, fixedThreadPool);
            }
        }
        // The root folder holding these two paths is excluded by the loop above, so these
        // subfolders are scanned only here and are not listed twice.
        filterFiles(path + "/tencent/QQfile_recv", true, fixedThreadPool);
        filterFiles(path + "/tencent/MicroMsg/Download", true, fixedThreadPool);

        // shutdown lets queued tasks finish but refuses new ones, so every filterFiles call has to
        // come before it. isTerminated becomes true only after all of them have run.
        fixedThreadPool.shutdown();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls with no sleep or timeout until the pool drains. This keeps the conversion
                // and the cache writes off the calling thread.
                while (true) {
                    if (fixedThreadPool.isTerminated()) {
                        try {
                            convertToLocalFileBean(mFiles);
                        } catch (Exception e) {

                        }
                        // The message is sent even if the conversion threw, so the spinner still
                        // stops. The static lists then keep their old values, unless the throw
                        // came after they were reassigned.
                        handler.sendEmptyMessage(1);
                        break;
                    }
                }
                Log.e("LoadFileAsyncTask", "end_time=" + TimeUtils.millis2String(System.currentTimeMillis()));
                Log.e("LoadFileAsyncTask", "end_time=" + mFiles.size() + "=" + mFiles.toString());
            }
        }).start();
    }

    /**
     * Runs on the waiting thread. It builds new lists from scratch, sorts each list newest first,
     * puts them in the static fields and writes each one to its cache file. Suffix matching is
     * case-sensitive, so "A.PDF"
     * is dropped.
     */
    private void convertToLocalFileBean(List<File> files) throws Exception {
        // These locals shadow the static fields of the same names. The statics are reassigned only
        // once every list is complete and sorted.
        List<LocalFileBean> localWordFiles = new ArrayList<>();
        List<LocalFileBean> localExcelFiles = new ArrayList<>();
        List<LocalFileBean> localPPTFiles = new ArrayList<>();
        List<LocalFileBean> localPDFdFiles = new ArrayList<>();
        for (File file : files) {
            // YDFileFilter tests names only, so a folder called notes.pdf can pass it; this check
            // drops such folders.
            if (file == null || file.isDirectory()) {
                continue;
            }
            String fileName = file.getName();
            String filePath = file.getPath();
            // The formatted last-modified time.
            String modifyTime = Tools.convertTimeToStr(file.lastModified());
            if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
                LocalFileBean localFileBean = new LocalFileBean();
                localFileBean.setFileName(fileName);
                localFileBean.setFilePath(filePath);
                localFileBean.setModifyTime(modifyTime);
                localFileBean.setTimeMills(file.lastModified());
                localWordFiles.add(localFileBean);
            } else if (fileName.endsWith(".pdf")) {
                LocalFileBean localFileBean = new LocalFileBean();
                localFileBean.setFileName(fileName);
                localFileBean.setFilePath(filePath);
                localFileBean.setModifyTime(modifyTime);
                localFileBean.setTimeMills(file.lastModified());
                localPDFdFiles.add(localFileBean);
            } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
                LocalFileBean localFileBean = new LocalFileBean();
                localFileBean.setFileName(fileName);
                localFileBean.setFilePath(filePath);
                localFileBean.setModifyTime(modifyTime);
                localFileBean.setTimeMills(file.lastModified());
                localExcelFiles.add(localFileBean);
            } else if (fileName.endsWith(".ppt") || fileName.endsWith(".pptx")) {
                LocalFileBean localFileBean = new LocalFileBean();
                localFileBean.setFileName(fileName);
                localFileBean.setFilePath(filePath);
                localFileBean.setModifyTime(modifyTime);
                localFileBean.setTimeMills(file.lastModified());
                localPPTFiles.add(localFileBean);
            }
        }
        sortByTime(localWordFiles);
        sortByTime(localExcelFiles);
        sortByTime(localPPTFiles);
        sortByTime(localPDFdFiles);
        // The fields are assigned before the cache writes, so the in-memory lists are current even
        // if a write below throws.
        LocalFileFragment.localWordFiles = localWordFiles;
        LocalFileFragment.localExcelFiles = localExcelFiles;
        LocalFileFragment.localPPTFiles = localPPTFiles;
        LocalFileFragment.localPDFdFiles = localPDFdFiles;
        // These names must match the ones loadFileFromCache reads; otherwise the next start finds
        // no cache and rescans.
        new OutputUtil<LocalFileBean>().writeListIntoSDcard("LocalWord.out",
                localWordFiles);
        new OutputUtil<LocalFileBean>().writeListIntoSDcard("LocalExcel.out",
                localExcelFiles);
        new OutputUtil<LocalFileBean>().writeListIntoSDcard("LocalPPT.out",
                localPPTFiles);
        new OutputUtil<LocalFileBean>().writeListIntoSDcard("LocalPDF.out",
                localPDFdFiles);
        Log.e("LoadFileAsyncTask", "finished=" + TimeUtils.millis2String(System.currentTimeMillis()));
    }

    /**
     * Sorts newest first. The difference stays a long and is reduced to 1, 0 or -1 rather than
     * cast to int, because a cast would wrap for gaps over 2^31 ms (about 24.8 days). Example:
     * with times 100 and 200, sub is 100, which is greater than 0, so the bean at 200 sorts first.
     */
    private void sortByTime(List<LocalFileBean> beans) {
        Collections.sort(beans, new Comparator<LocalFileBean>() {
            @Override
            public int compare(LocalFileBean o1, LocalFileBean o2) {
                long sub = o2.getTimeMills() - o1.getTimeMills();
                if (sub > 0) {
                    return 1;
                } else if (sub == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * The recursive flag asks for a recursive listing. Results go into the synchronized mFiles from worker
     * threads, and a null listing adds nothing.
     */
    private void filterFiles(final String path, final boolean recursive, final ExecutorService fixedThreadPool) {
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<File> matchedFiles = FileUtils.listFilesInDirWithFilter(path, new YDFileFilter(), recursive);
                if (matchedFiles != null) {
                    mFiles.addAll(matchedFiles);
                }
            }
        });
    }

    /**
     * Matches on the name alone and never checks for directories; convertToLocalFileBean drops
     * those later.
     */
    private class YDFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            String name = pathname.getName();
            return name.endsWith(".pptx") || name.endsWith(".ppt") || name.endsWith(".doc") ||
                    name.endsWith(".docx") || name.endsWith(".pdf") || name.endsWith(".xls") || name.endsWith(".xlsx");
        }
    }

    private class YDFileNameFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            name = name.toLowerCase();
            return name.endsWith(".pptx") || name.endsWith(".ppt") || name.endsWith(".doc") ||
                    name.endsWith(".docx") || name.endsWith(".pdf") || name.endsWith(".xls") || name.endsWith(".xlsx");
        }
    }
}
