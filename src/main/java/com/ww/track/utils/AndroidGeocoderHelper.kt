package com.ww.track.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.util.Log

import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.wanway.utils.common.Acache
import com.ww.appcore.bean.BaseBean
import com.ww.appcore.constans.LatLngCommon
import com.ww.appcore.net.utils.BaseObserver
import com.ww.appcore.net.utils.RetrofitUtil
import com.ww.appcore.net.utils.RxHelper
import com.ww.appcore.utils.AndroidGeocoderInterface

import io.reactivex.Observable
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody

import java.util.Locale

/**
 * Finds the address of a device. The server first gives the device's position; outside China,
 * with the location permission, the phone's geocoder names it (and the server is told the
 * address), otherwise the server is asked again for the address (see RequestAddressObserver).
 */
class AndroidGeocoderHelper(val context: Context) {

    var listener: AndroidGeocoderInterface? = null

    /**
     * Whether the app holds a location permission; read in init.
     */
    var isPermission: Boolean = false

    private var locale: Locale = Locale.getDefault()

    fun init(locale: Locale, listener: AndroidGeocoderInterface) {
        this.locale = locale
        this.listener = listener
        isPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * isEnd: this pass is the last one, its answer is final. isNeedAddress: the server is to
     * name the place too.
     */
    @JvmOverloads
    fun requestAddress(imei: String, isEnd: Boolean = false, isNeedAddress: Boolean = false) {
        val end = Ref.BooleanRef()
        end.element = isEnd
        RetrofitUtil.getNetSrvice()
            .getDeviceBaseInfo(imei, isNeedAddress, Acache.get().getLanguage("language"))
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(RequestAddressObserver(end, this, imei, context))
    }

    /**
     * The phone's geocoder, off the main thread; no address found is a failure.
     */
    fun getAddress(latLng: LatLngCommon, listener: AndroidGeocoderInterface) {
        Observable.fromCallable {
            val addresses = Geocoder(context, locale).getFromLocation(latLng.lat, latLng.lng, 1)
            if (addresses.isNullOrEmpty()) "" else addresses[0].getAddressLine(0) ?: ""
        }
            .compose(RxHelper.observableIO2Main(context))
            .subscribe({ address -> listener.geocoderResult(address.isNotEmpty(), address) },
                { error -> listener.geocoderResult(false, error.message) })
    }

    fun uploadAddress(lat: String, lng: String, address: String?) {
        val params = HashMap<String, String?>()
        params["lat"] = lat
        params["lng"] = lng
        params["address"] = address
        params["lang"] = Acache.get().getLanguage("language")
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(params))
        RetrofitUtil.getNetSrvice()
            .uploadAddress(body)
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<BaseBean<String>>() {
                override fun onSuccess(t: BaseBean<String>) {
                }

                override fun onFailure(errorMsg: String) {
                    Log.d("AndroidGeocoderHelper", errorMsg)
                }
            })
    }
}
