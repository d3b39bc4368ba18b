package id.delta.edge.network;

import c.b.f;
import c.b.t;

import id.delta.edge.model.SearchResponse;

/**
 * Each call fetches one page of results. The key, the search text, the page number and the page
 * size are sent as query parameters.
 */
public interface ImageSearchApi {

    @f(a = "/api/")
    c.b_2<SearchResponse> search(
            @t(a = "key") String apiKey,
            @t(a = "q") String category,
            @t(a = "page") int page,
            @t(a = "per_page") int perPage);
}
