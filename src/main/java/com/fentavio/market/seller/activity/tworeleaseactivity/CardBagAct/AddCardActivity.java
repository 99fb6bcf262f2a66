/*
 * Collects a card number and password, checks both locally, and submits them with the stored
 * personId to the add-card endpoint. onClick handles the back icon and the submit button. Submit
 * builds an AddCardBag48Req, hands it to NetUtil.RequestNetvoid with a success listener and an
 * error listener, and returns at once. The success listener parses the reply with Gson and closes
 * the screen only when respCode is "200". Any other outcome shows a toast and leaves the entered
 * values in place so the user can try again.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.AddCardBag48Req;
import com.fentavio.market.seller.activity.net.response.bean.AddCardBag48Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import org.json.JSONObject;

/**
 * 描述:添加卡
 */
public class AddCardActivity extends RHCActivity implements View.OnClickListener {
    private ImageView iv_back;
    private EditText et_card_number,et_password;
    private Button bt_submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        // findVB must run before initView, because initView attaches listeners to the views that
        // findVB looks up.
        findVB();
        initView();
    }

    private void findVB() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_card_number = (EditText) findViewById(R.id.et_card_number);
        et_password = (EditText) findViewById(R.id.et_password);
        bt_submit = (Button) findViewById(R.id.bt_submit);
    }

    private void initView() {
        iv_back.setOnClickListener(this);
        bt_submit.setOnClickListener(this);

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_add_card;
    }

    @Override
    public void afterInitContentLayout() {
    }


    /**
     * The back icon and the submit button both route here, and the view id selects the branch; any
     * other id falls through without effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                // Both inputs are trimmed first, so whitespace-only input such as "   " becomes ""
                // and is rejected below. The card number is checked before the password, so when
                // both are empty only the card-number prompt appears.
                String card_number = et_card_number.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                if (card_number == null || card_number.equals("")){
                    Toast.makeText(this,"请输入卡号！",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password == null || password.equals("")){
                    Toast.makeText(this,"请输入密码！",Toast.LENGTH_SHORT).show();
                    return;
                }
                //读取本地配置信息
                SharedPreferences preferences = getSharedPreferences("config",
                        Context.MODE_PRIVATE);
                // personId is read from the "config" preferences; when none is stored, the empty
                // default is sent unchanged.
                String personId = preferences.getString("personId", "");
                // authCode and terminalId are static NetURL values, so only the card number,
                // password and personId change from one request to the next.
                AddCardBag48Req addCardBag48Req = new AddCardBag48Req(NetURL.authCode,
                        card_number, password, personId,NetURL.terminalId);
                Log.e("TAG"," addCardBag48Req sent");
                Response.Listener<JSONObject> addCardBagListListener = new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        //打印所返回的信息
                        String resJson = response.toString();
                        Log.e("TAG", "resJson addCardBagListListener:" + resJson);

                        //得到Gson实例
                        Gson gson = GsonFactory.getGson();
                        //使用gson.fromJson()将json转换为AddCardBag48Res对象
                        AddCardBag48Res addCardBag48Res = gson.fromJson(resJson, AddCardBag48Res.class);
                        // Only respCode "200" counts as success. The screen then finishes and
                        // returns to the previous one without passing any result back.
                        if (addCardBag48Res != null && addCardBag48Res.respCode.equals("200")) {//请求成功
                            Log.e("TAG", "addCardBag48Res.toString :" + addCardBag48Res.toString());
                          finish();
                        } else if (addCardBag48Res != null) {//请求失败
                            Log.e("TAG", "addCardBag48Res.resCode:" + addCardBag48Res.respCode);
                            Toast.makeText(getContext(), addCardBag48Res.respMsg,
                                    Toast.LENGTH_SHORT).show();
                        } else {//返回出错误
                            Toast.makeText(getContext(), "网络异常！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                };
                // Transport errors are logged and shown to the user; the screen stays
                // open.
                Response.ErrorListener addCardBagListErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        Toast.makeText(getContext(), "网络异常！",
                                Toast.LENGTH_SHORT).show();
                    }
                };
                // The call returns immediately, and one of the two listeners above runs later with
                // the outcome. Nothing after this line may depend on the reply.
                NetUtil.RequestNetvoid(this, addCardBag48Req, NetURL.URL48addCardBag, addCardBagListListener,
                        addCardBagListErrorListener);
                break;
        }
    }
}
