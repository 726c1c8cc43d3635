/*
 * Dialog subclass plus a Builder that assembles a two-button confirmation dialog from an inflated
 * layout. Callers set message, title, button labels and listeners on the Builder in any order,
 * then call create(), which reads that stored state, applies default labels where none are set and
 * wires the button clicks. A second create takes a ready-made view and a cancel listener instead
 * and ignores the stored text and listeners. Both use the same dialog style resource.
 */
package com.obvelio.netarrangecar.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelio.netarrangecar.R;

/**
 * 自定义弹出框
 * 
 */
public class CustomExitDialog extends Dialog {

	public CustomExitDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomExitDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private CharSequence message;
		private String title;
		private String positiveTitle;

		public String getPositiveTitle() {
			return positiveTitle;
		}

		public void setPositiveTitle(String positiveTitle) {
			this.positiveTitle = positiveTitle;
		}

		private String negativeTitle;
		public void setNegativeTitle(String negativeTitle) {
			this.negativeTitle = negativeTitle;
		}

		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;

		/**
		 * Filled by create() from the inflated layout; each create call replaces them with the
		 * buttons of the newest dialog.
		 */
		private Button positiveButton;
		private Button negativeButton;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from text, which may be styled
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the positive button listener
		 * 
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(final OnClickListener listener) {

			positiveButtonClickListener = listener;
			return this;

		}

		/**
		 * Set the negative button listener
		 * 
		 * @param listener
		 * @return
		 */
		public Builder setNegativeButton(final OnClickListener listener) {

			negativeButtonClickListener = listener;
			return this;
		}

		public CustomExitDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomExitDialog dialog = new CustomExitDialog(
					context, R.style.Dialog);
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.custom_exit_dialog_layout, null);

			positiveButton = (Button) layout.findViewById(R.id.dialog_yes);
			// A null label falls back to the built-in default text; an empty string is kept and
			// shows a blank button.
			if (positiveTitle != null) {
				positiveButton.setText(positiveTitle);
			} else {
				positiveButton.setText("确定");
			}

			negativeButton = (Button) layout.findViewById(R.id.dialog_no);
			if (negativeTitle != null) {
				negativeButton.setText(negativeTitle);
			} else {
				negativeButton.setText("取消");
			}

			// A null message or title leaves whatever the layout defines in those views.
			if (message != null) {
				((TextView) layout.findViewById(R.id.dialog_text))
						.setText(message);
			}
			if (title != null) {
				((TextView) layout.findViewById(R.id.dialog_title))
						.setText(title);
			}

			// set the positive button
			if (positiveButtonClickListener != null) {
				// The caller's listener runs first with the dialog and BUTTON_POSITIVE, then the
				// dialog is dismissed, so listeners need not dismiss it themselves; without a
				// listener this method sets no click handler on the button.
				positiveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						positiveButtonClickListener.onClick(
								dialog,
								DialogInterface.BUTTON_POSITIVE);
						dialog.dismiss();
					}
				});

			}
			if (negativeButtonClickListener != null) {
				// Same pattern for the negative button, passing BUTTON_NEGATIVE.
				negativeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						negativeButtonClickListener
								.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
						dialog.dismiss();
					}
				});
			}
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Sets the given view as content, turns off back-key and outside-touch cancellation, and
		 * registers the cancel listener, which then runs only when code calls cancel().
		 */
		public CustomExitDialog create(View v, OnCancelListener onCloseListener) {
			final CustomExitDialog dialog = new CustomExitDialog(context,
					R.style.Dialog);
			dialog.setContentView(v);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(onCloseListener);
			return dialog;
		}
	}
}
