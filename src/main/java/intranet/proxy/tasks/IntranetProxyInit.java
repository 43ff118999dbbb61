/*
 * When run, registers an observer on the repository's user that passes each new value to the
 * proxy's setIntranetUser; observeForever binds it to no lifecycle and must be called on the main
 * thread.
 */
package intranet.proxy.tasks;

import androidx.lifecycle.Observer;

import com.bratanor.intranet.IntranetProxy;
import com.bratanor.user.model.User;

public final class IntranetProxyInit implements Runnable {
    public final IntranetProxy proxy;

    public IntranetProxyInit(IntranetProxy proxy) {
        this.proxy = proxy;
    }

    @Override public final void run() {
        proxy.getUserRepository().getUser().observeForever(new Observer<User>() {
            @Override public void onChanged(User user) {
                proxy.setIntranetUser(user);
            }
        });
    }
}
