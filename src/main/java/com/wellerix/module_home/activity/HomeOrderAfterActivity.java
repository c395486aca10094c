/*
 * Lets the user write an after-sale reason, attach up to four images, videos or audio clips, and
 * submit them for an order. The add tile opens PictureSelector, and onActivityResult stores the
 * picks in selectList. selectList feeds both the preview grid and the upload, and it is also
 * passed back to the picker as the preselection. On submit, validate checks the reason, then
 * upload builds a multipart map of the files, the reason and the order ids from the launch intent,
 * and hands the map to the presenter. init also asks for storage access and clears the picker
 * cache if access is granted.
 */
package com.wellerix.module_home.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellerix.lib_common.adapter.GridImageAdapter;
import com.wellerix.lib_common.base.BaseActivity;
import com.wellerix.lib_common.manager.FullyGridLayoutManager;
import com.wellerix.lib_common.widget.AImmersionStatusBar.Public.StatusBarUtil;
import com.wellerix.module_home.R;
import com.wellerix.module_home.contract.HomeOrderAfterContract;
import com.wellerix.module_home.presenter.HomeOrderAfterPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Registered with ARouter at this path; upload reads userId and orderId from the launch intent's
 * extras.
 */
@Route(path = "/home/HomeOrderAfterActivity")
public class HomeOrderAfterActivity extends BaseActivity<HomeOrderAfterContract.View, HomeOrderAfterContract.Presenter> implements HomeOrderAfterContract.View, View.OnClickListener {
    private RelativeLayout rl_back_left;
    private TextView title_tv;
    private RelativeLayout chock_tv_right;

    private ImageView order_state_iv;
    private EditText order_pop_edit;
    private RecyclerView recyclerView;
    private ImageView order_businessImage;
    private TextView order_businessName;
    private TextView order_after_state;
    private LinearLayout order_businessInfoLl;
    private TextView order_code;
    private TextView order_createTime;
    private TextView order_businessContract;
    private TextView order_businessContractPhone;
    private TextView order_remarks;
    private ImageView order_image;
    private Button order_call_business;
    private LinearLayout order_reason_ll;
    private LinearLayout order_detail_ll;
    private LinearLayout order_all;
    private TextView order_spend;
    private LinearLayout order_spend_ll;
    private TextView order_rebate;
    private LinearLayout order_rebate_ll;
    private TextView order_rebateScale;
    private LinearLayout order_rebateScale_ll;
    private TextView order_reason;
    private TextView order_detail;

    /**
     * Tag for the per-item path logging in onActivityResult.
     */
    private static final String TAG = HomeOrderAfterActivity.class.getSimpleName();
    /**
     * Each picker result replaces the whole list; the grid adapter shows it and upload reads it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;
    /**
     * Set in init; both the picker and the image preview read it, so it has to be set before
     * either one opens.
     */
    private int themeId;
    /**
     * One cap shared by the picker and the grid adapter, so both of them stop at four items.
     */
    private int maxSelectNum = 4;
    // 可选择图片、视频、音频全部类型
    private int chooseMode = PictureMimeType.ofAll();

