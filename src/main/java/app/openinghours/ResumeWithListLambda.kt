/*
 * Resumes a suspended coroutine successfully with the list passed to the callback.
 */
package app.openinghours

import kotlin.Result
import kotlin.coroutines.Continuation

class ResumeWithListLambda<T>(private val cont : Continuation<List<T>>) : (List<T>) -> Unit {
    override fun invoke(list: List<T>) {
        cont.resumeWith(Result.success(list))
    }
}
