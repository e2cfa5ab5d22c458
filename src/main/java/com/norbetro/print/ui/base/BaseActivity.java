/*
 * Base of every activity. It keeps the activity registered with EventBus for its whole life and
 * hands the starting intent to handleIntent before the subclass does its own setup. It also
 * provides toast, progress dialog, GET request, JSON parsing and Glide image helpers. Each
 * instance owns one request helper and at most one progress dialog.
 */
package com.norbetro.print.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norbetro.print.activities.R;
import com.norbetro.print.component.CustomProgressDialog;
import com.norbetro.print.event.YDMessageEvent;
import com.norbetro.print.presenter.impl.AccountPresenter;
import com.norbetro.print.presenter.impl.BasePresenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the screens. Reads the starting intent through handleIntent before the subclass builds
 * its views (subclasses call setContentView and ButterKnife.bind themselves), receives
 * YDMessageEvents while alive, and offers the toast, progress, request, JSON and image helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The simple name of the concrete subclass, so log tags differ from screen to screen.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * One request helper per activity, created along with it.
     */
    private final BasePresenterImpl mRequest = new BasePresenterImpl();
    private CustomProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Registration succeeds for every subclass because
        // this class declares a @Subscribe method, which EventBus requires.
        EventBus.getDefault().register(this);
        // Runs inside super.onCreate, so a subclass that calls super first has its intent read
        // before it sets its layout.
        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the extras of the intent that started the screen; runs in onCreate before the
     * subclass's own code.
     */
    protected abstract void handleIntent(Intent intent);

    /**
     * Subclasses override this (calling super) to react to the event types they care about.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YDMessageEvent event) {
    }

    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        // Built on first use and then reused, so repeated calls show the same dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this, "加载中...");
        }
        mProgressDialog.show();
    }

    public void hideProgress() {
        // Does nothing when the dialog was never made or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Returns null when the text is not JSON of that shape.
     */
    protected <T> T parseJson(String json, Class<T> c) {
        try {
            // Any parse exception becomes null, so callers check for null instead of catching.
            return new Gson().fromJson(json, c);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * GET with the given tag; the callback (may be null) gets the body, errors are only logged.
     */
    protected void getRequest(String url, Object tag, BasePresenterImpl.OnStringResponse onStringResponse) {
        mRequest.request(url, tag, onStringResponse);
    }

    /**
     * GET tagged with an int that comes back to the callback with the body.
     */
    protected void getRequestWithTag(String url, int tag, BasePresenterImpl.OnStringResponseWithTag onStringResponse) {
        mRequest.requestWithTag(url, tag, onStringResponse);
    }

    protected void loadImg(String url, ImageView imageView, int placeholder) {
        Glide.with(this).load(url).placeholder(placeholder).into(imageView);
    }

    /**
     * Avatar with the placeholder of the user's sex: 0 female, anything else male.
     */
    protected void showAvatar(String url, ImageView imageView, int sex) {
        Glide.with(this)
                .load(Uri.parse(url))
                .placeholder(sex == 0 ? R.drawable.ic_default_female_head : R.drawable.ic_default_male_head)
                .into(imageView);
    }

    protected void signOut(Activity activity) {
        // Passes along the given activity, not necessarily this one.
        AccountPresenter.signOut(activity);
    }
}
