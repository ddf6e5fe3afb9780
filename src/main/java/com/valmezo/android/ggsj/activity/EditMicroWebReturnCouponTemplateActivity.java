/*
 * Drives an Android editing screen for a coupon-return promotion page made of a header image, a
 * rule text and a list of user-added text and image rows, all colored from a chosen template.
 * initData fills the shared state (imageUrl, activityRule, addNews, the colors) either from the
 * server or from intent extras, depending on the "from" extra. Edits come back through
 * onActivityResult and update that same state; deleted rows are only marked with type "-1", so row
 * positions stay valid. The confirm button runs uploadTask, which uploads every local image path
 * and rewrites it as a full URL. next() then drops deleted rows and either saves or requests a
 * preview, and a broadcast registered in onCreate and released in onDestroy can close the screen.
 */
package com.valmezo.android.ggsj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.MyAutoCompleteEditText;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.GetReturnCouponActivityData;
import com.valmezo.android.ggsj.bean.GetReturnTemplates;
import com.valmezo.android.ggsj.bean.NewAddContentInfo;
import com.valmezo.android.ggsj.bean.ReturnTemplateInfo;
import com.valmezo.android.ggsj.http.HttpRequestNew;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.listener.OnRequestListener;
import com.valmezo.android.ggsj.popup.ReturnCouponActivityPopupWindow;
import com.valmezo.android.ggsj.ui.AuditDialog;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.FileUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 微官网返券模块编辑图片
 */
