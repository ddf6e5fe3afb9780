/*
 * Lists dishes that have been taken off the shelf in a ListView. Each row shows the dish name, a
 * put-back button and a remove button. The put-back button comes in two variants, chosen by the
 * checkout mode and whether the dish is weighable. Clicks are not acted on here: they go to the
 * OnItemClickListener given to the constructor, with an action code, the row position and the dish
 * id. The list is held by reference, so after the caller changes it, notifyDataSetChanged must be
 * called before rows reflect the change.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.DishClearListInfo;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

import java.util.List;

/**
 * 下架菜品列表适配器
 */
public class DishDownShelfAdapter extends BaseAdapter {
    private static final String TAG = "DishDownShelfAdapter";

    private Context context;
    private List<DishClearListInfo.AllDishJaBean> dishDownShelfInfos;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read on every getView call, so a change in checkout mode shows the next time rows are
     * redrawn.
     */
    LoginValueUtils loginValueUtils=new LoginValueUtils();

    public DishDownShelfAdapter(Context context, List<DishClearListInfo.AllDishJaBean> dishDownShelfInfos, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        this.dishDownShelfInfos = dishDownShelfInfos;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getCount() {
        return dishDownShelfInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return dishDownShelfInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the dish.
        return position;
    }

    /**
     * Holds a row's views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder{
        public TextView nameTv , upDishTv,upDishTvWeigh, rmDishIv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        // A null convertView means there is no row to recycle. The layout is then inflated without
        // a parent and its holder is stored as the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dish_down_shelf, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_dish_down_name_tv);
            holder.upDishTv =  (TextView) convertView.findViewById(R.id.item_dish_up_shelf_tv);
            holder.upDishTvWeigh =  (TextView) convertView.findViewById(R.id.item_dish_up_shelf_tv_weigh);
            holder.rmDishIv = (TextView) convertView.findViewById(R.id.item_dish_rm_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTv.setText(dishDownShelfInfos.get(position).getDishName());

        /**
         * @description 根据称重方式来显示菜单
         */
        if (loginValueUtils.getCheckOutMode().equals("0")&&String.valueOf(dishDownShelfInfos.get(position).getWeighable()).equals("1")){
            // The weighing variant is shown only when checkout mode is "0" and the dish's
            // weighable value reads "1". String.valueOf lets this comparison work whatever type
            // getWeighable returns.
            holder.upDishTv.setVisibility(View.GONE);
            holder.upDishTvWeigh.setVisibility(View.VISIBLE);
        }else{
            holder.upDishTv.setVisibility(View.VISIBLE);
            holder.upDishTvWeigh.setVisibility(View.GONE);
        }



        // Listeners are set again on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.upDishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "upDishTv-->onClick Name:" + dishDownShelfInfos.get(position).getDishName());
                // The put-back click is forwarded only while the button text is exactly "上架"; any
                // other text makes the click do nothing. Action code 0 identifies this button.
                if(holder.upDishTv.getText().toString().equals("上架")){
                    mOnItemClickListener.OnItemClick(0,position,dishDownShelfInfos.get(position).getDishId());
                }
            }
        });

        holder.rmDishIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d(TAG, "rmDishTv-->onClick Name:" + dishDownShelfInfos.get(position).getDishName());
                // Action code 1 identifies the remove button, and no text check applies here.
                mOnItemClickListener.OnItemClick(1,position,dishDownShelfInfos.get(position).getDishId());
            }
        });

        return convertView;
    }

    public interface OnItemClickListener{
         /**
          * v is the action code: 0 from the put-back button, 1 from the remove button. position is
          * the row index and dishId is the id of that row's dish.
          */
         void OnItemClick(int v,int position,String dishId);
    }
}
