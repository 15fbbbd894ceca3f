package cn.com.obvotor.gameemulator.api.update;

import android.content.DialogInterface;

class UpdateHelper$1$1 implements DialogInterface.OnClickListener {
	final UpdateHelper$1 outer;

	UpdateHelper$1$1(final UpdateHelper$1 paramUpdateHelper) {
		this.outer = paramUpdateHelper;
	}

	@Override
	public void onClick(final DialogInterface paramDialogInterface,
			final int paramInt) {
		paramDialogInterface.dismiss();
	}
}