@RuntimePermissions
public class EditMicroWebReturnCouponTemplateActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Tapping this area opens the popup that adds a new text or image row.
	 */
	private LinearLayout ll_add_text_or_pic;

	/**
	 * Rule icon, loaded from the template's icon path or from an intent extra, always prefixed
	 * with imgHeadAddress.
	 */
	private ImageView iv_activityRuleIconUrl;
	/**
	 * Header image; displayPic sizes it to the full screen width, and tapping it goes through the
	 * storage-permission check before opening the gallery.
	 */
	private ImageView ivActivityPic;

	/**
	 * Holds the added rows; addNewText and addNewImg insert each row before its last child, so
	 * that child always stays at the bottom.
	 */
	private LinearLayout llAdd;

	/**
	 * Shows activityRule; tapping it opens the rule editor with EDIT_TEXT_FROM_HEAD.
	 */
	private TextView tvAcivityRule;

	private TextView tvRecoverTemplatePic;

	private TextView tv_add_new;

	/**
	 * Takes the template base color as its background and anchors the add-row popup.
	 */
	private ScrollView sl_edit_micro_web_return_coupon;
	/** 判断是哪个页面跳转过来的 */
	private String from;

	/** 模板id */
	private String templateId;
	/** 图片链接地址 */
	private String imageUrl;
	/** 图片url头部 */
	private String imgHeadAddress;

	/**
	 * Request codes that onActivityResult switches on to tell which picker or editor returned.
	 */
	private final int GET_PIC_FROM_HEAD = 1;
	private final int GET_PIC_FROM_NEW = 2;
	private final int EDIT_TEXT_FROM_HEAD = 3;
	private final int EDIT_TEXT_FROM_NEW = 4;
	private final int EDIT_TEXT_FROM_NEW_AGAIN = 5;

	/**
	 * Rule text sent unchanged to save or preview; onActivityResult replaces it only with a
	 * non-empty editor result.
	 */
	private String activityRule;
	/**
	 * Rows in display order, with the list index used as each row view's position. Type "0" is an
	 * image (local path or full URL), "1" is text and "-1" is deleted. Entries are never removed,
	 * so those positions stay valid.
	 */
	private List<NewAddContentInfo> addNews = new ArrayList<NewAddContentInfo>();

	/**
	 * Loading dialog, created in uploadTask.onPreExecute and cancelled in onPostExecute.
	 */
	private Dialog dialog;

	/**
	 * Folder for the compressed copies made before upload; next() deletes it on a background
	 * thread once uploads are done.
	 */
	private String temp_path = "/mnt/sdcard/ggsj/temporary/";
	/** 当前背景颜色 */
	private String currentBaseColor;
	/**
	 * Full URL of the template's default header image, which the restore button returns to; it
	 * stays null on the preview path until the restore button fetches it.
	 */
	private String currentTemplateImageUrl;
	/** 文字颜色 */
	private String currentFontColor;

	/**
	 * A popup choice of "1" opens the rule editor for a new text row; any other value opens the
	 * gallery for a new image row.
	 */
	private MyAutoCompleteEditText.PopupChoseListener listener = new MyAutoCompleteEditText.PopupChoseListener() {

		@Override
		public void onSelect(String selected) {
			if (selected.equals("1")) {
				Intent intent = new Intent(EditMicroWebReturnCouponTemplateActivity.this,
						EditReturnCouponActivityRuleActivity.class);
				startActivityForResult(intent, EDIT_TEXT_FROM_NEW);
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, GET_PIC_FROM_NEW);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_micro_web_return_coupon);
		setTitle("返券广告页");

		// from must be read before initView, which picks the button label from it, and before
		// initData, which branches on it.
		from = getIntent().getStringExtra("from");
		// 图片url头
		imgHeadAddress = CommonUtils.getMicrowebUrl();
		initView();
		initData();

		// Any broadcast with this action finishes the screen; onDestroy unregisters the receiver.
		IntentFilter homeFilter = new IntentFilter();
		homeFilter
				.addAction("Finish_MicroWeb_ReturnCoupons_Template_Settings");
		this.registerReceiver(finishReceiver, homeFilter);
	}

	/**
	 * Fills the screen in one of three ways: preview and change_template load the saved activity
	 * from the server, while template_first reads everything from intent extras. Any other from
	 * value leaves the fields unset.
	 */
	private void initData() {
		Intent intent = getIntent();
		if ("preview".equals(from) || "change_template".equals(from)) {
			HttpRequestNew.GetReturnCouponActivity(this,
					new CommonRequestListener() {
						@Override
						public void response(Object object) {
							// A null response leaves the screen empty.
							if (object != null) {
								GetReturnCouponActivityData result = (GetReturnCouponActivityData) object;
								// For change_template, the template id, colors and icon come from
								// the intent and override the saved activity's template, while the
								// rule and rows still come from the saved activity.
								if ("change_template".equals(from)) {
									templateId = intent
											.getStringExtra("templateId");
									currentTemplateImageUrl = imgHeadAddress
											+ "/"
											+ intent.getStringExtra("imageUrl");
									currentBaseColor = intent
											.getStringExtra("baseColor");
									if (!TextUtils.isEmpty(currentBaseColor)) {
										sl_edit_micro_web_return_coupon
												.setBackgroundColor(Color
														.parseColor(currentBaseColor));
									}
									if (!TextUtils.isEmpty(getIntent()
											.getStringExtra(
													"activityRuleIconUrl"))) {
										Glide.with(
												EditMicroWebReturnCouponTemplateActivity.this)
												.load(imgHeadAddress
														+ "/"
														+ getIntent()
																.getStringExtra(
																		"activityRuleIconUrl"))
												.thumbnail(0.1f)
												.into(iv_activityRuleIconUrl);
									}

									if (!TextUtils.isEmpty(getIntent()
											.getStringExtra("editTextColor"))) {
										llAdd.setBackgroundColor(Color
												.parseColor(getIntent()
														.getStringExtra(
																"editTextColor")));
									}

									@SuppressWarnings("unchecked")
									List<ReturnTemplateInfo> returnTemplateInfos = (List<ReturnTemplateInfo>) getIntent()
											.getSerializableExtra(
													"returnTemplateInfos");
									// The saved header image is kept unless it equals the default
									// head image of one of the templates passed in, in which case
									// the new template's default replaces it. Example: saved
									// "a.jpg" matches a template head "a.jpg", so the intent's
									// imageUrl is used; a custom uploaded "x.jpg" is kept.
									imageUrl = imgHeadAddress + "/"
											+ result.getImageUrl();
									for (ReturnTemplateInfo info : returnTemplateInfos) {
										if (info.getHeadImageUrl().equals(
												result.getImageUrl())) {
											imageUrl = imgHeadAddress + "/"
													+ getIntent().getStringExtra("imageUrl");
										}
									}
									// Shows the picture, then reads the rule text and added rows
									// from result before returning.
									displayPic(ivActivityPic, imageUrl, 0);
									activityRule = result.getActivityRule();
									tvAcivityRule.setText(activityRule);
									if (result.getNews() != null) {
										addNews = result.getNews();
										addView();
									}
									// Skips the template-list lookup used by the preview path
									// below.
									return;
								}
								// Preview path: the template id comes from the saved activity, and
								// its colors come from the full template list.
								templateId = result.getTemplateId();
								imageUrl = imgHeadAddress + "/"
										+ result.getImageUrl();
								HttpRequestNew.GetReturnCouponTemplate(null,
										new CommonRequestListener() {
											@Override
											public void response(
													Object obj) {
												GetReturnTemplates templates = null;
												// The cast sits in a try so an unexpected response
												// type leaves templates null and nothing is drawn.
												try {
													templates = (GetReturnTemplates) obj;
												} catch (Exception e) {
												}
												if (templates != null) {
													for (ReturnTemplateInfo info : templates
															.getData()) {
														// Only the matching template applies colors, icon,
														// picture, rule and rows; if no id matches, none of
														// these are shown.
														if (info.getId()
																.equals(templateId)) {
															currentBaseColor = info
																	.getBaseColor();
															if (!TextUtils
																	.isEmpty(currentBaseColor)) {
																sl_edit_micro_web_return_coupon
																		.setBackgroundColor(Color
																				.parseColor(currentBaseColor));
															}
															currentFontColor = info
																	.getFontColor();
															if (!TextUtils
																	.isEmpty(currentFontColor)) {
																tvAcivityRule.setTextColor(Color
																		.parseColor(currentFontColor));
																tv_add_new
																		.setTextColor(Color
																				.parseColor(currentFontColor));
															}

															if (info.getActivityRuleIconUrl() != null) {
																Glide.with(
																		EditMicroWebReturnCouponTemplateActivity.this)
																		.load(imgHeadAddress
																				+ "/"
																				+ info.getActivityRuleIconUrl())
																		.thumbnail(
																				0.1f)
																		.into(iv_activityRuleIconUrl);
															}
															if (info.getEditTextColor() != null) {
																llAdd.setBackgroundColor(Color
																		.parseColor(info
																				.getEditTextColor()));
															}
															displayPic(
																	ivActivityPic,
																	imageUrl,
																	0);

															activityRule = result.getActivityRule();
															tvAcivityRule.setText(activityRule);
															if (result.getNews() != null) {
																addNews = result.getNews();
																addView();
															}
														}
													}
												}

											}
										});

							}
						}
					});

		} else if ("template_first".equals(from)) {

			// template_first needs no network call, and addNews starts empty because every value
			// comes from extras.
			templateId = intent.getStringExtra("templateId");
			imageUrl = imgHeadAddress + "/"
					+ intent.getStringExtra("imageUrl");
			// Records the starting image so the restore button can return to it without a server
			// call.
			currentTemplateImageUrl = imageUrl;
			currentBaseColor = intent.getStringExtra("baseColor");
			if (!TextUtils.isEmpty(currentBaseColor)) {
				sl_edit_micro_web_return_coupon.setBackgroundColor(Color
						.parseColor(currentBaseColor));
			}
			activityRule = intent.getStringExtra("activityRule");
			tvAcivityRule.setText(activityRule);
			displayPic(ivActivityPic, imageUrl, 0);
			if (!TextUtils.isEmpty(getIntent().getStringExtra(
					"activityRuleIconUrl"))) {
				Glide.with(EditMicroWebReturnCouponTemplateActivity.this)
						.load(imgHeadAddress
								+ "/"
								+ getIntent().getStringExtra(
										"activityRuleIconUrl")).thumbnail(0.1f)
						.into(iv_activityRuleIconUrl);
			}

			if (!TextUtils.isEmpty(getIntent().getStringExtra("editTextColor"))) {
				llAdd.setBackgroundColor(Color.parseColor(getIntent()
						.getStringExtra("editTextColor")));
			}

			// The font color also colors every text row built later by addNewText.
			currentFontColor = getIntent().getStringExtra("fontColor");
			if (!TextUtils.isEmpty(currentFontColor)) {
				tvAcivityRule.setTextColor(Color.parseColor(currentFontColor));
				tv_add_new.setTextColor(Color.parseColor(currentFontColor));
			}

		}
	}

	private void addView() {
		for (int i = 0; i < addNews.size(); i++) {
			NewAddContentInfo contentInfo = addNews.get(i);
			if (contentInfo.getType().equals("0")) {

				contentInfo.setContent(imgHeadAddress + "/"
						+ contentInfo.getContent());
				addNewImg(contentInfo.getContent(), i);
			} else if (contentInfo.getType().equals("1")) {

				addNewText(contentInfo.getContent(), i);
			}

		}
	}

	/**
	 * tv_ensure is the inherited confirm button; its label is "next" for template_first and "save"
	 * otherwise.
	 */
	private void initView() {
		tv_ensure.setVisibility(View.VISIBLE);

		tv_ensure.setOnClickListener(this);

		iv_activityRuleIconUrl = (ImageView) findViewById(R.id.iv_activityRuleIconUrl);

		ivActivityPic = (ImageView) findViewById(R.id.iv_activity_pic);
		ivActivityPic.setOnClickListener(this);

		tvAcivityRule = (TextView) findViewById(R.id.tv_activity_rule);
		tvAcivityRule.setOnClickListener(this);

		ll_add_text_or_pic = (LinearLayout) findViewById(R.id.ll_add_text_or_pic);
		ll_add_text_or_pic.setOnClickListener(this);

		sl_edit_micro_web_return_coupon = (ScrollView) findViewById(R.id.sl_edit_micro_web_return_coupon);
		llAdd = (LinearLayout) findViewById(R.id.ll_add);

		tvRecoverTemplatePic = (TextView) findViewById(R.id.tv_recover_template_pic);
		tvRecoverTemplatePic.setOnClickListener(this);

		if ("template_first".equals(from)) {
			tv_ensure.setText("下一步");
		} else {
			tv_ensure.setText("保存");
		}
		
		tv_add_new = (TextView) findViewById(R.id.tv_add_new);

	}

	/**
	 * Runs only after uploadTask succeeds, when every image is a full URL. It copies the rows that
	 * are not marked "-1" into a new list, so deleted rows never reach the server.
	 */
	private void next() {

		List<NewAddContentInfo> list = new ArrayList<NewAddContentInfo>();
		for (int i = 0; i < addNews.size(); i++) {
			if (!addNews.get(i).getType().equals("-1")) {
				NewAddContentInfo contentInfo = new NewAddContentInfo();
				contentInfo.setType(addNews.get(i).getType());
				contentInfo.setContent(addNews.get(i).getContent());
				list.add(contentInfo);

			}

		}

		// Deletes the compressed temp files off the main thread; the uploads that needed them have
		// already finished.
		new Thread(new Runnable() {

			@Override
			public void run() {
				CommonUtils.deleteFile(new File(temp_path));
			}
		}).start();

		if ("template_first".equals(from)) {

			// savePreview passes back a preview URL string; an empty one means failure and shows a
			// toast.
			HttpRequestNew.savePreview(
					EditMicroWebReturnCouponTemplateActivity.this,
					new CommonRequestListener() {

						@Override
						public void response(Object object) {
							String previewUrl = (String) object;
							if (!TextUtils.isEmpty(previewUrl)) {
								Intent intent = new Intent(
										EditMicroWebReturnCouponTemplateActivity.this,
										PreviewReturnCouponActivity.class);
								intent.putExtra("from", "not_extent");
								intent.putExtra("previewUrl", previewUrl);
								intent.putExtra("templateId", templateId);
								// Strips the head prefix to send a relative path. Example: head
								// "H" and imageUrl "H/up/1.jpg" give indexOf("H/") = 0, then 0 + 1
								// + 1 = 2, which yields "up/1.jpg".
								intent.putExtra("imageUrl", imageUrl.substring(imageUrl.indexOf(imgHeadAddress+"/")+ imgHeadAddress.length()+1));
								intent.putExtra("activityRule", activityRule);
								intent.putExtra("list", (Serializable)list);
								startActivity(intent);
							} else {
								UITools.Toast("提交失败，请重试！");
							}
						}
					}, templateId, imageUrl.substring(imageUrl.indexOf(imgHeadAddress+"/")+ imgHeadAddress.length()+1), activityRule,
					list);
		} else {
			PreferenceUtils preferenceUtils = new PreferenceUtils(this);
			// Saves directly when the stored preference is "0"; otherwise the audit dialog is
			// shown first and saving happens in its callback.
			if (preferenceUtils.getPreferences("IS_SHOW_AUDIT_REMIND_AGAIN")
					.equals("0")) {
				save(list);
			} else {
				new AuditDialog(this, new CommonRequestListener() {

					@Override
					public void response(Object object) {
						save(list);
					}
				}).show();
			}

		}

	}

	/**
	 * On success it sets result 99, opens the preview with "has_extent" and finishes; on failure
	 * nothing changes, so the user can retry.
	 */
	private void save(final List<NewAddContentInfo> list) {
		HttpRequestNew.SaveReturnCouponWebTemplate(this,
				new OnRequestListener() {
					@Override
					public void onRequest(boolean OK) {
						if (OK) {
							UITools.Toast("保存成功!");

							// Result 99 is the value onActivityResult treats as the signal to
							// close the calling screen as well.
							setResult(99);
							Intent intent = new Intent(EditMicroWebReturnCouponTemplateActivity.this,
									PreviewReturnCouponActivity.class);
							intent.putExtra("from", "has_extent");
							startActivity(intent);
							finish();
						}
					}
				}, templateId, imageUrl.substring(imageUrl.indexOf(imgHeadAddress+"/")+ imgHeadAddress.length()+1), activityRule,
				list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ensure:
			// The string argument is not read by doInBackground.
			new uploadTask().execute("");
			break;
		case R.id.iv_activity_pic:
			// The PermissionsDispatcher helper calls requestPermission once the storage permission
			// is granted, or else routes to the rationale, denied or never-ask handlers.
			EditMicroWebReturnCouponTemplateActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
			break;
		case R.id.tv_change_template:
			Intent intent = new Intent(EditMicroWebReturnCouponTemplateActivity.this, SelectMicroWebReturnCouponsTemplateActivity.class);
			intent.putExtra("from", "change_template");
			// The template picker returns 99 after saving, and onActivityResult then closes this
			// screen.
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_add_text_or_pic:
			ReturnCouponActivityPopupWindow popupWindow = ReturnCouponActivityPopupWindow
					.getInstance(EditMicroWebReturnCouponTemplateActivity.this,
							listener);
			popupWindow.showPopupWindow(sl_edit_micro_web_return_coupon);
			popupWindow.backgroundAlpha(0.6f);
			break;
		case R.id.tv_activity_rule:
			Intent intent1 = new Intent(EditMicroWebReturnCouponTemplateActivity.this, EditReturnCouponActivityRuleActivity.class);
			intent1.putExtra("rule", activityRule);
			// The editor is seeded with the current rule so the user edits rather than retypes it.
			startActivityForResult(intent1, EDIT_TEXT_FROM_HEAD);
			break;
		case R.id.tv_recover_template_pic:
			// Uses the known default image when there is one; otherwise it fetches the template
			// list to find the default.
			if (currentTemplateImageUrl != null) {
				if (!imageUrl.equals(currentTemplateImageUrl)) {
					imageUrl = currentTemplateImageUrl;
				}
			} else {
				// Asynchronous: the matching template's head image becomes imageUrl and
				// currentTemplateImageUrl and is displayed in the callback, after the displayPic
				// call below has already run.
				HttpRequestNew.GetReturnCouponTemplate(
						EditMicroWebReturnCouponTemplateActivity.this,
						new CommonRequestListener() {

							@Override
							public void response(Object object) {
								GetReturnTemplates templates = null;
								try {
									templates = (GetReturnTemplates) object;
								} catch (Exception e) {
								}
								if (templates != null) {
									for (ReturnTemplateInfo info : templates
											.getData()) {
										if (info.getId().equals(templateId)) {
											imageUrl = imgHeadAddress + "/"
													+ info.getHeadImageUrl();
											currentTemplateImageUrl = imageUrl;
											displayPic(ivActivityPic, imageUrl, 0);

										}
									}
								} else {
									UITools.Toast("获取当前模板默认图片失败！");
								}
							}
						});
			}
			displayPic(ivActivityPic, imageUrl, 0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The template picker finished with 99 after saving, so this screen is closed too.
		if (requestCode == 1 && resultCode == 99) {
			finish();
			return;
		}
		switch (requestCode) {

		case GET_PIC_FROM_HEAD:
			if (data != null) {
				Uri photoUri = data.getData();
				String fileName = null;
				if (photoUri.toString().startsWith("file")) {
					fileName = photoUri.toString().substring(7);
				} else {

					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(photoUri, projection,
							null, null, null);
					// An empty cursor leaves fileName null, which leads to the failure toast
					// below.
					if (cursor != null && cursor.moveToFirst()) {
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						fileName = cursor.getString(colunm_index);
					}
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
				}
				if (!TextUtils.isEmpty(fileName)) {
					displayPic(ivActivityPic, fileName, 0);
					imageUrl = fileName;
				} else {
					UITools.Toast("添加图片失败！");
					return;
				}
			}
			break;
		case GET_PIC_FROM_NEW:
			if (data != null) {
				Uri photoUri = data.getData();
				String fileName = null;
				if (photoUri != null
						&& photoUri.toString().startsWith("file")) {
					fileName = photoUri.toString().substring(7);
				} else {

					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(photoUri, projection,
							null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						int colunm_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						fileName = cursor.getString(colunm_index);
					}
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
				}
				if (!TextUtils.isEmpty(fileName)) {
					// The new image row goes to the end of addNews, and its index there becomes
					// the row's position.
					NewAddContentInfo contentInfo = new NewAddContentInfo();
					contentInfo.setType("0");
					contentInfo.setContent(fileName);
					addNews.add(contentInfo);
					addNewImg(fileName, addNews.size() - 1);
				} else {
					UITools.Toast("添加图片失败！");
					return;
				}
			}
			break;
		case EDIT_TEXT_FROM_HEAD:
			if (data != null) {
				String newActivityRule = data.getStringExtra("rule");
				// An empty result is ignored, so leaving the editor without text does not clear
				// the rule.
				if (!TextUtils.isEmpty(newActivityRule)) {
					tvAcivityRule.setText(newActivityRule);
					activityRule = newActivityRule;
				}
			}
			break;
		case EDIT_TEXT_FROM_NEW:
			if (data != null) {
				String newActivityRule = data.getStringExtra("rule");
				if (!TextUtils.isEmpty(newActivityRule)) {
					// The new text row is appended, and its index becomes its position as with
					// image rows.
					NewAddContentInfo contentInfo = new NewAddContentInfo();
					contentInfo.setType("1");
					contentInfo.setContent(newActivityRule);
					addNews.add(contentInfo);

					addNewText(newActivityRule, addNews.size() - 1);
				}

			}
			break;
		case EDIT_TEXT_FROM_NEW_AGAIN:
			// currentClickView is the text row that was tapped, and its tag is that row's index in
			// addNews.
			if (data != null && currentClickView != null) {
				final String newActivityRule = data.getStringExtra("rule");
				currentClickView.setText(newActivityRule);

				addNews.get((int) currentClickView.getTag()).setContent(
						newActivityRule);
				// Replaces the row's listener, because the one from addNewText captured the old
				// text; the next edit then starts from the new text.
				currentClickView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(EditMicroWebReturnCouponTemplateActivity.this,
								EditReturnCouponActivityRuleActivity.class);
						intent.putExtra("rule", newActivityRule);
						startActivityForResult(intent,
								EDIT_TEXT_FROM_NEW_AGAIN);
						currentClickView = (TextView) v;
					}
				});

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Text row whose edit is in progress, set when the row is tapped and read when the editor
	 * returns.
	 */
	private TextView currentClickView;

	/**
	 * Inflates a text row tagged with its addNews index; the tag is how EDIT_TEXT_FROM_NEW_AGAIN
	 * finds the entry to update.
	 */
	private void addNewText(final String content, final int position) {
		final View view = LayoutInflater.from(this).inflate(
				R.layout.item_add_new_text_to_return_coupon, null);
		final TextView tv_new_text = (TextView) view
				.findViewById(R.id.tv_new_text);
		if (!TextUtils.isEmpty(currentFontColor)) {
			tv_new_text.setTextColor(Color.parseColor(currentFontColor));
		}
		tv_new_text.setText(content);

		tv_new_text.setTag(position);
		tv_new_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditMicroWebReturnCouponTemplateActivity.this,
						EditReturnCouponActivityRuleActivity.class);
				intent.putExtra("rule", content);
				startActivityForResult(intent, EDIT_TEXT_FROM_NEW_AGAIN);
				currentClickView = (TextView) v;

			}
		});
		ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				llAdd.removeView(view);
				// Marking the entry "-1" instead of removing it keeps every later row's position
				// index valid; next() filters these entries out.
				addNews.get(position).setType("-1");

			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		llAdd.addView(view, llAdd.getChildCount() - 1);
	}

	/**
	 * Builds an image row with 42 dip taken off the screen width, so it is drawn narrower than the
	 * full-width header.
	 */
	private void addNewImg(String fileName, final int position) {
		final View view = LayoutInflater.from(this).inflate(
				R.layout.item_add_new_img_to_return_coupon, null);
		ImageView iv_new_img = (ImageView) view.findViewById(R.id.iv_new_img);
		ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
		displayPic(iv_new_img, fileName, 42);
		iv_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				llAdd.removeView(view);
				addNews.get(position).setType("-1");
			}
		});
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		llAdd.addView(view, llAdd.getChildCount() - 1);
	}

	/**
	 * Uploads local images off the main thread. It returns "fail" when the header is empty or its
	 * upload fails, "false" when an added image's upload fails, and "true" when all images are
	 * URLs.
	 */
	private class uploadTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = UITools.createLoadingDialog(
					EditMicroWebReturnCouponTemplateActivity.this, "提交中，请稍候...",
					true);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			if (TextUtils.isEmpty(imageUrl)) {
				return "fail";
			}
			if (!imageUrl.startsWith("http://")) {

				if (!TextUtils.isEmpty(imageUrl)) {
					FileUtils.ensureFolderExists(temp_path);
					String fileName = temp_path
							+ DateUtils.getCurrentDateByTitle() + ".jpg";
					Bitmap bitmap = FileUtils.getSmallBitmap(
							EditMicroWebReturnCouponTemplateActivity.this, imageUrl);
					boolean success = FileUtils.compressImage(bitmap, fileName);
					if (success) {
						imageUrl = fileName;
					}
				}

				String result = FileUtils.uploadFile(new File(imageUrl));

				if (TextUtils.isEmpty(result)) {
					return "fail";
				} else {
					// Storing the full URL means a retry skips this upload, and it gives next()
					// the head prefix that it strips.
					imageUrl = imgHeadAddress + "/" + result;
				}
			}

			// Only type "0" rows are uploaded, so deleted "-1" rows are skipped.
			for (int i = 0; i < addNews.size(); i++) {
				NewAddContentInfo contentInfo = addNews.get(i);
				if (contentInfo.getType().equals("0")) {

					if (!contentInfo.getContent().startsWith("http://")) {
						if (!TextUtils.isEmpty(contentInfo.getContent())) {
							FileUtils.ensureFolderExists(temp_path);
							String fileName = temp_path
									+ DateUtils.getCurrentDateByTitle()
									+ ".jpg";
							Bitmap bitmap = FileUtils.getSmallBitmap(
									EditMicroWebReturnCouponTemplateActivity.this,
									contentInfo.getContent());
							boolean success = FileUtils.compressImage(bitmap,
									fileName);
							if (success) {
								contentInfo.setContent(fileName);
							}
						}

						String newAddImgResult = FileUtils.uploadFile(new File(
								addNews.get(i).getContent()));
						if (TextUtils.isEmpty(newAddImgResult)) {
							return "false";
						} else {
							// Each success is written back at once, so a retry after a partial
							// failure uploads only the remaining local images.
							addNews.get(i).setContent(
									imgHeadAddress + "/" + newAddImgResult);

						}
					}

				}

			}
			return "true";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.cancel();
			// "true" continues to next(); "fail" and "false" choose between the header and
			// added-image failure toasts.
			if (result.equals("true")) {
				next();
			} else if (result.equals("fail")) {
				UITools.Toast("返券活动宣传图上传失败！");
			} else {
				UITools.Toast("新增图片上传失败！");
			}
		}
	}

	/**
	 * 接收finish()广播的广播接收者
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		// Finishes the screen when another screen sends the finish broadcast.
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(finishReceiver);
	}

	/**
	 * Loads the bitmap through a minimal custom Target and sizes the view to the screen width
	 * minus dipPadding, keeping the aspect ratio. The view's layout params must be
	 * RelativeLayout.LayoutParams because of the cast.
	 */
	private void displayPic(final ImageView iv, final String url,
			final int dipPadding) {
		Glide.with(this).asBitmap().load(url).into(new Target<Bitmap>() {

			@Override
			public void onLoadStarted(@Nullable Drawable placeholder) {

			}

			@Override
			public void onLoadFailed(@Nullable Drawable errorDrawable) {
			}

			@Override
			public void onResourceReady(Bitmap resource,
					Transition<? super Bitmap> transition) {
				float height = resource.getHeight();
				float width = resource.getWidth();
				float newwidth = ScreenUtils.getScreenWidth(EditMicroWebReturnCouponTemplateActivity.this)
						- ScreenUtils.dip2px(EditMicroWebReturnCouponTemplateActivity.this,
								dipPadding);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv
						.getLayoutParams();
				params.addRule(RelativeLayout.CENTER_HORIZONTAL,
						RelativeLayout.TRUE);
				params.width = (int) newwidth;
				// Example: a 1080 px screen with padding 0 and a 540 by 300 bitmap give a width of
				// 1080 and a height of 1080 / 540 * 300 = 600.
				params.height = (int) (newwidth / width * height);
				iv.setLayoutParams(params);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageBitmap(resource);
			}

			@Override
			public void onLoadCleared(@Nullable Drawable placeholder) {

			}

			@Override
			public void getSize(SizeReadyCallback cb) {
				// Asking for SIZE_ORIGINAL makes Glide decode at native size, so the aspect ratio
				// comes from the real image.
				cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
			}

			@Override
			public void removeCallback(SizeReadyCallback cb) {
			}

			@Override
			public void setRequest(@Nullable Request request) {
			}

			// Each displayPic call builds a new Target, and the request Glide hands to setRequest
			// is not kept.
			@Nullable
			@Override
			public Request getRequest() {
				return null;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onStop() {

			}

			@Override
			public void onDestroy() {

			}
		});
	}

	@NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
	void requestPermission() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// The picked header image arrives in the GET_PIC_FROM_HEAD case of onActivityResult. The
		// template picker also uses 1, and only its result code 99 tells the two apart.
		startActivityForResult(intent, GET_PIC_FROM_HEAD);
	}

	@OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
	void requestAgain() {
		// Shown when the user declines the permission request.
		UITools.makeToast("申请权限失败", this);
	}

	@OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
	void showWhy(PermissionRequest request) {
		UITools.showPermissionDialog(this, request, false, null, new String[] {
				getString(R.string.storage_permission_warn), "取消", "知道了" },
				"请授权咕咕商家访问相册权限");
	}

	@OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
	void gotoSetting() {
		UITools.showPermissionDialog(this, null, true, null, new String[] {
				getString(R.string.storage_permission_warn_again), "取消", "去设置" },
				"请授权咕咕商家访问相册权限");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result so the helper can call the matching annotated method.
		EditMicroWebReturnCouponTemplateActivityPermissionsDispatcher
				.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
