/*
 * An abstract map screen that builds one layout per floor of the shopping center and shows one at
 * a time in a ViewFlipper. Each floor's map image is downloaded through Volley's ImageLoader and
 * swapped in when it arrives. onCreate first reads the floors, then builds the layouts, then
 * creates the handler. The lists mapViews, mapImageView and locationMarkers grow together in
 * addLayouts, so one index, currentMapIndex, selects a floor in all of them and in mFloors. Floor
 * changes and "Refresh_Map" messages both show the flipper child at currentMapIndex and fetch that
 * floor's image.
 */
package com.bratanor.map.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.common.collect.Lists;
import com.bratanor.bratanor_network.api.ImageLoaderProvider;
import com.bratanor.hyperinutils.activity.DefaultBratanorActivity;
import com.bratanor.hyperinutils.helpers.ErrorHelper;
import com.bratanor.hyperinutils.models.Floor;
import com.bratanor.hyperinutils.models.Store;
import com.bratanor.hyperinutils.old.PinView;
import com.bratanor.hyperinutils.old.PositioningPinView;
import com.bratanor.hyperinutils.old.polites.GestureImageView;
import com.bratanor.hyperinutils.old.polites.MyRelLayout;
import com.bratanor.map.R;
import com.bratanor.map.models.ServiceLocation;

import java.util.ArrayList;
import java.util.List;

import lib.jobs.helpers.anim.AnimateMapRunnable;

public abstract class AbstractMapView extends BratanorActivity {

    public ImageLoader mImageLoader;
    public ViewFlipper mapViewArea;
    public Bitmap currentMap;
    public boolean mServiceLocationsFetched;
    public boolean mStoresFetched;

    public List<ServiceLocation> mServiceLocations = Lists.newArrayList();
    public List<Store> mStores = Lists.newArrayList();
    public List<Floor> mFloors = Lists.newArrayList();

    final public ArrayList<Integer> VISIBLE_MAP_VISIBILITY_SETTINGS = Lists.newArrayList(1, 2, 3, 4);
    /**
     * One entry per floor, in the same order as mFloors. The floor's map image is child 0 and its
     * positioning pin is child 1.
     */
    public ArrayList<MyRelLayout> mapViews = Lists.newArrayList();
    /**
     * Index of the floor now displayed. Image responses for any other floor are dropped.
     */
    public int currentMapIndex;

    public ArrayList<GestureImageView> mapImageView = Lists.newArrayList();
    public ArrayList<Bitmap> maps = Lists.newArrayList();

    public Activity thisActivity = this;

    public ArrayList<String> mapsSpinnerItems = Lists.newArrayList();

    public ArrayList<PinView> servicePins = Lists.newArrayList();
    public ArrayList<ImageView> selectedPinsList = Lists.newArrayList();

    public Store currentSelectedStore;
    public Long selectedStoreId;

    public boolean wasPaused = false;
    public boolean disableChangeFloor = false;
    public boolean fromSelect = false;

    public ProgressDialog mProgressDialog;

    public Handler handler;
    public ImageView currentPin;
    public List<PinView> locationMarkers = Lists.newArrayList();
    public float mInitialImageScale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The floor count read here decides how many layouts addLayouts builds, so mFloors must be
        // set before addLayouts runs.
        mFloors = DefaultBratanorActivity.mShoppingCenter.getFloors();

        mapViewArea = findViewById(R.id.mapViewArea);

        // Needs mapViewArea, because the inflated floor layouts are added to it.
        addLayouts();

