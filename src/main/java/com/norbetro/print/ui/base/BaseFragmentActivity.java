/*
 * Builds its own view tree: a vertical layout with a toolbar above a frame that holds the
 * fragments, where each step is one back-stack entry. Moving forward either hides the current
 * fragment and adds the next one, or replaces the current entry. removeFragment and the back key
 * pop one entry, and they close the screen when only one entry is left. The back key is routed to
 * the top BaseFragment so that it can decide what to do.
 */
package com.norbetro.print.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norbetro.print.activities.R;

/**
 * A screen made of BaseFragments stacked in one container under a toolbar. The first fragment
 * comes from getFirstFragment(); fragments move on with hideAndAddFragment/removeAndAddFragment
 * and go back with removeFragment. Subclasses that return no first fragment set their own layout.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(this);
        root.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // The fixed id lets the transactions below and findFragmentById address this container.
        container.setId(R.id.fragment_container);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        BaseFragment firstFragment = getFirstFragment();
        // After recreation the fragment manager restores the stack itself, so adding the first
        // fragment again would put a second copy on top.
        if (firstFragment != null && savedInstanceState == null) {
            addFragment(firstFragment);
        }
    }

    /**
     * The fragment shown first, or null when the subclass shows its own layout.
     */
    protected abstract BaseFragment getFirstFragment();

    protected void setToolBarVisible(boolean visible) {
        mToolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void addFragment(BaseFragment fragment) {
        // The class's simple name serves as both the tag and the back-stack name, so two instances
        // of one class share it.
        String tag = fragment.getClass().getSimpleName();
        // Using replace with addToBackStack makes the first fragment the first entry, which
        // removeFragment counts.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Shows the next step above the current one, which comes back on removeFragment.
     */
    protected void hideAndAddFragment(BaseFragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        FragmentManager manager = getSupportFragmentManager();
        Fragment current = manager.findFragmentById(R.id.fragment_container);
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            // The current fragment is hidden rather than removed, so it keeps its state, and
            // popping this entry shows it again.
            transaction.hide(current);
        }
        transaction.add(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Replaces the current step, so going back skips it.
     */
    protected void removeAndAddFragment(BaseFragment fragment) {
        // The pop and the commit are both queued and run in order. For example, a stack of A,B
        // followed by removeAndAddFragment(C) leaves A,C, so back from C returns to A.
        getSupportFragmentManager().popBackStack();
        addFragment(fragment);
    }

    /**
     * Goes back one step; on the last one the screen closes.
     */
    protected void removeFragment() {
        // For example, with A,B on the stack, back pops to A. With A alone the count is 1, and the
        // activity finishes instead of leaving an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * The back key goes to the fragment on top (BaseFragment.onActivityKeyBack).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // Any other fragment, or no fragment at all, leaves the key to the default handling.
            if (current instanceof BaseFragment) {
                ((BaseFragment) current).onActivityKeyBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
