/*
 * Error callback for the update check: it prints the throwable, shows the update_none toast only
 * when showResult is set, and clears the helper's updating flag in every case.
 */
package cn.com.obvotor.gameemulator.api.update;

import android.content.Context;

import cn.com.obvotor.gameemulator.R;

import rx.functions.Action1;

class UpdateCheckError implements Action1 {
    final UpdateHelper helper;
    final boolean showResult;
    final Context context;

    UpdateCheckError(UpdateHelper paramUpdateHelper, boolean paramBoolean, Context context) {
        this.helper = paramUpdateHelper;
        this.showResult = paramBoolean;
        this.context = context;
    }

	public void onUpdateError(Throwable throwable) {
		throwable.printStackTrace();
		if (this.showResult) {
			UpdateHelper.accessShowToast(this.helper, this.context,
					this.context.getString(R.string.update_none));
		}
		this.helper.setUpdating(false);
	}

	@Override
	public void call(Object object) {
		// The cast holds because RxJava error actions receive a Throwable.
		onUpdateError((Throwable) object);
	}
}
