/*
 * Loading dialog built from the cstprogress_dg layout and centred on screen. createDialog sets the
 * content view before calling setMessage, because setMessage looks up the text view and silently
 * skips the text when it is not there yet. Touching outside does not dismiss it. Each focus change
 * makes the progress bar visible if the layout has one.
 */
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
		CstProgressDialog dialog = new CstProgressDialog(context, R.style.CustProgressDialog);
		dialog.setContentView(R.layout.cstprogress_dg);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		dialog.setMessage("正在加载...");
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		if (progressBar == null){
			return;
		}
		
		progressBar.setVisibility(View.VISIBLE);
	}
	
	public CstProgressDialog setTitile(String strTitle){
        return this;
	}
	
	public CstProgressDialog setMessage(String strMessage){
		TextView tvMsg = (TextView)findViewById(R.id.tv_loadingmsg);
		
		if (tvMsg != null){
			tvMsg.setText(strMessage);
		}

		return this;
	}
}
