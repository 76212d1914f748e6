// Stand-in for the Yelp Fusion API client (not served by any registry): the two requests the app makes (business search and business details).
package com.dalrolio.fusion.client.connection;

import com.dalrolio.fusion.client.models.Business;
import com.dalrolio.fusion.client.models.SearchResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface YelpFusionApi {
	@GET("businesses/search")
	Call<SearchResponse> getBusinessSearch(@QueryMap Map<String, String> params);

	@GET("businesses/{id}")
	Call<Business> getBusiness(@Path("id") String id);
}
