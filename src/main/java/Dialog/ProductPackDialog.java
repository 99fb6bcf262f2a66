package Dialog;

import android.content.Context;

import com.fentavio.market.seller.R;

/**
 * 新增包装单位输入框,用法同RealNameDialog,布局不同
 */
public class ProductPackDialog extends RealNameDialog {

    public ProductPackDialog(Context context) {
        super(context);
    }

    public static class Builder extends RealNameDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.dialog_product_pack;
        }
    }
}
