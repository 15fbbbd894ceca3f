/*
 * Download log entry for one game. setData fills the device identity from CommonUtils (sign from
 * getPadMac, uuid, model) and stores the given game id, position and status. It leaves channel
 * empty and fixes product_id at "2". Before setData runs, every field is null or zero.
 */
package cn.com.obvotor.gameemulator.api.type;

import android.content.Context;

import cn.com.obvotor.gameemulator.api.tools.CommonUtils;
import cn.com.obvotor.gameemulator.api.type.common.BaseType;

public class LogGameDownload extends BaseType {
	public String product_id;
	public String model;
	public String sign;
	public String uuid;
	public String channel;
	public long game_id;//应用id
	public String position;
	public int status;

	public void setData(Context context, long id, String position, int status) {
		sign = CommonUtils.getPadMac(context);
		uuid = CommonUtils.getPadUuid(context);
		channel = "";
		this.game_id = id;
		this.position = position;
		this.status = status;
		this.model = CommonUtils.getPadVersion(context);
		product_id = "2";
	}
}
