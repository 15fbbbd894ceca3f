/*
 * Update-check reply: description, download URL, size and package name.
 */
package cn.com.obvotor.gameemulator.api.update;

import android.text.TextUtils;

import cn.com.obvotor.gameemulator.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class UpdateResponse extends BaseType {
	public String desc;
	public String url;
	public long length;
	@SerializedName("package")
	public String pkg;

	/**
	 * True only when url and pkg are non-empty and length is positive, so a reply with length 0
	 * fails even when it has a URL.
	 */
	public boolean validate() {
		return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(pkg) && length > 0;
	}
}
