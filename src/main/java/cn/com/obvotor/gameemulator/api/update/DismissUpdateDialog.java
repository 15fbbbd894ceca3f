/*
 * Cancel-button handler for the update prompt built by ShowUpdateDialog; a click only dismisses
 * the dialog and starts nothing.
 */
package cn.com.obvotor.gameemulator.api.update;

import android.content.DialogInterface;

class DismissUpdateDialog implements DialogInterface.OnClickListener {
	final ShowUpdateDialog outer;

	DismissUpdateDialog(final ShowUpdateDialog paramUpdateHelper) {
		this.outer = paramUpdateHelper;
	}

	@Override
	public void onClick(final DialogInterface paramDialogInterface,
			final int paramInt) {
		paramDialogInterface.dismiss();
	}
}
