/*
 * Passes each list of user documents delivered to this observer into the holder returned by the
 * owner view model's getLoyaltyDocuments, via setValue; a null list is passed on unchanged.
 */
package app.intranet.viewmodel;

import androidx.lifecycle.Observer;

import com.bratanor.user.model.UserDocumentEntity;

import java.util.List;

public final class LoyaltyDocumentsObserver implements Observer<List<UserDocumentEntity>> {
    public final LoyaltyDocumentsCallback owner;

    public LoyaltyDocumentsObserver(LoyaltyDocumentsCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(List<UserDocumentEntity> documents) {
        owner.viewModel.getLoyaltyDocuments().setValue(documents);
    }
}
