/*
 * Shows the shopping cart as a popup anchored to the bottom of the screen, summarizing the shared
 * cart list `GlobalContext.shopping_cart_list` as counts by type and a total price. The
 * constructor inflates the layout and wires touch, key and click handling to this object. It fills
 * the summary through notifyView and gives `ShoppingCartAdapter` a listener, so changes the
 * adapter reports re-run notifyView. Confirming with a non-empty cart and a session id serializes
 * the cart, sends an add-dish request for the existing order, then closes. Every dismissal goes
 * through the overridden dismiss, which also fires the `DismissShoppingCartBg` callback.
 */
package com.valmezo.android.ggsj.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ShoppingCartAdapter;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.AddDishOrder;
import com.valmezo.android.ggsj.http.OrderHttpRequest;
import com.valmezo.android.ggsj.listener.DismissShoppingCartBg;
import com.valmezo.android.ggsj.listener.NotifyShoppingCartNumAndPriceListener;
import com.valmezo.android.ggsj.listener.OnAddDishListener;
import com.valmezo.android.ggsj.listener.RefreshDishListFragmentListener;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own touch, key and click listener, so the handlers below all close over this popup's
 * fields.
 */
public class ShoppingCartPopupWindow extends PopupWindow implements View.OnTouchListener, View.OnKeyListener,
        View.OnClickListener {
	private Context mContext;
	private View m_View;
	private View view;
	private LayoutInflater inflater;
	private RelativeLayout dismiss_lay;
	private TextView shopping_cart;
	private LinearLayout comfigAdd;
	private ListView shopping_cart_lv;
	private TextView total_pay_txt;
	private LoginValueUtils utils;
	/**
	 * Running totals, reset and recomputed from the whole cart on each notifyView call.
	 */
	private double totalPrice;
	private int totalDishNum;
	private int totalStapleFoodNum;
	private int totalTableNum;

	private String DISH = "菜品";
	private String STAPLE_FOOD = "主食";
	private String TABLE = "餐费";

	private LinearLayout clear_shopping_cart;

	private DismissShoppingCartBg mdismissShoppingCartBg;

	private ImageView img;

	private ShoppingCartAdapter adapter;

	private String mDeskNum;
	private String mMerchantId;
	private String mOrderId;

	private String mOrderStatus;
	private OnAddDishListener mOnAddDishListener;

	private final RefreshDishListFragmentListener mRefreshDishListFragmentListener;
	private NotifyShoppingCartNumAndPriceListener notifyShoppingCartNumAndPriceListener;


	public ShoppingCartPopupWindow(Context mContext,String desk,String mMerchantId,
								   String mOrderId, OnAddDishListener
										   mOnAddDishListener,
								   RefreshDishListFragmentListener
										   mRefreshDishListFragmentListener,DismissShoppingCartBg pDismissShoppingCartBg,String mOrderStatus
	) {
		super(mContext);
		this.mContext = mContext;
		this.mDeskNum = desk;
		this.mMerchantId = mMerchantId;
		this.mOrderId = mOrderId;
		this.mOnAddDishListener = mOnAddDishListener;
		this.mRefreshDishListFragmentListener = mRefreshDishListFragmentListener;
		this.mdismissShoppingCartBg = pDismissShoppingCartBg;
		this.mOrderStatus = mOrderStatus;
		// Must run before the adapter is built further down; otherwise the adapter would be handed
		// a null refresh listener.
		initListener();
		utils=new LoginValueUtils();
		inflater = LayoutInflater.from(mContext);
		// Inflated with a null root; the popup's own setWidth and setHeight calls supply the size
		// instead.
		view = inflater.inflate(R.layout.popup_shopping_cart, null);

		this.setContentView(view);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// 设置外部可点击,消失
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.anim_popup);

		// 刷新状态
		this.update();

		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x000000);

		// 设置弹出窗口的背景
		this.setBackgroundDrawable(dw);

		// Resizes the window when a soft keyboard opens instead of letting it cover the content.
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Any touch on the content view closes the popup (see onTouch), and focus is needed so the
		// back key reaches onKey.
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);



		// 初始化控件
		shopping_cart = (TextView) view.findViewById(R.id.shopping_cart);
		dismiss_lay = (RelativeLayout) view.findViewById(R.id.dismiss_lay);
		total_pay_txt = (TextView) view.findViewById(R.id.total_price_txt);
		shopping_cart_lv = (ListView) view.findViewById(R.id.shopping_cart_lv);

		comfigAdd = (LinearLayout) view.findViewById(R.id.comfig_add);
		// The button is enabled for each new popup, and onClick disables it on first press, so one
		// popup submits at most once.
		comfigAdd.setOnClickListener(this);
		comfigAdd.setEnabled(true);

		// Runs after the text views are looked up, because notifyView writes into them.
		notifyView();


		// 初始化购物车中菜的列表
		LogUtils.e("TAG",GlobalContext.shopping_cart_list.size()+"1");
		// The adapter gets the listener built in initListener, so its changes refresh the counts
		// and total shown here.
		adapter = new ShoppingCartAdapter(mContext, notifyShoppingCartNumAndPriceListener);

		shopping_cart_lv.setAdapter(adapter);

		LogUtils.e("TAG",GlobalContext.shopping_cart_list.size()+"2");
	}

	private void initListener() {
		notifyShoppingCartNumAndPriceListener =  new NotifyShoppingCartNumAndPriceListener() {
			@Override
			public void notifyNumAndPrice() {
				notifyView();
			}
		};
	}

	/**
	 * 弹出购物车菜单（PopupWindow），已显示时则关闭
	 * @param parent
	 */
	public void showPopupWindow(View parent ) {
		m_View = parent;
		// Acts as a toggle: calling it while shown closes the popup, which also fires the
		// background callback.
		if (!this.isShowing()) {
			// 在底部显示popupwindow
			this.showAtLocation(parent,
					Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.comfig_add:
				// Disabled before the checks, so an empty cart or a missing session also leaves
				// the button inert for this popup.
				comfigAdd.setEnabled(false);
				if (GlobalContext.shopping_cart_list.size()==0) {
					UITools.makeToast("您还没有选任何菜哦！",mContext);
				} else {
					// 检查是否已经登录
					if(utils.getSessionId()!=null&&utils.getSessionId().length()>0){
						LogUtils.e("加菜", "成功");
						// The request is sent before closing, and dismiss does not wait for it;
						// the outcome arrives later through mOnAddDishListener.
						commitSonOrderToServer();
						dismiss();
					} else{
						LogUtils.e("------>", "SessionId = null");
						dismiss();
						UITools.makeToast("加菜失败！", mContext);
					}

				}
				break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Consumes only the back key and only while showing; every other key returns false and
		// passes on.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
			dismiss();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the touch is not consumed after the popup closes.
		dismiss();
		return false;
	}
	/**
	 * 绑定父订单提交子订单 加菜
	 */
	private void commitSonOrderToServer() {
		// Builds one AddDishOrder per cart entry from its id, quantity and type. The list is sent
		// as a JSON string under "dishList", together with the order id, the device id and the
		// order status; a two-item cart yields a two-element JSON array.
		Gson gson = new Gson();
		List<AddDishOrder> addDishList = new ArrayList<AddDishOrder>();
		for(int i = 0;i<GlobalContext.shopping_cart_list.size();i++) {
			AddDishOrder dishOrder = new AddDishOrder();
			dishOrder.setDishId(GlobalContext.shopping_cart_list.get(i).getDishId());
			dishOrder.setNum(GlobalContext.shopping_cart_list.get(i).getCount_in_cart());
			dishOrder.setGroupType(GlobalContext.shopping_cart_list.get(i).getType());
			addDishList.add(dishOrder);
		}
		String json = gson.toJson(addDishList);
		Map<String, String> addDishParam = new HashMap<String, String>();
		addDishParam.put("orderId", mOrderId);
		addDishParam.put("placeDeviceId", Constant.getDeviceId());
		addDishParam.put("dishList", json);

		addDishParam.put("orderStatus", mOrderStatus);

		OrderHttpRequest.addDishByMerchant(addDishParam, mOnAddDishListener);
	}

	public void notifyView() {
		// 遍历购物车每个菜的总额
		totalPrice = 0;
		totalDishNum = 0;
		totalStapleFoodNum = 0;
		totalTableNum = 0;
		for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
			// The price is a string parsed on each pass, and a non-numeric price throws
			// NumberFormatException; for example, a count of 2 at "12.5" adds 25.0.
			totalPrice += GlobalContext.shopping_cart_list.get(i).getCount_in_cart()
					* Double.parseDouble(GlobalContext.shopping_cart_list.get(i).getPrice());
		}
		for (int i = 0; i < GlobalContext.shopping_cart_list.size(); i++) {
			// Type 1 counts as staple food and type 2 as seats, and any other type counts as a
			// dish. Example: three type-0 items and two type-1 items give "3 dishes, 2 staple",
			// and the seat part is left out because it is zero.
			if (GlobalContext.shopping_cart_list.get(i).getType() == 1) {
				totalStapleFoodNum += GlobalContext.shopping_cart_list.get(i).getCount_in_cart();
			} else if (GlobalContext.shopping_cart_list.get(i).getType() == 2) {
				totalTableNum += GlobalContext.shopping_cart_list.get(i).getCount_in_cart();
			} else {
				totalDishNum += GlobalContext.shopping_cart_list.get(i).getCount_in_cart();
			}
		}
		// 格式化总价
		String  totalText = OrderHelpUtils.formatTotal(totalPrice);
		StringBuffer sb = new StringBuffer();
		// The dish count always appears, even at 0; the staple and seat parts are appended only
		// when they are non-zero.
		sb.append("已选择" + totalDishNum + "道菜");
		if (totalStapleFoodNum != 0) {
			sb.append(" " + totalStapleFoodNum + "份主食");
		}
		if (totalTableNum != 0) {
			sb.append(" " + totalTableNum + "份餐位");
		}
		shopping_cart.setText(sb);
		total_pay_txt.setText("合计：¥" + totalText);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after every close path, including back key, touch and confirm; the callback field
		// must be non-null or this throws.
		mdismissShoppingCartBg.onOk(null);
	}

}
