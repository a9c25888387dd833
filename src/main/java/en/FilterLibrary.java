package en;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import on.Filter;

/**
 * Reads the filter spec: {"filters":[{"key","name","matrix":[20 numbers]}]}. The filters are colour
 * matrices held in the spec itself, so no context, asset or bitmap is kept between calls.
 */
public final class FilterLibrary {
    private static final FilterLibrary INSTANCE = new FilterLibrary();

    public static FilterLibrary getInstance() {
        return INSTANCE;
    }

    /**
     * No-op: the spec alone defines the filters.
     */
    public void initializeLibrary(Context context) {
    }

    /** A new, mutable list; empty for an empty or malformed spec. */
    public List<Filter> loadFilters(String json, String baseUri) {
        List<Filter> filters = new ArrayList<>();
        try {
            JSONArray specs = new JSONObject(json).getJSONArray("filters");
            for (int i = 0; i < specs.length(); i++) {
                JSONObject spec = specs.getJSONObject(i);
                JSONArray values = spec.getJSONArray("matrix");
                // A colour matrix is 4x5, so any other length rejects the whole spec.
                if (values.length() != 20) {
                    throw new JSONException("matrix of " + values.length());
                }
                float[] matrix = new float[20];
                for (int j = 0; j < 20; j++) {
                    // A value that is not a number throws and empties the result.
                    matrix[j] = (float) values.getDouble(j);
                }
                String key = spec.getString("key");
                // name falls back to key when it is missing.
                filters.add(new Filter(key, spec.optString("name", key), matrix));
            }
        } catch (JSONException e) {
            // One bad entry discards every filter, not just that one.
            return new ArrayList<>();
        }
        return filters;
    }

    public void finalizeLibrary() {
    }
}
