// Stand-in for the Yelp Fusion API client (not served by any registry): builds YelpFusionApi with Retrofit and Gson for a base URL (ending in "/").
package com.dalrolio.fusion.client.connection;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YelpFusionApiFactory {
	public YelpFusionApi createAPI(String baseUrl) {
		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addConverterFactory(GsonConverterFactory.create())
				// callbacks on the main thread, as Retrofit delivers them on Android (on a plain JVM it would not)
				.callbackExecutor(new Handler(Looper.getMainLooper())::post)
				.build()
				.create(YelpFusionApi.class);
	}
}
