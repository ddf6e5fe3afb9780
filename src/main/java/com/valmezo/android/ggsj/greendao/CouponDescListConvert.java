/*
 * Converts a list of CouponDesc objects to a JSON string for storage in a greenDAO column and back
 * again, using Gson with a TypeToken so the elements are rebuilt as CouponDesc rather than as
 * generic maps.
 */
package com.valmezo.android.ggsj.greendao;

import com.valmezo.android.ggsj.bean.CouponDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CouponDescListConvert implements PropertyConverter<List<CouponDesc>, String> {

    @Override
    public List convertToEntityProperty(String databaseValue) {
        // A null column value gives a null list without calling Gson.
        if (databaseValue == null) {
            return null;
        }
        Gson gson = new Gson();
        List<CouponDesc> list = gson.fromJson(databaseValue, new TypeToken<List<CouponDesc>>() {
        }.getType());
        return list;
    }

    @Override
    public String convertToDatabaseValue(List entityProperty) {
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
