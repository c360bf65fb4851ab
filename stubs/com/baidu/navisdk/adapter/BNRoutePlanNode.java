// Stand-in for the Baidu navigation SDK's BNRoutePlanNode: a start, via or end point of a route.
package com.baidu.navisdk.adapter;

/**
 * Route node built through its Builder and unchanged after build; a builder that never sets
 * coordinateType gives BD09LL, and an unset latitude or longitude stays 0.
 */
public class BNRoutePlanNode {
    public static final class CoordinateType {
        public static final int GCJ02 = 1;
        public static final int WGS84 = 2;
        public static final int BD09LL = 4;

        private CoordinateType() {
        }
    }

    private final double latitude;
    private final double longitude;
    private final String name;
    private final String description;
    private final int coordinateType;

    private BNRoutePlanNode(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        name = builder.name;
        description = builder.description;
        coordinateType = builder.coordinateType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private String name;
        private String description;
        private int coordinateType = CoordinateType.BD09LL;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder coordinateType(int coordinateType) {
            this.coordinateType = coordinateType;
            return this;
        }

        public BNRoutePlanNode build() {
            return new BNRoutePlanNode(this);
        }
    }
}
