/*
 * Builds a centered loading dialog with a fixed theme and layout. The static factory is the only
 * way to get one, since both constructors are private. The factory sets the content view first, so
 * setMessage can find the message view. The progress bar is made visible again on every window
 * focus change.
 */
package com.fennolin.helpool.helper.http;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennolin.helpool.R;

/**
 * 自定义加载对话框
 * */
public class CstProgressDialog extends Dialog {

	private static CstProgressDialog customProgressDialog = null;
	private Context context = null;

	/**
	 * 提供（绘制）自定义的样式
	 * */
	private CstProgressDialog(Context context){
		super(context);
        this.context = context;
	}

	private CstProgressDialog(Context context, int theme) {
	        super(context, theme);
	    }

	/**
     * 创建加载对话框样式
     * @param context
     * @return
     * */
	public static CstProgressDialog createDialog(Context context){

		CstProgressDialog dialog = new CstProgressDialog(context,
				R.style.CustProgressDialog);
		// Must come before setMessage below: before the layout is set, findViewById returns null
		// and the default text would be silently dropped.
		dialog.setContentView(R.layout.cstprogress_dg);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		dialog.setMessage("正在加载...");

		//true(默认值):如果点击过对话框提示之外的- 部分，对话框会消失。
		//false:如果点击dialog时，不会影响dialog 的焦点，对话框不消失
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        // Runs on every focus change, gained or lost; the null check covers a layout without this
        // view.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if (progressBar == null){
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

	/**
	 *
	 * [设置提示标题]
	 * @param strTitle
	 * @return
	 */
	public CstProgressDialog setTitile(String strTitle){

		return this;
	}

	/**
	 *
	 * [设置提示内容]
	 *
	 * @param strMessage
	 * @return
	 */
	public CstProgressDialog setMessage(String strMessage){
		TextView tvMsg = (TextView)findViewById(R.id.tv_loadingmsg);

		if (tvMsg != null){
			tvMsg.setText(strMessage);
		}
		return this;
	}
}
