/*
 * Reads the store id from the intent, requests the shopping centre's whole store list, then picks
 * the store with that id and shows its name and field of business. The progress bar is shown
 * before the request and hidden in both the success and the error callback.
 */
package com.bratanor.hyperinutils.activity;

import android.view.View;
import android.widget.TextView;

import com.bratanor.hyperinutils.R;
import com.bratanor.hyperinutils.data.StoresWebservice;
import com.bratanor.hyperinutils.helpers.ErrorHelper;
import com.bratanor.hyperinutils.models.FieldOfBusiness;
import com.bratanor.hyperinutils.models.Store;

import java.util.List;

import kotlin.Unit;

/**
 * Shows one store: its name and field of business. The store is given by the long extra "storeId"
 * and looked up in the shopping centre's store list.
 */
public class StoreDetailsView extends DefaultBratanorActivity {

    private long storeId;
    private View progressBar;
    private TextView nameView;
    private TextView fieldOfBusinessView;

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.hyperinutils_store_details);
    }

    @Override
    protected void initialize() {
        super.initialize();
        // A missing extra gives -1, which findStore then compares like any other id.
        storeId = getIntent().getLongExtra("storeId", -1L);
    }

    @Override
    protected void loadViews() {
        super.loadViews();
        progressBar = findViewById(R.id.hyperinutils_store_progress);
        nameView = findViewById(R.id.hyperinutils_store_name);
        fieldOfBusinessView = findViewById(R.id.hyperinutils_store_field_of_business);

        progressBar.setVisibility(View.VISIBLE);
        // Both callbacks use the three views, so the request is started only after they are found.
        new StoresWebservice(this).getStoresData(response -> {
            progressBar.setVisibility(View.GONE);
            showStore(findStore(response.getStores()));
            // The success listener is a Kotlin function type returning Unit, so the Java lambda
            // must return Unit.INSTANCE; the error listener is Volley's ErrorListener and returns
            // nothing.
            return Unit.INSTANCE;
        }, error -> {
            progressBar.setVisibility(View.GONE);
            ErrorHelper.showGenericApiError(error, this);
        });
    }

    @Override
    protected void initToolbar() {
        initToolbar(null, true, false);
    }

    private Store findStore(List<Store> stores) {
        if (stores == null) {
            return null;
        }
        for (Store store : stores) {
            Long id = store.getId();
            // getId returns a boxed Long, so it is checked for null first; comparing it with the
            // primitive storeId unboxes it, and a null would throw there.
            if (id != null && id == storeId) {
                return store;
            }
        }
        return null;
    }

    private void showStore(Store store) {
        // A null list and a list without a matching id both end here: the not-found text replaces
        // the name and the field of business is cleared.
        if (store == null) {
            nameView.setText(R.string.hyperinutils_store_not_found);
            fieldOfBusinessView.setText("");
            return;
        }
        nameView.setText(store.getName());
        // With no shopping centre, or when getFieldOfBusinessById returns null, the field of
        // business is left empty.
        FieldOfBusiness fieldOfBusiness = getShoppingCenter() != null
                ? getShoppingCenter().getFieldOfBusinessById(store.getFieldOfBusinessId())
                : null;
        fieldOfBusinessView.setText(fieldOfBusiness != null ? fieldOfBusiness.getDescription() : "");
    }
}
