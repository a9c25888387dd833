/*
 * Shows a list of images passed in by intent and lets the user page through them, pick a filter
 * and its strength, rotate, re-edit and save. onCreate wires one shared list (imageInfos) into the
 * pager adapter, the image list drawer and the save dialog, so changes made through any of them
 * affect the same ImageInfo objects. Button and pager listeners get this activity and call back
 * into its public fields and methods. getCurrentImageInfo reads the entry at currentIndex. A
 * finished save returns the list to the caller through onImageInfosSaved.
 */
package com.kakao.fotolab.photoeditor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.kakao.fotolab.photoeditor.fragment.FilterListFragment;
import com.kakao.fotolab.photoeditor.fragment.ImageListFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.L;

import editorlist.ImageListAdapter;
import editorlist.ImageListCallback;
import editorlist.ImageSelectListener;

import en.FilterLibrary;
import en.FilterType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.daum.android.tistoryapp.R;

import filter.FilterHolder;

import on.Filter;

import s9.SaveTask;

import wd.DrawerStateListener;
import wd.EditButtonListener;
import wd.FilterButtonListener;
import wd.FilterIntensityButtonListener;
import wd.IntensitySeekBarListener;
import wd.ListButtonListener;
import wd.CancelButtonListener;
import wd.PageChangeListener;
import wd.PanelAnimatorListener;
import wd.RotateButtonListener;
import wd.SaveButtonListener;

import model.ImageInfo;
import yd.ImageInfoListener;

import zd.ConfirmDialogFragment;
import zd.FilterSelectListener;
import zd.ImageChangeEvent;
import zd.PhotoPagerAdapter;
import zd.SaveDialogFragment;

/**
 * 편집된 사진들을 보여주는 화면.
 * 사용자가 실제 보고 상호작용 하는 화면의 Main Activity 등
 */
