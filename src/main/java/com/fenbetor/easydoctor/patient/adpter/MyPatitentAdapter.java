/*
 * Binds PatientInfo entries into either a patient row or a fan row, chosen once from the layout id
 * given to the constructor. A patient row shows the avatar, name, fasting and after-meal blood
 * glucose with matching colours, and the last login date. A fan row instead shows a follow button
 * driven by the relation code. An entry whose patient id is "net_work_state" is a placeholder that
 * turns the row into a network-state notice. Tapping follow calls setAttention; on a successful
 * reply it updates the entry, saves it to the local database and posts EventBus events so screens
 * refresh from local data.
 */
package com.fenbetor.easydoctor.patient.adpter;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.android.widget.layout.RoundTextView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.api.RequestApiFactory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;
import com.fenbetor.easydoctor.util.AppUtil;
import com.fenbetor.easydoctor.util.DateUtil;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyPatitentAdapter extends WBaseAdapter<PatientInfo>{

    SimpleDateFormat yyyyMMddFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * isFansLayout is fixed here, so one adapter instance renders only one row kind; any layout id
     * other than listview_item_my_fans gives the patient-row form.
     */
    public MyPatitentAdapter(List<PatientInfo> mList, int layoutId) {
        super(mList, layoutId);
        if(layoutId == R.layout.listview_item_my_fans) {
            isFansLayout = true;
        }

    }

    /**
     * Decides which views convert looks up: the follow button for fans, otherwise the glucose and
     * login views. The views of the other form stay null.
     */
    private boolean isFansLayout;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View convert(View convertView, final PatientInfo bean, int position) {
        CircleImageView head = ViewHolder.get(convertView, R.id.civ_sick_head);
        TextView name = ViewHolder.get(convertView, R.id.tv_name);
        TextView lastLoginDate = null;
        TextView acTextView = null;
        TextView pcTextView = null;
        RoundTextView attent = null;
        View newWorkstate = ViewHolder.get(convertView, R.id.net_work_state);
        View fansView = ViewHolder.get(convertView, R.id.rl_my_fans);
        View line = ViewHolder.get(convertView, R.id.line);
        View lineLast = ViewHolder.get(convertView, R.id.line_last);

        if(isFansLayout){
            attent = ViewHolder.get(convertView, R.id.rtv_attent);
        }else{
            lastLoginDate = ViewHolder.get(convertView, R.id.tv_last_login_date);
            acTextView = ViewHolder.get(convertView, R.id.tv_highest_bs);
            pcTextView = ViewHolder.get(convertView, R.id.tv_lowest_bs);
        }
        // Both visibilities are reset before branching, since a recycled row may last have shown
        // the network-state notice.
        newWorkstate.setVisibility(View.GONE);
        fansView.setVisibility(View.VISIBLE);

        // getPatientId() must not be null here, because equals is called on it directly.
        if(bean.getPatientId().equals("net_work_state")){

            newWorkstate.setVisibility(View.VISIBLE);
            fansView.setVisibility(View.GONE);

        }else {

            // The avatar URL is cached in the view's tag, the same String stored below. The image
            // is reloaded only when the tag is missing or differs, so rebinding the same patient
            // skips the load.
            if (head.getTag() == null || (head.getTag() != null && !((String) head.getTag()).equals(bean.getAvatar()))) {
                ImageDisplayUtil.setUserHead(head, bean.getAvatar(), true);
                head.setTag(bean.getAvatar());
            }
            if (!StringUtil.isBlank(bean.getName())) {
                name.setText(bean.getName());
            } else {
                name.setText("");
            }

            if(!isFansLayout){
                // A missing reading is coloured as if it were 5 mmol/l, and each present value
                // must parse as a float. "未知" is only an interim marker that is turned into an
                // empty string below.
                String ac = bean.getAc() == null ? "未知" : bean.getAc();
                String pc = bean.getPc() == null ? "未知" : bean.getPc();
                acTextView.setTextColor(AppUtil.getBlSugarColorAtPatientList(context.getResources(), (bean.getAc() == null ) ? 5f : Float.valueOf(bean.getAc()), "premeal"));
                pcTextView.setTextColor(AppUtil.getBlSugarColorAtPatientList(context.getResources(),(bean.getPc() == null ) ? 5f : Float.valueOf(bean.getPc()),"aftermeal"));

                // For example, ac "6.1" shows "空腹血糖：6.1mmol/l", while a null ac shows just "空腹血糖："
                // with nothing after the label.
                ac = ac.equals("未知")? "": (ac + "mmol/l");
                pc = pc.equals("未知")? "": (pc + "mmol/l");
                acTextView.setText("空腹血糖：" + ac);
                pcTextView.setText("餐后血糖：" + pc);

                // The time is reformatted from yyyyMMddHHmmss to yyyy-MM-dd. INVISIBLE keeps the
                // view's space in the layout when there is no login time.
                if (!StringUtil.isBlank(bean.getLastLogonTime())) {
                    lastLoginDate.setVisibility(View.VISIBLE);
                    lastLoginDate.setText(DateUtil.getDateStr(bean.getLastLogonTime(), "yyyyMMddHHmmss", "yyyy-MM-dd"));
                } else {
                    lastLoginDate.setVisibility(View.INVISIBLE);
                }
            } else {
                // Code "10" shows a blue follow button that calls setAttention with "1". Code "11"
                // shows a grey already-followed label and clears the listener, so a recycled row
                // cannot send a follow. Any other code leaves the button as it was.
                if ("10".equals(bean.getRelationCode())) {
                    attent.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.text_blue));
                    attent.setTextColor(Color.WHITE);
                    attent.setText("关注");
                    attent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setAttention(bean, "1");
                        }
                    });
                } else if ("11".equals(bean.getRelationCode())) {
                    attent.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    attent.setTextColor(context.getResources().getColor(R.color.text_gray_middle));
                    attent.setText("已关注");
                    attent.setOnClickListener(null);
                }
            }
            // Only the final row shows line_last instead of line; for example, with 5 entries that
            // is position 4.
            if (position == mList.size() - 1) {
                lineLast.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
            } else {
                lineLast.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            }
        }



        return convertView;
    }

    /**
     * A status of "1" is handled as follow and any other value as unfollow. Success sets the
     * relation code to "11" or "10" respectively, the two values convert checks.
     */
    private void setAttention(final PatientInfo info,final String status){
        RequestApiFactory.getApi(true).setAttention(info.getPatientId(),status,new RequestCalbackListener() {
            @Override
            public void onSuccess(ResponseEntity response, List list) {
                // The entity must be a Boolean; it picks the toast and decides whether local data
                // is touched.
                boolean isSuccess = (boolean)response.getEntity();
                DataHandleEvent dataHandleEvent = new DataHandleEvent<>();

                if ("1".equals(status)) {
                    if (isSuccess) {
                        ToastUtil.showShort("已关注");
                        info.setRelationCode("11");
                        EventBus.getDefault().post(new DataHandleEvent<>().setEventCode("UPDATE_PATIENT_COUNT"));
                    } else {
                        ToastUtil.showShort("关注失败");
                    }
                } else {
                    if (isSuccess) {
                        ToastUtil.showShort("已取消");
                        info.setRelationCode("10");
                        EventBus.getDefault().post(new DataHandleEvent<>().setEventCode("UPDATE_PATIENT_COUNT"));
                    } else {
                        ToastUtil.showShort("取消关注失败");
                    }
                }
                //通过修改本地数据,更新界面
                if (isSuccess) {
                    // runInTx runs synchronously, so the updated relation code is saved before the
                    // refresh event is posted, and listeners that reload from the database see it.
                    final PatientInfoDao dao = DBHelper.getInstance().getDaoSession().getPatientInfoDao();
                    dao.getSession().runInTx(new Runnable() {
                        @Override
                        public void run() {
                            dao.update(info);
                        }
                    });

                    dataHandleEvent.setEventCode("REFRESH_PATIENT_LIST_AND_FANS_LIST_FROM_LOCAL");
                    EventBus.getDefault().post(dataHandleEvent);
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // A network failure only shows a toast; the entry and the database are left
                // unchanged.
                ToastUtil.showShort("网络异常,操作失败");
            }
        });
    }
}
