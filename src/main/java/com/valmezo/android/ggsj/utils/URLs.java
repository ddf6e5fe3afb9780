/*
 * Collects the addresses the app's network code is built on: a few public static host strings that
 * can be reassigned at runtime, then a long list of constant paths to server actions, grouped
 * loosely by feature with short notes. A path carries no scheme or host and is meant to be joined
 * with one of the host fields before a request goes out. Paths appear both with and without a
 * leading slash, and one feature often spans several top-level segments, so the exact string of
 * each constant, not its name, decides which action is reached. Some names share one path; each
 * such case is noted where it occurs.
 */
package com.valmezo.android.ggsj.utils;

/**
 * Only static members are declared and there is no explicit constructor, so the class is used by
 * name (URLs.IP, URLs.ADD_DISH), and any instance made through the default public constructor
 * would hold nothing.
 */
public class URLs {
    /**
     * Main host, ending in '/'. The field is neither final nor volatile, so it is read at runtime
     * rather than inlined. A value assigned on one thread is only guaranteed visible on another
     * after some synchronisation between them, and a String copied from it earlier keeps the old
     * host.
     */
    public static String IP = "https://server.example/";//host地址线上环境
    /**
     * Second host, also ending in '/' and also reassignable; nothing in this class links it to IP,
     * so changing either one leaves the other as it was.
     */
    public static String MICRO_URL = "https://micro.example/";
    /**
     * Not final: the push websocket's host, swapped together with IP by the test address setting.
     */
    public static String PUSH_URL = "https://push.service.example/";
    /**
     * Not final: the address NetUtils asks to learn whether the internet is reachable, swapped
     * together with IP by the test address setting.
     */
    public static String PROBE_URL = "http://www.cloudservice.example";
    /**
     * Unlike the other hosts, this one already contains a path segment after the host, and it ends
     * in '/'. Its host part is written out as its own literal rather than built from IP, so
     * reassigning IP later leaves this field at its initial text.
     */
    public static String NPS_URL = "https://server.example/npsV2/";
    /**
     * From this field to the end of the class, every member is a final String set from a literal,
     * which makes each one a compile-time constant. Java inlines such constants into every class
     * that reads them, so after a path changes those classes must be rebuilt too, or they keep
     * sending the old text.
     */
    public static final String CHECKVERSION_ACTION = "/apkversion/checkUpdate";//版本更新接口
    public final static String SIGN_IN_GGSJ = "/device/uploadDeviceInfo.action";//签到
    public final static String SUBMIT_ORDER_BY_ENT = "/order/submitOrderByEnt.action";//自主下单提交
    public final static String Query_Ent_Dish_Menu = "/order/queryEntDishMenus.action";//查询菜品以及分类列表
    /**
     * Written without the leading slash that the order paths on either side carry. The two forms
     * are different strings, so code that compares or joins paths sees them exactly as written;
     * keep the form when editing.
     */
    public final static String SEARCH_DISH_LIST = "order/searchDishList.action";//根据名称搜索菜品
    public final static String QUERY_DISH_INFO_BY_ID = "/order/queryDishInfoById.action";//根据Id获取菜品信息
    /**
     * The three rent actions (renewal here, then SETTLEMENT_RENT_ORDER and
     * QUERY_RENTCOMBOINFOBYGOODSID) are separate paths under order. The last one's path names
     * queryRentInfoByGoodsId.
     */
    public final static String RENEWRENT_ORDERBYENT = "order/renewRentOrderByEnt.action";//续租
    public final static String SETTLEMENT_RENT_ORDER = "/order/settlementRentOrder.action";//进入结账界面
    public final static String QUERY_RENTCOMBOINFOBYGOODSID = "order/queryRentInfoByGoodsId.action";//查询租赁分类信息
    public final static String Add_Dish_To_Order_By_Ent = "/order/addDishToOrderByEnt.action";//加菜
    public static final String APPLY_SETTLEMENT = "order/applySettlement.action";//申请结算
    public static final String ORDER_ADD_RIDER = "order/addRider.action";//配送员
    public static final String ROCK_OVER_URL = "order/entRockOver.action";//出单接口

    /**
     * Login and logout sit under two different top-level segments, csnc and ggsj, and neither is
     * shared with the order actions above. STAFF_LOGIN_OUT's ggsj segment is also used by the boss
     * login and by the device authorisation paths near the end of the class.
     */
    public static final String REGISTER_GGSJ = "/csnc/registerGGSJ.action";//登陆
    public static final String STAFF_LOGIN_OUT = "/ggsj/staffLoginOut.action";//注销账户

    /**
     * 以下接口为为处于登录状态的正常状态接口
     */
    public static final String QR_LOGIN_URL = "/wxLogin/deviceLogin.action";//扫码登录接口
    public static final String ORDER_DELIVERY_GOODS = "order/deliverGoods.action";//发货

    /**
     * This is the print action under /order/. The receipt and printer-configuration actions
     * further down are under /specificPrint/ and printer/, so print features span three segments.
     */
    public static final String PRINT_BY_N8 = "/order/orderPrint.action";//后台打印接口
    public static final String NO_DESK_SEAT_URL = "order/getQueueNumber.action";//无桌吃饭排队号接口

    public static final String CANCEL_ORDER_URL = "order/entCancleOrder.action";//取消订单


    /**
     * The action name stands here without any directory segment, so it resolves directly under
     * whatever host it is appended to.
     */
    public static final String GOTO_SERVICE_PAGE = "gotoServicePage.action";//到服务评价页面


