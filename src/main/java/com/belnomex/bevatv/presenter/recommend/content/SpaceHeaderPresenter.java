/*
 * Draws recommend row headers. A header is either a divider, when the row's header name is empty,
 * or a title block with text and an optional rounded image. The image source is taken from the
 * header description. The layout resource and the select animation are fixed at construction, and
 * each bind looks up the header child views by id.
 */
package com.belnomex.bevatv.presenter.recommend.content;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnomex.bevatv.utils.ImageUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.evvator.tv.erge.R;

public class SpaceHeaderPresenter extends RowHeaderPresenter {
    /**
     * When true, new holders start at select level 0f, so they begin in the unselected state.
     */
    private final boolean mAnimateSelect;
    private final int mLayoutResourceId;

    /**
     * Uses view_space_header with animation on. That layout must hold header_devide, header_title,
     * header_title_text and header_title_img.
     */
    public SpaceHeaderPresenter() {
        this(R.layout.view_space_header);
    }

    public SpaceHeaderPresenter(int layoutResourceId) {
        this(layoutResourceId, true);
    }

    public SpaceHeaderPresenter(int layoutResourceId, boolean animateSelect) {
        mLayoutResourceId = layoutResourceId;
        mAnimateSelect = animateSelect;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);
        HeadViewHolder vh = new HeadViewHolder(view);
        if (mAnimateSelect) {
            setSelectLevel(vh, 0f);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // A null item, or a Row without a header item, leaves the header untouched. Any non-null
        // item must be a Row, or the cast throws.
        HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();

        // Set Header View
        if (headerItem != null) {
            View devide = viewHolder.view.findViewById(R.id.header_devide);
            LinearLayout titleLayout = (LinearLayout) viewHolder.view.findViewById(R.id.header_title);

            String title = headerItem.getName();
            // Example: a name of "" shows the divider and hides the title block. A name such as
            // "Songs" does the reverse.
            if(TextUtils.isEmpty(title)) {
                devide.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
            } else {
                // getDescription() is not null-checked, so every named header needs a non-null
                // description. Its text is used as the image source.
                String img = headerItem.getDescription().toString();
                // Both visibilities are set on every bind because a holder may be reused between
                // divider rows and titled rows.
                devide.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                TextView titleText = (TextView) viewHolder.view.findViewById(R.id.header_title_text);
                ImageView titleImg = (ImageView) viewHolder.view.findViewById(R.id.header_title_img);
                titleText.setText(title);
                // An empty description hides the image view, so a reused holder does not show an
                // earlier header's picture.
                if (TextUtils.isEmpty(img)) {
                    titleImg.setVisibility(View.GONE);
                } else {
                    titleImg.setVisibility(View.VISIBLE);
                    // The image is rounded on all corners at UIUtils.mm2px(20), and no drawable
                    // resource is passed.
                    ImageUtil.loadImageRoundedCorners(viewHolder.view.getContext(),
                            titleImg,
                            img,
                            UIUtils.mm2px(20),
                            ImageUtil.CornerType.ALL);
                }
            }
        }
    }

    static public class HeadViewHolder extends RowHeaderPresenter.ViewHolder {
        public HeadViewHolder(View view) {
            super(view);
        }
    }

}
