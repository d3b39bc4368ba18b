/*
 * Builds a fresh Retrofit client with a Gson converter on each call, using the pixabay.url system
 * property as base URL when set.
 */
package id.delta.edge.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static ImageSearchApi create() {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("pixabay.url", "https://pixabay.com/"))
                .build()
                .create(ImageSearchApi.class);
    }
}
