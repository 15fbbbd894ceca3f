package cn.com.obvotor.gameemulator.api.update;

import android.content.DialogInterface;

class UpdateHelper$1$2 implements DialogInterface.OnClickListener {
	final UpdateHelper$1 outer;
	final UpdateResponse response; 

	UpdateHelper$1$2(final UpdateHelper$1 paramUpdateHelper,
			final UpdateResponse paramUpdateResponse) {
		this.outer = paramUpdateHelper;
		this.response = paramUpdateResponse;
	
	}

	@Override
	public void onClick(final DialogInterface paramDialogInterface,
			final int paramInt) {
		this.outer.helper.startUpdateService(this.outer.context,
				this.response.url, true, UpdateHelper.finishCallback);
	}
}
