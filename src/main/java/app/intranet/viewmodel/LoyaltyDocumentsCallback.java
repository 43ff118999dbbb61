/*
 * Takes the LiveData source handed over on success and adds it to the view model's
 * loyaltyDocuments mediator, with a new LoyaltyDocumentsObserver that holds this callback, so each
 * later emission of that source reaches the view model.
 */
package app.intranet.viewmodel;

import androidx.lifecycle.LiveData;

import com.bratanor.intranet.viewmodels.MissingInfoViewModel;
import com.bratanor.user.model.UserDocumentEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Success callback of the unapproved-documents request: the delivered source feeds the view
 * model's loyaltyDocuments.
 */
public final class LoyaltyDocumentsCallback implements Function1<LiveData<List<UserDocumentEntity>>, Unit> {
    public final MissingInfoViewModel viewModel;

    public LoyaltyDocumentsCallback(MissingInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(LiveData<List<UserDocumentEntity>> source) {
        // MediatorLiveData rejects a source that is already added with a different observer, and
        // each call here makes a new observer, so each source must be handed over once.
        viewModel.getLoyaltyDocuments().addSource(source, new LoyaltyDocumentsObserver(this));
        // Unit.INSTANCE is the value a Kotlin Function1 returning Unit must give back when
        // implemented in Java.
        return Unit.INSTANCE;
    }
}
