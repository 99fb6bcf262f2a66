/*
 * Offers change, cancel and delete actions for one saved address entry, in a full-width dialog at
 * the bottom of the screen. Change opens ShopSendAddressChangeAct01 with the entry's id, address
 * and company_id as extras. Delete builds a SubmitProductAddress20_01Req from the entry and from
 * ids stored in the "config" preferences, sends it through NetUtil.RequestNetvoid and closes the
 * dialog at once. The reply is handled later by a listener: on respCode "200" it removes the entry
 * from the list shared with the caller and refreshes its adapter, any other reply shows the
 * server's respMsg as a toast, and a request error is only logged.
 */
package Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.SetPage.ShopSendAddressChangeAct01;
import com.fentavio.market.seller.activity.SetPage.ShopSendAddressNormalAct01;
import com.fentavio.market.seller.activity.net.request.bean.SubmitProductAddress20_01Req;
import com.fentavio.market.seller.activity.net.response.bean.SubmitProductAddress20_02Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.PlaceList_Adds;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import java.util.List;

import org.json.JSONObject;

public class SendAddressNormalDialog extends Dialog {
    /**
     * Context used to start the change screen, read preferences, show toasts and send the request;
     * the network listeners keep using it after the dialog is dismissed.
     */
    private Context mContext;
    private TextView tv_cancel_dialog;
    private TextView tv_change_dialog;
    private TextView tv_delete_dialog;
    private PlaceList_Adds addsinfo;
    private ShopSendAddressNormalAct01.MyAdapter myAdapter;
    private List<PlaceList_Adds> dataList;
    private int position;

    /**
     * dataList and myAdapter are shared with the list screen, so a removal here shows there.
     * addsinfo itself is removed from dataList when the delete reply arrives.
     */
    public SendAddressNormalDialog(Context context, PlaceList_Adds addsinfo, ShopSendAddressNormalAct01.MyAdapter myAdapter, List<PlaceList_Adds> dataList, int position) {
        super(context, R.style.AddressDialogStyle);
        mContext = context;
        this.addsinfo = addsinfo;
        this.myAdapter = myAdapter;
        this.dataList = dataList;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_address_normal);

        // Same full-width, bottom-anchored placement as the other dialogs in this package; init
        // must follow setContentView so that findViewById finds the views.
        int mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = mScreenWidth;
        p.gravity = Gravity.BOTTOM;
        init();
    }

    private void init() {
        tv_cancel_dialog = (TextView) findViewById(R.id.tv_cancel_dialog);
        tv_change_dialog = (TextView) findViewById(R.id.tv_change_dialog);
        tv_delete_dialog = (TextView) findViewById(R.id.tv_delete_dialog);
        tv_change_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change screen opens filled with this entry and replaces it when saved.
                Intent intent = new Intent(mContext, ShopSendAddressChangeAct01.class);
                // The keys are "id", "address" and "company_id"; renaming one here breaks any
                // reader that expects these names.
                intent.putExtra("id", addsinfo.id);
                intent.putExtra("address", addsinfo.address);
                intent.putExtra("company_id", addsinfo.company_id);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        tv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_delete_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the preferences file "config" in private mode; any missing key yields ""
                // for that id, and the request is still sent.
                final SharedPreferences config = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
                String personId = config.getString("personId", "");
                String merchantId = config.getString("merchantId", "");
                String test01 = config.getString("test01", "");
                config.getString("companyId", "");
                Log.e("Tag", "test01:" + test01);
                // The request carries the entry's address, company_id and id, the stored
                // merchantId and personId, and NetURL's authCode and terminalId; the empty strings
                // and the final 1 are passed as they stand.
                SubmitProductAddress20_01Req submitProductAddress20_01Req = new SubmitProductAddress20_01Req(addsinfo.address, NetURL.authCode, "", addsinfo.company_id, "",
                        addsinfo.id, merchantId, personId, "", NetURL.terminalId, 1);
                Log.e("TAG", "submitProductAddress20_01Req.resCode:" + submitProductAddress20_01Req.toString());
                Response.Listener<JSONObject> deleteAddressListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The JSON object is turned back into text so that Gson can map it onto
                        // SubmitProductAddress20_02Res.
                        String resJson = response.toString();
                        Log.e("TAG", "resJson:" + resJson);
                        Gson gson = GsonFactory.getGson();
                        SubmitProductAddress20_02Res submitProductAddress20_02Res = gson.fromJson(resJson, SubmitProductAddress20_02Res.class);
                        Log.e("TAG", "submitProductAddress20_02Res.toString :" + submitProductAddress20_02Res.toString());
                        // Only a respCode of exactly "200" counts as success; any other code falls
                        // to the next branch.
                        if (submitProductAddress20_02Res != null && submitProductAddress20_02Res.respCode.equals("200")) {
                            Log.e("TAG", "submitProductAddress20_02Res.resCode:" + submitProductAddress20_02Res.respCode);
                            Log.e("TAG", "submitProductAddress20_02Res.toString:" + submitProductAddress20_02Res.toString());
                            Log.e("TAG", " NetURL.URL20_02submitproductaddress:" + NetURL.URL20_02submitproductaddress);
                            // Removal is by entry, so a reordered or shortened list is still
                            // handled correctly.
                            dataList.remove(addsinfo);
                            myAdapter.notifyDataSetChanged();
                        } else if (submitProductAddress20_02Res != null) {
                            Log.e("TAG", "placeEdit19Res.resCode:" + submitProductAddress20_02Res.respCode);
                            // Shows the server's own message, so the text depends on what the
                            // reply puts in respMsg.
                            Toast.makeText(mContext, submitProductAddress20_02Res.respMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            // Reached when Gson returns null for the reply; shows a fixed
                            // network-error toast.
                            Toast.makeText(mContext, "网络异常！", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                Response.ErrorListener deleteAddressErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures are only logged: the list keeps the entry and the
                        // user sees no message.
                        Log.e("TAG", error.getMessage(), error);
                    }
                };
                // The call returns before the reply arrives; deleteAddressListener and
                // deleteAddressErrorListener run later, after the dialog below has already been
                // dismissed.
                NetUtil.RequestNetvoid(mContext, submitProductAddress20_01Req, NetURL.URL20_02submitproductaddress, deleteAddressListener, deleteAddressErrorListener);
                // Runs before any reply, so it redraws the list as it still is; the entry
                // disappears only with the refresh inside the success branch.
                myAdapter.notifyDataSetChanged();
                // Dismissing here works because the listeners capture mContext, dataList,
                // myAdapter and addsinfo, not the dialog's views.
                dismiss();
            }
        });
    }
}
