package com.ww.track.utils;

import com.ww.track.R;

/**
 * The image of a device on the map, by its status: 0 static, 1 moving, 10 sleeping, 20 not
 * activated, 30 offline. Every icon kind (iconType) shares the same art in this build.
 */
public class VehicleIconUtils {

    public static int getResIdForMap(int status, int iconType) {
        switch (status) {
            case 1:
                return R.drawable.ic_map_car_moving;
            case 10:
                return R.drawable.ic_map_car_sleep;
            case 20:
                return R.drawable.ic_map_car_inactive;
            case 30:
                return R.drawable.ic_map_car_offline;
            default:
                return R.drawable.ic_map_car_static;
        }
    }
}
