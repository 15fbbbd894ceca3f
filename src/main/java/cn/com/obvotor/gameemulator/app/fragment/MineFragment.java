/*
 * Shows one list that joins the download helper's records with files found in each emulator's
 * folder under the app storage directory. Each local file is wrapped as a DownloadInfo with status
 * 3, its path, and a Game serialized to JSON in the extra field. The fragment registers on the
 * event bus when its view is created and unregisters when the view is destroyed. Download events
 * rebuild the whole list; zip events cache a status per url and redraw the rows.
 */
package cn.com.obvotor.gameemulator.app.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.event.DownloadEvent;
import cn.com.obvotor.gameemulator.api.event.EventBus;
import cn.com.obvotor.gameemulator.api.event.ZipEvent;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.api.type.Platform;
import cn.com.obvotor.gameemulator.app.EmulatorApp;
import cn.com.obvotor.gameemulator.app.adapter.MineAdapter;
import cn.com.obvotor.gameemulator.app.fragment.common.BaseFragment;
import cn.com.obvotor.library.emulator.commen.Consts;

import com.google.gson.Gson;
import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class MineFragment extends BaseFragment {

	public RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private MineAdapter adapter;

	private List<DownloadInfo> downloads;

	public static MineFragment newInstance() {
		return new MineFragment();
	}

	public MineFragment() {
	}

	/**
	 * Rejects the three exact names listed and any name that contains ".bin" or ".cfg": "game.zip"
	 * passes, while "a.cfg" and "x.bin.bak" fail. The check is case-sensitive, so "y.BIN" passes.
	 */
	private boolean isGameFile(File file) {
		String fileName = file.getName();
		if (fileName.equals("pgm.zip")
				|| fileName.equals("neogeo.zip")
				|| fileName.equals("SCPH1001.BIN")
				|| fileName.contains(".bin")
				|| fileName.contains(".cfg")) {
			return false;
		}
		return true;

	}

	private void loadDownloads() {
		// Must be assigned before scanLocalGames runs, because the scan appends to this list.
		downloads = DownloadHelper.getInstance(
				getActivity()).getDownloadInfos(true);
		scanLocalGames();
	}

	private void setupViews() {
		setupRecycler();
	}

	private void setupRecycler() {
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		adapter = new MineAdapter(downloads);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Reads the value of every field declared on Consts.EmulatorType and uses it as a folder name
	 * under the storage directory. Any exception stops the scan, but entries already added stay in
	 * the list.
	 */
	private void scanLocalGames() {
		try {
			for (Field field : Consts.EmulatorType.class.getDeclaredFields()) {
				// Passing the class to field.get works for static fields, whose receiver argument
				// is ignored.
				if (field.get(Consts.EmulatorType.class).toString()
						.equals("dc")) { // skip dc
					continue;
				}
				File dir = new File(
						EmulatorApp.storageDir
								+ field.get(Consts.EmulatorType.class));
				File[] files = dir.listFiles();
				// listFiles returns null when the folder is missing or is not a directory, so that
				// emulator is skipped.
				if (files == null) {
					continue;
				}
				for (File file : files) {
					// Only the folder's direct files are listed; subfolders are not searched.
					if (file.isFile() && isGameFile(file)) {
						Game game = new Game();
						game.isLocalGame = true;
						game.name = file.getName();
						game.rom = file.getName();
						game.language = getString(R.string.local_game);
						game.length = (int) file.length();
						Platform platform = new Platform();
						// The cast throws if a field does not hold a String, and the catch below
						// then ends the whole scan.
						platform.key = (String) field
								.get(Consts.EmulatorType.class);
						platform.name = field.getName();
						game.platform = platform;

						DownloadInfo info = new DownloadInfo();
						info.setStatus(3);
						info.setFilePath(file.getAbsolutePath());
						info.setExtra(new Gson().toJson(game));
						downloads.add(info);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void downloadEvent(DownloadEvent event) {
		downloads = DownloadHelper.getInstance(
				getActivity()).getDownloadInfos(true);
		scanLocalGames();
		// setData copies this fresh list into the adapter's own list instead of adopting the new
		// reference.
		adapter.setData(downloads);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		// Injection must come before setupViews, which uses recyclerView, and loadDownloads must
		// come before setupViews so the adapter receives a filled list.
		ButterKnife.inject(this, view);
		EventBus.getBus().register(this);
		loadDownloads();
		setupViews();
		return view;
	}

	@Override
	public void onDestroyView() {
		// Matches the register call in onCreateView, so each created view holds one registration.
		EventBus.getBus().unregister(this);
		super.onDestroyView();
	}

	@Subscribe
	public void zipEvent(ZipEvent event) {
		ApiManager.putCachedValue(getActivity(),
				"index/zip/files" + event.url, event.status + "");
		// Redraws every row, because the event does not say which position changed.
		adapter.notifyDataSetChanged();
	}
}
