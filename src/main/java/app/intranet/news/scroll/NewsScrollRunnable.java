/*
 * Smooth-scrolls the animator's RecyclerView to the current adapter position of the given view
 * holder, using the layout manager with a fresh RecyclerView.State.
 */
package app.intranet.news.scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.bratanor.intranet.adapter.intranetNewsAdapter.IntranetNewsAnimator;
import com.bratanor.intranet.adapter.intranetNewsAdapter.IntranetNewsViewHolder;

public class NewsScrollRunnable implements Runnable{

    public final IntranetNewsAnimator animator;
    public final IntranetNewsViewHolder holder;

    public NewsScrollRunnable(IntranetNewsAnimator animator, IntranetNewsViewHolder holder) {
        this.animator = animator;
        this.holder = holder;
    }

    @Override
    public void run() {
        // NO_POSITION means the holder no longer maps to an adapter item, as after removal, so no
        // scroll starts; the position is read again for the scroll call itself.
        if(holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            animator.recyclerView.getLayoutManager().smoothScrollToPosition(animator.recyclerView, new RecyclerView.State(), holder.getAdapterPosition());
        }
    }
}
