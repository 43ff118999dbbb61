/*
 * Forwards the news adapter's empty-dataset notification to the IntranetNewsFragment, which
 * updates its views from the isEmpty flag on every call.
 */
package app.intranet.fragments;

import com.bratanor.intranet.adapter.intranetNewsAdapter.IntranetNewsAdapter;
import com.bratanor.intranet.fragment.IntranetNewsFragment;

public final class NewsDatasetEmptyListener implements IntranetNewsAdapter.OnDatasetEmptyListener {
    public final IntranetNewsFragment fragment;

    public NewsDatasetEmptyListener(IntranetNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onDatasetEmpty(boolean isEmpty) {
        fragment.updateViews(isEmpty);
    }
}
