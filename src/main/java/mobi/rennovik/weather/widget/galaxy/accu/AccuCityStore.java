/*
 * Persists one city record per file in an "accu/city" folder under the app's private files
 * directory, with the city key as the file name. saveCity writes RAccuCity.toJson output to the
 * file named by city.key, loadCity reads that file back through RAccuCity.from, and deleteCity
 * removes it, so a city saved with key K is found again by loadCity(K). Load and save create the
 * folder when it is absent; delete does not.
 */
package mobi.rennovik.weather.widget.galaxy.accu;

import android.content.Context;

import base.aidl.RAccuCity;

import java.io.File;

import mobi.rennovik.weather.widget.galaxy.App;
import mobi.rennovik.weather.widget.galaxy.lib.accuweather.util.FileUtils;

public class AccuCityStore {
    public static RAccuCity loadCity(String cityKey){
        byte[] data;
        Context context = App.getAppContext();
        File filesDir = context.getFilesDir();
        File cityDir = new File(filesDir.getAbsolutePath()+"/accu/city/");
        // exist is true when the folder is already there or mkdirs succeeded; otherwise null is
        // returned and no file is read.
        boolean exist = cityDir.exists() || cityDir.mkdirs();
        RAccuCity city = null;

        if (exist) {
            File cityFile = new File(cityDir, cityKey);
            data = FileUtils.readBytes(cityFile);
            // A null result from readBytes, as for a key never saved, leaves city null.
            if (data != null) {
                city = RAccuCity.from(new String(data));
            }
        }

        return city;
    }

    public static boolean saveCity(RAccuCity city){
        boolean success = false;

        if(city != null) {
            Context context = App.getAppContext();
            File filesDir = context.getFilesDir();
            File cityDir = new File(filesDir.getAbsolutePath() + "/accu/city/");
            if (cityDir.exists() || cityDir.mkdirs()) {
                File file = new File(cityDir, city.key);
                String json = RAccuCity.toJson(city);
                // getBytes() uses the platform default charset, the same one new String(data) uses
                // when the file is loaded.
                success = FileUtils.writeBytes(json.getBytes(), file);
            }
        }
        return success;
    }

    public static boolean deleteCity(String cityKey){
        Context context = App.getAppContext();
        File filesDir = context.getFilesDir();
        File cityDir = new File(filesDir.getAbsolutePath() + "/accu/city/");
        File file = new File(cityDir, cityKey);
        boolean success = false;
        // A missing file gives false, the same as a failed delete.
        if (file.exists()) {
            success = file.delete();
        }
        return success;
    }
}
