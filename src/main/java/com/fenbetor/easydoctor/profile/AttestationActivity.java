/*
 * Screen where a user uploads one practice-certificate photo and one ID-card photo for attestation
 * and sees the review status. onCreate fetches the current attestation record, copies its
 * certification fields into the shared user object, picks the status icon and, for codes 02 and
 * 03, shows the already uploaded images. The add buttons open an action sheet for camera or
 * gallery, and onActivityResult turns the result into local paths that insertPictures places in
 * the matching FlowLayout and records in a View-to-path map. submit uploads the paths from both
 * maps, and refreshForCanAdd hides an add button once its container is full.
 */
package com.fenbetor.easydoctor.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.android.utils.CommonUtility;
import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.android.volley.RequestCallback;
import com.fenbetor.android.volley.VolleyErrorHelper;
import com.fenbetor.android.widget.actionsheet.ActionSheet;
import com.fenbetor.android.widget.layout.FlowLayout;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.model.EasyDoctorUser;
import com.fenbetor.easydoctor.photo.GalleryGridActivity;
import com.fenbetor.easydoctor.photo.GalleryGridAdapter;
import com.fenbetor.easydoctor.photo.ImgPreviewActivity;
import com.fenbetor.easydoctor.provider.UserProvider;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AttestationActivity extends BaseActivity {
	/**
	 * Add button for certificate photos; refreshForCanAdd hides it once the certificate container
	 * reaches its limit.
	 */
	@InjectView(R.id.iv_add_certificate)
	public ImageView mIvAddCertificate;
	// 添加身份证照片按钮
	@InjectView(R.id.iv_add_idcard)
	public ImageView mIvAddIdcard;
	/**
	 * Its click runs submit, which uploads only for certification codes 00 and 03.
	 */
	@InjectView(R.id.btn_submit)
	public Button mBtnSubmit;
	// 所有执业证照片的图片的容器,可以动态添加图片
	@InjectView(R.id.flowlyt_certificate_photo)
	FlowLayout mFlowlytCertificatePhoto;
	// 所有身份证照片的图片的容器,可以动态添加图片
	@InjectView(R.id.flowlyt_idcard_photo)
	FlowLayout mFlowlytIdcardPhoto;
	/**
	 * Status icon, switched in onCreate according to the fetched certification code.
	 */
	@InjectView(R.id.iv_attestation)
	ImageView ivAttestation;
	/**
	 * Taken from the application in onCreate; the attestation response writes its certification
	 * fields, and submit reads the code back from it.
	 */
	private EasyDoctorUser user;
	// 拍照、相册请求码
	private final int REQUEST_CERTIFICATE_CAMERA = 1;
	private final int REQUEST_IDCARD_CAMERA = 2;
	private final int REQUEST_CERTIFICATE_GALLERY = 3;
	private final int REQUEST_IDCARD_GALLERY = 4;
	// 最多可选择最大张数
	private final int MAX_PIC_NUM_CERTIFICATE = 1;
	/**
	 * Each container holds at most one photo; refreshForCanAdd compares child counts with these
	 * limits plus one.
	 */
	private final int MAX_PIC_NUM_IDCARD = 1;
	/**
	 * Item kinds stored in PicItem, so the shared listeners know which container and which map an
	 * item belongs to.
	 */
	private final int TYPE_CERTIFICATE = 0;
	private final int TYPE_IDCARD = 1;
	// 所有执业证图片反查文件存储地址Map，key=图片条目View；value=path
	private HashMap<View, String> mCertificatePaths = new HashMap<View, String>();
	// 所有身份证图片反查文件存储地址Map，key=图片条目View；value=path
	private HashMap<View, String> mIdcardPaths = new HashMap<View, String>();

	/**
	 * Set in onCreate's success path or lazily in insertPictures; getViewOfPictures and
	 * getViewByUrl need it set before they run.
	 */
	private LayoutInflater mInflater;
	/**
	 * Output file of the latest camera request, kept in a field because onActivityResult reads its
	 * path when the camera returns.
	 */
	private Uri imageUri;

	// 查看大图的监听器
	View.OnClickListener imgClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The tag's PicItem supplies both the item's root view, which is the map key, and
			// which map to look in. The path passed may be a local file or a server URL, depending
			// on how the item was built.
			Intent intent = new Intent(AttestationActivity.this,
					ImgPreviewActivity.class);
			PicItem picitem = (PicItem) v.getTag();
			View pickView = picitem.getView();
			int type = picitem.getType();
			if (type == TYPE_CERTIFICATE) {
				intent.putExtra("path", mCertificatePaths.get(pickView));
			} else if (type == TYPE_IDCARD) {
				intent.putExtra("path", mIdcardPaths.get(pickView));
			}
			startActivity(intent);
		}
	};

	// 删除图片的监听器
	View.OnClickListener imgDeletClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			PicItem picitem = (PicItem) v.getTag();
			View pickView = picitem.getView();
			int type = picitem.getType();
			if (type == TYPE_CERTIFICATE) {
				// 从map里修改要过滤的文件路径;从Parent里移除imageview控件
				if (!CommonUtility.isNull(mCertificatePaths)) {
					mCertificatePaths.remove(pickView);
				}
				mFlowlytCertificatePhoto.removeView(pickView);

			} else if (type == TYPE_IDCARD) {
				// 从map里修改要过滤的文件路径;从Parent里移除imageview控件
				if (!CommonUtility.isNull(mIdcardPaths)) {
					mIdcardPaths.remove(pickView);
				}
				mFlowlytIdcardPhoto.removeView(pickView);

			}
			// With the photo gone the child count drops below the threshold, for example from 2 to
			// 1 with a limit of 1, so the add button becomes visible again.
			refreshForCanAdd();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attestation);
		ButterKnife.inject(this);
		// The response below updates this same object, so the certification code it writes is what
		// submit checks later.
		user = EasyDoctorApplication.getInstance().getCurrentUser();
		// The request is asynchronous, so the fields and views set below change only after the
		// response arrives.
		UserProvider.getAttestation(new RequestCallback<Object>() {
			@Override
			public void onSuccess(ResponseEntity response) {
				if (response.isSuccess()) {
					// A null entity, or one whose string form is empty, skips all of the updates
					// below, including refreshForCanAdd.
					if (response.getEntity() != null
							&& response.getEntity().toString().length() != 0) {
						Map<String, Object> map = (Map<String, Object>) response
								.getEntity();
						user.setCertification(map.get("certification")
								.toString());
						user.setCertificationCode(map.get("certificationCode")
								.toString());
						user.setCertificationDate(map.get("certificationDate")
								.toString());
						// icon_attestation_no is the default; codes 02 and 03 replace it just
						// below.
						ivAttestation.setImageDrawable(getResources()
								.getDrawable(R.drawable.icon_attestation_no));

						// 加载已上传的认证图片
						mInflater = LayoutInflater.from(AttestationActivity.this);
						// Only codes 02 and 03 show uploaded images: 02 gets the in-progress icon
						// and 03 the failure icon. The certificate image is always added in this
						// branch, while the ID-card image is added only when its URL is non-empty.
						if (user.getCertificationCode().equals("02")
								|| user.getCertificationCode().equals("03")) {
								if (user.getCertificationCode().equals("02")) {
									ivAttestation.setImageResource(R.drawable.icon_attestation_ing);
								}else{
									ivAttestation.setImageResource(R.drawable.icon_attestation_fail);
							}								

							View certificateView = getViewByUrl(
									map.get("jobUrl").toString(), TYPE_CERTIFICATE);
							// 把图片放在"+"之前 "-1"
							mFlowlytCertificatePhoto.addView(
									certificateView,
									mFlowlytCertificatePhoto.getChildCount() - 1);
							// 放进容器Mpa对象
							mCertificatePaths.put(certificateView, map.get("jobUrl")
									.toString());

							if (map.get("idCardUrl").toString().length() != 0) {
								View idCardView = getViewByUrl(
										map.get("idCardUrl").toString(), TYPE_IDCARD);
								// 把图片放在"+"之前 -1
								mFlowlytIdcardPhoto.addView(idCardView,
										mFlowlytIdcardPhoto.getChildCount() - 1);
								// 放进容器Mpa对象
								mIdcardPaths.put(idCardView, map.get("idCardUrl")
										.toString());
							}
						}

						// Runs after both containers may have grown, hiding any add button whose
						// container reached its limit.
						refreshForCanAdd();
					}
					
					
				} else {
					// A rejected response shows the server's message; network errors go to
					// onFailure instead.
					ToastUtil.showShort(response.getMessage().toString());
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				VolleyErrorHelper.showMessage(error);
			}
		});

	}

	/**
	 * Both add buttons share takePhoto; the type decides which request codes, container and map
	 * the result goes to.
	 */
	@OnClick(R.id.iv_add_certificate)
	public void addCertificate() {
		takePhoto(TYPE_CERTIFICATE);
	}

	@OnClick(R.id.iv_add_idcard)
	public void addIdcard() {
		takePhoto(TYPE_IDCARD);
	}

	@OnClick(R.id.tv_right_btn)
	public void showCertificateSample() {
		ActivityAnimationUtil.startActivitySlideFromRight(this,
				CertificateSampleActivity.class);
	}

	@OnClick(R.id.btn_submit)
	public void submit() {
		// Uploads only for codes 00 and 03; code 02 gets a toast and any other code does nothing.
		// The two checks are separate ifs, but their codes do not overlap, so at most one branch
		// runs.
		if (user.getCertificationCode().equals("00")
				|| user.getCertificationCode().equals("03")) {
			// Each file becomes its own single-entry map keyed jobFile or idCardFile, so the list
			// holds one map per photo.
			List<HashMap<String, String>> files = new ArrayList<HashMap<String, String>>();
			Iterator it = mCertificatePaths.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				HashMap<String, String> map = new HashMap();
				// Only values that name an existing file are sent; an entry whose value is not an
				// existing local file is skipped.
				if (new File(entry.getValue().toString()).exists()) {
					map.put("jobFile", entry.getValue().toString());
					files.add(map);
				}
			}
			it = mIdcardPaths.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				HashMap<String, String> map = new HashMap();
				if (new File(entry.getValue().toString()).exists()) {
					map.put("idCardFile", entry.getValue().toString());
					files.add(map);
				}
			}
			UserProvider.uploadAttestationPicture(files,
					new RequestCallback<Object>() {
						@Override
						public void onSuccess(ResponseEntity response) {
							if (response.isSuccess()) {
								// The screen closes only after the server accepts the upload; a
								// rejection shows its message and keeps the photos in place.
								finish();
							} else {
								ToastUtil.showShort(response
										.getMessage().toString());
							}
						}

						@Override
						public void onFailure(VolleyError error) {
							VolleyErrorHelper.showMessage(error);
						}
					});
		}
		if (user.getCertificationCode().equals("02")) {
			ToastUtil.showShort("正在审核中，不能重复认证");
		}

	}

	/**
	 * Shows a cancelable sheet where button index 0 takes a photo and index 1 picks from the
	 * gallery. Both need mounted external storage and an app external files directory; otherwise a
	 * storage error toast appears and nothing is launched.
	 */
	private void takePhoto(final int type) {

		ActionSheet
				.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从相册选择")
				.setCancelableOnTouchOutside(true)
				.setListener(new ActionSheet.ActionSheetListener() {
					@Override
					public void onDismiss(ActionSheet actionSheet,
							boolean isCancle) {
					}

					@Override
					public void onOtherButtonClick(ActionSheet actionSheet,
							int index) {
						// 判断存储卡是否可用，存储拍照图片
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							if (EasyDoctorApplication.getInstance()
									.getExternalFilesDir(null) != null) {
								switch (index) {
								case 0:
									// 拍照
									// 创建保存图片的文件名
									SimpleDateFormat formatter = new SimpleDateFormat(
											"yyyyMMddHHmmss");
									// The file name is the current time down to the second,
									// followed by .jpg.
									String filename = formatter
											.format(new Date());
									// The camera writes its image to this URI, and the field keeps
									// it for onActivityResult.
									imageUri = Uri.fromFile(new File(
											EasyDoctorApplication.getInstance()
													.getExternalFilesDir(null),
											filename + ".jpg"));
									Intent intent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE)
											.putExtra(MediaStore.EXTRA_OUTPUT,
													imageUri)
											.putExtra(
													"outputFormat",
													Bitmap.CompressFormat.JPEG
															.toString())
											.putExtra("scale", true);
									// Certificate uses request code 1 for the camera and 3 for the
									// gallery, ID card uses 2 and 4, so onActivityResult can tell
									// both the source and the container.
									startActivityForResult(
											intent,
											type == TYPE_CERTIFICATE ? REQUEST_CERTIFICATE_CAMERA
													: REQUEST_IDCARD_CAMERA);
									break;
								case 1:
									// 从相册选择
									GalleryGridAdapter.mSelectedImage.clear();
									Intent intent1 = new Intent(
											AttestationActivity.this,
											GalleryGridActivity.class);
									if (type == TYPE_CERTIFICATE) {
									}
									// count limits the gallery to one image, in line with the
									// one-photo limit of each container.
									intent1.putExtra("count", 1); // 默认最多可选择1张图片
									// 从图册选择返回
									startActivityForResult(
											intent1,
											type == TYPE_CERTIFICATE ? REQUEST_CERTIFICATE_GALLERY
													: REQUEST_IDCARD_GALLERY);
									break;
								default:
									break;
								}
							} else {
								Toast.makeText(AttestationActivity.this,
										"存储空间错误", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(AttestationActivity.this, "存储空间错误",
									Toast.LENGTH_SHORT).show();
						}
					}
				}).show();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored. An OK result with any other request code leaves the list
		// empty, so insertPictures only refreshes the add buttons.
		if (resultCode == Activity.RESULT_OK) {
			List<String> imagePaths = new ArrayList<String>();
			if (requestCode == REQUEST_CERTIFICATE_GALLERY
					|| requestCode == REQUEST_IDCARD_GALLERY) {
				// The gallery returns its chosen paths as a serializable list under the key data.
				imagePaths = (List<String>) data.getExtras().getSerializable(
						"data");
			} else if (requestCode == REQUEST_CERTIFICATE_CAMERA
					|| requestCode == REQUEST_IDCARD_CAMERA) {
				// The camera returns no path itself; the file is the one named in imageUri before
				// launch.
				imagePaths.add(imageUri.getPath());
			}
			insertPictures(imagePaths, requestCode);
		}
	}

	/**
	 * 把选择的图片插入到界面和文件map里
	 * 
	 * @param requestCode
	 */
	private void insertPictures(List<String> imagePaths, int requestCode) {
		if (CommonUtility.isNull(mInflater)) {
			mInflater = LayoutInflater.from(this);
		}

		// 选择图片和拍照图片都使用相同的控件重绘行为---- View控件的重用
		for (String path : imagePaths) {
			// Codes 1 and 3 go to the certificate container, codes 2 and 4 to the ID-card
			// container.
			if (requestCode == REQUEST_CERTIFICATE_GALLERY
					|| requestCode == REQUEST_CERTIFICATE_CAMERA) {
				// 如果图片已经被选择过了，就不重复绘制
				if (mCertificatePaths.containsKey(path)) {
					continue;
				}
				View v = getViewOfPictures(path, TYPE_CERTIFICATE);
				// Inserted before the last child, as in onCreate, then mapped from its item view
				// to the local path used by preview, delete and submit.
				mFlowlytCertificatePhoto.addView(v,
						mFlowlytCertificatePhoto.getChildCount() - 1);
				// 放进容器Mpa对象
				mCertificatePaths.put(v, path);
			}

			if (requestCode == REQUEST_IDCARD_GALLERY
					|| requestCode == REQUEST_IDCARD_CAMERA) {
				if (mIdcardPaths.containsKey(path)) {
					continue;
				}
				View v = getViewOfPictures(path, TYPE_IDCARD);
				mFlowlytIdcardPhoto.addView(v,
						mFlowlytIdcardPhoto.getChildCount() - 1);
				mIdcardPaths.put(v, path);
			}

		}
		refreshForCanAdd();
	}

	/**
	 * 刷新按钮是否可以添加显示相关的方法
	 */
	private void refreshForCanAdd() {
		// 存储执业证的容器满了的UI设置
		if (mFlowlytCertificatePhoto.getChildCount() >= MAX_PIC_NUM_CERTIFICATE + 1) {
			mIvAddCertificate.setVisibility(View.GONE);
		} else {
			mIvAddCertificate.setVisibility(View.VISIBLE);
		}

		// 存储身份证的容器满了的UI设置
		if (mFlowlytIdcardPhoto.getChildCount() >= MAX_PIC_NUM_IDCARD + 1) {
			mIvAddIdcard.setVisibility(View.GONE);
		} else {
			mIvAddIdcard.setVisibility(View.VISIBLE);
		}
	}

	private View getViewOfPictures(String path, int type) {
		View view = mInflater.inflate(R.layout.common_img_edit_item, null);
		ImageView imgDiet = (ImageView) view.findViewById(R.id.img_diet);
		ImageButton imgBtnDelete = (ImageButton) view
				.findViewById(R.id.imgBtn_delete);
		// 按本地路径加载
		ImageDisplayUtil.display(imgDiet, "file://" + path,
				R.drawable.img_default_loading); /* 加载此张图片 */
		imgDiet.setTag(new PicItem(type, view));
		imgBtnDelete.setTag(new PicItem(type, view));

		// 监听器
		imgDiet.setOnClickListener(imgClickListener);
		imgBtnDelete.setOnClickListener(imgDeletClickListener);

		return view;
	}
	/**
	 * Builds the same item as getViewOfPictures, but hands the path to the loader unchanged, since
	 * onCreate passes server image URLs here.
	 */
	private View getViewByUrl(String path, int type) {
		View view = mInflater.inflate(R.layout.common_img_edit_item, null);
		ImageView imgDiet = (ImageView) view.findViewById(R.id.img_diet);
		ImageButton imgBtnDelete = (ImageButton) view
				.findViewById(R.id.imgBtn_delete);
		// 按url路径加载
		ImageDisplayUtil.display(imgDiet, path, R.drawable.img_default_loading); /* 加载此张图片 */

		imgDiet.setTag(new PicItem(type, view));
		imgBtnDelete.setTag(new PicItem(type, view));

		// 监听器
		imgDiet.setOnClickListener(imgClickListener);
		imgBtnDelete.setOnClickListener(imgDeletClickListener);

		return view;
	}

	/**
	 * Tag on an item's image and delete button, linking either one back to the item's root view
	 * and its kind.
	 */
	class PicItem {
		private int type;// 0:执业证;1:身份证
		private View view;

		public PicItem(int type, View view) {
			this.type = type;
			this.view = view;
		}

		public View getView() {
			return view;
		}

		public void setView(View view) {
			this.view = view;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

	}

	/**
	 * The header back button and the system back key both end here, finishing with the slide
	 * animation.
	 */
	@Override
	@OnClick(R.id.iv_left_btn)
	public void back() {
		ActivityAnimationUtil.finishSlideFromRight(this);
	}
	/**
	 * Routes the system back key through back so that both exits use the same animation.
	 */
	@Override
	public void onBackPressed() {
		back();
	}
}