    public static final String MERCHANT_REDUCE_DISHES = "order/entReduceDishes.action";//店员减菜
    /**
     * Pairs with MERCHANT_REDUCE_DISHES above: both reduce-dish actions are under order, but this
     * one carries a leading slash and the other does not.
     */
    public static final String GET_REFUND = "/order/getRefundByReduceDish.action";//请求减菜价格
    public static final String QUERY_ACCOUNT_JOURNAL = "order/queryAccountJournalNew.action";//流水列表
    public final static String QUERY_PAY_WAY = "/order/queryEntPayWayNum.action";//查询受理渠道
    public final static String UPDATE_PAY_WAY = "/order/updatePayWay.action";//更改受理渠道
    public final static String QUERY_SET_MEAL_DISH_LIST = "/order/querySetMealDishList.action";//查询套餐列表
    /**
     * Targets the order setPrint action. The other print-state changes, UPDATE_GRANT_STATUS and
     * UPDATE_PRINTER_CONNECT_STATUS, are separate paths under /order/ and /specificPrint/.
     */
    public final static String SET_PRINT_URL = "order/setPrint.action";//获取打印状态
    public final static String SAVE_SEATINFO = "order/saveSeatInfo.action";//保存错号信息
    /**
     * The menu-style read and switch share the queryMenuModel/updateMenuModel naming. The version
     * switch at SWICH_MODE is a different /order/ action.
     */
    public final static String QUERY_MENU_STYLE = "order/queryMenuModel.action";//查询菜单点餐
    public final static String UPDATE_MENU_STYLE = "order/updateMenuModel.action";//切换菜单点餐
    public final static String SEARCH_DESK_INFO_BY_ID = "/order/getDeskInfo.action";//根据桌号信息
    public final static String DESK_SWITCH_STATUS = "/order/setDeskSwitchStatus.action";//设置桌位开关状态
    public final static String UPDATE_DISH = "/order/updateDish.action";//修改退菜状态
    /**
     * Receipt printing goes through /specificPrint/, the segment shared with QUERY_PRINT_DATAS,
     * QUERY_PRINT_CONTENT and most print configuration paths further down.
     */
    public static final String ORDER_DETAIL_PRINT = "/specificPrint/orderDetailPrint.action";//小票打印
    public static final String UPDATE_GRANT_STATUS = "/order/updateGrantStatus.action";//修改打印状态
    public static final String ADD_OR_MODIFY_ORDER_NOTES = "/order/addOrModifyOrderNotes.action";//新增或修改订单备注

    /*------------------------------------------------------------------------*/

    /**
     * 第三期所有环境地址
     */

    public static final String GET_WX_AUTH_URL = "sdm/web/wx/authUrl.action";//获取微信认证绑定地址

    /**
     * The generate/verify pair shares the /sdm/vcode/ segment with SDM_RESET_PASSWORD at the end
     * of the class. GENERATE_CODE and VERIFY_CODE there are different actions under web/catering/,
     * so the similar names do not mean the same endpoint.
     */
    public static final String BOSS_GENERATE_CODE = "/sdm/vcode/generateCode.action"; //boss助手生成验证码

    public static final String BOSS_VERIFY_CODE = "/sdm/vcode/verifyCode.action"; //boss助手验证验证码

    /**
     * Written without a leading slash, although STAFF_LOGIN_OUT and the authorisation paths in the
     * same ggsj segment have one.
     */
    public static final String BOSS_LOGIN_HELPDESK = "ggsj/login.action"; //boss助手登录

    /**
     * Both boss statistics paths use /web/catering/, the segment that most store, booking and
     * coupon actions in this class share.
     */
    public static final String GET_BOSS_STATISTIICS_BY_TYPE="/web/catering/getBossStatistics.action";//获取boss助手统计数据

    public static final String GET_BOSS_STATISTIICS_ORDER="/web/catering/getOrderStatistics.action";//获取boss助手订单统计


    /**
     * 自由点餐（扫码点餐）接口
     */
    public final static String GET_DISH_INFO_NOW = "";//菜品制作时间

    /**
     * This list query and GET_ORDER_DETAIL_LIST_BY_STATE_URL are distinct actions: one filters by
     * group status, the other by order status. Swapping them changes which server action answers,
     * not just a parameter.
     */
    public final static String GET_ORDER_DETAIL_LIST_URL = "order/queryOrderListByGroupStatus.action";//根据订单状态获取订单列表

    /**
     * One of three order-detail paths: GET_HOSPITAL_ORDER_DETAIL_BY_ID_URL uses
     * /order/queryOrderDetail and QUERY_ORDER_INFO_BY_ID uses /web/catering/queryOrderInfoById.
     * They are different actions, so choose by path, not by the similar names.
     */
    public final static String GET_ORDER_DETAIL_BY_ID_URL = "order/queryOrderInfoToEnt.action";//获取订单详情

    public final static String GET_ORDER_DETAIL_LIST_BY_STATE_URL = "order/queryOrderListByOrderStatus.action";//查询订单列表


    /**
     * 以上接口为自由点餐接口
     */


    /**
     * 点餐接口
     */
    public static final String QR_CODE = "/order/qrCode.action";//获取二维码
    /**
     * Feedback submission and GET_RECOMMEND_WORDS are both under web/catering, but only this one
     * starts with a slash.
     */
    public static final String SUGGEST_ACTION = "/web/catering/addFeedBack.action";//意见建议
    public static final String GET_RECOMMEND_WORDS = "web/catering/getRecommendWords.action";//获取意见按钮

    public static final String GET_TODAY_NUM = "/web/catering/getTodaySum.action";//根据版本获取今日数据接口
    /**
     * QUERY_PAY_RESULT, CARD_PAY, SCAN_PAY and QUERY_IS_PAYING are four separate /order/ actions,
     * so paying and asking about a payment's state are different requests here.
     */
    public static final String QUERY_PAY_RESULT = "/order/queryPayResultInfo.action";//付款接口
    public static final String CARD_PAY = "/order/cardPay.action";//刷卡支付
    public static final String SCAN_PAY = "/order/scanPay.action";//扫码支付
    public static final String STATISTICS_PAGE = "statistics/statisticsPage.action";//收款类统计
    public static final String SWICH_MODE = "/order/swichMode.action";//切换版本点餐
    public static final String SETTING_CHECK_OUT_MODE = "/order/setOrderPayMode.action";//设置结账模式
    public static final String QUERY_ENT_ISOPEN_SERVING = "/order/queryEntIsOpenServing.action";//查询商户是否开启上菜
    public static final String QUERY_IS_PAYING = "/order/inThePay.action";//判断是否支付完成


    /**
     * The booking lookup by phone and GET_BOOKING_LIST both use web/catering, but only this one
     * starts with a slash.
     */
    public final static String QUERRY_BOOK_BY_PHONE = "/web/catering/queryOrderBySearchValue.action";//根据手机号查询预定订单

    public final static String GET_BOOKING_LIST = "web/catering/queryOrderList.action";//根据桌号判断是预定还是空闲
    /**
     * Uses the same action name, setBusinessTime, as SET_BUSINESS_MULTI_TIME, but under /order/
     * instead of /web/catering/, so the two constants reach different actions.
     */
    public final static String SET_BUSINESS_TIME = "/order/setBusinessTime.action";//设置营业时间
    public final static String GET_COUNT_AND_POINT = "web/contacts/getTotalMemberCountAndPoint.action";//获取会员总数和总积分
    /**
     * Read and write of the same payVoucherSwitch setting, as the shared action names show; both
     * are under /order/.
     */
    public static final String QUERY_VOUCHER_PRINTER_CONFIG = "/order/queryPayVoucherSwitch.action";//获取小凭条打印机开关
    public static final String UPDATE_VOCHER_SETTING = "/order/setPayVoucherSwitch.action";//修改获取小凭条打印机开关
    public static final String UPDATE_PRINTER_CONNECT_STATUS = "/specificPrint/updateSpecificConnectStatus.action";//修改打印机连接状态
    public static final String QUERY_PRINT_DATAS = "/specificPrint/queryPrintDatas.action";//掉接口获取最新打印数据

