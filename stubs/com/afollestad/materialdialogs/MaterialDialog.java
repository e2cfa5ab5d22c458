/* Stand-in for material-dialogs 0.9 (com.afollestad.materialdialogs), served only as a support-library build: a small replacement over android.app.AlertDialog. */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A dialog built by MaterialDialog.Builder: a title, a message, a plain or single-choice list or
 * a text input, and up to two buttons. A plain list item closes the dialog and reports the item.
 * In a single-choice list (the app gives it no buttons), picking an item reports it at once and
 * closes the dialog when the callback returns true. A text input is reported when the positive
 * button is pressed.
 */
public class MaterialDialog {

    private final Builder builder;
    private final AlertDialog dialog;
    private EditText inputView;

    private MaterialDialog(final Builder builder) {
        this.builder = builder;
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context);
        if (builder.title != null) {
            alert.setTitle(builder.title);
        }
        // Given both content and items, AlertDialog shows only the message and no list, whereas
        // material-dialogs shows both.
        if (builder.content != null) {
            alert.setMessage(builder.content);
        }
        if (builder.items != null && builder.listCallbackSingleChoice != null) {
            alert.setSingleChoiceItems(builder.items, builder.selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.listCallbackSingleChoice.onSelection(MaterialDialog.this, itemView(which), which,
                            builder.items[which])) {
                        d.dismiss();
                    }
                }
            });
        } else if (builder.items != null) {
            alert.setItems(builder.items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.listCallback != null) {
                        builder.listCallback.onSelection(MaterialDialog.this, itemView(which), which, builder.items[which]);
                    }
                }
            });
        }
        if (builder.inputCallback != null) {
            inputView = new EditText(builder.context);
            inputView.setHint(builder.inputHint);
            inputView.setText(builder.inputPrefill);
            FrameLayout frame = new FrameLayout(builder.context);
            int padding = Math.round(20 * builder.context.getResources().getDisplayMetrics().density);
            frame.setPadding(padding, 0, padding, 0);
            frame.addView(inputView);
            alert.setView(frame);
        }
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.inputCallback != null) {
                        builder.inputCallback.onInput(MaterialDialog.this, inputView.getText());
                    }
                    if (builder.onPositiveCallback != null) {
                        builder.onPositiveCallback.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.onNegativeCallback != null) {
                        builder.onNegativeCallback.onClick(MaterialDialog.this, DialogAction.NEGATIVE);
                    }
                }
            });
        }
        dialog = alert.create();
        if (builder.backgroundColor != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
    }

    /** The list row showing item position, if it is on screen. */
    private View itemView(int position) {
        ListView list = dialog.getListView();
        return list == null ? null : list.getChildAt(position - list.getFirstVisiblePosition());
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        /** Returns true to accept the choice. */
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence[] items;
        private ListCallback listCallback;
        private ListCallbackSingleChoice listCallbackSingleChoice;
        private int selectedIndex = -1;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private InputCallback inputCallback;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositiveCallback;
        private SingleButtonCallback onNegativeCallback;
        private Integer backgroundColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        /** selectedIndex is the item checked when the dialog opens, -1 for none. */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.listCallbackSingleChoice = callback;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.dialog.show();
            return dialog;
        }
    }
}
