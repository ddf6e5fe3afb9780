/*
 * Shows the global shopping cart in a ListView, reordered so seat entries (type 2) come first,
 * then staple entries (type 1), then a header row followed by the remaining dishes. setData builds
 * this flat list once, in the constructor, from references held in
 * GlobalContext.shopping_cart_list, so entries added to the global list later do not appear in
 * this adapter. The header is a placeholder bean with an empty name. getItemViewType maps it to
 * view type 0, which getView inflates from the group layout; every other row is type 1 and uses
 * the dish layout.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuDishBean;
import com.valmezo.android.ggsj.listener.NotifyShoppingCartNumAndPriceListener;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {
    private Context mContext;
    private List<MenuDishBean> mList = GlobalContext.shopping_cart_list;
    /**
     * Flattened display list built by setData. Every position passed to getItem and getView
     * indexes into it.
     */
    private List<MenuDishBean> list = new ArrayList<>();
    /**
     * Header labels, one per header row that setData inserted; with the current setData it holds
     * at most one label.
     */
    private  List<String> listType = new ArrayList<>();
    private LayoutInflater inflater;
    private NotifyShoppingCartNumAndPriceListener mNotifyShoppingCartNumAndPriceListener;
    private ViewHolder holder;
    private ViewHolderGroup holderGroup;
    /**
     * Counts the header views inflated so far and picks which listType label the next header gets.
     */
    private int groupType;

    public ShoppingCartAdapter(Context mContext, NotifyShoppingCartNumAndPriceListener mNotifyShoppingCartNumAndPriceListener) {
        this.mContext = mContext;
        setData();
        groupType = 0;
        this.mNotifyShoppingCartNumAndPriceListener = mNotifyShoppingCartNumAndPriceListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MenuDishBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getViewTypeCount() {
        // Two view types let ListView recycle header and dish rows separately, so a non-null
        // convertView always matches the type of the row being bound.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the placeholder header is expected to have an empty name; any cart bean named ""
        // would also be treated as a header.
        if(getItem(position).getName().equals("")){
            return 0;
        }else  {

            return 1;
        }

    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
         // New views are inflated and given a holder stored in the tag, while recycled views get
         // their holder back from the tag. Only dish rows are rebound afterwards, so a recycled
         // header keeps the label it got when it was inflated.
         final int type = getItemViewType(position);
        if (convertView == null) {
            if(type == 1){//显示商品的item
                convertView = inflater.inflate(R.layout.item_shopping_cart, null);
                holder = new ViewHolder();
                holder.dish_num_shop = (TextView) convertView.findViewById(R.id.dish_num_shop);
                holder.dish_name = (TextView) convertView.findViewById(R.id.dish_name_txt);
                holder.single_price = (TextView) convertView.findViewById(R.id.single_price);
                convertView.setTag(holder);
            }else if(type == 0){//显示分组标题
                convertView = inflater.inflate(R.layout.item_shopping_cart_group, null);
                holderGroup = new ViewHolderGroup();
                holderGroup.groupName = (TextView)convertView.findViewById(R.id.group_name);
                // Each newly inflated header takes the next label from listType, in inflation
                // order, starting again from the first once all labels are used.
                holderGroup.groupName.setText(listType.get(groupType % listType.size()));
                groupType++;
                convertView.setTag(holderGroup);
            }
        } else {
            if(type == 1){//商品的item
                holder = (ViewHolder) convertView.getTag();
            }else if(type == 0){//分组标题
                holderGroup = (ViewHolderGroup) convertView.getTag();
            }


        }
        // Dish rows add a suffix by category: staple for type 1, seat for type 2, nothing for any
        // other type.
        if (type == 1) {
            if (list.get(position).getType() == 1) {
                holder.dish_name.setText(list.get(position).getName() + "（主食）");
            } else if (list.get(position).getType() == 2) {
                holder.dish_name.setText(list.get(position).getName() + "（餐位）");
            } else {
                holder.dish_name.setText(list.get(position).getName());
            }
            int count = list.get(position).getCount_in_cart();// 订单商品数量
            holder.dish_num_shop.setText("×" + count);
            // The price string is parsed as a double before formatting, so a non-numeric price
            // throws NumberFormatException here.
            String single_price = OrderHelpUtils.formatTotal(Double.parseDouble(list.get(position).getPrice()));
            // Html.fromHtml shows the currency sign and the enlarged amount in blue, followed by
            // the per-portion unit.
            holder.single_price.setText(Html.fromHtml("<font color='#155eb5'>￥<big>" + single_price + "</big></font>/份"));
        }




        return convertView;
    }

    //确定listview数据，包括主食 餐位 菜品获取和显示
    private void setData(){
        // Header placeholder; it is added to the list only when at least one type 0 dish exists.
        MenuDishBean menuDishBean = new MenuDishBean();
        boolean table_flag = false;
        boolean rice_flag = false;
        boolean dish_flag = false;
        // Three separate scans set one flag per category: seats (2), staples (1) and ordinary
        // dishes (0). Each scan stops at the first match.
        for(MenuDishBean menuDishBean1 : GlobalContext.shopping_cart_list){
            if(menuDishBean1.getType()==2){
                table_flag = true;
                break;
            }
        }
        for(MenuDishBean menuDishBean1 : GlobalContext.shopping_cart_list){
            if(menuDishBean1.getType()==1){
                rice_flag = true;
                break;
            }
        }
        for(MenuDishBean menuDishBean1 : GlobalContext.shopping_cart_list){
            if(menuDishBean1.getType()==0){
                dish_flag = true;
                break;
            }
        }

        // The categories are appended in a fixed order. For example, a cart [dish A(0), seat S(2),
        // rice R(1), dish B(0)] becomes [S, R, header, A, B].
        if(table_flag){
            for(MenuDishBean menuDishBean1 : GlobalContext.shopping_cart_list){
                if(menuDishBean1.getType()==2){
                    list.add(menuDishBean1);
                }
            }
        }

        if(rice_flag){
            for(MenuDishBean menuDishBean1 : GlobalContext.shopping_cart_list){
                if(menuDishBean1.getType()==1){
                    list.add(menuDishBean1);
                }
            }
        }
        if(dish_flag){
            menuDishBean.setType(0);
            menuDishBean.setName("");
            list.add(menuDishBean);
            listType.add("菜品");
            for(MenuDishBean menuDishBean1 : GlobalContext.shopping_cart_list){
                // Once a type 0 dish exists, every bean that is neither type 1 nor type 2 follows
                // the header. Beans of other types are therefore listed only when a type 0 dish is
                // also present.
                if(menuDishBean1.getType()!=2&&menuDishBean1.getType()!=1){
                    list.add(menuDishBean1);
                }
            }
        }


    }


    /**
     * Caches the three text views of a dish row so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView dish_name;
        private TextView dish_num_shop;
        private TextView single_price;

    }

    class ViewHolderGroup{
        private TextView groupName;


    }

}
