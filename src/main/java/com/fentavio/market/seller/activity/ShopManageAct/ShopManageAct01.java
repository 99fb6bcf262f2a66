/*
 * Lists the merchant's products page by page and lets the user delete, edit, order or open the
 * details of each one. onCreate looks up the list view, builds the adapter and load-more listener,
 * then requests the first page; each load-more requests the next page. Every request reads ids
 * from the "config" preferences and sends them with the shared NetURL values through
 * NetUtil.RequestNetvoid. The Volley listeners update the shared dataList and page fields, and
 * MyAdapter draws one row per entry of dataList. Deletion goes through a confirm dialog and drops
 * a row only after the server answers.
 */
package com.fentavio.market.seller.activity.ShopManageAct;

import Dialog.ShopManageDeleteDialog;

import android.content.DialogInterface;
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
import com.fentavio.market.seller.activity.MyOrderAct.OrderCreateAct01;
import com.fentavio.market.seller.activity.net.request.bean.GetAllProductB11Req;
import com.fentavio.market.seller.activity.net.request.bean.ProductDelete12Req;
import com.fentavio.market.seller.activity.net.response.bean.GetAllProductB11Res;
import com.fentavio.market.seller.activity.net.response.bean.ProductDelete12Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.GetAllProductB11Res_product;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class ShopManageAct01 extends RHCActivity {
    private List<Integer> shopphotoData;// 商品图片
    private XListView lv_shopmanage;
    private MyAdapter myAdapter;
    /**
     * Created once in initView and reused for every create-order click; putExtra overwrites the
     * same keys each time, so values from the last click stay on the Intent until replaced.
     */
    private Intent ordercreateIntent;
    private Intent shopdetailIntent;
    private Intent shopeditIntent;
    /**
     * Null until the first successful response. initNet replaces it, load-more appends to it, a
     * confirmed delete removes from it, and MyAdapter reads rows from it by position.
     */
    private List<GetAllProductB11Res_product> dataList;
    /**
     * Next page to request. It is post-incremented on every send and decremented again when that
     * request fails, so the first request asks for page 1, the first load-more for page 2, and so on.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: findVB must run before initView, which uses lv_shopmanage, and
        // initView must create myAdapter before initNet, whose success callback calls
        // myAdapter.notifyDataSetChanged().
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manage);
        findVB();
        initView();
        initNet();
    }

    private void initNet() {
        // Any key missing from the "config" preferences comes back as an empty string and is sent
        // in the request as is.
        SharedPreferences sp = getActivity().getSharedPreferences("config", MODE_PRIVATE);
        String personId = sp.getString("personId", "");
        String merchantId = sp.getString("merchantId", "");
        String companyId = sp.getString("companyId", "");
        String test01 = sp.getString("test01", "");
        Log.e("Tag", "test01:" + test01);
        // page++ sends the current value and then increments it, so this first call sends page 1
        // and leaves page at 2.
        GetAllProductB11Req getAllProductB11Req = new GetAllProductB11Req(
                NetURL.authCode,companyId,
                merchantId,
                page++,
                10,
                1,
                NetURL.terminalId
        );
        Response.Listener<JSONObject> getallproductListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);
                Gson gson = GsonFactory.getGson();
                // The JSON object is turned back into a string and parsed with the shared Gson
                // into the response bean.
                GetAllProductB11Res getAllProductB11Res = gson.fromJson(resJson, GetAllProductB11Res.class);
                Log.e("TAG", "getAllProductB11Res.toString :" + getAllProductB11Res.toString());
                if (getAllProductB11Res != null && getAllProductB11Res.respCode.equals("200")) {
                    // A "200" answer replaces dataList with this page's products instead of
                    // appending, so it sets the first rows of the list.
                    dataList = getAllProductB11Res.product;
                    Log.e("TAG","dataList :"+dataList.toString());
                    myAdapter.notifyDataSetChanged();
                } else if (getAllProductB11Res != null) {
                    // Gives back the page taken by page++; after a failed first request page
                    // returns from 2 to 1, so the next load-more asks for page 1 again.
                    page--;
                    Log.e("TAG", "getAllProductB11Res.resCode:" + getAllProductB11Res.respCode);
                    Toast.makeText(ShopManageAct01.this, getAllProductB11Res.respMsg, Toast.LENGTH_SHORT).show();
                } else {
                    page--;
                    Toast.makeText(ShopManageAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener getallproductErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                page--;
                // Transport failures give the page back and are logged; the user sees no message.
                Log.e("TAG", error.getMessage(), error);
            }
        };

        // Only queues the request; the listeners run later, when the answer or error arrives, and
        // page has already moved on by then.
        NetUtil.RequestNetvoid(
                ShopManageAct01.this,
                getAllProductB11Req,
                NetURL.URLB11getallproduct,
                getallproductListener,
                getallproductErrorListener);
    }

    private void findVB() {
        lv_shopmanage = (XListView) findViewById(R.id.lv_shopmanage);

    }

    private void initView() {
        // Pull-to-refresh stays off, so the empty onRefresh below does not run from a pull;
        // load-more stays on and drives paging.
        lv_shopmanage.setPullRefreshEnable(false);
        lv_shopmanage.setPullLoadEnable(true);

        // 图片
        shopphotoData = new ArrayList<Integer>();
        // Fills shopphotoData with ten copies of the same drawable id.
        for (int i = 0; i < 10; i++) {
            shopphotoData.add(R.drawable.ic_rhc_heart_clicked);
        }
        ordercreateIntent = new Intent(getApplicationContext(), OrderCreateAct01.class);
        shopdetailIntent = new Intent(getApplicationContext(), ShopDetailAct01.class);
        shopeditIntent = new Intent(getApplicationContext(), ShopEditAct01.class);

        myAdapter = new MyAdapter();

        lv_shopmanage.setAdapter(myAdapter);

        // Callbacks for the list's pull gestures; only onLoadMore requests data.
        lv_shopmanage.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Builds the same request as initNet but with the next page number; for example,
                // after the first page page is 2, so this sends page 2 and leaves page at 3.
                SharedPreferences sp = getActivity().getSharedPreferences("config", MODE_PRIVATE);
                String personId = sp.getString("personId", "");
                String merchantId = sp.getString("merchantId", "");
                String companyId = sp.getString("companyId", "");
                String test01 = sp.getString("test01", "");
                Log.e("Tag","test01:"+test01);
                GetAllProductB11Req getAllProductB11Req = new GetAllProductB11Req(
                        NetURL.authCode,companyId,
                        merchantId,
                        page++,
                        10,
                        1,
                        NetURL.terminalId
                );
                Response.Listener<JSONObject> getallproductListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson :" + resJson);
                        Gson gson = GsonFactory.getGson();
                        GetAllProductB11Res getAllProductB11Res = gson.fromJson(resJson, GetAllProductB11Res.class);
                        Log.e("TAG", "getAllProductB11Res.toString :" + getAllProductB11Res.toString());
                        // Any respCode other than "200" counts as a failure here, as in initNet.
                        if (getAllProductB11Res != null && getAllProductB11Res.respCode.equals("200")) {
                            List<GetAllProductB11Res_product> product = getAllProductB11Res.product;
                            // This appends to the list set by initNet, or to a new list if that
                            // first response has not arrived, since dataList starts out null.
                            if (dataList == null) {
                                dataList = new ArrayList<GetAllProductB11Res_product>();
                            }
                            dataList.addAll(product);
                            Log.e("TAG","dataList :"+dataList.toString());
                            myAdapter.notifyDataSetChanged();
                        } else if (getAllProductB11Res != null) {
                            // A refused page is given back, so the next load-more repeats the same
                            // page number instead of skipping it.
                            page--;
                            Log.e("TAG", "getAllProductB11Res.resCode:" + getAllProductB11Res.respCode);
                            Toast.makeText(ShopManageAct01.this, getAllProductB11Res.respMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            page--;
                            Toast.makeText(ShopManageAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                Response.ErrorListener getallproductErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        page--;
                        Log.e("TAG", error.getMessage(), error);
                    }
                };

                NetUtil.RequestNetvoid(
                        ShopManageAct01.this,
                        getAllProductB11Req,
                        NetURL.URLB11getallproduct,
                        getallproductListener,
                        getallproductErrorListener);
                // Load-more is set on again after each send, keeping the footer active for the
                // next page.
                lv_shopmanage.setPullLoadEnable(true);
            }
        });

    }

    @Override
    protected int getContentLayoutRes() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_shop_manage;
    }

    @Override
    public void afterInitContentLayout() {

    }


    // 创建Viewholder类
    class ViewHolder {
        ImageView iv_shopimage_shopmanage;
        TextView tv_shopName_shopmanage;
        TextView tv_pName_shopmanage;
        TextView tv_soldAmount_shopmanage;
        TextView tv_price_shopmanage;
        TextView tv_weight_shopmanage;
        TextView tv_wunit_shopmanage;
        TextView tv_delete_shopmanage;
        TextView tv_share_shopmanage;
        TextView tv_edit_shopmange;
        TextView tv_createorder_shopmanage;
        ImageView iv_shopmore_shopmanage;
    }

    /**
     * Binds each entry of dataList to an item_shopmanage row and wires that row's buttons to the
     * product at the row's position.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Before any successful response dataList is null, so the list shows zero rows.
            return (dataList == null) ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from dataList by position, so getItem and getItemId are not
            // used for lookup.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are looked up once per new row and kept in a ViewHolder stored as the row's
            // tag; a recycled convertView already carries its holder, which the getTag call below
            // picks up.
            if (convertView == null) {
                convertView = View.inflate(ShopManageAct01.this, R.layout.item_shopmanage, null);
                final ViewHolder holder = new ViewHolder();
                holder.iv_shopimage_shopmanage = (ImageView) convertView.findViewById(R.id.iv_shopimage_shopmanage);
                holder.tv_shopName_shopmanage = (TextView) convertView.findViewById(R.id.tv_shopName_shopmanage);
                holder.tv_pName_shopmanage = (TextView) convertView.findViewById(R.id.tv_pName_shopmanage);
                holder.tv_soldAmount_shopmanage = (TextView) convertView.findViewById(R.id.tv_soldAmount_shopmanage);
                holder.tv_price_shopmanage = (TextView) convertView.findViewById(R.id.tv_price_shopmanage);
                holder.tv_weight_shopmanage = (TextView) convertView.findViewById(R.id.tv_weight_shopmanage);
                holder.tv_wunit_shopmanage = (TextView) convertView.findViewById(R.id.tv_wunit_shopmanage);
                holder.iv_shopmore_shopmanage = (ImageView) convertView.findViewById(R.id.iv_shopmore_shopmanage);
                holder.tv_delete_shopmanage = (TextView) convertView.findViewById(R.id.tv_delete_shopmanage);
                holder.tv_share_shopmanage = (TextView) convertView.findViewById(R.id.tv_share_shopmanage);
                holder.tv_edit_shopmange = (TextView) convertView.findViewById(R.id.tv_edit_shopmange);
                holder.tv_createorder_shopmanage = (TextView) convertView.findViewById(R.id.tv_createorder_shopmanage);
                convertView.setTag(holder);
            }
            final ViewHolder holder = (ViewHolder) convertView.getTag();

            // Only a non-null, non-empty image URL is loaded; the "".equals form does not throw on
            // null.
            if(dataList.get(position).image!=null && !"".equals(dataList.get(position).image)){
                Picasso.with(ShopManageAct01.this)
                        .load(dataList.get(position).image)
                        .into(holder.iv_shopimage_shopmanage);
            } else {
                // A recycled row may still have a Picasso load pending from the product it showed
                // before; cancelling it and clearing the drawable keeps that old image from
                // appearing on this product.
                Picasso.with(ShopManageAct01.this).cancelRequest(holder.iv_shopimage_shopmanage);
                holder.iv_shopimage_shopmanage.setImageDrawable(null);
            }

            holder.tv_shopName_shopmanage.setText(dataList.get(position).shopName);
            holder.tv_pName_shopmanage.setText(dataList.get(position).pName);
            // Appending "" turns the value into a String so setText shows it as text; for a
            // numeric field, setText(int) would instead look it up as a string resource id.
            holder.tv_soldAmount_shopmanage.setText(dataList.get(position).soldAmount + "");
            holder.tv_price_shopmanage.setText(dataList.get(position).price + "");
            // 删除
            holder.tv_delete_shopmanage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopManageDeleteDialog.Builder builder = new ShopManageDeleteDialog.Builder(ShopManageAct01.this);
                    builder.setTitle("删除提示").setMessage("您确定要删除此商品吗？");
                    // The button set with setPositiveButton carries the cancel label and only
                    // closes the dialog; the one set with setNegativeButton carries the confirm
                    // label and sends the delete.
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The delete request carries merchantId, personId and the product's
                            // pId, together with the shared auth code and terminal id.
                            SharedPreferences sp = getActivity().getSharedPreferences("config", MODE_PRIVATE);
                            String personId = sp.getString("personId", "");
                            String merchantId = sp.getString("merchantId", "");
                            String test01 = sp.getString("test01", "");
                            Log.e("Tag","test01:"+test01);
                            String pId =dataList.get(position).pId;
                            // The product object is captured at confirm time so the later removal
                            // is by identity; if rows shift while the request is in flight,
                            // position could point at a different product.
                            final GetAllProductB11Res_product deleted = dataList.get(position);
                            ProductDelete12Req productDelete12Req = new ProductDelete12Req(
                                    NetURL.authCode,
                                    NetURL.terminalId,
                                    merchantId,
                                    personId,
                                    pId
                            );

                            Response.Listener<JSONObject> productdeleteListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    String resJson = response.toString();
                                    Log.e("TAG", "resJson prodelete:"+resJson);
                                    Gson gson = GsonFactory.getGson();
                                    ProductDelete12Res  productDelete12Res = gson.fromJson(resJson,
                                            ProductDelete12Res.class);
                                    // Any respCode other than "200" leaves the row in place and
                                    // shows the server's respMsg.
                                    if (productDelete12Res != null && productDelete12Res.respCode.equals("200")) {
                                        // deleted is the product captured when the delete was
                                        // confirmed. The row is dropped from dataList only after the
                                        // server answers "200", never on send.
                                        dataList.remove(deleted);
                                        myAdapter.notifyDataSetChanged();
                                    } else if (productDelete12Res != null) {
                                        Log.e("TAG", "billList06Res.resCode:" + productDelete12Res.respCode);
                                        Toast.makeText(ShopManageAct01.this, productDelete12Res.respMsg, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ShopManageAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };
                            Response.ErrorListener productdeleteErrorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // A transport error is only logged; the row stays and the user
                                    // sees no message.
                                    Log.e("TAG", error.getMessage(), error);
                                }
                            };

                            NetUtil.RequestNetvoid(
                                    ShopManageAct01.this,
                                    productDelete12Req,
                                    NetURL.URL12productDelete,
                                    productdeleteListener,
                                    productdeleteErrorListener);

                            // The dialog closes as soon as the request is queued, without waiting
                            // for the answer; the result shows up later as a removed row or a
                            // toast.
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
            // 分享
            holder.tv_share_shopmanage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // 编辑
            holder.tv_edit_shopmange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product id goes to the edit screen under the key "pId".
                    shopeditIntent.putExtra("pId",dataList.get(position).pId);
                    startActivity(shopeditIntent);
                    // finish() closes this list once the editor starts, so this screen is not left
                    // on the back stack behind it.
                    finish();

                }
            });
            // 创建订单
            holder.tv_createorder_shopmanage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every value is put on the reused Intent on each click, so the order screen
                    // always gets this row's product.
                    ordercreateIntent.putExtra("pId",dataList.get(position).pId);
                    ordercreateIntent.putExtra("image",dataList.get(position).image);
                    Log.e("TAG","image 管理页:"+dataList.get(position).image);
                    ordercreateIntent.putExtra("pName",dataList.get(position).pName);
                    // Price, wunit and weight are sent as Strings built with + "", so the
                    // receiving screen must read them as String extras.
                    ordercreateIntent.putExtra("price",dataList.get(position).price+"");
                    ordercreateIntent.putExtra("wunit",dataList.get(position).wunit+"");
                    ordercreateIntent.putExtra("weight",dataList.get(position).weight+"");
                    startActivity(ordercreateIntent);
                }
            });
            // 点击详情
            holder.iv_shopmore_shopmanage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the id under the lowercase key "pid", unlike the
                    // "pId" key used for the edit and order screens.
                    shopdetailIntent.putExtra("pid",dataList.get(position).pId);
                    startActivity(shopdetailIntent);
                }
            });

            return convertView;
        }

    }
}