        setupHandler();
    }

    @Override
    public void initialize() {
        super.initialize();

        mImageLoader = ImageLoaderProvider.get(this);
    }

    @Override
    public void initResources() {
        super.initResources();

        // Starting floor comes from a resource integer and is used as an index into mFloors and
        // mapViews.
        currentMapIndex = getResources().getInteger(R.integer.initialFloorIndex);

    }

    @SuppressLint("InflateParams")
    public void addLayouts()  {

        Log.d(MapView.class.getName(), "addLayouts()");

        // With 3 floors, index 0 reuses the activity's own layout, indexes 1 and 2 are inflated,
        // and each per-floor list ends up with 3 entries.
        int totalFloorsCount = mFloors.size();
        for (int i = 0; i < totalFloorsCount; i++) {

            LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            MyRelLayout mapView;
            GestureImageView mapImage;

            // first map view comes from the activity layout, the others are inflated
            if (i == 0) {
                mapView = findViewById(R.id.firstMapLayout);
                mapImage = findViewById(R.id.map_image);
            } else {
                mapView = (MyRelLayout) inflator.inflate(R.layout.map_image, null);
                mapView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                mapImage = mapView.findViewById(R.id.map_image);
            }


            Log.d("Floor Added", " Floor Added");

            // hidden positioning pin placed above the map image
            PositioningPinView positioningPin = (PositioningPinView) inflator.inflate(R.layout.map_positioning_pin, null);
            locationMarkers.add(positioningPin);
            Log.e("Maps", "locationMarkers[] "+positioningPin.toString());
            positioningPin.setVisibility(View.INVISIBLE);
            // Index 1 keeps the pin directly above the image at index 0. fetchImages depends on
            // the image staying at child 0.
            mapView.addView(positioningPin, 1);
            // The first layout is found through the activity's own view hierarchy, so only
            // inflated layouts are added to the flipper.
            if (i != 0) {
                mapViewArea.addView(mapView);
            }
            mapImageView.add(mapImage);

            mapViews.add(mapView);

        }
    }

    /**
     * The index must be valid for mFloors, because get is called before the size check. The image
     * request starts before the flipper switches children.
     */
    public void changeFloor(int currentMapIndex) {
        this.currentMapIndex = currentMapIndex;
        fetchImages(mFloors.get(currentMapIndex));
        if (currentMapIndex < mFloors.size()) {
            mapViewArea.setDisplayedChild(currentMapIndex);
        }
    }

    public void setupHandler() {

        // msg.obj is cast to String. A null or non-String obj throws, and the catch below only
        // prints the exception. Any other message text is ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String message = (String) msg.obj;
                try {
                    if (message.equals("Refresh_Map")) {
                        mapViewArea.setDisplayedChild(currentMapIndex);
                        fetchImages(mFloors.get(currentMapIndex));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    /**
     * Loads the floor's map without the zoom animation.
     */
    public void fetchImages(final Floor floor) {
        fetchImages(floor, false);
    }

    public void fetchImages(final Floor floor, final boolean animate) {

        Log.d("App", "FetchImages for floor " + floor.getDescription());

        mImageLoader.get(floor.getFloorMapURL(), new ImageLoader.ImageListener() {
            @Override
            public void onResponse(final ImageLoader.ImageContainer response, boolean immediate) {
                // Volley's ImageLoader can call onResponse with a null bitmap right away while the
                // request is still pending. Only the later call that carries a bitmap is handled.
                if (response.getBitmap() != null) {
                    // Responses are applied only if their floor is still the shown one.
                    if (mFloors.indexOf(floor) == currentMapIndex) {
                        currentMap = response.getBitmap();

                        Log.d("App", "Fetched floor map for floor " + floor.getDescription());
                        maps.add(currentMap);

                        Log.d(MapView.class.getName(), "Map fetched");
                        // replace the current floor's image view with a new one holding the fetched bitmap
                        mapViews.get(currentMapIndex).removeViewAt(0);
                        GestureImageView mapImage = new GestureImageView(AbstractMapView.this);
                        mapImage.setLayoutParams(new LinearLayout.LayoutParams(2000, 2000));
                        mapImage.setId(R.id.map_image);
                        mapImage.setImageBitmap(currentMap);
                        mapImage.bringToFront();
                        mapViews.get(currentMapIndex).addView(mapImage, 0);
                        // Half the bitmap size is stored. A 1200×800 map records 600 by 400.
                        mapViews.get(currentMapIndex).setImageWidth(currentMap.getWidth() / 2);
                        mapViews.get(currentMapIndex).setImageHeight(currentMap.getHeight() / 2);
                        // When animate is set, the zoom runnable starts 100 ms later. Otherwise
                        // the image snaps straight to mInitialImageScale and reset is applied.
                        if (animate) {
                            mapImage.postDelayed(new AnimateMapRunnable(AbstractMapView.this, mapImage), 100L);
                        } else {
                            mapImage.setStartingScale(mInitialImageScale);
                            mapImage.setScale(mInitialImageScale);
                            mapImage.reset();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorHelper.showGenericApiError(error, AbstractMapView.this);
            }

        });

    }

    /**
     * Only the service-locations flag counts here; mStoresFetched is not checked.
     */
    public boolean isDataLoaded() {
        return mServiceLocationsFetched;
    }

    /**
     * Leaves the dialog showing until isDataLoaded is true. A null dialog is skipped.
     */
    public void dismissProgressDialog() {
        if (isDataLoaded()) {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        }
    }

}
