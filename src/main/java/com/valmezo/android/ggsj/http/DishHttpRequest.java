/*
 * Wraps the server endpoints for dishes, dish groups, sold-out records, special prices, member
 * prices, receipt rolling ads and hospital meal booking as static methods. Each method posts a
 * parameter map (or null) through QNHttp and turns the reply into a call on the listener it was
 * given. Many methods fill in the merchant id from a new LoginValueUtils. Most of them treat
 * returnCode "00" as success and any other code, a parse exception or an HTTP error as failure.
 * Replies are parsed by hand from JSON, handed to OrderHelpUtils parsers, or arrive already typed
 * as beans through CommonCallBack's generic parameter. The only state shared across calls is the
 * stock entries that the hospital snack parsing writes into GlobalContext.stockMap.
 */
package com.valmezo.android.ggsj.http;

import android.text.TextUtils;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.BaseInfo;
import com.valmezo.android.ggsj.bean.BookMenuResponse;
import com.valmezo.android.ggsj.bean.ClassAndOmnivorousInfo;
import com.valmezo.android.ggsj.bean.DIshNumAboutBean;
import com.valmezo.android.ggsj.bean.DishClassInfo;
import com.valmezo.android.ggsj.bean.DishClearAndOffReturnInfo;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.bean.MealTimeInfo;
import com.valmezo.android.ggsj.bean.MenuBean;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.bean.MoveTextAdInfo;
import com.valmezo.android.ggsj.bean.QuerySetMealDishListResultInfo;
import com.valmezo.android.ggsj.bean.SpecialDish;
import com.valmezo.android.ggsj.bean.SpecialDishInOrderInfo;
import com.valmezo.android.ggsj.bean.SpecialDishesInfo;
import com.valmezo.android.ggsj.bean.SuitOfDishDetailsInfo;
import com.valmezo.android.ggsj.listener.AddOrSubmitOrderListener;
import com.valmezo.android.ggsj.listener.BaseDialogCallback;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.GetDishNameAndIdsListener;
import com.valmezo.android.ggsj.listener.GetInfoListener;
import com.valmezo.android.ggsj.listener.GetListInfoListener;
import com.valmezo.android.ggsj.listener.GetMenuForHospitalListener;
import com.valmezo.android.ggsj.listener.OnGetDish;
import com.valmezo.android.ggsj.listener.OnGetRefundListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.listener.OnResultListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取菜品 和菜品分类
 */
public class DishHttpRequest {
	/**
	 * 根据店铺id获取店铺菜单菜品
	 * @param listener
	 */
	public static void getAllDishListByMerchantId(String entId,final OnGetDish listener) {
		// Only the entId passed in is sent, so the caller chooses whose menu is loaded instead of
		// the logged-in merchant read through LoginValueUtils.
		Map<String, String> map = new HashMap<>();
		map.put("entId", entId);
		QNHttp.postBySessionId("/order/queryEntDishMenus.action", map, new CommonCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					LogUtils.e("菜品--->",result);
					JSONObject json = new JSONObject(result);
					// parseMenu is given true here, while the special-dish and group queries below
					// pass false. The success test reads the return code from the parsed MenuBean,
					// not from the raw JSON.
					MenuBean menuBean = OrderHelpUtils.parseMenu(json, true);
					if ("00".equals(menuBean.getReturnCode())) {
						listener.onGet(true, menuBean);
					}else {
						listener.onGet(false, null);
						UITools.Toast("获取数据失败");
					}
				} catch (Exception e) {
					// The try covers both parsing and the listener's onGet(true, …) call. An
					// exception thrown inside the listener's own success handling therefore also
					// ends here, with onGet(false, null) and the failure toast.
					LogUtils.e("getDishListByMerchantId", "json解析或回调异常");
					listener.onGet(false, null);
					UITools.Toast("获取数据失败");
				}
			}
			
