/*
 * Serves shared reference data (dictionaries, car brands, series and models, plate prefixes,
 * regions, address levels, colours, city lists and similar) to callers through one callback style,
 * using a local xUtils database as a cache in front of CWCommonService. Most getters first query
 * the cache on the calling thread when useLocal is true and, if rows are found, report them before
 * returning. Otherwise they call the service, replace the matching cached rows with the server
 * result, and then report. Network failures and business errors report null instead of a
 * ResponseInfo. A few methods skip the cache and only forward statistics, tracking, push or update
 * calls.
 */
package com.beldetor.business.util.help;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.AreaIdRequest;
import com.beldetor.business.dto.BrandRequest;
import com.beldetor.business.dto.CarSeriesRequest;
import com.beldetor.business.dto.CityIdRequest;
import com.beldetor.business.dto.GetSubIdRequest;
import com.beldetor.business.dto.ProvinceIdRequest;
import com.beldetor.business.dto.RegionSubRequest;
import com.beldetor.business.util.upgrade.request.AppUpdateRequest;
import com.beldetor.library.util.upgrade.entity.AppUpdateInfo;
import com.beldetor.business.dto.UserIdRequest;
import com.beldetor.business.dto.common.CWDataDicGroupRequest;
import com.beldetor.business.dto.common.CWDealerJPushRemoveRequest;
import com.beldetor.business.dto.common.CWEventTrackingCreateRequest;
import com.beldetor.business.dto.common.CWInstitutionAppDownloadRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.common.CWStatisticsHitsRequest;
import com.beldetor.business.dto.common.CWStatisticsRequest;
import com.beldetor.business.dto.common.DataTypeRequest;
import com.beldetor.business.entity.CityAllForFirstChar;
import com.beldetor.business.entity.CityAllList;
import com.beldetor.business.entity.CitySelectModel;
import com.beldetor.business.entity.common.Address;
import com.beldetor.business.entity.common.BrandUnit;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.entity.common.CWCarPlateAddress;
import com.beldetor.business.entity.common.CWCarPlateAddressChild;
import com.beldetor.business.entity.common.CWDataDic;
import com.beldetor.business.entity.common.CarColor;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarModelGroup;
import com.beldetor.business.entity.common.CarRegion;
import com.beldetor.business.entity.common.CarRegionSub;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.CarSeriesGroup;
import com.beldetor.business.entity.common.CarType;
import com.beldetor.business.entity.common.Citys;
import com.beldetor.business.entity.common.DataType;
import com.beldetor.business.entity.common.Department;
import com.beldetor.business.entity.common.FilterInstitution;
import com.beldetor.business.entity.common.InstitutionAppDownloadUrl;
import com.beldetor.business.entity.common.ProvinceGroup;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.entity.common.PurposeClass;
import com.beldetor.business.entity.common.SubIdList;
import com.beldetor.business.entity.user.CWPublicArea;
import com.beldetor.business.entity.user.CWPublicCityArea;
import com.beldetor.business.entity.user.CWPublicProvinceCityArea;
import com.beldetor.business.webapi.common.CWCommonService;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.ex.HttpException;

/**
 * 公共信息
 * 
 * 
 */
public class CommonInfoHelper {
	
	/**
	 * Matched by exact equality against CityAllList.getProvinceName() in removeNationwideProvince,
	 * so that entry never reaches the cache or the caller.
	 */
	private final static String PROVINCE_NAME_NATIONWIDE = "全国";
	/**
	 * Kept for the login lookup and toast in getRegionSubs; the service and database below are
	 * also built from it.
	 */
	private Context context;
	/**
	 * Remote endpoint for every method here; each call takes a BussinessCallBack whose onSuccess,
	 * onFailure and onBussinessException are mapped onto CommonCallback.report.
	 */
	private CWCommonService commonService;
	/**
	 * Local cache shared by all getters; each entity class is its own table, and the
	 * delete-then-save steps in the success handlers decide what a later cache read will find.
	 */
	private DbManager dbUtils;
	
	/**
	 * Only builds the service and database handles; no query or request runs until a getter is
	 * called.
	 */
	public CommonInfoHelper(Context context) {
		this.context = context;
		commonService = ServiceUtils.getService(context, CWCommonService.class);
		dbUtils = Databases.create(context);
	}

