/*
 * Lets the user pick a weight unit of 500 g, kilogram or ton and reprices an order in the caller's
 * views to match. The caller passes its own views plus amount, privilege and price. Each unit
 * choice writes the unit label and multiplies price by amount and by the unit's factor (1, 2 or
 * 2000, so price is treated as a per-500 g figure). It then lowers privilege if it exceeds that
 * total and writes the total, the after-discount price and the after-discount price per 500 g,
 * each with two decimals. The chosen total is kept in backtotalprice for getBcaktotalprice; cancel
 * changes nothing.
 */
package Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavio.market.seller.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class WunitSelectorDialog extends Dialog {
    private Context mContext;
    private TextView tv_500g_dialog;
    private TextView tv_kg_dialog;
    private TextView tv_t_dialog;
    private TextView tv_cancel_dialog;
    private TextView tv_wunit01_createorder01;
    private TextView tv_totalprice_createorder01;
    private EditText et_afterestprice_createorder01;
    /**
     * price, amount and privilege come from the constructor; privilege is overwritten when capped,
     * so a later choice in the same dialog starts from the lowered value.
     */
    private double price;
    private int amount;
    private double privilege;
    /**
     * Total from the most recent unit choice, including the unit factor; it stays 0.0 until a unit
     * is chosen.
     */
    private double backtotalprice;
    private TextView center_tv;
    private TextView tv_afterestsingleprice_createorder01;

    /**
     * The views belong to the calling screen and this dialog only writes into them, so each must
     * be non-null when a unit is picked.
     */
    public WunitSelectorDialog(Context context, TextView mtv_wunit01_createorder01, TextView tv_totalprice_createorder01, EditText et_afterestprice_createorder01, TextView center_tv, TextView tv_afterestsingleprice_createorder01, int amount, double privilege, double price) {
        super(context, R.style.AddressDialogStyle);
        mContext = context;
        tv_wunit01_createorder01 = mtv_wunit01_createorder01;
        this.tv_totalprice_createorder01 = tv_totalprice_createorder01;
        this.et_afterestprice_createorder01 = et_afterestprice_createorder01;
        this.amount = amount;
        this.privilege = privilege;
        this.price = price;
        this.center_tv = center_tv;
        this.tv_afterestsingleprice_createorder01 = tv_afterestsingleprice_createorder01;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wunit_selector);
        int mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = mScreenWidth;
        p.gravity = Gravity.BOTTOM;
        init();
    }

    private void init() {
        tv_500g_dialog = (TextView) findViewById(R.id.tv_500g_dialog);
        tv_kg_dialog = (TextView) findViewById(R.id.tv_kg_dialog);
        tv_t_dialog = (TextView) findViewById(R.id.tv_t_dialog);
        tv_cancel_dialog = (TextView) findViewById(R.id.tv_cancel_dialog);
        tv_500g_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wunit01_createorder01.setText("500g");
                double totalprice;
                DecimalFormat df;
                // Factor 1 for 500 g: a price of 3.5 and an amount of 4 give a total of 14.0.
                totalprice = price * amount;
                backtotalprice = totalprice;
                // Keeps the discount one cent below the total so the after-discount price stays
                // positive: a privilege of 20 on a total of 14 becomes about 13.99, leaving about
                // 0.01.
                if (privilege > totalprice) {
                    privilege = totalprice - 0.01;
                    if ((privilege + "").startsWith(".")) {
                        // center_tv gets the raw double text, not the two-decimal format used for
                        // the other views.
                        center_tv.setText("0" + privilege);
                    } else {
                        center_tv.setText("" + privilege);
                    }
                }
                double afterestprice = totalprice - privilege;
                // The pattern always prints two decimals and, with US symbols, a dot separator
                // whatever the device locale; values below 1 print without a leading zero, so 0.5
                // becomes ".50", which the checks below turn into "0.50". Rounding is
                // DecimalFormat's default half-even.
                df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                String totalprice01 = df.format(totalprice);
                String afterestprice01 = df.format(afterestprice);

                if (totalprice01.startsWith(".")) {
                    tv_totalprice_createorder01.setText("0" + totalprice01);
                } else {
                    tv_totalprice_createorder01.setText("" + totalprice01);
                }
                if (afterestprice01.startsWith(".")) {
                    et_afterestprice_createorder01.setText("0" + afterestprice01);
                } else {
                    et_afterestprice_createorder01.setText("" + afterestprice01);
                }
                // Per-500 g price after the discount: a 14.0 total with a privilege of 2.0 gives
                // 12.0 / 4 = 3.00. An amount of 0 gives an infinite or NaN double here rather than
                // an exception.
                double afterestsinglepriceDou = afterestprice / amount;
                df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                String afterestsinglepriceStr = df.format(afterestsinglepriceDou);
                if (afterestsinglepriceStr.startsWith(".")) {
                    tv_afterestsingleprice_createorder01.setText("0" + afterestsinglepriceStr);
                } else {
                    tv_afterestsingleprice_createorder01.setText("" + afterestsinglepriceStr);
                }
                dismiss();
            }
        });
        tv_kg_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wunit01_createorder01.setText("千克");
                double totalprice;
                DecimalFormat df;
                // Factor 2 for kilograms, as two 500 g units each: a price of 3.5 and an amount of
                // 4 give 28.0.
                totalprice = price * amount * 2;
                backtotalprice = totalprice;
                if (privilege > totalprice) {
                    privilege = totalprice - 0.01;
                    if ((privilege + "").startsWith(".")) {
                        center_tv.setText("0" + privilege);
                    } else {
                        center_tv.setText("" + privilege);
                    }
                }
                double afterestprice = totalprice - privilege;
                df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                String totalprice01 = df.format(totalprice);
                String afterestprice01 = df.format(afterestprice);

                if (totalprice01.startsWith(".")) {
                    tv_totalprice_createorder01.setText("0" + totalprice01);
                } else {
                    tv_totalprice_createorder01.setText("" + totalprice01);
                }
                if (afterestprice01.startsWith(".")) {
                    et_afterestprice_createorder01.setText("0" + afterestprice01);
                } else {
                    et_afterestprice_createorder01.setText("" + afterestprice01);
                }
                // Dividing by 2 undoes the kilogram factor, so this stays a per-500 g price: 28.0
                // with no discount gives 28 / 2 / 4 = 3.50.
                double afterestsinglepriceDou = afterestprice / 2 / amount;
                df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                String afterestsinglepriceStr = df.format(afterestsinglepriceDou);
                if (afterestsinglepriceStr.startsWith(".")) {
                    tv_afterestsingleprice_createorder01.setText("0" + afterestsinglepriceStr);
                } else {
                    tv_afterestsingleprice_createorder01.setText("" + afterestsinglepriceStr);
                }
                dismiss();
            }
        });
        tv_t_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_wunit01_createorder01.setText("吨");
                double totalprice;
                DecimalFormat df;
                // Factor 2000 for tons, as 1000 kg of two 500 g units each: a price of 3.5 and an
                // amount of 4 give 28000.0.
                totalprice = price * amount * 2 * 1000;
                backtotalprice = totalprice;
                if (privilege > totalprice) {
                    privilege = totalprice - 0.01;
                    if ((privilege + "").startsWith(".")) {
                        center_tv.setText("0" + privilege);
                    } else {
                        center_tv.setText("" + privilege);
                    }
                }
                double afterestprice = totalprice - privilege;
                df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                String totalprice01 = df.format(totalprice);
                String afterestprice01 = df.format(afterestprice);

                if (totalprice01.startsWith(".")) {
                    tv_totalprice_createorder01.setText("0" + totalprice01);
                } else {
                    tv_totalprice_createorder01.setText("" + totalprice01);
                }
                if (afterestprice01.startsWith(".")) {
                    et_afterestprice_createorder01.setText("0" + afterestprice01);
                } else {
                    et_afterestprice_createorder01.setText("" + afterestprice01);
                }
                // Dividing by 1000 and by 2 undoes the ton factor: 28000.0 with no discount gives
                // 3.50 per 500 g.
                double afterestsinglepriceDou = afterestprice / 1000 / 2 / amount;
                df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                String afterestsinglepriceStr = df.format(afterestsinglepriceDou);
                if (afterestsinglepriceStr.startsWith(".")) {
                    tv_afterestsingleprice_createorder01.setText("0" + afterestsinglepriceStr);
                } else {
                    tv_afterestsingleprice_createorder01.setText("" + afterestsinglepriceStr);
                }
                dismiss();
            }
        });
        tv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the caller's views, privilege and backtotalprice as they were.
                dismiss();
            }
        });
    }

    /**
     * Returns the total of the last unit picked, before the discount; it is 0.0 if the user
     * cancelled without choosing.
     */
    public double getBcaktotalprice() {
        return backtotalprice;
    }
}
