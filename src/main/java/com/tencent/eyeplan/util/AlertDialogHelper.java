package com.tencent.eyeplan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.eyeplan.e.Callback;

/**
 * A message dialog with one or two buttons; a button runs its Callback and closes the dialog.
 */
public class AlertDialogHelper {
	private final Context context;
	private final String title;
	private final String message;
	private final String positiveText;
	private final String negativeText;
	private final boolean cancelable;

	public AlertDialogHelper(Context context, String title, String message, String positiveText,
			String negativeText, boolean cancelable) {
		this.context = context;
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.cancelable = cancelable;
	}

	public AlertDialogHelper(Context context, String title, String message, String buttonText,
			boolean cancelable) {
		// The negative text is null here, so only the single-button show methods suit this form.
		this(context, title, message, buttonText, null, cancelable);
	}

	/**
	 * A new builder is made each time, so every show call makes a separate dialog.
	 */
	private AlertDialog.Builder builder() {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setCancelable(cancelable);
	}

	private static DialogInterface.OnClickListener runs(final Callback callback) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A null callback is allowed. The button then only closes the dialog, which
				// AlertDialog does itself.
				if (callback != null) {
					callback.run();
				}
			}
		};
	}

	public void showSingleButton(Callback onButton) {
		// context must be able to host a dialog, such as an Activity.
		builder().setPositiveButton(positiveText, runs(onButton)).create().show();
	}

	public void show(Callback onButton) {
		showSingleButton(onButton);
	}

	public void showTwoButtons(Callback onPositive, Callback onNegative) {
		builder().setPositiveButton(positiveText, runs(onPositive))
				.setNegativeButton(negativeText, runs(onNegative)).create().show();
	}

	public void show(Callback onPositive, Callback onNegative) {
		showTwoButtons(onPositive, onNegative);
	}
}
