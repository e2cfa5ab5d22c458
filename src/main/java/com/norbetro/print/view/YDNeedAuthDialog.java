/*
 * A title-less dialog with a transparent window that tells the user authentication is needed. The
 * close icon only dismisses; the other button dismisses and opens AuthenticateDescActivity.
 */
package com.norbetro.print.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;
import com.norbetro.print.ui.account.authenticate.AuthenticateDescActivity;

public class YDNeedAuthDialog extends DialogFragment {

    Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no title bar and a transparent window background, only the layout's own drawing is
        // visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_need_auth, container);
        ButterKnife.bind(this, view);

        return view;
    }

    public YDNeedAuthDialog show(FragmentManager fragmentManager, Context context) {
        // The tag is the name under which the FragmentManager records this dialog.
        show(fragmentManager, "YDSignInDialogNew");
        mContext = context;
        return this;
    }

    @OnClick({R.id.imgClose, R.id.btn_go_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                dismiss();
                break;
            case R.id.btn_go_auth:
                // The dialog closes first. The Intent uses the host activity (a dialog rebuilt after
                // rotation has no mContext), and the fragment's own startActivity launches it.
                dismiss();
                Intent intent = new Intent(getActivity(), AuthenticateDescActivity.class);
                startActivity(intent);
                break;
        }
    }
}
