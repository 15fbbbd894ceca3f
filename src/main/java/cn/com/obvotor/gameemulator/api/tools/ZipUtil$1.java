package cn.com.obvotor.gameemulator.api.tools;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import net.lingala.zip4j.progress.ProgressMonitor;

final class ZipUtil$1 implements Runnable {
	final Handler handler;
	final String url;
	final ProgressMonitor monitor;
	final boolean deleteSource;
	final File file;

	ZipUtil$1(final Handler paramHandler, final String paramString,
			final ProgressMonitor paramProgressMonitor,
			final boolean paramBoolean, final File paramFile) {
		this.handler = paramHandler;
		this.url = paramString;
		this.monitor = paramProgressMonitor;
		this.deleteSource = paramBoolean;
		this.file = paramFile;
	}

	@Override
	public void run() {
		try {
			if (this.handler != null) {
				Bundle localBundle1 = new Bundle();
				localBundle1.putString("zip.url", this.url);
				Message localMessage1 = new Message();
				localMessage1.what = 0;
				localMessage1.setData(localBundle1);
				this.handler.sendMessage(localMessage1);
				int i;
				do {
					Thread.sleep(50L);
					i = this.monitor.getPercentDone();
					Bundle localBundle2 = new Bundle();
					localBundle2.putInt("zip.PERCENT", i);
					localBundle2.putString("zip.url", this.url);
					Message localMessage2 = new Message();
					localMessage2.what = 1;
					localMessage2.setData(localBundle2);
					this.handler.sendMessage(localMessage2);
				} while (i < 100 && this.monitor.getState() == ProgressMonitor.STATE_BUSY);
				// A failed extraction also ends the monitor, with an error result: it is reported
				// as an error (3) instead of finished (2), and the source is kept.
				boolean failed = this.monitor.getResult() == ProgressMonitor.RESULT_ERROR;
				Bundle localBundle3 = new Bundle();
				localBundle3.putString("zip.url", this.url);
				if (failed)
					localBundle3.putString("zip.ERROR", String.valueOf(this.monitor.getException()));
				Message localMessage3 = new Message();
				localMessage3.what = failed ? 3 : 2;
				localMessage3.setData(localBundle3);
				this.handler.sendMessage(localMessage3);
				if (this.deleteSource && !failed) {
					this.file.delete();
				}
			}
		} catch (InterruptedException localInterruptedException) {
			Bundle localBundle4 = new Bundle();
			localBundle4.putString("zip.ERROR",
					localInterruptedException.getMessage());
			Message localMessage4 = new Message();
			localMessage4.what = 3;
			localMessage4.setData(localBundle4);
			this.handler.sendMessage(localMessage4);
			localInterruptedException.printStackTrace();
		}
	}
}
