/*
 * OK-button handler for the update dialog: it passes the response URL and the shared
 * finishCallback to the helper's startUpdateService, reaching the helper and context through the
 * ShowUpdateDialog that created it.
 */
package cn.com.obvotor.gameemulator.api.update;

import android.content.DialogInterface;

class StartUpdateDownload implements DialogInterface.OnClickListener {
	final ShowUpdateDialog outer;
	final UpdateResponse response; 

	StartUpdateDownload(final ShowUpdateDialog paramUpdateHelper,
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
