/*
 * Gson model for one search hit, holding its large and web-format image URLs. The JSON keys come
 * from SerializedName.
 */
package id.delta.edge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hit {

    /**
     * Expose matters only when Gson is set to skip unmarked fields.
     */
    @Expose
    @SerializedName("largeImageURL")
    private String largeImageUrl;

    @Expose
    @SerializedName("webformatURL")
    private String webformatUrl;

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getWebformatUrl() {
        return webformatUrl;
    }
}
