package com.bratanor.hyperinutils.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The shopping centre's settings, read with Gson from its JSON form: server address, phone country
 * code, feature flags, user form options, loyalty menu links, map floors and fields of business.
 */
public class ShoppingCenter {

    private String serverUrl;
    private String countryCode;
    private String locale;
    private boolean communityFeaturesEnabled;
    private boolean intranetFeatureEnabled;
    private boolean intranetNewsEnabled;
    private Options options;
    private List<LoyaltyLink> loyaltyLinks;
    private List<Floor> floors;
    private List<FieldOfBusiness> fieldsOfBusiness;

    /**
     * The server's base address, ending with "/".
     */
    public String getServerUrl() {
        if (serverUrl == null || serverUrl.endsWith("/")) {
            return serverUrl;
        }
        return serverUrl + "/";
    }

    /**
     * The phone country code that phone number fields start with, e.g. "+358".
     */
    public String getCountryCode() {
        return countryCode != null ? countryCode : "";
    }

    /**
     * The shopping centre's locale ("fi_FI" style in the settings); the device's one when not set.
     */
    public Locale getLocale() {
        if (locale == null || locale.isEmpty()) {
            return Locale.getDefault();
        }
        String[] parts = locale.split("[_-]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public boolean isCommunityFeaturesEnabled() {
        return communityFeaturesEnabled;
    }

    public boolean isIntranetFeatureEnabled() {
        return intranetFeatureEnabled;
    }

    public boolean isIntranetNewsEnabled() {
        return intranetNewsEnabled;
    }

    /**
     * The user form options; defaults when the settings have none.
     */
    public Options getOptions() {
        if (options == null) {
            options = new Options();
        }
        return options;
    }

    /**
     * The loyalty links sorted by their order value; empty when there are none.
     */
    public List<LoyaltyLink> getOrderedLoyaltyLinks() {
        if (loyaltyLinks == null) {
            return Collections.emptyList();
        }
        List<LoyaltyLink> ordered = new ArrayList<>(loyaltyLinks);
        Collections.sort(ordered, new Comparator<LoyaltyLink>() {
            @Override
            public int compare(LoyaltyLink first, LoyaltyLink second) {
                return Integer.compare(first.getOrder(), second.getOrder());
            }
        });
        return ordered;
    }

    /**
     * The map floors in the settings' order. A floor map URL that is relative is resolved against
     * the server address.
     */
    public List<Floor> getFloors() {
        if (floors == null) {
            floors = new ArrayList<>();
        }
        String base = getServerUrl();
        for (Floor floor : floors) {
            floor.resolveFloorMapURL(base);
        }
        return floors;
    }

    /**
     * The field of business with the id, or null when the id is null or unknown.
     */
    public FieldOfBusiness getFieldOfBusinessById(Long id) {
        if (id == null || fieldsOfBusiness == null) {
            return null;
        }
        for (FieldOfBusiness fieldOfBusiness : fieldsOfBusiness) {
            if (id.equals(fieldOfBusiness.getId())) {
                return fieldOfBusiness;
            }
        }
        return null;
    }
}
