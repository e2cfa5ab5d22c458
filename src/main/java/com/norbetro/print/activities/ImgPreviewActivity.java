/*
 * Previews local image paths passed in the "ImgPath" extra, lets the user delete images, and
 * returns the remaining list to the caller under extra "path" with result code 210.
 * CreateFragmentList builds one ImagePreview per path into mFragments, and MyAdapter hands those
 * prebuilt fragments to the pager by position. The counter is two text views: the 1-based current
 * page and the total. The delete handler parses the current-page text to decide which path to
 * remove. mList and mFragments must stay the same length and order, so every change to mList is
 * followed by a rebuild of the fragments and a new adapter.
 */
package com.norbetro.print.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbetro.print.R;
import com.norbetro.print.component.CustomAlertDialog;
import com.norbetro.print.fragment.ImagePreview;

import java.util.ArrayList;
import java.util.List;

public class ImgPreviewActivity extends FragmentActivity implements View.OnClickListener
{
    ImageButton mBack = null;
    ImageButton mDelete = null;
    /**
     * Holds the 1-based current page; the delete handler reads this text back to find the entry to
     * remove.
     */
    TextView mMolecule = null;
    TextView mDenominator = null;
    ViewPager mPager;
    MyAdapter myAdapter;
    Intent intent;
    /**
     * Paths from the intent; deletion edits this list in place, and it is the list handed back to
     * the caller.
     */
    ArrayList<String> mList;
    /**
     * Start page from the "switch" extra, default 0; the delete handler reuses it for the parsed
     * 1-based counter value.
     */
    int mIndex;
    /**
     * One ImagePreview per entry of mList, in the same order; MyAdapter indexes straight into it.
     */
    List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_preview);

        mBack           = findViewById(R.id.btn_back);
        mDelete         = findViewById(R.id.btn_delete);
        mMolecule       = findViewById(R.id.preview_molecule);
        mDenominator    = findViewById(R.id.preview_denominator);
        mPager          = findViewById(R.id.ImgPreviewViewPager);
        intent          = getIntent();
        // This extra must be present: CreateFragmentList and the total counter both call size on
        // it.
        mList           = intent.getStringArrayListExtra("ImgPath");
        mIndex          = intent.getIntExtra("switch",0);

        // 创建Fragment集合
        CreateFragmentList(mList);

        // 设置分子的值
        mMolecule.setText(String.valueOf(mIndex+1));

        // The fragments already exist here, so the adapter can serve them as soon as it is
        // attached.
        myAdapter = new MyAdapter(getSupportFragmentManager());
        // 设置分母的值
        mDenominator.setText(String.valueOf(mList.size()));
        // 添加适配器
        mPager.setAdapter(myAdapter);
        // 设置默认指向第几个图片
        mPager.setCurrentItem(mIndex);
        // 设置监听事件
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position)
            {
                mMolecule.setText(String.valueOf(position+1));
            }

            @Override
            public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        mDelete.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }


    /**
     * Clears and rebuilds mFragments from paths, so after a delete the fragment at each index
     * again matches the path at that index.
     */
    public void CreateFragmentList(ArrayList<String> paths)
    {
        mFragments.clear();
        for(int i=0;i<paths.size();i++)
        {
            Fragment fragment = new ImagePreview(paths.get(i));
            mFragments.add(fragment);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Back here and onBackPressed return the same result: the possibly shortened mList
            // under "path" with code 210.
            case R.id.btn_back:
                intent = new Intent();
                intent.putStringArrayListExtra("path",mList);
                setResult(210,intent);
                finish();
                break;
            case R.id.btn_delete:
                // Nothing is removed until the positive button is pressed; the negative button
                // only closes the dialog.
                final CustomAlertDialog mBuilder = new CustomAlertDialog(this,"是否删除");
                mBuilder.createDialog();
                mBuilder.getBtnPostive().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The counter is 1-based, so text "3" removes mList index 2.
                        mIndex = Integer.valueOf(mMolecule.getText().toString());
                        mList.remove(mIndex-1);
                        // Deleting the last image ends the preview and returns an empty list.
                        if(mList.size()==0){
                            intent = new Intent();
                            intent.putStringArrayListExtra("path",mList);
                            setResult(210,intent);
                            finish();
                        }
                        // FragmentPagerAdapter reuses fragments already in the fragment manager
                        // for a position before calling getItem, so the old ones are removed to
                        // make the new adapter take the rebuilt list.
                        for(int i=0;i<mFragments.size();i++)
                        {
                            getSupportFragmentManager().beginTransaction().remove(mFragments.get(i)).commit();
                        }
                        CreateFragmentList(mList);
                        mDenominator.setText(String.valueOf(mList.size()));
                        // A new adapter makes the pager rebuild its pages from the shortened list;
                        // the counter is then taken from the pager's current item.
                        mPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
                        mMolecule.setText(String.valueOf(mPager.getCurrentItem() + 1));
                        mBuilder.cancelDialog();
                    }
                });
                mBuilder.getBtnNegative().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBuilder.cancelDialog();
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        intent = new Intent();
        intent.putStringArrayListExtra("path",mList);
        setResult(210,intent);
        super.onBackPressed();
    }

    /**
     * Serves the prebuilt fragments in mFragments instead of creating them, and keeps its page
     * count in step with mList.
     */
    class MyAdapter extends FragmentPagerAdapter
    {

        public MyAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the fragment at the matching index; a position outside mList leaves f null.
            Fragment f = null;
            for(int i=0;i<mList.size();i++)
            {
                if (position==i)
                {
                    f = mFragments.get(i);
                }
            }
            return f;
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

}
