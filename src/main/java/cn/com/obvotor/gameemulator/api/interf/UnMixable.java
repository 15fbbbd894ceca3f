package cn.com.obvotor.gameemulator.api.interf;

/**
 * 不可混淆标识接口
 */
public interface UnMixable {
}
