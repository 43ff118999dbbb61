/*
 * Shows a shopping center's floor maps as an activity, with one pin per visible store location and
 * one icon per service location, and lets the user pick a floor or a store. onCreate starts two
 * independent webservice requests: the store callback runs onStoresLoaded, which adds the store
 * pins and may preselect the store from the "storeId" intent extra, and the service callback runs
 * addServicePoints. The floor spinner, changeFloor, the Refresh_Map handler and onStoresLoaded all
 * share currentMapIndex, which is the index into mFloors, mapViews and mapViewArea. PinListener,
 * setPinAnimation and setPinStore share selectedStore, currentPin and selectedPinsList to
 * highlight a store's pins and fill the info panel. initialize must run before initResources, and
 * loadViews before onCreate's body, because both dereference what the earlier call sets.
 */
package com.bratanor.map.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity;
import com.bratanor.hyperinutils.activity.StoreDetailsView;
import com.bratanor.hyperinutils.data.Fonts;
import com.bratanor.hyperinutils.data.StoresWebservice;
import com.bratanor.hyperinutils.helpers.ErrorHelper;
import com.bratanor.hyperinutils.helpers.ImageHelper;
import com.bratanor.hyperinutils.helpers.TintHelper;
import com.bratanor.hyperinutils.models.FieldOfBusiness;
import com.bratanor.hyperinutils.models.Floor;
import com.bratanor.hyperinutils.models.ShoppingCenter;
import com.bratanor.hyperinutils.models.Store;
import com.bratanor.hyperinutils.models.StoreLocation;
import com.bratanor.hyperinutils.old.PinView;
import com.bratanor.hyperinutils.old.polites.GestureImageView;
import com.bratanor.hyperinutils.old.polites.MyRelLayout;
import com.bratanor.map.MapViewListenerInterface;
import com.bratanor.map.MapViewPositioningHandler;
import com.bratanor.map.R;
import com.bratanor.map.data.ServiceLocationWebservice;
import com.bratanor.map.helper.MapData;
import com.percolate.caffeine.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MapView extends AbstractMapView {

    /**
     * Currently selected store.
     */
    public Store selectedStore;

    /**
     * Receives the exceptions passed to the error callbacks of both webservice requests started in
     * onCreate.
     */
    public FirebaseCrashlytics crashlytics;
    /**
     * Holds the floor descriptions in the order of the shopping center's floors, and each position
     * is used as a floor index, so position 2 shows mFloors.get(2).
     */
    public Spinner floorSelect;
    public ImageView backgroundImage;
    public ImageView logoImage;
    public TextView storeNameView;
    public TextView fieldOfBusinessView;
    public View storeInfoLayout;
    public ImageView closeButton;
    /**
     * Untinted pin image that addPins gives each new store pin; highlightPin and resetPinColor
     * later swap in tinted copies of the same circle_pin drawable.
     */
    public Drawable circlePinDrawable;
    /**
     * Tint that highlightPin applies to the pins of the selected store.
     */
    public int selectedPinColor;
    /**
     * Tint that resetPinColor applies to return a pin to its normal look.
     */
    public int pinColor;
    /**
     * Kept as text from resources and parsed with Float.parseFloat in onCreate, so a value that is
     * not a number makes onCreate throw NumberFormatException.
     */
    public String initialZoomScale;
    public int placeholderTint;
    /**
     * Receives floor changes, floor selections, lifecycle calls and menu events; it is created in
     * initialize and must exist before initResources calls into it.
     */
    public MapViewListenerInterface mapViewListener;

    @Override
    public void initSetContentView() {
        setContentView(R.layout.maps);
    }

    @Override
    public void initialize() {
        super.initialize();
        mapViewListener = new MapViewPositioningHandler(this);
    }

    public int getCurrentMapIndex() {
        return currentMapIndex;
    }

    public Spinner getFloorSelect() {
        return floorSelect;
    }

    public ArrayList<MyRelLayout> getMapViews() {
        return mapViews;
    }

    public List<PinView> getLocationMarkers() {
        return locationMarkers;
    }

    public void hideStoreInfoView() {
        storeInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Runs from the store webservice's success callback once mStores is filled. A store matches
     * only if its id equals selectedStoreId and it has at least one location; the loop does not
     * break, so with duplicate ids the last match wins. An id that matches no store leaves
     * selectedStore as it was, and the no-store branch then shows whatever floor currentMapIndex
     * points to.
     */
    public final void onStoresLoaded() {

        if (selectedStoreId != null) {
            for (Store store : mStores) {
                if (selectedStoreId.equals(store.getId())) {
                    List<StoreLocation> storeLocations = store.getStoreLocations();
                    if (storeLocations != null && !storeLocations.isEmpty()) {
                        selectedStore = store;
                        currentMapIndex = storeLocations.get(0).getFloorIndex();
                        // Set before setSelection so the spinner callback skips its own
                        // changeFloor; the callback clears the flag again afterwards. A spinner
                        // already on that floor reports no selection, so the flag stays off.
                        disableChangeFloor = floorSelect.getSelectedItemPosition() != currentMapIndex;
                        floorSelect.setSelection(currentMapIndex);
                    }
                }
            }
        }

        // Pins must exist before setPinStore and setPinAnimation run, because setPinAnimation
        // finds each pin by its store-id view id inside the floor layouts.
        addPins();

        Log.d(MapView.class.getName(), "Stores fetched, adding stuff to view");
        if (selectedStore != null) {
            Log.d(MapView.class.getName(), "Store selected: " + selectedStore.getName());
            setPinStore(findStoreIndexById(selectedStore.getId()));
            setPinAnimation();

            // The first loop only picks stores with a non-empty location list, so get(0) has an
            // element in that case; the first location decides which floor is shown.
            StoreLocation storeLocation = selectedStore.getStoreLocations().get(0);
            Floor floor = mFloors.get(storeLocation.getFloorIndex());
            Log.d("App", "Store location found at '" + floor.getDescription() + "' floor");
            // The flipper and spinner below are driven by the floor's index in the floor list.
            currentMapIndex = storeLocation.getFloorIndex();

            mapViewArea.setDisplayedChild(currentMapIndex);
            floorSelect.setSelection(currentMapIndex);
            fetchImages(mFloors.get(currentMapIndex), true);
        } else {
            Log.d(MapView.class.getName(), "No store selected");
            floorSelect.setSelection(currentMapIndex);
            mapViewArea.setDisplayedChild(currentMapIndex);
            fetchImages(mFloors.get(currentMapIndex));
        }

        // The map images are made visible only after the pins are added and the floor is chosen.
        for (GestureImageView gestureImageView : mapImageView) {
            gestureImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeFloor(int index) {
        mapViewListener.changeFloor(index);

        if (selectedPinsList != null) {
            // Reset all selected Pins on change of floor
            for (ImageView imageView : selectedPinsList) {
                resetPinColor(imageView);
            }
        }

        currentMapIndex = index;
        if (!fromSelect) {
            floorSelect.setSelection(index);
            fromSelect = false;
        }
        Log.d("Maps", "onClick, index == " + currentMapIndex);

        fetchImages(mFloors.get(currentMapIndex));

        // The flipper is switched only when the index is below the floor count; for example, index
        // 3 with 3 floors leaves the shown child unchanged.
        if (index < mFloors.size()) {
            mapViewArea.setDisplayedChild(index);
        }

        if (currentPin != null) {
            resetPinColor(currentPin);
        }
        // INVISIBLE hides the info panel but keeps its space in the layout, unlike
        // hideStoreInfoView, which uses GONE.
        storeInfoLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isDataLoaded() {
        // Adds the store request's flag to the base check, so data counts as loaded only after the
        // store callback has run.
        return super.isDataLoaded() && mStoresFetched;
    }

    @SuppressLint("InflateParams")
    public void addPins() {
        // One listener instance is shared by every pin, because it reads the store from the
        // clicked view's id.
        final PinListener mOnPinClickListener = new PinListener();
        for (Store store : mStores) {
            for (StoreLocation storeLocation : store.getStoreLocations()) {
                int mapVisiblitySetting = storeLocation.getMapVisiblity();
                if (!VISIBLE_MAP_VISIBILITY_SETTINGS.contains(mapVisiblitySetting)) {
                    // Pin is not shown on the map, skip it.
                    continue;
                }

                int storeLocationFloor = storeLocation.getFloorIndex();

                LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflated without a parent, hence the lint suppression; the pin is attached to
                // its floor by addView below.
                PinView pin = (PinView) factory.inflate(R.layout.map_pin, null);
                TextView tv = pin.findViewById(R.id.storeTitleOfFieldId);

                // An invisible location keeps an empty label, so hidden pins never show a store
                // name.
                if (storeLocation.isVisible()) {
                    tv.setText(store.getName());
                } else {
                    tv.setText("");
                }

                ImageView mapPin = pin.findViewById(R.id.mapPin);
                mapPin.setImageDrawable(circlePinDrawable);

                // Assign point data to visible marker object
                pin.setPoint(storeLocation.getX(), storeLocation.getY());

                mapPin.setOnClickListener(mOnPinClickListener);
                // The long id is narrowed to int; PinListener widens it back with (long)
                // v.getId(), so the round trip returns the store id only while that id fits in an
                // int.
                mapPin.setId((int) (long) store.getId());

                // Assign pin to its floor
                mapViews.get(storeLocationFloor).addView(pin, 1);
                mapViews.get(storeLocationFloor).setPinHeight(48.0F);
                mapViews.get(storeLocationFloor).setPinWidth(24.0F);

                if (storeLocation.isVisible()) {
                    pin.setVisibility(View.VISIBLE);

                    // Setting 1 shows the store name beside the pin; any other visible setting
                    // shows the pin alone.
                    if (storeLocation.getMapVisiblity() == 1) {
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tv.setVisibility(View.INVISIBLE);

                    pin.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    public void addServicePoints() {

        Bitmap bmp;
        int serviceType;

        int displayX = 0;
        int displayY = 0;
        int[] location = {displayX, displayY};

        for (int i = 0; i < mServiceLocations.size(); i++) {
            if (!mServiceLocations.get(i).getFloorIndex().equals("-1")) {

                int floorIndex = Integer.parseInt(mServiceLocations.get(i).getFloorIndex());

                serviceType = mServiceLocations.get(i).getServiceType();

                LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                PinView servicePin = (PinView) factory.inflate(R.layout.map_pin_service, null);
                ImageView servicePinImage = servicePin.findViewById(R.id.servicePin);
                View floorLayout = mapViews.get(floorIndex);

                floorLayout.getLocationOnScreen(location);

                // The decoded bitmap is cached in MapData.storeBitmaps under the service type as a
                // string, so each type is decoded from resources once and reused; type 6, for
                // example, uses the key "6".
                if (MapData.storeBitmaps.get("" + mServiceLocations.get(i).getServiceType()) == null) {

                    // Maps each service type number to a pin drawable; types 19 and 21 share one
                    // drawable, and any type not listed falls back to the generic service pin.
                    switch (serviceType) {
                        case 5:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_parking);
                            break;
                        case 6:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_toilet);
                            break;
                        case 7:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_elevator);
                            break;
                        case 8:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_atm);
                            break;
                        case 9:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_escalator);
                            break;
                        case 10:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_stairs);
                            break;
                        case 11:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_taxi);
                            break;
                        case 12:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_recycling);
                            break;
                        case 13:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_train);
                            break;
                        case 14:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_metro);
                            break;
                        case 15:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_tram);
                            break;
                        case 16:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_bus);
                            break;
                        case 17:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.circle_pin);
                            break;
                        case 18:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_nursery_room);
                            break;
                        case 19:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_info_static);
                            break;
                        case 20:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_info_desk);
                            break;
                        case 21:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_info_static);
                            break;
                        case 22:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_accessible_wc);
                            break;
                        case 23:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_bottle_recycling);
                            break;
                        case 24:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_playground);
                            break;
                        default:
                            bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.service_location_pin);
                            break;
                    }
                    MapData.storeBitmaps.put("" + mServiceLocations.get(i).getServiceType(), bmp);
                } else {
                    int key =  mServiceLocations.get(i).getServiceType();
                    // Integer.toString gives the same key as the "" + type concatenation used on
                    // the put, so the cache lookup and the store agree.
                    bmp = MapData.storeBitmaps.get(Integer.toString(key));
                }

                servicePinImage.setImageBitmap(bmp);

                // gets us our point
                float posx = mServiceLocations.get(i).getX();
                float posy = mServiceLocations.get(i).getY();

                // The tag is the localized name for this service type, which
                // MapData.rePopulateLocalizedServiceLocation fills in onCreate.
                servicePin.setTag(MapData.localizedServiceLocationStrings.get(String.valueOf(serviceType)));
                servicePin.setVisibility(View.INVISIBLE);

                servicePin.setPoint(posx, posy);

                servicePins.add(servicePin);
                mapViews.get(floorIndex).addView(servicePin);
            }
        }
    }

    /**
     * Handles taps on store pins by mapping the pin's view id back to a store. It then highlights
     * every pin of that store and fills the info panel.
     */
    public class PinListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Long storeId = (long) v.getId();

            // find out index of clicked store
            int index = findStoreIndexById(storeId);

            selectedStore = mStores.get(index);

            for (StoreLocation storeLocation : selectedStore.getStoreLocations()) {
                // Only the location on the floor now shown is checked; setting 3 there makes the
                // tap do nothing more after selectedStore has been assigned.
                if (storeLocation.getFloorIndex() == currentMapIndex) {
                    // Ignore event on not visible pins
                    if (storeLocation.getMapVisiblity() == 3) {
                        return;
                    }
                }
            }

            // highlight the pins of the selected store
            setPinAnimation();

            // update info view
            setPinStore(index);
        }
    }

    public FragmentManager getInitializedFragmentManager() {
        return mFragmentManager;
    }

    @Override
    public ShoppingCenter getShoppingCenter() {
        // The shopping center is a static field on DefaultBratanorActivity, so this activity reads
        // the same instance the other activities use.
        return DefaultBratanorActivity.mShoppingCenter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        crashlytics = FirebaseCrashlytics.getInstance();

        Typeface regularFont = Fonts.fonts(this).getRegular();
        Typeface lightFont = Fonts.fonts(this).getLight();

        storeNameView.setTypeface(regularFont);
        fieldOfBusinessView.setTypeface(lightFont);

        mInitialImageScale = Float.parseFloat(initialZoomScale);

        ImageHelper.loadHeroImage(this, R.drawable.map_bg, backgroundImage);

        // An indeterminate, cancelable progress dialog; each webservice success callback calls
        // dismissProgressDialog.
        mProgressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_working), true,
                true);

        // Falls back to -1L when the intent has no "storeId" extra, so the value is never null
        // here.
        selectedStoreId = getIntent().getLongExtra("storeId", -1L);

        MapData.rePopulateLocalizedServiceLocation(this);

        // Spinner entries follow getFloors order, so spinner positions line up with floor indices.
        List<String> floorNames = Lists.newArrayList();
        for (Floor floor : DefaultBratanorActivity.mShoppingCenter.getFloors()) {
            floorNames.add(floor.getDescription());
        }

        ArrayAdapter<String> floorAdapter = new ArrayAdapter<>(this, R.layout.simple_list_item, floorNames.toArray(new String[floorNames.size()]));

        this.floorSelect.setAdapter(floorAdapter);

        this.floorSelect.setSelection(currentMapIndex);

        this.floorSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedView, int position, long id) {

                String floorName = floorAdapter.getItem(position).toString();

                selectedView.setBackground(getDrawable(R.drawable.simple_list_item_selected_bg));

                int mapIndex = 0;

                for (int i = 0; i < mFloors.size(); i++) {

                    if (mFloors.get(i).getDescription().equals(floorName)) {
                        mapIndex = i;

                        break;
                    }
                }

                if (!disableChangeFloor) {
                    fromSelect = true;
                    changeFloor(mapIndex);
                }

                disableChangeFloor = false;

                mapViewListener.onFloorSelected(mapIndex);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The Kotlin callbacks return Unit.INSTANCE. Success stores the list, sets mStoresFetched
        // and builds the store pins; failure records the error and shows a generic API error.
        new StoresWebservice(this).getStoresData(stores -> {
            mStores = stores.getStores();

            mStoresFetched = true;

            onStoresLoaded();

            dismissProgressDialog();

            return Unit.INSTANCE;
        }, error -> {
            Log.e("Error", "Failed to parse stores");
            error.printStackTrace();
            crashlytics.recordException(error);

            ErrorHelper.showGenericApiError(error, MapView.this);
        });

        // Handled apart from the store request; its success only fills mServiceLocations and adds
        // the service icons.
        new ServiceLocationWebservice(this).getServiceLocationData(serviceLocations -> {
            mServiceLocations = serviceLocations.getServiceLocations();

            mServiceLocationsFetched = true;

            addServicePoints();

            dismissProgressDialog();

            return Unit.INSTANCE;
        }, error -> {
            Log.e("Error", "Failed to fetch service locations");
            error.printStackTrace();
            crashlytics.recordException(error);

            ErrorHelper.showGenericApiError(error, MapView.this);
        });

        // setPinStore both shows this panel and sets currentSelectedStore, so a tap opens the
        // details of the store last placed in the panel.
        storeInfoLayout.setOnClickListener(view -> {
            Intent intent = new Intent(MapView.this, StoreDetailsView.class);
            intent.putExtra("storeId", currentSelectedStore.getId());
            startActivity(intent);
        });

        // Resets every highlighted pin, hides the panel and re-runs the layout of the floor now
        // shown.
        closeButton.setOnClickListener(view -> {
            for (ImageView selectedImageViews : selectedPinsList) {
                resetPinColor(selectedImageViews);
            }
            storeInfoLayout.setVisibility(View.GONE);
            mapViews.get(currentMapIndex).applyLayout();
        });

        // Handles the "Refresh_Map" message that onNewIntent posts while a store is selected. It
        // re-highlights selectedStore and shows the floor of that store's first location. Any
        // exception in this path is caught and printed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String refreshMap = (String) msg.obj;
                try {
                    if (refreshMap.equals("Refresh_Map")) {
                        int storeIndex = findStoreIndexById(selectedStore.getId());
                        setPinStore(storeIndex);


                        if (selectedStore.getStoreLocations() == null) {
                            selectedStore.setStoreLocations(mStores.get(storeIndex).getStoreLocations());
                        }
                        setPinAnimation();

                        if (mStores.get(storeIndex).getStoreLocations() != null) {
                            List<StoreLocation> storeLocations = mStores.get(storeIndex).getStoreLocations();

                            int floorIndex = storeLocations.get(0).getFloorIndex();
                            // A negative floor index is clamped to 0; an index at or above the
                            // floor count skips the floor switch. With 3 floors, -1 becomes 0,
                            // while 5 leaves the current floor shown.
                            if (floorIndex < 0) {
                                floorIndex = 0;
                            }

                            if (floorIndex < mFloors.size()) {
                                mapViewArea.setDisplayedChild(floorIndex);
                                currentMapIndex = floorIndex;
                                floorSelect.setSelection(currentMapIndex);

                                fetchImages(mFloors.get(currentMapIndex));
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        // Without a toolbar from the base class, the parent of the toolbar_title view is taken as
        // the toolbar.
        if (mToolbar == null) {
            TextView toolbarTitle = ViewUtils.findViewById(this, R.id.toolbar_title);
            mToolbar = (Toolbar) toolbarTitle.getParent();
        }
        initToolbar();
    }

    @Override
    public void initResources() {
        super.initResources();
        circlePinDrawable = getResources().getDrawable(R.drawable.circle_pin);
        selectedPinColor = getResources().getColor(R.color.selected_pin_color);
        pinColor = getResources().getColor(R.color.pin_color);
        initialZoomScale = getResources().getString(R.string.initial_zoom_scale);
        placeholderTint = getResources().getColor(R.color.placeholder_tint);

        mapViewListener.initResources();
    }

    @Override
    public void loadViews() {
        super.loadViews();
        floorSelect = findViewById(R.id.floor_select);
        backgroundImage = findViewById(R.id.background);
        logoImage = findViewById(R.id.logo);
        storeNameView = findViewById(R.id.store_name);
        fieldOfBusinessView = findViewById(R.id.field_of_business);
        storeInfoLayout = findViewById(R.id.storeInfoLayout);
        closeButton = findViewById(R.id.close);
    }

    @Override
    public void onStop() {

        mapViewListener.onStop();

        super.onStop();
    }

    @Override
    public void onPause() {
        selectedStore = null;
        mapViewListener.onPause();

        // reset selected store id so on resume not this store gets selected again
        selectedStoreId = null;
        try {
            // reset pin color to default pin color
            if (currentPin != null) {
                resetPinColor(currentPin);
            }

            // used in onResume()
            wasPaused = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (wasPaused) {
            if (mFloors != null && mFloors.size() > 0) {
                if (currentPin != null) {
                    currentPin.bringToFront();
                    highlightPin(currentPin);
                }
            }
        }
    }

    /**
     * Linear scan of mStores by id that returns the first match or -1; with ids 7, 9, 4, looking
     * up 9 returns 1 and looking up 5 returns -1.
     */
    public int findStoreIndexById(Long storeId) {

        int storeCount = mStores.size();
        for (int i = 0; i < storeCount; i++) {

            Long id = mStores.get(i).getId();
            if (id.equals(storeId)) {

                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The listener sees the menu first, and returning true skips the superclass.
        if (mapViewListener.onPrepareOptionsMenu(menu, getShoppingCenterProxy())) {
            return true;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The listener is consulted only when currentMapIndex has a floor layout to pass in.
        if (currentMapIndex < mapViews.size()) {
            View mapView = mapViews.get(currentMapIndex);

            if (mapViewListener.onOptionsItemSelected(item, mapView)) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mapViewListener.onCreateOptionsMenu(menu)) {
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (selectedStore == null) {
            setIntent(intent);

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = thisActivity.getIntent();

                    thisActivity.overridePendingTransition(0, 0); //0 for no animation
                    thisActivity.finish();

                    thisActivity.overridePendingTransition(0, 0);
                    startActivity(intent);
                }
            });
        } else {
            Message msg = new Message();
            msg.obj = "Refresh_Map";
            handler.sendMessage(msg);
        }
    }

    /**
     * Needs selectedStore with at least one location and the pins from addPins. It clears earlier
     * highlights, then sets currentPin to the store's pin on its first location's floor. Each
     * location's pin is then added to selectedPinsList, made visible, tagged "selected", brought
     * to the front and tinted.
     */
    public void setPinAnimation() {
        for (ImageView imageView : selectedPinsList) {
            resetPinColor(imageView);
        }

        View floorLayout = mapViews.get(selectedStore.getStoreLocations().get(0).getFloorIndex());

        currentPin = floorLayout.findViewById((int) (long) selectedStore.getId());

        for (StoreLocation storeLocation : selectedStore.getStoreLocations()) {

            int index = storeLocation.getFloorIndex();

            // get ImageView (cast: marker) of current store by id
            ImageView pinView = mapViews.get(index).findViewById((int) (long) selectedStore.getId());

            if (pinView != null) {
                selectedPinsList.add(pinView);

                // get pin view (parent) of each corresponding pin
                PinView pin = (PinView) pinView.getParent();

                pin.setVisibility(View.VISIBLE);
                pin.setTag("selected");
                pin.bringToFront();

                pinView.setVisibility(View.VISIBLE);

                // set each pin color to selected color
                highlightPin(pinView);
            }
        }
    }

    /**
     * Fills the info panel for mStores.get(index); an index of -1 throws. The logo comes from its
     * URL through Picasso when one is set, and otherwise a tinted placeholder is shown. The field
     * of business shows as empty text when the shopping center has none for this store.
     */
    public void setPinStore(int index) {
        Store store = mStores.get(index);

        String logoURL = store.getLogoURL();
        if (!Strings.isNullOrEmpty(logoURL)) {
            Picasso.with(this).
                    load(logoURL).
                    placeholder(R.drawable.ic_stores_et_services).
                    into(logoImage);
        } else {
            Drawable drawable = TintHelper.tintDrawable(this, R.drawable.ic_stores_et_services, placeholderTint);
            logoImage.setImageDrawable(drawable);
        }

        currentSelectedStore = store;

        storeInfoLayout.setVisibility(View.VISIBLE);

        storeNameView.setText(store.getName());

        FieldOfBusiness fieldOfBusiness = DefaultBratanorActivity.mShoppingCenter.getFieldOfBusinessById(store.getFieldOfBusinessId());
        fieldOfBusinessView.setText(fieldOfBusiness != null ? fieldOfBusiness.getDescription() : "");
    }


    /**
     * Marks the pin's parent with a "selected" tag under the R.id.mapPin key, which is separate
     * from the plain tag setPinAnimation sets, and tints the pin with the selected color.
     */
    public final void highlightPin(ImageView pinView) {
        PinView parent = (PinView) pinView.getParent();
        parent.setTag(R.id.mapPin, "selected");
        pinView.setImageDrawable(TintHelper.tintDrawable(this, R.drawable.circle_pin, selectedPinColor));
    }

    /**
     * Clears the R.id.mapPin tag on the parent and tints the pin back to the normal color, undoing
     * highlightPin.
     */
    public final void resetPinColor(ImageView pinView) {
        PinView pin = (PinView) pinView.getParent();
        pin.setTag(R.id.mapPin, null);
        pinView.setImageDrawable(TintHelper.tintDrawable(this, R.drawable.circle_pin, pinColor));
    }

}
