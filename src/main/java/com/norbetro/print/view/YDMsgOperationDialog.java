/*
 * A title-less menu dialog for one chat message, offering copy and delete. The caller sets the
 * message with setMessage and the delete callback with setOnMessageItemDelete, then calls show
 * with a Context. That context is stored for clipboard access and the broadcast. Copy puts the
 * message text on the clipboard. Delete removes the message from the app's database cache,
 * notifies the callback and broadcasts an intent with a fixed action. Both paths then dismiss.
 */
package com.norbetro.print.view;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.openfire.ChatMessage;

public class YDMsgOperationDialog extends DialogFragment {

    private Context mContext;

    private ChatMessage message;

    private OnMessageItemDelete onMessageItemDelete;

    public YDMsgOperationDialog setOnMessageItemDelete(OnMessageItemDelete onMessageItemDelete) {
        this.onMessageItemDelete = onMessageItemDelete;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_chat_operation, container);
        ButterKnife.bind(this, view);
        return view;
    }

    public YDMsgOperationDialog setMessage(ChatMessage message) {
        this.message = message;
        return this;
    }

    /**
     * This is the show to call, because onClick reads mContext and it is set only here.
     */
    public YDMsgOperationDialog show(FragmentManager fragmentManager, Context context) {
        mContext = context;
        show(fragmentManager, "YDMsgOperationDialog");
        return this;
    }

    @OnClick({R.id.tvCopy, R.id.tvDelete})
    public void onClick(View view) {
        // A dialog rebuilt after rotation has no message: any tap only closes it.
        if (message == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.tvCopy:
                ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds only the message body, under the label "Label".
                ClipData mClipData = ClipData.newPlainText("Label", message.getMessage());
                mClipboardManager.setPrimaryClip(mClipData);
                break;
            case R.id.tvDelete:
                // The cache deletion runs first, then the callback, then the broadcast.
                // onMessageItemDelete must be set before a delete tap, since it is called without
                // a null check.
                YDApplication.getInstance().getDbCache().deleteChatMessageItem(message);
                onMessageItemDelete.delete();
                Intent intent = new Intent("com.norbetro.print.chat.RECENTLY");
                mContext.sendBroadcast(intent);
                break;
        }
        dismiss();
    }

    public interface OnMessageItemDelete {
        public void delete();
    }


}
