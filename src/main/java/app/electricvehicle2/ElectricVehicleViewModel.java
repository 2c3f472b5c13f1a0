/*
 * Sends form-POST requests for electric-vehicle records and charging stations, tagging each with a
 * request-type string, and publishes the results on LiveData fields for observers. Each request
 * method builds a parameter map from the currently selected account, using empty strings when
 * there is no account or a value is missing. It then sends the map through the ParserProvider
 * created by getViewModel. Results come back through onApiResult, which uses the tag to pick the
 * matching LiveData and casts the success payload to that field's type. Errors are published as an
 * ApiError on the inherited resultData. The tag strings in the request methods and in onApiResult
 * must match exactly, or a success is dropped without notice.
 */
package app.electricvehicle2;

import androidx.lifecycle.MutableLiveData;

import app.account2.AccountInfo;
import app.api2.BaseApi;
import app.apierror.ApiError;
import common.Strings;
import dorletix.ChargeDetails;
import dorletix.ChargeStatus;
import dorletix.LocationModel;
import dd.PaymentViewModel;
import app.result.Result;
import account.session.AppHelpers;
import app.vehicle.ParserProvider;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ElectricVehicleViewModel extends PaymentViewModel {
  /**
   * Created on the first getViewModel call and reused afterwards, with this view model passed to
   * its constructor.
   */
  public final Lazy viewModel$delegate = LazyKt.lazy(new Function0() {
    @Override public final Object invoke() {
      return new ParserProvider(ElectricVehicleViewModel.this);
    }
  });

  /**
   * Set from GET_ELECTRIC_VEHICLE successes, which requestVehicleDetails triggers.
   */
  public final MutableLiveData<ArrayList<ChargeDetails>> vehicleLiveData = new MutableLiveData<>();

  /**
   * Set from GET_GPS_CHARGING_STATION successes, which requestNearbyStations triggers.
   */
  public final MutableLiveData<ArrayList<LocationModel>> stationsLiveData = new MutableLiveData<>();

  /**
   * Set from GET_ALL_ELECTRIC_VEHICLE successes, which requestAllVehicles triggers.
   */
  public final MutableLiveData<ArrayList<ChargeStatus>> allVehiclesLiveData = new MutableLiveData<>();

  /**
   * Set from the string payload of ADD_UPDATE_ELECTRIC_VEHICLE successes.
   */
  public final MutableLiveData<String> addUpdateLiveData = new MutableLiveData<>();

  /**
   * Set from GET_GPS_CHARGING_STATION_SEARCH successes, which searchStations triggers; it is kept
   * apart from stationsLiveData.
   */
  public final MutableLiveData<ArrayList<LocationModel>> searchResultsLiveData = new MutableLiveData<>();

  public final ParserProvider getViewModel() {
    return (ParserProvider) viewModel$delegate.getValue();
  }

  @Override
  public void onApiResult(String requestType, Result<? extends Object> result) {
    // Only Success and Error are handled; any other Result subtype is ignored.
    if ((result instanceof Result.Success)) {
      // A Java switch on a null String throws NullPointerException, so a success without a tag is
      // dropped here.
      if (requestType == null) {
        return;
      }
      switch (requestType) {
        case "GET_ELECTRIC_VEHICLE":
          // The cast checks only that the payload is an ArrayList, and a non-list payload throws
          // ClassCastException. The element type is not checked, so wrong elements surface only in
          // observers.
          vehicleLiveData.setValue((ArrayList<ChargeDetails>) ((Result.Success) (result)).data);
          break;
        case "GET_ALL_ELECTRIC_VEHICLE":
          allVehiclesLiveData.setValue((ArrayList<ChargeStatus>) ((Result.Success) (result)).data);
          break;
        case "GET_GPS_CHARGING_STATION":
          stationsLiveData.setValue((ArrayList<LocationModel>) ((Result.Success) (result)).data);
          break;
        case "GET_GPS_CHARGING_STATION_SEARCH":
          searchResultsLiveData.setValue((ArrayList<LocationModel>) ((Result.Success) (result)).data);
          break;
        case "ADD_UPDATE_ELECTRIC_VEHICLE":
          addUpdateLiveData.setValue((String) ((Result.Success) (result)).data);
          break;
        default:
          break;
      }
    } else if ((result instanceof Result.Error)) {
      Result.Error error = (Result.Error) result;
      // The failure is published with its request type, message and status code, so resultData
      // observers can tell which call failed.
      resultData.setValue(new ApiError(requestType, error.errMessage, error.statusCode, null, null, 24));
    }
  }

  /**
   * Sends a free-text station search tagged GET_GPS_CHARGING_STATION_SEARCH. Unlike the other
   * requests, it adds no Userid entry.
   */
  public final void searchStations(String query) {
    ParserProvider viewModel = getViewModel();
    HashMap<String, Object> map = new HashMap<>();
    AppHelpers.Helper helper = AppHelpers.INSTANCE;
    AccountInfo account = helper.getSelectedAccount();
    String accNo;
    // Both a missing account and a null account number fall back to an empty string, so no null is
    // put into the map.
    if (account == null || (accNo = account.getAccountNumber()) == null) {
      accNo = "";
    }
    Strings.putAccountAndLanguage(map, "AccountNumber", accNo, helper, "LanguageCode");
    map.put("SearchText", query);
    BaseApi.sendPostForm$default(viewModel, "ElectricVehicle/SearchChargingStations", "GET_GPS_CHARGING_STATION_SEARCH", map, null, null, false, false, 0, null, false, 1016, null);
  }

  /**
   * Radius and NoofRecords are sent as the strings given; results land in stationsLiveData.
   */
  public final void requestNearbyStations(String distance, String recordCount, String latitude, String longitude) {
    ParserProvider viewModel = getViewModel();
    HashMap<String, Object> map = new HashMap<>();
    AppHelpers.Helper helper = AppHelpers.INSTANCE;
    AccountInfo account = helper.getSelectedAccount();
    String userId = "";
    String accNo;
    if (account == null || (accNo = account.getAccountNumber()) == null) {
      accNo = "";
    }
    map.put("AccountNumber", accNo);
    map.put("LanguageCode", helper.getLanguageCode());
    // The selected account is read a second time for the user id, which falls back to an empty
    // string.
    AccountInfo currentAccount = helper.getSelectedAccount();
    if (currentAccount != null) {
      String id = currentAccount.getUserId();
      if (id != null) {
        userId = id;
      }
    }
    map.put("Userid", userId);
    map.put("Radius", distance);
    map.put("Latitude", 40.235027d);
    map.put("Longitude", -76.813445d);
    map.put("NoofRecords", recordCount);
    BaseApi.sendPostForm$default(viewModel, "ElectricVehicle/GetGPSChargingStation", "GET_GPS_CHARGING_STATION", map, null, null, false, false, 0, null, false, 1016, null);
  }

  /**
   * Requests a single vehicle by id; the ChargeDetails list lands in vehicleLiveData.
   */
  public final void requestVehicleDetails(String id) {
    ParserProvider viewModel = getViewModel();
    HashMap<String, Object> map = new HashMap<>();
    AppHelpers.Helper helper = AppHelpers.INSTANCE;
    AccountInfo account = helper.getSelectedAccount();
    String userId = "";
    String accNo;
    if (account == null || (accNo = account.getAccountNumber()) == null) {
      accNo = "";
    }
    map.put("AccountNumber", accNo);
    map.put("LanguageCode", helper.getLanguageCode());
    AccountInfo currentAccount = helper.getSelectedAccount();
    if (currentAccount != null) {
      String userIdValue = currentAccount.getUserId();
      if (userIdValue != null) {
        userId = userIdValue;
      }
    }
    map.put("Userid", userId);
    map.put("ElectricVehicleId", id);
    BaseApi.sendPostForm$default(viewModel, "ElectricVehicle/GetElectricVehicle", "GET_ELECTRIC_VEHICLE", map, null, null, false, false, 0, null, false, 1016, null);
  }

  /**
   * Built the same way as requestVehicleDetails but sent to the master endpoint under its own tag,
   * filling allVehiclesLiveData with ChargeStatus items.
   */
  public final void requestAllVehicles(String electricVehicleId) {
    ParserProvider viewModel = getViewModel();
    HashMap<String, Object> map = new HashMap<>();
    AppHelpers.Helper helper = AppHelpers.INSTANCE;
    AccountInfo account = helper.getSelectedAccount();
    String userId = "";
    String accNo;
    if (account == null || (accNo = account.getAccountNumber()) == null) {
      accNo = "";
    }
    map.put("AccountNumber", accNo);
    map.put("LanguageCode", helper.getLanguageCode());
    AccountInfo currentAccount = helper.getSelectedAccount();
    if (currentAccount != null) {
      String userIdValue = currentAccount.getUserId();
      if (userIdValue != null) {
        userId = userIdValue;
      }
    }
    map.put("Userid", userId);
    map.put("ElectricVehicleId", electricVehicleId);
    BaseApi.sendPostForm$default(viewModel, "ElectricVehicle/GetElectricVehicleMaster", "GET_ALL_ELECTRIC_VEHICLE", map, null, null, false, false, 0, null, false, 1016, null);
  }

  /**
   * Only this request rejects a null vehicle id: the check throws before any map is built or
   * request is sent. IsShow is passed through unchanged.
   */
  public final void requestAddUpdateVehicle(String isShow, String electricVehicleId) {
    Intrinsics.checkNotNullParameter(electricVehicleId, "electricVehicleId");
    ParserProvider viewModel = getViewModel();
    HashMap<String, Object> map = new HashMap<>();
    AppHelpers.Helper helper = AppHelpers.INSTANCE;
    AccountInfo account = helper.getSelectedAccount();
    String userId = "";
    String accNo;
    if (account == null || (accNo = account.getAccountNumber()) == null) {
      accNo = "";
    }
    map.put("AccountNumber", accNo);
    map.put("LanguageCode", helper.getLanguageCode());
    AccountInfo currentAccount = helper.getSelectedAccount();
    if (currentAccount != null) {
      String userIdValue = currentAccount.getUserId();
      if (userIdValue != null) {
        userId = userIdValue;
      }
    }
    map.put("Userid", userId);
    map.put("IsShow", isShow);
    map.put("ElectricVehicleId", electricVehicleId);
    BaseApi.sendPostForm$default(viewModel, "ElectricVehicle/AddUpdateElectricVehicle", "ADD_UPDATE_ELECTRIC_VEHICLE", map, null, null, false, false, 0, null, false, 1016, null);
  }
}
