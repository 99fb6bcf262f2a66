/*
 * Lets a seller pick a market from a server-supplied company list, type a detailed address, and
 * submit both when the back key is pressed. onCreate inflates the layout, binds the views, then
 * sends the company-list request. Only a reply with respCode "200" builds the PlaceChange selector
 * and attaches the market row's click listener, so until then tapping the row does nothing. A
 * selection stores the market name in getItem and its position in flagIdIndex. onBackPressed uses
 * flagIdIndex to look up the company id in placeListId, and it validates and submits after the
 * default back handling has run.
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
import com.fentavio.market.view.Toolbar;
import com.fentavio.market.widget.ListViewSelector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*收货地址*/

public class ShopAddAddressAct01 extends RHCActivity implements View.OnClickListener {
    /**
     * Detailed address typed by the user; onBackPressed reads it trimmed and rejects it if empty.
     */
    private EditText	et_addsendaddress_shopaddaddress01 ;
    private PlaceChange placeChange;
    /**
     * Shows the chosen market name once the selector accepts an item.
     */
    private TextView	tv_addsendaddressCity_shopaddaddress01;
    /**
     * Row that opens the market selector; its click listener is attached only by initView, after a
     * successful company-list reply.
     */
    private View	ll_marketname_shopaddaddress01;
    /**
     * placeList and placeListId are filled in step from the same reply, so index i in both refers
     * to the same company; both start empty in initNet, before the request is sent.
     */
    List<String> placeList;
    List<String> placeListId;
    /**
     * Name of the selected market; stays null until the acceptor runs, which onBackPressed checks
     * before submitting.
     */
    String getItem;
    private Toolbar toolbar;
    /**
     * Raw company entries from the reply, scanned by name in the acceptor to recover the selected
     * position.
     */
    List<GetCompanyIdB06Res_singer> companyList ;
    /**
     * Index into companyList and placeListId for the current selection; as an int field it is 0
     * until a selection sets it.
     */
    int flagIdIndex ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before findVB so findViewById can find the views, and findVB
        // must run before initNet because the reply handler's initView uses the bound row.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_add_address_act01);
        findVB();
        initNet();
    }
    /**
     * Sends the company-list request with personId from the "config" preferences (an empty string
     * if none is stored); all further setup happens in the reply listener.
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
                // The reply is turned back into a string and parsed with Gson into
                // GetCompanyIdB06Res.
                String resJson = response.toString();
                Log.e("TAG","resJson getCompanyID:" + resJson);
                Gson gson = GsonFactory.getGson();
                GetCompanyIdB06Res getCompanyIdB06Res = gson.fromJson(resJson,GetCompanyIdB06Res.class);
                Log.e("TAG","getCompanyIdB06Res :" +getCompanyIdB06Res.toString());
                // Three outcomes: "200" builds the lists and selector, any other non-null code
                // shows respMsg in a toast, and a null code is only logged.
                if(getCompanyIdB06Res.respCode!=null && getCompanyIdB06Res.respCode.equals("200")){
                    Log.e("TAG","resJson getCompanyIdB06Res:" + resJson);
                    Log.e("TAG","getCompanyIdB06Res.toString() :" +getCompanyIdB06Res.toString());
                    companyList =getCompanyIdB06Res.company;
                    // Example: entries {name "A", id "7"} and {name "B", id "9"} give placeList
                    // ["A","B"] and placeListId ["7","9"].
                    for (int i=0;i<getCompanyIdB06Res.company.size();i++){
                        placeList.add(getCompanyIdB06Res.company.get(i).name);
                    }
                    for (int i=0;i<getCompanyIdB06Res.company.size();i++){
                        placeListId.add(getCompanyIdB06Res.company.get(i).id);
                    }


                    // The selector is created only here, so placeChange stays null until a
                    // successful reply.
                    placeChange = new PlaceChange(ShopAddAddressAct01.this);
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
        // A network failure is only logged, so the selector is never built and the market row
        // stays inert.
        Response.ErrorListener getCompanyidErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        };
        NetUtil.RequestNetvoid(this,getCompanyID,NetURL.URLB06getcompanyid, getCompanyidListener, getCompanyidErrorListener);
    }
    /**
     * Binds the views used later; the toolbar is looked up but not used anywhere else in this
     * class.
     */
    private void findVB() {
        ll_marketname_shopaddaddress01 = findViewById(R.id.ll_marketname_shopaddaddress01);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        et_addsendaddress_shopaddaddress01 = (EditText) findViewById(R.id.et_addsendaddress_shopaddaddress01);
        tv_addsendaddressCity_shopaddaddress01 = (TextView) findViewById(R.id.tv_addsendaddressCity_shopaddaddress01);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_shop_add_address_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }
    /**
     * Called from the company-list reply once placeChange exists; registers the selection handler
     * and only then makes the market row clickable.
     */
    void initView() {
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
                // The name is both stored for validation and shown in the city text view.
                getItem = item.getName();
                // The loop does not break, so with duplicate names the last match wins: names
                // ["A","B","A"] and choosing "A" sets flagIdIndex to 2.
                for (int i =0 ;i <companyList.size();i++){
                    if (companyList.get(i).name.equals(getItem)){
                        flagIdIndex = i;
                    }
                }
                tv_addsendaddressCity_shopaddaddress01.setText(getItem);
            }
        });
        ll_marketname_shopaddaddress01.setOnClickListener(this);
    }
    /**
     * Only the market row is handled; it shows the selector built from the company list.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_marketname_shopaddaddress01:
                placeChange.showAtActivity(this);
                break;
        }
    }
    /**
     * super.onBackPressed runs first, and the address check and submit request follow it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        /*添加收获地址*/
        final String addsendaddress = et_addsendaddress_shopaddaddress01.getText().toString().trim();
        // Trimming makes a whitespace-only address count as empty, which leads to the
        // detailed-address prompt at the end.
        if (addsendaddress!=null&&!"".equals(addsendaddress)){
            // getItem is set only by the selector's acceptor, so without a choice the user gets
            // the select-market prompt.
            if (getItem!=null&&!"".equals(getItem)){
                // personId and merchantId come from the same "config" preferences as initNet,
                // defaulting to empty strings.
                SharedPreferences sp = this.getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                String personId = sp.getString("personId", "");
                String merchantId = sp.getString("merchantId", "");
                final String companyId = sp.getString("companyId", "");
                String test01 = sp.getString("test01", "");
                Log.e("Tag","test01:"+test01);
                /*提交收货地址*/
                SubmitProductAddress20_01Req submitProductAddress20_01Req =
                        new SubmitProductAddress20_01Req(addsendaddress, NetURL.authCode,
                                "",placeListId.get(flagIdIndex), "",
                                "", merchantId, personId, "",
                                NetURL.terminalId, 1);

                // The request built above carries the trimmed address, the company id at
                // flagIdIndex, merchantId, personId and 1 as its final argument, while the
                // shop-address screen passes 0 there.
                Response.Listener<JSONObject> addaddressListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson:" + resJson);
                        Gson gson = GsonFactory.getGson();
                        SubmitProductAddress20_02Res submitProductAddress20_02Res = gson.fromJson(resJson, SubmitProductAddress20_02Res.class);
                        Log.e("TAG", "submitProductAddress20_02Res.toString :" + submitProductAddress20_02Res.toString());
                        // Success is respCode "200" on a non-null parse result; it calls
                        // addressAdded, which has an empty body here.
                        if (submitProductAddress20_02Res != null && "200".equals(submitProductAddress20_02Res.respCode)) {
                            Log.e("TAG", "submitProductAddress20_02Res.resCode:" + submitProductAddress20_02Res.respCode);
                            Log.e("TAG", "submitProductAddress20_02Res.toString:" + submitProductAddress20_02Res.toString());
                            Log.e("TAG", "NetURL.URL20_02submitproductaddress:" + NetURL.URL20_02submitproductaddress);
                            addressAdded();
                        }else if(submitProductAddress20_02Res != null){
                            Log.e("TAG", "submitProductAddress20_02Res.resCode:" +submitProductAddress20_02Res.respCode);
                            Toast.makeText(ShopAddAddressAct01.this,submitProductAddress20_02Res.respMsg,Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShopAddAddressAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // Transport failures are logged and reported with a toast.
                Response.ErrorListener addaddressErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        Toast.makeText(getApplicationContext(),"网络异常！",Toast.LENGTH_SHORT).show();
                    }
                };
                // The request goes through the same NetUtil helper as the company-list call, with
                // the submit-address URL.
                NetUtil.RequestNetvoid(this, submitProductAddress20_01Req, NetURL.URL20_02submitproductaddress, addaddressListener, addaddressErrorListener);
            }else {
                Toast.makeText(this,"请选择市场！",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,"请输入详细地址！",Toast.LENGTH_SHORT).show();
        }


    }

    /** Called once the server has stored the new address. */
    void addressAdded() {
    }
}