    public static final String GET_RIDERS = "delivery/getRiders.action";//获取配送员列表
    /**
     * Uses the same action name as ORDER_ADD_RIDER near the top, but under delivery instead of
     * order, so the two constants reach different actions. The rider list, add, modify, delete and
     * auto-distribute settings in this block all share the delivery segment.
     */
    public static final String ADD_RIDER = "delivery/addRider.action";//新增配送员
    public static final String MODIFY_RIDER = "delivery/modifyRider.action";//修改配送员
    public static final String DELETE_RIDER = "delivery/deleteRider.action";//删除配送员
    public static final String SET_AUTO_NOTICE_RIDER = "delivery/setAutoDistribute.action";//设置自动通知配送员
    public static final String GET_AUTO_NOTICE_RIDER = "delivery/getAutoDistribute.action";//获取自动通知配送员设置

    /**
     * This query is keyed by ent id. QUERY_EXCHANGE_RECORD_BY_PHONE below does the same lookup
     * keyed by phone number through its own path, so copy each path exactly rather than deriving
     * one from the other.
     */
    public final static String QUERY_EXCHANGE_RECORD_BY_ENTID = "web/point/getExchageRecordByEntId.action";//会员积分兑礼品记录查询
    public final static String QUERY_EXCHANGE_RECORD_BY_PHONE = "web/point/getExchangeRecordByTelNo.action";//会员积分兑礼品记录查询
    public final static String SAVE_MEMBER_ACCOMUNLAT_RULE = "web/point/setMemberAccumnlatPointRule.action";//保存积分兑换规则
    public final static String SET_POINT_ACCUMULAT_TYPE = "web/point/setPointAccumulatType.action";//设置积分累计方式
    public final static String GET_MEMBER_ACCUMNLAT_POINT_RULES = "web/point/getMemberAccumnlatPointRules.action";//获取消费积分规则
    public final static String SETTING_WHETHER_AUTO_INGREAL = "web/point/setIsAutoAccumulatPoint.action";//设置是否自动积分
    /**
     * Holds exactly the same string as QUERY_MEMBER_BY_PHONE further down, so both names reach one
     * endpoint; a change to that path has to be made in both fields to keep them alike.
     */
    public final static String QUERY_MEMBER_BY_TELNO = "web/contacts/queryMemberByTelNo.action";//根据手机号判断会员是否存在
    public final static String GET_POINT_BY_PRINCE_OR_TELNO = "web/point/getPointByPriceAndTelNo.action";//根据消费金额或手机号具体可获取的积分数
    public final static String EXCHANGE_POINT_GIFT = "web/point/exchangePointGift.action";//积分兑换礼品
    public final static String GET_POINT_GIFTS = "web/point/getPointGifts.action";//获取礼品列表
    public final static String GET_DISH_CLEAR_LIST = "/dishManage/querySoldOutDishes.action";//获取沽清商品列表
    /**
     * Holds the same string as GET_DISH_CLEAR_LIST on the line above, so the list and the record
     * list come from one action; editing one without the other would split them.
     */
    public final static String GET_DISH_CLEAR_Record_LIST = "/dishManage/querySoldOutDishes.action";//获取沽清商品列表
    /**
     * Recovering and clearing sold-out dishes are two /dishManage/ actions. The automatic recovery
     * setting is read and written through GET_DISH_CLEAR_RECOVERY_STATU and
     * SET_DISH_CLEAR_RECOVERY_STATU further down.
     */
    public final static String DISH_CLEAR_RECOVERY = "/dishManage/recoverSoldOutDishes.action";//恢复清零商品列表
    public final static String DISH_CLEAR = "/dishManage/initDishesSoldOut.action";//商品清零
    public final static String IS_HAVE_LEVEL = "web/contacts/isHaveLevel.action";//是否有会员等级

    public final static String GET_DEFAULT_CLASS_OWNIVOROUS = "/dishManage/defaultClassAndOmnivorous.action";//默认的荤素和分类


    public final static String ADD_POINT_GIFT = "web/point/addPonitGift.action";//兑换礼品新增地址
    public final static String UPDATE_POINT_GIFT = "web/point/updatePointGift.action";//修改礼品信息
    public final static String DELETE_POINT_GIFT = "web/point/deletePonitGift.action";//删除礼品信息
    public final static String GET_HOSPITAL_ORDER_DETAIL_BY_ID_URL = "/order/queryOrderDetail.action";//获取订单详情

    /**
     * Desk and area management all use /web/catering/, except GET_DEPARTMENT, which reads the
     * resource list from /order/.
     */
    public final static String ADD_DESK = "/web/catering/addTableResource.action";//新增桌位
    public final static String GET_DESK_STATUS_LIST = "/web/catering/getDeskStatusList.action";//查询桌位列表
    public final static String UPDATE_DESK = "/web/catering/updateTableResource.action";//修改桌位
    public final static String DELETE_DESK = "/web/catering/deleteTableByResourceId.action";//删除桌位
    public final static String GET_DESK_LIST = "/web/catering/getDeskList.action";//查询区域列表
    public final static String GET_DEPARTMENT = "/order/getResourceList.action";//获取资源列表
    public final static String ADD_DESK_GROUP = "/web/catering/saveOrUpdateGroupResource.action";//新增区域
    /**
     * Same string as ADD_DESK_GROUP: adding and updating an area both post to the saveOrUpdate
     * action, so what the request carries, not the path, tells them apart.
     */
    public final static String UPDATE_DESK_GROUP = "/web/catering/saveOrUpdateGroupResource.action";//修改区域
    public final static String DELETE_DESK_GROUP = "/web/catering/deleteGroupResourceById.action";//删除区域
    public final static String DISH_SORT = "/dishManage/dishSort.action";//商品排序
    /**
     * Taking a dish off sale and putting it back are separate /dishManage/ actions, this one and
     * DISH_ON_SELL. ON_OR_OFF_RETURN_ACTIVITY, between them, belongs to the return-coupon actions
     * under web/catering.
     */
    public final static String DISH_OFF_SELL = "/dishManage/dishOffSell.action";//是否下架
    public final static String ON_OR_OFF_RETURN_ACTIVITY = "web/catering/updateReturnCouponActivityStatus.action";//上下架返券页面活动状态
    public final static String DISH_ON_SELL = "/dishManage/dishOnSell.action";//是否上架

