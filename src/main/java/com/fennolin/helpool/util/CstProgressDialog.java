package com.fennolin.helpool.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennolin.helpool.R;

public class CstProgressDialog extends Dialog {
	
	private Context context = null;
	private static CstProgressDialog customProgressDialog = null;

	public CstProgressDialog(Context context){
		super(context);
		this.context = context;
	}
	
	public CstProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static CstProgressDialog createDialog(Context context){
		customProgressDialog = new CstProgressDialog(context, R.style.CustProgressDialog);
		customProgressDialog.setContentView(R.layout.cstprogress_dg);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		customProgressDialog.setMessage("正在加载...");
		customProgressDialog.setCanceledOnTouchOutside(false);
		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		
		if (customProgressDialog == null){
			return;
		}
		
		ProgressBar progressBar = (ProgressBar) customProgressDialog.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	public CstProgressDialog setTitile(String strTitle){
        return customProgressDialog;
	}
	
	public CstProgressDialog setMessage(String strMessage){
		TextView tvMsg = (TextView)customProgressDialog.findViewById(R.id.tv_loadingmsg);
		
		if (tvMsg != null){
			tvMsg.setText(strMessage);
		}

		return customProgressDialog;
	}
}
