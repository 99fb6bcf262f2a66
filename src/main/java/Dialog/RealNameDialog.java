package Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavio.market.seller.R;

/**
 * Two-button prompt made by its Builder. A button only calls its listener (which dismisses
 * itself); a button without a listener just closes the dialog.
 */
public class RealNameDialog extends Dialog {

    public RealNameDialog(Context context) {
        super(context, R.style.AddressDialogStyle);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * 布局里的输入框(有的话),每次create()后指向新的对话框
         */
        public EditText messageEditText;

        public Builder(Context context) {
            this.context = context;
        }

        //对话框布局,子类换成自己的
        protected int getLayoutRes() {
            return R.layout.dialog_real_name;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public RealNameDialog create() {
            final RealNameDialog dialog = new RealNameDialog(context);
            View layout = View.inflate(context, getLayoutRes(), null);
            dialog.setContentView(layout);

            TextView tv_title_dialog = (TextView) layout.findViewById(R.id.tv_title_dialog);
            tv_title_dialog.setText(title);
            tv_title_dialog.setVisibility(title == null || "".equals(title) ? View.GONE : View.VISIBLE);
            // 内容:没设置时保留布局里的文字
            TextView tv_message_dialog = (TextView) layout.findViewById(R.id.tv_message_dialog);
            if (tv_message_dialog != null && message != null) {
                tv_message_dialog.setText(message);
            }
            messageEditText = (EditText) layout.findViewById(R.id.et_message_dialog);

            setButton((Button) layout.findViewById(R.id.bt_positive_dialog), dialog,
                    positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setButton((Button) layout.findViewById(R.id.bt_negative_dialog), dialog,
                    negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void setButton(Button button, final RealNameDialog dialog, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
