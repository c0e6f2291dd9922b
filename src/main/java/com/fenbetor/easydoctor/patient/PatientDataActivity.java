/*
 * Shows one patient's records in five fragments selected from a top menu, and offers attention
 * status changes and chat from a popup menu. onCreate reads the patient id, preferring saved state
 * over the intent, and starts a patient lookup. After a 250 ms delay, InitTask builds the
 * fragments, shows a loading dialog and requests the blood pressure and blood sugar lists; the
 * dialog closes once both requests have finished. The asynchronously cached mCurrentPatient feeds
 * isPatient, which decides whether the popup's attention action asks to send status "0" or sends
 * status "1". Fragments are swapped with hide and show.
 */
package com.fenbetor.easydoctor.patient;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.chat.activity.ChatActivity;
import com.fenbetor.easydoctor.chat.common.DoctorHXSDKHelper;
import com.fenbetor.easydoctor.chat.util.AsyncTask;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.common.DialogActivity;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.BloodPressure;
import com.fenbetor.easydoctor.model.BloodSugar;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.patient.fragment.CurveFragment;
import com.fenbetor.easydoctor.patient.fragment.DailyFragment;
import com.fenbetor.easydoctor.patient.fragment.DataFragment;
import com.fenbetor.easydoctor.patient.fragment.InfoFragment;
import com.fenbetor.easydoctor.patient.fragment.StatisticsFragment;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.MenuLinearLayout;
import com.fenbetor.easydoctor.widget.PatientDataMenuPopupWindow;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * 患者资料
 */