			@Override
			public void onError(Exception ex) {
				// Transport failure gets the same callback and toast as a parse failure, so the
				// listener sees only onGet(false, null) in both cases.
				LogUtils.e("TAG","根据商家id获取商家菜单接口调用失败");
				listener.onGet(false, null);
				UITools.Toast("获取数据失败");
			}
		});
	}

	/**
	 * 获取加菜减菜应退金额参数
	 */
	public static void getRefund(String dishData, BaseDialogCallback baseCallBack,final OnGetRefundListener listener) {
		// dishData is forwarded unchanged as a single form value; its format is agreed between the
		// caller and the server.
		Map<String, String> map = new HashMap<>();
		map.put("dishData",dishData);
		// This is the two-argument CommonCallBack form, which takes the caller's
		// BaseDialogCallback and a wait text; calls that have no dialog callback use the
		// no-argument form.
		QNHttp.postBySessionId("/order/getRefundByReduceDish.action", map, new CommonCallBack<String>(baseCallBack, "获取应退金额中，请稍候...") {
			@Override
			public void onSuccess(String result) {
				LogUtils.e("TAG","根据订单号获得应退金额参数返回的json"+result);
				try {
					JSONObject json = new JSONObject(result);
					String returnCode=json.getString("returnCode");
					// refund is read with getString before returnCode is compared. A reply without
					// a refund key therefore throws and ends in onRequest(false, null), even when
					// the code is 00.
					String refund=json.getString("refund");
					if ("00".equals(returnCode)) {
						listener.onRequest(true, refund);
					}else {
						listener.onRequest(false, null);
					}
				} catch (Exception e) {
					LogUtils.e("根据订单号获得应退金额", "json解析或回调异常");
					listener.onRequest(false, null);
				}
			}

			@Override
			public void onError(Exception ex) {
				// The listener cannot tell a transport error from a non-00 code, because both give
				// (false, null).
				listener.onRequest(false, null);
			}
		});
	}

	/**
	 * 提交次订单请求
	 */
	public static void submitOrderByEnt(Map<String, String> map,
			final AddOrSubmitOrderListener listener) {
		// The whole parameter map is logged before posting, so the submitted order fields appear
		// in the log.
		LogUtils.e("TAG","提交订单参数"+map.toString());
		QNHttp.postBySessionId("/order/submitOrderByEnt.action",map, new CommonCallBack<String>() {
			
			@Override
			public void onSuccess(String result) {
				LogUtils.e("TAG","提交订单接口返回的json"+result);
				try {
					JSONObject json = new JSONObject(result);
					String returnCode=json.getString("returnCode");
					if ("00".equals(returnCode)) {
						// On 00 the raw JSON string is handed over, and the listener parses
						// whatever order data it needs from it.
						listener.onSucceed(result);
					}else {
						// For other server codes, both the code and the full reply text are
						// passed, so callers can branch on specific codes.
						listener.onFailure(returnCode, result);
					}
				} catch (Exception e) {
					// Parse failures use the placeholder code 其他code with a fixed message. This
					// keeps them apart from codes sent by the server.
					listener.onFailure("其他code", "数据异常！");
					LogUtils.e("提交订单", "json解析或回调异常");
				}
			}

			@Override
			public void onError(Exception ex) {
				// HTTP errors reuse the same placeholder code, with the exception message as the
				// text; that message may be null.
				listener.onFailure("其他code", ex.getMessage());
				LogUtils.e("TAG","提交订单接口调用失败");
			}
		});
	}

	/**
	 * 通过桌位id得到桌位信息
	 * @param listener
	 */
	public static void searchDeskInfoByID(String deskId, final OnGetRefundListener listener) {
		// The OnGetRefundListener is used only as a (boolean, String) callback; here the String
		// carries the deskInfo field of the reply.
		Map<String, String> map = new HashMap<>();
		map.put("deskId",deskId);
		LogUtils.e("TAG","参数deskId"+map.toString());
		QNHttp.postBySessionId("/order/getDeskInfo.action",map, new CommonCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				LogUtils.e("TAG","根据扫码得到的桌位id查找桌位信息接口返回的json"+result);
				try {
					JSONObject json = new JSONObject(result);
					String returnCode=json.getString("returnCode");
					// deskInfo is read before the code check, so a reply missing that key throws
					// and yields onRequest(false, null) even when returnCode is 00.
					String deskInfo=json.getString("deskInfo");
					if ("00".equals(returnCode)) {
						listener.onRequest(true,deskInfo);
					}else {
						listener.onRequest(false,null);
					}
				} catch (Exception e) {
					listener.onRequest(false,null);
					LogUtils.e("根据扫码得到的桌位id查找桌位信息接口", "json解析或回调异常");
				}
			}

			@Override
			public void onError(Exception ex) {
				listener.onRequest(false,null);
				LogUtils.e("TAG","根据扫码得到的桌位id查找桌位信息接口调用失败");
			}
		});
	}

	/**
	 * 新增或修改菜品
	 * @param type   1、新增    其他、修改
	 */
	public static void addOrUpdateDish(int type,Map<String, String> map ,final OnRequestListener listener) {
		// type 1 posts to addDish and any other value posts to updateDish; for example, both 0 and
		// 2 update.
		QNHttp.postBySessionId(type == 1 ? "/order/addDish.action" : "/order/updateDish.action",map, new CommonCallBack<BaseInfo>() {
			
			@Override
			public void onSuccess(BaseInfo info) {
				if ("00".equals(info.getReturnCode())) {
					listener.onRequest(true);
				}else if ("20".equals(info.getReturnCode())) {
					listener.onRequest(false);
					UITools.Toast("菜名已经存在，提交失败！");
				}else{
					listener.onRequest(false);
					UITools.Toast("菜品编号已经存在，提交失败！");
				}
			}

			@Override
			public void onError(Exception ex) {
				if (listener!=null) {
					listener.onRequest(false);
				}
				// The toast is shown on every transport error, whether or not a listener was
				// supplied.
				UITools.Toast("服务器正在打盹，请稍候重试！");
			}
		});
	}

	/**
	 * 实时获取餐品在售信息，剩余信息
	 * @param listener
	 */
	public static void getDishInfoNowById(String dishId, final GetInfoListener<DIshNumAboutBean> listener) {
		Map<String, String> map = new HashMap<>();
		map.put("dishId",dishId);
		QNHttp.postBySessionId("",map, new CommonCallBack<String>() {

			@Override
			public void onSuccess(String result) {
				JSONObject json = null;
				try {
					json = new JSONObject(result);
					if ("00".equals(json.getString("returnCode"))) {
						Gson gson = new Gson();
						// Gson maps the entire reply onto DIshNumAboutBean, so the bean's field
						// names must match the JSON keys.
						DIshNumAboutBean info=gson.fromJson(result,DIshNumAboutBean.class);
						if (listener != null) {
							listener.onSuccess(info);
						}else {
							listener.onFailure("listener空");
						}
					}else {
						listener.onFailure("解析错误");
						UITools.Toast("菜品编号已经存在，提交失败！");
					}
				} catch (JSONException e) {
					// Only JSONException is caught here; other runtime exceptions raised in
					// onSuccess are not turned into onFailure.
					e.printStackTrace();
					if (listener != null) {
						listener.onFailure("解析错误");
					}
				}
			}

			@Override
			public void onError(Exception ex) {
				if (listener != null) {
					listener.onFailure("访问服务器失败");
				}
				UITools.Toast("服务器正在打盹，请稍候重试！");
			}
		});
	}

	/**
	 * 根据商家id获取所有菜品分类
	 *
	 * @param listener
	 */
	public static void getAllClass(String dishName,final GetListInfoListener listener) {
		// The merchant id comes from the login values, not from a parameter, so this always
		// queries the current merchant's classes.
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		// TextUtils.isEmpty treats null and "" alike, so without a dishName only entId is sent.
		if (!TextUtils.isEmpty(dishName)) {
			map.put("dishName",dishName);
		}
		LogUtils.e("getAllClass","参数dishName:"+map.toString());
		QNHttp.postBySessionId("/dishManage/queryDishClassificationByGgsj.action",map, new CommonCallBack<String>() {
			
			@Override
			public void onSuccess(String result) {
				LogUtils.e("getAllClass","接口返回的json"+result);
				try {
					JSONObject json = new JSONObject(result);
					String returnCode=json.getString("returnCode");
					if ("00".equals(returnCode)) {
						// returnData must be a JSON array; any other type throws, and the catch
						// reports onFailure("Exception").
						JSONArray ja=json.getJSONArray("returnData");
						DishClassInfo info;
						List<DishClassInfo> infoList=new ArrayList<DishClassInfo>();
						for (int i = 0; i < ja.length(); i++) {
							// Each element is turned back into text and mapped by Gson onto
							// DishClassInfo. An empty array gives an empty list to onSuccess, not
							// a failure.
							Gson gson = new Gson();
							info=gson.fromJson(ja.getJSONObject(i).toString(),DishClassInfo.class);
							infoList.add(info);
						}
						listener.onSuccess(infoList);
					}else {
						// Failures carry one of three kinds of text: the server's returnCode,
						// "Exception" for parsing, or "HttpException" for transport.
						listener.onFailure(returnCode);
					}
				} catch (Exception e) {
					listener.onFailure("Exception");
					e.printStackTrace();
					LogUtils.e("getAllClass", "json解析或回调异常");
				}
			}
			
			@Override
			public void onError(Exception ex) {
				listener.onFailure("HttpException");
				LogUtils.e("getAllClass","接口调用失败");
			}
		});
	}
	/**
	 * 根据菜名获得默认分类和荤素
	 * @param listener
	 */
	public static void getClassAndOmnivorous(String dishName, final GetInfoListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("dishName", dishName);
		map.put("entId", loginValue.getEntId());
		LogUtils.e("getClassAndOmnivorous","参数dishName:"+map.toString());
		// The reply is expected to hold a classification object with the default class and the
		// meat/vegetable flags for the typed dish name.
		QNHttp.postBySessionId("/dishManage/defaultClassAndOmnivorous.action",map, new CommonCallBack<String>() {
			
			@Override
			public void onSuccess(String result) {
				LogUtils.e("getClassAndOmnivorous","接口返回的json"+result);
				try {
					JSONObject json = new JSONObject(result);
					String returnCode=json.getString("returnCode");
					if ("00".equals(returnCode)) {
						// classification is read with getJSONObject, so it must be present; its
						// fields use optString, so missing fields become empty strings instead of
						// errors.
						JSONObject obj=json.getJSONObject("classification");
						ClassAndOmnivorousInfo info=new ClassAndOmnivorousInfo();
						info.setClassId(obj.optString("classificationId"));
						info.setClassName(obj.optString("classificationName"));
						info.setOmnivorous(obj.optString("omnivorous"));
						info.setOmnivorousFlag(obj.optString("omnivorousFlag"));
						listener.onSuccess(info);
					}else {
						listener.onFailure(returnCode);
					}
				} catch (Exception e) {
					listener.onFailure("Exception");
					e.printStackTrace();
					LogUtils.e("getClassAndOmnivorous", "json解析或回调异常");
				}
			}
			
			@Override
			public void onError(Exception ex) {
				listener.onFailure("HttpException");
				ex.printStackTrace();
				LogUtils.e("getClassAndOmnivorous","接口调用失败");
			}
		});
	}

	/**
	 * 通过dishId获得套餐详情
	 * @param listener
	 */
	public static void getSuitOfDishDetailsByDishId(String dishId, final CommonListener<SuitOfDishDetailsInfo> listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("dishId", dishId);
		map.put("entId", loginValue.getEntId());
		// Both dishId and the logged-in entId are sent; the reply's dishDesc object holds the dish
		// and its set-meal contents.
		QNHttp.postBySessionId("/order/queryDishInfoById.action",map, new CommonCallBack<String>() {
			
			@Override
			public void onSuccess(String result) {
				JSONObject json = null;
				try {
					json = new JSONObject(result);
					if ("00".equals(json.getString("returnCode"))) {
						SuitOfDishDetailsInfo info=new SuitOfDishDetailsInfo();
						// dishDesc is read with optJSONObject. If it is absent the field reads
						// below throw, and the catch passes response(null) to the listener.
						JSONObject obj=json.optJSONObject("dishDesc");

						info.setDishId(obj.optString("dishId"));
						info.setDishName(obj.optString("dishName"));
						// optInt yields 0 when dailySupplies, isLimit, price or sort is missing or
						// not numeric.
						info.setDailySupplies(obj.optInt("dailySupplies"));
						info.setIsLimit(obj.optInt("isLimit"));
						info.setDishInfo(obj.optString("dishInfo"));
						info.setDishPic(obj.optString("dishPic"));
						info.setSaveDishPic(obj.optString("saveDishPic"));
						info.setDishUnit(obj.optString("dishUnit"));
						info.setPrice(obj.optInt("price"));
						info.setSort(obj.optInt("sort"));
						info.setOmnivorous(obj.optString("omnivorous"));
						info.setClassificationId(obj.optString("classificationId"));
						info.setClassificationName(obj.optString("classificationName"));

						//获得吃货套餐里边的详情内容
						JSONArray arr = obj.optJSONArray("setMealDishList");
						// When setMealDishList is absent or empty, setSetMealDishList is never
						// called and the info keeps whatever default the bean has.
						if (arr!=null && arr.length()>0) {
							List<MenuDishBean> infoList=new ArrayList<MenuDishBean>();
							for (int i = 0; i < arr.length(); i++) {
								// obj is reassigned for each element and later for each
								// sub-element, so after the loops it no longer refers to dishDesc;
								// nothing after the loops reads it. A non-object element gives
								// null here, and the catch turns that into response(null).
								obj=arr.optJSONObject(i);
								MenuDishBean info2=new MenuDishBean();
								info2.setDishId(obj.optString("dishId"));
								info2.setName(obj.optString("dishName"));
								info2.setAttrCombo(obj.optString("attrCombo"));
								info2.setPrice(obj.optString("price"));
								
								// num is stored as the cart count and groupType as the type, so
								// each component of the set meal keeps its quantity and group
								// kind.
								info2.setCount_in_cart(obj.optInt("num"));
								info2.setType(obj.optInt("groupType"));
								// subDishList items become this component's garnish list. Only two
								// levels are read, and any subDishList inside those items is
								// ignored.
								JSONArray arr2 = obj.optJSONArray("subDishList");
								if (arr2!=null && arr2.length()>0) {
									List<MenuDishBean> infoList2=new ArrayList<MenuDishBean>();
									for (int j = 0; j < arr2.length(); j++) {
										obj=arr2.optJSONObject(j);
										MenuDishBean info3=new MenuDishBean();
										info3.setDishId(obj.optString("dishId"));
										info3.setName(obj.optString("dishName"));
										info3.setAttrCombo(obj.optString("attrCombo"));
										info3.setPrice(obj.optString("price"));
										info3.setCount_in_cart(obj.optInt("num"));
										info3.setType(obj.optInt("groupType"));
										infoList2.add(info3);
									}
									info2.setGarnish(infoList2);
								}
								
								infoList.add(info2);
							}
							info.setSetMealDishList(infoList);
						}

						// The listener is given the filled info on 00, and null for every other
						// outcome: another code, an exception or a transport error.
						if (listener != null) {
							listener.response(info);
						}
					}else {
						if (listener != null) {
							listener.response(null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						listener.response(null);
					}
				}
			}

			@Override
			public void onError(Exception ex) {
				if (listener != null) {
					listener.response(null);
				}
			}
		});
	}

	/**
	 * 菜品上架接口
	 *
	 * @param listener
	 */
	public static void dishOnShell(String dishId, final OnRequestListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		map.put("dishId", dishId);
		// The on-sell request sends the logged-in entId and the dishId.
		QNHttp.postBySessionId("/dishManage/dishOnSell.action",map, new CommonCallBack<BaseInfo>() {
			
			@Override
			public void onSuccess(BaseInfo info) {
				// A non-00 code and a transport error both end as onRequest(false), so the
				// listener cannot tell them apart.
				if ("00".equals(info.getReturnCode())) {
					listener.onRequest(true);
				} else {
					listener.onRequest(false);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				if (listener != null) {
					listener.onRequest(false);
				}
			}
		});
	}
	/**
	 * 菜品下架接口
	 *
	 * @param listener
	 */
	public static void dishOffSell(String dishId, final OnResultListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		map.put("dishId", dishId);
		QNHttp.postBySessionId("/dishManage/dishOffSell.action",map, new CommonCallBack<BaseInfo>() {
			
			@Override
			public void onSuccess(BaseInfo info) {
				// The returnCode goes through unchanged, and the caller decides what each code
				// means; null stands for a transport error.
				listener.result(info.getReturnCode());
			}
			
			@Override
			public void onError(Exception ex) {
				if (listener != null) {
					listener.result(null);
				}
			}
		});
	}

	/**
	 * 菜品下架( 常规方式)，规则同下架逻辑
	 *
	 * @param listener
	 */
	public static void dishOffSellReturnDishes(String dishId,GetDishNameAndIdsListener listener) {
		// A null offSaleType drops the key from the request, so the server applies its default
		// off-sell rule.
		dishOffSellReturnDishes(dishId,null,listener);
	}

	/**
	 * 菜品下架(强制下架)，只下架菜品,不下架对应的套餐
	 *
	 * @param listener
	 */
	public static void dishOffSellEnforced(String dishId,GetDishNameAndIdsListener listener) {
		// dishOffSellReturnDishes serves all three wrappers; they differ only in the offSaleType
		// they forward: null, "1" or "0".
		dishOffSellReturnDishes(dishId,"1",listener);
	}

	/**
	 * 菜品官方接口(强制下架)，同时下架菜品及所在的套餐
	 *
	 * @param listener
	 */
	public static void dishAndSuitOffSellEnforced(String dishId,GetDishNameAndIdsListener listener) {
		dishOffSellReturnDishes(dishId,"0",listener);
	}

	/**
	 * 菜品下架接口
	 *
	 * @param listener
	 */
	public static void dishOffSellReturnDishes(String dishId,String offSaleType,final GetDishNameAndIdsListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		LogUtils.e("dishOffSellReturnDishes","dishId:"+dishId);
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		map.put("dishId", dishId);
		// The key is added only for a non-empty value, so "" behaves the same as null.
		if (!TextUtils.isEmpty(offSaleType)){
			map.put("offSaleType", offSaleType);
		}
		QNHttp.postBySessionId("/dishManage/dishOffSell.action",map, new CommonCallBack<DishClearAndOffReturnInfo>() {

			@Override
			public void onSuccess(DishClearAndOffReturnInfo result) {
				String returnCode = result.getReturnCode();
				if ("00".equals(returnCode)) {
					listener.onSuccess();
				} else  {
					// On any non-00 code, the dishes list from the typed reply is passed along
					// with the code, so the caller can show which dishes the server returned.
					listener.onFailure(returnCode, result.getDishes());
				}
			}

			@Override
			public void onError(Exception ex) {
				if (listener != null) {
					// Transport errors use the code "HttpException" with a null dish list.
					listener.onFailure("HttpException",null);
				}
			}
		});
	}

	/**
	 * 获得下架菜品列表
	 *
	 * @param listener
	 */
	public static void getDownShelfDishList(final GetListInfoListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		// DishClearListInfo also serves the sold-out queries below; getAllDishJa supplies the list
		// handed to onSuccess.
		QNHttp.postBySessionId("/dishManage/queryOffSellDishes.action",map, new CommonCallBack<DishClearListInfo>() {
			
			@Override
			public void onSuccess(DishClearListInfo result) {
				if ("00".equals(result.getReturnCode())) {
					listener.onSuccess(result.getAllDishJa());
				}else {
					listener.onFailure(result.getReturnCode());
				}
			}
			
			@Override
			public void onError(Exception ex) {
				listener.onFailure("HttpException");
				LogUtils.e("getDownShelfDishList","提交订单接口调用失败");
			}
		});
	}
	
	/**
	 * 删除特价菜
	 *
	 * @param listener
	 */
	public static void deleteDishInSpecialList(String dishId,String groupId,final OnGetRefundListener listener) {
		// The dishId and groupId pair is sent to remove the dish from the special list. The
		// returnCode is forwarded on both branches, with the boolean marking 00.
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		map.put("dishId",dishId);
		map.put("groupId",groupId);
		QNHttp.postBySessionId("/dishManage/neverRecommand.action",map, new CommonCallBack<BaseInfo>() {
			
			@Override
			public void onSuccess(BaseInfo info) {
				String returnCode = info.getReturnCode();
				if ("00".equals(returnCode)) {
					listener.onRequest(true,returnCode);
				}else {
					listener.onRequest(false, returnCode);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("deleteDishInSpecialList","提交订单接口调用失败");
				listener.onRequest(false, "HttpException");
			}
		});
	}

	/**
	 * 获取特价菜品列表
	 */
	public static void getSpecialDishList(final OnGetDish listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		QNHttp.postBySessionId("/dishManage/querySpecialDishes.action",map, new CommonCallBack<String>() {
			
			@Override
			public void onSuccess(String result) {
				LogUtils.e("getSpecialDishList","提交订单接口返回的json-->:"+result);
				try {
					JSONObject json = new JSONObject(result);
					// parseMenu is given false, the same flag used by getAllDishCategoryByEntId;
					// only the merchant menu query passes true.
					MenuBean menuBean = OrderHelpUtils.parseMenu(json,false);
					if ("00".equals(menuBean.getReturnCode())) {
						listener.onGet(true, menuBean);
					}else {
						listener.onGet(false, null);
					}
				} catch (Exception e) {
					LogUtils.e("getSpecialDishList", "json解析或回调异常");
					listener.onGet(false, null);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				listener.onGet(false, null);
			}
		});
	}
	
	/**
	 * 获取吃货套餐
	 *
	 * @param listener
	 */
	public static void querySetMealDishList(final CommonRequestListener listener) {
		// No parameter map is sent; the request relies only on the session that postBySessionId
		// attaches.
		QNHttp.postBySessionId("/order/querySetMealDishList.action",null, new CommonCallBack<QuerySetMealDishListResultInfo>() {
			
			@Override
			public void onSuccess(QuerySetMealDishListResultInfo result) {
				// On 00 the whole typed result object is handed over; otherwise the listener gets
				// null.
				if ("00".equals(result.getReturnCode())) {	//通过code判断
					if (listener != null) {
						listener.response(result);
					}
				}else {
					if (listener != null) {
						listener.response(null);
					}
				}
			}
			
			@Override
			public void onError(Exception ex) {
				if (listener != null) {
					listener.response(null);
				}
			}
		});
	}
	
	/**
	 * 改变菜品分组
	 *
	 * @param listener
	 */
	public static void changeDishGroup(Map<String, String> map, final OnGetRefundListener listener,BaseDialogCallback baseCallback) {
		// The caller builds the whole map; it is logged and forwarded unchanged.
		LogUtils.e("TAG","改变菜品分组参数"+map.toString());
		QNHttp.postBySessionId("/dishManage/changeDishGroup.action",map, new CommonCallBack<BaseInfo>(baseCallback,"正在保存") {
			
			@Override
			public void onSuccess(BaseInfo info) {
				if ("00".equals(info.getReturnCode())) {
					// The server's returnMsg is passed only on success; failures carry null.
					listener.onRequest(true, info.getReturnMsg());
				}else {
					listener.onRequest(false, null);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				listener.onRequest(false, null);
				LogUtils.e("TAG","改变菜品分组接口调用失败");
			}
		});
	}
	/**
	 * 获得当前菜品清空情况列表(w无该参数，查询当前)
	 */
	public static void getDishClearList(final GetListInfoListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		// No date key is sent, so the endpoint returns the current sold-out state.
		// getDishClearRecord below adds a date to the same endpoint to query a past day.
		map.put("entId", loginValue.getEntId());
		LogUtils.e("getDishClearList","提交订单参数:"+loginValue.getEntId());
		QNHttp.postBySessionId("/dishManage/querySoldOutDishes.action",map, new CommonCallBack<DishClearListInfo>() {
			
			@Override
			public void onSuccess(DishClearListInfo result) {
				if ("00".equals(result.getReturnCode())) {
					listener.onSuccess(result.getAllDishJa());
				}else {
					listener.onFailure(result.getReturnCode());
				}
			}
			
			@Override
			public void onError(Exception ex) {
				listener.onFailure("HttpException");
				LogUtils.e("getDishClearList","提交订单接口调用失败");
			}
		});
	}
	/**
	 * 获得指定日期的菜品沽清记录
	 */
	public static void getDishClearRecord(String date,final GetListInfoListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		// The date string is passed as given; its format is fixed by the caller and the server,
		// not checked here.
		map.put("date", date);
		LogUtils.e("getDishClearRecordList","提交订单参数:"+loginValue.getEntId());
		QNHttp.postBySessionId("/dishManage/querySoldOutDishes.action",map, new CommonCallBack<DishClearListInfo>() {

			@Override
			public void onSuccess(DishClearListInfo result) {
				if ("00".equals(result.getReturnCode())) {
					listener.onSuccess(result.getAllDishJa());
				}else {
					listener.onFailure(result.getReturnCode());
				}
			}

			@Override
			public void onError(Exception ex) {
				listener.onFailure("HttpException");
				LogUtils.e("getDishClearRecordList","获得沽清记录接口调用失败");
			}
		});
	}
	/**
	 * 菜品清空
	 */
	public static void doDishClear(String type,String dishId,String forceUpdate,final OnGetRefundListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		// type and dishId are always sent, and forceUpdate only when it is non-empty.
		map.put("type", type);
		map.put("dishId",dishId);
		if (!TextUtils.isEmpty(forceUpdate)){

		map.put("forceUpdate",forceUpdate);
		}
		LogUtils.e("dishClear","提交订单参数:"+map.toString());
		QNHttp.postBySessionId("/dishManage/initDishesSoldOut.action",map, new CommonCallBack<String>() {
			
			@Override
			public void onSuccess(String result) {
				LogUtils.e("dishClear","提交订单接口返回的json"+result);
				try {
					JSONObject json = new JSONObject(result);
					String returnCode=json.getString("returnCode");
					if ("00".equals(returnCode)) {
						listener.onRequest(true, json.getString("returnCode"));
					}else if ("10".equals(returnCode)) {
						JSONArray ja=json.getJSONArray("dishes");
						String name="";
						for (int i = 0; i < ja.length(); i++) {
							// The "" test decides whether a separator is needed. If the first name
							// is itself empty, the next name starts the string, so names "" and B
							// give just "B".
							if ("".equals(name)) {
								name=ja.getJSONObject(i).getString("dishName");
							}else{
								name=name+"、"+ja.getJSONObject(i).getString("dishName");
							}
						}
						listener.onRequest(false, json.getString("returnCode")+"-"+name);
					}else {
						// Other codes are passed alone. "JsonException" and "HttpException" below
						// mark client-side failures, so the String's meaning depends on the path
						// taken.
						listener.onRequest(false, json.getString("returnCode"));
					}
				} catch (Exception e) {
					LogUtils.e("dishClear", "json解析或回调异常");
					listener.onRequest(false, "JsonException");
				}
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("dishClear","提交订单接口调用失败");
				listener.onRequest(false, "HttpException");
			}
		});
	}
	
	/**
	 * 沽清恢复
	 * @param type		恢复类型0:全部菜品恢复，1:部分菜品恢复(此时需要传入具体的dishId)
	 * @param listener
	 */
	public static void recoveryDishClear(String type,String dishId,final OnGetRefundListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		map.put("type", type);
		// dishId is optional; with type 0 (recover all) it is normally empty and is then left out
		// of the map.
		if (!TextUtils.isEmpty(dishId)) {
			map.put("dishId", dishId);
		}
		LogUtils.e("recoveryDishClear","提交订单参数dishId:"+dishId);
		QNHttp.postBySessionId("/dishManage/recoverSoldOutDishes.action",map, new CommonCallBack<BaseInfo>() {
			
			@Override
			public void onSuccess(BaseInfo result) {
				if ("00".equals(result.getReturnCode())) {	//通过code判断
					// The server's returnMsg is forwarded on both branches; the boolean alone
					// tells success from failure.
					listener.onRequest(true, result.getReturnMsg());
				}else {
					listener.onRequest(false, result.getReturnMsg());
				}
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("recoveryDishClear","提交订单接口调用失败");
				listener.onRequest(false, "HttpException");
			}
		});
	}
	
	/**
	 * 设置自动清空
	 * @param status
	 * @param listener
	 */
	public static void setDishClearAutoStatu(boolean status,final OnGetRefundListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		// true is sent as "1" and false as "0".
		if (status) {
			map.put("status", "1");
		}else{
			map.put("status", "0");
		}
		
		QNHttp.postBySessionId("/dishManage/updateAutoSet.action",map, new CommonCallBack<BaseInfo>() {
			
			@Override
			public void onSuccess(BaseInfo result) {
				String returnCode = result.getReturnCode();
				if ("00".equals(returnCode)) {
					// On success and on failure, the String argument is the server returnCode, and
					// "HttpException" is used on transport errors.
					listener.onRequest(true, returnCode);
				}else {
					listener.onRequest(false, returnCode);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("setDishClearAutoStatu","提交订单接口调用失败");
				listener.onRequest(false, "HttpException");
			}
		});
	}

	/**
	 * 获得沽清自动清空状态
	 * @param listener
	 */
	public static void getDishClearAutoStatu(final OnGetRefundListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		QNHttp.postBySessionId("/dishManage/queryAutoSetStatus.action",map, new CommonCallBack<String>() {
			
			@Override
			public void onSuccess(String result) {
				LogUtils.e("getDishClearAutoStatu","提交订单接口返回的json"+result);
				try {
					JSONObject json = new JSONObject(result);
					if ("00".equals(json.getString("returnCode"))) {
						// On success the String holds the server's status value; on failure it
						// holds the returnCode. The boolean tells which is meant.
						listener.onRequest(true, json.getString("status"));
					}else {
						listener.onRequest(false, json.getString("returnCode"));
					}
				} catch (Exception e) {
					LogUtils.e("getDishClearAutoStatu", "json解析或回调异常");
					listener.onRequest(false, "JsonException");
				}
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("getDishClearAutoStatu","提交订单接口调用失败");
				listener.onRequest(false, "HttpException");
			}
		});
	}

	/**
	 * 获取小票滚动广告栏信息
	 * @param listener
	 */
	public static void getMoveTextAd(final GetInfoListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		QNHttp.postBySessionId("/order/queryRollingAds.action",map, new CommonCallBack<MoveTextAdInfo>() {
			
			@Override
			public void onSuccess(MoveTextAdInfo result) {
				String returnCode = result.getReturnCode();
				if ("00".equals(returnCode)) {
					// On 00 the whole MoveTextAdInfo is handed to the listener, so the caller
					// reads the ad id, content and status from it.
					listener.onSuccess(result);
				}else {
					listener.onFailure(returnCode);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("getMoveTextAdContent","提交订单接口调用失败");
				listener.onFailure("HttpException");
			}
		});
		LogUtils.e("getMoveTextAdContent","提交订单参数:"+map.toString());
	}
	
	/**
	 * 修改小票上的滚动广告
	 * @param isAdOpen  true表示开， false表示关
	 * @param adsId
	 * @param adsContent
	 * @param listener
	 */
	public static void setMoveTextAd(boolean isAdOpen,String adsId,String adsContent,final OnGetRefundListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		// The switch state is sent as adsStatus "1" or "0", along with the existing ad id and the
		// new content.
		if (isAdOpen) {
			map.put("adsStatus", "1");
		}else{
			map.put("adsStatus", "0");
		}
		map.put("entId", loginValue.getEntId());
		map.put("adsId", adsId);
		map.put("adsContent", adsContent);
		LogUtils.e("setMoveTextAdContent","提交订单参数: isAdOpen:"+isAdOpen+" adsContent:"+adsContent+" adsId"+adsId);
		QNHttp.postBySessionId("/order/updateRollingAds.action",map, new CommonCallBack<BaseInfo>() {
			
			@Override
			public void onSuccess(BaseInfo info) {
				// The success flag is computed in place, and the returnCode is forwarded whether
				// or not it is 00.
				listener.onRequest("00".equals(info.getReturnCode()), info.getReturnCode());
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("setMoveTextAdContent","提交订单接口调用失败");
				listener.onRequest(false, "HttpException");
			}
		});
	}

	/**
	 * 菜品排序接口
	 *
	 * @param listener
	 * @param map
	 *
	 *            注：类别中的所有菜品均要排序
	 */
	public static void dishSort(Map<String, String> map,final OnGetRefundListener listener) {
		// The caller's map is forwarded untouched; returnMsg is passed on 00, and null on any
		// failure.
		QNHttp.postBySessionId("/dishManage/dishSort.action",map, new CommonCallBack<BaseInfo>() {
			
			@Override
			public void onSuccess(BaseInfo info) {
				if ("00".equals(info.getReturnCode())) {
					listener.onRequest(true, info.getReturnMsg());
				} else {
					listener.onRequest(false, null);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("TAG","菜品排序接口调用失败");
				listener.onRequest(false, null);
			}
		});
	}
	/**
	 * 菜品类别排序接口
	 *
	 * @param listener
	 * @param map

	 */
	public static void dishCategorySort(Map<String, String> map, BaseDialogCallback baseCallBack,final OnGetRefundListener listener) {
		// This posts to the groupManage endpoint instead of dishManage, and goes through the
		// caller's dialog callback with a wait text.
		QNHttp.postBySessionId("/groupManage/sortDishGroup.action",map, new CommonCallBack<BaseInfo>(baseCallBack,"请求中...") {
			
			@Override
			public void onSuccess(BaseInfo info) {
				if ("00".equals(info.getReturnCode())) {
					listener.onRequest(true, info.getReturnMsg());
				} else {
					listener.onRequest(false, null);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("TAG","菜品类别排序接口调用失败");
				listener.onRequest(false, null);
			}
		});
	}

	/**
	 * 删除菜品接口
	 * @param dishId
	 */
	public static void deleteDish(String dishId, final CommonListener listener) {
		final LoginValueUtils loginValue = new LoginValueUtils();
		Map<String, String> map = new HashMap<>();
		map.put("entId", loginValue.getEntId());
		map.put("dishId", dishId);
		QNHttp.postBySessionId("/order/deleteDish.action",map, new CommonCallBack<BaseInfo>() {
			@Override
			public void onSuccess(BaseInfo baseInfo) {
				// The BaseInfo goes through without any code check, so the caller must read
				// returnCode itself; null means the request did not complete.
				listener.response(baseInfo);
			}

			@Override
			public void onError(Exception ex) {
				if (listener != null) {
					listener.response(null);
				}
			}
		});
	}

	/**
	 * 根据商家id获取商家所有菜品类别
	 *
	 * @param listener
	 */
	public static void getAllDishCategoryByEntId(String entId,BaseDialogCallback baseCallBack,final OnGetDish listener) {
		Map<String, String> map = new HashMap<>();
		map.put("entId", entId);
		// Uses the same parse path as getSpecialDishList (parseMenu with false), applied to the
		// group list of the given merchant.
		QNHttp.postBySessionId("/groupManage/queryDishGroup.action", map, new CommonCallBack<String>(baseCallBack,"正在获取数据...") {
			
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					MenuBean menuBean = OrderHelpUtils.parseMenu(json,false);
					if ("00".equals(menuBean.getReturnCode())) {
						listener.onGet(true, menuBean);
					}else {
						listener.onGet(false, null);
					}
				} catch (Exception e) {
					// The exception message is logged before the generic note, so the log shows
					// the actual parse error.
					LogUtils.e("getDishListByMerchantId", e.getMessage());
					LogUtils.e("getDishListByMerchantId", "json解析或回调异常");
					listener.onGet(false, null);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("TAG","根据商家id获取商家菜单接口调用失败");
				listener.onGet(false, null);
				// Only the transport error shows a toast here; parse failures and non-00 codes
				// fail silently apart from the callback.
				UITools.Toast("获取数据失败");
			}
		});
	}

	/**
	 * 添加菜品类别接口
	 *
	 * @param map
	 * @param listener
	 */
	public static void addDishGroup( Map<String, String> map,final OnGetRefundListener listener) {
		QNHttp.postBySessionId("/groupManage/addDishGroup.action",map, new CommonCallBack<BaseInfo>() {
			
			@Override
			public void onSuccess(BaseInfo info) {
				if ("00".equals(info.getReturnCode())) {
					// The server's returnMsg goes back on success; every failure carries null.
					listener.onRequest(true, info.getReturnMsg());
				} else {
					listener.onRequest(false, null);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				listener.onRequest(false, null);
			}
		});
	}

	/**
	 * 「菜品分类」重命名
	 *
	 * @param map
	 * @param listener
	 */
	public static void renameDishGroup( Map<String, String> map,final OnGetRefundListener listener) {
		QNHttp.postBySessionId("/groupManage/renameDishGroup.action",map, new CommonCallBack<BaseInfo>() {
			
			@Override
			public void onSuccess(BaseInfo info) {
				if ("00".equals(info.getReturnCode())) {
					listener.onRequest(true, info.getReturnMsg());
				} else {
					listener.onRequest(false, null);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				listener.onRequest(false, null);
				UITools.Toast("访问失败");
			}
		});
	}

	/**
	 * 「菜品分类」菜品转移
	 *
	 * @param map
	 * @param listener
	 */
	public static void transferDishGroup( Map<String, String> map,BaseDialogCallback baseCallBack,final OnGetRefundListener listener) {
		QNHttp.postBySessionId("/groupManage/transferDishGroup.action",map, new CommonCallBack<BaseInfo>(baseCallBack,"正在保存...") {
			
			@Override
			public void onSuccess(BaseInfo info) {
				if ("00".equals(info.getReturnCode())) {
					// Transfer reports null in both branches, so only the boolean carries the
					// outcome.
					listener.onRequest(true, null);
				} else {
					listener.onRequest(false, null);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("TAG","菜品分组转移接口调用失败");
				listener.onRequest(false, null);
				UITools.Toast("访问失败");
			}
		});
	}

	/**
	 * 「菜品分类」删除
	 *
	 * @param map
	 * @param listener
	 */
	public static void deleteDishGroup( Map<String, String> map,final OnGetRefundListener listener) {
		QNHttp.postBySessionId("/groupManage/deleteDishGroup.action",map, new CommonCallBack<BaseInfo>() {
			
			@Override
			public void onSuccess(BaseInfo info) {
				if ("00".equals(info.getReturnCode())) {
					listener.onRequest(true, info.getReturnMsg());
				} else {
					// Unlike add and rename, a failed delete passes the server returnCode, so the
					// caller can react to specific refusal codes.
					listener.onRequest(false, info.getReturnCode());
				}
			}
			
			@Override
			public void onError(Exception ex) {
				listener.onRequest(false, null);
				UITools.Toast("访问失败");
			}
		});
	}

	/**
	 * 	获取特价菜
	 * @param listener
	 */
	public static void getSpecialDishes(final GetInfoListener<Map<String, List<SpecialDish>>> listener){
		QNHttp.postBySessionId("/order/querySpecialOfferDishes.action", null, new CommonCallBack<String>() {

			@Override
			public void onSuccess(String result) {
					// parseSpecials works on the raw reply text. A null result is reported as its
					// own failure, apart from a non-00 code, which forwards the server's
					// returnMsg.
					SpecialDishesInfo specialDishesInfo = OrderHelpUtils.parseSpecials(result);
					if (specialDishesInfo!=null) {
						if ("00".equals(specialDishesInfo.getReturnCode())) {
							// The listener receives the map of special dishes, keyed by String
							// with a list of SpecialDish for each key, exactly as the parser built
							// it.
							listener.onSuccess(specialDishesInfo.getDishes());
						}else{
							listener.onFailure(specialDishesInfo.getReturnMsg());
						}
					}else {
						listener.onFailure("specialDishesInfo==null");
					}
			}
			@Override
			public void onError(Exception ex) {
				listener.onFailure("Exception");
			}
		});
	}

	/**
	 * 新增/更新特价菜
	 *
	 * @param commonRequestListener
	 * @param map
	 */
	public static void addAndSaveSpecialDish(boolean isUpdate, Map map,
			final CommonRequestListener commonRequestListener) {
		// isUpdate picks the update endpoint; otherwise the add endpoint is used. The untyped map
		// is forwarded as is.
		QNHttp.postBySessionId(isUpdate?"/order/updateSpecialOfferDish.action": "/order/addSpecialOfferDishes.action",
				map, new CommonCallBack<BaseInfo>() {
					@Override
					public void onSuccess(BaseInfo result) {
						// String concatenation logs the result through its toString.
						LogUtils.e("新增/更新特价菜--->", "" + result);
						if ("00".equals(result.getReturnCode())) { // 通过code判断
							commonRequestListener.response(true);
						}else {
							commonRequestListener.response(false);
						}
					}
					@Override
					public void onError(Exception ex) {
						commonRequestListener.response(false);
						UITools.Toast("访问失败");
					}
				});
	}

	/**
	 * 	恢复特价菜原价
	 * @param listener
	 */
	public static void recoverySpecialDish(String specialId, final CommonRequestListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("specialId", specialId);
		// Only the specialId is sent, and the outcome is reduced to a boolean; a transport error
		// also gives false.
		QNHttp.postBySessionId("/order/recoveryOriginalPrice.action", map, new CommonCallBack<BaseInfo>() {

			@Override
			public void onSuccess(BaseInfo result) {
				if ("00".equals(result.getReturnCode())) {
					listener.response(true);
				}else{
					listener.response(false);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				listener.response(false);
			}
		});
	}
	
	/**
	 * 	特价菜排序
	 * @param dishInfo	以逗号隔开的dish排序
	 * @param listener
	 */
	public static void sortSpecialDish(String dishInfo, final CommonRequestListener listener) {
		Map<String, String> map = new HashMap<String, String>();
		// The ordering is sent as one string value, so the caller must build it in the order
		// wanted.
		map.put("dishInfo", dishInfo);
		QNHttp.postBySessionId("/order/doSpecialOfferDishSort.action", map, new CommonCallBack<BaseInfo>() {

			@Override
			public void onSuccess(BaseInfo result) {
				if ("00".equals(result.getReturnCode())) {
					listener.response(true);
				}else{
					listener.response(false);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				listener.response(false);
			}
		});
	}
	
	/**
	 * 	生成订单时请求的特价信息
	 * @param orderId
	 * @param listener
	 */
	public static void getSpecialNumAndPrivileges(String orderId, final GetInfoListener<SpecialDishInOrderInfo> listener){
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		QNHttp.postBySessionId("/order/querySpecialDishInfoToOrder.action", map, new CommonCallBack<String>() {

			@Override
			public void onSuccess(String result) {
					// parseSpecialsInOrder parses the raw reply; null, a non-00 code and a
					// transport error each produce a different failure text.
					SpecialDishInOrderInfo specialDishInOrderInfo = OrderHelpUtils.parseSpecialsInOrder(result);
					if (specialDishInOrderInfo!=null) {
						if ("00".equals(specialDishInOrderInfo.getReturnCode())) {
							listener.onSuccess(specialDishInOrderInfo);
						}else{
							listener.onFailure(specialDishInOrderInfo.getReturnMsg());
						}
					}else {
						listener.onFailure("specialDishInOrderInfo==null");
					}
			}
			@Override
			public void onError(Exception ex) {
				listener.onFailure("Exception");
			}
		});
	}

	/**
	 * 	获取会员价菜品信息
	 * @param listener
	 */
	public static void getVipDishData(BaseDialogCallback baseCallBack,final CommonListener<MenuBean> listener){
		// The MenuBean is built here by hand instead of by parseMenu. Dishes are parsed first,
		// then groups, which point back into the finished dish list.
		QNHttp.postBySessionId("/dishManage/queryVipPriceDishes.action", null, new CommonCallBack<String>(baseCallBack,"正在查询...") {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					MenuBean menuBean=new MenuBean();
					List<MenuDishBean> dishList=new ArrayList<>();
					List<MenuGroupBean> groupList=new ArrayList<>();
					// optString turns a missing returnCode into "", which takes the else branch
					// and toasts the reply's returnMsg.
					if ("00".equals(json.optString("returnCode"))) {
						JSONArray ja_dishInfo = json.optJSONArray("dishInfo");
						if (ja_dishInfo!=null) {
							for (int i = 0; i < ja_dishInfo.length(); i++) {
								JSONObject jsonObject = ja_dishInfo.optJSONObject(i);
								MenuDishBean menuDishBean=new MenuDishBean();
								menuDishBean.setDishId(jsonObject.optString("dishId"));
								menuDishBean.setName(jsonObject.optString("dishName"));
								// The normal price is kept as a string from dishPrice, while
								// vipPrice is read with optInt and becomes 0 when missing.
								menuDishBean.setPrice(jsonObject.optString("dishPrice"));
								menuDishBean.setVipPrice(jsonObject.optInt("vipPrice"));
								// An empty or missing dishUnit defaults to 份.
								menuDishBean.setUnit(TextUtils.isEmpty(jsonObject.optString("dishUnit"))?"份":jsonObject.optString("dishUnit"));
								
								JSONArray ja_dishAttrOptionPrice=jsonObject.optJSONArray("dishAttrOptionPrice");
								if (ja_dishAttrOptionPrice!=null) {
									Map<String,String> priceMap=new HashMap<>();
									Map<String,String> vipPriceMap=new HashMap<>();
									for (int j = 0; j < ja_dishAttrOptionPrice.length(); j++) {
										JSONObject jobj = ja_dishAttrOptionPrice.optJSONObject(j);
										// The options text is the key for both maps, so duplicate
										// options keep the last entry. For example, two entries
										// for the same option leave only the second price.
										priceMap.put(jobj.optString("options"), jobj.optString("price"));
										vipPriceMap.put(jobj.optString("options"),jobj.optString("vipPrice"));
									}
									menuDishBean.setAttrVipPriceMap(vipPriceMap);
									menuDishBean.setAttrPriceMap(priceMap);
								}

								JSONArray ja_childDishContent=jsonObject.optJSONArray("childDishContent");
								if (ja_childDishContent!=null) {
									List<MenuDishBean> garnish=new ArrayList<>();
									for (int j = 0; j <ja_childDishContent.length(); j++) {
										JSONObject jobj = ja_childDishContent.optJSONObject(j);
										MenuDishBean furnishDish=new MenuDishBean();
										furnishDish.setName(jobj.optString("dishName"));
										// Garnish items take their unit from the parent dish's
										// JSON (jsonObject, not jobj), with the same 份 default.
										furnishDish.setUnit(TextUtils.isEmpty(jsonObject.optString("dishUnit"))?"份":jsonObject.optString("dishUnit"));
										furnishDish.setPrice(jobj.optString("price"));
										furnishDish.setVipPrice(jobj.optInt("vipPrice"));
										garnish.add(furnishDish);
									}
									menuDishBean.setGarnish(garnish);
								}
								dishList.add(menuDishBean);
							}
						}

						JSONArray ja_groupInfo = json.optJSONArray("groupInfo");
						if (ja_groupInfo!=null) {
							for (int i = 0; i < ja_groupInfo.length(); i++) {
								JSONObject jsonObject = ja_groupInfo.optJSONObject(i);
								MenuGroupBean menuGroupBean=new MenuGroupBean();
								menuGroupBean.setId(jsonObject.optString("id"));
								menuGroupBean.setName(jsonObject.optString("dishGroupName"));
								menuGroupBean.setGroupType(jsonObject.optInt("groupType"));
								menuGroupBean.setIntro(jsonObject.optString("intro"));

								// dishIds is a comma list. Each id picks the first dish with an
								// equal dishId; ids with no match are skipped, and the group's
								// order follows dishIds. For example, "3,1,9" with dishes 1 and 3
								// gives [3,1].
								if (!TextUtils.isEmpty(jsonObject.optString("dishIds"))){
									 List<MenuDishBean> groupDishlist=new ArrayList<>();
									String dishIds=jsonObject.optString("dishIds");
									String[] ids = dishIds.split(",");
									for (String id:ids){
										for (MenuDishBean dishBean:dishList){
											if (dishBean.getDishId().equals(id)){
												groupDishlist.add(dishBean);
												break;
											}
										}
									}
									menuGroupBean.setDishList(groupDishlist);
								}
								// A group without dishIds is still added, but its dish list is
								// never set.
								groupList.add(menuGroupBean);
							}
						}

						menuBean.setDishList(dishList);
						menuBean.setGroupList(groupList);
						listener.response(menuBean);
					}else{
						listener.response(null);
						// The toast shows the server's returnMsg, which optString turns into an
						// empty string when the key is missing.
						UITools.Toast(json.optString("returnMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.response(null);
				}
			}
			@Override
			public void onError(Exception ex) {
				listener.response(null);
				UITools.Toast("查询失败");
			}
		});
	}

	/**
	 * 	删除会员价
	 * @param listener
	 */
	public static void deleteDishVipPrice(String dishId, BaseDialogCallback baseCallBack,final CommonListener<Boolean> listener){
		Map<String, String> map=new HashMap<>();
		map.put("dishId",dishId);
		QNHttp.postBySessionId("/dishManage/deleteDishVipPrice.action", map, new CommonCallBack<BaseInfo>(baseCallBack,"正在删除") {
			@Override
			public void onSuccess(BaseInfo result) {
				if ("00".equals(result.getReturnCode())) {
					listener.response(true);
				}else{
					// The server message is shown before the listener is told false.
					UITools.Toast(result.getReturnMsg());
					listener.response(false);
				}
			}
			@Override
			public void onError(Exception ex) {
				UITools.Toast("请求失败");
				listener.response(false);
			}
		});
	}

	/**
	 * //医院点餐路由	店铺菜单
	 */
	public static void getAllDishListForBooking(BaseDialogCallback baseCallBack, String entId, String day, String orderMode, String orderPeriod, String menuGroupId,
												final GetMenuForHospitalListener<BookMenuResponse> listener) {
		Map<String, String> map = new HashMap<>();
		// entId and orderMode are always sent. day, orderPeriod and menuGroupId are added only
		// when non-empty, so the server applies its defaults for the missing ones.
		map.put("entId", entId);
		map.put("orderMode", orderMode);
		if (!TextUtils.isEmpty(day)) {
			map.put("day", day);
		}
		if (!TextUtils.isEmpty(orderPeriod)) {
			map.put("orderPeriod", orderPeriod);
		}
		if (!TextUtils.isEmpty(menuGroupId)) {
			map.put("menuGroupId", menuGroupId);
		}
		QNHttp.postBySessionId("/book/getBookMenuInfo.action", map, new CommonCallBack<String>(baseCallBack,"正在获取数据...") {
			
			@Override
			public void onSuccess(String result) {
				try {
					LogUtils.e("预订菜品--->",result);
					JSONObject json = new JSONObject(result);
					// The reply's returnCode is not read in this method. The codes sent to the
					// listener are made here: 00 for a non-null parse, 01 when parseBookMenu
					// returns null, and 02 for an exception or transport error.
					BookMenuResponse response = OrderHelpUtils.parseBookMenu(json,orderMode);
					if (response!=null) {
						listener.response("00", response);
					}else {
						listener.response("01", null);
					}
				} catch (Exception e) {
					LogUtils.e("getAllDishListForBooking", "json解析或回调异常");
					listener.response("02", null);
				}
			}
			
			@Override
			public void onError(Exception ex) {
				LogUtils.e("TAG","根据商家id获取商家菜单接口调用失败");
				listener.response("02", null);
			}
		});
	}

	/**
	 * //	从医院获取加餐点餐信息
	 */
	public static void getAddFastFoodList(BaseDialogCallback baseCallBack, final GetMenuForHospitalListener<Map<String, List<MenuDishBean>>> listener) {
		Map<String, String> map = new HashMap<String, String>();
		final LoginValueUtils loginValue = new LoginValueUtils();
		map.put("entId", loginValue.getEntId());
		// This request goes through QNHttp.post instead of postBySessionId, with the logged-in
		// entId as the only parameter.
		QNHttp.post("book/getFastFoodInfoForApp.action", map, new CommonCallBack<String>(baseCallBack,"正在获取数据...") {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// An empty reply already fails in the JSONObject constructor and ends in the
					// catch, which also answers 02.
					if (TextUtils.isEmpty(result) ||!"00".equals(jsonObject.optString("returnCode"))) {
						if (listener != null) {
							listener.response("02", null);
						}
						return;
					}

					// Whether the breakfast object is present decides between building the two day
					// lists and answering 01 with no data.
					if (jsonObject.optJSONObject("data").optJSONObject("breakfast")!=null) {
						// This map holds the result and hides the request map of the same name.
						// The two lists are put in first and filled afterwards through the same
						// references.
						Map<String, List<MenuDishBean>> map = new HashMap<>();
						// One Date is taken for all six bookable checks, so they all compare
						// against the same moment.
						Date currentDate = new Date();
						List<MenuDishBean> today=new ArrayList<>();
						List<MenuDishBean> tomorrow=new ArrayList<>();
						map.put("今日餐次", today);
						map.put("明日餐次", tomorrow);
						
						JSONObject fastFoodInfo = jsonObject.optJSONObject("data");
						JSONObject obj = fastFoodInfo.optJSONObject("breakfast");
						MealTimeInfo breakfastTime=new MealTimeInfo();
						breakfastTime.setStartTime(obj.optString("startTime"));
						breakfastTime.setEndTime(obj.optString("endTime"));
						breakfastTime.setsAdvanceDay(obj.optInt("sAdvanceDay"));
						breakfastTime.seteAdvanceDay(obj.optInt("eAdvanceDay"));
						breakfastTime.setEnable(obj.optInt("enAble"));
						// Only enAble equal to 1 adds the meal; any other value leaves it out of
						// both days.
						if (breakfastTime.getEnable()==1) {
							// One parsed bean is copied twice with copyBean. The two copies then
							// get different mealDay (0 or 1), bookDate and bookable values.
							MenuDishBean bean = jsonToMenudishForHostpital(obj);
							//今日早餐
							MenuDishBean todayMeal = bean.copyBean();
							todayMeal.setMealDay(0);
							todayMeal.setBookDate(DateUtils.getCurrentDate());
							todayMeal.setBookable(getIsCanAddMeal(0, currentDate, breakfastTime));
							today.add(todayMeal);
							//明日早餐
							MenuDishBean tomorrowMeal = bean.copyBean();
							tomorrowMeal.setMealDay(1);
							tomorrowMeal.setBookDate(DateUtils.getTomorrow());
							tomorrowMeal.setBookable(getIsCanAddMeal(1, currentDate, breakfastTime));
							tomorrow.add(tomorrowMeal);
						}
						
						// Lunch and dinner follow the breakfast steps, and each block adds at most
						// one dish per day. Each list therefore holds 0 to 3 entries, in
						// breakfast, lunch, dinner order.
						JSONObject obj2 = fastFoodInfo.optJSONObject("lunch");
						MealTimeInfo lunchTime=new MealTimeInfo();
						lunchTime.setStartTime(obj2.optString("startTime"));
						lunchTime.setEndTime(obj2.optString("endTime"));
						lunchTime.setsAdvanceDay(obj2.optInt("sAdvanceDay"));
						lunchTime.seteAdvanceDay(obj2.optInt("eAdvanceDay"));
						lunchTime.setEnable(obj2.optInt("enAble"));
						if (lunchTime.getEnable()==1) {
							MenuDishBean bean = jsonToMenudishForHostpital(obj2);
							//今日午餐
							MenuDishBean todayMeal = bean.copyBean();
							todayMeal.setMealDay(0);
							todayMeal.setBookDate(DateUtils.getCurrentDate());
							todayMeal.setBookable(getIsCanAddMeal(0, currentDate, lunchTime));
							today.add(todayMeal);
							//明日午餐
							MenuDishBean tomorrowMeal = bean.copyBean();
							tomorrowMeal.setMealDay(1);
							tomorrowMeal.setBookDate(DateUtils.getTomorrow());
							tomorrowMeal.setBookable(getIsCanAddMeal(1, currentDate, lunchTime));
							tomorrow.add(tomorrowMeal);
						}
						
						JSONObject obj3 = fastFoodInfo.optJSONObject("dinner");
						MealTimeInfo dinnerTime=new MealTimeInfo();
						dinnerTime.setStartTime(obj3.optString("startTime"));
						dinnerTime.setEndTime(obj3.optString("endTime"));
						dinnerTime.setsAdvanceDay(obj3.optInt("sAdvanceDay"));
						dinnerTime.seteAdvanceDay(obj3.optInt("eAdvanceDay"));
						dinnerTime.setEnable(obj3.optInt("enAble"));
						if (dinnerTime.getEnable()==1) {
							MenuDishBean bean = jsonToMenudishForHostpital(obj3);
							//今日晚餐
							MenuDishBean todayMeal = bean.copyBean();
							todayMeal.setMealDay(0);
							todayMeal.setBookDate(DateUtils.getCurrentDate());
							todayMeal.setBookable(getIsCanAddMeal(0, currentDate, dinnerTime));
							today.add(todayMeal);
							//明日晚餐
							MenuDishBean tomorrowMeal = bean.copyBean();
							tomorrowMeal.setMealDay(1);
							tomorrowMeal.setBookDate(DateUtils.getTomorrow());
							tomorrowMeal.setBookable(getIsCanAddMeal(1, currentDate, dinnerTime));
							tomorrow.add(tomorrowMeal);
						}

						// On 00 with breakfast present, the listener receives the two-key map even
						// if every meal was disabled and both lists are empty.
						if (listener != null) {
							listener.response("00", map);
						}
					}else {
						if (listener != null) {
							listener.response("01", null);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.response("02", null);
					}
				}
			}

			@Override
			public void onError(Exception ex) {
				LogUtils.e("获取加餐菜品异常：", ex.toString());
				if (listener != null) {
					listener.response("02", null);
				}
			}
		});
	}

	/** 是否可以加餐 **/
	private static boolean getIsCanAddMeal(int mealType,Date currentDate,MealTimeInfo bookTimeInfo) {
		// The current time is formatted and then parsed with HH:mm, so seconds are dropped and it
		// shares the parse base date with the start and end times. For example, 13:45:30 becomes
		// 13:45, so only the time of day is compared.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		if (mealType==0) {//今日餐厅
			// With sAdvanceDay 1 and eAdvanceDay 1, the booking window lies entirely on the day
			// before, so today's meal is never bookable.
			if (bookTimeInfo.getsAdvanceDay()==1) {
				if (bookTimeInfo.geteAdvanceDay()==1) {
					return false;
				}else{
					try {
						// With sAdvanceDay 1 and eAdvanceDay not 1, the result is the negation of
						// DateUtils.aboveNowTime(now, endTime).
						return !DateUtils.aboveNowTime(format.parse(format.format(currentDate)), format.parse(bookTimeInfo.getEndTime()));
					} catch (ParseException e) {
						e.printStackTrace();
						// Every parse failure in this method returns true, so a malformed time
						// string leaves the meal bookable.
						return true;
					}
				}
			}else{
				//根据当前时间是否处于供餐时段之间
				try {
					// With sAdvanceDay not 1, today's meal is bookable when
					// CommonUtils.belongCalendar places now between start and end.
					return CommonUtils.belongCalendar(format.parse(format.format(currentDate)), format.parse(bookTimeInfo.getStartTime()), format.parse(bookTimeInfo.getEndTime()));
				} catch (ParseException e) {
					e.printStackTrace();
					return true;
				}
			}
			
		}else {//明日餐厅
			// For tomorrow: sAdvanceDay 1 with eAdvanceDay 1 uses the start to end window check,
			// sAdvanceDay 1 alone uses aboveNowTime(now, startTime), and any other sAdvanceDay
			// gives false. For example, sAdvanceDay 0 makes today follow the window and tomorrow
			// never bookable.
			if (bookTimeInfo.getsAdvanceDay()==1) {
				if (bookTimeInfo.geteAdvanceDay()==1) {
					try {
						return CommonUtils.belongCalendar(format.parse(format.format(currentDate)), format.parse(bookTimeInfo.getStartTime()), format.parse(bookTimeInfo.getEndTime()));
					} catch (ParseException e) {
						e.printStackTrace();
						return true;
					}
				}else{
					try {
						return DateUtils.aboveNowTime(format.parse(format.format(currentDate)), format.parse(bookTimeInfo.getStartTime()));
					} catch (ParseException e) {
						e.printStackTrace();
						return true;
					}
				}
			}else{
				return false;
			}
		}
	}

	/**
	 * //从医院获取加餐点餐信息  解析成菜品
	 */
	private static MenuDishBean jsonToMenudishForHostpital(JSONObject json){
		MenuDishBean bean=new MenuDishBean();
		// fastFoodDish must be an object inside the meal block; the dish fields are read from it
		// with opt getters, so missing fields become 0 or "".
		JSONObject obj = json.optJSONObject("fastFoodDish");
		bean.setDishId(obj.optString("dishId"));
		bean.setName(obj.optString("dishName"));
		bean.setDishType(obj.optInt("dishType"));
		bean.setDishUnit(obj.optString("dishUnit"));
		bean.setType(obj.optInt("groupType"));
		bean.setOriginalPrice(obj.optInt("originalPrice"));
		// The integer price is turned into text, so 1200 becomes "1200".
		bean.setPrice(obj.optInt("price")+"");
		bean.setIsSoldOut(obj.optString("soldOut"));
		bean.setMenuKey(obj.optInt("timeType"));
		// Every hospital snack dish gets 9999 as its remaining quantity, and the same number is
		// written into the global stock map under its dishId. The today and tomorrow copies share
		// that one entry, and later parses overwrite it.
		bean.setResidualQuantity(9999);
		GlobalContext.stockMap.put(bean.getDishId(), 9999);
		return bean;
	}
	/**
	 * 请求菜品查询
	 *
	 * @param listener
	 * @param map
	 */
	public static void searchDishForHospital(Map<String, String> map,
			final CommonListener<List<MenuDishBean>> listener) {
		// This also uses QNHttp.post; on 00 the whole JSON goes to
		// OrderHelpUtils.parseMenuForHospitalAdd, and any other outcome gives null.
		QNHttp.post("order/searchDishList.action",map, new CommonCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json = new JSONObject(result);
					if ("00".equals(json.optString("returnCode"))) {
						if (listener != null) {
							listener.response(OrderHelpUtils.parseMenuForHospitalAdd(json));
						}
					} else {
						if (listener != null) {
							listener.response(null);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.response(null);
					}
				}
			}
			@Override
			public void onError(Exception ex) {
				if (listener != null) {
					listener.response(null);
				}
			}
		});
	}
	
}
