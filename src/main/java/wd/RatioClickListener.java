/*
 * Handles each ratio button of the crop editor: it marks the clicked button selected, turns its id
 * into a width-to-height ratio, and hands that ratio to the crop handler between the layout
 * animation helper's calls.
 */
package wd;

import android.view.View;

import com.kakao.fotolab.photoeditor.EditorActivity;
import com.kakao.fotolab.photoeditor.widget.CropLayout;

import model.CropInfo;
import net.daum.android.tistoryapp.R;

/** Fits the crop box to the chosen ratio (free, the photo's own, 1:1, 4:3, 3:2, 16:9). */
public class RatioClickListener implements View.OnClickListener {
    /**
     * All ratio buttons, so the loop below can clear every selection except the clicked one.
     */
    private static final int[] IDS = {R.id.pe_editor_btn_ratio_free, R.id.pe_editor_btn_ratio_origin,
            R.id.pe_editor_btn_ratio_1_1, R.id.pe_editor_btn_ratio_4_3, R.id.pe_editor_btn_ratio_3_2,
            R.id.pe_editor_btn_ratio_16_9};

    @Override
    public void onClick(View v) {
        EditorActivity activity = (EditorActivity) v.getContext();
        CropLayout layout = activity.cropLayout;
        CropInfo crop = layout.cropHandler.cropInfo;
        // A zero width means the crop info has no size yet; the click is then ignored, which also
        // keeps the origin ratio from dividing by a zero width.
        if (crop.width == 0) {
            return;
        }
        for (int id : IDS) {
            activity.findViewById(id).setSelected(id == v.getId());
        }
        int id = v.getId();
        // Stays 0 for the free button and for any id not matched below.
        float ratio = 0;
        if (id == R.id.pe_editor_btn_ratio_origin) {
            // At 90 or 270 degrees the sides swap: a 4000 by 3000 photo gives 4/3 unrotated and
            // 0.75 rotated.
            ratio = crop.rotation % 180 == 0 ? (float) crop.width / crop.height : (float) crop.height / crop.width;
        } else if (id == R.id.pe_editor_btn_ratio_1_1) {
            ratio = 1f;
        } else if (id == R.id.pe_editor_btn_ratio_4_3) {
            ratio = 4f / 3;
        } else if (id == R.id.pe_editor_btn_ratio_3_2) {
            ratio = 3f / 2;
        } else if (id == R.id.pe_editor_btn_ratio_16_9) {
            ratio = 16f / 9;
        }
        layout.animationHelper.animate(true);
        layout.cropHandler.setRatio(ratio);
        layout.animationHelper.start(layout.animationHelper.moveUpdateListener, 0);
    }
}
