/*
 * Extracts a downloaded zip archive into a directory and reports progress through an Android
 * Handler. extractZip looks up the archive's local file in DownloadHelper by its URL. It rejects
 * invalid archives and any entry that would resolve outside the target directory. It then starts a
 * ProgressReporter thread and lets zip4j extract on its own thread. The reporter polls the shared
 * ProgressMonitor and posts messages with what 0 (start), 1 (progress), 2 (finished) or 3 (error),
 * tagged with the URL under "zip.url".
 */
package cn.com.obvotor.gameemulator.api.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ngds.library.ngdsdownload.DownloadHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.progress.ProgressMonitor;

public class ZipUtil {
	/**
	 * @brief 解压文件
	 * @param context
	 * @param url
	 * @param exZipDir
	 * @param handler
	 * @param isDelete
	 * @throws ZipException
	 */
	public static void extractZip(final Context context,
			final String url, final String exZipDir,
			final Handler handler, final boolean isDelete) throws ZipException {
		DownloadHelper helper = DownloadHelper.getInstance(context);
		// The archive is the file DownloadHelper stored for this URL.
		final File sourceFile = new File(helper.getFilePath(url));
		final ZipFile zFile = new ZipFile(sourceFile);
		// Entry names are decoded as GBK.
		zFile.setFileNameCharset("GBK");
		if (!zFile.isValidZipFile()) {
			throw new ZipException("zip exception!");
		}
		// Runs before the target directory is even created, so a rejected archive throws to the
		// caller with nothing written.
		checkEntries(zFile, exZipDir);
		File target = new File(exZipDir);
		if (!target.exists()) {
			// mkdir makes only the last path level, so the parent of exZipDir has to exist
			// already.
			target.mkdir();
		}
		final ProgressMonitor monitor = zFile.getProgressMonitor();
		new Thread(new ProgressReporter(handler, url, monitor, isDelete,
				sourceFile)).start();

		// With run-in-thread on, extractAll returns at once and the work continues on a zip4j
		// thread. extractZip does not block, and later extraction errors reach the caller only
		// through the monitor and message 3.
		zFile.setRunInThread(true);
		zFile.extractAll(exZipDir);
	}

	/**
	 * Rejects, by throwing ZipException, any entry whose canonical path leaves the target
	 * directory, such as "../x".
	 */
	private static void checkEntries(ZipFile zFile, String exZipDir)
			throws ZipException {
		try {
			String base = new File(exZipDir).getCanonicalPath();
			// The trailing separator stops a sibling such as /data/out2 from passing as a child of
			// /data/out.
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			List headers = zFile.getFileHeaders();
			// An archive with no header list passes unchecked.
			if (headers == null) {
				return;
			}
			for (Object header : headers) {
				String name = ((FileHeader) header).getFileName();
				// getCanonicalPath resolves "..", so a name like "a/../../b" lands outside base
				// and is rejected.
				String path = new File(base, name).getCanonicalPath();
				if (!path.equals(base) && !path.startsWith(prefix)) {
					throw new ZipException("invalid zip entry: " + name);
				}
			}
		} catch (IOException e) {
			// IO failures while resolving paths surface as ZipException, the method's only checked
			// exception.
			throw new ZipException(e);
		}
	}

	/**
	 * Runs on its own thread and turns the monitor's state for one archive into Handler messages.
	 * deleteSource and file say whether the archive is removed after a successful extraction, and
	 * which file that is.
	 */
	private static final class ProgressReporter implements Runnable {
		final Handler handler;
		final String url;
		final ProgressMonitor monitor;
		final boolean deleteSource;
		final File file;

		ProgressReporter(final Handler handler, final String url,
				final ProgressMonitor monitor,
				final boolean deleteSource, final File file) {
			this.handler = handler;
			this.url = url;
			this.monitor = monitor;
			this.deleteSource = deleteSource;
			this.file = file;
		}

		@Override
		public void run() {
			try {
				// With no handler nothing is reported and the source file is never deleted, even
				// when deleteSource is true.
				if (this.handler != null) {
					Bundle startData = new Bundle();
					startData.putString("zip.url", this.url);
					Message startMessage = new Message();
					startMessage.what = 0;
					startMessage.setData(startData);
					this.handler.sendMessage(startMessage);
					int percent;
					// Polling stops once the monitor shows 100 percent or is no longer busy.
					// Because the sleep comes before each read, at least one progress message
					// (what 1) is sent, and they arrive about every 50 ms.
					do {
						Thread.sleep(50L);
						percent = this.monitor.getPercentDone();
						Bundle progressData = new Bundle();
						progressData.putInt("zip.PERCENT", percent);
						progressData.putString("zip.url", this.url);
						Message progressMessage = new Message();
						progressMessage.what = 1;
						progressMessage.setData(progressData);
						this.handler.sendMessage(progressMessage);
					} while (percent < 100 && this.monitor.getState() == ProgressMonitor.STATE_BUSY);
					// A failed extraction also ends the monitor, with an error result: it is reported
					// as an error (3) instead of finished (2), and the source is kept.
					boolean failed = this.monitor.getResult() == ProgressMonitor.RESULT_ERROR;
					Bundle endData = new Bundle();
					endData.putString("zip.url", this.url);
					if (failed)
						endData.putString("zip.ERROR", String.valueOf(this.monitor.getException()));
					Message endMessage = new Message();
					endMessage.what = failed ? 3 : 2;
					endMessage.setData(endData);
					this.handler.sendMessage(endMessage);
					// The archive is removed only on success, after the final message has gone
					// out.
					if (this.deleteSource && !failed) {
						this.file.delete();
					}
				}
			} catch (InterruptedException e) {
				// Reached only with a handler set, since the sleep sits inside the null check;
				// this message carries zip.ERROR but no zip.url.
				Bundle errorData = new Bundle();
				errorData.putString("zip.ERROR",
						e.getMessage());
				Message errorMessage = new Message();
				errorMessage.what = 3;
				errorMessage.setData(errorData);
				this.handler.sendMessage(errorMessage);
				e.printStackTrace();
			}
		}
	}
}
