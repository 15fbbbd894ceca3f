package cn.com.obvotor.gameemulator.api.event;

import cn.com.obvotor.gameemulator.api.interf.UnMixable;

/**
 * Otto事件父类,不允许混淆！
 * 实现UnMixable接口则可防止混淆
 */
public class BaseEvent implements UnMixable {

}
