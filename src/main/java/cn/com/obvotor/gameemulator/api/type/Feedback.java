/*
 * Feedback data: contact, content, from, and device details; Gson uses the keys app_version and
 * os_version for the two version fields.
 */
package cn.com.obvotor.gameemulator.api.type;

import cn.com.obvotor.gameemulator.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class Feedback extends BaseType {
	public String contact;
	public String content;
	public int from;
	@SerializedName("app_version")
	public String appVersion;
	@SerializedName("os_version")
	public String osVersion;
	public String platform;
	public String model;
}
