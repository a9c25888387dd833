package zd;

/** Declared by the photo screen; nothing calls it. */
public interface FilterSelectListener {
}
