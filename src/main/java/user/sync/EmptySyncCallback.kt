/*
 * Sync callback whose invocation does nothing.
 */
package user.sync

object EmptySyncCallback: () -> Unit {
    override fun invoke() {
        // no-op
    }
}
