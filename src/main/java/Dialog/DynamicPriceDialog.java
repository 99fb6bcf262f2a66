package Dialog;

import android.content.Context;

import com.fentavio.market.seller.R;

/**
 * 修改价格输入框,用法同RealNameDialog,布局不同
 */
public class DynamicPriceDialog extends RealNameDialog {

    public DynamicPriceDialog(Context context) {
        super(context);
    }

    public static class Builder extends RealNameDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.dialog_dynamic_price;
        }
    }
}
