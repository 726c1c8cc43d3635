/*
 * Builds province and city beans with Gson from JSON strings, as the service's answers are read,
 * wraps them in lists and checks each adapter's count and row text.
 */
package com.obvelio.netarrangecar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvelio.netarrangecar.adapter.CityIDAdapter;
import com.obvelio.netarrangecar.adapter.ProvinceIDAdapter;
import com.obvelio.netarrangecar.bean.CitiesEntity;
import com.obvelio.netarrangecar.bean.CityData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The list adapters over CityData and CitiesEntity, filled by Gson as the service's beans are. */
@RunWith(RobolectricTestRunner.class)
public class AdapterTest {

    /**
     * Asks the adapter for a fresh row with no recycled view and no parent, then reads the text of
     * its first child; a row whose first child is not a TextView fails the cast.
     */
    private static String row(BaseAdapter adapter, int position) {
        ViewGroup row = (ViewGroup) adapter.getView(position, null, null);
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    @Test
    public void rowsShowProvinceAndCityNames() {
        Context context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        CityData[] provinces = gson.fromJson("[{\"province_name\":\"湖南省\"},{\"province_name\":\"广东省\"}]",
                CityData[].class);
        CitiesEntity[] cities = gson.fromJson("[{\"city_id\":\"430100\",\"city_name\":\"长沙市\"}]",
                CitiesEntity[].class);

        ProvinceIDAdapter provinceAdapter = new ProvinceIDAdapter(context, Arrays.asList(provinces));
        assertEquals(2, provinceAdapter.getCount());
        // Position 1 is the second JSON element, 广东省, so the rows follow the list's order.
        assertEquals("广东省", row(provinceAdapter, 1));
        CityIDAdapter cityAdapter = new CityIDAdapter(context, Arrays.asList(cities));
        assertEquals("长沙市", row(cityAdapter, 0));
    }
}
