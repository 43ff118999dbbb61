package app.openinghours;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

/**
 * A failed request and a truly empty result look the same to the caller, because both resume with
 * an empty list.
 */
public final class EmptyListErrorListener implements Response.ErrorListener {
    public final Continuation continuation;

    public EmptyListErrorListener(Continuation continuation) {
        this.continuation = continuation;
    }

    // A failed request resumes the waiting coroutine with an empty list
    @Override public final void onErrorResponse(VolleyError e) {
        // The coroutine always resumes with a successful Result, so no exception reaches the
        // suspended caller.
        continuation.resumeWith(CollectionsKt.emptyList()); // a successful Result is its value, unboxed
    }
}
