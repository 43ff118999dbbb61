package app.intranet.viewmodel;

import androidx.lifecycle.Observer;

import java.util.List;

public final class LoyaltyDocumentsObserver implements Observer {
    public final LoyaltyDocumentsCallback owner;

    public LoyaltyDocumentsObserver(LoyaltyDocumentsCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        List it = (List) o;
        // Each emitted list, null included, is passed on as is, and setValue requires the main
        // thread.
        owner.viewModel.getLoyaltyDocuments().setValue(it);
    }
}
