/*
 * Retrofit interface for the update check: update POSTs an UpdateRequest as the body to /pkgs and
 * returns the wrapped UpdateResponse synchronously.
 */
package cn.com.obvotor.gameemulator.api.update;

import cn.com.obvotor.gameemulator.api.type.common.Response;

import retrofit.http.Body;
import retrofit.http.POST;

public interface GameEmulatorUpdate
{

    @POST("/pkgs")
    public abstract Response<UpdateResponse> update(@Body UpdateRequest updaterequest);
}
