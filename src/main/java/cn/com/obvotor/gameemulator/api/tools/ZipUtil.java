package cn.com.obvotor.gameemulator.api.tools;

import android.content.Context;
import android.os.Handler;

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
	 * @param saveFileName
	 * @param exZipDir
	 * @param handler
	 * @param isDelete
	 * @throws ZipException
	 */
	public static void extractZip(final Context context,
			final String saveFileName, final String exZipDir,
			final Handler handler, final boolean isDelete) throws ZipException {
		DownloadHelper helper = DownloadHelper.getInstance(context);
		final File sourceFile = new File(helper.getFilePath(saveFileName));
		final ZipFile zFile = new ZipFile(sourceFile);
		zFile.setFileNameCharset("GBK");
		if (!zFile.isValidZipFile()) {
			throw new ZipException("zip exception!");
		}
		checkEntries(zFile, exZipDir);
		File target = new File(exZipDir);
		if (!target.exists()) {
			target.mkdir();
		}
		final ProgressMonitor monitor = zFile.getProgressMonitor();
		new Thread(new ZipUtil$1(handler, saveFileName, monitor, isDelete,
				sourceFile)).start();

		zFile.setRunInThread(true);
		zFile.extractAll(exZipDir);
	}

	private static void checkEntries(ZipFile zFile, String exZipDir)
			throws ZipException {
		try {
			String base = new File(exZipDir).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			List headers = zFile.getFileHeaders();
			if (headers == null) {
				return;
			}
			for (Object header : headers) {
				String name = ((FileHeader) header).getFileName();
				String path = new File(base, name).getCanonicalPath();
				if (!path.equals(base) && !path.startsWith(prefix)) {
					throw new ZipException("invalid zip entry: " + name);
				}
			}
		} catch (IOException e) {
			throw new ZipException(e);
		}
	}

}
