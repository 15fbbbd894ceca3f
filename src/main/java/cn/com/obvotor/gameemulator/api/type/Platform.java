/*
 * A platform's key and name, embedded in GameBase.
 */
package cn.com.obvotor.gameemulator.api.type;

import cn.com.obvotor.gameemulator.api.type.common.BaseType;

public class Platform extends BaseType {
	public String key;
	public String name;
}
