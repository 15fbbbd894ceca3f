/*
 * Body of the update check, which Gson sends under the keys package, platform_type, version_num
 * and flag. The constructor sets everything except platformType, which starts at 1.
 */
package cn.com.obvotor.gameemulator.api.update;

import cn.com.obvotor.gameemulator.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class UpdateRequest extends BaseType {
	@SerializedName("package")
	public String pkg;
	@SerializedName("platform_type")
	public int platformType = 1;
	@SerializedName("version_num")
	public int versionNum;
	public int flag;

	public UpdateRequest(String pkg, int versionCode, int flag) {
		this.pkg = pkg;
		this.versionNum = versionCode;
		this.flag = flag;
	}
}