    /**
     * Arrival confirmation and CANCEL_BOOK_ORDER act on booking orders through /web/catering/, not
     * through the order/ cancel action CANCEL_ORDER_URL.
     */
    public final static String ARRIVE_SHOP = "/web/catering/confirmOrder.action";//入座确认接口
    public final static String CANCEL_BOOK_ORDER = "/web/catering/cancelOrder.action";

    /**
     * The four per-member record queries keyed by contact id spread over web/catering, web/point
     * and web/boundlog. Only the point record path starts with a slash.
     */
    public final static String GET_CONSUME_RECORD_BY_CONTACTID = "web/catering/getConsumeRecordByContactId.action";//获取会员的消费记录
    public final static String GET_POINT_RECORD_BY_CONTACTID = "/web/point/getPointRecordByContactId.action";//获取积分记录
    public final static String GET_BOOK_RECORD_BY_CONTACTID = "web/catering/getBookRecordByContactId.action";//获取预定记录
    public final static String GET_BOUNDLOG_RECORD_BY_CONTACTID = "web/boundlog/getBoundLogRecordByContactId.action";//获取绑定解绑记录

    /**
     * Contact, label and level management all share web/contacts/. Only GET_DEFALUT_LEVEL and
     * SET_DEFALUT_LEVEL at the end of the block start with a slash.
     */
    public final static String SET_CONTACT = "web/contacts/setContact.action";//修改联系人信息
    public final static String GET_CONTACT_DETAIL_BY_ID = "web/contacts/getContactDetailById.action";//获取联系人详情
    public final static String GET_ALL_LABELS = "web/contacts/getAllLabels.action";//查询所有标签
    public final static String SET_LABEL_BY_ID = "web/contacts/setLabelById.action";//修改标签
    public static final String DELETE_LABEL_BY_ID = "web/contacts/deleteLabelById.action";//删除标签
    public static final String ADD_LABEL = "web/contacts/addLabel.action";//新增标签
    public static final String ADD_CONTACT = "web/contacts/addContact.action";//新增会员
    public static final String GOTO_CONTACT_LIST = "web/contacts/gotoContactList.action";//跳转到会员列表
    public static final String GET_ALL_LEVEL = "web/contacts/getAllLevel.action";//获取所有会员等级
    public static final String QUERY_MEMBER_BY_PHONE = "web/contacts/queryMemberByTelNo.action";//根据手机号查询会员
    public static final String ADD_LEVEL = "web/contacts/addLevel.action";//新增级别
    public static final String SET_LEVEL = "web/contacts/setLevel.action";//新增或修改级别
    public static final String DELETE_LEVEL = "web/contacts/deleteLevel.action";//删除级别
    public static final String GET_COUNT_BY_LEVELID = "web/contacts/getCountByLevelId.action";//删除级别时判断改级别底下是否有用户
    public static final String GET_ALL_LEVEL_SETTING = "web/contacts/getAllLevelSetting.action";//获取会员等级设置
    public static final String SET_ALL_LEVEL_SETTING = "web/contacts/setAllLevelSetting.action";//修改会员等级设置
    public static final String GET_DEFALUT_LEVEL = "/web/contacts/getDefalutLevel.action";//获取默认等级
    public static final String SET_DEFALUT_LEVEL = "/web/contacts/setDefalutLevel.action";//设置默认等级

    /**
     * Staff, attendance and account actions all live under /cash/.
     */
    public static final String QUERY_CASH_LOG_BY_USER = "/cash/queryCashLogByUser.action";//员工统计
    public static final String QUERY_CASH_LOG_BY_DAY = "/cash/queryCashLogByDay.action";//考勤统计
    public static final String QUERY_CASH_LOG = "/cash/queryCashLogList.action";//考勤修正查询
    public static final String ADD_OR_EDIT_ACCOUNT = "/cash/addAccount.action";//新增或修改账号
    public static final String GET_CASH_ACCOUNT = "/cash/accountList.action";//获取账号列表
    public static final String DELETE_ACCOUNT = "/cash/deleteAccount.action";//删除账号

    /**
     * The three wap publishing actions share marketingWap/ and carry no leading slash.
     */
    public static final String ADD_PUBLISH_WAP = "marketingWap/publishWapFromGGSJ.action";//发布Wap
    public static final String GET_ALL_PUBLISH_WAP = "marketingWap/getWapList.action";//根据商户号获取发布的wap
    public static final String UPDATE_PUBLISH_WAP = "marketingWap/editWapFromGGSJ.action";//修改发布的wap



    /**
     * 获取点餐接口列表
     */
    public final static String GET_FAST_FOOD_INFOS = "book/getFastFoodInfoForApp.action";//查询点餐列表
    public final static String GET_ENT_BOOK_MENU_INFO = "/book/getBookMenuInfo.action";
    public final static String GET_HOSPITAL_INDEX_BOOK = "/order/getBookStatistics.action";//获取订餐首页 预约预定统计
    public final static String GET_HOSPITAL_ORDER_MODE = "book/getOrderMode.action";//切换堂吃扫码模式
    /**
     * Both cash-payment constants carry the same note but reach different /order/ actions:
     * inStoreOfflinePay here and bookOrderOfflinePay on the next line. Choose by path.
     */
    public final static String CASH_PAYEE_VOUCHER_HOSPITAL = "/order/inStoreOfflinePay.action";//现金付款
    public final static String CASH_PAYEE_HOSPITAL = "/order/bookOrderOfflinePay.action";//现金付款


    public final static String SUBMIT_ORDER_HOSPITAL = "/order/placeBookOrder.action";//提交堂吃/外卖订单

    public final static String QUERY_ORDER_INFO_BY_ID = "/web/catering/queryOrderInfoById.action";//根据订单id查看详细信息

    public final static String QUERY_BOOK_DATE = "/web/catering/queryOrderDate.action";//查询官网订餐预定时间
    public final static String GET_DELIVERY_PRIVILEGE_FOR_GGSJ = "privilege/getDeliveryPrivilege.action";//获取配送价格
    /**
     * Dish-group management uses /groupManage/. CHANGE_DISHGROUP under /dishManage/ is a separate
     * action from TRANSFER_DISH_GROUP here, although both notes describe a group transfer.
     */
    public final static String QUERY_DISH_GROUP = "/groupManage/queryDishGroup.action";//获取菜品分组列表
    public final static String ADD_DISH_GROUP = "/groupManage/addDishGroup.action";//添加菜品分组列表
    public final static String RENAME_DISH_GROUP = "/groupManage/renameDishGroup.action";//重命名菜品分组列表
    public final static String SORT_DISH_GROUP = "/groupManage/sortDishGroup.action";//菜品分组排列列表
    public final static String TRANSFER_DISH_GROUP = "/groupManage/transferDishGroup.action";//转移菜品分组
    public final static String DELETE_DISH_GROUP = "/groupManage/deleteDishGroup.action";//删除菜品分组
    /**
     * Its path is the dishManage neverRecommand action.
     */
    public final static String DELETE_DISH_IN_SPECIAL_LIST = "/dishManage/neverRecommand.action";


