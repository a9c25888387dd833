package filter;

import java.util.List;

import on.Filter;

/** The screen's filters, the original first. */
public class FilterHolder {
    public List<Filter> filters;

    /**
     * id is not kept; filters stays null until assigned, and find needs it set.
     */
    public FilterHolder(int id) {
    }

    /** The filter with this key, or null. */
    public Filter find(String key) {
        for (Filter filter : filters) {
            if (filter.getKey().equals(key)) {
                return filter;
            }
        }
        return null;
    }
}
