/*
 * Category record with id, name, count and remark; Gson reads the icon URL from the JSON key
 * icon_url.
 */
package cn.com.obvotor.gameemulator.api.type;

import cn.com.obvotor.gameemulator.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class Category extends BaseType {
	public long id;
	public String name;
	@SerializedName("icon_url")
	public String iconUrl;
	public int count;
	public String remark;
}
