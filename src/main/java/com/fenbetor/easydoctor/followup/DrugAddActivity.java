/*
 * Lets the user pick a drug, a dose and a daily frequency for a follow-up record, then hands the
 * result back to the caller. onCreate prefills the screen from a FollowUpDrugUse passed as "drug",
 * using the local drug table for spec and unit. chooseDrug starts a chooser whose result arrives
 * in onActivityResult, which resets unit and default dose through initUnit. chooseNorms and
 * chooseUsage open number pickers whose confirmed values update the labels and the shared fields
 * norms and mFollowUpDrugUse. sure copies mDrug, isInjection and norms into mFollowUpDrugUse and
 * returns it with result code 1 before closing.
 */
package com.fenbetor.easydoctor.followup;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.widget.picker.NumberPicker;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.dao.DrugDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.Drug;
import com.fenbetor.easydoctor.model.FollowUpDrugUse;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.widget.NumberPopupWindow;

import java.util.List;

public class DrugAddActivity extends BaseActivity {

    @InjectView(R.id.drug_name)
    TextView mDrugName;
    @InjectView(R.id.drug_norms)
    TextView mDrugNorms;
    @InjectView(R.id.drug_usage)
    TextView mDrugUsage;

    /**
     * Created on first use in chooseUsage and reused afterwards.
     */
    private NumberPopupWindow mDrugUsageNumberPpw;
    /**
     * Unit label shown beside doses; set from the passed record or by initUnit.
     */
    private String unit = "";

    /**
     * When true, doses are whole numbers from 1 to 50; when false, the picker offers half steps
     * and norms holds a picker index rather than the dose itself.
     */
    private boolean isInjection;
    /**
     * Dose in the picker's terms: the whole dose for injections, otherwise an index i meaning 0.5
     * * (i + 1), so 5 means 3.0.
     */
    private int norms;

    /**
     * Drug chosen in the chooser or rebuilt from the passed record; sure writes a result only when
     * this is non-null.
     */
    private Drug mDrug;

