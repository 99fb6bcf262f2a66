/*
 * Lists the merchant's products page by page and lets the seller change a product's price.
 * onCreate binds the list, creates the adapter and the shared price dialog builder, then initNet
 * fetches page 1. The XListView's load-more callback fetches each later page. Both paths share the
 * page counter and the dynamicpriceList field. Each row's change-price button opens the dialog,
 * checks the entered price and sends an update request. On success the row's local price is
 * overwritten and the list redrawn without a refetch. Pull-to-refresh is turned off, so pages are
 * only added and never reloaded.
 */
package com.fentavio.market.seller.activity.DynamicPriceAct;

import Dialog.DynamicPriceDialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.fentavio.market.seller.activity.net.request.bean.PriceList13Req;
import com.fentavio.market.seller.activity.net.request.bean.PriceUpdate14Req;
import com.fentavio.market.seller.activity.net.response.bean.PriceList13Res;
import com.fentavio.market.seller.activity.net.response.bean.PriceUpdate14Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.PriceList_product;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class DynamicPriceAct01 extends RHCActivity {


    private XListView lv_dynamic;
    private MyAdapter myAdapter;
    /**
     * Null until the first successful page arrives. Later pages are added into this same list, and
     * price edits write into its elements.
     */
    private List<PriceList_product> dynamicpriceList;
    /**
     * One builder serves the whole activity; each button click overwrites its title and button
     * listeners before showing a new dialog.
     */
    private DynamicPriceDialog.Builder builder;
    /**
     * personId and merchantId are read again on every page load, and the price update request uses
     * the latest values.
     */
    private String personId;
    private String merchantId;
    /**
     * Next page number to request, starting at 1. Each request sends the current value and then
     * increments it, and each error decrements it. For example, initNet sends 1 and leaves 2, and
     * the first load-more sends 2 and leaves 3. If that load-more fails, the counter goes back to
     * 2.
     */
    private int page =1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_price_act01);

        findVB();
        initView();
        initNet();

    }

    private void initNet() {
        /**
         * 从sp拿取商铺
         */
        SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        personId = sp.getString("personId", "");
        merchantId = sp.getString("merchantId", "");
        String test01 = sp.getString("test01", "");
        Log.e("Tag", "test01:" + test01);


        /**
         * 动态获取商品列表
         */
        final PriceList13Req priceList13Req01 = new PriceList13Req(NetURL.authCode, NetURL.terminalId, page++, 10, personId, merchantId, NetURL.ver);

        // The request built above sends page 1, and the post-increment leaves page at 2 for the
        // first load-more. Page size is fixed at 10.
        Response.Listener<JSONObject> dynamicpriceListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson dynamic:" + resJson);

                Gson gson = GsonFactory.getGson();
                PriceList13Res priceList13Res01 = gson.fromJson(resJson, PriceList13Res.class);
                Log.e("TAG", "priceList13Res.toString:" + priceList13Res01.toString());

                // Non-200 replies are dropped here without a toast, and the page counter is not
                // stepped back for them.
                if (priceList13Res01 != null && priceList13Res01.respCode.equals("200")) {
                    // The first page starts the list, or goes in front of later pages that arrived
                    // first. Later pages are appended in onLoadMore.
                    if (dynamicpriceList == null) {
                        dynamicpriceList = priceList13Res01.product;
                    } else {
                        dynamicpriceList.addAll(0, priceList13Res01.product);
                    }
                    Log.e("TAG", "resJson dynamicpriceList.toString():" + dynamicpriceList.toString());
                    myAdapter.notifyDataSetChanged();
                }
            }
        };

        Response.ErrorListener dynamicpriceErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                // Steps the counter back by one, so the page number this request used can be
                // requested again.
                page--;
            }
        };

        NetUtil.RequestNetvoid(
                DynamicPriceAct01.this,
                priceList13Req01,
                NetURL.URL13priceList,
                dynamicpriceListener,
                dynamicpriceErrorListener
        );
    }

    private void findVB() {

        lv_dynamic = ((XListView) findViewById(R.id.lv_dynamic));
    }

    private void initView() {

        // Only load-more is enabled, and onRefresh below does nothing.
        lv_dynamic.setPullRefreshEnable(false);
        lv_dynamic.setPullLoadEnable(true);

        // Created once with the activity context and reused by every row's button.
        builder = new DynamicPriceDialog.Builder(this);

        /**
         * 设置适配器
         */
        myAdapter = new MyAdapter();
        lv_dynamic.setAdapter(myAdapter);
        lv_dynamic.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                /**
                 * 从sp拿取商铺
                 */
                SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                personId = sp.getString("personId", "");
                merchantId = sp.getString("merchantId", "");
                String test01 = sp.getString("test01", "");
                Log.e("Tag", "test01:" + test01);

                // Same request as initNet but with whatever page currently holds, e.g. 2 on the
                // first load-more.
                final PriceList13Req priceList13Req01 = new PriceList13Req(NetURL.authCode, NetURL.terminalId, page++, 10, personId, merchantId, NetURL.ver);

                Response.Listener<JSONObject> dynamicpriceListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson dynamic:" + resJson);

                        Gson gson = GsonFactory.getGson();
                        PriceList13Res priceList13Res01 = gson.fromJson(resJson, PriceList13Res.class);
                        Log.e("TAG", "priceList13Res.toString:" + priceList13Res01.toString());

                        if (priceList13Res01 != null && priceList13Res01.respCode.equals("200")) {
                            List<PriceList_product> product = priceList13Res01.product;
                            // A load-more reply that lands before page 1 starts the list itself.
                            if (dynamicpriceList == null) {
                                dynamicpriceList = product;
                            } else {
                                dynamicpriceList.addAll(product);
                            }
                            Log.e("TAG", "resJson dynamicpriceList.toString():" + dynamicpriceList.toString());
                            myAdapter.notifyDataSetChanged();
                        }
                    }
                };

                Response.ErrorListener dynamicpriceErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        page--;
                    }
                };

                NetUtil.RequestNetvoid(
                        DynamicPriceAct01.this,
                        priceList13Req01,
                        NetURL.URL13priceList,
                        dynamicpriceListener,
                        dynamicpriceErrorListener
                );
                // Set right after sending rather than in the listeners, so load-more stays enabled
                // whether the request succeeds or fails.
                lv_dynamic.setPullLoadEnable(true);

            }
        });

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_dynamic_price_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }


    //---------------------------------适配器--------------------------------
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Null-safe count keeps the list empty until a page arrives.
            return dynamicpriceList == null ? 0 : dynamicpriceList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * position is final so the click listener below can find the product this row was bound
         * to. Rows are recycled through the ViewHolder tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(DynamicPriceAct01.this, R.layout.item_dynamic_price, null);
                ViewHolder holder = new ViewHolder();
                holder.item_iv_shopphoto_dynamic = ((ImageView) convertView.findViewById(R.id.item_iv_shopphoto_dynamic));
                holder.item_tv_shopintro_dynamic = ((TextView) convertView.findViewById(R.id.item_tv_shopintro_dynamic));
                holder.item_tv_salerecord_dynamic = ((TextView) convertView.findViewById(R.id.item_tv_salerecord_dynamic));
                holder.item_tv_shopprice_dynamic = ((TextView) convertView.findViewById(R.id.item_tv_shopprice_dynamic));
                holder.item_tv_changeprice_dynamic = ((TextView) convertView.findViewById(R.id.item_tv_changeprice_dynamic));

                holder.item_tv_shopname_dynamic = ((TextView) convertView.findViewById(R.id.item_tv_shopname_dynamic));
                holder.item_tv_shopminprice_dynamic = ((TextView) convertView.findViewById(R.id.item_tv_shopminprice_dynamic));
                holder.item_tv_weight_dynamic = ((TextView) convertView.findViewById(R.id.item_tv_weight_dynamic));
                holder.item_tv_wunit_dynamic = ((TextView) convertView.findViewById(R.id.item_tv_wunit_dynamic));
                holder.item_tv_minSoldAmount_dynamic = ((TextView) convertView.findViewById(R.id.item_tv_minSoldAmount_dynamic));
                holder.item_tv_minWeight_dynamic = ((TextView) convertView.findViewById(R.id.item_tv_minWeight_dynamic));
                holder.item_tv_minWunit_dynamic = ((TextView) convertView.findViewById(R.id.item_tv_minWunit_dynamic));

                convertView.setTag(holder);

            }
            final ViewHolder holder = ((ViewHolder) convertView.getTag());

            // With no image URL, any pending Picasso load for this recycled ImageView is cancelled
            // and the image cleared. This keeps a reused row from showing, or later receiving, the
            // previous product's photo.
            if (dynamicpriceList.get(position).image != null) {
                Picasso.with(DynamicPriceAct01.this).load(dynamicpriceList.get(position).image).into(holder.item_iv_shopphoto_dynamic);
            } else {
                Picasso.with(DynamicPriceAct01.this).cancelRequest(holder.item_iv_shopphoto_dynamic);
                holder.item_iv_shopphoto_dynamic.setImageDrawable(null);
            }

            holder.item_tv_shopintro_dynamic.setText(dynamicpriceList.get(position).pName);
            // Concatenating with "" gives setText a String, so the value is shown as text.
            holder.item_tv_salerecord_dynamic.setText(dynamicpriceList.get(position).soldAmount + "");
            holder.item_tv_shopprice_dynamic.setText(dynamicpriceList.get(position).price + "");
            /**
             * 最低售价以小数点开头时补0
             */
            if (dynamicpriceList.get(position).minPrice.startsWith(".")) {
                // Example: a minPrice of ".5" is shown as "0.5"; other values pass through
                // unchanged.
                holder.item_tv_shopminprice_dynamic.setText(0 + dynamicpriceList.get(position).minPrice);
            } else {
                holder.item_tv_shopminprice_dynamic.setText(dynamicpriceList.get(position).minPrice);
            }

            holder.item_tv_minSoldAmount_dynamic.setText(dynamicpriceList.get(position).minSoldAmount);
            holder.item_tv_shopname_dynamic.setText(dynamicpriceList.get(position).minShopName);


            /**
             * 修改商品价格
             */
            holder.item_tv_changeprice_dynamic.setOnClickListener(new View.OnClickListener() {
                // The listener is attached again on every bind, so a recycled row always acts on
                // the product it currently shows.
                @Override
                public void onClick(View v) {


                    builder.setTitle("");
                    // The positive slot carries the cancel label and only dismisses. The negative
                    // slot carries the confirm label and runs the checks and the update below.
                    builder.setPositiveButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int which) {

                                    // Reads the text field through the builder's messageEditText,
                                    // so it depends on the dialog built by this same builder.
                                    final String changePrice = builder.messageEditText.getText().toString().trim();

                                    // Empty input and a zero price each show a toast, and no
                                    // request is sent.
                                    if (changePrice == null || "".equals(changePrice)) {
                                        Toast.makeText(DynamicPriceAct01.this, "请输入商品价格！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The trimmed text is parsed as a Double, e.g. "12.50"
                                        // gives 12.5. The check below then rejects any value equal
                                        // to 0.0, such as "0" or "0.00".
                                        final Double changePriceDouble = Double.valueOf(changePrice);
                                        if (changePriceDouble == 0.0) {
                                            Toast.makeText(DynamicPriceAct01.this, "商品价格不能为零！", Toast.LENGTH_SHORT).show();
                                        } else {

                                            // The pId of the product at the row's bound position
                                            // tells the server which product to update.
                                            final String pIdItem = dynamicpriceList.get(position).pId;
                                            Log.e("TAG", "pIdItem:" + pIdItem);
                                            final PriceUpdate14Req priceUpdate14Req = new PriceUpdate14Req(NetURL.authCode, NetURL.terminalId, merchantId, personId, pIdItem, changePriceDouble);

                                            Log.e("TAG", "priceUpdate14Req:" + priceUpdate14Req.toString());
                                            Response.Listener<JSONObject> changepriceListener = new Response.Listener<JSONObject>() {
                                                @Override
                                                public void onResponse(JSONObject response) {

                                                    String resJson = response.toString();
                                                    Log.e("TAG", "resJson changePrice:" + resJson);

                                                    Gson gson = GsonFactory.getGson();
                                                    PriceUpdate14Res priceUpdate14Res = gson.fromJson(resJson, PriceUpdate14Res.class);
                                                    Log.e("TAG", "priceUpdate14Res.toString:" + priceUpdate14Res.toString());
                                                    if (priceUpdate14Res != null && priceUpdate14Res.respCode.equals("200")) {
                                                        // On success only the local copy's price is set to
                                                        // the entered value, e.g. 12.5, and the list
                                                        // redrawn; the product list is not fetched again.
                                                        dynamicpriceList.get(position).price = changePriceDouble;
                                                        myAdapter.notifyDataSetChanged();
                                                    } else if (priceUpdate14Res != null) {

                                                        Log.e("TAG", "billList06Res.resCode:" + priceUpdate14Res.respCode);
                                                        // A non-200 reply shows the server's respMsg; a
                                                        // reply that parses to null shows the network-error
                                                        // toast.
                                                        Toast.makeText(DynamicPriceAct01.this, priceUpdate14Res.respMsg, Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(DynamicPriceAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            };

                                            Response.ErrorListener changepriceErrorListener = new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    Log.e("TAG", error.getMessage(), error);
                                                    Toast.makeText(DynamicPriceAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                                }
                                            };

                                            NetUtil.RequestNetvoid(
                                                    DynamicPriceAct01.this,
                                                    priceUpdate14Req,
                                                    NetURL.URL14priceUpdate,
                                                    changepriceListener,
                                                    changepriceErrorListener
                                            );
                                            // Dismissed as soon as the request is queued, not when
                                            // the reply arrives.
                                            dialog.dismiss();
                                        }
                                    }


                                }
                            });

                    // Each click builds and shows a new dialog from the shared builder.
                    builder.create().show();

                }
            });
            return convertView;
        }


    }

    /**
     * Holds one row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {

        ImageView item_iv_shopphoto_dynamic;
        TextView item_tv_shopintro_dynamic;
        TextView item_tv_salerecord_dynamic;
        TextView item_tv_shopprice_dynamic;
        TextView item_tv_changeprice_dynamic;

        TextView item_tv_shopname_dynamic;
        TextView item_tv_shopminprice_dynamic;
        TextView item_tv_weight_dynamic;
        TextView item_tv_wunit_dynamic;
        TextView item_tv_minSoldAmount_dynamic;
        TextView item_tv_minWeight_dynamic;
        TextView item_tv_minWunit_dynamic;

    }
}
