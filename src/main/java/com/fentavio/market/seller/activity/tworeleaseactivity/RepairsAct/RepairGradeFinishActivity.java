/*
 * Shows the rating a finished repair received: it takes a repair id from the launching intent,
 * requests that repair's details from the server, and fills the screen with what comes back.
 * onCreate binds the views, reads the id, then sends one request through NetUtil with the auth
 * code, the id and the terminal id. On a "200" reply the overall score and three item scores are
 * shown as text with one decimal, the item scores also set three rating bars, and the remark is
 * put into the edit field. Any other reply or a network failure shows a toast. The back icon
 * closes the screen.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.RepairDetail38Res;
import com.fentavio.market.seller.activity.net.request.bean.RepairDetail38Req;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * Implements OnClickListener so the activity itself can handle the back icon's clicks.
 */
public class RepairGradeFinishActivity extends RHCActivity implements View.OnClickListener {
    // 顶部返回
    private ImageView iv_back;

    //分数
    private TextView tv_scoreNum;

    //服务小项
    private TextView tv_grade_num_01;
    private TextView tv_grade_num_02;
    private TextView tv_grade_num_03;

    //星级评分
    private RatingBar rb_01;
    private RatingBar rb_02;
    private RatingBar rb_03;

    //备注说明
    private EditText et_remark;

    //传过来的维修申请id
    private String id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_repair_grade_finish);

        // The order matters: findView must bind the views before initView attaches the click
        // listener, and initView must read the id before initNet builds the request from it.
        findView();
        initView();
        initNet();
    }

    private void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);

        tv_scoreNum = (TextView) findViewById(R.id.tv_scoreNum);

        tv_grade_num_01 = (TextView) findViewById(R.id.tv_grade_num_01);
        tv_grade_num_02 = (TextView) findViewById(R.id.tv_grade_num_02);
        tv_grade_num_03 = (TextView) findViewById(R.id.tv_grade_num_03);

        rb_01 = (RatingBar) findViewById(R.id.rb_01);
        rb_02 = (RatingBar) findViewById(R.id.rb_02);
        rb_03 = (RatingBar) findViewById(R.id.rb_03);

        et_remark = (EditText) findViewById(R.id.et_remark);
    }

    private void initView() {
        //取得传过来的id
        Intent intent = getIntent();
        // getStringExtra returns null when the caller put no "id" extra, so the request would then
        // be built with a null id.
        id = intent.getStringExtra("id");

        iv_back.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_repair_grade_finish;
    }

    @Override
    public void afterInitContentLayout() {

    }

    private void initNet() {

        // The repair id is sent together with the shared auth code and terminal id held in NetURL.
        final RepairDetail38Req repairDetail38Req = new RepairDetail38Req(NetURL.authCode, id, NetURL.terminalId);
        Log.e("TAG", "repairDetail38Req.toString:" + repairDetail38Req.toString());

        Response.Listener<JSONObject> repairDetailListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", "已获取数据");
                String resJson = response.toString();
                Log.e("TAG", "resJson repairDetail38Req:" + resJson);

                Gson gson = GsonFactory.getGson();
                RepairDetail38Res repairDetail38Res = gson.fromJson(resJson, RepairDetail38Res.class);

                Log.e("TAG", "repairDetail38Res :" + repairDetail38Res.toString());

                // Only a respCode of exactly "200" counts as success; the scores are then read as
                // ints from the parsed response.
                if (repairDetail38Res.respCode != null && repairDetail38Res.respCode.equals("200")) {
                    int speed = repairDetail38Res.speed;
                    int quality = repairDetail38Res.quality;
                    int attitude = repairDetail38Res.attitude;
                    int score = repairDetail38Res.score;
                    String evaRemark = repairDetail38Res.evaRemark;

                    // Integer scores are shown with one decimal place, e.g. 4 becomes "4.0";
                    // and 0 becomes "0.0".
                    String scoreformat = new DecimalFormat("0.0").format(Double.valueOf("" + score));
                    String speedformat = new DecimalFormat("0.0").format(Double.valueOf("" + speed));
                    String qualityformat = new DecimalFormat("0.0").format(Double.valueOf("" + quality));
                    String attitudeformat = new DecimalFormat("0.0").format(Double.valueOf("" + attitude));

                    // The overall score goes to tv_scoreNum, while items 01, 02 and 03 show speed,
                    // quality and attitude in that order, matching rb_01 to rb_03 below.
                    tv_scoreNum.setText(scoreformat);
                    tv_grade_num_01.setText(speedformat);
                    tv_grade_num_02.setText(qualityformat);
                    tv_grade_num_03.setText(attitudeformat);

                    // Each int is turned into a float through its string form, so a speed of 3
                    // gives a rating of 3.0.
                    rb_01.setRating(Float.valueOf("" + speed));
                    rb_02.setRating(Float.valueOf("" + quality));
                    rb_03.setRating(Float.valueOf("" + attitude));

                    et_remark.setText(evaRemark);

                } else if (repairDetail38Res != null && repairDetail38Res.respMsg != null) {

                    // When the reply is not a success but carries a message, the server's own text
                    // is shown and the code is logged.
                    Toast.makeText(RepairGradeFinishActivity.this, repairDetail38Res.respMsg, Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "repairDetail38Res.resCode:" + repairDetail38Res.respCode);
                } else {
                    // Reached when the reply carries no respMsg, so the same generic network-error
                    // text as a transport failure is shown.
                    Toast.makeText(RepairGradeFinishActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };

        Response.ErrorListener repairDetailListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                // A failed request gives the same toast as a reply that has no message, so the
                // user cannot tell the two apart.
                Toast.makeText(RepairGradeFinishActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        Log.e("TAG", "开始请求数据");
        // The request is only sent here; the views are filled later, when one of the two listeners
        // above runs.
        NetUtil.RequestNetvoid(this, repairDetail38Req, NetURL.URL38repairDetail, repairDetailListListener, repairDetailListErrorListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // iv_back is the only view given this listener, so it is the only case handled.
            case R.id.iv_back:
                finish();
                break;

        }
    }
}
