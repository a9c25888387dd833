package com.kakao.fotolab.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.kakao.fotolab.photoeditor.widget.CropLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;

import crop.CropViewListener;

import net.daum.android.tistoryapp.R;

import wd.EditorClickListener;
import wd.RatioClickListener;

import model.ImageInfo;

/**
 * 편집 화면.
 */
public class EditorActivity extends FragmentActivity implements CropViewListener {
    /** OK, 취소 클릭 리스너 */
    public final EditorClickListener okCancelListener = new EditorClickListener(this);
    /** 비율 클릭 리스너 */
    public final RatioClickListener ratioListener = new RatioClickListener();

    /** 편집 화면의 Layout */
    public CropLayout cropLayout;
    /** 편집 이미지 정보 */
    public ImageInfo imageInfo;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.writeLogs(true);

        // The image loader is initialized only once per process; an existing instance is reused and its
        // config is not rebuilt.
        if (!ImageLoader.getInstance().isInited()) {
            // 포토 편집 라이브러리로 전달할 정보를 설정 합니다.
            final ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
            ImageLoader.getInstance().init(builder.build());
        }
        // The content view must be set before any findViewById call below, or they all return
        // null.
        setContentView(R.layout.pe_activity_editor);

        cropLayout = findViewById(R.id.pe_editor_crop_layout);
        // This activity receives the crop layout's view callbacks through CropViewListener.
        cropLayout.setOnViewListener(this);

        // 버튼들 리스너 설정
        findViewById(R.id.pe_editor_btn_ratio_free).setOnClickListener(ratioListener);
        findViewById(R.id.pe_editor_btn_ratio_origin).setOnClickListener(ratioListener);
        findViewById(R.id.pe_editor_btn_ratio_1_1).setOnClickListener(ratioListener);
        findViewById(R.id.pe_editor_btn_ratio_4_3).setOnClickListener(ratioListener);
        findViewById(R.id.pe_editor_btn_ratio_3_2).setOnClickListener(ratioListener);
        findViewById(R.id.pe_editor_btn_ratio_16_9).setOnClickListener(ratioListener);
        findViewById(R.id.pe_editor_btn_ok).setOnClickListener(okCancelListener);
        findViewById(R.id.pe_editor_btn_cancel).setOnClickListener(okCancelListener);

        // 넘어온 Extra 데이터로 ImageInfo를 결정합니다.
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // Saved state takes priority over the launching intent, so a rotated or recreated screen
        // keeps the user's edits instead of reloading the original extra.
        imageInfo = null;
        if (savedInstanceState != null) {
            imageInfo = savedInstanceState.getParcelable("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFO");
        } else if (intent.hasExtra("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFO")) {
            imageInfo = extras.getParcelable("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFO");
        }

        // 유효한 imageInfo를 CropLayout에 설정합니다.
        if(imageInfo != null) {
            // setupImageInfo runs only with non-null info; otherwise the screen shows a toast and
            // closes instead of cropping nothing.
            cropLayout.setupImageInfo(imageInfo);
        }
        else {
            Toast.makeText(this, R.string.pe_invalid_image, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(final @NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The layout's current info is saved, not the imageInfo field, so in-progress crop changes
        // survive recreation under the same key read in onCreate.
        // getImageInfo() locks touches for the OK path, so they are unlocked again here; before the
        // image loads it has no info and the one received is saved.
        final ImageInfo current = cropLayout.getImageInfo();
        cropLayout.touchState = 0;
        outState.putParcelable("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFO", current != null ? current : imageInfo);
    }

    @Override
    public final void onLoadFailed() {
        Toast.makeText(this, R.string.pe_invalid_image, Toast.LENGTH_SHORT).show();
        finish();
    }
}
