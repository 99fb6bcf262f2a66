/*
 * Shows a dialog that spans the full screen width at the bottom, built from the
 * dialog_market_dynamic layout; of the four text views it looks up, only the cancel view gets a
 * click handler, which closes the dialog.
 */
package Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentavio.market.seller.R;

public class MarketDynamicDialog extends Dialog {
    private TextView tv_cancel_dialog, tv_fruit_dialog, tv_vegetable_dialog, tv_tea_dialog;

    public MarketDynamicDialog(Context context) {
        super(context, R.style.AddressDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_market_dynamic);
        // The width comes from the display metrics in pixels, so the dialog matches the screen
        // whatever its density.
        int mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = mScreenWidth;
        p.gravity = Gravity.BOTTOM;
        // init has to run after setContentView, since findViewById only finds views once the
        // layout is set.
        init();
    }

    private void init() {
        tv_cancel_dialog = (TextView) findViewById(R.id.tv_cancel_dialog);
        tv_fruit_dialog = (TextView) findViewById(R.id.tv_fruit_dialog);
        tv_vegetable_dialog = (TextView) findViewById(R.id.tv_vegetable_dialog);
        tv_tea_dialog = (TextView) findViewById(R.id.tv_tea_dialog);
        tv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
