/*
 * Edits one shipping address by reusing the add-address screen it extends. onCreate reads the
 * entry's id, address text and market id from the launching intent, then puts the old text into
 * the address field. The overridden initView runs the parent's setup first and then selects the
 * entry's market when its id is among the loaded market ids. addressAdded sends a delete request
 * that carries the original id.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.SubmitProductAddress20_01Req;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import org.json.JSONObject;

/**
 * 修改发货地址 由发货地址对话框的"修改"打开,带着该地址的id、详细地址和市场id:打开时填好这条地址,
 * 返回时同新增发货地址页面提交新地址,提交成功后再用对话框"删除"的同一请求(带id)删除原地址。
 */
public class ShopSendAddressChangeAct01 extends ShopAddAddressAct01 {
    private String id;
    private String address;
    private String companyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        address = getIntent().getStringExtra("address");
        companyId = getIntent().getStringExtra("company_id");
        ((EditText) findViewById(R.id.et_addsendaddress_shopaddaddress01)).setText(address);
    }

    /** Once the markets are loaded, the entry's own market is the chosen one. */
    @Override
    void initView() {
        super.initView();
        // indexOf gives -1 when companyId is not among the loaded ids, and the parent's market
        // choice then stays as it is.
        int index = placeListId.indexOf(companyId);
        if (index >= 0) {
            flagIdIndex = index;
            // The index found in placeListId is used in placeList, so the two lists must hold the
            // markets in the same order for the label to match the id.
            getItem = placeList.get(index);
            ((TextView) findViewById(R.id.tv_addsendaddressCity_shopaddaddress01)).setText(getItem);
        }
    }

    /** The original address goes only once the new one is stored. */
    @Override
    void addressAdded() {
        // Without an id there is no original entry to delete, so no request is sent.
        if (id == null) {
            return;
        }
        /*删除原地址*/
        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
        // The merchant and person ids come from the "config" preferences and fall back to empty
        // strings when they are missing.
        SubmitProductAddress20_01Req deleteReq = new SubmitProductAddress20_01Req(address, NetURL.authCode, "", companyId, "",
                id, sp.getString("merchantId", ""), sp.getString("personId", ""), "", NetURL.terminalId, 1);
        Response.Listener<JSONObject> deleteListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", "resJson delete:" + response);
                // Any respCode other than "200" shows the server's respMsg, or a fixed
                // network-error text when respMsg is absent; a success shows nothing.
                if (!"200".equals(response.optString("respCode"))) {
                    Toast.makeText(ShopSendAddressChangeAct01.this, response.optString("respMsg", "网络异常！"), Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener deleteErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged, and the user sees no message.
                Log.e("TAG", error.getMessage(), error);
            }
        };
        NetUtil.RequestNetvoid(this, deleteReq, NetURL.URL20_02submitproductaddress, deleteListener, deleteErrorListener);
    }
}
