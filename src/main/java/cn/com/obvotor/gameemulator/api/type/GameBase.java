/*
 * Shared fields of game records as Gson maps them from JSON, where several Java names differ from
 * their keys, for example icon from icon_url and length from package_length.
 */
package cn.com.obvotor.gameemulator.api.type;

import cn.com.obvotor.gameemulator.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

public class GameBase extends BaseType {
	public int id;
	public String name;
	@SerializedName("icon_url")
	public String icon;
	@SerializedName("stars")
	public float stars;
	/**
	 * Initialized here so platform and category are non-null when the JSON omits them, since Gson
	 * builds the object through its no-arg constructor.
	 */
	public Platform platform = new Platform();
	public Category category = new Category();

	@SerializedName("package_length")
	public int length;
	@SerializedName("language")
	public String language;
	@SerializedName("package_url")
	public String packageUrl;

	@SerializedName("package_md5")
	public String packageMd5;
	public String rom;

	/**
	 * Has no JSON annotation and defaults to false.
	 */
	public boolean isLocalGame = false;

}
