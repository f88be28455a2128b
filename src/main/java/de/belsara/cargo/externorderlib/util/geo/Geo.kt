/*
 * Holds location helpers: validity checks for coordinates and a one-shot request for the device
 * position. The two isValidLocation overloads apply the same rule to an osmdroid GeoPoint and to
 * ICoordinates. getCurrentPosition checks location permission first, then asks LocationManager for
 * a single fix chosen by Criteria. The result reaches the caller only through the listener lambda,
 * and only if a fix arrives.
 */
package de.belsara.cargo.externorderlib.util.geo

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import de.belsara.cargo.externorderlib.data.interfaces.ICoordinates
import org.osmdroid.util.GeoPoint

object Geo {

    /**
     * Check and see if the location is valid
     * @return true if lat/lon are valid (and not either 0)
     */
    fun isValidLocation(point: GeoPoint?): Boolean {
        // Exactly 0.0 on either axis counts as unset, so a real point on the equator or prime
        // meridian is rejected too; for example (52.5, 0.0) gives false.
        return point != null && point.latitude != 0.0 && point.longitude != 0.0
    }

    /**
     * Check and see if the location is valid
     * @return true if lat/lon are valid (and not either 0)
     */
    fun isValidLocation(coords: ICoordinates?): Boolean {
        val lat = coords?.latitude
        val lon = coords?.longitude
        // Same rule as the GeoPoint overload, and a null coords object or a null latitude or
        // longitude also gives false.
        return lat != null && lat != 0.0 && lon != null && lon != 0.0
    }

    fun getCurrentPosition(activity: Activity, listener: (Location) -> Unit) {
        // Either fine or coarse permission is enough; only when both are missing does it show the
        // toast and return without ever calling listener.
        if (ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Toast.makeText(activity, "Keine Rechte zum ermitteln der Position!", Toast.LENGTH_LONG)
                .show()
            return
        }
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only onLocationChanged forwards to the caller; provider status changes are ignored, so a
        // disabled provider produces no callback at all.
        val locationListener: LocationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                listener(location)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
            override fun onProviderEnabled(provider: String) {}
            override fun onProviderDisabled(provider: String) {}
        }

        // LocationManager uses these criteria to pick the provider for the single update.
        val criteria = Criteria().apply {
            accuracy = Criteria.ACCURACY_COARSE
            powerRequirement = Criteria.POWER_LOW
            isAltitudeRequired = false
            isBearingRequired = false
            isSpeedRequired = false
            isCostAllowed = true
            horizontalAccuracy = Criteria.ACCURACY_HIGH
            verticalAccuracy = Criteria.ACCURACY_HIGH
        }

        // requestSingleUpdate delivers at most one fix; the null looper means callbacks run on the
        // calling thread's looper.
        locationManager.requestSingleUpdate(criteria, locationListener, null)
    }
}