    /**
     * Record that is filled in and returned; it is replaced by the passed record when one arrives,
     * so that record's other fields carry through.
     */
    private FollowUpDrugUse mFollowUpDrugUse = new FollowUpDrugUse();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_add);
        ButterKnife.inject(this);
        Intent intent=getIntent();
        // Prefill happens only when an existing entry is passed in; otherwise the screen starts
        // empty.
        if (intent!=null&&intent.getSerializableExtra("drug")!=null){
            mFollowUpDrugUse= (FollowUpDrugUse) intent.getSerializableExtra("drug");
            Drug localDrug = getDrugByDrugName(mFollowUpDrugUse.getDrugName());
            // The local drug's spec and unit are preferred for display; without a match the
            // record's own unit is shown.
            mDrugName.setText(mFollowUpDrugUse.getDrugName()+(localDrug != null ? " "+localDrug.getSpec() : ""));
            mDrugNorms.setText(mFollowUpDrugUse.getUsage()+" "+(localDrug != null ? localDrug.getUnit() : mFollowUpDrugUse.getUnit()));
            if (mFollowUpDrugUse.getFreq() != null) {
                mDrugUsage.setText(mFollowUpDrugUse.getFreq()+" 次/天");
            }
            if(mFollowUpDrugUse.getIsInsulin().equals("0")){
                isInjection = false;
            }else{
                isInjection = true;
            }
            // mDrug is rebuilt with only a name and unit and no id, so sure leaves the record's
            // existing drug id untouched.
            unit=mFollowUpDrugUse.getUnit();
            mDrug=new Drug();
            mDrug.setUnit(mFollowUpDrugUse.getUnit());
            mDrug.setName(mFollowUpDrugUse.getDrugName());
            // Converts the stored dose back into norms: a whole-number usage is taken as is, and a
            // decimal one maps to the half-step index, e.g. "1.5" gives (1.5 - 0.5) * 2 = 2, and
            // index 2 shows 0.5 * 3 = 1.5.
            if (!mFollowUpDrugUse.getUsage().contains(".")){
                Integer x= Integer.valueOf(mFollowUpDrugUse.getUsage());
                norms=x;
            }else{
                Float x= Float.valueOf(mFollowUpDrugUse.getUsage());
                norms=(int)((x-0.5F)*2.0F);
            }
        }
    }

    /**
     * Returns the first drug whose name matches exactly, or null when none does.
     */
    private Drug getDrugByDrugName(String name){
        DrugDao drugDao= DBHelper.getInstance().getDaoSession().getDrugDao();
        List<Drug> drugs=drugDao.queryBuilder().where(DrugDao.Properties.Name.eq(name)).list();
        return drugs.size()>0?drugs.get(0):null;
    }


    @OnClick(R.id.rlyt_usage)
    public void chooseUsage(View v) {
        // The popup is built once; a tap while it is already showing is ignored.
        if (mDrugUsageNumberPpw == null) {
            mDrugUsageNumberPpw = new NumberPopupWindow(getWindow(), LayoutInflater.from(this).inflate(R.layout.ppw_numberpicker_float, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mDrugUsageNumberPpw.setType("USAGE");
            mDrugUsageNumberPpw.setTitle("用法");
            mDrugUsageNumberPpw.setUnit("次/天");

            mDrugUsageNumberPpw.initView();
        } else if (mDrugUsageNumberPpw.isShowing()) {
            return;
        }
        // Starts at 3 per day when nothing is set, otherwise at the current label text including
        // its unit suffix.
        if (mDrugUsage.getText().toString().trim().equals("")) {
            mDrugUsageNumberPpw.setValue("3次/天");
        } else {
            mDrugUsageNumberPpw.setValue(mDrugUsage.getText().toString().trim());
        }

        mDrugUsageNumberPpw.showAtLocation(v, Gravity.BOTTOM, 0, 0);


        // The listener is set again on every show, replacing the previous one; cancelling leaves
        // the frequency unchanged.
        mDrugUsageNumberPpw.setOnDismissListener(new NumberPopupWindow.OnDismissListener() {

            @Override
            public void OnDismissCancel() {

            }

            @Override
            public void OnDismiss(String value) {
                // The label gets the unit appended while the record stores the bare value.
                mDrugUsage.setText(value + " 次/天");
                mFollowUpDrugUse.setFreq(value);
            }
        });
    }

    @OnClick(R.id.rlyt_drug)
    public void chooseDrug() {
        // Request code 1; onActivityResult does not check the code and reads any returned "drug"
        // extra.
        ActivityAnimationUtil.startActivitySlideFromBottom(this, new Intent(this, FollowUpDrugChooseActivity.class), 1);
    }

    @OnClick(R.id.rlyt_norms)
    public void chooseNorms(final View v) {
        // The dose unit depends on the drug, so a drug must be chosen first.
        if (StringUtil.isBlank(mDrugName.getText().toString())) {
            ToastUtil.showShort("请先选择药品");
            return;
        }
        View winView = getLayoutInflater().inflate(R.layout.ppw_numberpicker_drugdose, null);
        // A fresh popup is inflated on each tap; the background drawable together with
        // outside-touchable lets a tap outside dismiss it.
        final PopupWindow dosePopwin = new PopupWindow(winView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        ((TextView) winView.findViewById(R.id.tv_popupwindow_title)).setText("选择剂量");
        ((TextView) winView.findViewById(R.id.tv_numberpicker_unit)).setText(unit);
        dosePopwin.setBackgroundDrawable(new BitmapDrawable());
        dosePopwin.setTouchable(true);
        dosePopwin.setOutsideTouchable(true);
        dosePopwin.setAnimationStyle(R.style.PopupWin_Anim);
        final NumberPicker numPicker = (NumberPicker) winView.findViewById(R.id.drugdose_picker);
        numPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Twenty half steps cover 0.5 to 10.0; with no dose shown the picker starts at index 5,
        // which displays 3.0.
        if (!isInjection) {
            // picker index i stands for a dose of 0.5 * (i + 1)
            String[] nums = new String[20];
            for (int i = 0; i < nums.length; i++) {
                nums[i] = String.valueOf(0.5 * (i + 1));
            }
            numPicker.setMaxValue(nums.length - 1);
            numPicker.setMinValue(0);
            numPicker.setWrapSelectorWheel(false);
            numPicker.setDisplayedValues(nums);
            if (!StringUtil.isBlank(mDrugNorms.getText().toString())) {
                numPicker.setValue(norms);
            } else {
                numPicker.setValue(5);
            }
        } else {
            // Injection doses run from 1 to 50 whole units, with 10 as the default.
            numPicker.setMaxValue(50);
            numPicker.setMinValue(1);
            if (!StringUtil.isBlank(mDrugNorms.getText().toString())) {
                numPicker.setValue(norms);
            } else {
                numPicker.setValue(10);
            }
        }
        // Every close path restores full window alpha, undoing the dimming applied before showing.
        dosePopwin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dosePopwin.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                if (Build.VERSION.SDK_INT >= 11) {
                    getWindow().getDecorView().setAlpha(1);
                }
                getWindow().setAttributes(lp);
            }
        });
        winView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dosePopwin.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                if (Build.VERSION.SDK_INT >= 11) {
                    getWindow().getDecorView().setAlpha(1);
                }
                getWindow().setAttributes(lp);
            }
        });

        winView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dosePopwin.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                if (Build.VERSION.SDK_INT >= 11) {
                    getWindow().getDecorView().setAlpha(1);
                }
                getWindow().setAttributes(lp);
                // norms keeps the raw picker value in both modes and only the label differs, e.g.
                // index 3 for tablets shows 0.5 * 4 = 2.0 followed by the unit.
                if (isInjection) {
                    String doseStr = numPicker.getValue() + unit;
                    mDrugNorms.setText(doseStr);
                    norms = numPicker.getValue();
                } else {
                    String doseStr = 0.5 * (numPicker.getValue() + 1) + unit;
                    mDrugNorms.setText(doseStr);
                    norms = numPicker.getValue();
                }
            }
        });

        // Dims the activity to 60% while the popup is up; the listeners above set it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = (float) 0.6;
        if (Build.VERSION.SDK_INT >= 11) {
            getWindow().getDecorView().setAlpha((float) 0.6);
        }
        getWindow().setAttributes(lp);
        dosePopwin.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Called after a drug is picked. An injection is recognised solely by the unit string "U(单位)";
     * otherwise the drug's own unit is used, or "片" when there is no drug. The dose then resets to
     * the mode's default: 10 units, or index 5 shown as "3.0".
     */
    private void initUnit() {
        if (mDrug != null && mDrug.getUnit().equals("U(单位)")) {
            isInjection = true;
            unit = "U(单位)";
        } else if (mDrug != null) {
            isInjection = false;
            unit = mDrug.getUnit();
        } else {
            isInjection = false;
            unit = "片";
        }

        if (isInjection) {
            mDrugNorms.setText("10" + unit);
            norms=10;
        } else {
            mDrugNorms.setText("3.0" + unit);
            norms=5;
        }
    }

    @OnClick(R.id.tv_right_btn)
    public void sure() {
        // Without a chosen drug nothing is returned and the screen just closes.
        if (mDrug != null) {
            mFollowUpDrugUse.setDrugName(mDrug.getName());
            if (mDrug.getId() != null) {
                mFollowUpDrugUse.setDrugId(String.valueOf(mDrug.getId()));
            }
            mFollowUpDrugUse.setUnit(mDrug.getUnit());
            if (isInjection){
                mFollowUpDrugUse.setIsInsulin("1");
            }else{
                mFollowUpDrugUse.setIsInsulin("0");
            }
            if(isInjection) {
                mFollowUpDrugUse.setUsage(String.valueOf(norms));
            }else {
                // Turns the half-step index back into a dose, so norms 5 is stored as "3.0";
                // injections store the whole value, e.g. "10".
                mFollowUpDrugUse.setUsage(String.valueOf(0.5*(norms + 1)));
            }
            // Result code 1 carries the updated record under "drug", the same key onCreate reads.
            setResult(1,new Intent().putExtra("drug",mFollowUpDrugUse));
        }
        back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns no data and leaves the current drug as it is.
        if (data != null) {
            mDrug = (Drug) data.getSerializableExtra("drug");
            mDrugName.setText(mDrug.getName() + " " + mDrug.getSpec());
            // Changing the drug resets unit, mode and dose, discarding any dose picked earlier.
            initUnit();
        }
    }


    @OnClick(R.id.iv_left_btn)
    @Override
    public void back() {
        ActivityAnimationUtil.finishSlideFromBottom(this);
    }


    @Override
    public void onBackPressed() {
        // Routed through back so the system key uses the same slide-down finish.
        back();
    }


}
