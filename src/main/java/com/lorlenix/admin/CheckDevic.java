/*
 * Wraps the system connectivity and location services in boolean checks that all use one
 * caller-supplied Context. The checks cover whether Wi-Fi or mobile data is connected, whether any
 * network is active, whether the GPS or network location provider is enabled, whether a test
 * location provider can be registered, and whether an enabled provider has a last known fix. Each
 * check fetches its system service on demand. CheckGPS and CheckGpsNetwork also store the
 * LocationManager in a static field, which removeLocation later uses to unregister the listener
 * that turns each new fix into an address string.
 */
package com.lorlenix.admin;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CheckDevic {
    /**
     * Context passed to the constructor; every check reads its system services through it.
     */
    private Context mContext = null;

    public CheckDevic(Context context) {
        mContext = context;
    }

    /**
     * 와이피이 모바일 접속 체크
     * return : boolean
     */
    public boolean CheckWiFiMobile(){
        // Returns true when either the Wi-Fi or the mobile network reports connected, e.g. Wi-Fi
        // down with mobile up gives false || true = true.
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobileConn = netInfo != null && netInfo.isConnected(); // 모바일 통신이 없는 기기는 null

        netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConn = netInfo.isConnected();

        if(isWifiConn || isMobileConn){
            return true;
        } else {
            return false;
        }
    }

    /**
     * 인터넷 접속 유무 체크
     * return : boolean
     */
    public boolean isOnline(){
        // Unlike CheckWiFiMobile, this looks only at the currently active network, of any type;
        // when nothing is active the info is null and the result is false.
        ConnectivityManager manager = getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Casts the looked-up service to ConnectivityManager, so it only suits the connectivity
     * service name that isOnline passes.
     */
    private ConnectivityManager getSystemService(String connectivityService) {
        return (ConnectivityManager) mContext.getSystemService(connectivityService);
    }

    /**
     * GPS 접속 유무 체크
     * return : boolean
     */
    private static LocationManager locationManager;
    /**
     * Stores the manager in the static locationManager, which is shared by all instances and used
     * by removeLocation.
     */
    public boolean CheckGPS(){
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Boolean bln = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if(bln){
            return true;
        }

        return false;
    }

    /**
     * GPS SERVER 네트워크 유무 체크
     * return : boolean
     */
    public boolean CheckGpsNetwork(){
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Boolean bln = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if(bln){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 가상 GPS 체크
     * return : boolean
     */
    public boolean CheckMockGPS(){
        // Starts false and becomes true only if adding and then removing the test provider named
        // myProvider both finish without an IllegalArgumentException or SecurityException.
        boolean bMockLocation = false;

        try {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            lm.addTestProvider("myProvider", false, true, false, true, false, true, false, Criteria.POWER_LOW, Criteria.ACCURACY_COARSE);
            // Removing the provider straight away keeps the check from leaving a test provider
            // registered.
            lm.removeTestProvider("myProvider");
            bMockLocation = true;
        } catch (IllegalArgumentException e) {
            // 등록 실패 시 false 유지
        } catch(SecurityException e) {
            // 가상 위치 미허용 시 false 유지
        }

        return bMockLocation;
    }

    /**
     * 위치 노출 유무 체크
     * return : boolean
     */
    public boolean CheckStateGPS(){
        boolean bln = false;

        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Picks the best provider for fine accuracy and low power, choosing only among enabled
        // providers because the second argument is true.
        String provider = lm.getBestProvider(criteria, true); //위치정보서비스 enable(true) or disable(false)
        if(provider == null){ // 켜진 위치정보서비스가 없음
            return bln;
        }
        Location location = lm.getLastKnownLocation(provider);

        // True needs both an enabled provider and a cached last location; an enabled provider with
        // no fix yet still returns false.
        if(lm.isProviderEnabled(provider) && location != null){
            bln = true;
        }else {
            return bln;
        }

        return bln;
    }


    // 위치정보 EventListener 구현 (android.location.LocationListener)
    private final LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            //위치정보가 변할 때 Update
            updateWithNewLocation(location);
            Log.i("LocationListener" , "onLocationChanged");
        }
        // Passing null skips geocoding, so the address string stays empty.
        public void onProviderDisabled(String provider) {
            //위치정보를 못가져올 때 Update
            updateWithNewLocation(null);
            Log.i("LocationListener" , "onProviderDisabled");
        }

        public void onProviderEnabled(String provider) {
            //위치정보를 가져올 수 있을 때 Update
            Log.i("LocationListener" , "onProviderEnabled");
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            //상태가 변할 떄 Update
            Log.i("LocationListener" , "onStatusChanged");
        }
    } ;

    // 위치정보를 LBS 에서 받아온다.
    private void updateWithNewLocation(Location location) {
        double lat = 0.0;
        double lng = 0.0;
        String addressString = "";

        // With a fix, this asks the Geocoder for at most one address at that coordinate, joins its
        // address lines with a newline after each, then appends the locality; with no match or an
        // IOException the address stays empty.
        if (location != null) {
            String latLongString;
            lat = location.getLatitude();
            lng = location.getLongitude();
            latLongString = "\ufffd\ufffd\ufffd\ufffd : " + lat + "\n\ufffd\u6d75 : " + lng;

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            Geocoder gc = new Geocoder(mContext, Locale.getDefault());
            StringBuilder sb;
            try {
                List<Address> addresses = gc.getFromLocation(latitude, longitude, 1);
                sb = new StringBuilder();
                if (addresses.size() > 0) {
                    Address address = addresses.get(0);
                    for (int i=0; i<=address.getMaxAddressLineIndex(); i++){
                        sb.append(address.getAddressLine(i)).append("\n");
                    }
                    sb.append(address.getLocality());
                    addressString = sb.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String latLongString = "\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + addressString
                + "\ufffd\u0534\u03f4\ufffd";


    }

    // 위치정보 업데이트 종료
    public void removeLocation() {
        // locationManager is set only by CheckGPS or CheckGpsNetwork, so one of them must run
        // before this call.
        locationManager.removeUpdates(locationListener) ;
    }
}