    /**
     * Opens the picker in multiple-selection mode for 1 to maxSelectNum items of any type. It
     * offers the camera, turns cropping and compression off, and preselects the current
     * selectList. The result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(HomeOrderAfterActivity.this)
                    .openGallery(chooseMode)
                    .theme(themeId)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(false)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .hideBottomControls(false)
                    .isGif(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * The submit button uploads only when validate passes; a failed check shows its toast and
     * sends nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back_left) {
            finish();
        } else if (v.getId() == R.id.order_call_business) {
            if (validate()) {
                upload();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity_order_after;
    }

    @Override
    public HomeOrderAfterContract.Presenter createPresenter() {
        return new HomeOrderAfterPresenter(this);
    }

    @Override
    public HomeOrderAfterContract.View createView() {
        return this;
    }

    @Override
    public void init() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

        themeId = R.style.picture_default_style;
        rl_back_left = findViewById(R.id.rl_back_left);
        title_tv = findViewById(R.id.title_tv);
        chock_tv_right = findViewById(R.id.chock_tv_right);
        order_state_iv = findViewById(R.id.order_state_iv);
        order_pop_edit = findViewById(R.id.order_pop_edit);
        recyclerView = findViewById(R.id.order_after_recycler);

        order_businessImage = findViewById(R.id.order_businessImage);
        order_businessName = findViewById(R.id.order_businessName);
        order_after_state = findViewById(R.id.order_after_state);

        order_businessInfoLl = findViewById(R.id.order_businessInfoLl);
        order_code = findViewById(R.id.order_code);
        order_createTime = findViewById(R.id.order_createTime);
        order_businessContract = findViewById(R.id.order_businessContract);
        order_businessContractPhone = findViewById(R.id.order_businessContractPhone);
        order_remarks = findViewById(R.id.order_remarks);
        order_spend = findViewById(R.id.order_spend);
        order_spend_ll = findViewById(R.id.order_spend_ll);
        order_rebate = findViewById(R.id.order_rebate);
        order_rebate_ll = findViewById(R.id.order_rebate_ll);
        order_rebateScale = findViewById(R.id.order_rebateScale);
        order_rebateScale_ll = findViewById(R.id.order_rebateScale_ll);
        order_reason = findViewById(R.id.order_reason);
        order_reason_ll = findViewById(R.id.order_reason_ll);
        order_detail = findViewById(R.id.order_detail);
        order_detail_ll = findViewById(R.id.order_detail_ll);
        order_image = findViewById(R.id.order_image);
        order_call_business = findViewById(R.id.order_call_business);
        order_all = findViewById(R.id.order_all);

        rl_back_left.setOnClickListener(this);
        // order_call_business is relabelled as the submit button.
        order_call_business.setOnClickListener(this);

        // Hides the right header button and shows the spend, rebate and rebate-scale rows.
        chock_tv_right.setVisibility(View.GONE);
        order_spend_ll.setVisibility(View.VISIBLE);
        order_rebate_ll.setVisibility(View.VISIBLE);
        order_rebateScale_ll.setVisibility(View.VISIBLE);
        order_call_business.setText(getResources().getString(R.string.order_after_submit));
        title_tv.setText(getResources().getString(R.string.order_after_title));
        // Picked media appear in a four-column grid. The adapter shares selectList and the cap,
        // and it calls onAddPicClickListener to open the picker.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check skips the lookup when nothing is picked. For any value of
                // pictureToVideo other than 1, 2 or 3, nothing opens.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(HomeOrderAfterActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(HomeOrderAfterActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(HomeOrderAfterActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        // Requests permission to write to external storage. If it is granted, the picker's cache
        // directory is cleared; if it is refused, the picture_jurisdiction toast is shown. Errors
        // from the request are ignored.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(HomeOrderAfterActivity.this);
                        } else {
                            Toast.makeText(HomeOrderAfterActivity.this, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The error text the presenter passes here is ignored.
     */
    @Override
    public void onError(String error) {

    }

    /**
     * Only a successful result for CHOOSE_REQUEST changes anything: the picker's list replaces
     * selectList and the grid is redrawn, so items removed in the picker also leave the grid. A
     * cancelled pick keeps the previous selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    for (LocalMedia media : selectList) {
                        Log.i(TAG, "压缩---->" + media.getCompressPath());
                        Log.i(TAG, "原图---->" + media.getPath());
                        Log.i(TAG, "裁剪---->" + media.getCutPath());
                    }
                    // setList has to be called again because selectList now points to a new list
                    // object, and the adapter still holds the old one.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * Trims the reason and fails on empty or whitespace-only text; for example, "   " trims to ""
     * and the reason-prompt toast appears.
     */
    private boolean validate() {
        boolean valid = true;

        String edit = order_pop_edit.getText().toString().trim();

        if (TextUtils.isEmpty(edit)) {
            valid = false;
            Toast.makeText(this, "请描述您的售后原因", Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    /**
     * Each file becomes a part named "file0", "file1" and so on. The key carries the filename
     * through a quoted break-out, so okhttp's Content-Disposition header includes it. Each file
     * is labelled with the type the picker gave it. With no files picked, only the text fields are
     * sent.
     */
    public void upload() {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (int i = 0; i < selectList.size(); i++) {
            // Uses the original path from getPath; with cropping and compression off in the
            // picker, that is the file the user chose.
            File file = new File(selectList.get(i).getPath());
            RequestBody requestBody = RequestBody.create(MediaType.parse(selectList.get(i).getPictureType()), file);
            requestBodyMap.put("file" + i + "\"; filename=\"" + file.getName(), requestBody);
        }
        // The reason is sent untrimmed, even though validate checked the trimmed text.
        requestBodyMap.put("orderAfterText", toRequestBody(order_pop_edit.getText().toString()));
        // The ids of the order the detail screen opened this one for.
        requestBodyMap.put("userId", toRequestBody(String.valueOf(getIntent().getLongExtra("userId", 0))));
        // getLongExtra defaults to 0, so a missing userId or orderId is sent as the text "0".
        requestBodyMap.put("orderId", toRequestBody(String.valueOf(getIntent().getLongExtra("orderId", 0))));
        getPresenter().uploadFile(requestBodyMap, false, true);

    }

    /**
     * Wraps a form value as a text/plain part so it can sit beside the file parts in the same map.
     */
    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
