/*
 * Online-session log entry. setData records the begin and end times together with the device, OS,
 * app version and current network type, all read from CommonUtils. It leaves channel empty and
 * sets product_id to "2".
 */
package cn.com.obvotor.gameemulator.api.type;

import android.content.Context;

import cn.com.obvotor.gameemulator.api.tools.CommonUtils;
import cn.com.obvotor.gameemulator.api.type.common.BaseType;

public class LogUserOnline extends BaseType {
	public String sign;
	public String uuid;
	public String channel;// 渠道
	public long begin_time;// 开始时间
	public long end_time;// 结束时间
	public String device_name;
	public String os_version;
	public String app_version;
	public String net;
	public String model;// 型号
	public String product_id;

	/**
	 * Network type and versions are read when setData runs, not when the session began.
	 */
	public void setData(Context context, long beginTime, long endTime) {
		uuid = CommonUtils.getPadUuid(context);
		sign = CommonUtils.getPadMac(context);
		channel = "";
		this.begin_time = beginTime;
		this.end_time = endTime;
		device_name = CommonUtils.getDeviceModel();
		os_version = CommonUtils.getOsVersion();
		app_version = CommonUtils.getAppVersionName(context);
		net = CommonUtils.getNetworkTypeName(context);
		model = CommonUtils.getPadVersion(context);
		product_id = "2";

	}
}
