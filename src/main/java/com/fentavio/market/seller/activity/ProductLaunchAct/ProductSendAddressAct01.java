/*
 * Shows the merchant's saved addresses in a list and returns the one tapped to the calling
 * activity. initNet builds a request from ids stored in the "config" SharedPreferences. Its
 * listener replaces the shared dataList field and refreshes MyAdapter, which reads that field on
 * every call. When the list comes back empty, a notification view is shown; tapping it opens
 * ShopAddAddressAct01, and onResume reloads the list on return. Tapping a row's select area sets
 * result code 240 with that address text and id, then finishes.
 */
package com.fentavio.market.seller.activity.ProductLaunchAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.SetPage.ShopAddAddressAct01;
import com.fentavio.market.seller.activity.net.request.bean.PlaceList21Req;
import com.fentavio.market.seller.activity.net.response.bean.PlaceList21Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.PlaceList_Adds;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import java.util.List;

import org.json.JSONObject;

public class ProductSendAddressAct01 extends RHCActivity implements View.OnClickListener {
    private ListView lv_productsendaddress_psa01;
    private TextView tv_notification_psa01;

    private MyAdapter myAdapter;
    /**
     * Only the response listener replaces this list, and MyAdapter reads it through the field, so
     * assigning a new list and calling notifyDataSetChanged is enough to redraw.
     */
    private List<PlaceList_Adds> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_send_address_act01);
        findVB();
        initView();
        initNet();
    }

    private void initNet() {

        // Missing keys fall back to empty strings, so the request is still sent when no ids are
        // stored.
        final SharedPreferences preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId = preferences.getString("personId", "");
        String merchantId = preferences.getString("merchantId", "");
        String test01 = preferences.getString("test01", "");
        Log.e("Tag", "test01:" + test01);
        PlaceList21Req plreq = new PlaceList21Req(
                personId,
                NetURL.authCode,
                merchantId,
                NetURL.terminalId,
                1
        );

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);
                Gson gson = GsonFactory.getGson();
                PlaceList21Res plresp = gson.fromJson(resJson, PlaceList21Res.class);
                Log.e("TAG", "placeList21Res.toString :" + plresp);

                // Only respCode "200" counts as success. Any other code shows the server's
                // respMsg, and a null parse result shows a generic network-error toast.
                if (plresp != null && plresp.respCode.equals("200")) {
                    dataList = plresp.addrs;
                    Log.e("TAG", "dataList.toString :" + dataList);
                    // A null or empty addrs list shows the notification view, which is also the
                    // way into adding an address.
                    if (dataList == null || dataList.size() == 0) {
                        tv_notification_psa01.setVisibility(View.VISIBLE);
                    } else {
                        tv_notification_psa01.setVisibility(View.GONE);
                    }
                    // This is called for empty results too, so rows from an earlier load disappear
                    // when the new list is empty.
                    myAdapter.notifyDataSetChanged();
                } else {
                    if (plresp != null) {
                        Log.e("TAG", "placeList21Res.resCode:" + plresp.respCode);
                        Toast.makeText(ProductSendAddressAct01.this, plresp.respMsg, Toast.LENGTH_SHORT).show();
                    } else {   //plresp==null
                        Toast.makeText(ProductSendAddressAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        //错误监听事件  网络突然中断等
        Response.ErrorListener errListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures show a toast. The list keeps whatever it showed before.
                Log.e("TAG", volleyError.getMessage(), volleyError);
                Toast.makeText(ProductSendAddressAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        // Results arrive through listener or errListener; until then, dataList and the visible
        // rows keep their previous contents.
        NetUtil.RequestNetvoid(ProductSendAddressAct01.this,
                plreq,
                NetURL.URL21placeLisr,
                listener,
                errListener);
    }

    private void findVB() {
        lv_productsendaddress_psa01 = (ListView) findViewById(R.id.lv_productsendaddress_psa01);
        tv_notification_psa01 = (TextView) findViewById(R.id.tv_notification_psa01);
    }

    private void initView() {
        // The notification view also works as the add-address button.
        tv_notification_psa01.setOnClickListener(this);

        myAdapter = new MyAdapter();
        lv_productsendaddress_psa01.setAdapter(myAdapter);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_product_send_address_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notification_psa01:
                Intent intent = new Intent(this, ShopAddAddressAct01.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so an address added in ShopAddAddressAct01 shows up on return.
        initNet();
    }

    /**
     * Caches one row's views, so getView looks them up only when a row is first inflated.
     */
    class ViewHolder {
        TextView tv_province_item_psa01;
        TextView tv_City_item_psa01;
        TextView tv_district_item_psa01;
        TextView tv_address_item_psa01;
        View ll_select, ll_gone;
    }

    //适配器
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The null check lets the list render empty before the first response arrives.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads dataList by position directly instead of going through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows already carry their holder as the tag; only new rows are inflated and
            // looked up.
            if (convertView == null) {
                convertView = View.inflate(ProductSendAddressAct01.this, R.layout.item_sendaddress_psa01, null);
                holder = new ViewHolder();
                holder.tv_province_item_psa01 = (TextView) convertView.findViewById(R.id.tv_province_item_psa01);
                holder.tv_City_item_psa01 = (TextView) convertView.findViewById(R.id.tv_City_item_psa01);
                holder.tv_district_item_psa01 = (TextView) convertView.findViewById(R.id.tv_district_item_psa01);
                holder.tv_address_item_psa01 = (TextView) convertView.findViewById(R.id.tv_address_item_psa01);
                holder.ll_select = convertView.findViewById(R.id.ll_select);
                holder.ll_gone = convertView.findViewById(R.id.ll_gone);

                convertView.setTag(holder);
            }

            holder = (ViewHolder) convertView.getTag();

            // ll_gone is hidden on every bind, recycled rows included.
            holder.ll_gone.setVisibility(View.GONE);
            holder.tv_address_item_psa01.setText(dataList.get(position).address);
            // These values are copied into finals for the click listener. Because a new listener
            // is set on every bind, a recycled row always returns its current position's address
            // and id.
            final String sendAddress = dataList.get(position).address;
            final String sendAddressID = dataList.get(position).id;
            holder.ll_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(ProductSendAddressAct01.this, ProductLaunchAct01.class);
                    intent.putExtra("sendAddress", sendAddress);
                    intent.putExtra("sendAddressID", sendAddressID);

                    // Code 240 carries sendAddress and sendAddressID back to the activity that
                    // started this one for a result; the class set on the intent launches nothing.
                    setResult(240, intent);
                    finish();

                }
            });
            return convertView;
        }
    }
}
