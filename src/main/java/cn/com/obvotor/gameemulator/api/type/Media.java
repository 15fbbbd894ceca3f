/*
 * A media item made of an image string and a video object.
 */
package cn.com.obvotor.gameemulator.api.type;

import cn.com.obvotor.gameemulator.api.type.common.BaseType;

public class Media extends BaseType {
	public String image;
	public GameDetail$Video video;
}
