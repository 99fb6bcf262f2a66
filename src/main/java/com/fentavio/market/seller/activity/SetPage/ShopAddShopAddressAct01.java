/*
 * Lets a seller choose a market from a company list fetched from the server, enter the shop's
 * address, and submit both when the back key is pressed. onCreate inflates the layout, binds three
 * views and sends the company-list request. A reply with respCode "200" fills two parallel lists,
 * builds the PlaceChange selector, and only then attaches the market row's click listener.
 * Choosing a market records its name in getItem and its position in flagIdIndex. onBackPressed
 * uses that position to pick the company id from placeListId, and it sends the request with 0 as
 * its final argument after the default back handling has run.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.SubmitProductAddress20_01Req;
import com.fentavio.market.seller.activity.net.request.bean.getCompanyIdB06Req;
import com.fentavio.market.seller.activity.net.response.bean.GetCompanyIdB06Res;
import com.fentavio.market.seller.activity.net.response.bean.GetCompanyIdB06Res_singer;
import com.fentavio.market.seller.activity.net.response.bean.SubmitProductAddress20_02Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.view.PlaceChange;
import com.fentavio.market.widget.ListViewSelector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopAddShopAddressAct01 extends RHCActivity implements View.OnClickListener {
    /**
     * Shop address typed by the user; read and trimmed in onBackPressed.
     */
    private EditText	et_addshopaddress_shopaddaddress01		;
    /**
     * Displays the selected market name after the selector accepts an item.
     */
    private TextView	tv_addshopaddressCity_shopaddaddress01	;
    /**
     * Row that opens the selector; it gets a click listener only in initView, after a successful
     * reply.
     */
    private View	ll_toaddmarketname_shopaddshopaddress01	;
    /**
     * placeList holds company names and placeListId their ids in the same order, so one index
     * addresses the same company in both.
     */
    private List<String> placeList;
    private List<String> placeListId;
    /**
     * Selected market name; null until the acceptor runs, which onBackPressed checks before
     * submitting.
     */
    private String getItem;
    /**
     * Company entries from the reply, searched by name to find the selected position.
     */
    List<GetCompanyIdB06Res_singer> companyList ;
    private PlaceChange placeChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findVB binds views, and the views must be bound before
        // initNet's reply reaches initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_add_shop_address_act01);
        findVB();
        initNet();
    }

    /**
     * Creates empty lists, then requests the companies for personId read from "config" preferences
     * (empty string if missing); everything else waits for the reply.
     */
    private void initNet() {
        placeList = new ArrayList<>() ;
        placeListId = new ArrayList<>() ;
        SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId = sp.getString("personId", "");
        String merchantId  = sp.getString("merchantId", "");
        getCompanyIdB06Req getCompanyID = new getCompanyIdB06Req(NetURL.authCode,personId,NetURL.terminalId,NetURL.ver);
        Log.e("TAG","getCompanyID :"+ getCompanyID.toString());
        final Response.Listener<JSONObject> getCompanyidListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The JSON reply is re-serialized and parsed with Gson into GetCompanyIdB06Res.
                String resJson = response.toString();
                Log.e("TAG","resJson getCompanyID:" + resJson);
                Gson gson = GsonFactory.getGson();
                GetCompanyIdB06Res getCompanyIdB06Res = gson.fromJson(resJson,GetCompanyIdB06Res.class);
                Log.e("TAG","getCompanyIdB06Res :" +getCompanyIdB06Res.toString());
                // respCode "200" builds the lists and selector; another non-null code toasts
                // respMsg; a null code is only logged.
                if(getCompanyIdB06Res.respCode!=null && getCompanyIdB06Res.respCode.equals("200")){
                    Log.e("TAG","resJson getCompanyIdB06Res:" + resJson);
                    Log.e("TAG","getCompanyIdB06Res.toString() :" +getCompanyIdB06Res.toString());
                    companyList =getCompanyIdB06Res.company;
                    // Example: entries {name "North", id "3"} and {name "South", id "5"} yield
                    // placeList ["North","South"] and placeListId ["3","5"].
                    for (int i=0;i<getCompanyIdB06Res.company.size();i++){
                        placeList.add(getCompanyIdB06Res.company.get(i).name);
                    }
                    for (int i=0;i<getCompanyIdB06Res.company.size();i++){
                        placeListId.add(getCompanyIdB06Res.company.get(i).id);
                    }


                    // placeChange is created only on success, so it is null before the reply or
                    // after a failed one.
                    placeChange = new PlaceChange(ShopAddShopAddressAct01.this);
                    placeChange.putAll(placeList, new ListViewSelector.Format<String>() {
                        @Override
                        public ListViewSelector.Item format(String t) {
                            ListViewSelector.Item item = new ListViewSelector.Item();
                            item.setId(t);
                            item.setName(t);
                            return item;
                        }
                    });

                    placeChange.putAll(placeList, new ListViewSelector.Format<String>() {
                        @Override
                        public ListViewSelector.Item format(String t) {
                            ListViewSelector.Item item = new ListViewSelector.Item();
                            item.setId(t);
                            item.setName(t);
                            return item;
                        }
                    });

                    initView();

                }else if(getCompanyIdB06Res.respCode!=null){
                    Toast.makeText(getApplicationContext(),getCompanyIdB06Res.respMsg,Toast.LENGTH_SHORT).show();
                    Log.e("TAG","getCompanyIdB06Res.resCode:"+ getCompanyIdB06Res.respCode);
                }else{
                    Log.e("TAG","registB03.resCode:验证码错误");
                }
            }
        };
        // Failures are only logged; no selector is built and the market row never responds.
        Response.ErrorListener getCompanyidErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        };
        NetUtil.RequestNetvoid(this,getCompanyID,NetURL.URLB06getcompanyid, getCompanyidListener, getCompanyidErrorListener);
    }

    /**
     * Binds the market row, the address field and the city text view that later code uses.
     */
    private void findVB() {
        ll_toaddmarketname_shopaddshopaddress01 = findViewById(R.id.ll_toaddmarketname_shopaddshopaddress01);
        et_addshopaddress_shopaddaddress01 = (EditText) findViewById(R.id.et_addshopaddress_shopaddaddress01);
        tv_addshopaddressCity_shopaddaddress01 = (TextView) findViewById(R.id.tv_addshopaddressCity_shopaddaddress01);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_shop_add_shop_address_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }
    /**
     * Runs from the success reply after placeChange exists; installs the selection handler and
     * then makes the row clickable.
     */
    private void initView() {
        placeChange.putAll(placeList, new ListViewSelector.Format<String>() {
            @Override
            public ListViewSelector.Item format(String t) {
                ListViewSelector.Item item = new ListViewSelector.Item();
                item.setId(t);
                item.setName(t);
                return item;
            }
        });
        placeChange.setAcceptor(new RHCAcceptor.Acceptor1<ListViewSelector.Item>() {
            @Override
            public void accept(ListViewSelector.Item item, boolean isRunOnUiThread) {
                // The chosen name is stored for the back-press check and shown in the city text
                // view.
                getItem = item.getName();
                // No break, so with duplicate names the last one wins: ["A","B","A"] and choosing
                // "A" gives flagIdIndex 2.
                for (int i =0 ;i <companyList.size();i++){
                    if (companyList.get(i).name.equals(getItem)){
                        flagIdIndex = i;
                    }
                }
                tv_addshopaddressCity_shopaddaddress01.setText(getItem);
            }
        });
        ll_toaddmarketname_shopaddshopaddress01.setOnClickListener(this);
    }
    /**
     * Only the market row is handled; it opens the selector over this activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_toaddmarketname_shopaddshopaddress01:
                placeChange.showAtActivity(this);
                break;
        }
    }
    /**
     * Position of the selection in companyList and placeListId; an int field, so 0 until the
     * acceptor sets it.
     */
    int flagIdIndex ;
    /**
     * super.onBackPressed runs first, then the preferences are read and the inputs checked before
     * any request is sent.
     */
    @Override

    public void onBackPressed() {
        super.onBackPressed();
        /*店铺门牌号*/
        final String addshopaddress = et_addshopaddress_shopaddaddress01.getText().toString().trim();
        // personId and merchantId are read here for every back press, before validation, each
        // defaulting to an empty string.
        SharedPreferences sp = this.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId = sp.getString("personId", "");
        String merchantId = sp.getString("merchantId", "");
        String test01 = sp.getString("test01", "");
        String companyId = sp.getString("companyId", "");
        Log.e("Tag","test01:"+test01);

            // Trimming means whitespace-only input counts as empty and ends in the
            // detailed-address prompt.
            if (addshopaddress!=null&&!"".equals(addshopaddress)){
                // getItem is only set by the acceptor, so pressing back without choosing a market
                // shows the select-market prompt.
                if (getItem!=null&&!"".equals(getItem)){
                    // Carries the trimmed address, the company id at flagIdIndex, merchantId,
                    // personId and 0 as the final argument, where the receiving-address screen
                    // passes 1.
                    SubmitProductAddress20_01Req submitProductAddress20_01Req =
                            new SubmitProductAddress20_01Req(addshopaddress, NetURL.authCode,
                                    "", placeListId.get(flagIdIndex), "",
                                    "", merchantId, personId, "",
                                    NetURL.terminalId, 0);
                    Log.e("TAG", "submitProductAddress20_01Req.resCode:" + submitProductAddress20_01Req.toString());
                    // The reply is parsed with Gson the same way as the company-list reply.
                    Response.Listener<JSONObject> addaddressListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String resJson = response.toString();
                            Log.e("TAG", "resJson:" + resJson);
                            Gson gson = GsonFactory.getGson();
                            SubmitProductAddress20_02Res submitProductAddress20_02Res = gson.fromJson(resJson, SubmitProductAddress20_02Res.class);
                            Log.e("TAG", "submitProductAddress20_02Res.toString :" + submitProductAddress20_02Res.toString());
                            // On "200" the result is only logged, and no further action follows
                            // here.
                            if (submitProductAddress20_02Res != null && "200".equals(submitProductAddress20_02Res.respCode)) {
                                Log.e("TAG", "submitProductAddress20_02Res.resCode:" + submitProductAddress20_02Res.respCode);
                                Log.e("TAG", "submitProductAddress20_02Res.toString:" + submitProductAddress20_02Res.toString());
                                Log.e("TAG", " NetURL.URL20_02submitproductaddress:" + NetURL.URL20_02submitproductaddress);
                            } else if (submitProductAddress20_02Res != null) {
                                Log.e("TAG", "placeEdit19Res.resCode:" + submitProductAddress20_02Res.respCode);
                                Toast.makeText(ShopAddShopAddressAct01.this, submitProductAddress20_02Res.respMsg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ShopAddShopAddressAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    // Transport failures are logged and reported to the user with a toast.
                    Response.ErrorListener addaddressErrorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG", error.getMessage(), error);
                            Toast.makeText(getApplicationContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                        }
                    };
                    // Sent through NetUtil to the same submit-address URL the receiving-address
                    // screen uses.
                    NetUtil.RequestNetvoid(this, submitProductAddress20_01Req, NetURL.URL20_02submitproductaddress, addaddressListener, addaddressErrorListener);
                }else {
                    Toast.makeText(this,"请选择市场！",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this,"请输入详细地址！",Toast.LENGTH_SHORT).show();
            }

    }
}
