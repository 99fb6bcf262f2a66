package Dialog;

import android.content.Context;

import com.fentavio.market.seller.R;

/**
 * 删除商品提示,用法同RealNameDialog,布局不同
 */
public class ShopManageDeleteDialog extends RealNameDialog {

    public ShopManageDeleteDialog(Context context) {
        super(context);
    }

    public static class Builder extends RealNameDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.dialog_shop_manage_delete;
        }
    }
}
