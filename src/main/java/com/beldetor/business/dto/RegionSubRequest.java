/*
 * Holds a user id and a region id as strings for a request. The no-argument constructor leaves
 * both null until the setters fill them.
 */
package com.beldetor.business.dto;

public class RegionSubRequest {
    private String userId;
    private String regionId;

    public RegionSubRequest() {
    }

    /**
     * The user id comes first; both parameters are strings, so passing them in swapped order still
     * compiles.
     */
    public RegionSubRequest(String userId, String regionId) {
        this.userId = userId;
        this.regionId = regionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
