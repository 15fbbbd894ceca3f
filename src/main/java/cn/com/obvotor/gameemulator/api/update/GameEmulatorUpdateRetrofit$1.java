package cn.com.obvotor.gameemulator.api.update;

import retrofit.RequestInterceptor;

final class GameEmulatorUpdateRetrofit$1
	implements RequestInterceptor {

	@Override
	public void intercept(RequestInterceptor.RequestFacade requestfacade) {
		requestfacade.addHeader("Platform", "1");
	}

}
