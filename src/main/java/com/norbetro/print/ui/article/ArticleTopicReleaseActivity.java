/*
 * Form for posting a new article under the topic passed in the "data" extra; handleIntent must
 * store that topic before onCreate reads it. Tapping add opens SelectPhotoActivity. The first
 * picked file is cropped at 1.484:1 into a new temp file, compressed, previewed and kept in
 * mImgPath. Releasing without a new image posts the topic's own image path; with one, uploadImage
 * sends the file first and posts the path the server returns. A successful post finishes with
 * RESULT_OK, which ArticleTopicReadActivity takes as its cue to reload.
 */
package com.norbetro.print.ui.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yalantis.ucrop.UCrop;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.article.TopicListResp;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.common.SelectPhotoActivity;
import com.norbetro.print.utils.api.ApiArticle;
import com.norbetro.print.utils.api.ApiBase;
import com.norbetro.print.utils.api.ApiCommon;
import com.norbetro.print.utils.file.FileUtil;
import com.norbetro.print.utils.image.ImageUtil;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class ArticleTopicReleaseActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.btn_release)
    TextView btnRelease;
    @BindView(R.id.iv_cover)
    SimpleDraweeView ivCover;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    private TopicListResp.DataBean mData;
    /**
     * Path of the compressed cover. It stays empty until a compression succeeds, and whether it is
     * empty decides if release uploads first.
     */
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_topic_release);
        ButterKnife.bind(this);
        // Title, hints and cover come from the topic bean, so the topic's picture is the default
        // cover.
        tvTitle.setText(mData.getTopicName());
        etTitle.setHint(mData.getTopicName());
        etContent.setHint(mData.getContent());
        ivCover.setImageURI(Uri.parse(ApiBase.SERVER_URL_DOT_NET + mData.getImage()));
    }

    @Override
    protected void handleIntent(Intent intent) {
        mData = (TopicListResp.DataBean) intent.getSerializableExtra("data");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The preview and mImgPath change only inside onSuccess, so the cover stays as it was
            // until compression reports success.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        ImageUtil.compressImage(resultUri.getPath(), new ImageUtil.OnSingleImageCompressedListener() {
                            @Override
                            public void onSuccess(File file) {
                                // The preview shows the crop itself, while the compressed file is
                                // what gets uploaded.
                                ivCover.setImageURI(resultUri);
                                mImgPath = file.getPath();
                            }
                        });
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;
            // 10086 is the request code selectPhoto uses; only the first returned path is taken,
            // even if several come back.
            case 10086:
                if (resultCode == RESULT_OK) {
                    List<String> pathList = Matisse.obtainPathResult(data);
                    if (pathList != null && pathList.size() > 0) {
                        // The timestamped name gives each crop its own temp file, so a new crop
                        // never overwrites the one being previewed.
                        String path = FileUtil.getTempDir() + System.currentTimeMillis() + ".jpg";
                        File file = new File(path);
                        Uri destinationUri = Uri.fromFile(file);
                        Uri sourceUri = Uri.fromFile(new File(pathList.get(0)));
                        UCrop.Options options = new UCrop.Options();
                        // A 1.484 to 1 ratio means, for example, 1484 x 1000 px; the result
                        // returns through REQUEST_CROP above.
                        options.withAspectRatio(1.484F, 1.0f);
                        options.setToolbarColor(ActivityCompat.getColor(this, R.color.colorPrimary));
                        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.colorPrimary));

                        UCrop.of(sourceUri, destinationUri).withOptions(options).start(this);
                    }
                }
                break;
        }

    }

    @OnClick({R.id.btn_back, R.id.btn_release, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_release:
                if (TextUtils.isEmpty(mImgPath)) {
                    commit(mData.getImage());
                } else {
                    uploadImage();
                }
                break;
            case R.id.tv_add:
                selectPhoto();
                break;
        }
    }

    /**
     * 选择图片
     */
    private void selectPhoto() {
        startActivityForResult(new Intent(this, SelectPhotoActivity.class), 10086);
    }

    /**
     * Checks title and content before uploading, so an incomplete form sends no file. commit
     * repeats the checks because on the no-upload path it is called directly.
     */
    private void uploadImage() {
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            showMsg("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            showMsg("请输入内容");
            return;
        }
        showProgress();
        String url = ApiCommon.getUploadImgUrl();
        // The multipart field is "image" with file name "head.jpg" for every upload. The reply's
        // data is the stored path that commit then posts.
        OkHttpUtils.post().addFile("image", "head.jpg", new File(mImgPath)).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("uploadImage", e.toString());
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("uploadImage", response);
                // Progress is hidden here and shown again by commit for the second request.
                hideProgress();
                CommonResponse resp = parseJson(response, CommonResponse.class);
                if (resp != null && resp.isResult() && resp.getData() != null) {
                    String path = resp.getData();
                    commit(path);
                } else {
                    showMsg("发布失败");
                }
            }
        });
    }


    /**
     * Posts topic id, title, content, cover path and the current user's id, plus fixed "from" and
     * "authorapp" values. getCurrentUser() must return a user here, since its id is read directly.
     */
    private void commit(String path) {
        String title = etTitle.getText().toString();
        String content = etContent.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showMsg("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showMsg("请输入内容");
            return;
        }
        showProgress();
        String url = ApiArticle.getReleaseUrl();
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url)
                .addParams("topicid", String.valueOf(mData.getId()))
                .addParams("articlename", title)
                .addParams("content", content)
                .addParams("from", "1")
                .addParams("image", path)
                .addParams("author", YDApplication.getCurrentUser().getUserId())
                .addParams("authorapp", "0")
                .tag(this);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                showMsg("发布失败");
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                CommonResponse resp = parseJson(response, CommonResponse.class);
                if (resp != null && resp.isResult()) {
                    showMsg("发布成功");
                    // The launching intent is returned as the result; the read screen checks only
                    // the request and result codes.
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    showMsg("发布失败");
                }
            }
        });
    }
}