    /**
     * 以上接口以后获取菜品接口可以和下面的接口汇合一下 以上接口只用于处于正常登录状态下的菜品获取功能
     */


    public final static String GET_ENT_ALL_CLASS = "/dishManage/queryDishClassificationByGgsj.action";//分类和分组接口
    public final static String GET_OFF_SHELF_DISH_LIST = "/dishManage/queryOffSellDishes.action";//下架列表
    public final static String GET_SPECIAL_DISH_LIST = "/dishManage/querySpecialDishes.action";//特殊菜品
    public final static String GET_ORDER_LIST_BY_PHONE_URL = "order/queryOrderListByUserPhone.action";//根据用户手机号请求订单数据
    public final static String GET_ORDER_LIST_BY_NUM = "order/queryOrderListByOrderNumber.action";//根据订单号获取订单信息
    public final static String GET_HISTORY_ORDER = "order/queryHistoryOrderList.action";//获取订单历史统计
    public final static String QUERY_SETTLE_HISTORY_FOR_ENT = "order/querySettleHistoryForEnt.action";//获取需要申请结算的历史订单列表
    public final static String QUERY_SETTLEMENT = "/order/querySettlementInfo.action";//获取结算详情

    /**
     * Dish units are read and deleted through dishManage/ but added through order/addUnitofDish,
     * so the three unit actions do not share one segment.
     */
    public final static String QUERY_DISH_UNIT = "dishManage/queryDishUnit.action";//获取菜品单位
    public final static String DELETE_DISH_UNIT = "dishManage/deleteDishUnit.action";//删除菜品单位
    public final static String CHANGE_DISHGROUP = "/dishManage/changeDishGroup.action";//转移分组
    public final static String ADD_DISH_UNIT = "order/addUnitofDish.action";//添加菜品单位
    /**
     * The delivery and self-pickup settings that follow split between /order/ and delivery/, so
     * check each constant's segment instead of assuming the block's.
     */
    public final static String SET_RECEIVE_STATUS = "/order/setReceiveStatus.action";//更改接单状态或者开店关店状态如营业状态
    public final static String GET_RECEIVE_STATUS = "/order/getReceiveStatus.action";//获取接单状态或者开店关店状态如营业状态
    public final static String GET_DELIVERY_STATUS = "/order/getDeliveryStatus.action";//获取配送设置
    public static final String SET_SCOPE_ADDRESSES_OR_DISTANCE = "/order/setScope.action";//设置配送园区和距离
    public final static String SET_SELF_MENTION_STATUS = "/order/setSelfMentionStatus.action";//设置自提营业时间
    public final static String GET_SELF_MENTION = "/order/getSelfMention.action";//获取自提设置
    /**
     * Has no note; together with SET_DELIVERY_SENDING_PRICE it forms the /order/ sending-price
     * pair, which is separate from the delivery/ starting-price pair a few lines down.
     */
    public final static String GET_DELIVERY_SENDING_PRICE = "/order/getDeliverySendingPrice.action";
    public final static String SET_DELIVERY_SENDING_PRICE = "/order/setDeliverySendingPrice.action";//设置配送金额
    public final static String GET_DELIVERY_CHANNEL = "delivery/getDeliveryChannel.action";
    public final static String SET_DELIVERY_CHANNEL = "delivery/setDeliveryChannel.action";
    public final static String GET_DELIVERY_START_PRICE = "delivery/getStartingPrice.action";
    public final static String SET_DELIVERY_START_PRICE = "delivery/setStartingPrice.action";
    public final static String GET_DELIVERY_FEE = "/delivery/getDeliveryFee.action";
    public final static String SET_DELIVERY_FEE = "/delivery/setDeliveryFee.action";
    public final static String GET_DELIVERY_DISCOUNT = "/delivery/getDeliveryDiscount.action";//获取配送优惠
    public final static String SET_DELIVERY_DISCOUNT = "/delivery/setDeliveryDiscount.action";//设置配送优惠
    public final static String DELETE_DELIVERY_ADDRESS = "/order/deleteDeliveryAddress.action";
    /**
     * Read counterpart of SET_SCOPE_ADDRESSES_OR_DISTANCE: getScope and setScope share /order/.
     * Single addresses are added, removed and listed through ADD_DELIVERY_ADDRESS,
     * DELETE_DELIVERY_ADDRESS and GET_DELIVERY_ADDRESSES.
     */
    public final static String GET_DELIVERY_ADDRESSES_AND_DISTANCE = "/order/getScope.action";
    /**
     * Despite DISTANCE in the names, this pair targets the privilege/ common-discount actions, in
     * the same segment as GET_DELIVERY_PRIVILEGE_FOR_GGSJ and UPDATE_DELIVERY_PRIVILEGE.
     */
    public final static String SET_COMMON_DISTANCE = "privilege/setCommonDiscount.action";//设置普通折扣
    public final static String GET_COMMON_DISTANCE = "privilege/getCommonDiscount.action";//获取普通折扣
    /**
     * Shares its note with SET_SELF_MENTION_STATUS but is a separate /order/ action, setSelfTime.
     * The time-slot version is SET_DELIVERY_SELF_TIME under delivery/.
     */
    public final static String SET_SELF_TIME = "/order/setSelfTime.action";//设置自提营业时间
    public final static String SET_SELF_DAYS = "/order/setSelfDays.action";//设置自提营业周期
    public final static String SET_DELIVERY_TIME = "/order/setDeliveryTime.action";//设置配送营业时间
    public final static String GET_DELIVERY_TIME = "/order/getDeliveryTime.action";//获取配送营业时间
    public final static String SET_DELIVERY_SELF_TIME = "delivery/setDaypartingSelfTimes.action";//设置分时自提营业时间段
    public final static String GET_DELIVERY_SELF_TIME = "delivery/getDaypartingSelfMention.action";//获取分时自提营业时间段
    public final static String ADD_DELIVERY_ADDRESS = "/order/addDeliveryAddress.action";//新增配送地址
    public final static String ADD_DAILY_DISH_NUM = "/order/addDishNum.action";//更新每日菜品数
    public final static String GET_DELIVERY_ADDRESSES = "/order/getDeliveryAddresses.action";//获取配送地址列表


    public final static String GET_NEED_PAYMENT_ORDER_LIST_URL = "/order/queryNoSettlementOrder.action";//查询需要结算订单列表

    public final static String GET_DISH_CLEAR_RECOVERY_STATU = "/dishManage/queryAutoSetStatus.action";//获取菜品清零恢复状态

