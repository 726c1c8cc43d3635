/*
 * Static factories for dialogs. Two overloads build the custom two-button dialog through
 * CustomExitDialog.Builder, one wraps the platform AlertDialog.Builder and adds only buttons whose
 * labels are non-empty, and one builds a spinner-and-text layout handed to the builder's
 * view-taking create. Each factory only creates the Dialog; callers must call show() themselves.
 * dip2px converts density-independent pixels to pixels for the progress layout padding.
 */
package com.obvelio.netarrangecar.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomDialog {

	public synchronized static Dialog createDialog(Context ctx, String title,
			CharSequence message, String btnOneText, String btnTwoText,
			DialogInterface.OnClickListener btnOneClick,
			DialogInterface.OnClickListener btnTwoClick) {
		CustomExitDialog.Builder customBuilder = new CustomExitDialog.Builder(
				ctx);
		customBuilder.setMessage(message);
		customBuilder.setTitle(title);
		customBuilder.setPositiveTitle(btnOneText);
		customBuilder.setNegativeTitle(btnTwoText);
		customBuilder.setPositiveButton(btnOneClick);
		customBuilder.setNegativeButton(btnTwoClick);
		return customBuilder.create();
	}

	/**
	 * Single-action variant: no negative label is set, so the builder falls back to its default
	 * cancel label, and that button's click only dismisses.
	 */
	public synchronized static Dialog createDialog(Context ctx, String title,
			String message, String btnOneText,
			DialogInterface.OnClickListener btnOneClick) {
		CustomExitDialog.Builder customBuilder = new CustomExitDialog.Builder(
				ctx);
		customBuilder.setMessage(message);
		customBuilder.setTitle(title);
		customBuilder.setPositiveTitle(btnOneText);
		customBuilder.setPositiveButton(btnOneClick);
		customBuilder.setNegativeButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return customBuilder.create();
	}

	public synchronized static Dialog createAlertDialog(Context ctx,
			String title, String message, String btnOneText, String btnTwoText,
			DialogInterface.OnClickListener btnOneClick,
			DialogInterface.OnClickListener btnTwoClick, Boolean can) {
		AlertDialog.Builder customBuilder = new AlertDialog.Builder(ctx);
		customBuilder.setMessage(message);
		customBuilder.setTitle(title);
		// The Boolean is unboxed here, so passing null throws NullPointerException.
		customBuilder.setCancelable(can);
		// TextUtils.isEmpty treats null and empty alike, so either one leaves that button out.
		if (!TextUtils.isEmpty(btnOneText)) {
			customBuilder.setPositiveButton(btnOneText, btnOneClick);
		}

		if (!TextUtils.isEmpty(btnTwoText)) {
			customBuilder.setNegativeButton(btnTwoText, btnTwoClick);
		}

		return customBuilder.create();
	}

	public synchronized static Dialog createProgressBar(Context ctx,
			String message, DialogInterface.OnCancelListener onCancelListener) {
		CustomExitDialog.Builder customBuilder = new CustomExitDialog.Builder(
				ctx);

		LinearLayout layout = new LinearLayout(ctx);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.VERTICAL);

		ProgressBar bar = new ProgressBar(ctx);
		int padding = dip2px(ctx, 10);
		bar.setPadding(0, padding, 0, 0);
		layout.addView(bar);
		TextView tv = new TextView(ctx);
		tv.setText(message);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(padding, 0, padding, padding);
		layout.addView(tv);

		// The view-taking create makes a dialog that back and outside touch cannot cancel, so the
		// caller must dismiss or cancel it in code.
		return customBuilder.create(layout, onCancelListener);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to nearest by adding 0.5 before truncating: 10 dp at density 1.5 gives 15.5, cast
		// to 15; at density 2.75 gives 28.0, cast to 28.
		return (int) (dpValue * scale + 0.5f);
	}
}
