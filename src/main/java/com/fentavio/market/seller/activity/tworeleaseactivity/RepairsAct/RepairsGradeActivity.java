/*
 * Collects three star ratings and an optional remark for one repair and submits them. onCreate
 * reads the "id" extra and wires the back and submit buttons; submit checks that each rating is at
 * least one whole star, then initNet disables the button and sends the request. Success shows an
 * icon toast and closes the screen; any failure re-enables the button and shows a toast.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.RepairReply51Req;
import com.fentavio.market.seller.activity.net.response.bean.RepairReply51Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.widget.ToastWithIcon;

import org.json.JSONObject;

/**
 * 评价维修:速度、质量、态度打星,加备注
 */
public class RepairsGradeActivity extends RHCActivity implements View.OnClickListener {

    private ImageView iv_back;
    private RatingBar rb_01;//速度
    private RatingBar rb_02;//质量
    private RatingBar rb_03;//态度
    private EditText et_remark;
    private Button bt_submit;
    //传过来的维修申请id
    private String id;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_repairs_grade;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_grade);
        findVB();
        // This screen reads the extra under "id", unlike the "orderId" key the other repair
        // screens use.
        id = getIntent().getStringExtra("id");
        iv_back.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    private void findVB() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rb_01 = (RatingBar) findViewById(R.id.rb_01);
        rb_02 = (RatingBar) findViewById(R.id.rb_02);
        rb_03 = (RatingBar) findViewById(R.id.rb_03);
        et_remark = (EditText) findViewById(R.id.et_remark);
        bt_submit = (Button) findViewById(R.id.bt_submit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                // The cast truncates, so 2.5 stars count as 2 and a half star counts as 0.
                int speed = (int) rb_01.getRating();
                int quality = (int) rb_02.getRating();
                int attitude = (int) rb_03.getRating();
                // A zero on any bar blocks submission, so a half-star rating is rejected the same
                // as no rating.
                if (speed == 0 || quality == 0 || attitude == 0) {
                    Toast.makeText(this, "请评分！", Toast.LENGTH_SHORT).show();
                } else {
                    // The remark is trimmed and may be empty; it is sent as is.
                    initNet(speed, quality, attitude, et_remark.getText().toString().trim());
                }
                break;
        }
    }

    private void initNet(int speed, int quality, int attitude, String evaRemark) {
        // Disabled while the request is in flight so repeated taps cannot submit the rating twice;
        // both failure paths turn it back on.
        bt_submit.setEnabled(false);
        // The constructor takes attitude first and speed last, so the argument order differs from
        // this method's parameters.
        RepairReply51Req repairReply51Req = new RepairReply51Req(attitude, NetURL.authCode, evaRemark, id, quality, speed, NetURL.terminalId);
        Log.e("TAG", "repairReply51Req.toString:" + repairReply51Req.toString());
        Response.Listener<JSONObject> repairReplyListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson repairReply:" + resJson);
                RepairReply51Res repairReply51Res = GsonFactory.getGson().fromJson(resJson, RepairReply51Res.class);
                if (repairReply51Res.respCode != null && repairReply51Res.respCode.equals("200")) {
                    // On "200" the success toast is shown and the screen closes; the button stays
                    // disabled since the screen is ending.
                    ToastWithIcon.init(RepairsGradeActivity.this)
                            .setContentText("评价成功")
                            .setIcon(R.drawable.ic_rhc_right)
                            .showAtActivity(RepairsGradeActivity.this);
                    finish();
                } else {
                    // A non-200 reply re-enables the button and prefers the server message over
                    // the fallback text.
                    bt_submit.setEnabled(true);
                    if (repairReply51Res.respMsg != null) {
                        Toast.makeText(RepairsGradeActivity.this, repairReply51Res.respMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RepairsGradeActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        Response.ErrorListener repairReplyErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error also re-enables the button before showing the fallback text.
                bt_submit.setEnabled(true);
                Toast.makeText(RepairsGradeActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                Log.e("TAG", error.getMessage(), error);
            }
        };
        NetUtil.RequestNetvoid(this, repairReply51Req, NetURL.URL51repairReply, repairReplyListener, repairReplyErrorListener);
    }
}
