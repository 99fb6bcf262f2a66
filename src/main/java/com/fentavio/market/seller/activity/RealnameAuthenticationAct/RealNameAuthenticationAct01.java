/*
 * Collects a real name and an 18-character ID number, checks the ID's shape, and moves on to the
 * second verification step. onCreate binds the views and makes the activity the button's click
 * listener. onClick reads both fields and rejects empty or malformed input with a dialog or toast.
 * Otherwise it saves both values in the private "config" preferences, opens
 * RealNameAuthenticationAct02 and finishes itself, so the next screen reads them from there.
 */
package com.fentavio.market.seller.activity.RealnameAuthenticationAct;

import Dialog.RealNameDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

public class RealNameAuthenticationAct01 extends RHCActivity implements View.OnClickListener{
	private Button bt_next_rna01;
	private EditText et_username_rna01,et_idcard_rna01;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_authentication_act01);
		// findVB must run before initVIew, because initVIew uses the button field that findVB
		// assigns.
		findVB();
		initVIew();

	}
	private void initVIew() {
		bt_next_rna01.setOnClickListener(this);
		
	}
	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_real_name_authentication_act01;
	}

	@Override
	public void afterInitContentLayout() {

	}


	private void findVB() {
		bt_next_rna01 = (Button) findViewById(R.id.bt_next_rna01);
		et_username_rna01 = (EditText) findViewById(R.id.et_username_rna01);
		
		et_idcard_rna01 = (EditText) findViewById(R.id.et_idcard_rna01);
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next_rna01:
			String username = et_username_rna01.getText().toString().trim();
			// Upper-casing lets a lowercase trailing x pass the 'X' check below, and the number is
			// then stored with X.
			String idcard = et_idcard_rna01.getText().toString().trim().toUpperCase();
			
			// Both inputs are trimmed first, so a field holding only spaces counts as empty and
			// gets the dialog.
			if("".equals(username)||"".equals(idcard)){
				RealNameDialog.Builder builder01 = new RealNameDialog.Builder(this);

						builder01.setTitle("系统提示");
					builder01.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder01.setNegativeButton("确定",
							new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) { 
							dialog.dismiss();
							}
					});
					builder01.create().show();
				
			}else{
			    // break leaves the switch right after the toast, so nothing is saved and no screen
			    // is started.
			    if(idcard.length()!=18){
			        Toast.makeText(RealNameAuthenticationAct01.this, "您输入的身份证号码有误，请重新输入！", Toast.LENGTH_SHORT).show();
			        break;
			    }
			    char lastIDcard=idcard.charAt(17);
			    // Only the last character may be 'X'; the loop then requires the first 17 to be
			    // digits, so "12345678901234567X" passes while "1234567890123456X7" fails at index
			    // 16.
			    if((lastIDcard>='0'&&lastIDcard<='9')||lastIDcard=='X'){
			    	
				    	for(int i=0;i<idcard.length()-1;i++){
					    	if(idcard.charAt(i)<'0'||idcard.charAt(i)>'9'){
					    		    	Toast.makeText(RealNameAuthenticationAct01.this, "您输入的身份证号码有误，请重新输入！", Toast.LENGTH_SHORT).show();
					    			// This uses return rather than break because it sits inside
					    			// the for loop, where break would only end the loop and let
					    			// the bad number be saved.
					    			return;
					    		}
					    	}
			     }
			    else{
			        Toast.makeText(RealNameAuthenticationAct01.this, "您输入的身份证号码有误，请重新输入！", Toast.LENGTH_SHORT).show();
			        break;
			    } 
//				存储 SharedPreferences   1----- name, 2----IDnum
				    SharedPreferences sharedPreferences = getSharedPreferences("config",MODE_PRIVATE);
				    SharedPreferences.Editor edit = sharedPreferences.edit();  
				    edit.putString("realname", username);
				    edit.putString("realIDcard", idcard);
				    // commit writes synchronously, so both values are stored before the next
				    // screen starts and reads them.
				    edit.commit();
				        Intent rna02Intent = new Intent(getApplicationContext(), RealNameAuthenticationAct02.class);
				        startActivity(rna02Intent); 
				        RealNameAuthenticationAct01.this.finish();
				 break;							
				}
			default:
			break;
		}
		
	}
	
}
