package base

/** A [BaseViewModel] whose screen tracks analytics under a page path. */
abstract class BaseMviViewModel : BaseViewModel() {
    /**
     * Starts empty; each screen sets its own root before it tracks.
     */
    var pageNamePathRoot = ""
}