	/**
	 * 程序使用统计服务
	 * @param statisticsType
	 * @param objId
	 */
	public void statisticsServe(int statisticsType, String objId)
    {
        // Fire-and-forget: the caller gets no callback, and the typed request is wrapped in
        // CWParamsRequest before sending.
        CWStatisticsRequest statisticsRequest = new CWStatisticsRequest();
        statisticsRequest.setStatisticsType(statisticsType);
        statisticsRequest.setObjID(objId);
        CWParamsRequest<CWStatisticsRequest> request = new CWParamsRequest<CWStatisticsRequest>();
        request.setParam(statisticsRequest);

        // The result is ignored, so success and business errors are silent; only onFailure passes
        // on to the base class.
        commonService.statisticsServe(request, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {

            }

            @Override
            public void onFailure(HttpException arg0, String message) {
                // Keeps whatever default failure handling BussinessCallBack provides, since this
                // method has no caller callback to notify.
                super.onFailure(arg0,message);

            }

			@Override
			public void onBussinessException(int code, String message) {

			}
        });
    }

	public void statisticsHits(int sourceType, String jsonParam)
	{
		// Unlike statisticsServe, this request goes to the service as-is, without a
		// CWParamsRequest wrapper.
		CWStatisticsHitsRequest statisticsRequest = new CWStatisticsHitsRequest();
		statisticsRequest.setSourceType(sourceType);
		statisticsRequest.setJsonParam(jsonParam);

		commonService.statisticsHits(statisticsRequest, new BussinessCallBack<Integer>() {
			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {

			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);

			}

			@Override
			public void onBussinessException(int code, String message) {

			}
		});
	}

	/**
	 * 获取数据字典
	 * 
	 * @param request
	 * @param dataCallBack
	 */
	public void getDataDic(CWDataDicGroupRequest request,
                           final CommonCallback<List<CWDataDic>> dataCallBack) {
		// Defaults to cache-first.
		getDataDic(true, request, dataCallBack);
	}
	
	/**
	 * 获取数据字典
	 * 
	 * @param useLocal
	 * 是否使用本地数据
	 * @param request
	 * @param dataCallBack
	 */
	public void getDataDic(boolean useLocal,
                           final CWDataDicGroupRequest request,
                           final CommonCallback<List<CWDataDic>> dataCallBack) {
		// Stays null when useLocal is false or the query throws, and in both cases the remote path
		// below is taken.
		List<CWDataDic> dicList = null;

		if (useLocal) {
			try {
				// Cached rows are found by their dic column, which onSuccess fills with the
				// request category before saving, so each category has its own slice of the table.
				dicList = dbUtils.selector(CWDataDic.class).where("dic", "=", request.getCategory()).findAll();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		// Cache hit: the ResponseInfo is built locally with no HTTP response behind it, and the
		// remote call is skipped entirely.
		if (Utils.listIsValid(dicList)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<CWDataDic>>(null, dicList, false));
			}
			return;
		}

		commonService.getDataDicGroupByCategory(request,
				new BussinessCallBack<List<CWDataDic>>() {
					@Override
					public void onSuccess(
							ResponseInfo<List<CWDataDic>> responseInfo) {
						try {
							if (Utils.listIsValid(responseInfo.result)) {
								// Only this category's rows are removed, then the new rows are
								// tagged with the category so the query above matches them next
								// time; a result rejected by listIsValid leaves the old cache as
								// it was.
								dbUtils.delete(CWDataDic.class, WhereBuilder.b("dic", "=", request.getCategory()));
								for (CWDataDic dataDic : responseInfo.result) {
									dataDic.setDic(request.getCategory());
								}
								dbUtils.save(responseInfo.result);
							}
						} catch (Exception e) {
							// Database errors are only printed; the caller still receives the
							// server response.
							e.printStackTrace();
						}

						if (dataCallBack != null) {
							dataCallBack.report(responseInfo);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0,message);
						if (dataCallBack != null) {
							// A failure reports null rather than a ResponseInfo with a null
							// result, so callers must check both.
							dataCallBack.report(null);
						}
					}

					@Override
					public void onBussinessException(int code, String message) {
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}
				});
	}

	/**
	 * 获取汽车车牌地址
	 * 
	 * @param callBack
	 */
	public void getCarPlateAddress(
                                   CommonCallback<List<CWCarPlateAddress>> callBack) {
		// -1 asks for all provinces, matching the branch at the start of the three-argument
		// overload.
		getCarPlateAddress(true, -1, callBack);
	}
	
	/**
	 * 获取汽车车牌地址
	 * 
	 * @param provinceID
	 * @param callBack
	 */
	public void getCarPlateAddress(
                                   int provinceID, CommonCallback<List<CWCarPlateAddress>> callBack) {
		getCarPlateAddress(true, provinceID, callBack);
	}

	/**
	 * 获取汽车车牌地址
	 * 
	 * @param useLocal
	 * 是否使用本地数据
	 * @param provinceID
	 * @param dataCallBack
	 */
	public void getCarPlateAddress(
                                   boolean useLocal,
                                   final int provinceID,
                                   final CommonCallback<List<CWCarPlateAddress>> dataCallBack) {
		List<CWCarPlateAddress> addressList = null;

		if (useLocal) {
			try {
				// -1 reads every cached province; any other value limits the read to that
				// provinceID.
				if (provinceID == -1) {
					addressList = dbUtils.findAll(CWCarPlateAddress.class);
				} else {
					addressList = dbUtils.selector(CWCarPlateAddress.class).where("provinceID", "=", provinceID).findAll();
				}
				if (Utils.listIsValid(addressList)) {
					for (CWCarPlateAddress address : addressList) {
						// Children live in their own table linked by provinceID, so each province
						// gets one extra query to reattach its list.
						address.setAddressChild(dbUtils.selector(CWCarPlateAddressChild.class)
								.where("provinceID", "=", address.getProvinceID()).findAll());
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(addressList)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<CWCarPlateAddress>>(null,
						addressList, false));
			}
			return;
		}

		commonService.getLicensePlateNumberList(new BussinessCallBack<List<CWCarPlateAddress>>() {
					@Override
					public void onSuccess(final ResponseInfo<List<CWCarPlateAddress>> responseInfo) {
						// Holds what is reported to the caller, which may be a filtered subset of
						// what gets cached.
						List<CWCarPlateAddress> tempVals = null;
						try {
							if (Utils.listIsValid(responseInfo.result)) {
								// Both tables are cleared in full even when one province was asked
								// for, because the service call takes no province and returns the
								// whole set, which is then cached in full.
								dbUtils.delete(CWCarPlateAddress.class);
								dbUtils.delete(CWCarPlateAddressChild.class);
								tempVals = new ArrayList<CWCarPlateAddress>();
								int index = 0;
								for (CWCarPlateAddress address : responseInfo.result) {

									// Filter for the caller: with provinceID 5, only the address
									// whose getProvinceID() is 5 enters tempVals; with -1 every
									// address does.
									if (provinceID == -1) {
										tempVals.add(address);
									} else if (provinceID != -1 && address.getProvinceID() == provinceID) {
										tempVals.add(address);
									}

									// Saving does not depend on the filter, so each non-null
									// address and its children reach the cache whichever province
									// was requested.
									if (address != null) {
										dbUtils.save(address);

										for (CWCarPlateAddressChild child : address
												.getAddressChild()) {
											// Children are stamped with the parent's provinceID
											// and provinceShort before saving, which is what lets
											// the cache read reattach them by provinceID.
											child.setProvinceID(address.getProvinceID());
											child.setProvinceShort(address
													.getProvinceShort());
											dbUtils.save(child);

											// For the requested province, the last tempVals entry
											// is this same address. On its first child the entry's
											// list is swapped for a new empty one, and every child
											// is then appended. For children [a, b]: at a the list
											// becomes [] then [a]; at b it becomes [a, b]. The
											// for-each keeps walking the old list, so appending
											// never touches the list being iterated.
											if (provinceID != -1 && address.getProvinceID() == provinceID) {
												if (child == tempVals.get(tempVals.size() - 1)
														.getAddressChild().get(0)) {
													tempVals.get(tempVals.size() - 1)
															.setAddressChild(
																	new ArrayList<CWCarPlateAddressChild>());
												}
												tempVals.get(tempVals.size() - 1).getAddressChild().add(child);
											}
										}
									}
									index++;

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (dataCallBack != null) {
							// The reported result is replaced by the list built in the loop, which
							// holds only the requested province when one is given. That list stays
							// null if the server list was empty or an exception was thrown before
							// it was created.
							responseInfo.result = tempVals;
							dataCallBack.report(responseInfo);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0,message);
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}

					@Override
					public void onBussinessException(int code, String message) {
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}
				});
	}

	/**
	 * 获取汽车品牌
	 * 
	 * @param dataCallBack
	 */
	public void getCarBrands(CommonCallback<List<CWCarBrandGroup>> dataCallBack) {
		// Defaults to cache-first.
		getCarBrands(true, dataCallBack);
	}

	/**
	 * 获取汽车品牌
	 * 
	 * @param useLocal
	 * 是否使用本地数据
	 * @param dataCallBack
	 */
	public void getCarBrands(boolean useLocal,
                             final CommonCallback<List<CWCarBrandGroup>> dataCallBack) {
		// Starts as an empty list rather than null, so a skipped or failed local read still
		// reaches the listIsValid check below as "no data".
		List<CWCarBrandGroup> carBrandGroups = new ArrayList<CWCarBrandGroup>();

		if (useLocal) {
			try {
				// Groups are not stored as rows; this grouped query returns one DbModel per
				// distinct groupName in the brand table. Groups "A" and "B" give two keys, and
				// each key then gets its own query for its brands.
				List<DbModel> dbModels = dbUtils.selector(CWCarBrand.class).groupBy("groupName").findAll();
				if (Utils.listIsValid(dbModels)) {
					List<String> groupKeys = new ArrayList<String>();
					for (DbModel dbModel : dbModels) {
						groupKeys.add(dbModel.getString("groupName"));
					}

					for (String key : groupKeys) {
						List<CWCarBrand> carBrands = dbUtils.selector(CWCarBrand.class).where("groupName", "=", key).findAll();
						// Keeps each rebuilt group's value list non-null even if the per-group
						// query finds nothing.
						if (carBrands == null) {
							carBrands = new ArrayList<CWCarBrand>();
						}
						carBrandGroups.add(new CWCarBrandGroup(key, carBrands));
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(carBrandGroups)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<CWCarBrandGroup>>(null,
						carBrandGroups, false));
			}
			return;
		}

		commonService.getAllCarBrandToMobile(new BussinessCallBack<List<CWCarBrandGroup>>() {
					@Override
					public void onSuccess(ResponseInfo<List<CWCarBrandGroup>> responseInfo) {
						try {
							if (Utils.listIsValid(responseInfo.result)) {
								// The whole brand table is replaced; only the brands from each
								// group's initValues() are saved, and groups are rebuilt from
								// their groupName column on the next cache read.
								dbUtils.delete(CWCarBrand.class);
								for (CWCarBrandGroup carBrandGroup : responseInfo.result) {
									if (carBrandGroup == null) {
										continue;
									}
									if (Utils.listIsValid(carBrandGroup.initValues())) {
										for (CWCarBrand brand : carBrandGroup.initValues()) {
											// When the server set _id but left id unset, _id is
											// copied into id. With _id 12 and id 0, id becomes 12;
											// with _id 12 and id 7, id stays 7.
											if (brand.get_id() > 0 && brand.getId() <= 0) {
												brand.setId(brand.get_id());
											}
										}
									}
									dbUtils.save(carBrandGroup.initValues());
								}
							}
						} catch (Exception e) {
						}

						// The caller gets the server's grouped result directly, not a re-read of
						// the cache.
						if (dataCallBack != null) {
							dataCallBack.report(responseInfo);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0,message);
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}

					@Override
					public void onBussinessException(int code, String message) {
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}
				});
	}

	/**
	 * 获取汽车系列
	 * 
	 * @param dataCallBack
	 */
	public void getCarSeries(int brandId, String brandName,
                             CommonCallback<List<CarSeriesGroup>> dataCallBack) {
		// Defaults to cache-first for this brand.
		getCarSeries(true, brandId, brandName, dataCallBack);
	}

	/**
	 * 获取汽车系列
	 * 
	 * @param useLocal
	 * 是否使用本地数据
	 * @param brandId 品牌Id
	 * @param brandName
	 * 品牌名称
	 * @param dataCallBack
	 */
	public void getCarSeries(boolean useLocal,
                             final int brandId,
                             final String brandName,
                             final CommonCallback<List<CarSeriesGroup>> dataCallBack) {
		List<CarSeriesGroup> carSeriesGroups = new ArrayList<CarSeriesGroup>();

		if (useLocal) {
			try {
				// Same group-rebuild scheme as car brands, but limited to rows whose brandId
				// matches, so series of different brands share one table.
				List<DbModel> dbModels = dbUtils.selector(CarSeries.class).where("brandId", "=", brandId).groupBy("groupName").findAll();
				if (Utils.listIsValid(dbModels)) {
					List<String> groupKeys = new ArrayList<String>();
					for (DbModel dbModel : dbModels) {
						groupKeys.add(dbModel.getString("groupName"));
					}

					for (String key : groupKeys) {

						List<CarSeries> carSeries = dbUtils.selector(CarSeries.class).where("brandId", "=", brandId).and("groupName", "=", key).findAll();
						if (carSeries == null) {
							carSeries = new ArrayList<CarSeries>();
						}
						// brandName comes from the caller and is attached to each rebuilt group;
						// the query here filters on brandId and groupName only.
						carSeriesGroups.add(new CarSeriesGroup(brandId, key, carSeries, brandName));
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(carSeriesGroups)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<CarSeriesGroup>>(null,
						carSeriesGroups, false));
			}
			return;
		}

		// The service expects the brand id as a string, so the int is concatenated into one.
		BrandRequest carSeriesRequest = new BrandRequest("" + brandId);

		commonService.getCarSeries(carSeriesRequest, new BussinessCallBack<List<CarSeriesGroup>>() {
			@Override
			public void onSuccess(ResponseInfo<List<CarSeriesGroup>> responseInfo) {
				try {
					if (Utils.listIsValid(responseInfo.result)) {
						// Only this brand's series are deleted, so other brands' cached series
						// survive the refresh.
						dbUtils.delete(CarSeries.class, WhereBuilder.b("brandId", " = ", brandId));
						for (CarSeriesGroup carSeriesGroup : responseInfo.result) {
							if (carSeriesGroup != null) {
								if (Utils.listIsValid(carSeriesGroup.getValues())) {
									for (CarSeries series : carSeriesGroup.getValues()) {
										// Same _id-to-id copy as for brands, applied to each
										// series before saving.
										if (series.get_id() > 0 && series.getId() <= 0) {
											series.setId(series.get_id());
										}
									}
								}
								// The group is stamped with the requested brand id and name before
								// its values are saved; the reported response carries these
								// stamped groups.
								carSeriesGroup.setBrandId(brandId);
								carSeriesGroup.setBrandName(brandName);
								dbUtils.save(carSeriesGroup.getValues());
							}
						}
					}
				} catch (Exception e) {
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

	/**
	 * 获取汽车具体车型
	 * 
	 * @param dataCallBack
	 */
	public void getCarModels(int carSeriesId,
                             CommonCallback<List<CarModelGroup>> dataCallBack) {
		// Defaults to cache-first for this series.
		getCarModels(true, carSeriesId, dataCallBack);
	}

	/**
	 * 获取汽车具体车型
	 * 
	 * @param useLocal
	 * 是否使用本地数据
	 * @param carSeriesId
	 * @param dataCallBack
	 */
	public void getCarModels(boolean useLocal,
                             final int carSeriesId,
                             final CommonCallback<List<CarModelGroup>> dataCallBack) {
		List<CarModelGroup> carModelGroups = new ArrayList<CarModelGroup>();

		if (useLocal) {
			try {
				// Same group-rebuild scheme again, limited to models whose seriesId equals
				// carSeriesId.
				List<DbModel> dbModels = dbUtils.selector(CarModel.class).where("seriesId", "=", carSeriesId).groupBy("groupName").findAll();
				if (Utils.listIsValid(dbModels)) {
					List<String> groupKeys = new ArrayList<String>();
					for (DbModel dbModel : dbModels) {
						groupKeys.add(dbModel.getString("groupName"));
					}

					for (String key : groupKeys) {
						List<CarModel> carModels = dbUtils.selector(CarModel.class).where("seriesId", "=", carSeriesId).and("groupName", "=", key).findAll();
						if (carModels == null) {
							carModels = new ArrayList<CarModel>();
						}
						// Each rebuilt group carries the series id it was queried with.
						carModelGroups.add(new CarModelGroup(carSeriesId, key, carModels));
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(carModelGroups)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<CarModelGroup>>(null,
						carModelGroups, false));
			}
			return;
		}

		// The series id is sent as a string.
		CarSeriesRequest carModelRequest = new CarSeriesRequest("" + carSeriesId);

		commonService.getCarModels(carModelRequest, new BussinessCallBack<List<CarModelGroup>>() {
			@Override
			public void onSuccess(ResponseInfo<List<CarModelGroup>> responseInfo) {
				try {
					if (Utils.listIsValid(responseInfo.result)) {
						// Only this series' models are replaced in the cache.
						dbUtils.delete(CarModel.class, WhereBuilder.b("seriesId", " = ", carSeriesId));
						for (CarModelGroup carModelGroup : responseInfo.result) {
							if (carModelGroup != null) {
								if (Utils.listIsValid(carModelGroup.getValues())) {
									for (CarModel model : carModelGroup.getValues()) {
										// Copies _id into id when only _id is set, as for brands
										// and series.
										if (model.get_id() > 0 && model.getId() <= 0) {
											model.setId(model.get_id());
										}
									}
								}
								// Stamps the group with the requested series id before its models
								// are saved.
								carModelGroup.setSeriesId(carSeriesId);
								dbUtils.save(carModelGroup.getValues());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

	/**
	 * 获取区域
	 * 
	 * @param dataCallBack
	 */
	public void getRegions(UserIdRequest request,
                           CommonCallback<List<CarRegion>> dataCallBack) {
		// Defaults to cache-first.
		getRegions(true, request, dataCallBack);
	}
	
	/**
	 * 获取区域
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param request
	 * @param dataCallBack
	 */
	public void getRegions(boolean useLocal,
                           UserIdRequest request,
                           final CommonCallback<List<CarRegion>> dataCallBack) {
		List<CarRegion> regions = null;

		if (useLocal) {
			try {
				// The cache read ignores the request, so every cached region is returned whatever
				// user the request names; the request is used only on the remote path.
				regions = dbUtils.findAll(CarRegion.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(regions)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<CarRegion>>(null,
						regions, false));
			}
			return;
		}

		commonService.getCarRegions(request,
				new BussinessCallBack<List<CarRegion>>() {

					@Override
					public void onSuccess(
							ResponseInfo<List<CarRegion>> responseInfo) {
						try {
							if (Utils.listIsValid(responseInfo.result)) {
								// Regions are replaced in full before the sub-region prefetch
								// below starts.
								dbUtils.delete(CarRegion.class);
								dbUtils.save(responseInfo.result);
								for (CarRegion carRegion : responseInfo.result) {
									// Warms the sub-region cache for each region with no callback.
									// Each call still checks its own cache first, so only regions
									// with no cached sub-regions lead to requests, and each of
									// those needs a logged-in user.
									getRegionSubs(carRegion.getRegionId(), null);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (dataCallBack != null) {
							dataCallBack.report(responseInfo);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0,message);
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}

					@Override
					public void onBussinessException(int code, String message) {
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}
				});
	}

	/**
	 * 获取区域子区域
	 * 
	 * @param regionId
	 */
	public void getRegionSubs(String regionId,
                              CommonCallback<List<CarRegionSub>> dataCallBack) {
		// Defaults to cache-first.
		getRegionSubs(true, regionId, dataCallBack);
	}

	/**
	 * 获取区域子区域
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param regionId
	 */
	public void getRegionSubs(boolean useLocal,
                              final String regionId,
                              final CommonCallback<List<CarRegionSub>> dataCallBack) {
		List<CarRegionSub> regionSubs = null;

		if (useLocal) {
			try {
				// Sub-regions are cached per regionId; the value is stamped onto each row when
				// saving, so this filter matches rows stored earlier.
				regionSubs = dbUtils.selector(CarRegionSub.class).where("regionId", "=", regionId).findAll();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(regionSubs)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<CarRegionSub>>(null,
						regionSubs, false));
			}
			return;
		}

		// The user is looked up only on the remote path, so cached sub-regions are served even
		// without a login.
		Account userInfo = LoginService.getCurrentUser(context);

		// A null account or an empty userId sends no request: a toast is shown and the callback,
		// if any, receives null. The prefetch from getRegions takes this path silently apart from
		// the toast.
		if (userInfo == null || "".equals(userInfo.getUserId())) {
			Utils.toast(context, "未登录");
			if (dataCallBack != null) {
				dataCallBack.report(null);
			}
			return;
		}

		RegionSubRequest request = new RegionSubRequest(userInfo.getUserId(), regionId);

		commonService.getCarRegionSubs(request,
				new BussinessCallBack<List<CarRegionSub>>() {
					@Override
					public void onSuccess(ResponseInfo<List<CarRegionSub>> responseInfo) {
						try {
							List<CarRegionSub> subList = responseInfo.result;
							if (Utils.listIsValid(subList)) {
								// Only this region's sub-regions are replaced, and each is tagged
								// with regionId so the cache query above finds it.
								dbUtils.delete(CarRegionSub.class, WhereBuilder.b("regionId", "=", regionId));
								for (CarRegionSub sub : subList) {
									sub.setRegionId(regionId);
								}
								dbUtils.save(subList);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (dataCallBack != null) {
							dataCallBack.report(responseInfo);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0,message);
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}

					@Override
					public void onBussinessException(int code, String message) {
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}
				});
	}

	/**
	 * 获取品牌操作单位
	 * 
	 * @param dataCallBack
	 */
	public void getBrandUnits(
                              CommonCallback<List<BrandUnit>> dataCallBack) {
		// Defaults to cache-first.
		getBrandUnits(true, dataCallBack);
	}

	/**
	 * 获取品牌操作单位
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param dataCallBack
	 */
	public void getBrandUnits(boolean useLocal,
                              final CommonCallback<List<BrandUnit>> dataCallBack) {
		List<BrandUnit> units = null;

		if (useLocal) {
			try {
				// Whole-table cache: any cached unit counts as a hit, and a valid server result
				// replaces the table outright.
				units = dbUtils.findAll(BrandUnit.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(units)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<BrandUnit>>(null,
						units, false));
			}
			return;
		}

		commonService.getBrandUnits(new BussinessCallBack<List<BrandUnit>>() {
			@Override
			public void onSuccess(ResponseInfo<List<BrandUnit>> responseInfo) {

				try {
					if (Utils.listIsValid(responseInfo.result)) {
						// Delete then save, so the table afterwards holds exactly the latest
						// server list.
						dbUtils.delete(BrandUnit.class);
						dbUtils.save(responseInfo.result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

	
	/**
	 * 获取部门
	 * 
	 * @param dataCallBack
	 */
	public void getDepartments(CommonCallback<List<Department>> dataCallBack) {
		// Defaults to cache-first.
		getDepartments(true, dataCallBack);
	}

	/**
	 * 获取部门
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param dataCallBack
	 */
	public void getDepartments(boolean useLocal,
                               final CommonCallback<List<Department>> dataCallBack) {
		List<Department> departments = null;

		if (useLocal) {
			try {
				// Whole-table cache, the same as brand units.
				departments = dbUtils.findAll(Department.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(departments)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<Department>>(null,
						departments, false));
			}
			return;
		}

		commonService.getDepartments(new BussinessCallBack<List<Department>>() {

			@Override
			public void onSuccess(ResponseInfo<List<Department>> responseInfo) {
				try {
					if (Utils.listIsValid(responseInfo.result)) {
						// Replaces the department table in full.
						dbUtils.delete(Department.class);
						dbUtils.save(responseInfo.result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

	/**
	 * 获取汽车颜色
	 * 
	 * @param dataCallBack
	 */
	public void getCarColors(CommonCallback<List<CarColor>> dataCallBack) {
		// Defaults to cache-first.
		getCarColors(true, dataCallBack);
	}

	/**
	 * 获取汽车颜色
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param dataCallBack
	 */
	public void getCarColors(boolean useLocal,
                             final CommonCallback<List<CarColor>> dataCallBack) {
		List<CarColor> carColors = null;

		if (useLocal) {
			try {
				// Whole-table cache of colours.
				carColors = dbUtils.findAll(CarColor.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(carColors)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<CarColor>>(null,
						carColors, false));
			}
			return;
		}

		commonService.getCarColors(new BussinessCallBack<List<CarColor>>() {

			@Override
			public void onSuccess(ResponseInfo<List<CarColor>> responseInfo) {
				try {
					if (Utils.listIsValid(responseInfo.result)) {
						// Replaces the colour table in full.
						dbUtils.delete(CarColor.class);
						dbUtils.save(responseInfo.result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

	/**
	 * 获取省列表
	 * 
	 * @param dataCallBack
	 */
	public void getProvinces(
                             final CommonCallback<List<Address>> dataCallBack) {
		// Defaults to cache-first.
		getProvinces(true, dataCallBack);
	}

	/**
	 * 获取省列表
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param dataCallBack
	 */
	public void getProvinces(boolean useLocal,
                             final CommonCallback<List<Address>> dataCallBack) {
		List<Address> provinces = null;

		if (useLocal) {
			try {
				// All address levels share the Address table; provinces are the rows whose type is
				// the lower-cased PROVINCE enum name and whose parentId is -1.
				provinces = dbUtils
						.selector(Address.class)
						.where("type", "=", EnumConst.AddressType.PROVINCE.name().toLowerCase())
						.and("parentId", "=", -1).findAll();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(provinces)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<Address>>(null,
						provinces, false));
			}
			return;
		}

		commonService.getProvinces(new BussinessCallBack<List<Address>>() {

			@Override
			public void onSuccess(ResponseInfo<List<Address>> responseInfo) {

				try {
					if (Utils.listIsValid(responseInfo.result)) {
						// Removes every province row by type, leaving cached cities, areas and
						// streets alone.
						dbUtils.delete(
								Address.class,
								WhereBuilder.b("type", "=",
										EnumConst.AddressType.PROVINCE.name().toLowerCase()));
						List<Address> provinces = new ArrayList<Address>();
						for (Address province : responseInfo.result) {
							// parentId -1 and the province type are set on each row so the cache
							// query above matches them next time.
							province.setParentId(-1);
							province.setType(EnumConst.AddressType.PROVINCE.name().toLowerCase());
							provinces.add(province);
						}
						dbUtils.save(provinces);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

	/**
	 * 获取省下的市列表
	 * 
	 * @param request
	 * @param dataCallBack
	 */
	public void getCitys(ProvinceIdRequest request,
                         final CommonCallback<List<Address>> dataCallBack) {
		// Defaults to cache-first.
		getCitys(true, request, dataCallBack);
	}

	/**
	 * 获取省下的市列表
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param dataCallBack
	 */
	public void getCitys(boolean useLocal, final ProvinceIdRequest request,
                         final CommonCallback<List<Address>> dataCallBack) {
		List<Address> citys = null;

		if (useLocal) {
			try {
				// Cities are rows with the CITY type whose parentId equals the requested province
				// id.
				citys = dbUtils.selector(Address.class)
						.where("type", "=", EnumConst.AddressType.CITY.name().toLowerCase())
						.and("parentId", "=", request.getProvinceId())
						.findAll();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(citys)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<Address>>(null, citys,
						false));
			}
			return;
		}

		commonService.getCitys(request, new BussinessCallBack<List<Address>>() {

			@Override
			public void onSuccess(ResponseInfo<List<Address>> responseInfo) {
				try {
					if (Utils.listIsValid(responseInfo.result)) {
						List<Address> citys = new ArrayList<Address>();
						for (Address city : responseInfo.result) {
							// Each city is tagged with the province id and CITY type before
							// saving, so later cache reads find it.
							city.setParentId(request.getProvinceId());
							city.setType(EnumConst.AddressType.CITY.name().toLowerCase());
							citys.add(city);
						}
						// Rows are deleted by parentId only, and then the tagged cities are saved.
						dbUtils.delete(Address.class, WhereBuilder.b("parentId", "=", request.getProvinceId()));
						dbUtils.save(citys);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

	/**
	 * 获取市下的区列表
	 * 
	 * @param request
	 * @param dataCallBack
	 */
	public void getAreas(CityIdRequest request,
                         final CommonCallback<List<Address>> dataCallBack) {
		// Defaults to cache-first.
		getAreas(true, request, dataCallBack);
	}

	/**
	 * 获取市下的区列表
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param dataCallBack
	 */
	public void getAreas(boolean useLocal, final CityIdRequest request,
                         final CommonCallback<List<Address>> dataCallBack) {
		List<Address> areas = null;

		if (useLocal) {
			try {
				// Areas are rows with the AREA type whose parentId equals the requested city id.
				areas = dbUtils.selector(Address.class)
						.where("type", "=", EnumConst.AddressType.AREA.name().toLowerCase())
						.and("parentId", "=", request.getCityId())
						.findAll();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(areas)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<Address>>(null, areas,
						false));
			}
			return;
		}

		commonService.getAreas(request, new BussinessCallBack<List<Address>>() {

			@Override
			public void onSuccess(ResponseInfo<List<Address>> responseInfo) {
				try {
					if (Utils.listIsValid(responseInfo.result)) {
						List<Address> areas = new ArrayList<Address>();
						for (Address area : responseInfo.result) {
							// Tagged with the city id and AREA type so the cache query above finds
							// them.
							area.setParentId(request.getCityId());
							area.setType(EnumConst.AddressType.AREA.name().toLowerCase());
							areas.add(area);
						}
						// Rows with this parentId are deleted and then replaced by the tagged
						// areas.
						dbUtils.delete(Address.class, WhereBuilder.b("parentId", "=", request.getCityId()));
						dbUtils.save(areas);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

		});
	}

	/**
	 * 获取区下的街道列表
	 * 
	 * @param request
	 * @param dataCallBack
	 */
	public void getStreets(AreaIdRequest request,
                           final CommonCallback<List<Address>> dataCallBack) {
		// Defaults to cache-first.
		getStreets(true, request, dataCallBack);
	}

	/**
	 * 获取区下的街道列表
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param dataCallBack
	 */
	public void getStreets(boolean useLocal, final AreaIdRequest request,
                           final CommonCallback<List<Address>> dataCallBack) {
		List<Address> streets = null;

		if (useLocal) {
			try {
				// Streets are rows with the STREET type whose parentId equals the requested area
				// id.
				streets = dbUtils.selector(Address.class)
						.where("type", "=", EnumConst.AddressType.STREET.name().toLowerCase())
						.and("parentId", "=", request.getAreaId())
						.findAll();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		if (Utils.listIsValid(streets)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<Address>>(null,
						streets, false));
			}
			return;
		}

		commonService.getStreets(request, new BussinessCallBack<List<Address>>() {
			@Override
			public void onSuccess(
					ResponseInfo<List<Address>> responseInfo) {
				try {
					if (Utils.listIsValid(responseInfo.result)) {
						List<Address> streets = new ArrayList<Address>();
						for (Address street : responseInfo.result) {
							// Tagged with the area id and STREET type before saving.
							street.setParentId(request.getAreaId());
							street.setType(EnumConst.AddressType.STREET.name().toLowerCase());
							streets.add(street);
						}
						// Rows with this parentId are deleted, then the tagged streets are saved.
						dbUtils.delete(Address.class, WhereBuilder.b("parentId", "=",
								request.getAreaId()));
						dbUtils.save(streets);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

		});
	}

	/**
	 * 获取用途
	 * 
	 * @param dataCallBack
	 */
	public void getPurposeClasses(
                                  CommonCallback<List<PurposeClass>> dataCallBack) {
		// Defaults to cache-first.
		getPurposeClasses(true, dataCallBack);
	}

	/**
	 * 获取用途
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param dataCallBack
	 */
	public void getPurposeClasses(boolean useLocal,
                                  final CommonCallback<List<PurposeClass>> dataCallBack) {
		List<PurposeClass> purposeClasses = null;

		if (useLocal) {
			try {
				// Whole-table cache of purpose classes.
				purposeClasses = dbUtils.findAll(PurposeClass.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(purposeClasses)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<PurposeClass>>(null,
						purposeClasses, false));
			}
			return;
		}

		// The service method has a different name, getPurposeLevel, but its result fills the
		// PurposeClass table.
		commonService.getPurposeLevel(new BussinessCallBack<List<PurposeClass>>() {
			@Override
			public void onSuccess(ResponseInfo<List<PurposeClass>> responseInfo) {
				try {
					if (Utils.listIsValid(responseInfo.result)) {
						dbUtils.delete(PurposeClass.class);
						dbUtils.save(responseInfo.result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

	/**
	 * 获取汽车类别
	 * 
	 * @param dataCallBack
	 */
	public void getCarTypes(
                            CommonCallback<List<CarType>> dataCallBack) {
		// Defaults to cache-first.
		getCarTypes(true, dataCallBack);
	}

	/**
	 * 获取汽车类别
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param dataCallBack
	 */
	public void getCarTypes(boolean useLocal,
                            final CommonCallback<List<CarType>> dataCallBack) {
		List<CarType> carTypes = null;

		if (useLocal) {
			try {
				// Whole-table cache of car types.
				carTypes = dbUtils.findAll(CarType.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(carTypes)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<CarType>>(null,
						carTypes, false));
			}
			return;
		}

		commonService.getCarTypes(new BussinessCallBack<List<CarType>>() {

			@Override
			public void onSuccess(ResponseInfo<List<CarType>> responseInfo) {
				try {
					if (Utils.listIsValid(responseInfo.result)) {
						// Replaces the car type table in full.
						dbUtils.delete(CarType.class);
						dbUtils.save(responseInfo.result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

	/**
	 * 获取SubId列表
	 * 
	 * @param useLocal
	 * 使用本地区域信息
	 * @param dataCallBack
	 */
	public void getSubIdList(boolean useLocal,
                             GetSubIdRequest request,
                             final CommonCallback<List<SubIdList>> dataCallBack) {
		List<SubIdList> subIdLists = null;

		if (useLocal) {
			try {
				// The cache read ignores the request, so any cached list is returned regardless of
				// its contents; the request only shapes the remote call.
				subIdLists = dbUtils.findAll(SubIdList.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(subIdLists)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<SubIdList>>(null,
						subIdLists, false));
			}
			return;
		}

		commonService.getSubIdList(request, new BussinessCallBack<List<SubIdList>>() {
			@Override
			public void onSuccess(ResponseInfo<List<SubIdList>> responseInfo) {
				try {
					if (Utils.listIsValid(responseInfo.result)) {
						// A valid result replaces the whole table, so the cache holds the list for
						// whichever request refreshed it last.
						dbUtils.delete(SubIdList.class);
						dbUtils.save(responseInfo.result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}
	

	/**
	 * 获取省份和城市列表
	 * 
	 * @param dataCallBack
	 */
	public void getProAndCityList(
			final CommonCallback<List<ProvinceGroup>> dataCallBack) {

		// No cache read happens here: this always goes to the server and only writes the cache for
		// other readers.
		commonService
				.getProvinceAndCityList(new BussinessCallBack<List<ProvinceGroup>>() {
					@Override
					public void onSuccess(
							ResponseInfo<List<ProvinceGroup>> responseInfo) {
						try {
							if (Utils.listIsValid(responseInfo.result)) {
								// Province groups are replaced first, then the city table is
								// cleared before each group's values are saved into it.
								dbUtils.delete(ProvinceGroup.class);
								dbUtils.save(responseInfo.result);
								dbUtils.delete(Citys.class);

								for (ProvinceGroup provinceGroup : responseInfo.result) {
									if (provinceGroup == null) {
										// Null groups are skipped so one bad entry does not abort
										// saving the rest.
										continue;
									}

									dbUtils.save(provinceGroup.getValues());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (dataCallBack != null) {
							dataCallBack.report(responseInfo);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0,message);
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}

					@Override
					public void onBussinessException(int code, String message) {
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}
				});
	}

	/**
	 * 获取数据类型
	 * 
	 * @param dataCallBack
	 */
	public void getDataTypes(DataTypeRequest request,
                             CommonCallback<List<DataType>> dataCallBack) {
		// Defaults to cache-first.
		getDataTypes(true, request, dataCallBack);
	}
	
	/**
	 * 获取数据类型
	 * 
	 *
	 * @param useLocal
	 * 使用本地区域信息
	 * @param dataCallBack
	 */
	public void getDataTypes(boolean useLocal,
                             final DataTypeRequest request,
                             final CommonCallback<List<DataType>> dataCallBack) {
		List<DataType> dataTypes = null;

		if (useLocal) {
			try {
				// Data types are cached per category, filtered on their category column.
				dataTypes = dbUtils.selector(DataType.class).where("category", "=", request.getCategory()).findAll();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(dataTypes)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<DataType>>(null,
						dataTypes, false));
			}
			return;
		}

		commonService.getDataType(request, new BussinessCallBack<List<DataType>>() {
			@Override
			public void onSuccess(ResponseInfo<List<DataType>> responseInfo) {
				try {
					if (Utils.listIsValid(responseInfo.result)) {
						// Only rows of this category are replaced; the rows are saved as the
						// server sent them, without being tagged, so the cache query finds them
						// only through their own category values.
						dbUtils.delete(DataType.class, WhereBuilder.b("category", "=", request.getCategory()));
						dbUtils.save(responseInfo.result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

	/**
	 * 获取公共配置信息
	 * 
	 * @param dataCallBack
	 */
	public void getPublicConfig(boolean useLocal,
                                final CommonCallback<PublicConfig> dataCallBack) {
		// A single object rather than a list, so a hit is any non-null row.
		PublicConfig publicConfig = null;
		if (useLocal) {
			try {
				// findFirst returns one row or null; the delete before each save keeps the table
				// at the latest config.
				publicConfig = dbUtils.selector(PublicConfig.class).findFirst();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (publicConfig != null) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<PublicConfig>(null,
						publicConfig, false));
			}
			return;
		}

		commonService.getPublicConfig(new BussinessCallBack<PublicConfig>() {

			@Override
			public void onSuccess(ResponseInfo<PublicConfig> responseInfo) {
				try {
					if (responseInfo.result != null) {
						// The old config is dropped only when the server returned one.
						dbUtils.delete(PublicConfig.class);
						dbUtils.save(responseInfo.result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

    /**
     * 获取交易市场筛选信任
     * @param useLocal
     * @param dataCallBack
     */
	public void getInstitutionGetListByDealerID(boolean useLocal,
			final CommonCallback<List<FilterInstitution>> dataCallBack) {
		// Whole-table cache; the method takes no dealer id, and the remote call sends none either.
		List<FilterInstitution> filterInstitutions = null;
		if (useLocal) {
			try {
				filterInstitutions = dbUtils.selector(
						FilterInstitution.class).findAll();
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		if (Utils.listIsValid(filterInstitutions)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<FilterInstitution>>(
						null, filterInstitutions, false));
			}
			return;
		}

		commonService
				.getInstitutionGetListByDealerID(new BussinessCallBack<List<FilterInstitution>>() {

					@Override
					public void onSuccess(
							ResponseInfo<List<FilterInstitution>> responseInfo) {
						try {
							if (Utils.listIsValid(responseInfo.result)) {
								// Replaces the institution table in full.
								dbUtils.delete(FilterInstitution.class);
								dbUtils.save(responseInfo.result);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (dataCallBack != null) {
							dataCallBack.report(responseInfo);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0,message);
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}

					@Override
					public void onBussinessException(int code, String message) {
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}
				});
	}

	/**
	 * 获取所有的省份和城市的信息
	 * 
	 * @param dataCallBack
	 */
	public void getCityAllForFirstChar(
			final CommonCallback<CityAllForFirstChar> dataCallBack) {
		// Defaults to cache-first.
		getCityAllForFirstChar(true, dataCallBack);
	}

    /**
     * 获取所有的省份和城市的信息
     * @param useLocal
     * @param dataCallBack
     */
	public void getCityAllForFirstChar(boolean useLocal,
			final CommonCallback<CityAllForFirstChar> dataCallBack) {
		// Stays null unless the city list table has rows, and null forces the remote path.
		CityAllForFirstChar cityAllForFirstChar = null;
		if (useLocal) {
			try {
				List<CityAllList> allCityList = dbUtils.findAll(CityAllList.class);
				if (Utils.listIsValid(allCityList)) {
					// Hot cities and province children share one table and are told apart by
					// isHotCity, "1" here and "0" for the children below.
					List<CitySelectModel> hotCityList = dbUtils.selector(CitySelectModel.class).where("isHotCity", "=", "1").findAll();
					cityAllForFirstChar = new CityAllForFirstChar();
					cityAllForFirstChar.setHotCityList(hotCityList);
					cityAllForFirstChar.setAllCityList(allCityList);

					// Dropping the nationwide entry before children are attached means no child
					// query runs for it.
					removeNationwideProvince(cityAllForFirstChar);

					if (Utils.listIsValid(cityAllForFirstChar.getAllCityList())) {
						for (CityAllList cityAllList : cityAllForFirstChar.getAllCityList()) {
							// Children are matched by provinceName, which onSuccess copies onto
							// each child before saving.
							cityAllList.setChildCityList(dbUtils.selector(CitySelectModel.class)
									.where("isHotCity", "=", "0").and("provinceName", "=", cityAllList.getProvinceName()).findAll());
						}
					}
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

		// Non-null as soon as the city list table had rows, so it counts as a hit even when the
		// hot list is empty.
		if (cityAllForFirstChar != null) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<CityAllForFirstChar>(null, cityAllForFirstChar, false));
			}
			return;
		}

		// Sent with an empty CWParamsRequest, so the server decides the whole list.
		commonService.getCityAllForFirstChar(new CWParamsRequest<>(), new BussinessCallBack<CityAllForFirstChar>() {

			@Override
			public void onSuccess(
					ResponseInfo<CityAllForFirstChar> responseInfo) {
				try {
					if (responseInfo != null && responseInfo.result != null) {
						// Filtering runs before any save, so the nationwide entry is never cached
						// and is never in the reported result either.
						removeNationwideProvince(responseInfo.result);

						// Both tables are cleared up front, and then hot cities and child cities
						// are written back separately.
						dbUtils.delete(CityAllList.class);
						dbUtils.delete(CitySelectModel.class);

						if (Utils.listIsValid(responseInfo.result.getHotCityList())) {
							for (CitySelectModel hotCity : responseInfo.result.getHotCityList()) {
								// Flag 1 marks hot rows; children get 0 below, so a city that is
								// both hot and a child is stored twice with different flags.
								hotCity.setIsHotCity(1);
							}
							dbUtils.save(responseInfo.result.getHotCityList());
						}

						if (Utils.listIsValid(responseInfo.result.getAllCityList())) {
							dbUtils.save(responseInfo.result.getAllCityList());
							for (CityAllList cityAllList : responseInfo.result.getAllCityList()) {
								if (Utils.listIsValid(cityAllList.getChildCityList())) {
									for (CitySelectModel cityChild : cityAllList.getChildCityList()) {
										cityChild.setIsHotCity(0);
										// Copies the parent province name onto each child, the key
										// the cache read uses to reattach children.
										cityChild.setProvinceName(cityAllList.getProvinceName());
									}
									dbUtils.save(cityAllList.getChildCityList());
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}


	/**
	 * 剔除CityAllForFirstChar中的"全国"省级
	 * @param cityAllForFirstChar
	 */
	private void removeNationwideProvince(CityAllForFirstChar cityAllForFirstChar) {
		// Nothing to filter when the object is null or its list fails listIsValid.
		if (cityAllForFirstChar == null || !Utils.listIsValid(cityAllForFirstChar.getAllCityList())){
			return;
		}

		List<CityAllList> allCityList = cityAllForFirstChar.getAllCityList();
		// Walks backwards so removing by index never skips an element. With matches at indices 1
		// and 2, index 2 goes first and then 1; walking forwards, removing 1 would shift the
		// second match into 1 and skip it.
		for (int i = allCityList.size() - 1; i >= 0; i--){
			CityAllList city = allCityList.get(i);
			if (city != null && PROVINCE_NAME_NATIONWIDE.equals(city.getProvinceName())){
				allCityList.remove(i);
			}
		}
	}

	/**
	 * 根据商家id去获取对应的app获取url
	 * 
	 * @param institutionID
	 * @param dataCallBack
	 */
	public void getInstitutionPublicGelAppDownloadUrl(int institutionID,
			final CommonCallback<InstitutionAppDownloadUrl> dataCallBack) {
		// No cache: each call asks the server for the institution's app download URL.
		CWInstitutionAppDownloadRequest request = new CWInstitutionAppDownloadRequest();
		request.setInstitutionID(institutionID);

		commonService.getInstitutionPublicGelAppDownloadUrl(
				request,
				new BussinessCallBack<InstitutionAppDownloadUrl>() {

					@Override
					public void onSuccess(
							ResponseInfo<InstitutionAppDownloadUrl> responseInfo) {

						if (dataCallBack != null) {
							dataCallBack.report(responseInfo);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0,message);
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}

					@Override
					public void onBussinessException(int code, String message) {
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}
				});
	}

	/**
	 * 查询APP版本更新
	 * 
	 * @param request
	 * @param dataCallBack
	 */
	public void getAppIsUpdate(AppUpdateRequest request,
			final CommonCallback<AppUpdateInfo> dataCallBack) {
		// No cache; the response is forwarded as-is.
		commonService.getAppIsUpdate(request, new BussinessCallBack<AppUpdateInfo>() {

			@Override
			public void onSuccess(ResponseInfo<AppUpdateInfo> responseInfo) {
				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0, message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}

	/**
	 * 创建事件跟踪记录
	 * 
	 * @param eventTrackingCreateRequest
	 * @param dataCallBack
	 */
	public void eventTrackingCreate(
			CWEventTrackingCreateRequest eventTrackingCreateRequest,
			final CommonCallback<Integer> dataCallBack) {

		// The tracking request is wrapped in CWParamsRequest before sending.
		CWParamsRequest<CWEventTrackingCreateRequest> request1 = new CWParamsRequest<CWEventTrackingCreateRequest>();
		request1.setParam(eventTrackingCreateRequest);

		commonService.eventTrackingCreate(request1,
				new BussinessCallBack<Integer>() {

					@Override
					public void onSuccess(ResponseInfo<Integer> responseInfo) {

						if (dataCallBack != null) {
							dataCallBack.report(responseInfo);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0,message);
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}

					@Override
					public void onBussinessException(int code, String message) {
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}
				});
	}

    /**
     * 移除服务器上极光推送的注册id
     * @param voIp
     * @param dataCallBack
     */
	public void dealerJPushRemove(String voIp,
			final CommonCallback<Integer> dataCallBack) {
		// The server needs both the caller's voIp and this device's push registration id.
		CWDealerJPushRemoveRequest dealerJPushRemoveRequest = new CWDealerJPushRemoveRequest();
		dealerJPushRemoveRequest.setVoIp(voIp);

        // The registration id is read through the application instance, not this helper's context.
        String registrationID = JPushInterface.getRegistrationID(SysApplication.getInstance());
        dealerJPushRemoveRequest.setRegistration_id(registrationID);


		commonService.dealerJPushRemove(dealerJPushRemoveRequest,
				new BussinessCallBack<Integer>() {

					@Override
					public void onSuccess(ResponseInfo<Integer> responseInfo) {

						if (dataCallBack != null) {
							dataCallBack.report(responseInfo);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String message) {
						super.onFailure(arg0,message);
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}

					@Override
					public void onBussinessException(int code, String message) {
						if (dataCallBack != null) {
							dataCallBack.report(null);
						}
					}
				});
	}

	/**
	 * 获取所有省市区
	 * 
	 * @param dataCallBack
	 */
	public void getProvinceAndCityAndArea(
			CommonCallback<List<CWPublicProvinceCityArea>> dataCallBack) {
		// Defaults to cache-first.
		getProvinceAndCityAndArea(true, dataCallBack);
	}

	/**
	 * 获取所有省市区
	 * 
	 * @param useLocal
	 *            使用本地数据
	 * @param dataCallBack
	 *            请求回调
	 */
	public void getProvinceAndCityAndArea(
			boolean useLocal,
			final CommonCallback<List<CWPublicProvinceCityArea>> dataCallBack) {
		// Overwritten by the findAll below, which may return null; listIsValid checks guard each
		// later use.
		List<CWPublicProvinceCityArea> publicProvinceCityAreaList = new ArrayList<CWPublicProvinceCityArea>();
		// 本地数据只有在至少一个区挂到市下时才使用
		boolean isUseLocal = false;
		if (useLocal) {
			try {
				// The three levels are stored flat in separate tables and rebuilt into a tree in
				// memory by matching ids.
				publicProvinceCityAreaList = dbUtils.selector(CWPublicProvinceCityArea.class).findAll();

				List<CWPublicCityArea> publicCityAreaList = dbUtils.selector(CWPublicCityArea.class).findAll();

				List<CWPublicArea> publicAreaList = dbUtils.selector(CWPublicArea.class).findAll();

				if (Utils.listIsValid(publicProvinceCityAreaList)) {

					// Nesting is provinces × cities × areas, so every city is checked for every
					// province and every area for every matching city.
					for (CWPublicProvinceCityArea publicProvinceCityArea : publicProvinceCityAreaList) {
						if (publicProvinceCityArea == null) {
							continue;
						}

						//获取当前省份内的市
						List<CWPublicCityArea> cityAreaList = new ArrayList<CWPublicCityArea>();
						if (Utils.listIsValid(publicCityAreaList)) {
							for (CWPublicCityArea pbCityArea : publicCityAreaList) {
								// Ids are compared as strings through Utils.toString, so a city
								// joins a province when its provinceId string equals the province
								// id string.
								if (pbCityArea == null || !Utils.toString(publicProvinceCityArea.getId())
										.equals(Utils.toString(pbCityArea.getProvinceId()))) {
									continue;
								}

								//获取当前市内的区
								List<CWPublicArea> provinceAreaList = new ArrayList<CWPublicArea>();
								if (Utils.listIsValid(publicAreaList)) {
									for (CWPublicArea pbArea : publicAreaList) {
										// Areas are linked to their city through cityId, which
										// onSuccess sets before saving.
										if (pbArea == null || !Utils.toString(pbCityArea.getId())
												.equals(Utils.toString(pbArea.getCityId()))) {
											continue;
										}

										// Set only once an area has actually been linked to a
										// city; a cache of provinces and cities with no linked
										// areas is treated as a miss.
										isUseLocal = true;
										provinceAreaList.add(pbArea);
									}
								}

								// Every matching city is attached, even with an empty area list.
								pbCityArea.setValues(provinceAreaList);
								cityAreaList.add(pbCityArea);
							}
						}
						publicProvinceCityArea.setValues(cityAreaList);

					}

				}
			} catch (Exception e) {
				// Unlike the other getters this catches any Exception, so an error while
				// assembling falls through to the remote path unless an area was already linked.
				e.printStackTrace();
			}
		}

		// Both conditions are needed: provinces must exist and at least one area must have been
		// linked.
		if (isUseLocal && Utils.listIsValid(publicProvinceCityAreaList)) {
			if (dataCallBack != null) {
				dataCallBack.report(new ResponseInfo<List<CWPublicProvinceCityArea>>(null,
						publicProvinceCityAreaList, false));
			}

			return;
		}

		commonService.getProvinceAndCityAndAreaList(new BussinessCallBack<List<CWPublicProvinceCityArea>>() {

			@Override
			public void onSuccess(ResponseInfo<List<CWPublicProvinceCityArea>> responseInfo) {

				try {
					if (Utils.listIsValid(responseInfo.result)) {
						// All three tables are cleared before any save, so a refresh replaces the
						// whole tree.
						dbUtils.delete(CWPublicProvinceCityArea.class);

						dbUtils.delete(CWPublicCityArea.class);

						dbUtils.delete(CWPublicArea.class);

						for (CWPublicProvinceCityArea publicProvinceCityArea : responseInfo.result) {
							// Provinces with no valid city list are skipped here but are still
							// saved with the full result at the end.
							if (publicProvinceCityArea == null || !Utils.listIsValid(publicProvinceCityArea.getValues())) {
								continue;
							}

							for (CWPublicCityArea publicCityArea : publicProvinceCityArea.getValues()) {
								if (publicCityArea != null && Utils.listIsValid(publicCityArea.getValues())) {
									for (CWPublicArea publicArea : publicCityArea.getValues()) {
										// The same _id-to-id copy as elsewhere, applied to each
										// area before it gets its cityId.
										if (publicArea.get_id() > 0 && publicArea.getId() <= 0) {
											publicArea.setId(publicArea.get_id());
										}
										// Links each area to its city id so the local assembly can
										// nest it again.
										publicArea.setCityId(publicCityArea.getId());
									}
									dbUtils.save(publicCityArea.getValues());
								}

								// Cities get their provinceId even when they have no areas, and
								// are saved together right after this loop.
								publicCityArea.setProvinceId(publicProvinceCityArea.getId());
							}
							dbUtils.save(publicProvinceCityArea.getValues());
						}

						// Provinces are saved last, after their cities and areas.
						dbUtils.save(responseInfo.result);
						
					}
				} catch (Exception e) {
				}
				
				if (dataCallBack != null) {
					dataCallBack.report(responseInfo);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String message) {
				super.onFailure(arg0,message);
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}

			@Override
			public void onBussinessException(int code, String message) {
				if (dataCallBack != null) {
					dataCallBack.report(null);
				}
			}
		});
	}


	/**
	 * The single reporting hook for every getter: a ResponseInfo with cached or server data on
	 * success, or null on a network failure or business error.
	 */
	public interface CommonCallback<T> {
		public void report(ResponseInfo<T> responseInfo);
	}

}
