/*
 * Groups three log batches (user-online, game-download and game-running records) into one object.
 * The setters use log_ names that differ from the fields they write, and only the user-online list
 * has a getter.
 */
package cn.com.obvotor.gameemulator.api.type;

import cn.com.obvotor.gameemulator.api.type.common.BaseType;

import java.util.List;

public class AnalyLog extends BaseType {
	// 用户在线日志
	private List<LogUserOnline> user_online;
	// 游戏下载日志
	private List<LogGameDownload> app_downloads;
	// 游戏运行日志
	private List<LogGameRunning> app_running;

	public List<LogUserOnline> getLog_user_online() {
		return user_online;
	}

	/**
	 * Stores into app_downloads, whose name is plural, unlike the setter's parameter.
	 */
	public void setLog_app_download(List<LogGameDownload> app_download) {
		this.app_downloads = app_download;
	}

	public void setLog_app_running(List<LogGameRunning> app_running) {
		this.app_running = app_running;
	}

	public void setLog_user_online(List<LogUserOnline> user_online) {
		this.user_online = user_online;
	}
}
