package base.aidl;

import base.aidl.ISearchCallback;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuHourlyParams;
import base.aidl.RAccuIndicesParams;
import base.aidl.RAccuLocationParams;
import base.aidl.RAccuRadarParams;
import base.aidl.RAccuSearchParams;
import base.aidl.RAccuTopCityParams;

interface ISearchService {
    void requestCurrentWeather(in RAccuCurrParams params, ISearchCallback callback);
    void requestHourlyWeather(in RAccuHourlyParams params, ISearchCallback callback);
    void requestDailyWeather(in RAccuDailyParams params, ISearchCallback callback);
    void requestIndices(in RAccuIndicesParams params, ISearchCallback callback);
    void searchByLocation(in RAccuLocationParams params, ISearchCallback callback);
    void searchCity(in RAccuSearchParams params, ISearchCallback callback);
    void requestTopCities(in RAccuTopCityParams params, ISearchCallback callback);
    void requestRadar(in RAccuRadarParams params, ISearchCallback callback);
}
