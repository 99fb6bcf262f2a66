package Dialog;

import android.content.Context;

import com.fentavio.market.seller.R;

/**
 * 关闭订单提示,用法同RealNameDialog,布局不同
 */
public class CloseOrderDialog extends RealNameDialog {

    public CloseOrderDialog(Context context) {
        super(context);
    }

    public static class Builder extends RealNameDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.dialog_close_order;
        }
    }
}
