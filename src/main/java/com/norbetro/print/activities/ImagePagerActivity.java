/*
 * Shows a swipeable gallery of image URLs passed in through the intent, one fragment per URL, with
 * a text indicator of the current page and the page total. onCreate reads the URL list and start
 * index, attaches the adapter and a page listener, then moves to the start page, or to a saved
 * page if the activity is being recreated. The listener and displayIndicator keep the indicator in
 * step with the pager. onSaveInstanceState stores the shown page under STATE_POSITION for the next
 * onCreate.
 */
package com.norbetro.print.activities;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.norbetro.print.R;
import com.norbetro.print.component.HackyViewPager;
import com.norbetro.print.fragment.ImageDetailFragment;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {

    TextView tvIndicator;

    /**
     * Bundle key for the page written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Intent extra keys callers use for the URL list and the start index; the index defaults to 0
     * when absent.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    HackyViewPager viewPager;
    int mPagerPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        viewPager = findViewById(R.id.pager);
        tvIndicator = findViewById(R.id.tvIndicator);

        mPagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing URL list leaves imgUrls null, which getCount reports as 0 pages.
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        viewPager.setAdapter(imagePagerAdapter);
        // The indicator starts on the first page; every later change arrives through
        // onPageSelected.
        displayIndicator(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int index) {
                    displayIndicator(index);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) { }

                @Override
                public void onPageScrollStateChanged(int arg0) { }
            });

        // A saved position overrides the intent index, so a recreated activity returns to the page
        // that was showing rather than the caller's start page.
        if (savedInstanceState != null) {
            mPagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        // Runs after the adapter and listener are attached, so the jump lands on a page that
        // exists and the listener sees the selection.
        viewPager.setCurrentItem(mPagerPosition);
    }

    /**
     * Formats R.string.indicator with a 1-based page number and the adapter's count; for page
     * index 2 of 5 URLs it passes 3 and 5.
     */
    private void displayIndicator(int index) {
        CharSequence indicator = getString(R.string.indicator, index + 1, viewPager.getAdapter().getCount());
        tvIndicator.setText(indicator);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the page being shown, not the intent index, so the user's place survives
        // recreation.
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
    }

    /**
     * Creates an ImageDetailFragment for each URL on demand; this adapter type may destroy
     * off-screen pages and rebuild them later through getItem.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<String> imgUrls;

        /**
         * Leaves imgUrls null, so this pager shows no pages.
         */
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imgUrls) {
            super(fm);
            this.imgUrls = imgUrls;
        }

        @Override
        public Fragment getItem(int position) {
            String url = imgUrls.get(position);
            return ImageDetailFragment.newInstance(url);
        }

        @Override
        public int getCount() {
            return imgUrls == null ? 0 : imgUrls.size();
        }
    }
}
