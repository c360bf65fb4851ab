/*
 * Describes one device and its latest state in three parts. The outer fields hold identity, owner,
 * vehicle and service data, DeviceStatusBean holds the last reported status and position, and
 * DeviceTypeBean holds the model. On the outer object only imei, name, gpsAddress and the two
 * nested beans can be replaced. Inside the nested beans only status, the three times, lat, lng and
 * the type id can be set, so a caller can refresh a device's position in place while everything
 * else stays as read.
 */
package com.ww.appcore.bean;

/**
 * A device with its latest status. Times in deviceStatusBean are in milliseconds; activateTime,
 * endTime and platformEndtime are in seconds. lat/lng are text.
 */
public class DeviceDetailBean {

    /**
     * Server status of the request that returned this device.
     */
    private MessageResult.ResultBean resultBean;
    private String imei;
    private String name;
    private String gpsAddress;
    private String imgUrl;
    private int iconId;
    private String vin;
    private String carOwner;
    private String ownerName;
    private String licenseNumber;
    private String deviceMobile;
    /**
     * This flag is an int here, while DeviceTypeBean keeps its own wireless flag as a boolean. The
     * two are separate fields and nothing here keeps them in step.
     */
    private int isWireless;
    private float mileage;
    private float instantOil;
    private float fuelLevel;
    /**
     * This is in seconds: multiply by 1000 before passing it to a millisecond time API, so 86400
     * becomes 86400000, one day after the epoch.
     */
    private long activateTime;
    private long endTime;
    private long platformEndtime;
    /**
     * 1 when the device came through a dealer, whose platform end time then applies.
     */
    private int isDealer;
    private DeviceStatusBean deviceStatusBean;
    private DeviceTypeBean deviceTypeBean;

    public MessageResult.ResultBean getResultBean() {
        return resultBean;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGpsAddress() {
        return gpsAddress;
    }

    /**
     * The address text is stored apart from the coordinates in deviceStatusBean, and setting one
     * never updates the other.
     */
    public void setGpsAddress(String gpsAddress) {
        this.gpsAddress = gpsAddress;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public String getVin() {
        return vin;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getDeviceMobile() {
        return deviceMobile;
    }

    public int getIsWireless() {
        return isWireless;
    }

    public float getMileage() {
        return mileage;
    }

    public float getInstantOil() {
        return instantOil;
    }

    public float getFuelLevel() {
        return fuelLevel;
    }

    public long getActivateTime() {
        return activateTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getPlatformEndtime() {
        return platformEndtime;
    }

    public int getIsDealer() {
        return isDealer;
    }

    public DeviceStatusBean getDeviceStatusBean() {
        return deviceStatusBean;
    }

    /**
     * This replaces the whole status. Setting lat and lng on the existing one instead keeps speed,
     * course and locationType, which have no setters.
     */
    public void setDeviceStatusBean(DeviceStatusBean deviceStatusBean) {
        this.deviceStatusBean = deviceStatusBean;
    }

    public DeviceTypeBean getDeviceTypeBean() {
        return deviceTypeBean;
    }

    public void setDeviceTypeBean(DeviceTypeBean deviceTypeBean) {
        this.deviceTypeBean = deviceTypeBean;
    }

    /**
     * Status 0 static, 1 moving (with speed in km/h), 10 sleeping, 20 not activated, 30 offline.
     * locationType 0 GPS, 1 LBS, 2 WIFI, 4 BeiDou. course is the heading in degrees.
     */
    public static class DeviceStatusBean {
        private int status;
        private long statusTime;
        private long heartTime;
        private long gpsTime;
        /**
         * Coordinates are text, so they need Double.parseDouble before any maths, and that throws
         * on null or non-numeric text.
         */
        private String lat;
        private String lng;
        private int speed;
        private int course;
        private int locationType;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getStatusTime() {
            return statusTime;
        }

        public void setStatusTime(long statusTime) {
            this.statusTime = statusTime;
        }

        public long getHeartTime() {
            return heartTime;
        }

        public void setHeartTime(long heartTime) {
            this.heartTime = heartTime;
        }

        public long getGpsTime() {
            return gpsTime;
        }

        public void setGpsTime(long gpsTime) {
            this.gpsTime = gpsTime;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public int getSpeed() {
            return speed;
        }

        public int getCourse() {
            return course;
        }

        public int getLocationType() {
            return locationType;
        }
    }

    /**
     * The device's model. DeviceBriefBean reuses this class for its own type field.
     */
    public static class DeviceTypeBean {
        private int deviceTypeId;
        private String typeName;
        private boolean wireless;

        public int getDeviceTypeId() {
            return deviceTypeId;
        }

        /**
         * Only the id can be set, so after a change typeName and wireless still describe the
         * previous type until the bean is replaced.
         */
        public void setDeviceTypeId(int deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isWireless() {
            return wireless;
        }
    }
}