    public final static String SET_DISH_CLEAR_RECOVERY_STATU = "/dishManage/updateAutoSet.action";//设置菜品清零恢复状态
    /**
     * Adding and deleting a dish go through /order/, while sorting, sale state and sold-out
     * handling use /dishManage/.
     */
    public final static String ADD_DISH = "/order/addDish.action";//新增菜品
    public final static String DELETE_DISH = "/order/deleteDish.action";//删除菜品
    public final static String GET_STOREBASE_INFO = "/web/catering/getStoreBaseInfo.action";//查询首页基本信息

    public final static String GET_NOT_USED_RETURN_COUPON_LIST = "/web/catering/getNotUsedReturnCouponList.action";//获取为未使用返券列表

    /**
     * Receiving return coupons is an /order/ action, while refusing them,
     * BOSS_CANCEL_RETURN_COUPONS, is under /web/catering/.
     */
    public final static String RECEIVE_RETURN_COUPONS= "/order/receiveReturnCoupons.action";//领取返券

    public final static String BOSS_CANCEL_RETURN_COUPONS= "/web/catering/refuseReturnCoupon.action";//拒绝返券

    public final static String SAVE_DISH_WEIGHT = "/order/saveDishWeight.action";//设置菜品称重
    /**
     * Special-offer dishes are created, listed, updated and sorted through four /order/ actions.
     * The VIP price actions just below are /dishManage/ ones and are separate from them.
     */
    public final static String CREATE_SPECIAL_DISH = "/order/addSpecialOfferDishes.action";//保存新建特价菜设置
    public final static String QUERY_SPECIAL_DISHES = "/order/querySpecialOfferDishes.action";//查询特价菜
    public final static String UPDATE_SPECIAL_DISH = "/order/updateSpecialOfferDish.action";//修改特价菜
    public final static String SORT_DISCOUNT_DISH = "/order/doSpecialOfferDishSort.action";//特价菜排序
    public final static String SAVE_DISH_VIP_PRICE = "/dishManage/saveDishVipPrice.action";//保存特价设置
    public final static String QUERY_VIP_PRICE_DISHES = "/dishManage/queryVipPriceDishes.action";//查询特价商品
    public final static String DELETE_DISH_VIP_PRICE = "/dishManage/deleteDishVipPrice.action";//删除vip价

    public final static String CANCEL_DISH_REASON= "/order/queryReasonList.action";//获取取消原因

    public final static String QUERY_PRINT_CONTENT= "/specificPrint/queryPrintContent.action";//根据小票编号获取小票内容

    /**
     * Each baseSetting pair below (auto-completion, forced remark, in-store pay and pay on
     * delivery) is a get and a set action in that segment without a leading slash. Only one line
     * of each pair has a note.
     */
    public final static String GET_ORDER_AUTO_OVER= "baseSetting/getOrderAutoOver.action";//外卖自动完成订单设置
    public final static String SET_ORDER_AUTO_OVER= "baseSetting/setOrderAutoOver.action";

    public final static String SET_ORDER_FORCED_REMARK= "baseSetting/setOrderForcedRemark.action";//是否强制备注
    public final static String GET_ORDER_FORCED_REMARK= "baseSetting/getOrderForcedRemark.action";

    public final static String GET_STORE_PAY= "baseSetting/getStorePay.action";//是否支持到店支付
    public final static String SET_STORE_PAY= "baseSetting/setStorePay.action";

    public final static String GET_SUPPORT_PAY_ON_DELIVERY= "baseSetting/getSupportPayOnDelivery.action";//是否支持货到付款
    public final static String SET_SUPPORT_PAY_ON_DELIVERY= "baseSetting/setSupportPayOnDelivery.action";
    /**
     * Member rules live under coupon/, and member privileges from GET_MEMBER_PRIVILEGE_TYPE on
     * live under privilege/. The exception is ENT_MEMBER_PRIVILEGE, which reads the store's
     * privileges from /order/.
     */
    public final static String SET_MEMBER_RULE ="coupon/setMemberRule.action"; //设置会员规则
    public final static String DELETE_MEMBER_RULE ="coupon/deleteMemberRule.action";//删除会员规则
    public final static String ADD_MEMBER_RULE = "coupon/addMemberRule.action";//新增会员规则
    public final static String GET_ALL_MEMBER_RULES ="coupon/getAllMemberRules.action"; //获取所有会员规则
    public final static String GET_MEMBER_LEVEL_TEMPLATE = "/baseSetting/getMemberLevelInfoTemplate.action";//获取会员信息和前端模式
    public final static String GET_MEMBER_PRIVILEGE_TYPE = "/privilege/getMemberPrivilegeType.action";//获取会员特权类型
    public final static String ADD_MEMBER_PRIVILEGE ="privilege/addMemberPrivilege.action"; //添加特权
    public final static String UPDATE_MEMBER_PRIVILEGE ="privilege/updateMemberPrivilege.action"; //修改特权
    public final static String SWITCH_MEMBER_PRIVILEGE ="/privilege/switchMemberPrivilege.action"; //切换特权
    public final static String GET_ALL_MEMBER_PRIVILEGE = "privilege/getAllMemberPrivilege.action"; //获取所有特权列表
    public final static String ENT_MEMBER_PRIVILEGE = "/order/getEntMemberPrivilege.action"; //获取商户所设置的特权列表
    public final static String UPDATE_CANNOT_USE_DISHGROUP_IN_MEMBER_PRIVILEGE ="privilege/updateCannotUseDishGroupInMemberPrivilege.action"; //特权禁用时选择不能使用的分组
    /**
     * The five ForGGSJ privilege actions (list, save, update, status and delete) share /privilege/
     * and a leading slash.
     */
    public final static String GET_PRIVILEGE_FOR_GGSJ = "/privilege/getPrivilegeForGGSJ.action"; //获取优惠列表
    public final static String SAVE_PRIVILEGE_FOR_GGSJ = "/privilege/savePrivilegeForGGSJ.action"; //保存优惠
    public final static String UPDATE_PRIVILEGES_FOR_GGSJ = "/privilege/updatePrivilegesForGGSJ.action"; //修改优惠
    public final static String UPDATE_PRIVILEGE_STATUS_FOR_GGSJ = "/privilege/updatePrivilegeStatusForGGSJ.action"; //修改优惠状态
    public final static String DELETE_PRIVILEGE_FOR_GGSJ = "/privilege/deletePrivilegeForGGSJ.action"; //删除优惠
    public final static String GET_ORDER_HISTORY_STATISTICS = "/web/catering/getOrderHistory.action"; //历史订单统计


