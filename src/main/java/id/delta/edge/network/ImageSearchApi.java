/*
 * Declares a single GET to /api/ whose key, query, page and page size become query parameters,
 * with the body parsed into a SearchResponse.
 */
package id.delta.edge.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import id.delta.edge.model.SearchResponse;

public interface ImageSearchApi {

    @GET("/api/")
    Call<SearchResponse> search(
            @Query("key") String apiKey,
            @Query("q") String query,
            @Query("page") int page,
            @Query("per_page") int perPage);
}