public class PhotoActivity extends FragmentActivity implements ImageListCallback,
        ImageSelectListener, ImageInfoListener, FilterSelectListener {

    /** 디폴트 인덱스 */
    public static final int DEFAULT_INDEX = 0;

    /** 사진다시편집 Request Code */
    public static final int REQUEST_CODE_EDITOR = 2000;

    // 필드
    /** 사진 리스트 */
    public ArrayList imageInfos;
    /** 사진 페이저 어댑터 */
    public PhotoPagerAdapter pagerAdapter;
    /** 현재 페이지의 인덱스 */
    public int currentIndex;
    /** 사진 보기 창과 필터 */
    public ViewPager viewPager;
    /** 페이지 숫자 표시 텍스트 */
    public TextView pageNumberText;
    /** 필터 리스트 */
    public FilterHolder filterSet;
    /**최종 이미지 저장 경로.*/
    public String outputDirectory;

    // 메뉴
    /** 사진리스트 화면 */
    public DrawerLayout drawerLayout;

    // 필터 강도 위젯
    /** 필터 강도 정도 패널 */
    public View filterIntensityPanel;
    /** 필터 강도 정도 SeekBar */
    public SeekBar intensitySeekBar;

    // 리스너
    /** 애니메이션 속성 변경 리스너 */
    public final PanelAnimatorListener panelAnimatorListener = new PanelAnimatorListener(0, this);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the image loader library's log output for this screen.
        L.writeLogs(true);

        // The image loader is set up only when absent, so whichever screen opens first sets the config.
        if(!ImageLoader.getInstance().isInited()) {
            // 포토 편집 라이브러리로 전달할 정보를 설정 합니다.
            final ImageLoaderConfiguration.Builder imageLoaderConfigBuilder = new ImageLoaderConfiguration.Builder(this);
            ImageLoader.getInstance().init(imageLoaderConfigBuilder.build());
        }
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.pe_activity_photos);

        // 메뉴 화면이 위로 올라오도록
        findViewById(R.id.photos_menu).bringToFront();
        // Raising the menu and the intensity panel keeps them drawn above their sibling views,
        // such as the photo pager.
        findViewById(R.id.pe_filter_intensity).bringToFront();

        // 메뉴 콘트롤.
        drawerLayout = findViewById(R.id.pe_drawer_layout);

        pageNumberText = findViewById(R.id.pe_page_number);
        // 필터 강도 위젯 콘트롤
        filterIntensityPanel = findViewById(R.id.pe_filter_intensity);
        // Sets the panel animator's default duration from resources; hide and show later set their
        // own 300 ms.
        filterIntensityPanel.animate().setDuration(getResources().
                getInteger(R.integer.pe_photo_filterIntensity_aniTime));

        intensitySeekBar = findViewById(R.id.pe_filter_intensity_seekbar);
        // A range of 0..255 with full progress matches the state onFilterSelected sets, where
        // intensity 1f pairs with progress 255.
        intensitySeekBar.setMax(255);
        intensitySeekBar.setProgress(255);

        // The drawer's open and close events go to DrawerStateListener, which holds this activity.
        drawerLayout.setDrawerListener(new DrawerStateListener(this));
        // 메뉴 버튼들
        findViewById(R.id.pe_list_button).setOnClickListener(new ListButtonListener(this));
        // Each menu listener receives the activity so it can act on its public fields and methods.
        findViewById(R.id.pe_rotate_button).setOnClickListener(new RotateButtonListener(this));
        findViewById(R.id.pe_filter_button).setOnClickListener(new FilterButtonListener(this));
        findViewById(R.id.pe_edit_button).setOnClickListener(new EditButtonListener(this));
        findViewById(R.id.pe_cancel_button).setOnClickListener(new CancelButtonListener(this));
        findViewById(R.id.pe_save_button).setOnClickListener(new SaveButtonListener(this));
        // 필터 버튼들
        findViewById(R.id.pe_filter_intensity_button).setOnClickListener(new FilterIntensityButtonListener(this));
        // Seek bar changes go to a listener that also holds this activity.
        intensitySeekBar.setOnSeekBarChangeListener(new IntensitySeekBarListener(this));

        // 넘어온 이미지 정보 리스트 설정.
        final Intent intent = getIntent();
        // An empty or missing list shows a toast and finishes without setting up the screen.
        imageInfos = intent.getParcelableArrayListExtra("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFOS");
        // A list must exist and hold at least one entry, since getCurrentImageInfo and the pager
        // read from it.
        if (imageInfos != null && imageInfos.size() > 0) {
            currentIndex = DEFAULT_INDEX;
        } else {
            Toast.makeText(this, R.string.pe_invalid_image, Toast.LENGTH_SHORT).show();
            // The caller receives a cancelled result when no usable images were given.
            setResult(RESULT_CANCELED);
            finish();
            // The return is needed because everything below reads imageInfos and would fail on a
            // null or empty list.
            return;
        }

        // 넘어온 outputdirectory 설정.
        outputDirectory = intent.getStringExtra("com.kakao.fotolab.photoeditor.EXTRA_OUTPUT_DIRECTORY");
        // 출력 디렉토리가 없으면 기본값 얻기.
        if(outputDirectory == null) {
            // With no directory given, output goes to the public Pictures directory of external
            // storage.
            outputDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getPath();
        }

        FilterLibrary filterLibrary = FilterLibrary.getInstance();
        // The library is initialized before loadFilters below uses it; onDestroy finalizes it.
        filterLibrary.initializeLibrary(this);
        // This holder is shared with the filter list fragment and each SaveTask.
        filterSet = new FilterHolder(0);

        String filterSpecs;
        final AssetManager assetManager = getAssets();
        InputStream in = null;
        try {
            in = assetManager.open("photos_filters/filter_spec.json");
            // The whole asset is read in one call into a buffer sized by available().
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            // The bytes are decoded with the platform default charset.
            filterSpecs = new String(buffer);
        } catch (final IOException e) {
            e.printStackTrace();
            // On a read failure, an empty spec string goes to loadFilters instead of the file
            // contents.
            filterSpecs = "";
        } finally {
            // Closing in finally releases the stream whether the read succeeded or threw.
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        List<Filter> filters = filterLibrary.loadFilters(filterSpecs, "assets://photos_filters");
        // 원본 필터를 제일 처음으로 둡니다.
        filters.add(0, Filter.createOriginalFilter());
        // The holder gets the list with the original filter at index 0, so the filter list shows
        // it first.
        filterSet.filters = filters;

        // 메인 페이저 설정
        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // 이미지 로더로 읽을 사이즈
        final int minSize = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Images are loaded as a square sized by the shorter screen side; for example, 1080x1920
        // gives 1080x1080.
        final ImageSize spec = new ImageSize(minSize, minSize);

        // The adapter shares the imageInfos list itself, so later edits to its entries reach the
        // pages.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), imageInfos, spec);
        viewPager = findViewById(R.id.pe_image_view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Page changes go to PageChangeListener, which holds this activity.
        viewPager.addOnPageChangeListener(new PageChangeListener(0, this));

        // 이미지 리스트 리스너 설정
        final ImageListFragment imageListFragment = (ImageListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.photos_image_list);
        final ImageListAdapter imageListAdapter = imageListFragment.adapter;
        // The drawer list shares the same list, and notifyDataSetChanged redraws it with the
        // entries.
        imageListAdapter.imageInfos = imageInfos;
        imageListAdapter.notifyDataSetChanged();
        // Taps in the drawer list come back to onImageSelected.
        imageListFragment.listener = this;

        // 필터 리스트 설정
        final FilterListFragment filterListFragment = (FilterListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.photos_filter_list);
        // The fragment and its adapter both point at the single filterSet, and selections come
        // back to onFilterSelected.
        filterListFragment.filterList = filterSet;
        filterListFragment.adapter.filterSet = filterSet;
        filterListFragment.listener = PhotoActivity.this;
        //초기 필터 썸네일 생성.
        filterListFragment.loadFilterThumbnail(getCurrentImageInfo());

        // 버튼에 이미지 리스트 개수 표시
        final Button listButton = findViewById(R.id.pe_list_button);
        // The list button shows the image count, for example "3" for three images.
        listButton.setText(String.format("%d", imageInfos.size()));

        updatePageNumber();

        // 하단의 필터 강도 Visibility 설정
        filterIntensityPanel.post(new Runnable() {
            @Override
            public void run() {
                // The call is posted so it runs after the panel is laid out; hideFilterIntensity
                // uses getHeight() as the off-screen offset, which is 0 before layout.
                updateFilterIntensityVisibility(false);
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                                 @NonNull final int[] grantResults) {
        // Only the result for request code 105 is handled; other request codes are ignored.
        if (requestCode == 105) {
            // 저장 버튼을 누른 것과 마찬가지로 파일 저장 로직을 수행한다.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first grant result is checked, and a grant runs the same save path as
                // the save button.
                showSaveDialog();
            } else {
                Toast.makeText(getApplicationContext(), R.string.pe_write_permission_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 현재 페이지의 {@link ImageInfo} 반환 */
    public final ImageInfo getCurrentImageInfo() {
        // The raw list needs a cast, and currentIndex must stay within 0..size-1.
        return (ImageInfo) imageInfos.get(currentIndex);
    }

    /**
     * 현재 페이지의 페이지 정보를 업데릐트
     */
    public final void updatePageNumber() {
        // The index is shown from 1; for example, currentIndex 0 of 5 images shows "1/5".
        pageNumberText.setText(String.format("%d/%d", currentIndex + 1, imageInfos.size()));
    }

    /**
     * 필터 강도 패널을 숨김.
     */
    public final void hideFilterIntensity(final boolean animate) {
        // Cancelling first stops an earlier show or hide from finishing over this one.
        filterIntensityPanel.animate().cancel();

        if(animate) {
            // The panel slides down by its own height, and panelAnimatorListener hides it when
            // the slide ends.
            filterIntensityPanel.animate()
                    .translationY(filterIntensityPanel.getHeight())
                    .setDuration(300)
                    .setListener(panelAnimatorListener);
        }
        else {
            // Without animation, the panel is moved off by its height and hidden at once.
            filterIntensityPanel.setTranslationY(filterIntensityPanel.getHeight());
            filterIntensityPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 필터 강도 패널을 보임.
     */
    public final void showFilterIntensity(final boolean animate) {
        filterIntensityPanel.animate().cancel();
        // The panel is made visible before it slides, so the slide can be seen.
        filterIntensityPanel.setVisibility(View.VISIBLE);

        if(animate) {
            // Clearing the listener keeps panelAnimatorListener from running at the end of a show
            // animation.
            filterIntensityPanel.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setListener(null);
        }
        else {
            // Without animation, the panel snaps back to its resting position.
            filterIntensityPanel.setTranslationY(0);
        }
    }

    /**
     * 저장 다이얼로그를 출력한다.
     */
    public final void showSaveDialog() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment savedProgress = fragmentManager.findFragmentByTag("FRAGMENT_SAVE_DIALOG");
        // A save dialog still attached under the tag is checked so a second tap does not start
        // another save.
        if (savedProgress != null && savedProgress instanceof SaveDialogFragment) {
            final SaveTask saveTask = ((SaveDialogFragment) savedProgress).task;
            // 저장 작업이 실행 중이면 다시 실행하지 않는다.
            if (saveTask != null && saveTask.isRunning()) {
                // While its task is running, the tap is ignored; a finished or missing task lets a
                // new dialog open.
                return;
            }
        }
        // 저장을 수행하는 로직
        final SaveDialogFragment saveProgressDialogFragment = new SaveDialogFragment();
        // Each save gets a new task using the current filters and output directory, and the dialog
        // gets the shared list.
        saveProgressDialogFragment.task = new SaveTask(filterSet, outputDirectory);
        saveProgressDialogFragment.imageInfos = imageInfos;
        saveProgressDialogFragment.show(fragmentManager, "FRAGMENT_SAVE_DIALOG");
    }

    /**
     * 필터 강도 설정 영역 Visibility 갱신
     * @param animate Animation 사용 여부.
     */
    public final void updateFilterIntensityVisibility(final boolean animate) {
        final ImageInfo imageInfo = getCurrentImageInfo();
        final String filterKey = imageInfo.filterKey;

        // For a non-original filter, the panel is shown only while the filter list is visible;
        // otherwise nothing changes.
        if (!FilterType.ORIGINAL.equals(filterKey)) {
            final FilterListFragment filterListFragment = (FilterListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.photos_filter_list);
            if(filterListFragment.isVisible()) {
               showFilterIntensity(animate);
            }
        } else {
            // For the original filter, the panel is always hidden, since it has no strength to
            // adjust.
            hideFilterIntensity(animate);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_EDITOR: {
                if (data != null) {
                    final ImageInfo newImageInfo = data.getParcelableExtra("com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFO");
                    final ImageInfo current = getCurrentImageInfo();
                    // The editor returns no info when OK was pressed before its image loaded.
                    if (newImageInfo == null) {
                        break;
                    }

                    // The new values are copied into the existing object so the pager, drawer list
                    // and save list keep one shared reference; UPDATE then tells observers to
                    // redraw.
                    current.copyFrom(newImageInfo);
                    current.notifyObservers(ImageChangeEvent.UPDATE);
                }
                break;
            }
            default: {
            }
            break;
        }
    }

    @Override
    public final void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // Back first closes an open drawer and does nothing more.
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            boolean isChanged = false;
            // Scans every image for unsaved changes and stops at the first one found.
            for(final Object imageInfo : imageInfos) {
                if(((ImageInfo) imageInfo).hasUnsavedChanges()) {
                    isChanged = true;
                    break;
                }
            }
            if(isChanged) {
                // Only the confirm button finishes the activity; dismissing the dialog keeps the
                // user on the screen.
                final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        finish();
                    }
                };
                final ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
                confirmDialogFragment.messageResId = R.string.pe_photos_quit_confirm;
                confirmDialogFragment.callback = positiveListener;
                confirmDialogFragment.show(getSupportFragmentManager(), "CONFIRM_DIALOG");
            } else {
                // With nothing unsaved, back behaves normally and no result is set here.
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onImageSelected(final int position) {
        viewPager.setCurrentItem(position);
        // The drawer closes after the jump so the chosen image can be seen.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public final void onFilterSelected(final Filter filter) {
        final ImageInfo imageInfo = getCurrentImageInfo();
        imageInfo.filterKey = filter.getKey();
        // A newly chosen filter starts at full strength, with the seek bar set to its matching
        // maximum of 255.
        imageInfo.intensity = 1f;
        intensitySeekBar.setProgress(255);
        // FILTER tells observers of this image to redraw with the new filter key.
        imageInfo.notifyObservers(ImageChangeEvent.FILTER);
        // The panel shows or hides with animation to suit the new filter.
        updateFilterIntensityVisibility(true);
        ((FilterListFragment) getSupportFragmentManager().findFragmentById(R.id.photos_filter_list))
                .adapter.select(filter.getKey());
    }

    @Override
    public final void onImageInfosSaved(final ArrayList infos) {
        // The saved list goes back to the caller under the same key that onCreate read.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(
                "com.kakao.fotolab.photoeditor.EXTRA_IMAGE_INFOS", infos));
        finish();
    }

    @Override
    public final void onDestroy() {
        // The filter library is released before the activity is torn down, to pair with its setup
        // in onCreate.
        FilterLibrary.getInstance().finalizeLibrary();
        super.onDestroy();
    }
}
