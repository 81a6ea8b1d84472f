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

	/**
	 * Holds only the most recently created dialog. setMessage and onWindowFocusChanged work on
	 * this shared dialog, not on the instance they are called on, and every createDialog call
	 * replaces it.
	 */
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

		customProgressDialog = new CstProgressDialog(context,
				R.style.CustProgressDialog);
		// The content view must be set before setMessage runs. Otherwise the message view is not
		// found and the text is not set.
		customProgressDialog.setContentView(R.layout.cstprogress_dg);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		customProgressDialog.setMessage("正在加载...");

		//true(默认值):如果点击过对话框提示之外的- 部分，对话框会消失。
		//false:如果点击dialog时，不会影响dialog 的焦点，对话框不消失
		customProgressDialog.setCanceledOnTouchOutside(false);
		return customProgressDialog;
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        // Nothing to update until createDialog has run at least once.
        if (customProgressDialog == null){
            return;
        }

        ProgressBar progressBar = (ProgressBar) customProgressDialog.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
    }

	/**
	 *
	 * [设置提示标题]
	 * @param strTitle
	 * @return
	 */
	public CstProgressDialog setTitile(String strTitle){

		return customProgressDialog;
	}

	/**
	 *
	 * [设置提示内容]
	 *
	 * @param strMessage
	 * @return
	 */
	public CstProgressDialog setMessage(String strMessage){
		// If the layout has no view with this id, the message is left as it is and no error is
		// raised.
		TextView tvMsg = (TextView)customProgressDialog.findViewById(R.id.tv_loadingmsg);

		if (tvMsg != null){
			tvMsg.setText(strMessage);
		}
		return customProgressDialog;
	}
}
