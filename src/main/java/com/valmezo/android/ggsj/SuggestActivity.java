/*
 * Collects free-text feedback and submits it through HttpRequestNew.sendSuggest. A text watcher
 * caps the input at 200 characters and shows how many remain. A tap on the confirm button checks
 * for non-blank text and a network connection before sending. On success the activity blocks
 * further taps and closes itself 1.5 seconds later.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.SmsInputEditText;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LoginValueUtils;

public class SuggestActivity extends BaseActivity implements View.OnClickListener {

	private SmsInputEditText suggest_edittext;
	private TextView suggest_word_count;
	private LinearLayout layout_title_btn;
	private LoginValueUtils loginInfo;
	private String suggestTxt;
	
	/**
	 * Cleared after a successful submission, so taps during the 1.5-second delay before finish do
	 * not send the feedback again.
	 */
	private boolean isCanClick=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		setTitle("意见反馈");
		// initView runs after setContentView, because it looks up views from the inflated layout.
		loginInfo=new LoginValueUtils();
		initView();
	}

	private void initView() {
		tv_ensure.setText("提交");
		tv_ensure.setVisibility(View.VISIBLE);
		tv_ensure.setOnClickListener(this);

		suggest_edittext = (SmsInputEditText) findViewById(R.id.suggest_edittext);
		suggest_word_count = (TextView) findViewById(R.id.suggest_word_count);
		suggest_edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Input is limited to 200 characters; show how many remain
				int num = s.toString().length();
				// Deleting the last character edits the Editable again, which fires
				// afterTextChanged again with the shorter text. For example, 150 characters shows
				// 50 remaining.
				if (num > 200) {
					s.delete(num - 1, num);
					suggest_word_count.setText("还能输入0字");
				} else {
					suggest_word_count.setText("还能输入" + (200 - num) + "字");
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ensure:
			if(isCanClick){
				Editable str = suggest_edittext.getText();
				// Blank or whitespace-only input is rejected before the network check, and nothing
				// is sent.
				if (null == str||str.toString().trim().length()==0) {
					UITools.Toast("请输入意见内容");
					return ;
				}
				if(!CommonUtils.netIsConnect(this)){
					UITools.Toast("请检查网络连接");
					return ;
				}
				suggestTxt=str.toString();
				HttpRequestNew.sendSuggest(this, new CommonRequestListener() {
					
					@Override
					public void response(Object result) {
						// A null result is treated as a failure. Any other result is unboxed as a
						// Boolean success flag.
						if(result==null){
							UITools.Toast("提交失败");
							return ;
						}
						boolean flag = (boolean)result;
						if(flag){
							isCanClick=false;
							UITools.Toast("感谢您的建议，我们会努力做得更好");
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									SuggestActivity.this.finish();
								}
							}, 1500);
							
						}else{
							UITools.Toast("提交失败");
						}
					}
				}, str.toString());
			}
			break;
		default:
			break;
		}
	}

}