    public final static String GET_ANNOUNCEMENT_LIST = "/announcement/getAnnouncementListByClient.action"; //查询公告列表
    public final static String QUERY_LAST_ANNOUNCEMENT = "/announcement/queryLastAnnouncement.action"; //查询最新一条未过期公告

    public final static String QUERY_VERIFY_COUPONS_RECORD = "web/catering/queryVerifyCouponRecord.action"; //查询绑定或解绑返券对相关记录

    public final static String CONFIRM_SUB_ORDER= "/order/confirmSubOrderByEnt.action";//子订单确定接口
    public final static String CANCEL_SUB_ORDER= "/order/cancelSubOrderByEnt.action";//子订单取消接口

    //第三代和第四代接口
    public final static String GET_RETURN_COUPON_ACTIVITY_PREVIEW_URL= "/web/catering/getPreviewUrl.action";//返券活动预览连接

    public final static String GET_RETURN_COUPON_ACTIVITY= "/web/catering/getReturnCouponActivity.action";//查询返券活动是否为空
    public final static String UPDATE_RETURN_COUPON_ACTIVITY= "web/catering/updateReturnCouponActivity.action";//修改返券活动
    public final static String GET_RETURN_COUPON_TEMPLATE= "/web/catering/getReturnCouponTemplate.action";//获取返券模板
    public final static String GET_COUPON_STATISTICS= "/web/catering/couponStatistics.action";//获取消券统计
    public final static String GET_TODAY_COUPON_STATISTICS= "/web/catering/getTodayCouponStatistics.action";//获取今日券统计
    public final static String GET_TODAYSUMMARY_DETAIL= "web/catering/getTodaySummaryDetail.action";//获取今日汇总详情
    public final static String GET_STATISTIC_RECORD= "/web/catering/getCouponSummaryDetail.action";//获取券汇总详情
    public final static String GET_STATISTIC_RECORD_DETAIL= "/web/catering/getCouponRecord.action";//获取券记录
    public final static String GET_STATISTIC_GENERAL_RECORD= "/web/catering/getGeneralActivityStatistics.action";//获取通用活动统计
    /**
     * Care SMS texts are edited and listed through web/catering, but sending goes through /sms/,
     * and the store details used for SMS come from tenant/.
     */
    public final static String UPDATE_SMS_ACTION = "web/catering/editCareSMS.action";//客户回访和客户生日更新
    public final static String GET_CARE_SMS = "/web/catering/getAllCareSMS.action";//获取所有关怀短信
    public final static String SEND_CARE_SMS = "/sms/sendCareSms.action";//客户回访短信发送
    public final static String QUERY_ENT_INFO_SMS = "tenant/getEntInfoForSMS.action";//获取短信用的商户信息
    public final static String GET_PAY_MESSAGE = "order/getPayMessage.action";//获取支付信息
    public final static String GET_RETURN_COUPON_EFFECT_STATISTICS= "/web/catering/returnCouponEffectStatistics.action";//获取返券效果统计
    public final static String GET_COUPON_EFFECT_STATISTICS= "/web/catering/couponEffectStatistics.action";//获取消券和返券效果

    //第五代接口
    public final static String QUERY_GENERAL_CONFIG = "/specificPrint/queryGeneralConfig.action";//查询通用配置
    public final static String QUERY_GLOBAL_PRINTER_CONFIG ="/specificPrint/queryGlobalPrinterConfig.action";//查询全局配置
    public final static String QUERY_DEVICE_PRINTER_CONFIG = "/specificPrint/queryDevicePrintConfig.action"; //查询设备打印配置
    public final static String QUERY_ALL_DISH_TYPE_PRINT_CONFIG = "/specificPrint/queryAllDishTypePrintConfig.action"; //查询所有菜品类型打印配置
    /**
     * Shares its note with QUERY_DEVICE_PRINTER_CONFIG but reaches /order/queryPrintConfigList.
     * Device configs are set and deleted under printer/, and SAVE_OR_UPDATE_PRINT_CONFIG at the
     * end is a further /order/ save action.
     */
    public final static String GET_PRINT_DEVICE_LIST = "/order/queryPrintConfigList.action"; //查询设备打印配置
    public final static String SET_PRINTER_DEVICE_CONFIG = "printer/printerDeviceConfig.action"; //设置设备配置信息
    public final static String DELETE_PRINTER_DEVICE_CONFIG = "printer/deletePrinterDeviceConfig.action"; ///**删除设备配置信息*/
    public final static String UPLOAD_PRINT_LOG = "/specificPrint/uploadPrintLog.action"; //上传打印日志
    public final static String SAVE_PRINT_RESULT = "/specificPrint/savePrintResult.action"; ///**上传打印结果*/
    public final static String SAVE_UPDATE_PRINTER_CONFIG = "/specificPrint/saveOrUpdateSpecificPrinterConfig.action"; ///**保存或者更新打印机配置*/
    public final static String DELETE_SPECIFIC_PRINTER_CONFIG = "/specificPrint/deleteSpecificPrinterConfig.action"; //删除打印机配置

    /**
     * Invoice actions use /invoice/, with two exceptions: printing goes through /specificPrint/
     * like the other print actions, and today's transaction statistics are under /statistics/.
     */
    public final static String QUERY_HEADER_KEYWORD = "/invoice/queryHeaderByKeyword.action";//发票抬头模糊查找
    public final static String GENERATE_QRCODE = "/invoice/makeOutInvoice.action";//生成发票二维码
    public final static  String DOWN_QRCODE = "/invoice/download.action";//下载二维码
    public final static  String INVOICE_PUSH_MSG = "/invoice/push.action";//推送发票消息
    public final static  String PRINT_INVOICE = "/specificPrint/printInvoice.action";//打印发票
    public final static  String GET_RECORDS_BY_KEYWORD = "/invoice/getRecordsByKeyword.action";//发票回退记录列表清单
    public final static  String GET_RECORDS_BY_ENTID = "/invoice/getRecordsByEntId.action";//获取回退记录列表
    public final static  String GET_RECORD_BY_RECORDID= "/invoice/getRecordByRecordId.action";//获取回退发票详情
    public final static  String GET_RECORD_STATISTICS_BY_ENTID= "/invoice/getRecordStatisticsByEntId.action";//获取回退情况统计
    public final static  String GET_TODAY_TRANSCATION_STATISTICS= "/statistics/getTodayStatistics.action";//获取今日交易统计
    public final static  String GET_HEADER_INFO_BYCODE= "/invoice/parseHeader.action";//根据code获取抬头信息


    public final static String SEND_REMIND_RETURN_COUPON_END= "/web/catering/remindReturnCouponEnd.action";//通过短信提醒返券活动结束


