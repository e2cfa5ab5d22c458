/*
 * Gives career-list fragments three helpers: a short toast, lenient Gson parsing, and string
 * requests through one presenter per fragment instance.
 */
package com.norbetro.print.ui.employment;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.presenter.impl.BasePresenterImpl;

/**
 * Base of the career lists (deliveries, subscriptions): toast, request and JSON helpers.
 * Subclasses inflate and bind their own views.
 */
public abstract class EmBaseFragment extends Fragment {

    /**
     * Resolved at runtime, so each subclass gets its own class name and not this base's.
     */
    protected final String TAG = getClass().getSimpleName();

    private final BasePresenterImpl mRequest = new BasePresenterImpl();

    protected void showMsg(String msg) {
        // Uses the application instance rather than the fragment's own context.
        Toast.makeText(YDApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    protected <T> T parseJson(String json, Class<T> c) {
        try {
            return new Gson().fromJson(json, c);
        } catch (Exception e) {
            return null;
        }
    }

    protected void getRequest(String url, Object tag, BasePresenterImpl.OnStringResponse onStringResponse) {
        mRequest.request(url, tag, onStringResponse);
    }
}
