/*
 * Shows a screen for following a WeiXin account. Its QR code row saves the bundled QR code image
 * to the device gallery and reports the result in a short toast. The header button and the back
 * key both call back().
 */
package com.fenbetor.easydoctor.about;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetor.android.BaseActivity;
import com.fenbetor.android.utils.BitmapUtil;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

/**
 * 关注微信
 */
public class WeiXinActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin);

		// 根据注解inject
		ButterKnife.inject(this);
	}

	@OnClick(R.id.llyt_qrcode_download)
	public void onDowanlodQrcodeClick(View v) {
		// Decodes R.drawable.icon_qrcode_weixin into a Bitmap and hands it to
		// BitmapUtil.saveBitmapToGallery with Extension.jpg and the value 100.
		boolean result = BitmapUtil.saveBitmapToGallery(this, BitmapFactory.decodeResource(getResources(), R.drawable.icon_qrcode_weixin), BitmapUtil.Extension.jpg, 100);
		// A true result shows the saved-to-album message, and false shows the save-failed message.
		if (result) {
			ToastUtil.showShort("已保存至您的相册图库");
		} else {
			ToastUtil.showShort("保存失败");
		}
	}

	// ---------------------------------------------------------------
	// @事件
	// ---------------------------------------------------------------

	@OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}

	@Override
	public void onBackPressed() {
		this.back();
	};

}
