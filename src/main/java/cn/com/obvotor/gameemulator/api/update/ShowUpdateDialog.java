/*
 * RxJava callback that takes an update-check result and, when it is present and validates, shows a
 * dialog giving the package size and the description if there is one. OK starts the download
 * through StartUpdateDownload, and Cancel closes the dialog through DismissUpdateDialog. The
 * helper's updating flag is cleared after every result, as UpdateCheckError does on the error
 * path.
 */
package cn.com.obvotor.gameemulator.api.update;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import cn.com.obvotor.gameemulator.R;

import rx.functions.Action1;

class ShowUpdateDialog implements Action1 {
	final UpdateHelper helper;
	final Context context;

	ShowUpdateDialog(final UpdateHelper paramUpdateHelper,
			final Context paramContext) {
		this.helper = paramUpdateHelper;
		this.context = paramContext;
	}

	public void showUpdateDialog(UpdateResponse paramUpdateResponse) {
			if ((paramUpdateResponse != null)
					&& (paramUpdateResponse.validate())) {
				// With no description, the message carries only the formatted size, e.g. 5.00 MB;
				// otherwise it carries the size and the description.
				String msg = TextUtils.isEmpty(paramUpdateResponse.desc) ? this.context
						.getString(
								R.string.update_dlg_msg_null,
								new Object[] { Formatter.formatFileSize(
										this.context,
										paramUpdateResponse.length) })
						: this.context.getString(
								R.string.update_dlg_msg,
								new Object[] {
										Formatter.formatFileSize(
												this.context,
												paramUpdateResponse.length),
										paramUpdateResponse.desc});

				new AlertDialog.Builder(this.context)
						.setMessage(msg)
						.setPositiveButton(
								android.R.string.ok,
								new StartUpdateDownload(this, paramUpdateResponse))
						.setNegativeButton(android.R.string.cancel,
								new DismissUpdateDialog(this)).show();

			}
			// This sits outside the if, so a null or invalid response also clears the updating
			// flag.
			this.helper.setUpdating(false);
		
	}

	@Override
	public void call(Object object) {
		// The cast requires the stream this action subscribes to to emit UpdateResponse.
		showUpdateDialog((UpdateResponse) object);
	}
}
