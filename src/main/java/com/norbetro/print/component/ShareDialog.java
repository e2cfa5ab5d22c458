/*
 * Shows a popup built from the share_toast_dialog layout that the user cannot dismiss by tapping
 * outside, and hands out its count text view so callers can update it. createDialog must run
 * first: until then getTvCount returns null and cancelDialog has nothing to dismiss.
 */
package com.norbetro.print.component;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norbetro.print.activities.R;

public class ShareDialog extends AlertDialog {
	Context context;
	AlertDialog ShareToastDialog;
	TextView tvCount;

	public ShareDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void createDialog() {
		ShareToastDialog = (new AlertDialog.Builder(context)).create();
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.share_toast_dialog, null);
		tvCount = v.findViewById(R.id.tv_count);
		ShareToastDialog.show();
		// The layout is placed into the window only after show(), once the dialog's window has
		// been set up.
		Window window = ShareToastDialog.getWindow();
		window.setContentView(v);
		ShareToastDialog.setCanceledOnTouchOutside(false);
	}

	public TextView getTvCount() {
		return tvCount;
	}

	public void setTvCount(TextView tvCount) {
		this.tvCount = tvCount;
	}

	public void cancelDialog() {
		if (ShareToastDialog != null) {
			ShareToastDialog.dismiss();
		}
	}
}
