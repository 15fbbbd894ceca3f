/*
 * Holds a server reply's meta, data and pagination. It has getters only, so the fields are filled
 * from outside; pagination is null for replies that have none.
 */
package cn.com.obvotor.gameemulator.api.type.common;

import java.lang.reflect.Type;

/**
 * 服务器返回的通用信封：meta（状态码与消息）、data（数据）、pagination（分页，仅分页接口有）
 */
public class Response<T> extends BaseType {
    /* 用于 RetrofitError.getBodyAs 读取错误返回 */
    public static final Type type = Response.class;

    private Meta meta;
    private T data;
    private Pagination pagination;

    public Meta getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
