/*
 * Main menu of dish management: ten image buttons share this activity as their click listener, and
 * onClick maps the clicked id to the screen it opens. Most cases prepare an Intent for their
 * target activity, some with a "from" extra, and a single startActivity call at the end launches
 * it. The discount and special-price buttons only show a toast and return before that call.
 */
package com.valmezo.android.ggsj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.valmezo.android.ggsj.View.UITools;

public class DishManagerActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_dishes);
		setTitle("菜品管理");
		initView();
	}

	/**
	 * Looked up in initView after setContentView, since findViewById finds views only once the
	 * layout is set.
	 */
	private ImageButton new_dish_putaway, category_manage, edit_dishes,
			dishes_sell_out, dishes_sold_out, recommend_special, match_combo,
			cyclometer_counter_ad, online_order_discount, direct_debit_favorable;

	private void initView() {

		new_dish_putaway = (ImageButton) findViewById(R.id.new_dish_putaway);
		new_dish_putaway.setOnClickListener(this);

		category_manage = (ImageButton) findViewById(R.id.category_manage);
		category_manage.setOnClickListener(this);

		edit_dishes = (ImageButton) findViewById(R.id.edit_dishes);
		edit_dishes.setOnClickListener(this);

		dishes_sell_out = (ImageButton) findViewById(R.id.dishes_sell_out);
		dishes_sell_out.setOnClickListener(this);

		dishes_sold_out = (ImageButton) findViewById(R.id.dishes_sold_out);
		dishes_sold_out.setOnClickListener(this);

		recommend_special = (ImageButton) findViewById(R.id.recommend_special);
		recommend_special.setOnClickListener(this);

		match_combo = (ImageButton) findViewById(R.id.match_combo);
		match_combo.setOnClickListener(this);

		cyclometer_counter_ad = (ImageButton) findViewById(R.id.cyclometer_counter_ad);
		cyclometer_counter_ad.setOnClickListener(this);

		online_order_discount = (ImageButton) findViewById(R.id.online_order_discount);
		online_order_discount.setOnClickListener(this);

		direct_debit_favorable = (ImageButton) findViewById(R.id.direct_debit_favorable);
		direct_debit_favorable.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Cases that call setClass fill in this Intent; the others replace it with a new Intent
		// naming their target, which loses nothing because it holds no extras yet.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.new_dish_putaway: {
			// Here "from" is an int, while the edit case passes a String, so each receiving screen
			// must read it with the matching getter.
			intent.putExtra("from", 1);// 添加菜品
			intent.setClass(DishManagerActivity.this,
					AddOrModifyNewDishActivity.class);
		}
			break;

		case R.id.category_manage:
			intent.setClass(DishManagerActivity.this, DishCategoryActivity.class);// 分类管理
			break;

		case R.id.edit_dishes:
			intent.putExtra("from", "editDish");
			intent.setClass(DishManagerActivity.this,
					ChooseDishesActivity.class);// 编辑菜品
			break;

		case R.id.dishes_sell_out:

			intent = new Intent(DishManagerActivity.this, DishClearActivity.class);
			break;

		case R.id.dishes_sold_out:
			intent = new Intent(DishManagerActivity.this, DishDownShelfActivity.class);// 已下架菜品
			break;

		case R.id.recommend_special:
			intent = new Intent(DishManagerActivity.this,
					DishesRecommendActivity.class);
			break;

		case R.id.match_combo:
			intent.setClass(DishManagerActivity.this,
					SuitOfDishesActivity.class);// 配菜
			break;

		case R.id.cyclometer_counter_ad:
			intent = new Intent(DishManagerActivity.this,
					RollingTextAdActivity.class);
			break;

		case R.id.online_order_discount:
			// Returning skips the shared startActivity, so these two buttons open no screen.
			UITools.Toast("敬请期待");
			return ;//折扣

		case R.id.direct_debit_favorable:
			UITools.Toast("敬请期待");
			return ;//特价菜品
		default:
			break;
		}

		// Reached by every case except the two toast-only ones.
		startActivity(intent);
	}

}
