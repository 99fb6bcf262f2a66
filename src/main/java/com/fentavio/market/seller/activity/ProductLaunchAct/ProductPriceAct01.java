/*
 * Lets a seller enter a product price and weight, keeps the price field to a plain decimal with at
 * most two places, and shows the price scaled to 500 units of weight in two text views. Two text
 * watchers recompute that figure whenever either field changes, and both write the same formatted
 * string to both result views. The submit click reads one of those result views back and rejects
 * an empty or zero value with a toast. Otherwise it returns the price, the text of a separate
 * weight label and a display string to the calling activity with result code 220, then finishes.
 */
package com.fentavio.market.seller.activity.ProductLaunchAct;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ProductPriceAct01 extends RHCActivity implements View.OnClickListener{

    /**
     * These inputs hold the total price and the weight it buys; the watchers parse both with
     * Double.parseDouble.
     */
    private EditText et_productprice_proprice01;
    private EditText et_productweight_proprice01;
    /**
     * This view and tv_changeprice_proprice01_02 always receive the same per-500 text; the _02
     * copy is the one read back on submit.
     */
    private TextView tv_changeprice_proprice01;
    private TextView tv_changeweight_proprice01;
    private TextView tv_price_res01;
    private TextView tv_changeprice_proprice01_02;
    private TextView tv_price_res03;
    /**
     * Its text is read on submit as the weight; neither watcher changes it.
     */
    private TextView tv_productweight_proprice01_02;
    private TextView tv_price_res05;
    private TextView tv_submit_proprice01;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_price_act01);
        // findVB must run before initView, because initView attaches listeners to the views that
        // findVB looks up.
        findVB();
        initView();
    }

    private void findVB() {
        et_productprice_proprice01 = (EditText) findViewById(R.id.et_productprice_proprice01);
        et_productweight_proprice01 = (EditText) findViewById(R.id.et_productweight_proprice01);
        tv_changeprice_proprice01 = (TextView) findViewById(R.id.tv_changeprice_proprice01);
        tv_changeweight_proprice01 = (TextView) findViewById(R.id.tv_changeweight_proprice01);
        tv_price_res01 = (TextView) findViewById(R.id.tv_price_res01);
        tv_changeprice_proprice01_02 = (TextView) findViewById(R.id.tv_changeprice_proprice01_02);
        tv_productweight_proprice01_02 = (TextView) findViewById(R.id.tv_productweight_proprice01_02);
        tv_price_res05 = (TextView) findViewById(R.id.tv_price_res05);
        tv_submit_proprice01 = (TextView) findViewById(R.id.tv_submit_proprice01);

    }

    private void initView() {
        tv_submit_proprice01.setOnClickListener(this);

        et_productprice_proprice01.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims any digits past the second decimal place. For "3.456" the dot is at index
                // 1, and 5 - 1 - 1 = 3 > 2, so the text becomes subSequence(0, 4) = "3.45".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // setText fires this watcher again with the shortened text. Moving the
                        // caret to the end lets typing continue after the last kept digit.
                        et_productprice_proprice01.setText(s);
                        et_productprice_proprice01.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the caret after the dot, so the field never starts
                // with a bare decimal point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_productprice_proprice01.setText(s);
                    et_productprice_proprice01.setSelection(2);
                }

                // Blocks leading zeros such as "05": when the second character is not ".", the
                // text is cut back to "0", so only "0" or "0.x" can begin with zero.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_productprice_proprice01.setText(s.subSequence(0, 1));
                        et_productprice_proprice01.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read fresh from the views rather than from s, so the result is
                // the same whichever field triggered it.
                String price = et_productprice_proprice01.getText().toString().trim();
                String weight = et_productweight_proprice01.getText().toString().trim();
                // An empty price clears both result views, and the branch below is skipped.
                if ("".equals(price)) {
                    tv_changeprice_proprice01.setText("");
                    tv_changeprice_proprice01_02.setText("");
                }
                if (price != null && !"".equals(price)) {
                    if(".".equals(price)){
                        et_productprice_proprice01.setText("0.");
                    }else if (weight != null && !"".equals(weight)){
                        double priceDou = Double.parseDouble(price);
                        double weightDou = Double.parseDouble(weight);
                        // A zero weight, including "0" or "0.", clears the result instead of
                        // dividing by zero, which with doubles would give Infinity or NaN.
                        if (weightDou == 0) {
                            tv_changeprice_proprice01.setText("");
                            tv_changeprice_proprice01_02.setText("");
                            return;
                        }
                        // This is the price per 500 units of weight: a price of 12.5 for a weight
                        // of 250 gives 12.5 / 250 * 500 = 25.0, shown as "25.00".
                        double priceDou02 = priceDou / weightDou * 500;
                        // "#.00" always prints two decimals but no digit before the dot for values
                        // under 1, and Locale.US keeps "." as the separator on any device. A price
                        // of 1 for a weight of 1000 gives 0.5, formatted as ".50", which the
                        // branch below turns into "0.50".
                        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        String format = decimalFormat.format(priceDou02);
                        if (format.startsWith(".")){
                            tv_changeprice_proprice01.setText("0" + format);
                            tv_changeprice_proprice01_02.setText("0" + format);
                        }else {
                            tv_changeprice_proprice01.setText(format);
                            tv_changeprice_proprice01_02.setText(format);
                        }
                    }
                }
            }
        });

        // Mirrors the price watcher so that a change to either field refreshes the converted
        // price. Like the price field, a lone "." is replaced with "0.".
        et_productweight_proprice01.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = et_productprice_proprice01.getText().toString().trim();
                String weight = et_productweight_proprice01.getText().toString().trim();
                // Unlike the price field, the weight has no two-decimal or leading-zero limit;
                // only a lone "." is rewritten, and the caret goes after the dot.
                if (".".equals(weight)) {
                    et_productweight_proprice01.setText("0.");
                    et_productweight_proprice01.setSelection(2);
                } else if (price != null && !"".equals(price) && weight != null && !"".equals(weight)) {
                    double priceDou = Double.parseDouble(price);
                    double weightDou = Double.parseDouble(weight);
                    if (weightDou == 0) {
                        tv_changeprice_proprice01.setText("");
                        tv_changeprice_proprice01_02.setText("");
                        return;
                    }
                    double priceDou02 = priceDou / weightDou * 500;
                    DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String format = decimalFormat.format(priceDou02);
                    if (format.startsWith(".")){
                        tv_changeprice_proprice01.setText("0" + format);
                        tv_changeprice_proprice01_02.setText("0" + format);
                    }else {
                        tv_changeprice_proprice01.setText(format);
                        tv_changeprice_proprice01_02.setText(format);
                    }
                }
            }
        });


    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_product_price_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        // Only the submit view uses this activity as its click listener, so it is the only case.
        switch (v.getId()){
            case R.id.tv_submit_proprice01:
                String productprice = tv_changeprice_proprice01_02.getText().toString().trim();
                String productweight = tv_productweight_proprice01_02.getText().toString().trim();

                // The check reads the formatted result, so a computed "0.00" (for example from a
                // price of 0) parses to 0 and gets the toast, just like an empty result.
                if ( productprice==null || "".equals(productprice) || Double.parseDouble(productprice)==0 ){
                    Toast.makeText(ProductPriceAct01.this, "商品价格须大于0！", Toast.LENGTH_SHORT).show();
                }else {
                    // Builds the display string from the result, the weight label text and the 克
                    // unit; for example, "25.00" with a label reading "500" gives "¥25.00/500克".
                    String price = "¥" + productprice + "/" + productweight + "克";

                    Intent intent = new Intent();
                    // The class set here launches nothing: setResult hands these extras to the
                    // activity that started this one for a result, under code 220.
                    intent.setClass(this, ProductLaunchAct01.class);
                    intent.putExtra("price", price);
                    intent.putExtra("productweight", productweight);
                    intent.putExtra("productprice", productprice);
                    setResult(220, intent);
                    finish();
                }
                break;
        }
    }
}
