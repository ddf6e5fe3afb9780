/*
 * Keeps one order's status and print count in the local table t_order_print through xUtils, keyed
 * by order_id, and passes it between components as a Parcelable. writeToParcel and CREATOR move
 * the same three fields in the same order: id, status, count.
 */
package com.valmezo.android.ggsj.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "t_order_print")
public class PrintOrderRecord implements Parcelable {
   /**
    * Primary key of t_order_print. Records for the same order share this key.
    */
   @Id
    private String order_id;
    private String order_status;
    /**
     * Number of times the order has been printed. As an int field it starts at 0 on a new record.
     */
    private int print_times;


    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public int getPrint_times() {
        return print_times;
    }

    public void setPrint_times(int print_times) {
        this.print_times = print_times;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes go through the getters in the order String, String, int. createFromParcel
        // must read with the same types in the same order.
        dest.writeString(this.getOrder_id());
        dest.writeString(this.getOrder_status());
        dest.writeInt(this.getPrint_times());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PrintOrderRecord> CREATOR = new Parcelable.Creator<PrintOrderRecord>() {
        @Override
        public PrintOrderRecord[] newArray(int size) {
            return new PrintOrderRecord[size];
        }

        @Override
        public PrintOrderRecord createFromParcel(Parcel source
        ) {
            // The record is rebuilt through the setters in write order, so the first readString
            // becomes the order id.
            PrintOrderRecord submitDish = new PrintOrderRecord();
            submitDish.setOrder_id(source.readString());
            submitDish.setOrder_status(source.readString());
            submitDish.setPrint_times(source.readInt());


            return submitDish;
        }
    };

}
