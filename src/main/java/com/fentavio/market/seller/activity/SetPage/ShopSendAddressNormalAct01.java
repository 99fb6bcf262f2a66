/*
 * Lists the merchant's delivery addresses from a server request and lets the user pick one to hand
 * back to the caller, edit one through a dialog, or open a screen to add one. initNet reads
 * personId and merchantId from the "config" preferences, builds a PlaceList21Req with the shared
 * NetURL codes, and sends it through NetUtil. On a "200" reply it swaps dataList and refreshes
 * MyAdapter, which reads that field directly. findVB must run before initView and initNet, because
 * both use the views it looks up. Picking a row finishes the screen with result code 250, carrying
 * the address text and id.
 */
package com.fentavio.market.seller.activity.SetPage;

import Dialog.SendAddressNormalDialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.PlaceList21Req;
import com.fentavio.market.seller.activity.net.response.bean.PlaceList21Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.PlaceList_Adds;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class ShopSendAddressNormalAct01 extends RHCActivity implements View.OnClickListener {

    /**
     * Pull-to-refresh list of addresses; the refresh header is stopped on every reply or error.
     */
    private XListView lv_shopaddress_shopsendaddressnormal01;

    /**
     * Replaced as a whole on each successful reply and read by MyAdapter; null until the first
     * success, which keeps the list empty.
     */
    private List<PlaceList_Adds> dataList;
    private MyAdapter myAdapter;
    private View ll_toaddsendaddress_shopsendaddressnorma01;
    /**
     * Loading overlay, hidden once any reply or error arrives.
     */
    private View rl_progress_send_address_normal01;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_send_address_normal_act01);
        findVB();
        initView();
        initNet();
    }


    /**
     * Sent on create, on every resume and on every refresh, so each call re-fetches the full list
     * rather than appending. When stored ids are missing, the empty-string defaults are sent as
     * they are.
     */
    private void initNet() {
        SharedPreferences preferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId =   preferences.getString("personId","");
        String merchantId = preferences.getString("merchantId","");
        String test01  =     preferences.getString("test01","");
        Log.e("Tag", "test01:" + test01);


        PlaceList21Req req = new PlaceList21Req(personId, NetURL.authCode, merchantId, NetURL.terminalId, 1);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                lv_shopaddress_shopsendaddressnormal01.stopRefresh();
                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);
                Gson gson = GsonFactory.getGson();
                PlaceList21Res placeList21Res = gson.fromJson(resJson, PlaceList21Res.class);
                Log.e("TAG", "placeList21Res.toString :" + placeList21Res.toString());

                // Only the "200" code counts as success; any other code shows the server's
                // respMsg, and a null parse result shows a fixed network message.
                if (placeList21Res != null && placeList21Res.respCode.equals("200")) {

                    // With three addresses in the reply, getCount now returns 3 and
                    // notifyDataSetChanged redraws those rows.
                    dataList = placeList21Res.addrs;
                    Log.e("TAG", "dataList.toString :" + dataList.toString());
                        myAdapter.notifyDataSetChanged();
                            rl_progress_send_address_normal01.setVisibility(View.GONE);

                } else if (placeList21Res != null) {

                    Log.e("TAG", "placeList21Res.resCode:" + placeList21Res.respCode);
                        rl_progress_send_address_normal01.setVisibility(View.GONE);
                        Toast.makeText(ShopSendAddressNormalAct01.this, placeList21Res.respMsg, Toast.LENGTH_SHORT).show();
                } else {
                        rl_progress_send_address_normal01.setVisibility(View.GONE);
                        Toast.makeText(ShopSendAddressNormalAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Network or HTTP failures end up here and leave the previous dataList on screen.
        Response.ErrorListener ErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                lv_shopaddress_shopsendaddressnormal01.stopRefresh();
                rl_progress_send_address_normal01.setVisibility(View.GONE);
                Toast.makeText(ShopSendAddressNormalAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        NetUtil.RequestNetvoid(this, req, NetURL.URL21placeLisr, listener, ErrorListener);

    }



    private void findVB() {
        lv_shopaddress_shopsendaddressnormal01 = (XListView) findViewById(R.id.lv_shopaddress_shopsendaddressnormal01);
        ll_toaddsendaddress_shopsendaddressnorma01 = findViewById(R.id.ll_toaddsendaddress_shopsendaddressnorma01);
        rl_progress_send_address_normal01 = findViewById(R.id.rl_progress_send_address_normal01);


    }

    /**
     * Only pull-to-refresh is enabled. Both listener callbacks reload the whole list.
     */
    private void initView() {
        lv_shopaddress_shopsendaddressnormal01.setPullRefreshEnable(true);
        lv_shopaddress_shopsendaddressnormal01.setPullLoadEnable(false);
        myAdapter = new MyAdapter();
        lv_shopaddress_shopsendaddressnormal01.setAdapter(myAdapter);
        ll_toaddsendaddress_shopsendaddressnorma01.setOnClickListener(this);
        lv_shopaddress_shopsendaddressnormal01.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initNet();
            }

            @Override
            public void onLoadMore() {
                initNet();
            }
        });
    }
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards the null list before the first successful load, giving zero rows.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Builds and tags a holder only for a new row. Recycled rows reuse their tagged
            // holder, while text and listeners are set again below for the current position.
            if (convertView == null) {
                convertView = View.inflate(ShopSendAddressNormalAct01.this, R.layout.item_shop_send_address_normal, null);
                ViewHolder holder = new ViewHolder();
                holder.tv_shopaddresscity_item_shopaddressnormal = (TextView) convertView.findViewById(R.id.tv_shopaddresscity_item_shopaddressnormal);
                holder.tv_shopaddressdetail_item_shopaddressnormal = (TextView) convertView.findViewById(R.id.tv_shopaddressdetail_item_shopaddressnormal);
                holder.iv_changgeaddress_shopaddressnormal = (ImageView) convertView.findViewById(R.id.iv_changgeaddress_shopaddressnormal);
                holder.ll_shop_sendaddress_shopset = convertView.findViewById(R.id.ll_shop_sendaddress_shopset);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            // Province, city and district are joined with no separator. The view is then hidden,
            // so only the detail address shows.
            String City_Dist = dataList.get(position).province +
                    dataList.get(position).city +
                    dataList.get(position).district;
            holder.tv_shopaddresscity_item_shopaddressnormal.setText(City_Dist);
            holder.tv_shopaddresscity_item_shopaddressnormal.setVisibility(View.GONE);

            holder.tv_shopaddressdetail_item_shopaddressnormal.setText(dataList.get(position).address);


            holder.iv_changgeaddress_shopaddressnormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the row's item together with the shared list, adapter
                    // and position.
                    SendAddressNormalDialog sendaddressnormaldialog = new SendAddressNormalDialog(ShopSendAddressNormalAct01.this, dataList.get(position), myAdapter, dataList, position);
                    sendaddressnormaldialog.show();
                }
            });

            // Tapping the row body selects the address. The listeners are rebound on each getView,
            // so a recycled row refers to its current position.
            holder.ll_shop_sendaddress_shopset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shopsendaddress = dataList.get(position).address;
                    String shopsendaddressID = dataList.get(position).id;
                    Intent intent = new Intent();
                    // setClass only labels the result intent; nothing is started, because the
                    // intent is passed to setResult.
                    intent.setClass(ShopSendAddressNormalAct01.this, ShopSetAct01.class);
                    intent.putExtra("shopsendaddress", shopsendaddress);
                    intent.putExtra("shopsendaddressID", shopsendaddressID);
                    // The caller gets code 250 with the "shopsendaddress" and "shopsendaddressID"
                    // extras, and this screen then closes.
                    ShopSendAddressNormalAct01.this.setResult(250, intent);
                    ShopSendAddressNormalAct01.this.finish();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's child views so getView skips repeated findViewById calls.
     */
    class ViewHolder {
        TextView tv_shopaddresscity_item_shopaddressnormal;
        TextView tv_shopaddressdetail_item_shopaddressnormal;
        ImageView iv_changgeaddress_shopaddressnormal;
        View ll_shop_sendaddress_shopset;
    }


    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_shop_send_address_normal_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_toaddsendaddress_shopsendaddressnorma01:
                // Opens the add-address screen. onResume re-fetches the list on return, so a new
                // entry shows up.
                Intent shopaddaddressIntent = new Intent(getActivity(), ShopAddAddressAct01.class);
                startActivity(shopaddaddressIntent);
                break;
        }

    }

    /**
     * This also runs right after onCreate, so a fresh start sends the request from both places.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initNet();


    }
}
