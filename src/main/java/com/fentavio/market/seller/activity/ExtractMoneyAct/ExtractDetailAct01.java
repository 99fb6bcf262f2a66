/*
 * Shows the details of one withdrawal record, using values passed in as Intent extras by the
 * record list screen. onCreate sets the layout, binds the five TextViews in findVB and then fills
 * them in initView, so findVB must run first or initView would write to null fields. initView pads
 * the amount to two decimals, turns the status code into a label and colour, and copies the card
 * number, date and order id as they are.
 */
package com.fentavio.market.seller.activity.ExtractMoneyAct;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

/**
 * 提现记录item点击进入提现详情页
 */
public class ExtractDetailAct01 extends RHCActivity {


    private TextView tv_amount_extractdetail;
    private TextView tv_status_extractdetail;
    private TextView tv_cardNo_extractdetail;
    private TextView tv_date_extractdetail;
    private TextView tv_operatin_extractdetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_detail_act01);
        findVB();
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // The amount and status extras must be present, because both are dereferenced without a
        // null check.
        String amount = intent.getStringExtra("amount");
        String status = intent.getStringExtra("status");
        String cardNo = intent.getStringExtra("cardNo");
        String date = intent.getStringExtra("date");
        String orderId = intent.getStringExtra("orderId");
        String statusName = intent.getStringExtra("statusName");
        //补齐两位小数
        if (amount.length() == 3){
            if (amount.indexOf(".") == 1){
                amount += "0";
            }
        }else {
            // Otherwise one "0" is appended whenever a dot is present and not third from the end.
            // For example, "12.5" becomes "12.50", while "12.50" and "1234" are left alone.
            int i = amount.indexOf(".");
            int length = amount.length();
            if (i != -1 && i != length - 3){
                amount += "0";
            }

        }
        tv_amount_extractdetail.setText(amount);
        // Only the codes "10", "40" and "60" set a label and a colour. Any other code leaves the
        // status view as the layout defined it.
        if (status.equals("10")){
            tv_status_extractdetail.setText("已到账");
            tv_status_extractdetail.setTextColor(getResources().getColor(R.color.colorTextShallowBlue));
        }else if (status.equals("40")){
            tv_status_extractdetail.setText("待到账");
            tv_status_extractdetail.setTextColor(getResources().getColor(R.color.colorTextShallowYellow));
        }else if (status.equals("60")){
            tv_status_extractdetail.setText("已退回");
            tv_status_extractdetail.setTextColor(getResources().getColor(R.color.red_tv));
        }
        tv_cardNo_extractdetail.setText(cardNo);
        tv_date_extractdetail.setText(date);
        // The order id is the value shown in the operation field.
        tv_operatin_extractdetail.setText(orderId);
    }

    private void findVB() {
        tv_amount_extractdetail = (TextView) findViewById(R.id.tv_amount_extractdetail);
        tv_status_extractdetail = (TextView) findViewById(R.id.tv_status_extractdetail);
        tv_cardNo_extractdetail = (TextView) findViewById(R.id.tv_cardNo_extractdetail);
        tv_date_extractdetail = (TextView) findViewById(R.id.tv_date_extractdetail);
        tv_operatin_extractdetail = (TextView) findViewById(R.id.tv_operatin_extractdetail);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_extract_detail_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }
}