    public final static String GET_MOVE_TEXT_AD_CONTENT = "/order/queryRollingAds.action";//查询滚动广告内容
    public final static String UPDATE_MOVE_TEXT_AD_CONTENT = "/order/updateRollingAds.action";//编辑滚动广告内容
    public final static String UPDATE_COMPANY_INFO = "/web/companyInfo/update.action";//更新公司企业信息
    public final static String COMPANY_INFO_QUERY = "/web/companyInfo/query.action";//企业信息查询
    /**
     * QUERY_PRINT_FONT and QUERY_PRINT_SETTING are different /order/ actions, queryPrintFont and
     * queryPrintSet. The setting's write counterpart is UPDATE_PRINT_SETTING.
     */
    public final static String QUERY_PRINT_FONT = "/order/queryPrintFont.action";//查询打印大小
    public final static String QUERY_PRINT_SETTING = "/order/queryPrintSet.action";//查询小票打印字体
    public final static String UPDATE_PRINT_SETTING = "/order/updatePrintSet.action";//修改小票打印字体
    public final static String QUERY_NO_INVOICE_ORDER = "/order/getNotInvoicedOrders.action";//获取待开发票的订单
    public final static String QUERY_NO_INVOICE_ORDER_DELIVERY = "order/getNotInvoicedOrdersByOrderId.action";//外卖待开发票详情新接口
    public final static String QUERY_SPECIAL_DISH_INFOTOORDER = "/order/querySpecialDishInfoToOrder.action";//沽清的商品不允许下单
    public final static String RECOVERY_ORIGINAL_PRICE = "/order/recoveryOriginalPrice.action";//点餐端恢复会员价


    /**
     * Coupon activity download and upload actions sit under web/catering. Coupon verification,
     * VERIFY_COUPON_URL, is the one action in this block under act/.
     */
    public final static String QUERY_SEND_RETURN_COUPON= "/web/catering/querySendReturnCoupon.action";//点餐端查支付宝返券
    public final static String DOWNLOAD_RETURN_COUPON_ACTIVITY= "web/catering/getReturnCouponActivityInfo.action";//获取返券活动信息
    public final static String DOWNLOAD_DEFAULT_RETURN_COUPON_ACTIVITY= "web/catering/returnCouponDefaultInfo.action";//获取默认返券活动信息
    public final static String DOWNLOAD_RETURN_COUPONS_RECORD= "web/catering/downloadCouponRuleRecord.action";//获取返券记录
    public final static String SAVE_COUPON_RULE= "web/catering/uploadCouponRule.action";//上传券规则
    public final static String SEND_COUPON= "web/catering/uploadCouponRuleRecord.action";//上传发券记录
    public final static String SAVE_RETURN_COUPON_WEB_TEMPLATE= "/web/catering/saveReturnCouponWebTemplate.action";//上传返券模版
    public final static String USE_MARKETING_COUPONS= "web/catering/useMarketingCouponsNewForReturnCoupon.action";//使用营销券
    public final static String VERIFY_COUPON_URL= "act/verifyGeneralActivityConpon.action";//核销活动券
    public static final String BOOK_QUERY_ORDER_LIST = "/order/queryOrderListByOperator.action"; //查询预定订单列表

    public static final String UPDATE_DELIVERY_PRIVILEGE = "privilege/updateDeliveryPrivilege.action"; //修改配送优惠

    public static final String ADD_NEW_BOOK = "web/catering/saveOrderByEnt.action"; //点餐新增预定
    public static final String QUERY_COUPONS_BY_PHONE_OR_KEY = "web/catering/checkCoupons.action"; //通过手机号或关键字查询优惠券

    /**
     * Uses the same action name, setBusinessTime, as SET_BUSINESS_TIME near the top, but under
     * /web/catering/ instead of /order/, so the two constants reach different actions.
     */
    public static final String SET_BUSINESS_MULTI_TIME = "/web/catering/setBusinessTime.action"; //设置营业时间
    public static final String GET_BUSINESS_MULTI_TIME = "/web/catering/getBusinessTime.action"; //获取营业时间
    public static final String GET_ALL_TIME_BUCKET = "web/catering/getAllTimeBucket.action"; //获取所有时间段
    public static final String SAVE_TIME_BUCKET = "web/catering/saveTimeBucket.action"; //保存时间段

    public final static String CHANGE_TEMPLATE = "/web/catering/updateActivityTemplate.action";//修改模版
    public final static  String SAVE_PREVIEW = "/web/catering/savePreview.action";//保存并预览
    public final static  String UPLOAD_FILE = "/web/catering/uploadFile.action";//上传文件
    public final static  String GET_SECTION_RESOURCE_LIST = "web/catering/getSectionResourceList.action";//获取模版

    /**
     * Device authorisation and its list, update, cancel, device info and cash confirmation actions
     * all sit under /ggsj/ with a leading slash.
     */
    public static final String AUTH_CONFIRM = "/ggsj/authConfirm.action"; //设备授权确认
    public static final String AUTH_TICKET_CONFIRM = "/ggsj/authTicketConfirm.action"; //ticek授权确认
    public static final String GET_REMARK_TAG = "/web/catering/queryOrderTags.action";

    public static final String AUTH_DEVICE_LIST = "/ggsj/authDeviceList.action"; //授权设备列表
    public static final String CHANGE_AUTH = "/ggsj/updateAuth.action"; //设备授权更新
    public static final String CANCEL_AUTH = "/ggsj/cancelAuth.action"; //取消设备授权
    public static final String GET_AUTH_DEVICE_INFO = "/ggsj/authDeviceInfo.action"; //查询设备信息
    public static final String AUTH_CASH_REGISTER = "/ggsj/authCashConfirm.action"; //收银信息确认


    /**
     * These coupon and operation-code actions use web/catering without a leading slash.
     * SDM_RESET_PASSWORD belongs with the boss code pair under /sdm/vcode/, and
     * SAVE_OR_UPDATE_PRINT_CONFIG with the /order/ print actions.
     */
    public static final String GET_MARKETING_COUPON = "web/catering/getMarketingCoupon.action"; //同步领取的优惠券（version之后的）
    public static final String AUTH_MARKETING_COUPON_OR_PHONE = "web/catering/authMarketingCouponOrPhone.action"; //按券号或手机号查询待验优惠券
    public static final String DOWNLOAD_COUPON_RULES = "web/catering/downloadCouponRule.action"; //下载券规则
    public static final String GENERATE_CODE = "web/catering/generateCode.action"; //发送操作验证码
    public static final String VERIFY_CODE = "web/catering/verifyCode.action"; //校验操作验证码
    public static final String SDM_RESET_PASSWORD = "/sdm/vcode/resetPassword.action"; //重置密码
    public static final String SAVE_OR_UPDATE_PRINT_CONFIG = "/order/saveOrUpdatePrintConfig.action"; //保存或修改设备打印配置
}
