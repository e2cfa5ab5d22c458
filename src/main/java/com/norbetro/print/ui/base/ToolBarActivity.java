/*
 * Wraps every layout set through setContentView in a vertical layout headed by a toolbar that
 * becomes the action bar. The title is drawn by a centred TextView instead of the bar's own title.
 * The up arrow finishes the screen, and other menu items go to the default handling.
 */
package com.norbetro.print.ui.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

/**
 * A screen whose layout sits under a toolbar that serves as its action bar: a centred title, the
 * up arrow (closes the screen) and the subclass's options menu.
 */
public abstract class ToolBarActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar replaces the window's own action bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Puts the given layout under the toolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Each call builds a new toolbar and title view, so a title set before a second call is
        // lost.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(this);
        mTvTitle = new TextView(this);
        mToolbar.addView(mTvTitle, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated straight into root, so the layout's own parameters are read as LinearLayout
        // parameters under the toolbar.
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setTitleInCenter(String title) {
        // Works only after setContentView, because mTvTitle is null before it.
        mTvTitle.setText(title);
    }

    protected Toolbar getmToolbar() {
        return mToolbar;
    }

    protected void showMsgDialog(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}