public class PatientDataActivity extends BaseActivity implements
		MenuLinearLayout.OnMenuClickListener {
	@InjectView(R.id.top_menu_container)
	public MenuLinearLayout menuBar;
	private Fragment[] fragments;
	/**
	 * -1 means no tab is showing yet, so the first onMenuClickListener call only adds and shows,
	 * with nothing to pause or hide.
	 */
	private int mCurrentTabIndex = -1;
	private int mTempIndex;
	/**
	 * True when the cached patient's relation code is "11". It is set only in initButton and read
	 * by setAttention and the popup.
	 */
	private boolean isPatient;
	private String mPatientID;
	/**
	 * Matches the fourteen-digit measureDate strings of blood pressure items.
	 */
	private SimpleDateFormat mSdf = new SimpleDateFormat("yyyyMMddHHmmss");
	private boolean mBloodSugarDataFinish;// 血糖数据是否拉取完毕
	private boolean mBloodPressureDataFinish;// 血压数据是否拉取完毕
	private PatientInfo mCurrentPatient;// 当前患者
	private PatientDataMenuPopupWindow patientDataMenuPopupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sick_data);
		ButterKnife.inject(this);

		getIntentInfo(savedInstanceState);

		// The 250 ms delay is posted on mHandler, and onDestroy removes all of that handler's
		// callbacks, so a still-pending start never runs after destruction.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new InitTask().execute();
			}
		}, 250);
	}

	/**
	 * init and both list requests run from doInBackground. showDialog and dismissDialog post to
	 * the UI thread themselves. onPostExecute then recomputes isPatient from whatever patient has
	 * been cached by that point.
	 */
	class InitTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {

			init();
			showDialog();
			getBloodPressureList();
			getBloodSugarList();
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			// If the lookup begun in onCreate has returned, isPatient reflects it. Otherwise
			// getCurrentPatient starts another lookup and isPatient is set to false for now.
			initButton();
		}
	}

	private void getIntentInfo(Bundle savedInstanceState) {
		// A non-blank saved id takes precedence, so a recreated activity reloads the patient that
		// onSaveInstanceState stored.
		if ((savedInstanceState != null)
				&& !StringUtil.isBlank(savedInstanceState.getString("patientId")))
			mPatientID = savedInstanceState.getString("patientId");
		else {
			mPatientID = getIntent().getStringExtra("patientId");
			if (mPatientID == null)
				finish();
		}
		// Starts the asynchronous lookup early; the return value is ignored here.
		getCurrentPatient();
	}

	private void init() {
		// An index in this array equals the menu position passed to onMenuClickListener, so the
		// menu order must match this order.
		fragments = new Fragment[] { new DataFragment(), new CurveFragment(),
				new StatisticsFragment(), new DailyFragment(),
				new InfoFragment() };

		menuBar.setOnMenuClickListener(this);
		menuBar.setMenuSelected(0);
	}

	private void initButton() {
		PatientInfo patient = getCurrentPatient();
		// setAttention writes "11" after a successful status "1" and "10" after a successful
		// status "0".
		if (patient != null && "11".equals(patient.getRelationCode()))
			isPatient = true;
		else
			isPatient = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Saved fragment state is dropped so the fragments are not restored
		bundle.remove("android:support:fragments");

		// Stored under the same key that getIntentInfo reads back on recreation.
		bundle.putString("patientId", mPatientID);
	}

	/**
	 * Returns the cached patient or null. On a cache miss it only starts a request and returns
	 * null. The callback later fills mCurrentPatient and the application-wide current patient, so
	 * a caller that got null has to call again. An empty result list leaves the cache empty, and
	 * failures are ignored.
	 */
	public PatientInfo getCurrentPatient() {
		if (mCurrentPatient == null) {
			RequestApiFactory.getApi(false).getPatient(mPatientID,
					new RequestCalbackListener<PatientInfo>() {
						@Override
						public void onSuccess(ResponseEntity response,
								List<PatientInfo> list) {
							if (list.size() > 0) {
								mCurrentPatient = list.get(0);
								EasyDoctorApplication
										.setCurrentPatient(mCurrentPatient);
							}
						}

						@Override
						public void onFailure(VolleyError volleyError) {
						}
					});
		}
		return mCurrentPatient;
	}

	@Override
	public void onMenuClickListener(View v, int position) {
		mTempIndex = position;
		if (mCurrentTabIndex != mTempIndex) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			// Lifecycle callbacks are called by hand because hide and show do not run them.
			if (mCurrentTabIndex != -1)
				fragments[mCurrentTabIndex].onPause();
			if (!fragments[mTempIndex].isAdded())
				trx.add(R.id.fl_content_container, fragments[mTempIndex]);
			else
				fragments[mTempIndex].onResume();
			if (mCurrentTabIndex != -1)
				trx.hide(fragments[mCurrentTabIndex]);
			trx.show(fragments[mTempIndex]).commit();
		}
		mCurrentTabIndex = mTempIndex;
	}
	/**
	 * 关注
	 */
	private void setAttention() {
		// Connectivity is checked before anything else, so no confirmation is shown while offline.
		if (!NetWorkUtil.isNetworkAvailable()) {
			ToastUtil.showShort("无网络,操作失败");
			return;
		}

		// When already attended, the change needs confirmation through DialogActivity, whose
		// answer returns to onActivityResult with request code 1. Otherwise status "1" is sent at
		// once.
		if (isPatient) {
			Intent intent = new Intent(this, DialogActivity.class);

			intent.putExtra("message", "确认取消关注？");
			intent.putExtra("left_button_text", "取消");
			intent.putExtra("right_button_text", "确认");

			startActivityForResult(intent, 1);
		} else
			setAttention("1");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A dialog closed without a result intent is ignored.
		if(data==null)
			return;
		if (1 == requestCode) {
			// click_code 2 confirms and sends status "0"; 1 or any other value leaves everything
			// unchanged.
			int clickCode = data.getIntExtra("click_code", 0);

			if (clickCode == 1) {
				return;
			} else if (clickCode == 2) {
				setAttention("0");
			}
		}
	}
	private void setAttention(final String status) {
		// A null patient means the lookup has not returned yet. It is reported as a network error
		// and nothing is sent.
		PatientInfo patient = getCurrentPatient();
		if (patient == null) {
			ToastUtil.showShort("网络异常,操作失败");
			return;
		}
		RequestApiFactory.getApi(true).setAttention(patient.getPatientId(), status, new RequestCalbackListener() {

			@Override
			public void onSuccess(ResponseEntity response, List list) {
				// The response entity is unboxed as the boolean success flag.
				Boolean isSuccess = (boolean) response.getEntity();
				DataHandleEvent dataHandleEvent=new DataHandleEvent();

				// On success, status "1" sets relation code "11" and status "0" sets "10". Both
				// post UPDATE_PATIENT_COUNT on a separate new event, not on dataHandleEvent.
				if ("1".equals(status))
					if (isSuccess) {
						ToastUtil.showShort("已关注");
						mCurrentPatient.setRelationCode("11");
						dataHandleEvent.setResult("1");
						EventBus.getDefault().post(new DataHandleEvent().setEventCode("UPDATE_PATIENT_COUNT"));
					} else
						ToastUtil.showShort("关注失败");
				else
				if (isSuccess) {
					ToastUtil.showShort("已取消");
					dataHandleEvent.setResult("0");
					dataHandleEvent.setResult(false);
					mCurrentPatient.setRelationCode("10");
					EventBus.getDefault().post(new DataHandleEvent().setEventCode("UPDATE_PATIENT_COUNT"));
				}
				else
					ToastUtil.showShort("取消关注失败");

				// On success only, the new relation code is saved to the local patient table in a
				// transaction. dataHandleEvent then goes out with the refresh-from-local code and
				// result "1" or "0", and isPatient is recomputed so the popup offers the opposite
				// action next time.
				if (isSuccess) {
					final PatientInfoDao dao = DBHelper.getInstance()
							.getDaoSession().getPatientInfoDao();
					dao.getSession().runInTx(new Runnable() {
						@Override
						public void run() {
							dao.update(mCurrentPatient);
						}
					});
					dataHandleEvent.setEventCode("REFRESH_PATIENT_LIST_AND_FANS_LIST_FROM_LOCAL");

					EventBus.getDefault().post(dataHandleEvent);

					initButton();
				}
			}

			@Override
			public void onFailure(VolleyError volleyError) {
						ToastUtil.showShort("网络异常,操作失败");
			}
		});
	}
	@Override
	@OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}

	private void toChat() {
		// Chat uses the patient's username as the chat user id, so it depends on the same cached
		// patient.
		PatientInfo patient = getCurrentPatient();
		if (patient == null) {
			ToastUtil.showShort("网络异常,操作失败");
			return;
		}
		ActivityAnimationUtil
				.startActivitySlideFromRight(
						this,
						new Intent(this, ChatActivity.class).putExtra("userId",
								patient.getUsername()));
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Loads the patient's first page of blood sugar readings into the local database, then marks
	 * the blood sugar data finished, also when the load fails.
	 */
	private void getBloodSugarList() {
		RequestApiFactory.getApi(this).getBloodSugarList(mPatientID, 1, new RequestCalbackListener<BloodSugar>() {
			@Override
			public void onSuccess(ResponseEntity response, List<BloodSugar> list) {
				if (response != null) {
					// The raw entity map's items list is read. Each item is copied into a bean,
					// skipping null values, and upserted, so reloading the same page replaces rows
					// with the same key.
					for (Map m : (List<Map>) ((Map) response.getEntity()).get("items")) {
						BloodSugar bloodSugar = new BloodSugar();
						BeanUtil.copyMapPropertiesIgnoreNull(m, bloodSugar);
						DBHelper.getInstance().getDaoSession().getBloodSugarDao().insertOrReplace(bloodSugar);
					}
				}
				// Set on every path, including a null response, so the dialog can still close.
				mBloodSugarDataFinish = true;
				dismissDialog();
			}

			@Override
			public void onFailure(VolleyError error) {
				mBloodSugarDataFinish = true;
				dismissDialog();
			}
		});
	}

	/**
	 * Loads the patient's first page of blood pressure readings into the local database, then marks
	 * the blood pressure data finished, also when the load fails.
	 */
	private void getBloodPressureList() {
		RequestApiFactory.getApi(this).getBloodPressureList(mPatientID, 1, new RequestCalbackListener<BloodPressure>() {
			@Override
			public void onSuccess(ResponseEntity response, List<BloodPressure> list) {
				if (response != null) {
					// Same item handling as the blood sugar list, plus parsing of measureDate.
					for (Map m : (List<Map>) ((Map) response.getEntity()).get("items")) {
						BloodPressure bloodPressure = new BloodPressure();
						BeanUtil.copyMapPropertiesIgnoreNull(m, bloodPressure);
						try {
							// An unparseable measureDate is only logged. The row is still stored,
							// and createDate keeps any value that was copied in.
							bloodPressure.setCreateDate(mSdf.parse(bloodPressure.getMeasureDate()));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						DBHelper.getInstance().getDaoSession().getBloodPressureDao().insertOrReplace(bloodPressure);
					}
				}
				mBloodPressureDataFinish = true;
				dismissDialog();
			}

			@Override
			public void onFailure(VolleyError error) {
				mBloodPressureDataFinish = true;
				dismissDialog();
			}
		});
	}

	/**
	 * Closes the loading dialog once both loads are finished. Posted to the UI thread, so it runs
	 * after the dialog that showDialog posted.
	 */
	private void dismissDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both flags are required: the first request to finish does nothing, and the
				// second one closes the dialog.
				if (mBloodSugarDataFinish && mBloodPressureDataFinish && progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
	}

	private void showDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A dialog that is already showing is reused instead of stacking a second one.
				// Otherwise a new loading dialog is built that neither a back press nor an outside
				// touch can cancel.
				if (progressDialog == null || !progressDialog.isShowing()) {
					progressDialog = new Dialog(PatientDataActivity.this,
							R.style.loading_dialog);
					progressDialog.setContentView(R.layout.dlg_loading);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setCancelable(false);
					((TextView) progressDialog.findViewById(R.id.tv_loading_msg)).setText("准备数据中");
				}
				// Calling show on a dialog that is already showing leaves it up.
				progressDialog.show();
			}
		});
	}

	private Dialog progressDialog;
	/**
	 * The no-argument constructor binds this handler to the thread that creates the activity, the
	 * main thread, so the delayed InitTask start runs there.
	 */
	private Handler mHandler = new Handler() {
	};

	@Override
	public void onDestroy() {
		// Closes any open popup and dialog before the window goes away and drops the pending
		// InitTask start.
		if(patientDataMenuPopupWindow!=null&&patientDataMenuPopupWindow.isShowing()){
			patientDataMenuPopupWindow.dismiss();
		}
		mHandler.removeCallbacksAndMessages(null);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	@OnClick(R.id.iv_right_btn)
	public void more(View v) {
		// The popup and its listener are built once and reused. Item 0 is the attention action and
		// item 1 opens chat.
		if(patientDataMenuPopupWindow==null){
			patientDataMenuPopupWindow=new PatientDataMenuPopupWindow(this);
			patientDataMenuPopupWindow.setOnMenuItemClickListener(new PatientDataMenuPopupWindow.OnMenuItemClickListener() {
				@Override
				public void onMenuItenClick(int item) {
					switch (item) {
						case 0:
							setAttention();
						break;
						case 1:
							if (!EMChatManager.getInstance().isConnected()) {
								// Starts a chat login first when the chat manager reports no
								// connection.
								DoctorHXSDKHelper.login();
							}
							toChat();
							break;
					}
				}
			});
		}
		// isPatient is passed on every open, so the popup reflects the latest attention state.
		patientDataMenuPopupWindow.setIsPatient(isPatient);
		patientDataMenuPopupWindow.showPopupWindow(v);
	}
}
