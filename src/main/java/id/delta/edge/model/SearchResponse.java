/*
 * Gson model for a search reply; hits stays null when the JSON lacks that key.
 */
package id.delta.edge.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {
    @Expose
    @SerializedName("hits")
    private List<Hit> hits = null;

    public List<Hit> getHits() {
        return hits;
    }
}
