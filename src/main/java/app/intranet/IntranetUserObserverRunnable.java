package app.intranet;

import androidx.lifecycle.Observer;

import com.bratanor.intranet.IntranetProxy;
import com.bratanor.user.model.User;

public final class IntranetUserObserverRunnable implements Runnable {
    public final IntranetProxy proxy;

    public IntranetUserObserverRunnable(IntranetProxy proxy) {
        this.proxy = proxy;
    }

    @Override public final void run() {
        // observeForever has no lifecycle owner, so proxy.intranetUser follows every later user
        // value, including null.
        proxy.userRepository.getUser().observeForever(new Observer() {
            @Override public void onChanged(Object o) {
                User it = (User)o;
                proxy.intranetUser = it;
            }
        });
    }
}
