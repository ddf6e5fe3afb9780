/*
 * Drives a category list for a menu: row 0 is a fixed entry for all dishes, and row i shows group
 * i-1 from the list given to setData. setPositionClick marks one row as selected and redraws,
 * giving it blue text, a white background and no divider line. Each getView also sums cart counts
 * from GlobalContext.shopping_cart_list into a badge, over the whole cart on row 0 and over the
 * group's dishes on other rows, so badges stay current only when the list is redrawn after the
 * cart changes.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MenuGroupBean;
import com.valmezo.android.ggsj.utils.LogUtils;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MenuGroupBean> mList;
    /**
     * Scratch total shared by all getView calls; it is reset to 0 before each row's sum.
     */
    private int mNum = 0;
    /**
     * Selected row index counting the fixed first row, so the default 0 selects that row.
     */
    private int mPositon;
    private Map<Integer, Integer> map = new HashMap();

    public TreeListAdapter(Context context){
        this.mContext = context;
        mList = new ArrayList();
    }

    public void  setPositionClick(int positionClick){
        LogUtils.e("TAG", "----------setClick----------");
        mPositon = positionClick;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh; the caller redraws through setPositionClick or a notify call.
     */
    public  void setData(List<MenuGroupBean> list){
        this.mList = list;
    }

    public void initBedge(Map<Integer, Integer> count){
        this.map = count;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        // One extra row for the fixed entry, so three groups give four rows; a null list gives
        // none.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        if(i == 0){
            return "全部";
        } else {
            return mList.get(i-1).getName();
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LogUtils.i("TAG","getView");
        ViewHolder viewHolder;
        if(view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_tree_list,null);
            viewHolder.tree_line = view.findViewById(R.id.tree_line);
            viewHolder.tree_txt = (TextView) view.findViewById(R.id.tree_txt);
            viewHolder.tree_color = (RelativeLayout) view.findViewById(R.id.tree_color);
            viewHolder.tree_img = (ImageView) view.findViewById(R.id.tree_img);
            // The badge is made once per row view and attached to tree_color, so recycled rows
            // reuse it and only its text and visibility change.
            viewHolder.mBadgeView = new BadgeView(mContext);
            viewHolder.mBadgeView.setTargetView(viewHolder.tree_color);
            viewHolder.mBadgeView.setGravity(Gravity.TOP|Gravity.RIGHT);
            viewHolder.mBadgeView.setBackground(10,mContext.getResources().getColor(R.color.new_blue));
            viewHolder.mBadgeView.setTextColor(mContext.getResources().getColor(R.color.white));
            view.setTag(viewHolder);
        }
        if(i == 0){
            viewHolder.tree_txt.setText("全部");
        } else {
            viewHolder.tree_txt.setText(mList.get(i-1).getName());
        }
        if(mPositon == i){
            viewHolder.tree_txt.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            viewHolder.tree_color.setBackgroundResource(R.color.white);
            viewHolder.tree_line.setVisibility(View.GONE);
        } else {
            viewHolder.tree_txt.setTextColor(mContext.getResources().getColor(R.color.txt_black));
            viewHolder.tree_color.setBackgroundResource(R.color.more_white);
            viewHolder.tree_line.setVisibility(View.VISIBLE);
        }
        mNum = 0;
        if (i==0){
            for (int m = 0; m< GlobalContext.shopping_cart_list.size() ; m++){
                mNum = mNum + GlobalContext.shopping_cart_list.get(m).getCount_in_cart();
            }
        }else{
            // Compares every cart entry with every dish of the group by dish id, so the cost grows
            // with cart size times group size. Example: with dish A at 2 and dish B at 3 in the
            // cart, a group holding only A shows 2, while row 0 shows 5.
            for (int m = 0; m< GlobalContext.shopping_cart_list.size() ; m++){
                for(int n = 0; n< mList.get(i-1).getDishList().size(); n++){
                    if(GlobalContext.shopping_cart_list.get(m).getDishId().equals(mList.get(i-1).getDishList().get(n).getDishId())){
                        mNum = mNum + GlobalContext.shopping_cart_list.get(m).getCount_in_cart();
                    }
                }
            }
        }

        // A zero total hides the badge, so groups with nothing in the cart show no count.
        if(mNum == 0){
            viewHolder.mBadgeView.setVisibility(View.GONE);
        }else{
            viewHolder.mBadgeView.setVisibility(View.VISIBLE);
            viewHolder.mBadgeView.setText(mNum+"");
        }

        return view;
    }

    class ViewHolder{
        View tree_line;
        TextView tree_txt;
        RelativeLayout tree_color;
        ImageView tree_img;
        BadgeView mBadgeView;
    }
}
