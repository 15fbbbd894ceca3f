/*
 * Play-session log entry. setData stamps device details from CommonUtils and stores the game's id
 * and name with the given begin and end times. It leaves channel empty and sets product_id to "2".
 */
package cn.com.obvotor.gameemulator.api.type;

import android.content.Context;

import cn.com.obvotor.gameemulator.api.tools.CommonUtils;
import cn.com.obvotor.gameemulator.api.type.common.BaseType;

public class LogGameRunning extends BaseType {
	public String sign;
	public String uuid;
	public String device_id;
	public String device_name;
	public String channel;
	public int app_id;
	public String app_name;
	public long begin_time;
	public long end_time;
	public String product_id;

	/**
	 * Times are stored unchanged, so their unit is whatever the caller passes, and nothing checks
	 * that endTime follows beginTime.
	 */
	public void setData(Context context, int id, String name, long beginTime,
			long endTime) {
		sign = CommonUtils.getPadMac(context);
		uuid = CommonUtils.getPadUuid(context);
		device_id = CommonUtils.getDeviceId(context);
		device_name = CommonUtils.getDeviceModel();
		channel = "";
		this.app_id = id;
		this.app_name = name;
		this.begin_time = beginTime;
		this.end_time = endTime;
		product_id = "2";
	}

}
