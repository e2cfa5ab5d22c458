/*
 * Sign-in dialog with no title and a transparent window background, inflated from
 * dialog_sign_in_new, where ButterKnife binds the ok button to onClick. show() displays it and
 * marks it non-cancelable, so tapping ok is the only shown way to close it.
 */
package com.norbetro.print.ui.account.signin.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetro.print.activities.R;

public class YDSignInDialogNew extends DialogFragment{
    Context mContext;
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before content is added, so this runs before
        // inflation.
        getDialog().requestWindowFeature( Window.FEATURE_NO_TITLE);
        // ColorDrawable with value 0 is fully transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x0000));
        View view = inflater.inflate( R.layout.dialog_sign_in_new, container);
        ButterKnife.bind(this,view);//绑定了onClick
        return view;
    }

    public YDSignInDialogNew show(FragmentManager manager, Context mContext) {
        show(manager,"YDAppUpdateDialog");
        // Stored after show() is called.
        this.mContext = mContext;
        // With cancelable off, back presses and outside touches do not dismiss the dialog.
        setCancelable(false);
        return this;
    }
    //接收点击事件
    @OnClick({R.id.btn_ok})
    public void onClick(View v){
       int id = v.getId();
        if(id==R.id.btn_ok){
            dismiss();
        }
    }
}
